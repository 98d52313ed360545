/*
 * Forwards every Message it receives to the activity's handleMessage.
 */
package com.melverio.game;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageHandler extends Handler {

	private final AbstractGameActivity _activity;

	public MessageHandler(AbstractGameActivity activity) {
		// Binding to the main looper makes handleMessage run on the UI thread even when this
		// handler is built on another thread.
		super(Looper.getMainLooper());
		_activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		_activity.handleMessage(msg);
	}
}
