/*
 * Ties an activity to StoreClient. initPurchase opens the order ledger and the store connection,
 * and buyItem starts a purchase. The store's callback builds a Purchase and hands it to the
 * subclass, which later calls confirmPurchase to consume it and logPurchase to report its price.
 */
package com.melverio.billing;

import android.app.Activity;

import com.android.vending.billing.StoreClient;
import com.jalrotra.events.AppsFlyerEvents;
import com.jalrotra.events.FacebookEvents;
import com.jalrotra.internal.utils.LogUtil;

import org.json.JSONException;

/**
 * Base of an activity that sells store items: buyItem asks the store, a paid purchase comes to
 * buyItemFinished(Purchase), and confirmPurchase consumes it at the store.
 */
public abstract class PurchaseActivity extends Activity implements StoreClient.PurchaseListener {
	private static final String TAG = "PurchaseActivity";

	protected final String _currencyItemID;
	protected final int _currencyLevelPrice;
	private StoreClient _store;

	public PurchaseActivity(String currencyItemID, int currencyLevelPrice) {
		_currencyItemID = currencyItemID;
		_currencyLevelPrice = currencyLevelPrice;
	}

	/** Opens the order ledger and connects to the store; call from onCreate. */
	protected void initPurchase() {
		// The ledger opens first, so it is ready before any purchase callback could reach a
		// subclass that checks order ids.
		DataProvider.init(this);
		// _store stays null until here, so buyItem, confirmPurchase and logPurchase need
		// initPurchase to have run.
		_store = new StoreClient(this, this);
	}

	public void buyItem(String sku) {
		LogUtil.d(TAG, "buyItem " + sku);
		_store.purchase(this, sku);
	}

	@Override
	public void onPurchaseResult(int result, String purchaseJson, String signature) {
		// Any result other than RESULT_OK is only logged; the subclass hears nothing.
		if (result != StoreClient.RESULT_OK) {
			LogUtil.d(TAG, "purchase not paid: " + result);
			return;
		}
		try {
			buyItemFinished(new Purchase(purchaseJson, signature));
		} catch (JSONException e) {
			LogUtil.e(TAG, "bad purchase data", e);
		}
	}

	public abstract void buyItemFinished(Purchase purchase);

	public void confirmPurchase(Purchase purchase) {
		_store.consume(purchase.getOrderId());
	}

	public void logPurchase(String sku, String orderId) {
		// The store's price for the sku goes unchanged to both event loggers.
		float price = _store.getPrice(sku);
		LogUtil.d(TAG, "logPurchase " + sku + " " + orderId);
		FacebookEvents.logPurchase(sku, price);
		AppsFlyerEvents.logPurchase(sku, price);
	}
}
