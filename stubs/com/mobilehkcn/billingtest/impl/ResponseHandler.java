/*
 * Stand-in for the in-app billing library's response handler. There is no store here: billing is
 * reported unsupported and no purchase ever arrives, unless a test hands one in through
 * purchaseResponse.
 */
package com.mobilehkcn.billingtest.impl;

import com.mobilehkcn.billingtest.security.VerifiedPurchase;

public class ResponseHandler {

	private static PurchaseObserver _observer;

	public static synchronized void register(PurchaseObserver observer) {
		_observer = observer;
	}

	public static synchronized void unregister(PurchaseObserver observer) {
		if (_observer == observer) {
			_observer = null;
		}
	}

	public static synchronized void checkBillingSupported() {
		final PurchaseObserver observer = _observer;
		if (observer != null) {
			observer._handler.post(new Runnable() {
				public void run() {
					observer.onBillingSupported(false);
				}
			});
		}
	}

	public static synchronized void purchaseResponse(final VerifiedPurchase purchase) {
		final PurchaseObserver observer = _observer;
		if (observer != null) {
			observer._handler.post(new Runnable() {
				public void run() {
					observer.onPurchaseStateChange(purchase);
				}
			});
		}
	}
}
