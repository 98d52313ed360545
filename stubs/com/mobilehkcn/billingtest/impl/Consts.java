/*
 * Stand-in for the in-app billing library's constants (a billing service that can't be had here).
 */
package com.mobilehkcn.billingtest.impl;

public class Consts {

	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED, RESULT_BILLING_UNAVAILABLE, RESULT_ERROR
	}

	public enum PurchaseState {
		PURCHASED, CANCELED, REFUNDED
	}
}
