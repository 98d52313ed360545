/*
 * Holds the game clock _totalTime that each Timer it creates reads through getGameTime; load and
 * save persist only _totalTime, so _prev is not restored.
 */
package com.melverio.game.model;

import com.melverio.fish.archive.ISerializable;
import com.melverio.game.utils.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TimerContext implements ISerializable {

	protected long _totalTime;
	protected long _prev;

	public Timer createTimer() {
		return new Timer(this);
	}

	public Timer createTimer(long duration) {
		return new Timer(this, duration);
	}


	@Override
	public void load(InputStream is) throws IOException {
		_totalTime = ByteUtil.readLong(is);
	}

	@Override
	public void save(OutputStream os) throws IOException {
		ByteUtil.writeLong(_totalTime, os);
	}

	public long getGameTime() {
		return _totalTime;
	}

	/**
	 * Timers started earlier then report negative time passed.
	 */
	public void resetTimer() {
		_totalTime = 0;
	}
}
