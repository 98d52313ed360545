/*
 * Forwards app analytics events to AppsFlyer through static methods. init stores the Activity's
 * Application and the dev key in static fields, then starts tracking. After that, most event
 * methods build a map of af_ keys and pass it with a fixed event name to trackEvent. The methods
 * above logPurchase check the init flag; if init has not run, they log an error and drop the
 * event. logPurchase and trackCustomEvent skip that check and instead catch any Throwable and
 * print it.
 */
package com.jalrotra.events;

import android.app.Activity;
import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.jalrotra.internal.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerEvents {
	

	private static String LOG_TAG = "AppsFlyerEvents";

	/**
	 * Set only by init and never cleared; it is the flag that gates the checked event methods.
	 */
	private static boolean   _isInit;
	private static String    _af_dev_key;
	/**
	 * Holds the Application rather than the Activity, so the reference does not tie events to one
	 * screen; it is null until init runs.
	 */
	public  static Application _application;
	

    /**
     * Calling init again overwrites the key and application and calls startTracking again;
     * activity must be non-null, since getApplication is called on it.
     */
    public static void init(final Activity activity,final String af_dev_key){

    	AppsFlyerEvents._isInit = true;
    	AppsFlyerEvents._af_dev_key = af_dev_key;
    	AppsFlyerEvents._application = activity.getApplication();
    	
    	// Both fields must be assigned before this line because it reads them back.
    	AppsFlyerLib.getInstance().startTracking(_application, _af_dev_key);
    } 


    public static void achievementUnlock(String achievementId) {
    	if(!AppsFlyerEvents._isInit){ LogUtil.e(LOG_TAG,"plz init first"); return;}
    	
    	LogUtil.d(LOG_TAG,"AppsFlyer achievementUnlock " + achievementId);
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_achievement_id",achievementId);
        AppsFlyerLib.getInstance().trackEvent(_application,"af_achievement_unlocked", eventValue);
    }


    public static void registrationComplete(String signupMethod) {
    	if(!AppsFlyerEvents._isInit){LogUtil.e(LOG_TAG,"plz init first"); return;}
    	
    	LogUtil.d(LOG_TAG, "AppsFlyer registrationComplete " + signupMethod);
    	Map<String, Object> eventValue = new HashMap<String, Object>();
    	eventValue.put("af_registration_method", signupMethod);
    	AppsFlyerLib.getInstance().trackEvent(_application,"af_complete_registration", eventValue);
    }


    /**
     * The boxed price goes into the map as is, so a null price is sent as a null af_price value.
     */
    public static void contentView(final String contentData,final String contentType,final Double contentPrice) {
    	if(!AppsFlyerEvents._isInit){LogUtil.e(LOG_TAG,"plz init first"); return;}

    	LogUtil.d(LOG_TAG, "AppsFlyer contentView " + contentData + " " + contentType + " " + contentPrice);
    	Map<String, Object> eventValue = new HashMap<String, Object>();
    	eventValue.put("af_content_id", contentData);
	    eventValue.put("af_content_type", contentType);
	    eventValue.put("af_currency", JalrotraEventsUtil.CURRENCY_TYPE);
	    eventValue.put("af_price", contentPrice);
	    AppsFlyerLib.getInstance().trackEvent(_application,"af_content_view", eventValue);
    }


    public  static void levelAchieved(int level) {
    	if(!AppsFlyerEvents._isInit){LogUtil.e(LOG_TAG,"plz init first"); return;}
    	
    	
    	LogUtil.d(LOG_TAG, "AppsFlyer levelAchieved " + String.valueOf(level));
    	Map<String, Object> eventValue = new HashMap<String, Object>();
    	// Stored as a boxed Integer, so level 5 is sent as the number 5, not the string "5".
    	eventValue.put("af_level", level);
    	AppsFlyerLib.getInstance().trackEvent(_application,"af_level_achieved", eventValue);
	}
    

	public static void spendCredits(String contentData,String contentType,double price) {
    	if(!AppsFlyerEvents._isInit){LogUtil.e(LOG_TAG,"plz init first"); return;}
   
		LogUtil.d(LOG_TAG, "AppsFlyer spendCredits " + contentData + " "+ contentType + " " + String.valueOf(price));
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_content_id", contentData);
		eventValue.put("af_content_type", contentType);
		eventValue.put("af_price",price);
		AppsFlyerLib.getInstance().trackEvent(_application,"af_spent_credits",eventValue);
	}

	
	
	public static void tutorialComplete() {
    	if(!AppsFlyerEvents._isInit){LogUtil.e(LOG_TAG,"plz init first"); return;}
    	
		LogUtil.d(LOG_TAG, "AppsFlyer tutorialComplete");
	    Map<String, Object> eventValue = new HashMap<String, Object>();
	    // The map is sent empty, so only the event name is tracked.
	    AppsFlyerLib.getInstance().trackEvent(_application,"af_tutorial_completion",eventValue);
	}


	
	public static void trackFirstPurchase() {
    	if(!AppsFlyerEvents._isInit){LogUtil.e(LOG_TAG,"plz init first"); return;}
     
		LogUtil.d(LOG_TAG, "AppsFlyer trackFirstPurchase");
	    Map<String, Object> eventValue = new HashMap<String, Object>();
	    // Uses the same event-name constant that FacebookEvents.trackFirstPurchase sends.
	    AppsFlyerLib.getInstance().trackEvent(_application, JalrotraEventsUtil.FIRST_PURCHASE,eventValue);
	}
	
	
	public static void logPurchase(String productName,float amount) {
		// There is no init check here, so a call before init passes a null application; any
		// Throwable is caught and printed, and the caller sees no failure.
		try{
		
			LogUtil.d(LOG_TAG, "AppsFlyer logPurchase " + productName + " " + amount);
			Map<String, Object> eventValue = new HashMap<String, Object>();
		    // The float is boxed as a Float, so 0.99f is sent as a Float with no conversion to
		    // double.
		    eventValue.put("af_revenue", amount);
		    eventValue.put("af_content_id", productName);
		    eventValue.put("af_currency", JalrotraEventsUtil.CURRENCY_TYPE);
		    AppsFlyerLib.getInstance().trackEvent(_application,"af_purchase",eventValue);

		}catch(Throwable t){t.printStackTrace();}
	}
	
	public static void trackCustomEvent(String eventName,HashMap<String,Object> propertiesHashMap) {
		try{
		
	    	LogUtil.d(LOG_TAG, "AppsFlyer trackCustomEvent " + eventName);
			// The caller's map is passed through unchanged, with no af_ keys or currency added.
			AppsFlyerLib.getInstance().trackEvent(_application,eventName,propertiesHashMap);

		}catch(Throwable t){t.printStackTrace();}
	}
}
