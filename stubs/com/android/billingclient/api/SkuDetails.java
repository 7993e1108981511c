// Stand-in for Google Play Billing (not served by any registry here): only what BillingClass calls.
package com.android.billingclient.api;

/**
 * A product of the stand-in's store; only a test makes one.
 */
public class SkuDetails{
	private final String sku;
	private final String type;
	private final String title;
	private final String description;
	private final String price;
	private final String subscriptionPeriod;

	/**
	 * Unlike the library's SkuDetails, which is parsed from a JSON string, this one takes each
	 * field directly.
	 */
	public SkuDetails(String sku, String type, String title, String description, String price, String subscriptionPeriod){
		this.sku = sku;
		this.type = type;
		this.title = title;
		this.description = description;
		this.price = price;
		this.subscriptionPeriod = subscriptionPeriod;
	}

	public String getSku(){
		return sku;
	}

	public String getType(){
		return type;
	}

	public String getTitle(){
		return title;
	}

	public String getDescription(){
		return description;
	}

	public String getPrice(){
		return price;
	}

	public String getSubscriptionPeriod(){
		return subscriptionPeriod;
	}

	@Override
	public String toString(){
		return "SkuDetails{"+sku+", "+type+", "+title+", "+price+", "+subscriptionPeriod+"}";
	}
}
