/*
 * Plays one SeaPlay session with seed 11 to check the three tools. Tool counts in LocalStore start
 * at 3 each. A bomb dragged onto a pinned fish catches it, and bait and light bomb mark a nearby
 * fish with their tool index. Bomb drags place nothing once the count reaches 0, and a fish
 * carrying a light bomb adds one when caught. Counts are read straight from the store after each
 * step.
 */
package com.melverio.fish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melverio.fish.fishes.Fish;
import com.melverio.fish.tools.Property;
import com.melverio.fish.tools.PropertyManager;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.store.LocalStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tools: bomb, bait and light bomb dragged onto the sea act on fish; caught fish give tools. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ToolsJobTest {

	@Test
	public void toolsDraggedOntoTheSeaActAndCountDownAndCaughtFishGiveTools() {
		SeaPlay play = new SeaPlay(11);
		PropertyManager tools = GameDriver.field(play.adapter, "_propMgr");
		ArrayCacheable<Property> placed = GameDriver.field(tools, "_all");
		LocalStore store = play.game.activity._context.getLocalStore();
		// Indexed by tool: 0 bomb, 1 bait, 2 light bomb, as TaskJobTest.useTool numbers them.
		int[] count = new int[3];
		store.getToolCount(count);
		assertArrayEquals(new int[] { 3, 3, 3 }, count);
		play.frames(40);

		// A bomb dragged from its icon onto a fish catches it.
		Fish fish = swimmer(play);
		// Pinned at (-150, 0), where the bomb is dropped, and held there every frame until caught.
		fish._x = -150;
		fish._y = 0;
		play.drag(icon(tools, 0), GameDriver.pixel(-150, 0));
		store.getToolCount(count);
		assertArrayEquals(new int[] { 2, 3, 3 }, count);
		for (int i = 0; i < 60 && !fish.hasCaught(); i++) {
			fish._x = -150;
			fish._y = 0;
			play.frames(1);
		}
		assertTrue(fish.hasCaught());

		// Bait lures the fish near it; the light bomb stuns them.
		for (int tool = 1; tool < 3; tool++) {
			fish = swimmer(play);
			// Bait goes to x 150 and the light bomb to x 0, both at y -50.
			fish._x = 150 * (2 - tool);
			fish._y = -50;
			play.drag(icon(tools, tool), GameDriver.pixel(fish._x, fish._y));
			// Waits up to 30 frames for the fish's _toolId to equal the tool's index.
			for (int i = 0; i < 30 && fish._toolId != tool; i++) {
				play.frames(1);
			}
			assertEquals(tool, fish._toolId);
		}
		store.getToolCount(count);
		assertArrayEquals(new int[] { 2, 2, 2 }, count);

		// With no bombs left, a drag from the bomb icon places none.
		play.drag(icon(tools, 0), GameDriver.pixel(0, 0));
		play.drag(icon(tools, 0), GameDriver.pixel(0, 0));
		play.frames(100);
		play.drag(icon(tools, 0), GameDriver.pixel(0, 0));
		store.getToolCount(count);
		assertEquals(0, count[0]);
		for (Property tool : placed) {
			assertTrue(tool._id != 0);
		}

		// A fish that carries a tool (bonus scenes hand some out) gives it when caught.
		store.getToolCount(count);
		fish = swimmer(play);
		fish.addTool(LocalStore.TOOL_LBOMB);
		play.catchAt(fish, 0, 60, 300);
		play.frames(100);
		int[] after = new int[3];
		store.getToolCount(after);
		// Only the light bomb count rises by one; count holds the totals read just before the
		// catch.
		count[LocalStore.TOOL_LBOMB]++;
		assertArrayEquals(count, after);
	}

	static float[] icon(PropertyManager tools, int tool) {
		// Uses the same icon layout as TaskJobTest.useTool, mapped through the bar with
		// SeaPlay.at.
		return SeaPlay.at(tools, 40 + 80 * tool, 40);
	}

	/** A free swimming fish that bait lures. */
	static Fish swimmer(SeaPlay play) {
		for (Fish fish : play.fishes) {
			// Only active, baitable fish carrying no tool (_toolId -1) qualify, so a tool's effect
			// on the chosen fish can be told apart.
			if (fish.isActive() && fish._toolId == -1 && fish.getConfig()._baitable) {
				return fish;
			}
		}
		throw new AssertionError("no fish");
	}
}
