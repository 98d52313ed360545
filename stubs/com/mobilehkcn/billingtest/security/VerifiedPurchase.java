/*
 * Stand-in for the in-app billing library's verified purchase (a billing service that can't be had
 * here).
 */
package com.mobilehkcn.billingtest.security;

import com.mobilehkcn.billingtest.impl.Consts;

public class VerifiedPurchase {

	public final Consts.PurchaseState purchaseState;
	public final String orderId;
	public final String productId;

	public VerifiedPurchase(Consts.PurchaseState purchaseState, String orderId, String productId) {
		this.purchaseState = purchaseState;
		this.orderId = orderId;
		this.productId = productId;
	}
}
