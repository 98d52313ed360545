/*
 * Exercises the diary and the share panel through GameDriver on an 800x480 screen. start skips the
 * help and opens the cover. catchFish taps the first drawn fish until GameContext's _today record
 * changes. shown and record flatten what the diary displays and what Data holds into
 * "date,n,n,..." strings, so the two compare as text. The diary test covers the day boundary, a
 * midnight rollover forced by rewinding _today, day paging and the diary snapshot. The share test
 * covers the panel's draw calls, balanced matrix pushes and pops, and the PNG files its save and
 * share buttons write.
 */
package com.melverio.fish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.melverio.fish.adapter.AdapterConstants;
import com.melverio.fish.adapter.ShareAdapter;
import com.melverio.fish.diary.Data;
import com.melverio.fish.diary.Record;
import com.melverio.fish.fishes.Fish;
import com.melverio.game.PrefferHelper;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.view.AbstractDrawable;
import com.melverio.game.view.TextFrame;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The diary (catches per fish per day, day paging, snapshot) and the share panel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class DiaryShareJobTest {

	private static GameDriver start() {
		PrefferHelper.putPreffer(RuntimeEnvironment.getApplication(), "HAS_HELP_SHOWED", true);
		return GameDriver.fast().cover();
	}

	/** Fires at fish until the day's record changes (other screens backed out of). */
	private static void catchFish(GameDriver game, Data today) {
		String before = record(today);
		// The game adapter's _renderArray holds the fish being drawn; only the first of them is
		// aimed at.
		ArrayCacheable<Fish> fish = GameDriver.field(GameDriver.field(game.activity._controller, "_gameAdpater"),
				"_renderArray");
		// Up to 600 rounds of three frames each; the day's record string changing is what counts
		// as a catch.
		for (int i = 0; i < 600 && record(today).equals(before); i++) {
			// Any screen other than the game is left with back before aiming again.
			if (game.screen() != AdapterConstants.GAME_ADAPTER) {
				game.back();
			} else if (fish.size() > 0) {
				float[] p = GameDriver.pixel(fish.get(0)._x, fish.get(0)._y);
				// Taps only when the fish is well inside the screen: 50 px in from each side and
				// clear of the top 80 and bottom 80 px. For example, a fish at (30, 200) is
				// skipped.
				if (p[0] > 50 && p[0] < 750 && p[1] > 80 && p[1] < 400) {
					game.tap(p[0], p[1]);
				}
			}
			game.frames(3);
		}
		assertTrue("a fish was caught", !record(today).equals(before));
	}

	private static int sum(int[] numbers) {
		int s = 0;
		for (int n : numbers) {
			s += n;
		}
		return s;
	}

	/** The counts the diary's cells show, and its date. */
	private static String shown(Object diary) {
		// Cells come from the diary's _dataDrawable and the date from its _date TextFrame. Today
		// with nothing caught gives the date followed by thirteen zeros.
		Object drawable = GameDriver.field(diary, "_dataDrawable");
		Record[] cells = GameDriver.field(drawable, "_allcells");
		StringBuilder s = new StringBuilder(GameDriver.<String>field(GameDriver.<TextFrame>field(diary, "_date"), "_str"));
		for (Record cell : cells) {
			s.append(',').append(cell._number._number);
		}
		return s.toString();
	}

	private static String record(Data d) {
		StringBuilder s = new StringBuilder(d.getDate());
		for (int n : d._numbers) {
			s.append(',').append(n);
		}
		return s.toString();
	}

	/** The file is a PNG of the screen's size. */
	private static void assertPng(File file) throws IOException {
		// Only the first four bytes are checked against the start of the PNG signature, then the
		// whole file must decode to 800x480, the test screen's size.
		byte[] magic = new byte[4];
		try (FileInputStream in = new FileInputStream(file)) {
			assertEquals(4, in.read(magic));
		}
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, magic);
		Bitmap image = BitmapFactory.decodeFile(file.getPath());
		assertEquals(800, image.getWidth());
		assertEquals(480, image.getHeight());
	}

	@Test
	public void diaryRecordsCatchesPerDayRollsOverAtMidnightPagesAndSavesASnapshot() throws IOException {
		GameDriver game = start();
		Object diary = GameDriver.field(game.activity._controller, "_diaryAdapter");
		// _today is the live Data the game counts catches into; the test later edits its fields
		// directly to fake a day change.
		Data today = GameDriver.field(game.activity._context, "_today");
		String date = today.getDate();
		long midnight = today._dayEnds;
		Calendar c = Calendar.getInstance();
		// getDate writes year/month/day with the month counted from 1 and no zero padding.
		assertEquals(c.get(Calendar.YEAR) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DATE), date);
		// Builds the next local midnight in milliseconds, which _dayEnds must equal.
		c.add(Calendar.DATE, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		assertEquals("the day ends at midnight", c.getTimeInMillis(), midnight);

		// A first run: the diary shows today with nothing caught; there is no previous day to go to.
		game.tap(485, 354).frames(3);
		assertEquals(AdapterConstants.DIARY_ADAPTER, game.screen());
		assertEquals(date + ",0,0,0,0,0,0,0,0,0,0,0,0,0", shown(diary));
		// On a first run the previous-day tap leaves the same day showing.
		game.tap(52, 38).frames(3);
		assertEquals(date + ",0,0,0,0,0,0,0,0,0,0,0,0,0", shown(diary));
		// This tap writes the diary snapshot under external storage.
		game.tap(400, 420).frames(2);
		assertPng(new File(Environment.getExternalStorageDirectory(), "melverio/fish_sharediary.png"));
		// Closes the diary; the 80 frames let the cover reopen.
		game.tap(765, 29).frames(80);
		assertEquals(AdapterConstants.COVER_ADAPTER, game.screen());

		// Catches of the day before midnight, then one after it.
		game.tap(242, 301).frames(20);
		// The first catches are counted into the real today.
		catchFish(game, today);
		// Rewinds _today by a day: _dayEnds becomes today's 00:00 and the date becomes
		// yesterday's. The record therefore claims to be yesterday's and is already over, so the
		// next catch must roll the day over.
		c.setTimeInMillis(midnight);
		c.add(Calendar.DATE, -1);
		today._dayEnds = c.getTimeInMillis();
		c.add(Calendar.DATE, -1);
		today._year = c.get(Calendar.YEAR);
		today._month = c.get(Calendar.MONTH) + 1;
		today._day = c.get(Calendar.DATE);
		// Taken before the rollover, this string is the first catches under yesterday's date,
		// which the diary must show when paging back.
		String yesterday = record(today);
		catchFish(game, today);
		// After the rollover, the date and _dayEnds are today's again and the new catch is counted
		// in the fresh record.
		assertEquals(date, today.getDate());
		assertEquals(midnight, today._dayEnds);
		assertTrue(sum(today._numbers) > 0);
		String todays = record(today);

		// Pause saves; the menu button goes back to the cover, then the diary pages by day.
		game.back();
		assertEquals(AdapterConstants.PAUSE_ADAPTER, game.screen());
		// The pause's buttons are drawn turned 7 degrees about its button origin.
		Object pause = GameDriver.field(game.activity._controller, "_pauseAdapter");
		AbstractDrawable menu = GameDriver.field(pause, "_menubt");
		// The tap point turns the button centre (x, y) by 7 degrees, to x cos r - y sin r and x
		// sin r + y cos r, then adds _btoffsetx and _btoffsety before GameDriver.pixel maps it to
		// the screen.
		double r = Math.toRadians(7), x = menu.getPointAbsX(0.5f), y = menu.getPointAbsY(0.5f);
		float[] p = GameDriver.pixel((float) (GameDriver.<Float>field(pause, "_btoffsetx") + x * Math.cos(r) - y * Math.sin(r)),
				(float) (GameDriver.<Float>field(pause, "_btoffsety") + x * Math.sin(r) + y * Math.cos(r)));
		game.tap(p[0], p[1]).frames(80);
		assertEquals(AdapterConstants.COVER_ADAPTER, game.screen());
		// The diary opens on the last day (the first visit's refused previous-day tap is not left pending).
		game.tap(485, 354).frames(3);
		assertEquals(AdapterConstants.DIARY_ADAPTER, game.screen());
		assertEquals(todays, shown(diary));
		// Paging back shows yesterday. A further back tap stays there because no earlier day
		// exists, and 236,38 pages forward to today again.
		game.tap(52, 38).frames(3);
		assertEquals(yesterday, shown(diary));
		game.tap(52, 38).frames(3);
		assertEquals(yesterday, shown(diary));
		game.tap(236, 38).frames(3);
		assertEquals(todays, shown(diary));
		game.back();
		assertEquals(AdapterConstants.COVER_ADAPTER, game.screen());
	}

	/** glPushMatrix calls not matched by glPopMatrix over ten frames. */
	static int unpopped(GameDriver game) {
		// Push count minus pop count, taken before and after ten frames. A nonzero result means
		// the current screen leaves matrices pushed on each frame.
		int before = game.stub.count("glPushMatrix") - game.stub.count("glPopMatrix");
		game.frames(10);
		return game.stub.count("glPushMatrix") - game.stub.count("glPopMatrix") - before;
	}

	@Test
	public void sharePanelFromTheGameWritesTheScreenshotAsPng() throws IOException {
		GameDriver game = start().tap(242, 301).frames(20);
		assertEquals(AdapterConstants.GAME_ADAPTER, game.screen());
		// The screenshot area at the top right opens the panel; its buttons sit on its background.
		game.tap(653, 21);
		assertEquals(AdapterConstants.SHARE_ADAPTER, game.screen());
		assertEquals("the panel pops what it pushes", 0, unpopped(game));
		ShareAdapter panel = GameDriver.field(game.activity._controller, "_sharepanel");
		// Counts glDrawElements for one full frame and then for rendering only the inner content.
		// The difference, 5, is the panel's own draws.
		int before = game.stub.count("glDrawElements");
		game.frames(1);
		int frame = game.stub.count("glDrawElements") - before;
		panel.getInner().render(game.gl);
		int inner = game.stub.count("glDrawElements") - before - frame;
		assertEquals("background, frame, save, share and X", 5, frame - inner);
		AbstractDrawable bg = GameDriver.field(panel, "_background");
		// Button points are offsets from the background's origin: save at 179,96, share at 466,96
		// and close at 620,377.
		float[] save = GameDriver.pixel(bg._x + 179, bg._y + 96);
		float[] share = GameDriver.pixel(bg._x + 466, bg._y + 96);
		float[] close = GameDriver.pixel(bg._x + 620, bg._y + 377);
		File dir = Environment.getExternalStorageDirectory();

		// Saving where the folder can't be made keeps the panel open; once it can, the PNG is written.
		File blocker = new File(dir, "gamesnaps");
		// A plain file named gamesnaps stops the folder from being made, so the save fails and the
		// panel stays open.
		assertTrue(blocker.createNewFile());
		game.tap(save[0], save[1]);
		assertEquals(AdapterConstants.SHARE_ADAPTER, game.screen());
		assertTrue(blocker.delete());
		// Once the blocker is gone, one frame is enough without another tap: the save goes
		// through, closes the panel and writes fish_snap.png.
		game.frames(1);
		assertEquals(AdapterConstants.GAME_ADAPTER, game.screen());
		assertPng(new File(dir, "gamesnaps/fish_snap.png"));

		// Share writes fish_sharetemp.png in the same folder and returns to the game.
		game.tap(653, 21).tap(share[0], share[1]);
		assertEquals(AdapterConstants.GAME_ADAPTER, game.screen());
		assertPng(new File(dir, "gamesnaps/fish_sharetemp.png"));

		game.tap(653, 21).tap(close[0], close[1]);
		assertEquals(AdapterConstants.GAME_ADAPTER, game.screen());
		// Back closes the panel just as the X does.
		game.tap(653, 21).back();
		assertEquals(AdapterConstants.GAME_ADAPTER, game.screen());
	}
}
