/*
 * An immutable record of one store purchase, with the order id, sku and payload read once from its
 * JSON.
 */
package com.melverio.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A paid purchase as the store hands it over: its JSON and the store's signature of it.
 */
public class Purchase {
	private final String _originalJson;
	private final String _signature;
	private final String _orderId;
	private final String _sku;
	private final String _developerPayload;

	public Purchase(String originalJson, String signature) throws JSONException {
		// Throws JSONException for text that is not a JSON object; PurchaseActivity catches it and
		// drops the purchase.
		JSONObject json = new JSONObject(originalJson);
		_originalJson = originalJson;
		_signature = signature;
		// optString gives an empty string for a missing key, and fish.DataProvider.checkBillID
		// refuses an empty order id.
		_orderId = json.optString("orderId");
		_sku = json.optString("productId");
		_developerPayload = json.optString("developerPayload");
	}

	public String getOrderId() {
		return _orderId;
	}

	public String getSku() {
		return _sku;
	}

	public String getDeveloperPayload() {
		return _developerPayload;
	}

	public String getSignature() {
		return _signature;
	}

	public String getOriginalJson() {
		return _originalJson;
	}
}
