/*
 * Shared constants for event logging: a currency code and a first-purchase event name.
 */
package com.jalrotra.events;

public class JalrotraEventsUtil {
	public static final String CURRENCY_TYPE = "USD";
	public static final String FIRST_PURCHASE = "first_purchase";
}
