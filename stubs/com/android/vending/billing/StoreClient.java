// Stand-in for the app store's in-app billing service (outside code that can't be had here).
// It answers every purchase request UNPAID; only a test's own call to deliver makes it hand a paid
// purchase to the app. Prices come from its catalogue of the game's charge packs.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class StoreClient {
	public static final int RESULT_OK = 0;
	public static final int RESULT_UNPAID = 1;

	public interface PurchaseListener {
		void onPurchaseResult(int result, String purchaseJson, String signature);
	}

	private static final Map<String, Float> PRICES = new HashMap<String, Float>();
	static {
		PRICES.put("fishing_7", 2.99f);
		PRICES.put("fishing_10", 2.99f);
		PRICES.put("fishing_8", 9.99f);
		PRICES.put("fishing_11", 9.99f);
		PRICES.put("fishing_9", 19.99f);
		PRICES.put("fishing_12", 49.99f);
	}

	private static StoreClient _current;
	private final PurchaseListener _listener;

	public StoreClient(Context context, PurchaseListener listener) {
		_listener = listener;
		_current = this;
	}

	/** The store's answer comes later on the main thread, and it is always UNPAID. */
	public void purchase(Activity activity, String sku) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				_listener.onPurchaseResult(RESULT_UNPAID, null, null);
			}
		});
	}

	public void consume(String orderId) {
	}

	/** Price in USD, 0 for an unknown item. */
	public float getPrice(String sku) {
		Float price = PRICES.get(sku);
		return price == null ? 0f : price;
	}

	/** For tests only: hands a paid purchase to the app that connected last. */
	public static void deliver(String sku, String orderId) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("orderId", orderId);
		json.put("productId", sku);
		json.put("developerPayload", "");
		_current._listener.onPurchaseResult(RESULT_OK, json.toString(), "stand-in signature");
	}
}
