/*
 * Drives the game activity under Robolectric without a device. The constructor builds and sets up
 * the activity, then gives it window focus and a surface of the game's view size. From then on
 * each frame is one onDrawFrame call followed by idling the main looper, so work posted during the
 * frame runs too. Tests chain load, cover, tap, back and frames, each of which returns the driver,
 * and read screen, coins and status in between. pixel maps world points to the screen pixels that
 * tap takes, and field reads private members by reflection.
 */
package com.melverio.fish;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.melverio.fish.adapter.AdapterConstants;
import com.melverio.game.GameSettings;
import com.melverio.game.model.AbstractContext;
import com.melverio.gl.StubGL;
import com.melverio.store.CoinsCounter;

import java.lang.reflect.Field;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs GameActivity as Android would, and calls its renderer frame by frame with the GL stand-in.
 * Taps are screen pixels.
 */
public class GameDriver {

	public final ActivityController<? extends GameActivity> controller;
	public final GameActivity activity;
	/**
	 * The same stub and gl are used for surface creation, surface sizing and every frame of this
	 * driver.
	 */
	public final StubGL stub = new StubGL();
	public final GL10 gl = StubGL.create(stub);

	/** A GameActivity whose frames don't wait for the clock; with AbstractContext.debug each is 50 ms. */
	public static class Fast extends GameActivity {
		@Override
		protected void sleepFixedTime() {
		}
	}

	/** The game as it runs, frame time from the clock. */
	public GameDriver() {
		this(GameActivity.class);
	}

	/** Fast: frames of a fixed 50 ms that don't sleep, for the jobs' tests. */
	public static GameDriver fast() {
		// As if a lucky reward had just been offered: none pops up for a minute, whatever ran before.
		try {
			// Writes the current time in seconds into the AdController singleton before the
			// activity exists, so reward state left by an earlier test in the same process cannot
			// trigger an offer.
			Field last = AdController.class.getDeclaredField("_lastShowLuckyRewardTime");
			last.setAccessible(true);
			last.setLong(AdController.getInstance(), System.currentTimeMillis() / 1000);
		} catch (ReflectiveOperationException e) {
			// A missing field fails the test at once instead of letting reward panels interrupt it
			// later.
			throw new AssertionError(e);
		}
		return new GameDriver(Fast.class);
	}

	public GameDriver(Class<? extends GameActivity> type) {
		// Robolectric's media player plays any music file as one second of sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Releases the SoundAdapter instance before setup, so the new activity does not start with
		// the instance an earlier driver left behind.
		SoundAdapter.releaseInstance();
		// Any subclass, Fast included, turns debug on, and only GameActivity itself turns it off;
		// it is static, so it stays as set until the next driver is built.
		AbstractContext.debug = type != GameActivity.class;
		// setup() runs the activity's create, start and resume before the surface calls below.
		controller = Robolectric.buildActivity(type).setup();
		activity = controller.get();
		// Focus and a surface sized to viewWidth by viewHeight, truncated to int, must be in place
		// before the first frame is drawn.
		activity.onWindowFocusChanged(true);
		activity.onSurfaceCreated(gl, null);
		activity.onSurfaceChanged(gl, (int) GameSettings.viewWidth, (int) GameSettings.viewHeight);
	}

	public GameDriver frames(int count) {
		for (int i = 0; i < count; i++) {
			activity.onDrawFrame(gl);
			// Idling after each frame runs what the frame posted to the main looper, so handlers
			// and media callbacks keep step with the frames.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return this;
	}

	/** Runs frames until the loading screen has handed over, for at most 20 seconds. */
	public GameDriver load() {
		// The limit is wall-clock time, not a frame count: when it passes, the loop just stops and
		// the caller's own asserts on screen() report the failure.
		long end = System.currentTimeMillis() + 20000;
		// A screen of -1 (no adapter yet) is treated like the loading screen.
		while ((screen() == AdapterConstants.LOADING_ADAPTER || screen() < 0) && System.currentTimeMillis() < end) {
			frames(1);
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Two more frames let the screen that took over draw before the caller looks at it.
		return frames(2);
	}

	/** Loads, and plays the cover's opening until its buttons show. */
	public GameDriver cover() {
		// Debug frames last a fixed 50 ms, so 80 of them cover 4 s of the cover's opening; at real
		// frame time 160 are run.
		return load().frames(AbstractContext.debug ? 80 : 160);
	}

	public GameDriver tap(float px, float py) {
		long t = SystemClock.uptimeMillis();
		// Down and up share one down time and one position, so the game sees a tap with no
		// movement.
		touch(MotionEvent.ACTION_DOWN, t, px, py);
		touch(MotionEvent.ACTION_UP, t, px, py);
		// Two frames let the game act on the touch before the caller checks.
		return frames(2);
	}

	private void touch(int action, long downTime, float px, float py) {
		MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, px, py, 0);
		activity.onTouchEvent(e);
		// Returns the event to MotionEvent's pool once the activity has handled it.
		e.recycle();
	}

	/** The pixel where the world point (x, y) shows. */
	public static float[] pixel(float x, float y) {
		// World coordinates have their origin at the screen centre with y up, while pixels start
		// top-left with y down, scaled by GameSettings.scale. For example, world (0, 0) maps to
		// (screenWidth/2 · scale, screenHeight/2 · scale).
		return new float[] { (x + GameConstant.screenWidth * 0.5f) * GameSettings.scale,
				(GameConstant.screenHeight * 0.5f - y) * GameSettings.scale };
	}

	public GameDriver back() {
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The up event is sent only when onKeyDown did not consume the key, so back is acted on at
		// most once.
		if (!activity.onKeyDown(KeyEvent.KEYCODE_BACK, down)) {
			activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		return frames(2);
	}

	public int screen() {
		// Gives -1 while no adapter is current, which load waits through.
		return activity._controller.getCurrentAdapter() == null ? -1 : activity._controller.getCurrentAdapter()._id;
	}

	public CoinsCounter coins() {
		return activity._context.getCoinsCounter();
	}

	public String status() {
		// One line, used for the run's printed output.
		return "screen " + screen() + ", coins " + coins().getRealCoins() + ", shells " + coins().getRealShells()
				+ ", level " + activity._controller.getLevel();
	}

	/** A private field of the game's own objects, for tests that look inside. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		// Walks up from the runtime class so that fields declared in superclasses are found; the
		// first class that declares the name wins.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				// The cast is unchecked: a wrong T shows up as a ClassCastException where the
				// caller uses the value, not here. Primitive fields come back boxed.
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		// Reached only when no class in the chain declares the name.
		throw new AssertionError("no field " + name);
	}
}
