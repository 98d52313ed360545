/*
 * Base activity for game screens, built on the offline purchase activity. On creation it keeps the
 * screen on, creates a MessageHandler given this activity, and makes the volume keys control the
 * music stream. The sendMessage overloads wrap integers in a Message and queue it on that handler,
 * and subclasses implement handleMessage. initScreenLandscape fills the shared GameSettings
 * metrics before GameSettings derives its scale, and sleepFixedTime paces a loop toward a
 * RADIO-millisecond frame.
 */
package com.melverio.game;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.melverio.billing.PurchaseOfflineActivity;

public abstract class AbstractGameActivity extends PurchaseOfflineActivity {

	protected Handler handler = null;

	public AbstractGameActivity(String appKey, int serverID) {
		super(appKey, serverID);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// handler stays null until here, so any sendMessage call made before onCreate throws a
		// NullPointerException.
		handler = new MessageHandler(this);

		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	protected void initAds() {
	}

	protected void initScreenLandscape() {
		DisplayMetrics displayMetrics = GameSettings._displayMetrics;
		displayMetrics.setToDefaults();

		Display defaultDisplay = getWindowManager().getDefaultDisplay();
		defaultDisplay.getMetrics(displayMetrics);

		// The larger side always becomes the width, so a 1080x1920 portrait report is stored as
		// 1920x1080 whatever the current orientation.
		int widthInPixels = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
		int heightInPixels = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
		displayMetrics.widthPixels = widthInPixels;
		displayMetrics.heightPixels = heightInPixels;

		GameSettings.initScreenLandscape(widthInPixels, heightInPixels);
	}
	
	public void sendMessage(int what, int arg1, int arg2) {
		// The message is queued for the handler's thread, not handled during this call; the
		// shorter overloads pass 0 for missing arguments.
		Message msg = handler.obtainMessage(what, arg1, arg2);
		handler.sendMessage(msg);
	}

	public void sendMessage(int what, int arg1) {
		Message msg = handler.obtainMessage(what, arg1, 0);
		handler.sendMessage(msg);
	}

	public void sendMessage(int what) {
		Message msg = handler.obtainMessage(what, 0, 0);
		handler.sendMessage(msg);
	}

	protected abstract boolean handleMessage(Message msg);

	/**
	 * requested ms per frame
	 */
	public static final long RADIO = 25;
	public long framecost = 0;
	public long lastFramestart = 0;

	protected void sleepFixedTime() {
		// lastFramestart starts at 0, so on the first call framecost is huge and the sleep falls
		// to the 2 ms floor.
		framecost = System.currentTimeMillis() - lastFramestart;
		// A 10 ms frame sleeps 15 ms to fill the 25 ms period; a 30 ms frame still sleeps 2 ms.
		long sleeptime = Math.max(2, RADIO - framecost);
		try {
			Thread.sleep(sleeptime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Taken after the sleep, so the next framecost measures only the next frame's own work.
		lastFramestart = System.currentTimeMillis();
	}
}
