// Stand-in for Google Play Billing (not served by any registry here): only what BillingClass calls.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener{
	void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
