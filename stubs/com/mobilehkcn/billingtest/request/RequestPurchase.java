/*
 * Stand-in for the in-app billing library's purchase request (a billing service that can't be had
 * here).
 */
package com.mobilehkcn.billingtest.request;

public class RequestPurchase {
}
