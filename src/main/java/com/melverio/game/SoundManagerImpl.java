/*
 * Queues effect requests in a fixed ring buffer and plays them on its own thread through a
 * ComposedSoundPool; background music goes through a MusicPlayer. init must run before playing,
 * since it creates the pool, the sound ids and the music. Synchronized playEffect calls append
 * requests. run polls every 10 ms, drains the queue oldest first and hands stream ids to
 * callbacks. start and stop create and end the thread, and release also frees the pool and the
 * music.
 */
package com.melverio.game;

import android.content.Context;
import android.util.Log;

import com.ralririx.openslsoundpool.ComposedSoundPool;

public class SoundManagerImpl extends SoundManager implements Runnable {

	public static final int RADIO = 100;

	protected ComposedSoundPool _soundPool;

	protected int[] soundids;

	protected SoundRequest[] _array;
	protected int maxSound;
	protected int _size;
	protected int _next;
	protected int _oldest;

	protected Context _context;

	protected MusicPlayer _music;

	protected volatile Thread soundThread;
	protected boolean running = false;

	protected float volume = 1.0f;

	public SoundManagerImpl(int maxSound, int arrayLength) {
		soundids = null;
		this.maxSound = maxSound;
		// One slot always stays empty to tell full from empty, so arrayLength 4 gives _size 5 and
		// holds 4 requests.
		_size = arrayLength + 1;
		_array = new SoundRequest[_size];
		for (int i = 0; i < _size; i++) {
			_array[i] = new SoundRequest();
		}
		clear();
	}

	protected boolean empty() {
		return _next == _oldest;
	}

	protected boolean full() {
		// With _size 5, _oldest 0 and _next 4, (4 + 1) % 5 is 0, so the buffer is full.
		return (_next + 1) % _size == _oldest;
	}

	@Override
	public synchronized void playEffect(int effectIndex, SoundCallback callback) {
		if (effectIndex == SOUND_SILENT) {
			return;
		}

		// A request that arrives while the buffer is full is dropped and its callback never
		// called.
		if (!full()) {
			SoundRequest request = _array[_next];
			request._effectIndex = effectIndex;
			request._callback = callback;
			request._native = false;
			_next = (_next + 1) % _size;
			// Raised after _next advances, so run finds the new slot when it sees the flag.
			_newlyadded = true;
		}
	}

	@Override
	public void playEffect(int effectIndex) {
		playEffect(effectIndex, null);
	}

	private volatile boolean _newlyadded;

	@Override
	public synchronized void playEffectNative(int effectIndex) {
		if (effectIndex == SOUND_SILENT) {
			return;
		}

		if (!full()) {
			SoundRequest request = _array[_next];
			request._effectIndex = effectIndex;
			// _native is later passed as the useOpenSL flag to playEffectSyn.
			request._native = true;
			request._callback = null;
			_next = (_next + 1) % _size;
			_newlyadded = true;
		}
	}

	@Override
	public int playEffectSyn(int effectIndex, boolean useOpenSL) {
		if (effectIndex == SOUND_SILENT) {
			return 0;
		}
		// effectIndex indexes soundids, so it must be below the length of the array given to init.
		int id = _soundPool.play(soundids[effectIndex], volume, useOpenSL);
		if (debug) {
			Log.d("playEffectSyn", "id:" + id);
		}
		return id;
	}

	@Override
	public synchronized void endBackground() {
		_music.stop();
	}

	@Override
	public synchronized void playBackground() {
		_music.play();
	}

	@Override
	public void release() {
		stop();
		_soundPool.release();
		_music.release();
	}

	private boolean interrupt = false;

	@Override
	public synchronized void start() {
		if (soundThread != null) {
			coreStop();
		}
		// Pending requests are discarded before the new thread starts.
		clear();
		interrupt = false;
		soundThread = new Thread(this);
		soundThread.start();
	}

	@Override
	public synchronized void stop() {
		coreStop();
	}

	/**
	 * Asks the loop to end through the flag, waits up to 100 ms, then interrupts and waits up to
	 * 100 ms more. soundThread is cleared even if the thread has not finished.
	 */
	private void coreStop() {
		if (soundThread != null) {
			interrupt = true;
			final Thread thread = soundThread;
			try {
				thread.join(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			thread.interrupt();

			try {
				thread.join(100);
			} catch (InterruptedException e) {
				Log.e("com.melverio.game", "SoundManager not stop successfully.");
			}
		}
		soundThread = null;
	}

	private boolean debug = false;

	@Override
	public void run() {
		while (!interrupt && !Thread.interrupted()) {
			if (_newlyadded) {
				int playedNum = 0;
				_newlyadded = false;
				while (!empty()) {
					SoundRequest request = _array[_oldest];
					playedNum++;
					// At most maxSound - 1 requests play per drain: with maxSound 3 and 5 queued,
					// two play and three are dequeued silently without callbacks.
					if (playedNum < this.maxSound) {
						int id = this.playEffectSyn(request._effectIndex, request._native);
						SoundCallback callback = request._callback;
						if (callback != null) {
							callback.setStreamID(id);
						}
					}
					_oldest = (_oldest + 1) % _size;
				}
				// Rechecks at once without sleeping, so requests added during a drain are picked
				// up immediately.
				continue;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
	}

	private void clear() {
		_oldest = 0;
		_next = 0;
	}

	/**
	 * soundids[i] holds the pool id for soundResArray[i], which is the index that playEffect
	 * expects.
	 */
	public void init(Context context, int[] soundResArray, String musicName, int maxStreamIndex) {
		_context = context.getApplicationContext();
		int length = soundResArray.length;
		_soundPool = new ComposedSoundPool(maxStreamIndex);
		soundids = new int[length];
		for (int i = 0; i < length; i++) {
			soundids[i] = _soundPool.load(context, soundResArray[i], false);
		}
		_music = new MusicPlayer(context, musicName);
	}
}
