/*
 * Takes a one-line snapshot of the player's state, restarts the activity, and compares the
 * snapshot from before and after. The first test starts from an empty coins file, then plays,
 * raises the gun, buys a bait, counts fish, spends coins past laser thresholds and turns sound
 * off. Every part of the snapshot except experience must differ from the fresh one; the activity
 * is then destroyed, a new one loaded, and the same snapshot expected. The second test edits the
 * store's JSON backup and expects the tool count in play to follow within a frame.
 */
package com.melverio.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melverio.fish.adapter.GameData;
import com.melverio.fish.diary.Data;
import com.melverio.fish.layer.TouchLayer;
import com.melverio.fish.task.FishTask;
import com.melverio.game.PrefferHelper;
import com.melverio.game.SoundManager;
import com.melverio.fish.tools.PropertyManager;
import com.melverio.game.view.AbstractDrawable;
import com.melverio.store.LocalStore;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What a player did is there again after the activity is closed and started anew. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PersistenceJobTest {

	/** Everything the restart must keep, side by side. */
	static String state(GameDriver game) {
		GameContext context = game.activity._context;
		int[] tools = new int[3];
		// Fills the three-slot array with the store's tool counts.
		context.getLocalStore().getToolCount(tools);
		ArrayList<String> task = new ArrayList<String>();
		((FishTask) GameDriver.field(GameDriver.field(game.activity._controller, "_taskAdapter"), "_task")).save(task);
		Data today = GameDriver.field(context, "_today");
		TouchLayer layer = GameDriver.field(game.activity._controller.getGame(), "_touchLayer");
		// Parts are joined with "; " so the test can compare them one at a time.
		return "coins " + game.coins().getRealCoins() + "; shells " + game.coins().getRealShells() + "; tools "
				+ Arrays.toString(tools) + "; exp " + context.getExperience() + "; used " + context.getCoinsUsed()
				+ "; gun " + layer.getGunIndex() + "; task " + task + "; today " + Arrays.toString(today._numbers)
				+ "; sound " + context.getSoundPreffer() + "; power " + context.getGameData().getPowerPercent();
	}

	@Test
	public void coinsStoreGameDataDiaryAndPreferencesSurviveARestart() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		PrefferHelper.putPreffer(app, "HAS_HELP_SHOWED", true);
		// a coins file cut short is passed over: the starting coins stay
		app.openFileOutput(GameContext.COINS_SAVE_NAME, Context.MODE_PRIVATE).close();
		GameDriver game = GameDriver.fast().cover().frames(40);
		// 500 is the starting coin count, and it stays because the empty file loads nothing.
		assertEquals(500, game.coins().getRealCoins());
		String fresh = state(game);

		// Start, two sea shots, then 60 frames with any lucky reward declined.
		PauseJobTest.play(game.tap(242, 301).tap(400, 150).tap(300, 200), 60);
		AbstractDrawable up = GameDriver.field(GameDriver.field(game.activity._controller.getGame(), "_gameui"), "_powerUpBt");
		float[] p = GameDriver.pixel(up.getPointAbsX(0.5f), up.getPointAbsY(0.5f));
		// Two taps on the power-up button, each followed by 30 frames for the gun change, move the
		// gun away from its fresh index.
		PauseJobTest.play(game.tap(p[0], p[1]), 30);
		PauseJobTest.play(game.tap(p[0], p[1]), 30);
		// a bait bought, and fish 4 (the first task's) caught twice
		assertEquals(LocalStore.SUCCESS, game.activity._context.getLocalStore().buyTools(1, 1, game.coins()));
		game.activity._context.countFish(4);
		game.activity._context.countFish(4);
		// coins enough for the laser twice: the power bar now fills to the third threshold
		GameData data = game.activity._context.getGameData();
		// Each costCoin is followed by update, so the game data handles one threshold at a time:
		// 3000, then 3150 more.
		data.costCoin(3000);
		data.update();
		data.costCoin(3150);
		data.update();
		// Back opens pause; music is turned off there, and menu returns to the cover before the
		// snapshot is taken.
		game.back();
		PauseJobTest.tapPause(game, "_musicbt");
		PauseJobTest.tapPause(game, "_menubt");
		String played = state(game);
		for (String part : played.split("; ")) {
			// experience comes only with a fish paid, which the shots may miss
			assertTrue(part + " changed in play", part.startsWith("exp") || !fresh.contains(part));
		}

		// Takes the activity through the full shutdown of a closed app before a new driver starts
		// from the same app storage.
		game.controller.pause().stop().destroy();
		// load, not cover, because the snapshot needs only the loaded state.
		GameDriver again = GameDriver.fast().load();
		assertEquals(played, state(again));
		// Even with sound off at restart, _sound is exactly a SoundManager, not a subclass.
		assertEquals(SoundManager.class, GameDriver.field(again.activity._context, "_sound").getClass());
		assertTrue(again.activity._context.hasShowHelp());
	}

	@Test
	public void toolsRestoredFromAJsonBackupShowInPlay() throws Exception {
		PrefferHelper.putPreffer(RuntimeEnvironment.getApplication(), "HAS_HELP_SHOWED", true);
		GameDriver game = GameDriver.fast().cover().tap(242, 301).frames(5);
		LocalStore store = game.activity._context.getLocalStore();
		JSONObject backup = store.toJson();
		// The bomb count in the backup's tools object is set to 7 before the backup is loaded back
		// into the store.
		backup.getJSONObject("tools").put("bomb", 7);
		store.initJson(backup);
		game.frames(1);
		PropertyManager tools = GameDriver.field(game.activity._controller.getGame(), "_propMgr");
		// The property manager's counts are indexed by LocalStore.TOOL_BOMB.
		assertEquals(7, ((int[]) GameDriver.field(tools, "_count"))[LocalStore.TOOL_BOMB]);
	}
}
