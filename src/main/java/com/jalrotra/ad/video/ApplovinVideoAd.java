/*
 * Adapts the AppLovin incentivized interstitial to AbstractVideoAd, turning SDK callbacks into
 * VideoAdListener events. init creates the SDK object and preloads; a received ad fires
 * onVideoReady, and isReady asks the SDK whether an ad can be shown. show plays it with reward,
 * playback and display listeners. A fully watched video fires onVideoComplete, a failed reward
 * validation or a declined view fires onVideoError, and hiding the ad preloads the next one before
 * firing onVideoDismiss.
 */
package com.jalrotra.ad.video;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.jalrotra.internal.utils.LogUtil;

import java.util.Map;

public class ApplovinVideoAd extends AbstractVideoAd {
	private static final String TAG = "ApplovinVideoAd";
	
	private AppLovinIncentivizedInterstitial _incentInter;

	@Override
	protected void init(Activity activity, String adUnitId, String limitedPlacement, VideoAdListener listener) {
		// A repeat init with the activity already held is ignored, so the SDK object is not
		// recreated and no second preload starts.
		if (_activity == activity) {
			return;
		}

		LogUtil.d(TAG, "applovin init");
		super.init(activity, adUnitId, limitedPlacement, listener);

		_incentInter = AppLovinIncentivizedInterstitial.create(_activity);
		loadAd();
	}
	
	@Override
	public void loadAd() {
		LogUtil.d(TAG, "applovin loadAd");
		
		// Guards calls made before init, such as the loadAd requests JalrotraVideo issues from
		// showAd or onResume.
		if (_incentInter == null) {
			LogUtil.w(TAG, "applovin _incentInter is nil");
			return;
		}		
		
		_incentInter.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd){
            	LogUtil.d(TAG, "adReceived");
            	if(_listener != null) {
            		_listener.onVideoReady();
            	}
            }

            @Override
            public void failedToReceiveAd(int errorCode){
            	// Failures only log and schedule no retry, so the next attempt comes from another
            	// loadAd call.
            	LogUtil.w(TAG, "failedToReceiveAd, errorCode: " + errorCode);            	
            }
        });
	}
	
	@Override
	public boolean isReady() {
		if(_activity == null) {
			return false;
		}
		
		return _incentInter != null && _incentInter.isAdReadyToDisplay();
	}
	
	@Override
	public void show() {
		// Passing isReady guarantees _activity and _incentInter are non-null for the show call
		// below.
		if(!isReady()) {
			return;
		}
		
		_incentInter.show(_activity.getApplicationContext(),
    			new AppLovinAdRewardListener() {
        			@Override
	        		public void userRewardVerified(AppLovinAd ad, Map response) {
	        			// Reward outcomes are only logged; completion is reported from playback,
	        			// not from reward verification.
	        			LogUtil.d(TAG, "userRewardVerified: " + response.get("amount"));          			
	        		}

	        		@Override
	        		public void userOverQuota(AppLovinAd ad, Map response) {
	        			LogUtil.d(TAG, "userOverQuota"); 	        			
	        		}

	        		@Override
	        		public void userRewardRejected(AppLovinAd ad, Map response) {
	        			LogUtil.d(TAG, "userRewardRejected");        			
	        		}

	        		@Override
	        		public void validationRequestFailed(AppLovinAd ad,
	        			int responseCode) {
	        			if(_listener != null) {
	        				_listener.onVideoError();
	        			}
	        			LogUtil.d(TAG, "validationRequestFailed");	
	        		}

	        		@Override
	        		public void userDeclinedToViewAd(AppLovinAd ad) {
	        			LogUtil.d(TAG, "userDeclinedToViewAd");
        				if(_listener != null) {
	        				_listener.onVideoError();
	        			}        			        			
	        		}
        		},
        		new AppLovinAdVideoPlaybackListener() {
        			@Override
	        		public void videoPlaybackEnded(AppLovinAd ad,
	        					double completionPercent,
	        					boolean fullyWatched) {
	        			LogUtil.d(TAG, "videoPlaybackEnded: " + fullyWatched); 		   
	        			// A partly watched video, e.g. completionPercent 50 with fullyWatched
	        			// false, fires no event here; the listener still gets onVideoDismiss when
	        			// the ad is hidden.
	        			if(fullyWatched && _listener != null) {
	        				_listener.onVideoComplete();							
	        			}
	        		}

	        		@Override
	        		public void videoPlaybackBegan(AppLovinAd ad){
        				LogUtil.d(TAG, "videoPlaybackBegan");
	        		}
        		},
        		new AppLovinAdDisplayListener() {
        			@Override
	        		public void adHidden(AppLovinAd ad) {
	        			LogUtil.d(TAG, "adHidden");
						// The preload is requested before notifying, so the next ad is already on
						// its way when the listener reacts to the dismissal.
						loadAd();
						if(_listener != null) {
	        				_listener.onVideoDismiss();
	        			}	        			
	        		}

	        		@Override
	        		public void adDisplayed(AppLovinAd ad) {
	        			LogUtil.d(TAG, "adDisplayed");
	        		}
        		}
        	);             	
	}
	
	@Override
	protected String name() {
		return "applovin";
	}
}
