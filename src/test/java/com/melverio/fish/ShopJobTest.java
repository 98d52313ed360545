/*
 * Plays one long shop session against the gun and tool tabs and the charge panel. Each drawn
 * button is found by field name inside the shop adapter, turned from local space into a screen
 * pixel with at, and tapped. The steps run in order, and each depends on the coins and shells the
 * ones before left: coin-bought upgrades and an unlock, a refusal that opens the charge panel,
 * store purchases delivered through StoreClient and agreed by a LocalServer answering errorCode 0,
 * and tools bought with shells. tearDown stops that server and clears the verification URL
 * property.
 */
package com.melverio.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.StoreClient;
import com.jalrotra.events.AppsFlyerEvents;
import com.melverio.fish.adapter.AdapterConstants;
import com.melverio.fish.adapter.ShopAdapter;
import com.melverio.game.PrefferHelper;
import com.melverio.game.view.AbstractDrawable;
import com.melverio.store.GunConfig;
import com.melverio.store.LocalStore;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.LocalServer;

/** The shop, opened from the game's shop button, as a player taps its drawn buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ShopJobTest {

	private LocalServer _verify;

	/** The pixel at the centre of the last drawable; the ones before it hold it in their local space, outermost first. */
	static float[] at(AbstractDrawable... chain) {
		// Example: at(bg, panel, button) takes the button's centre in panel space, maps it through
		// panel into bg space, then through bg into world space. With a single drawable, no
		// mapping is done.
		AbstractDrawable d = chain[chain.length - 1];
		float x = d.getPointAbsX(0.5f), y = d.getPointAbsY(0.5f);
		// Goes from the innermost holder outward, because each holder's offset and relative point
		// are given in the space of the holder before it.
		for (int i = chain.length - 2; i >= 0; i--) {
			x = chain[i]._x + chain[i].getPointRelX(x);
			y = chain[i]._y + chain[i].getPointRelY(y);
		}
		return GameDriver.pixel(x, y);
	}

	static AbstractDrawable part(Object owner, String name) {
		return GameDriver.field(owner, name);
	}

	/** Taps the pixel, which must lie on the 800 x 480 screen. */
	static GameDriver tap(GameDriver game, float[] px) {
		// Fails at once with the pixel in the message, so a part mapped through the wrong chain
		// shows up as an off-screen point rather than as a tap on something else.
		assertTrue(px[0] + "," + px[1] + " off the screen", px[0] >= 0 && px[0] < 800 && px[1] >= 0 && px[1] < 480);
		return game.tap(px[0], px[1]);
	}

	/** Runs frames until done, giving threads (the purchase check) time. */
	static void until(GameDriver game, BooleanSupplier done) throws InterruptedException {
		// The condition is checked before each frame, for at most 300 frames with a 5 ms sleep
		// before each, about 1.5 s in all. The assertion then fails if the condition is still
		// false.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(5);
			game.frames(1);
		}
		assertTrue(done.getAsBoolean());
	}

	@After
	public void tearDown() {
		_verify.stop();
		// Cleared so later tests in the same JVM don't read a URL that points at the stopped
		// server.
		System.clearProperty("billing.verify.url");
	}

	@Test
	public void gunsAndToolsAreBoughtWithCoinsAndShellsAndChargePacksComeOnlyFromThePaidStore() throws Exception {
		_verify = new LocalServer("{\"errorCode\":0}");
		// Set before the game is built.
		System.setProperty("billing.verify.url", _verify.url());
		PrefferHelper.putPreffer(RuntimeEnvironment.getApplication(), "HAS_HELP_SHOWED", true);
		// The same start as SeaPlay: the help flag is stored, then start is tapped on the cover.
		GameDriver game = GameDriver.fast().cover().tap(242, 301);
		tap(game, at(part(GameDriver.field(game.activity._controller.getGame(), "_gameui"), "_shopButton")));
		assertEquals(AdapterConstants.SHOP_ADAPTER, game.screen());

		ShopAdapter shop = GameDriver.field(game.activity._controller, "_shopAdapter");
		AbstractDrawable bg = GameDriver.field(shop, "_bg");
		Object tabs = GameDriver.field(shop, "_shopView"), guns = GameDriver.field(tabs, "_guns");
		AbstractDrawable[] gunTiles = GameDriver.field(guns, "_allGoods");
		AbstractDrawable gunPanel = GameDriver.field(guns, "_desPanel"), lockPanel = GameDriver.field(guns, "_lockPanel");
		Object charge = GameDriver.field(shop, "_chargeLabel");
		AbstractDrawable[] packs = GameDriver.field(charge, "_chargeButtons");
		GunConfig[] gunConfigs = game.activity._context.getLocalStore().getGuns();

		// Gun 0 is selected: its power upgrade costs 300 of the 500 coins.
		tap(game, at(bg, gunPanel, part(gunPanel, "_powerBt")));
		assertEquals(2, gunConfigs[0]._powerL);
		assertEquals(200, game.coins().getRealCoins());
		// Speed costs 300 too: refused, and the charge panel opens, asking whether the store can sell.
		game.activity._supportPurchase = true;
		tap(game, at(bg, gunPanel, part(gunPanel, "_speedBt")));
		assertEquals(1, gunConfigs[0]._speedL);
		assertEquals(200, game.coins().getRealCoins());
		assertTrue(shop.isInShop());
		assertFalse("R.id.checkPurchaseSupportted reached the store", game.activity._supportPurchase);

		// A pack asks the store, which answers unpaid: nothing is granted.
		tap(game, at(bg, packs[2])).frames(5);
		assertEquals(200, game.coins().getRealCoins());
		// Paid, and agreed by the verification server: 8000 coins.
		StoreClient.deliver(ShopAdapter.chargeItems[2], "shop-order-1");
		// 8200 is the 200 left plus the pack's 8000. The grant comes after the verification thread
		// returns, so until polls for it.
		until(game, () -> game.coins().getRealCoins() == 8200);
		assertEquals("the purchase event goes out with the game's application",
				RuntimeEnvironment.getApplication(), AppsFlyerEvents._application);
		tap(game, at(bg, part(charge, "_close")));
		assertFalse(shop.isInShop());

		// Gun 7 unlocks for 2400 coins and shows gun 8.
		tap(game, at(bg, gunTiles[7]));
		tap(game, at(bg, lockPanel, part(lockPanel, "_unLockBt")));
		assertTrue(gunConfigs[7]._avaiable && gunConfigs[8]._visiable);
		// 5800 = 8200 - 2400.
		assertEquals(5800, game.coins().getRealCoins());

		// Tools are bought with shells: a bomb (20) is refused with 10 shells, the back key leaves the
		// charge panel, and a bait (8) is bought.
		AbstractDrawable label = GameDriver.field(tabs, "_labelGun");
		// A tap three quarters of the way across the tab label, mapped through bg only, switches
		// to the tools tab whose parts are read next.
		tap(game, GameDriver.pixel(bg._x + bg.getPointRelX(label.getPointAbsX(0.75f)),
				bg._y + bg.getPointRelY(label.getPointAbsY(0.5f))));
		Object tools = GameDriver.field(tabs, "_tools");
		AbstractDrawable[] toolTiles = GameDriver.field(tools, "_allGoods");
		AbstractDrawable toolPanel = GameDriver.field(tools, "_toolDes"), limitPanel = GameDriver.field(tools, "_coinsDes");
		LocalStore store = game.activity._context.getLocalStore();
		// This purchase asks 20 shells of the 10 held, so the bomb count stays at 3 and the charge
		// panel opens instead.
		tap(game, at(bg, toolPanel, part(toolPanel, "_purchase")));
		assertTrue(shop.isInShop());
		assertEquals(3, store.getToolCount(LocalStore.TOOL_BOMB));
		game.back();
		assertFalse(shop.isInShop());
		tap(game, at(bg, toolTiles[LocalStore.TOOL_BAIT]));
		tap(game, at(bg, toolPanel, part(toolPanel, "_purchase")));
		// 4 baits, and 2 shells left: the 10 shells less the bait's 8.
		assertEquals(4, store.getToolCount(LocalStore.TOOL_BAIT));
		assertEquals(2, game.coins().getRealShells());
		// The coin limit costs 10 shells: refused now; with a paid shell pack it rises from 200 to 225.
		tap(game, at(bg, toolTiles[3]));
		tap(game, at(bg, limitPanel, part(limitPanel, "_increase")));
		assertTrue(shop.isInShop());
		StoreClient.deliver(ShopAdapter.chargeItems[1], "shop-order-2");
		// The shell pack brings 2 up to 102.
		until(game, () -> game.coins().getRealShells() == 102);
		tap(game, at(bg, part(charge, "_close")));
		tap(game, at(bg, limitPanel, part(limitPanel, "_increase")));
		// 92 = 102 less the limit's 10 shells.
		assertEquals(92, game.coins().getRealShells());
		assertEquals(225, game.coins().getCoinLimit());

		// Closing returns to the game, whose gun list now holds the unlocked gun.
		tap(game, at(bg, part(shop, "_close")));
		assertEquals(AdapterConstants.GAME_ADAPTER, game.screen());
		// Reads the game's gun controller by field path, so the total reflects the unlock made in
		// the shop.
		assertEquals(8, (int) GameDriver.field(GameDriver.field(GameDriver.field(game.activity._controller.getGame(),
				"_touchLayer"), "_gun"), "_totalGun"));
	}
}
