/*
 * Abstract base for an OpenGL-drawn game component that owns a context of type E and keeps time
 * through TimerContext. pause and resume are synchronized: each sets the adapter's flag, forwards
 * to the context, then calls the subclass hook. Eight timestamp slots back the ISigner getters and
 * setters. onTimePass accumulates elapsed time into the inherited timer fields.
 */
package com.melverio.game;

import android.view.MotionEvent;

import com.melverio.fish.GameContext;
import com.melverio.fish.adapter.AdapterWrapper;
import com.melverio.game.listeners.ISigner;
import com.melverio.game.model.AbstractContext;
import com.melverio.game.model.TimerContext;
import com.melverio.game.ui.IVisiableComp;

import javax.microedition.khronos.opengles.GL10;

public abstract class IGameAdapter<E extends AbstractContext> extends TimerContext implements IVisiableComp<GameContext>, ISigner {

	public static final int EVENT_FINISH = 0;
	public static final int EVENT_FIRSTRUN = 1;

	protected int _status = 0;
	public int _id = -1;
	protected E _context = null;

	protected AdapterWrapper.AdapterCallBack<E> _callback;

	private boolean _pause;

	public IGameAdapter(E context, int adapterId) {
		_id = adapterId;
		_context = context;

		// getTimeStamp and setTimeStamp index this array directly, so keys must be 0 to 7 or an
		// ArrayIndexOutOfBoundsException is thrown.
		_tstamps = new long[8];
	}

	@Override
	public abstract void onChange(float x, float y);

	@Override
	public abstract void render(GL10 gl);

	protected boolean _isPaused;

	public synchronized void pause() {
		// Flags are set before the context and onPause run, so the hook already sees isPaused() as
		// true.
		this._isPaused = true;
		_pause = true;
		_context.pause();
		onPause();
	}

	public synchronized void resume() {
		_pause = false;
		_context.resume();
		onResume();
	}

	public boolean isPaused() {
		return _pause;
	}
	
	@Override
	public abstract int onLoad(GameContext glContext, int[] Wh);

	@Override
	public abstract int onDestroy(GameContext glContext, int[] Wh);

	@Override
	public abstract void update(GameContext glContext);

	@Override
	public abstract boolean onTouch(float _touchX, float _touchY, MotionEvent event);

	public abstract void onPause();

	public abstract void onResume();

	public abstract void onStop();

	@Override
	public void invalid() {

	}

	public void onTimePass(long delta) {
		// Adds delta, then records the new total in _prev, so 100 plus 16 leaves both at 116.
		_totalTime += delta;
		_prev = _totalTime;
	}

	protected long[] _tstamps;
	protected int _tstampsid;

	public void onStart() {
		// Starting resets the inherited timer.
		this.resetTimer();
	}

	@Override
	public long getTimeStamp(int key) {
		return _tstamps[key];
	}

	@Override
	public void setTimeStamp(int key, long time) {
		_tstamps[key] = time;
	}

	@Override
	public int getSingerID() {
		// _tstampsid is never assigned in this class, so it is 0 unless a subclass sets it.
		return _tstampsid;
	}

	/**
	 * Empty hooks that subclasses can override.
	 */
	public void loadFromContext(E m) {

	}

	public void saveToContext(E m) {

	}

}
