/*
 * Stand-in for the in-app billing library's purchase observer (a billing service that can't be had
 * here): ResponseHandler hands it the store's answers on the activity's handler.
 */
package com.mobilehkcn.billingtest.impl;

import android.app.Activity;
import android.os.Handler;

import com.mobilehkcn.billingtest.request.RequestPurchase;
import com.mobilehkcn.billingtest.request.RestoreTransactions;
import com.mobilehkcn.billingtest.security.VerifiedPurchase;

public abstract class PurchaseObserver {

	protected final Activity _activity;
	final Handler _handler;

	public PurchaseObserver(Activity activity, Handler handler) {
		_activity = activity;
		_handler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(VerifiedPurchase purchase);

	public abstract void onRequestPurchaseResponse(RequestPurchase request, Consts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(RestoreTransactions request, Consts.ResponseCode responseCode);
}
