// Stand-in for Google Play Billing (not served by any registry here): only what BillingClass calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * It answers unpaid: the store holds no product and no purchase until a test's own call puts one
 * there, and launchBillingFlow takes no payment. Every answer comes at once, on the caller's
 * thread.
 */
public class BillingClient{
	public static final class BillingResponseCode{
		public static final int OK = 0;
		public static final int USER_CANCELED = 1;
		public static final int BILLING_UNAVAILABLE = 3;
		public static final int ITEM_ALREADY_OWNED = 7;
	}

	public static final class SkuType{
		public static final String INAPP = "inapp";
		public static final String SUBS = "subs";
	}

	private static final List<SkuDetails> products = new ArrayList<>();
	private static final List<Purchase> purchases = new ArrayList<>();
	private static int connectionResponse = BillingResponseCode.OK;
	private static BillingClient newest = null;
	private final PurchasesUpdatedListener listener;

	private BillingClient(PurchasesUpdatedListener listener){
		this.listener = listener;
	}

	public static Builder newBuilder(Context context){
		// The context is ignored here, unlike the library, which binds to Play through it.
		return new Builder();
	}

	public static class Builder{
		private PurchasesUpdatedListener listener = null;

		public Builder enablePendingPurchases(){
			// Does nothing here; in the library it turns on pending purchases.
			return this;
		}

		public Builder setListener(PurchasesUpdatedListener listener){
			this.listener = listener;
			return this;
		}

		public BillingClient build(){
			newest = new BillingClient(listener);
			return newest;
		}
	}

	public void startConnection(BillingClientStateListener stateListener){
		// Calls back at once on the caller's thread, where the library first connects to Play in
		// the background.
		stateListener.onBillingSetupFinished(new BillingResult(connectionResponse));
	}

	public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener){
		List<SkuDetails> found = new ArrayList<>();
		for(SkuDetails sd : products){
			if(sd.getType().equals(params.type) && params.skus.contains(sd.getSku())) found.add(sd);
		}
		responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
	}

	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params){
		// Always answers BILLING_UNAVAILABLE and shows nothing, where the library opens the Play
		// purchase screen.
		return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE);
	}

	public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener){
		List<Purchase> found = new ArrayList<>();
		for(Purchase p : purchases){
			if(p.type.equals(skuType)) found.add(p);
		}
		responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), found);
	}

	public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener){
		for(Purchase p : purchases){
			if(p.getPurchaseToken().equals(params.purchaseToken)) p.acknowledged = true;
		}
		responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
	}

	/** Test call: puts a product in the store. */
	public static void addProductForTest(SkuDetails details){
		products.add(details);
	}

	/** Test call: the response code that the next connections answer. */
	public static void setConnectionResponseForTest(int responseCode){
		connectionResponse = responseCode;
	}

	/**
	 * Test call: hands a purchase update to the listener of the newest client; a purchase given
	 * is put in the store first.
	 */
	public static void updatePurchasesForTest(int responseCode, Purchase purchase){
		if(purchase != null) purchases.add(purchase);
		newest.listener.onPurchasesUpdated(new BillingResult(responseCode), (purchase == null) ? null : List.of(purchase));
	}
}
