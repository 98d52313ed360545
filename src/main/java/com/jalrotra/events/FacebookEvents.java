package com.jalrotra.events;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.jalrotra.internal.utils.LogUtil;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Static wrapper over the Facebook AppEventsLogger. Most event methods log an error and return
 * until init has created the logger.
 */
public class FacebookEvents {

	/** The logger. */
	private static  AppEventsLogger _logger;
    private static  Context _context;
	
	private static boolean _isInit;
	private static String LOG_TAG = "FacebookEvents";

	
	/**
	 * Inits the logger.
	 *
	 * @param activity the activity
	 */
	public static void init(final Activity activity){
		FacebookEvents._isInit = true;
		// The application context is kept, so the static logger does not hold on to the Activity.
		FacebookEvents._context = activity.getApplicationContext();
		FacebookEvents._logger = AppEventsLogger.newLogger(FacebookEvents._context);
	}

	
	/**
	 * Unlocked achievement.
	 *
	 * @param achievementDescription the achievement description
	 */
	public static void achievementUnlock(String achievementDescription){
		// Events sent before init are dropped, not queued for later.
		if(!FacebookEvents._isInit || FacebookEvents._logger == null){LogUtil.e(LOG_TAG,"plz init first"); return;}
		LogUtil.d(LOG_TAG, "facebook achievementUnlock " + achievementDescription);
		Bundle eventValue = new Bundle();
		eventValue.putString("fb_description", achievementDescription);
		FacebookEvents._logger.logEvent("fb_mobile_achievement_unlocked", eventValue);
	}

	/**
	 * Registrationcompleted.
	 *
	 * @param signupMethod the signup method
	 */
	public static void registrationComplete(String signupMethod){
		if(!FacebookEvents._isInit || FacebookEvents._logger == null){LogUtil.e(LOG_TAG,"plz init first"); return;}
		
		LogUtil.d(LOG_TAG, "facebook registrationComplete " + signupMethod);
		Bundle eventValue = new Bundle();
		eventValue.putString("fb_registration_method", signupMethod);
		FacebookEvents._logger.logEvent("fb_mobile_complete_registration",eventValue);
	}

	
	 /**
 	 * Content View Event.
 	 *
 	 * @param contentData the content data
 	 * @param contentType the content type
 	 * @param contentPrice the content price
 	 */
 	public static void contentView(final String contentData,final String contentType,final Double contentPrice){
		if(!FacebookEvents._isInit || FacebookEvents._logger == null){LogUtil.e(LOG_TAG,"plz init first"); return;}
	  	
		LogUtil.d(LOG_TAG, "facebook contentView " + contentData + " " + contentType + " " + contentPrice);
		

		Bundle eventValue = new Bundle();
		eventValue.putString("fb_content_type",contentType);
		eventValue.putString("fb_content_id",contentData);
		eventValue.putString("fb_currency",JalrotraEventsUtil.CURRENCY_TYPE);
		// The price goes in as the event's value to sum, not as a bundle entry. A null price, which
		// the AppsFlyer counterpart takes too, logs the event without a value.
		if(contentPrice == null){FacebookEvents._logger.logEvent("fb_mobile_content_view",eventValue); return;}
		FacebookEvents._logger.logEvent("fb_mobile_content_view", contentPrice.doubleValue(),eventValue);
	}

	/**
	 * Level acheived.
	 *
	 * @param level the level
	 */
	public static void levelAchieved(int level) {
		if(!FacebookEvents._isInit || FacebookEvents._logger == null){LogUtil.e(LOG_TAG,"plz init first"); return;}
		
		LogUtil.d(LOG_TAG, "facebook levelAchieved " + String.valueOf(level));
		Bundle eventValue = new Bundle();
		// The level is sent as a string, so 5 becomes "5".
		eventValue.putString("fb_level",String.valueOf(level));
		FacebookEvents._logger.logEvent("fb_mobile_level_achieved",eventValue);
	}

	
	
	/**
	 * Facebook spend credits.
	 *
	 * @param contentData the content data
	 * @param contentType the content type
	 * @param price the price
	 */
	public static void spendCredits(String contentData,String contentType,double price) {
		if(!FacebookEvents._isInit || FacebookEvents._logger == null){LogUtil.e(LOG_TAG,"plz init first"); return;}
		  
		LogUtil.d(LOG_TAG, "facebook spendCredits " + contentData + " "+ contentType + " " + String.valueOf(price));
		Bundle eventValue = new Bundle();
		eventValue.putString("fb_content_id",contentData);
		eventValue.putString("fb_content_type",contentType);
		// The price is the event's value to sum, and no currency is attached.
		FacebookEvents._logger.logEvent("fb_mobile_spent_credits", price,eventValue);
	}

	/** track tutorial complete */
	public static void tutorialComplete() {
		if(!FacebookEvents._isInit || FacebookEvents._logger == null){LogUtil.e(LOG_TAG,"plz init first"); return;}
		 
		LogUtil.d(LOG_TAG, "facebook tutorialComplete");
		FacebookEvents._logger.logEvent("fb_mobile_tutorial_completion");
	}
	
	/** Track first purchase of the user */
	public static void trackFirstPurchase() {
		// Only the flag is checked. init assigns the logger in the same call, so after init has
		// completed the logger is set.
		if(!FacebookEvents._isInit){ LogUtil.e(LOG_TAG,"plz init first"); return;}
		
		LogUtil.d(LOG_TAG, "facebook trackFirstPurchase");
		FacebookEvents._logger.logEvent(JalrotraEventsUtil.FIRST_PURCHASE);
	}

	/** Logs a purchase of the given amount in USD; the product name is only logged locally. */
	public static void logPurchase(String productName,float amount) {
		LogUtil.d(LOG_TAG, "facebook logPurchase " + productName + " " + amount);
		// There is no init check here. Before init _logger is null, and the resulting
		// NullPointerException is caught and printed here, as are SDK errors.
		try{
			// The float's own decimal form is logged, so 0.99f is logged as 0.99. The currency is
			// always USD, whatever JalrotraEventsUtil.CURRENCY_TYPE holds.
			FacebookEvents._logger.logPurchase(new BigDecimal(Float.toString(amount)), Currency.getInstance("USD"));
		}catch (Throwable t){
			t.printStackTrace();
		}

	}

	/** track custom event - just write the name of event. */
	public static void trackCustomEvent(String eventName, Bundle paramsBundle) {
		try{

			LogUtil.d(LOG_TAG, "facebook trackCustomEvent " + eventName);
			// eventName and paramsBundle are passed through unchanged, and any failure is printed
			// and swallowed.
			FacebookEvents._logger.logEvent(eventName,paramsBundle);
		}catch (Throwable t){
			t.printStackTrace();
		}

	}

}
