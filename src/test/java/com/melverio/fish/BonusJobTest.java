/*
 * Plays a seeded SeaPlay(13) game through both bonus rounds and checks that each pays its prize as
 * coins and as the same amount of experience, then returns to the game screen. It taps
 * _poserDownBt and tops up 3000 coins, then catches the shark to open the wheel and the mermaid to
 * open the boxes. Private fields read through GameDriver.field supply the buttons, the wheel
 * state, the paid prize and the box layout. Most wait loops are capped, so a stuck round fails its
 * assert instead of hanging; the wait for STATUS_CHANGING has no cap.
 */
package com.melverio.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melverio.fish.adapter.AdapterConstants;
import com.melverio.fish.adapter.BonusSeaMaiden;
import com.melverio.fish.ui.GameUi;
import com.melverio.fish.view.Turntable;
import com.melverio.game.view.AbstractDrawable;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Bonus rounds: the shark opens the wheel, the mermaid the boxes; each pays and goes back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class BonusJobTest {

	@Test
	public void sharkSpinsTheWheelAndMermaidOpensABoxEachPayingItsPrize() {
		SeaPlay play = new SeaPlay(13);
		GameUi ui = GameDriver.field(play.adapter, "_gameui");
		play.tap(SeaPlay.at((AbstractDrawable) GameDriver.field(ui, "_poserDownBt"))).frames(20);
		play.game.coins().chargeCoins(3000);

		// The caught shark opens the wheel; back does not leave it, nor does stop before full
		// speed stop it.
		play.catchAt(play.waitFor(11, 20000), 0, 60, 400);
		// The catch switches screens within up to 100 frames; the same wait is used for the
		// mermaid.
		for (int i = 0; i < 100 && play.screen() == AdapterConstants.GAME_ADAPTER; i++) {
			play.frames(1);
		}
		assertEquals(AdapterConstants.GAME_BONUS_SHARK, play.screen());
		Object shark = play.game.activity._controller.getCurrentAdapter();
		AbstractDrawable panel = GameDriver.field(shark, "_background");
		AbstractDrawable spin = GameDriver.field(shark, "_spinBt");
		// The spin button's centre in the button's own coordinates, handed with its panel to
		// SeaPlay.at to get the screen point.
		float[] button = SeaPlay.at(panel, spin.getPointAbsX(0.5f), spin.getPointAbsY(0.5f));
		Turntable wheel = GameDriver.field(shark, "_turntitle");
		play.game.back();
		assertEquals(AdapterConstants.GAME_BONUS_SHARK, play.screen());
		// The first tap starts the wheel and the second asks it to stop early. Because the wheel
		// is then neither at its initial state nor at full speed, that early stop was ignored.
		play.game.tap(button[0], button[1]).tap(button[0], button[1]);
		assertTrue(!wheel.isInit() && !wheel.isMaxSpeed());
		// Up to 200 frames for the wheel to reach full speed.
		for (int i = 0; i < 200 && !wheel.isMaxSpeed(); i++) {
			play.game.frames(1);
		}
		// Stopped at full speed, it slows down and pays the prize where it stands.
		int coins = play.coins();
		long exp = play.data.getExp();
		// A stop at full speed is accepted. Up to 500 frames let the wheel slow down, pay out and
		// leave the shark screen.
		play.game.tap(button[0], button[1]);
		for (int i = 0; i < 500 && play.screen() == AdapterConstants.GAME_BONUS_SHARK; i++) {
			play.game.frames(1);
		}
		assertEquals(AdapterConstants.GAME_ADAPTER, play.screen());
		int prize = GameDriver.field(shark, "_bonus");
		// The paid amount read from _bonus must be one of the six wheel values, and coins and
		// experience both rise by exactly that amount.
		assertTrue(Arrays.asList(100, 150, 180, 300, 400, 500).contains(prize));
		assertEquals(prize, play.coins() - coins);
		assertEquals(prize, play.data.getExp() - exp);

		// The caught mermaid opens the boxes: a tap while they shuffle picks none; the box the
		// big prize went to pays 600.
		play.catchAt(play.waitFor(9, 20000), 0, 60, 400);
		for (int i = 0; i < 100 && play.screen() == AdapterConstants.GAME_ADAPTER; i++) {
			play.frames(1);
		}
		assertEquals(AdapterConstants.GAME_BONUS_SEAMAIDEN, play.screen());
		BonusSeaMaiden boxes = (BonusSeaMaiden) play.game.activity._controller.getCurrentAdapter();
		panel = GameDriver.field(boxes, "_background");
		// Waits without a frame cap until the boxes start shuffling.
		while ((Integer) GameDriver.field(boxes, "_status") != BonusSeaMaiden.STATUS_CHANGING) {
			play.game.frames(1);
		}
		// _endIndex picks one box in a grid of two per row: column big % 2 steps 185 right and row
		// 1 - big / 2 steps 148, plus 57 on each axis. For example, big 3 gives column 1 and row
		// 0, so the point is BOX_STARTX+242, BOX_STARTY+57.
		int big = GameDriver.field(boxes, "_endIndex");
		float[] box = SeaPlay.at(panel, BonusSeaMaiden.BOX_STARTX + 185 * (big % 2) + 57,
				BonusSeaMaiden.BOX_STARTY + 148 * (1 - big / 2) + 57);
		play.game.tap(box[0], box[1]);
		// Still STATUS_CHANGING after the tap, so a tap during the shuffle picks no box.
		assertEquals(BonusSeaMaiden.STATUS_CHANGING, (int) (Integer) GameDriver.field(boxes, "_status"));
		// Up to 1000 frames for the boxes to settle into STATUS_NORMAL, when a tap counts as a
		// pick.
		for (int i = 0; i < 1000 && (Integer) GameDriver.field(boxes, "_status") != BonusSeaMaiden.STATUS_NORMAL; i++) {
			play.game.frames(1);
		}
		coins = play.coins();
		exp = play.data.getExp();
		play.game.tap(box[0], box[1]);
		for (int i = 0; i < 500 && play.screen() == AdapterConstants.GAME_BONUS_SEAMAIDEN; i++) {
			play.game.frames(1);
		}
		assertEquals(AdapterConstants.GAME_ADAPTER, play.screen());
		// The big-prize box pays 600 coins and 600 experience.
		assertEquals(600, play.coins() - coins);
		assertEquals(600, play.data.getExp() - exp);
	}
}
