/*
 * Drives a started game for the sea-play tests. The constructor stores the help flag, seeds
 * RandomUtil and taps start on the cover. It then pulls the game adapter, its touch layer, the
 * game data and the live fish and net arrays out by field name. frames and tap move the game on
 * and then dismiss any lucky-reward screen, so callers keep playing on the game screen; drag,
 * waitFor and catchAt are built on them. The fish and net fields are the adapter's own arrays, so
 * their contents change as frames run.
 */
package com.melverio.fish;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.melverio.fish.adapter.AdapterConstants;
import com.melverio.fish.adapter.GameAdapter;
import com.melverio.fish.adapter.GameData;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.layer.TouchLayer;
import com.melverio.fish.view.Net;
import com.melverio.game.PrefferHelper;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.utils.RandomUtil;
import com.melverio.game.view.AbstractDrawable;

import java.util.Random;

import org.robolectric.RuntimeEnvironment;

/**
 * The game as the play, gun, tool and bonus tests play it: a returning player taps start on the
 * cover. A video ad is ready here, but GameDriver.fast starts the lucky reward's one-minute wait, and
 * frames close it with the back key if it comes.
 */
class SeaPlay {

	final GameDriver game;
	final GameAdapter adapter;
	final TouchLayer touch;
	final GameData data;
	final ArrayCacheable<Fish> fishes;
	final ArrayCacheable<Net> nets;

	SeaPlay(long seed) {
		// Stored before the game is built, as the returning player in the class comment.
		PrefferHelper.putPreffer(RuntimeEnvironment.getApplication(), "HAS_HELP_SHOWED", true);
		// Seeded before the game is created, so the game's random draws repeat from run to run for
		// one seed.
		RandomUtil._random = new Random(seed);
		game = GameDriver.fast().cover();
		game.tap(242, 301);
		adapter = (GameAdapter) game.activity._controller.getCurrentAdapter();
		touch = GameDriver.field(adapter, "_touchLayer");
		data = game.activity._context.getGameData();
		fishes = GameDriver.field(adapter, "_renderArray");
		nets = GameDriver.field(touch, "_netarray");
	}

	SeaPlay frames(int count) {
		// The offer is checked after each single frame rather than after the whole batch, so no
		// later frame runs on the offer screen.
		for (int i = 0; i < count; i++) {
			game.frames(1);
			closeOffer();
		}
		return this;
	}

	SeaPlay tap(float[] px) {
		game.tap(px[0], px[1]);
		closeOffer();
		return this;
	}

	private void closeOffer() {
		if (game.screen() == AdapterConstants.LUCKYREWARD_ADAPTER) {
			game.back();
		}
	}

	int screen() {
		return game.screen();
	}

	int coins() {
		return game.coins().getRealCoins();
	}

	/** Presses at from, moves halfway and on to to, and lifts there, a frame after each. */
	void drag(float[] from, float[] to) {
		touch(MotionEvent.ACTION_DOWN, from);
		touch(MotionEvent.ACTION_MOVE, new float[] { (from[0] + to[0]) / 2, (from[1] + to[1]) / 2 });
		touch(MotionEvent.ACTION_MOVE, to);
		touch(MotionEvent.ACTION_UP, to);
	}

	private void touch(int action, float[] px) {
		// Builds a one-pointer event whose down and event times are both now and hands it straight
		// to the activity. It recycles the event, then runs a frame, which also closes any offer,
		// so the game reacts before the next event.
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, px[0], px[1], 0);
		game.activity.onTouchEvent(e);
		e.recycle();
		frames(1);
	}

	/** The pixel of a drawable's centre. */
	static float[] at(AbstractDrawable d) {
		return GameDriver.pixel(d.getPointAbsX(0.5f), d.getPointAbsY(0.5f));
	}

	/** The pixel of the point (x, y) local to a panel whose parts are placed in its own space. */
	static float[] at(AbstractDrawable panel, float x, float y) {
		// panel._x and _y plus the relative offset turn a panel-local point into world
		// coordinates, which GameDriver.pixel then maps to the screen.
		return GameDriver.pixel(panel._x + panel.getPointRelX(x), panel._y + panel.getPointRelY(y));
	}

	/** The first active fish of the kind that swims in, within the given frames. */
	Fish waitFor(int id, int maxFrames) {
		for (int i = 0; i < maxFrames; i++) {
			// Every fish in the array is scanned before each frame; one that matches the id but is
			// inactive is passed over.
			for (Fish fish : fishes) {
				if (fish.getConfig()._id == id && fish.isActive()) {
					return fish;
				}
			}
			frames(1);
		}
		// Reached after maxFrames frames with no match; the message carries the game's status.
		throw new AssertionError("no fish " + id + " came: " + game.status());
	}

	/**
	 * Holds the fish at the world point (x, y) and fires a net there whenever none is in flight,
	 * until a net catches it; returns the shots fired.
	 */
	int catchAt(Fish fish, float x, float y, int maxShots) {
		int shots = 0;
		while (!fish.hasCaught()) {
			// A shot is fired only when the nets array is empty, so at most one net is in flight.
			// Only fired taps count toward maxShots; frames spent waiting between shots do not.
			if (nets.size() == 0) {
				if (++shots > maxShots) {
					throw new AssertionError("not caught in " + maxShots + " shots: " + game.status());
				}
				tap(GameDriver.pixel(x, y));
			}
			// The fish is pinned every frame, after the tap as well, so its own movement never
			// takes it away from where the net lands.
			fish._x = x;
			fish._y = y;
			frames(1);
		}
		return shots;
	}
}
