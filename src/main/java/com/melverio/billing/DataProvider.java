/*
 * Records each granted order id as a true boolean under its own key in the billing_orders
 * preferences.
 */
package com.melverio.billing;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ledger of granted orders, kept in preferences across restarts. PurchaseActivity.initPurchase
 * opens it.
 */
public class DataProvider {
	private static final DataProvider DP = new DataProvider();
	private SharedPreferences _orders;

	public static DataProvider getDP() {
		return DP;
	}

	/**
	 * Must run before isExist or add, which use _orders and fail while it is still null.
	 */
	static void init(Context context) {
		DP._orders = context.getSharedPreferences("billing_orders", Context.MODE_PRIVATE);
	}

	public boolean isExist(String orderId) {
		return _orders.getBoolean(orderId, false);
	}

	public void add(String orderId) {
		// commit writes to storage before returning, so the entry is kept even if the process dies
		// right after.
		_orders.edit().putBoolean(orderId, true).commit();
	}
}
