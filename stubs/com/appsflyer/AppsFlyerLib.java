// Stand-in for the AppsFlyer SDK (outside code): accepts the events, sends none.
package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.Map;

public class AppsFlyerLib {
	private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

	public static AppsFlyerLib getInstance() {
		return INSTANCE;
	}

	public void startTracking(Application application, String devKey) {
	}

	public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
	}
}
