/*
 * Plays a SeaPlay game and reaches its gun controller and power buttons by reflection, measuring
 * each gun's cost as the coins lost to one net fired into the sea. It steps the power buttons up
 * and down through the guns, then books spent coins until the laser takes over from the normal
 * gun. Two fish are placed on and off the beam's line to check what it catches. Finally it waits
 * for the earlier gun to come back.
 */
package com.melverio.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melverio.fish.fishes.Fish;
import com.melverio.fish.ui.GameUi;
import com.melverio.fish.ui.GunController;
import com.melverio.game.view.AbstractDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Guns: the power buttons change the gun and its cost; coins spent charge the laser. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GunsJobTest {

	/**
	 * Screen pixels inside the sea, where a tap fires a net once the gun is ready.
	 */
	static final float[] SEA = { 400, 150 };

	@Test
	public void powerButtonsChangeGunAndCostAndSpentCoinsChargeTheLaser() {
		SeaPlay play = new SeaPlay(5);
		GunController gun = GameDriver.field(play.touch, "_gun");
		GameUi ui = GameDriver.field(play.adapter, "_gameui");
		// Button positions come from the drawables themselves, so they follow the layout.
		float[] down = SeaPlay.at((AbstractDrawable) GameDriver.field(ui, "_poserDownBt"));
		float[] up = SeaPlay.at((AbstractDrawable) GameDriver.field(ui, "_powerUpBt"));

		// Up: gun 2 costs 2 coins a net. Two quick presses while it changes count once, and a
		// tap in the sea meanwhile fires nothing.
		play.tap(up).frames(20);
		assertEquals(2, shotCost(play));
		play.tap(up).tap(up);
		// Taken after the two quick presses, so the sea tap that follows must leave the count
		// unchanged while the gun is changing.
		int coins = play.coins();
		play.tap(SEA).frames(20);
		assertEquals(coins, play.coins());
		assertEquals(2, gun.getGunIndex());
		// Index 2 costs 3, index 1 cost 2 above, and index 0 costs 1 below: a net costs the gun
		// index plus one.
		assertEquals(3, shotCost(play));

		// Down past the first gun comes round to the last of the seven, and up back to the first.
		play.tap(down).frames(20).tap(down).frames(20).tap(down).frames(20);
		assertEquals(7, shotCost(play));
		play.tap(up).frames(20);
		assertEquals(1, shotCost(play));
		// Leaves index 6 selected; the laser must hand back this gun when it is done.
		play.tap(down).frames(20);

		// 3000 coins spent charge the laser (the first 2980 are booked as shots book them, the
		// rest spent on nets): the normal gun gives way to it.
		play.data.costCoin(2980 - (int) play.data.getCoinsUsed());
		int shots = 0;
		while (gun.isActive() && shots++ < 5) {
			play.tap(SEA);
		}
		assertEquals(3, shots);
		assertFalse(gun.isActive());
		// Up to 100 frames for the laser to become ready after the normal gun gives way.
		for (int i = 0; i < 100 && !gun.isLaserReady(); i++) {
			play.frames(1);
		}
		assertTrue(gun.isLaserReady());

		// A tap fires it, for no coins, along the line to the tap: fish in the beam are caught,
		// fish off it are not. Then the gun that was there comes back.
		Fish hit = null, missed = null;
		// Takes the first two active fish whose config id is below 9.
		for (Fish fish : play.fishes) {
			if (fish.isActive() && fish.getConfig()._id < 9) {
				if (hit == null) {
					hit = fish;
				} else {
					missed = fish;
					break;
				}
			}
		}
		// Both fish are moved to y -100: one at x 300, where the tap aims, and one at the opposite
		// x -300.
		hit._x = 300;
		hit._y = -100;
		missed._x = -300;
		missed._y = -100;
		coins = play.coins();
		play.tap(GameDriver.pixel(300, -100));
		assertTrue(gun.isLaserActive());
		assertEquals(coins, play.coins());
		assertTrue(hit.hasCaught());
		assertFalse(missed.hasCaught());
		for (int i = 0; i < 200 && !gun.isActive(); i++) {
			play.frames(1);
		}
		// Up to 200 frames for the laser to finish; the gun comes back at index 6, costing 7 as
		// before.
		assertEquals(6, gun.getGunIndex());
		assertEquals(7, shotCost(play));
	}

	/** The coins a net into the sea costs, once the gun is ready. */
	static int shotCost(SeaPlay play) {
		// Measured as a difference, so it is 0 when the tap fires nothing, for example while the
		// gun is changing.
		int coins = play.coins();
		play.tap(SEA);
		return coins - play.coins();
	}
}
