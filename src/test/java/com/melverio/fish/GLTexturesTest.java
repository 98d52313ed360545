/*
 * Checks GLTextures480's texture table, and the loading and scene texture sets, against the
 * packaged images. For each screen in NAMED, AdapterResources.loadResource marks the image slots
 * that screen loads; every id its code names must come from a marked image and fit inside it. The
 * test also checks that no two named ids share one Texture object, that tile textures have the
 * expected column counts, and that the share panel's parts lie in a single PlistTexture image.
 * decodes loads every image a set lists and compares its size with what the set declares.
 */
package com.melverio.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.melverio.fish.adapter.AdapterConstants;
import com.melverio.fish.adapter.AdapterResources;
import com.melverio.fish.scene.BgGLTextures1;
import com.melverio.fish.scene.BgGLTextures2;
import com.melverio.game.model3d.AbstractGLTextures;
import com.melverio.game.model3d.OpenGLImage;
import com.melverio.game.model3d.PlistTexture;
import com.melverio.game.model3d.Texture;

import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GLTexturesTest {

	/**
	 * Per screen (-1: the offer-wall tip, which the game loads when drawn), the ids its code names,
	 * as {first, count} pairs.
	 */
	private static final int[][] NAMED = {
			{ AdapterConstants.GAME_ADAPTER, 150, 1, 656, 1, 118, 1, 393, 2, 550, 1, 411, 2, 604, 1, 611, 1,
					238, 1, 355, 5, 396, 1, 173, 1, 186, 2, 554, 2, 644, 1, 30, 1, 364, 1, 643, 1, 653, 1,
					637, 1, 77, 10, 647, 3, 650, 3, 645, 2, 638, 5, 426, 22, 450, 20, 471, 67, 657, 6,
					361, 3, 626, 1, 631, 1, 308, 6, 599, 1, R.drawable.turret_base0, 18,
					R.drawable.turret_barrel0, 1, R.drawable.ui_levelup_cong, 1,
					R.drawable.ui_message_shell, 1, R.drawable.ui_message_number, 1,
					R.drawable.lock_shell, 1, R.drawable.freecoinsdialog, 1, R.drawable.freecoins, 1,
					R.drawable.laser_gun, 1, R.drawable.laser_gun_light1, 1, R.drawable.laser_gun_light2, 1,
					R.drawable.laser_gun_light3, 1, R.drawable.laser_gun_light4, 1,
					R.array.laser_gun_gaser, 14, R.array.laser_gun_gater, 7, R.array.laser_gun_gater_wave,
					14, R.drawable.net_small, 1, R.drawable.net_normal, 1, R.drawable.item_golden, 1,
					R.drawable.bullet, 1, R.drawable.coins_y, 1, GLTextures.FISH_0_SWIM, 188 },
			{ -1, 391, 1 },
			{ AdapterConstants.COVER_ADAPTER, 365, 1, 2, 1, 28, 1, 21, 1, 29, 1, 25, 1, 26, 2, 174, 5, 366,
					16, 414, 12, 122, 3 },
			{ AdapterConstants.PAUSE_ADAPTER, 409, 1, 120, 2, 382, 2, 387, 2 },
			{ AdapterConstants.SHOP_ADAPTER, 558, 1, 407, 1, 406, 1, 397, 9, 220, 18, 103, 12, 605, 2, 556,
					2, 408, 1, 146, 4, 386, 1, 552, 1, 603, 1, 1, 1, 633, 4, 538, 1, 115, 3, 0, 1, 143, 3,
					539, 1, 22, 1, 186, 2, 554, 2 },
			{ AdapterConstants.GAME_BONUS_SHARK, 558, 1, 549, 1, 597, 2, 600, 3, 202, 1, 413, 1, 87, 6,
					654, 2 },
			{ AdapterConstants.GAME_BONUS_SEAMAIDEN, 558, 1, 384, 2, 553, 1, 410, 1, 627, 1, 93, 1, 98, 1,
					595, 2, R.drawable.ui_multi_background, 1, R.drawable.ui_dices_bonus_box, 1,
					R.drawable.ui_dices_bonus_box_ani, 3, R.drawable.ui_dices_bonus_box0, 1,
					R.drawable.ui_dices_bonus_b0_ani, 3 },
			{ AdapterConstants.DIARY_ADAPTER, 151, 23, 186, 2 },
			{ AdapterConstants.TASK_ADAPTER, 609, 2, 607, 2, 625, 1, 612, 7, 620, 5, 173, 1, 554, 2 },
			{ AdapterConstants.HELP_ADAPTER, 628, 3, 632, 1, 644, 1 },
			{ AdapterConstants.SHARE_ADAPTER, 558, 1, 544, 5, 540, 4, 186, 2 },
			{ AdapterConstants.LUCKYREWARD_ADAPTER, 735, 7, 186, 2 } };

	/** Digit and tile textures: {id, columns}. */
	private static final int[][] TILES = { { 393, 10 }, { 394, 10 }, { 396, 10 }, { 653, 10 },
			{ 739, 10 }, { 169, 10 }, { 170, 10 }, { R.drawable.freecoins, 10 }, { R.drawable.coins_y, 11 },
			{ R.drawable.ui_message_number, 11 }, { R.drawable.bullet, 3 } };

	@Test
	public void namedTexturesLieInImagesTheirScreensKeepLoaded() {
		// Each texture set has prepareLoading called before its images are listed and decoded, in
		// both tests.
		Resources res = RuntimeEnvironment.getApplication().getResources();
		GLTextures textures = new GLTextures480(res);
		textures.prepareLoading();
		decodes(textures);
		// An identity set counts distinct Texture objects, so two ids returning the same object
		// count once.
		Set<Texture> seen = Collections.newSetFromMap(new IdentityHashMap<Texture, Boolean>());
		Set<Integer> ids = new HashSet<Integer>();
		for (int[] screen : NAMED) {
			// marks has one entry per image slot, AdapterResources.TOTAL in all, and loadResource
			// sets a screen's slots to 1. The -1 entry skips this step, so its ids only get the
			// bounds check.
			int[] marks = new int[AdapterResources.TOTAL];
			if (screen[0] >= 0) {
				AdapterResources.loadResource(screen[0], marks);
			}
			// Entries after the screen id are {first, count} pairs; for example, 355, 5 covers ids
			// 355 to 359.
			for (int k = 1; k < screen.length; k += 2) {
				for (int id = screen[k]; id < screen[k] + screen[k + 1]; id++) {
					Texture t = textures.getGLTexture(id);
					// id & 0xFFFF keeps the low 16 bits, so resource ids such as R.drawable values
					// are reported and counted by that part.
					String where = "id " + (id & 0xFFFF) + " of screen " + screen[0];
					OpenGLImage img = t._nativeRef;
					assertTrue(where + " in slot " + img._index, screen[0] < 0 || marks[img._index] == 1);
					// The texture needs a positive width, and its x/y rectangle must end within
					// the image's width and height.
					assertTrue(where, t._width > 0 && t._x + t._width <= img._imgwidth
							&& t._y + t._height <= img._imgheight);
					seen.add(t);
					ids.add(id & 0xFFFF);
				}
			}
		}
		// Equal sizes mean every named id, taken by its low 16 bits, maps to its own Texture.
		assertEquals("named ids sharing a texture", ids.size(), seen.size());
		for (int[] tile : TILES) {
			// _col is the number of columns the tile texture is split into.
			assertEquals(tile[1], textures.getGLTexture(tile[0])._col);
		}
		// MultiFrames binds the first texture only: the share panel's parts lie in one image.
		for (int id = 544; id < 549; id++) {
			assertTrue(textures.getGLTexture(id) instanceof PlistTexture);
			assertTrue(textures.getGLTexture(id)._nativeRef == textures.getGLTexture(544)._nativeRef);
		}
	}

	@Test
	public void loadingAndSceneImagesDecode() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		AbstractGLTextures[] all = { new GLTexturesLoading(res), new BgGLTextures1(res),
				new BgGLTextures2(res) };
		for (AbstractGLTextures textures : all) {
			textures.prepareLoading();
			decodes(textures);
		}
	}

	private static void decodes(AbstractGLTextures textures) {
		for (OpenGLImage img : textures.getImgsForLoad()) {
			// Every listed image must decode and match its declared width and height; recycle
			// frees each bitmap before the next one is loaded.
			Bitmap bmp = textures.loadPicture(img);
			assertNotNull(img._path, bmp);
			assertEquals(img._path, (int) img._imgwidth, bmp.getWidth());
			assertEquals(img._path, (int) img._imgheight, bmp.getHeight());
			bmp.recycle();
		}
	}
}
