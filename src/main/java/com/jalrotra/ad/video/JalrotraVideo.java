/*
 * Coordinates rewarded video across several ad-network adapters for one activity, as a
 * process-wide singleton. init registers an adapter for each network whose SDK class is present,
 * keyed by the adapter's name, and addAd then initialises one with its id, wired to an internal
 * listener. showAd and showAdWithPlacement walk _sequence in order, show the first ready adapter
 * and ask the ones they pass over to load. isReady is also gated by _videoAllowed, which
 * checkVideoLimit sets directly offline or from a server permit reply in online games. In online
 * games, completed videos are posted to the server before the app's listener is told.
 */
package com.jalrotra.ad.video;

import android.app.Activity;

import com.jalrotra.Jalrotra;
import com.jalrotra.internal.net.JalrotraRequestController;
import com.jalrotra.internal.net.SimpleHttpObserver;
import com.jalrotra.internal.utils.LogUtil;
import com.jalrotra.internal.utils.ResUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class JalrotraVideo {
	private static final String TAG = "JalrotraVideo";
	private HashMap<String, AbstractVideoAd> _videoAds = null;

	private Activity _activity;
	private String _appId;
	private String _packageName;
	private VideoAdListener _listener;
	private boolean _videoAllowed = false;
	private boolean _initChecked = false; 
	/**
	 * Only adapter names listed here are tried by show, isReady and onResume. With this default,
	 * the applovin and unity adapters registered in init are skipped until setSequence includes
	 * them.
	 */
	private String[] _sequence = {"facebook_video", "supersonic"};

	/**
	 * The holder class creates the single instance lazily and thread-safely on the first
	 * getInstance call.
	 */
	private static class JalrotraVideoHolder {
		public static final JalrotraVideo INSTANCE = new JalrotraVideo();
	}

	public static JalrotraVideo getInstance() {
		return JalrotraVideoHolder.INSTANCE;
	}

	public void init(Activity activity, String packageName, String appId, VideoAdListener listener) {
		// A second init with the same activity keeps the registered adapters. A new activity
		// rebuilds the map, dropping any adapters already set up by addAd.
		if (_videoAds != null && _activity == activity) {
			return;
		}

		_activity = activity;
		_packageName = packageName;
		_appId = appId;
		_listener = listener;
		_videoAds = new HashMap<String, AbstractVideoAd>();
		
		try {
			// Each adapter is created only when its SDK class can be found. The catch keeps a
			// failing check or constructor from stopping registration of the rest.
			if (ResUtil.isClass("com.applovin.adview.AppLovinIncentivizedInterstitial")) {
				final ApplovinVideoAd ad = new ApplovinVideoAd();
				_videoAds.put(ad.name(), ad);
				
			}
		} catch (Throwable e) {
			
		}		
		
		try {
			if (ResUtil.isClass("com.unity3d.ads.UnityAds")) {
				final UnityVideoAd ad = new UnityVideoAd();
				_videoAds.put(ad.name(), ad);
			}
		} catch (Throwable e) {
			
		}

		try {
			if (ResUtil.isClass("com.facebook.ads.RewardedVideoAd")) {
				final FacebookVideoAd ad = new FacebookVideoAd();
				_videoAds.put(ad.name(), ad);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		try {
			if (ResUtil.isClass("com.ironsource.mediationsdk.IronSource")) {
				final SuperSonicVideoAd ad = new SuperSonicVideoAd();
				_videoAds.put(ad.name(), ad);
			}
		} catch (Throwable e) {
			
		}
	}

	public void addAd(final String name, final String id, final String limitedPlacement) {
		// init must run first, since _videoAds and _activity come from it; an unregistered name is
		// ignored.
		final AbstractVideoAd ad = _videoAds.get(name);
		if (ad == null) {
			return;
		}

		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The adapter gets _videoAdListener rather than the app's listener, so its events
				// pass through the completion reporting below.
				ad.init(_activity, id, limitedPlacement, _videoAdListener);
			}
		});
	}
	
	public void addAd(final String name, final String id) {
		addAd(name, id, "");
	}

	public void showAd(final boolean limited) {
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Example with sequence facebook_video, supersonic: if facebook_video is not
					// ready, it is asked to load and supersonic is tried. The first ready adapter
					// ends the loop, even when its limited show is capped.
					for (String name : _sequence) {
						AbstractVideoAd ad = _videoAds.get(name);
						if (ad == null) {
							continue;
						}

						if (ad.isReady()) {
							if (limited) {
								if (ad.isLimitedReady()) {
									ad.showLimited();
									LogUtil.d(TAG, "show limited video " + name);
								} else {
									LogUtil.d(TAG, "limited video " + name + " capped");
								}
							} else {
								ad.show();
								LogUtil.d(TAG, "show video " + name);
							}
							return;
						}

						ad.loadAd();
					}
				} catch (Exception e) {
					LogUtil.e(TAG, "show video ad exception", e);
				}
			}
		});
	}

	public void showAdWithPlacement(final String placement) {
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					
					for (String name : _sequence) {
						AbstractVideoAd ad = _videoAds.get(name);
						if (ad == null) {
							continue;
						}
						
						if (ad.isReadyWithPlacement(placement)) {
							ad.showWithPlacement(placement);
							LogUtil.d(TAG, "show video " + name);
							return;
						}

						ad.loadAd();					
					}

					
				} catch (Exception e) {
					LogUtil.e(TAG, "show video ad exception", e);
				}
			}
		});
	}
	
	public boolean isReady(boolean limited) {
		// Until checkVideoLimit grants permission, this reports false even when an adapter has a
		// video loaded.
		if (!_videoAllowed)
			return false;
		
		for (String name : _sequence) {		
			AbstractVideoAd ad = _videoAds.get(name);
			// A limited request needs both checks. An adapter that is ready but capped lets the
			// loop try the next name, unlike showAd, which stops at it.
			if (ad != null && ad.isReady() && (!limited || ad.isLimitedReady())) {
				return true;
			}
		}

		return false;		
	}
	
	public boolean isReadyWithPlacement(String placement) {
		if (!_videoAllowed)
			return false;
		
		for (String name : _sequence) {		
			AbstractVideoAd ad = _videoAds.get(name);
			if (ad != null && ad.isReadyWithPlacement(placement)) {
				return true;
			}
		}
		
		return false;
	}	

	public synchronized void setSequence(String[] seq)
	{
		_sequence = seq;
	}	
	
	public synchronized String[] getSequence() 
	{
		return _sequence;
	}
	
	public synchronized void checkVideoLimit() {
		// Once a server check has been posted, later calls do nothing.
		if(_initChecked)
			return;
		// Online games start disallowed until the server replies. With no user id yet, the method
		// returns without marking the check done, so a later call can try again.
		_videoAllowed = false;
		
		if(Jalrotra.isOnlineGame()) {
			if(Jalrotra.getUserId()==null || Jalrotra.getUserId().isEmpty())
			return;
			
			_initChecked = true;
			postVideoCheckRequest();
		}
		else
			_videoAllowed = true;
	}

	public void onPause() {
		if (_videoAds == null) {
			return;
		}
	}

	public void onResume() {
		if (_videoAds == null) {
			return;
		}

		// Only adapters that are not ready are reloaded; names with no registered adapter are
		// skipped.
		for (String name : _sequence) {		
			AbstractVideoAd ad = _videoAds.get(name);
			if (ad != null && !ad.isReady()) {
				ad.loadAd();
			}
		}
	}

	public void onDestroy() {
		if (_videoAds == null) {
			return;
		}

		try {
			// Only the facebook_video adapter gets a destroy call. The cast sits inside the try,
			// so a different type under that key is caught rather than thrown.
			FacebookVideoAd ad = (FacebookVideoAd) _videoAds.get("facebook_video");
			if (ad != null) {
				ad.onDestroy();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private VideoAdListener _videoAdListener = new VideoAdListener() {
		@Override
		public void onVideoReady() {
			if (_listener != null) {
				_listener.onVideoReady();
			}
		}

		@Override
		public void onVideoComplete() {

		    // Online with a user id, the completion is posted and permission re-checked so
		    // _videoAllowed follows the server's new answer. Without a user id nothing is posted,
		    // but the app is still told.
		    if (Jalrotra.isOnlineGame()) {
		    	
		    	if(Jalrotra.getUserId()==null || Jalrotra.getUserId().isEmpty())
		    	{
			      	if (_listener != null) {
		      		_listener.onVideoComplete();
		      	}
		    		return;
		    	}
		    	
		      postVideoCompleteRequest();
		      postVideoCheckRequest();
		    }
		      	
		    if (_listener != null) {
				_listener.onVideoComplete();
			}
		}

		@Override
		public void onVideoDismiss() {
			if (_listener != null) {
				_listener.onVideoDismiss();
			}
		}

		@Override
		public void onVideoError() {
			if (_listener != null) {
				_listener.onVideoError();
			}
		}
	};

	private void postVideoCompleteRequest() {
		try {
			LogUtil.d(TAG, "request: " + getVideoCompleteJSON());
			JalrotraRequestController.getInstance().postRequest(getVideoCompleteJSON(), null);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private String getVideoCompleteJSON() {
		JSONObject object = new JSONObject();
		try {
			object.put("f", "video_complete");
			object.put("app_id", _appId);
			object.put("ad_id", Jalrotra.getAdid());
			object.put("package", _packageName);
			object.put("userid", Jalrotra.getUserId());

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	private void postVideoCheckRequest() {
		try {
			SimpleHttpObserver observer = new SimpleHttpObserver() {
				@Override
				public void onAsyncHttpComplete(boolean success, byte[] data) {					
					// A failed request disallows video; a reply that fails to parse leaves
					// _videoAllowed unchanged.
					if (!success) {
						_videoAllowed = false;
						return;
					}					
					handleVideoCheckHttpResult(data);
				}
			};

			LogUtil.d(TAG, "request: " + getVideoCheckJSON());
			JalrotraRequestController.getInstance().postRequest(getVideoCheckJSON(), observer);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private String getVideoCheckJSON() {
		JSONObject object = new JSONObject();
		try {
			object.put("f", "check_video");
			object.put("app_id", _appId);
			object.put("ad_id", Jalrotra.getAdid());
			object.put("package", _packageName);
			object.put("userid", Jalrotra.getUserId());
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	private void handleVideoCheckHttpResult(byte[] data) {
		try {
			String result = new String(data, "UTF-8");
			LogUtil.d(TAG, "handleVideoCheckHttpResult " + result);

			JSONObject object = new JSONObject(result);
			// Example: a permit of 1 allows video, while a permit of 0, any other number or a
			// missing key disallows it.
			_videoAllowed = object.optInt("permit", 0) == 1;

		} catch (Throwable e) {
			LogUtil.e(TAG, "check video failed", e);
		}
	}

	public void onStart() {

	}

	public void onStop() {

	}
}
