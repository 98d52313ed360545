/*
 * Stand-in for the in-app billing library's restore request (a billing service that can't be had
 * here).
 */
package com.mobilehkcn.billingtest.request;

public class RestoreTransactions {
}
