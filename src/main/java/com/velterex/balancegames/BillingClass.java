/*
 * Wraps the Google Play Billing client. setup connects and, if the ID lists changed, runs
 * calculate: first a SKU details query for the in-app IDs, then one for the subscription IDs, then
 * purchase queries for INAPP and then SUBS. Each async step starts the next from its callback.
 * Results live in static parallel lists shared by all instances and read by the static getters.
 * The empty hook methods are meant to be overridden to show messages and react to setup and check
 * completion.
 */
package com.velterex.balancegames;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class BillingClass{
    private BillingClient billingClient;
    private Activity mActivity = null;
    /**
     * Per-instance ID lists. Only their query results are static.
     */
    private List<String> inappid = new ArrayList<>();
    private List<String> subappid = new ArrayList<>();
    /**
     * Parallel lists: pembelian index i is the owned flag for skudetails index i, and both only
     * grow together.
     */
    private static List<SkuDetails> skudetails = new ArrayList<>();
    private static List<Boolean> pembelian = new ArrayList<>();
    /**
     * True when the lists need refreshing. Adding IDs or resetAllCheck set it, and only the end of
     * the SUBS purchase check clears it.
     */
    private static boolean berubah = true;
    public BillingClass(Activity mAct){
        mActivity = mAct;
    }

    /**
     * Without an activity nothing is built, so billingClient stays null. The listener receives the
     * results of flows started by Buy.
     */
    public void setup(){
        if(mActivity==null) return;
        billingClient = BillingClient.newBuilder(mActivity).enablePendingPurchases().setListener(new BillingListener()).build();
        billingClient.startConnection(new BillingClientStateListener(){
            @Override
            public void onBillingSetupFinished(BillingResult billingResult){
                if(billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK){
                    // The queries are async, so onSetupFinished runs before they finish.
                    // OnCheckPurchaseFinished marks the end of the check.
                    if(berubah)
                        calculate();
                    onSetupFinished();
                }
                else{
                    requestSnackbar("Billing Response failed!: "+billingResult.getResponseCode());
                    onSetupFailed();
                }

            }
            @Override
            public void onBillingServiceDisconnected(){
                // Disconnection is only reported. No reconnect is attempted here.
                requestSnackbar("Checking billing service disconnection!");
            }
        });
    }

    /**
     * The constructor sends the query, and nextTask runs in its callback. Anonymous subclasses
     * override nextTask to chain the next step.
     */
    public class SubCheck{
        public SubCheck(List<String> sub, String type){
            if(billingClient==null) return;
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(sub).setType(type);
            billingClient.querySkuDetailsAsync(params.build(),new SkuDetailsResponseListener(){
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList){
                    if(billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK){
                        if(skuDetailsList!=null){
                            for(SkuDetails sd : skuDetailsList){
                                // Skipping SKUs that are already stored keeps the indexes of
                                // the two lists aligned.
                                boolean alreadyStored = false;
                                for(int i=0; i< skudetails.size(); i++){
                                    if(skudetails.get(i).getSku().equals(sd.getSku())){
                                        alreadyStored = true;
                                        break;
                                    }
                                }
                                if(!alreadyStored){
                                    skudetails.add(sd);
                                    pembelian.add(false);
                                }
                            }
                        }
                    }
                    // Runs after any response code, so the chain continues even when this query
                    // fails.
                    nextTask();
                }
            });
        }
        public void nextTask(){}
    }

    public void calculate(){
        if(berubah){
            // Order: in-app details, then subscription details, then ownership checks. A SKU found
            // by both queries is stored once.
            new SubCheck(inappid , BillingClient.SkuType.INAPP){
                @Override
                public void nextTask(){
                    new SubCheck(subappid , BillingClient.SkuType.SUBS){
                        @Override
                        public void nextTask(){
                            checkPurchased();
                        }
                    };
                }
            };
        }
    }

    /**
     * New static lists replace the old ones. A later calculate refetches everything.
     */
    public void resetAllCheck(){
        skudetails = new ArrayList<>();
        pembelian = new ArrayList<>();
        berubah = true;
    }

    /**
     * Only SKUs already fetched can be bought. The purchase result comes back through
     * BillingListener.
     */
    public void Buy(String sku){
        int idx = -1;
        for(int i=0; i<skudetails.size();i++){
            if(sku.equals(skudetails.get(i).getSku())){
                idx = i;
                break;
            }
        }
        if(idx>=0){
            BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skudetails.get(idx)).build();
            billingClient.launchBillingFlow(mActivity,params);
        }
        else{
            requestSnackbar("Item not available!");
        }
    }

    private void checkPurchased(){
        checkPurchased(BillingClient.SkuType.INAPP);
    }

    /**
     * Marks every fetched SKU that appears in any returned purchase, then repeats for SUBS. The
     * flag is cleared and the hook called only after SUBS.
     */
    private void checkPurchased(final String skutype){
        billingClient.queryPurchasesAsync(skutype, new PurchasesResponseListener(){
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                for(int i=0; i<list.size();i++){
                    Purchase p = list.get(i);
                    for(int j=0; j<p.getSkus().size();j++){
                        for(int x=0; x< skudetails.size();x++)
                            if(p.getSkus().get(j).equals(skudetails.get(x).getSku())) pembelian.set(x,true);
                    }
                }
                if(skutype.equals(BillingClient.SkuType.INAPP)) checkPurchased(BillingClient.SkuType.SUBS);
                else{
                    berubah = false;
                    OnCheckPurchaseFinished();
                }
            }
        });
    }

    /**
     * Purchases in any other state are not marked here. Each matching SKU is marked owned locally
     * before acknowledgement, which Play Billing requires for each purchase.
     */
    private void handlePurchase(Purchase purchase){
        if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
            for(int i=0; i<purchase.getSkus().size();i++){
                for(int x=0; x< skudetails.size();x++){
                    if(purchase.getSkus().get(i).equals(skudetails.get(x).getSku())){
                        pembelian.set(x,true);
                        break; 
                    }
                }
            }
            if(!purchase.isAcknowledged()){
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener(){
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult){
                        // The dialog is shown whatever result code the acknowledgement returns.
                        requestDialog("Thank you for purchased Computational Lab app. You need restart this app to hide all ads.");
                    }
                });
            }
        }
    }

    /**
     * New IDs are fetched only on the next calculate run.
     */
    public void addInnAppId(final String id){
        inappid.add(id);
        berubah = true;
    }

    public void addSubAppId(final String id){
        subappid.add(id);
        berubah = true;
    }

    /**
     * The static lookups search linearly by SKU and return false or an empty string for SKUs not
     * fetched.
     */
    public static boolean isPurchased(final String id){
        for(int i=0; i<skudetails.size();i++){
            if(skudetails.get(i).getSku().equals(id)){
                return pembelian.get(i); 
            }
        }
        return false;
    }

    public static String getTitle(final String id){
        for(int i=0; i<skudetails.size();i++){
            if(skudetails.get(i).getSku().equals(id))
                return skudetails.get(i).getTitle(); 
        }
        return "";
    }

    public static String getDescription(final String id){
        for(int i=0; i<skudetails.size();i++){
            if(skudetails.get(i).getSku().equals(id))
                return skudetails.get(i).getDescription(); 
        }
        return "";
    }
    
    public static String getPrice(final String id){
        for(int i=0; i<skudetails.size();i++){
            if(skudetails.get(i).getSku().equals(id))
                return skudetails.get(i).getPrice(); 
        }
        return "";
    }

    public static String getPeriod(final String id){
        for(int i=0; i<skudetails.size();i++){
            if(skudetails.get(i).getSku().equals(id)){
                // ISO 8601 period codes at even indexes, with their text at the next odd index.
                // Five pairs, hence p < 5.
                String[] pstr = {"P1W", "one week", "P1M", "one month", "P3M", "three months", "P6M", "six months", "P1Y", "one year"};
                int idx = -1;
                for(int p=0; p<5; p++){
                    if(pstr[2*p].equals(skudetails.get(i).getSubscriptionPeriod())){
                        idx = p;
                        break;
                    }
                }
                // An unmatched period returns an empty string once the search ends.
                if(idx>=0) return pstr[2*idx+1];
            }
        }
        return "";
    }

    public void printSKU(){
        String txt = "";
        for(int i=0; i<skudetails.size();i++){
            txt += skudetails.get(i).toString();
            txt +="pembelian:"+pembelian.get(i);
        }
        requestSnackbar(txt);
    }

    public void OnCheckPurchaseFinished(){}
    public void onSetupFinished(){}
    public void onSetupFailed(){}
    public void requestSnackbar(final String txt){}
    public void requestDialog(final String txt){}

    /**
     * Routes purchase updates: successful lists go to handlePurchase, and other codes become
     * snackbar messages.
     */
    private class BillingListener implements PurchasesUpdatedListener {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases){
            if(billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK && purchases != null){
                for(Purchase purchase : purchases){
                    handlePurchase(purchase);
                }
            }
            else if( billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.USER_CANCELED){
                requestSnackbar("User canceled purchase");
            }
            else if( billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
                requestSnackbar("Item Owned");
            }
            else{
                requestSnackbar("Purchase failed!");
            }
        }
    }

}
