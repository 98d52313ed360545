// Stand-in for the Facebook SDK's app event logger (outside code): accepts the events, sends none.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logEvent(String eventName) {
	}

	public void logEvent(String eventName, Bundle parameters) {
	}

	public void logEvent(String eventName, double valueToSum, Bundle parameters) {
	}

	public void logPurchase(BigDecimal amount, Currency currency) {
	}
}
