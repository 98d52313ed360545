/*
 * Plays one saved task to its end and on into the next. The help flag, a saved task and a ui.data
 * with 2999 coins spent are stored before the game starts. The test reads the task's goals by
 * field name and checks each counter after the shot, laser, further shots and tool drags that feed
 * it. It then checks the task index and saved string for task 1, the reward shells flying from the
 * tip, and a catch counted by the new goal. Helpers send raw touch events, drag tools from the bar
 * and find fish on screen.
 */
package com.melverio.fish;

import static com.melverio.fish.ShopJobTest.at;
import static com.melverio.fish.ShopJobTest.part;
import static com.melverio.fish.ShopJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.melverio.fish.adapter.AdapterConstants;
import com.melverio.fish.adapter.GameAdapter;
import com.melverio.fish.adapter.GameData;
import com.melverio.fish.adapter.TaskAdapter;
import com.melverio.fish.archive.ArchiveUtil;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.task.FishTarget;
import com.melverio.fish.task.FishTask;
import com.melverio.fish.ui.GunController;
import com.melverio.fish.view.IconAnima;
import com.melverio.fish.view.TaskFinishTip;
import com.melverio.game.PrefferHelper;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.utils.RandomUtil;
import com.melverio.game.view.AbstractDrawable;
import com.melverio.store.LocalStore;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Tasks, as a returning player with a saved task plays toward its goals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TaskJobTest {

	static void touch(GameDriver game, int action, float px, float py) {
		// Builds the same one-pointer event as SeaPlay.touch, but follows it with a plain frame,
		// so an offer screen is not closed here.
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, px, py, 0);
		game.activity.onTouchEvent(e);
		e.recycle();
		game.frames(1);
	}

	/** Drags tool n (0 bomb, 1 bait, 2 light bomb) from the tools bar into the sea. */
	static void useTool(GameDriver game, int n) {
		AbstractDrawable bar = GameDriver.field(game.activity._controller.getGame(), "_propMgr");
		// Icons sit 80 apart in the bar's local space, starting 40 in: for n = 2 the point is
		// (200, 40), mapped through the bar into world space.
		float[] icon = GameDriver.pixel(bar._x + bar.getPointRelX(40 + 80 * n), bar._y + bar.getPointRelY(40));
		touch(game, MotionEvent.ACTION_DOWN, icon[0], icon[1]);
		// The drag first moves 60 pixels down the screen, then on to the sea point (400, 200), and
		// lifts there.
		touch(game, MotionEvent.ACTION_MOVE, icon[0], icon[1] + 60);
		touch(game, MotionEvent.ACTION_MOVE, 400, 200);
		touch(game, MotionEvent.ACTION_UP, 400, 200);
	}

	/** The first shown fish of the kind away from the screen's edges, or null. */
	static Fish fish(GameAdapter adapter, int kind) {
		ArrayCacheable<Fish> fishes = GameDriver.field(adapter, "_fishsnap");
		for (Fish f : fishes) {
			// Only world positions with |x| < 360 and -140 < y < 180 pass: a fish of the kind at
			// (350, 179) is returned, one at (-360, 0) is not.
			if (f.getConfig()._id == kind && Math.abs(f._x) < 360 && f._y > -140 && f._y < 180) {
				return f;
			}
		}
		return null;
	}

	/** A frame of play; a lucky-reward offer on the way is declined with the back key. */
	static void play(GameDriver game) {
		game.frames(1);
		if (game.screen() == AdapterConstants.LUCKYREWARD_ADAPTER) {
			game.back();
		}
	}

	static int current(FishTarget goal) {
		// Read by field name; the value is the goal's progress count.
		return GameDriver.field(goal, "_current");
	}

	@Test
	public void goalsCountCoinsToolsLaserAndCatchesAndAFinishedTaskPaysAndMovesOn() throws Exception {
		// Seed 7 fixes the game's random draws, so the fish the last loop waits for come the same
		// way on every run.
		RandomUtil._random = new Random(7);
		Context app = RuntimeEnvironment.getApplication();
		PrefferHelper.putPreffer(app, "HAS_HELP_SHOWED", true);
		// A saved task (FishTask.save's order): 2 shells for spending 3 coins, using 1 bomb and 1 laser.
		PrefferHelper.putPrefferStr(app, "$SAVED_TASK", "0,2,false,1,0,3,2,0,1,0,5,0,1");
		// and a laser bar one coin short of full
		GameData data = new GameData();
		// Saved as ui.data before the game is created.
		data.costCoin(2999);
		ArchiveUtil.saveData(data, app, "ui.data");
		GameDriver game = GameDriver.fast().cover().tap(242, 301);
		GameAdapter adapter = game.activity._controller.getGame();
		TaskAdapter tasks = GameDriver.field(game.activity._controller, "_taskAdapter");
		FishTarget[] goals = ((FishTask) GameDriver.field(tasks, "_task")).getTargets();
		GunController gun = GameDriver.field(GameDriver.field(adapter, "_touchLayer"), "_gun");

		// The task button shows the task; OK goes back.
		tap(game, at(part(GameDriver.field(adapter, "_gameui"), "_taskButton")));
		assertEquals(AdapterConstants.TASK_ADAPTER, game.screen());
		AbstractDrawable panel = GameDriver.field(tasks, "_background");
		tap(game, at(panel, part(tasks, "_okBt")));
		assertEquals(AdapterConstants.GAME_ADAPTER, game.screen());

		// A shot fills the bar; once the laser is up, a tap fires it.
		game.tap(400, 150);
		// The first shot counts one coin toward the spend goal.
		assertEquals(1, current(goals[0]));
		// Up to 200 frames for the laser to become ready, declining offers along the way.
		for (int i = 0; i < 200 && !gun.isLaserReady(); i++) {
			play(game);
		}
		game.tap(400, 100);
		// Firing the laser counts goal 2 and spends no coin, so goal 0 stays at 1.
		assertEquals(1, current(goals[2]));
		assertEquals(1, current(goals[0]));
		// Waits up to 400 frames for the ordinary gun to be active again, then fires two more
		// shots that bring the spent coins to 3.
		for (int i = 0; i < 400 && !gun.isActive(); i++) {
			play(game);
		}
		game.tap(400, 150).tap(400, 150);
		assertEquals(3, current(goals[0]));

		// A bait is not the bomb the goal asks for; a bomb is, and finishes the task.
		LocalStore store = game.activity._context.getLocalStore();
		useTool(game, LocalStore.TOOL_BAIT);
		// The bait drag used one of the 3 baits and left the bomb goal at 0.
		assertEquals(2, store.getToolCount(LocalStore.TOOL_BAIT));
		assertEquals(0, current(goals[1]));
		int shells = game.coins().getRealShells();
		useTool(game, LocalStore.TOOL_BOMB);
		assertEquals(2, store.getToolCount(LocalStore.TOOL_BOMB));
		assertEquals(1, current(goals[1]));
		// The bomb completes the last goal, and the task's 2 shells are granted at once.
		assertEquals(shells + 2, game.coins().getRealShells());

		// It moves on to task 1 (catch 30 of fish 0, for 100 coins), kept in the preferences.
		assertEquals(1, PrefferHelper.getPreffer(app, "TASK_INDEX", 0));
		assertEquals("100,0,true,0,0,30,0", PrefferHelper.getPrefferStr(app, "$SAVED_TASK"));
		// The tip shows the reward; then its shells fly from the tip's icon.
		TaskFinishTip tip = GameDriver.field(adapter, "_taskTip");
		ArrayCacheable<IconAnima> flying = GameDriver.field(GameDriver.field(adapter, "_coinsAnima"), "_iconShowing");
		IconAnima shell = null;
		// Scans the flying icons once a frame for up to 200 frames, stopping once a shell icon has
		// been seen.
		for (int i = 0; i < 200 && shell == null; i++) {
			play(game);
			for (IconAnima icon : flying) {
				if (icon._type == IconAnima.TYPE_SHELL) {
					shell = icon;
				}
			}
		}
		assertNotNull(shell);
		assertEquals(2, shell._shells);
		// The shell's flight line begins at the tip's icon, within 0.01.
		assertEquals(tip.getIconX(), (float) GameDriver.field(shell._line, "_beginx"), 0.01f);
		assertEquals(tip.getIconY(), (float) GameDriver.field(shell._line, "_beginy"), 0.01f);

		// The new task counts catches of its fish.
		FishTarget catches = ((FishTask) GameDriver.field(tasks, "_task")).getTargets()[0];
		// Each round taps the first matching fish, if one is on screen, then plays 8 frames; there
		// are at most 300 rounds.
		for (int i = 0; i < 300 && current(catches) == 0; i++) {
			Fish target = fish(adapter, 0);
			if (target != null) {
				float[] px = GameDriver.pixel(target._x, target._y);
				game.tap(px[0], px[1]);
			}
			for (int f = 0; f < 8; f++) {
				play(game);
			}
		}
		assertTrue(game.status(), current(catches) > 0);
	}
}
