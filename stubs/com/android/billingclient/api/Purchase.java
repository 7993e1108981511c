// Stand-in for Google Play Billing (not served by any registry here): only what BillingClass calls.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * A purchase of the stand-in's store; only a test makes one.
 */
public class Purchase{
	public static final class PurchaseState{
		public static final int PURCHASED = 1;
	}

	final String type;
	private final ArrayList<String> skus;
	private final int purchaseState;
	private final String purchaseToken;
	boolean acknowledged = false;

	/**
	 * Unlike the library's Purchase, which is built from a JSON string and a signature, this one
	 * takes its fields directly.
	 */
	public Purchase(String type, List<String> skus, int purchaseState, String purchaseToken){
		this.type = type;
		this.skus = new ArrayList<>(skus);
		this.purchaseState = purchaseState;
		this.purchaseToken = purchaseToken;
	}

	public ArrayList<String> getSkus(){
		return skus;
	}

	public int getPurchaseState(){
		return purchaseState;
	}

	public String getPurchaseToken(){
		return purchaseToken;
	}

	public boolean isAcknowledged(){
		return acknowledged;
	}
}
