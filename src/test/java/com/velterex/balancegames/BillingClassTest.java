/*
 * Checks BillingClass against the BillingClient in stubs. An anonymous subclass records each
 * callback and message in pesan, so each test compares that list, order included. BillingClass's
 * lookups are static, and the stub's product and purchase lists are static too; these tests add to
 * them and never clear them. Each test expects setup to load the details of the registered ids and
 * then report "checked".
 */
package com.velterex.balancegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingClassTest{
	/**
	 * Callbacks append here in call order.
	 */
	private final List<String> pesan = new ArrayList<>();
	private BillingClass billing;

	@Before
	public void setUp(){
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The UI callbacks become recorders; requestDialog's text is dropped and only "dialog" is
		// kept.
		billing = new BillingClass(activity){
			@Override
			public void OnCheckPurchaseFinished(){
				pesan.add("checked");
			}

			@Override
			public void onSetupFailed(){
				pesan.add("setup failed");
			}

			@Override
			public void requestSnackbar(String txt){
				pesan.add(txt);
			}

			@Override
			public void requestDialog(String txt){
				pesan.add("dialog");
			}
		};
		// The static details of earlier tests are wiped first.
		billing.resetAllCheck();
	}

	@Test
	public void setupLoadsDetailsThenChecksPurchases(){
		BillingClient.addProductForTest(new SkuDetails("koin", SkuType.INAPP, "Coins", "100 coins", "$1", ""));
		BillingClient.addProductForTest(new SkuDetails("premium", SkuType.SUBS, "Premium", "No ads", "$2", "P3M"));
		// lain is in the store but never registered, so no title is expected for it.
		BillingClient.addProductForTest(new SkuDetails("lain", SkuType.SUBS, "Other", "", "$3", "P1W"));
		billing.addInnAppId("koin");
		billing.addSubAppId("premium");
		billing.setup();
		// A successful setup is expected to send only "checked".
		assertEquals(List.of("checked"), pesan);
		assertEquals("Coins", BillingClass.getTitle("koin"));
		assertEquals("No ads", BillingClass.getDescription("premium"));
		assertEquals("$2", BillingClass.getPrice("premium"));
		// The period P3M is expected to read "three months", and an in-app product has an empty
		// period.
		assertEquals("three months", BillingClass.getPeriod("premium"));
		assertEquals("", BillingClass.getPeriod("koin"));
		assertEquals("", BillingClass.getTitle("lain"));
		assertFalse(BillingClass.isPurchased("koin"));
		billing.printSKU();
		// printSKU's report is expected as the second message, naming koin with pembelian:false.
		assertTrue(pesan.get(1).contains("koin") && pesan.get(1).contains("pembelian:false"));
		billing.resetAllCheck();
		// After a reset, even a loaded product is unknown again.
		assertEquals("", BillingClass.getTitle("koin"));
	}

	@Test
	public void failedConnectionIsReported(){
		// Every later connection in the stub answers with this code, so finally restores OK even
		// if setup throws.
		BillingClient.setConnectionResponseForTest(BillingResponseCode.BILLING_UNAVAILABLE);
		try{
			billing.setup();
		}
		finally{
			BillingClient.setConnectionResponseForTest(BillingResponseCode.OK);
		}
		// The failure message carries the raw code (BILLING_UNAVAILABLE is 3 in the stub), and
		// onSetupFailed follows it.
		assertEquals(List.of("Billing Response failed!: 3", "setup failed"), pesan);
	}

	@Test
	public void buyingTakesNoPaymentAndAnUnknownIdIsNotAvailable(){
		BillingClient.addProductForTest(new SkuDetails("tema", SkuType.INAPP, "Theme", "", "$1", ""));
		billing.addInnAppId("tema");
		billing.setup();
		// The stub's launchBillingFlow takes no payment, so buying tema adds no message and no
		// ownership.
		billing.Buy("tema");
		// An id that was never loaded is expected to give "Item not available!".
		billing.Buy("tidak-ada");
		assertEquals(List.of("checked", "Item not available!"), pesan);
		assertFalse(BillingClass.isPurchased("tema"));
	}

	@Test
	public void purchaseUpdatesMarkOwnedOrSayWhyNot(){
		BillingClient.addProductForTest(new SkuDetails("emas", SkuType.INAPP, "Gold", "", "$5", ""));
		billing.addInnAppId("emas");
		billing.setup();
		// Each update goes to the listener of the last client built, which the test expects
		// BillingClass to have set during setup.
		BillingClient.updatePurchasesForTest(BillingResponseCode.USER_CANCELED, null);
		BillingClient.updatePurchasesForTest(BillingResponseCode.ITEM_ALREADY_OWNED, null);
		// A code with no constant in the stub is expected to give "Purchase failed!".
		BillingClient.updatePurchasesForTest(6, null);
		// A PURCHASED update with token t1 is expected to bring the dialog and mark emas as owned.
		// The stub's acknowledgePurchase then flags the stored purchase.
		BillingClient.updatePurchasesForTest(BillingResponseCode.OK, new Purchase(SkuType.INAPP, List.of("emas"), Purchase.PurchaseState.PURCHASED, "t1"));
		assertEquals(List.of("checked", "User canceled purchase", "Item Owned", "Purchase failed!", "dialog"), pesan);
		assertTrue(BillingClass.isPurchased("emas"));

		// A new start finds the acknowledged purchase among the owned ones, with no second dialog.
		billing.resetAllCheck();
		billing.setup();
		assertTrue(BillingClass.isPurchased("emas"));
		// Six means only one more "checked"; a second "dialog" would make seven.
		assertEquals(6, pesan.size());
	}
}
