/*
 * Builds the game's table of texture regions. prepareLoading walks the slots in order: each slot
 * becomes one OpenGLImage from gl/NAME.png, and its runs are packed row by row into that image to
 * give the Texture at each id. The share panel is then cut into five bands, every id still unset
 * gets one shared empty texture, and initTexturesRef hands both arrays to the base class.
 * getGLTexture masks the caller's id to its low 16 bits before the lookup, as the table itself
 * does for R ids.
 */
package com.melverio.fish;

import android.content.res.Resources;

import com.melverio.fish.adapter.AdapterResources;
import com.melverio.game.model3d.AbstractGLTextures;
import com.melverio.game.model3d.OpenGLImage;
import com.melverio.game.model3d.PlistTexture;
import com.melverio.game.model3d.Texture;

/**
 * The game's texture table: MAX_IMAGES images (the slots AdapterResources marks per screen), each
 * asset gl/NAME.png, and the textures the code names by id. R.drawable and R.array ids used as
 * texture ids index it by their low 16 bits (res/values/public.xml pins them). Ids no code names
 * share one empty texture.
 */
public class GLTextures extends AbstractGLTextures {

	/**
	 * One slot per image; the loop in prepareLoading needs NAMES and RUNS to hold at least this
	 * many entries.
	 */
	public static final int MAX_IMAGES = AdapterResources.TOTAL;

	/**
	 * Fish frames, by fish id n: FISH_n_SWIM (action 0) and FISH_n_TRAP (action 1) first ids; the
	 * turtle's hover (action 2) follows its trap frames. Fish 0-8 have 8 swim and 4 trap frames,
	 * the turtle 8 hover frames, fish 9-12 12 swim and 6 trap frames.
	 */
	public static final int FISH_0_SWIM = 742, FISH_0_TRAP = FISH_0_SWIM + 8;
	/**
	 * The numbers chain from 742: FISH_0_TRAP is 742 + 8 = 750, so FISH_1_SWIM is 750 + 4 = 754.
	 */
	public static final int FISH_1_SWIM = FISH_0_TRAP + 4, FISH_1_TRAP = FISH_1_SWIM + 8;
	public static final int FISH_2_SWIM = FISH_1_TRAP + 4, FISH_2_TRAP = FISH_2_SWIM + 8;
	public static final int FISH_3_SWIM = FISH_2_TRAP + 4, FISH_3_TRAP = FISH_3_SWIM + 8;
	public static final int FISH_4_SWIM = FISH_3_TRAP + 4, FISH_4_TRAP = FISH_4_SWIM + 8;
	public static final int FISH_5_SWIM = FISH_4_TRAP + 4, FISH_5_TRAP = FISH_5_SWIM + 8,
			FISH_5_HOVER = FISH_5_TRAP + 4;
	/**
	 * Fish 6 starts after the turtle's 8 hover frames: FISH_5_HOVER is 814, so FISH_6_SWIM is 822.
	 */
	public static final int FISH_6_SWIM = FISH_5_HOVER + 8, FISH_6_TRAP = FISH_6_SWIM + 8;
	public static final int FISH_7_SWIM = FISH_6_TRAP + 4, FISH_7_TRAP = FISH_7_SWIM + 8;
	public static final int FISH_8_SWIM = FISH_7_TRAP + 4, FISH_8_TRAP = FISH_8_SWIM + 8;
	/**
	 * From fish 9 on, a swim run is 12 frames and a trap run 6: FISH_9_SWIM 858 gives FISH_9_TRAP
	 * 870 and FISH_10_SWIM 876.
	 */
	public static final int FISH_9_SWIM = FISH_8_TRAP + 4, FISH_9_TRAP = FISH_9_SWIM + 12;
	public static final int FISH_10_SWIM = FISH_9_TRAP + 6, FISH_10_TRAP = FISH_10_SWIM + 12;
	public static final int FISH_11_SWIM = FISH_10_TRAP + 6, FISH_11_TRAP = FISH_11_SWIM + 12;
	public static final int FISH_12_SWIM = FISH_11_TRAP + 6, FISH_12_TRAP = FISH_12_SWIM + 12;

	/**
	 * 924 + 6 = 930, one past fish 12's last trap frame. Every id that RUNS names, masked R ids
	 * included, must be below it, or the store into textures throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int MAX_TEXTURE = FISH_12_TRAP + 6;

	/** The share panel: five PlistTextures over one frame, each showing a fifth of it. */
	private static final int SHARE_PANEL = 544;
	/**
	 * Slot of the text image, NAMES[14]; the shared empty texture is placed on it.
	 */
	private static final int TEXT_SLOT = 14;
	/**
	 * Pixels left between neighbouring textures in a row and between rows.
	 */
	private static final int GAP = 2;

	/**
	 * Indexed by slot in the same order as RUNS; slot 19 is fish0, whose image is gl/fish0.png.
	 */
	private static final String[] NAMES = { "hud", "help", "shared", "cover", "tools", "turrets",
			"levelup", "shark", "wheel", "bubbles", "wave", "cover_bg1", "cover_bg2", "cover_bg3",
			"text", "diary", "diary_bg", "offerwall", "freecoins", "fish0", "fish1", "fish2",
			"fish3", "fish4", "fish5", "fish6", "fish7", "fish8", "fish9", "pause", "shop", "fish10",
			"share", "fish11", "fish12", "panel", "shop_charge", "seamaiden", "light", "laser",
			"task", "nets", "tips", "coins", "lucky_bg", "lucky_claim", "lucky_claim_hl",
			"lucky_icon", "lucky_number", "lucky_rewards", "lucky_x" };

	/**
	 * Keeps the low 16 bits, so 0x12340005 becomes 5, while a plain id such as 742 passes through
	 * unchanged.
	 */
	private static int r(int id) {
		return id & 0xFFFF;
	}

	/**
	 * Per image slot: its {width, height}, then its runs of textures as {first id, count, width,
	 * height} or, for digits and tiles, {first id, count, width, height, rows, columns}.
	 * prepareLoading lays the textures out in rows, left to right, GAP pixels apart.
	 */
	private static final int[][][] RUNS = {
			// 0 hud
			{ { 1024, 256 }, { 656, 1, 800, 64 }, { 118, 1, 200, 48 }, { 393, 1, 200, 24, 1, 10 },
					{ 394, 1, 120, 16, 1, 10 }, { 550, 1, 120, 40 }, { 412, 1, 200, 20 },
					{ 411, 1, 200, 20 }, { 604, 1, 72, 72 }, { 611, 1, 72, 72 }, { 238, 1, 200, 72 },
					{ 355, 2, 48, 48 }, { 359, 1, 200, 40 }, { 357, 2, 160, 14 },
					{ 396, 1, 120, 18, 1, 10 } },
			// 1 help
			{ { 512, 256 }, { 628, 1, 96, 64 }, { 629, 1, 160, 160 }, { 630, 1, 64, 96 },
					{ 632, 1, 48, 48 } },
			// 2 shared
			{ { 256, 128 }, { 173, 1, 96, 72 }, { 186, 2, 56, 56 }, { 554, 2, 40, 40 } },
			// 3 cover
			{ { 1024, 512 }, { 365, 1, 480, 160 }, { 2, 1, 120, 240 }, { 28, 1, 200, 72 },
					{ 21, 1, 160, 64 }, { 29, 1, 160, 64 }, { 25, 1, 160, 64 }, { 26, 2, 72, 72 },
					{ 174, 5, 120, 60 }, { 366, 16, 48, 96 }, { 414, 12, 32, 64 } },
			// 4 tools
			{ { 1024, 1024 }, { 644, 1, 64, 64 }, { 30, 1, 64, 64 }, { 364, 1, 64, 64 },
					{ 643, 1, 256, 88 }, { 653, 1, 140, 20, 1, 10 }, { 637, 1, 48, 100 },
					{ 77, 5, 64, 120 }, { 647, 3, 64, 150 }, { 82, 5, 160, 160 },
					{ 650, 3, 160, 160 }, { 645, 2, 200, 200 }, { 638, 5, 80, 80 } },
			// 5 turrets: base n at turret_base0 + 2n, its barrel right after
			{ { 1024, 256 }, { r(R.drawable.turret_base0), 18, 96, 120 } },
			// 6 levelup
			{ { 512, 256 }, { r(R.drawable.ui_levelup_cong), 1, 400, 100 },
					{ r(R.drawable.ui_message_shell), 1, 64, 64 },
					{ r(R.drawable.ui_message_number), 1, 264, 32, 1, 11 },
					{ r(R.drawable.lock_shell), 1, 128, 128 } },
			// 7 shark, 8 wheel
			{ { 1024, 512 }, { 549, 1, 256, 128 }, { 597, 2, 160, 64 }, { 600, 3, 160, 64 },
					{ 202, 1, 440, 200 }, { 413, 1, 320, 80 }, { 87, 6, 128, 64 } },
			{ { 1024, 512 }, { 654, 1, 400, 400 }, { 655, 1, 300, 300 } },
			// 9 bubbles, 10 wave
			{ { 1024, 512 }, { 426, 22, 32, 64 }, { 450, 20, 32, 64 }, { 471, 67, 32, 64 } },
			{ { 1024, 512 }, { 657, 6, 100, 480 } },
			// 11-13 cover backgrounds
			{ { 1024, 512 }, { 122, 1, 800, 480 } },
			{ { 1024, 512 }, { 123, 1, 800, 480 } },
			{ { 1024, 512 }, { 124, 1, 800, 480 } },
			// 14 text: TextPool draws into it
			{ { 1024, 1024 }, { 150, 1, 1024, 1024 } },
			// 15 diary, 16 diary_bg
			{ { 1024, 512 }, { 151, 2, 64, 64 }, { 153, 2, 160, 56 }, { 155, 1, 200, 240 },
					{ 171, 1, 20, 20 }, { 172, 1, 28, 28 }, { 157, 12, 84, 64 },
					{ 170, 1, 160, 20, 1, 10 }, { 169, 1, 200, 24, 1, 10 } },
			{ { 1024, 512 }, { 156, 1, 800, 480 } },
			// 17 offerwall: no screen keeps it; the game releases it after the tip
			{ { 512, 512 }, { 391, 1, 400, 260 } },
			// 18 freecoins: the game releases it after the dialog
			{ { 512, 256 }, { r(R.drawable.freecoinsdialog), 1, 400, 200 },
					{ r(R.drawable.freecoins), 1, 200, 28, 1, 10 } },
			// 19-28 fish 0-9, each one's actions in a row
			{ { 512, 128 }, { FISH_0_SWIM, 12, 54, 36 } },
			{ { 512, 64 }, { FISH_1_SWIM, 12, 48, 30 } },
			{ { 512, 128 }, { FISH_2_SWIM, 12, 52, 34 } },
			{ { 512, 256 }, { FISH_3_SWIM, 12, 90, 70 } },
			{ { 512, 32 }, { FISH_4_SWIM, 12, 40, 26 } },
			{ { 512, 512 }, { FISH_5_SWIM, 20, 110, 90 } },
			{ { 512, 128 }, { FISH_6_SWIM, 12, 60, 48 } },
			{ { 512, 256 }, { FISH_7_SWIM, 12, 90, 60 } },
			{ { 512, 128 }, { FISH_8_SWIM, 12, 60, 40 } },
			{ { 1024, 512 }, { FISH_9_SWIM, 18, 180, 80 } },
			// 29 pause
			{ { 1024, 512 }, { 409, 1, 420, 300 }, { 120, 2, 200, 64 }, { 382, 2, 200, 64 },
					{ 387, 2, 72, 72 } },
			// 30 shop
			{ { 1024, 1024 }, { 407, 1, 600, 300 }, { 406, 1, 100, 100 }, { 397, 9, 96, 96 },
					{ 220, 18, 96, 96 }, { 103, 3, 180, 56 }, { 106, 3, 120, 48 },
					{ 605, 2, 128, 48 }, { 556, 1, 160, 24 }, { 557, 1, 24, 16 }, { 408, 1, 32, 32 },
					{ 146, 4, 72, 72 }, { 386, 1, 40, 40 }, { 552, 1, 40, 40 }, { 603, 1, 56, 56 },
					{ 1, 1, 56, 56 }, { 633, 4, 110, 110 } },
			// 31 fish 10
			{ { 1024, 1024 }, { FISH_10_SWIM, 18, 260, 110 } },
			// 32 share
			{ { 512, 512 }, { SHARE_PANEL, 1, 400, 300 }, { 540, 4, 160, 56 } },
			// 33, 34 fish 11, 12
			{ { 1024, 512 }, { FISH_11_SWIM, 18, 240, 100 } },
			{ { 1024, 1024 }, { FISH_12_SWIM, 18, 140, 180 } },
			// 35 panel: shop, both bonus screens, share
			{ { 1024, 512 }, { 558, 1, 800, 480 } },
			// 36 shop_charge
			{ { 1024, 1024 }, { 538, 1, 720, 420 }, { 115, 2, 220, 150 }, { 117, 1, 600, 300 },
					{ 0, 1, 80, 32 }, { 109, 6, 120, 120 }, { 143, 3, 160, 64 },
					{ 539, 1, 320, 72 }, { 22, 1, 120, 48 } },
			// 37 seamaiden
			{ { 1024, 1024 }, { 384, 1, 256, 256 }, { 553, 1, 256, 256 },
					{ r(R.drawable.ui_multi_background), 1, 480, 200 }, { 385, 1, 32, 16 },
					{ 410, 1, 48, 48 }, { 627, 1, 128, 128 }, { 93, 1, 128, 128 },
					{ r(R.drawable.ui_dices_bonus_box), 4, 128, 128 },
					{ r(R.drawable.ui_dices_bonus_box0), 4, 128, 128 }, { 98, 1, 160, 64 },
					{ 595, 2, 256, 64 } },
			// 38 light
			{ { 512, 512 }, { 361, 3, 120, 420 } },
			// 39 laser
			{ { 1024, 1024 }, { r(R.drawable.laser_gun), 1, 128, 128 },
					{ r(R.drawable.laser_gun_light1), 2, 64, 40 },
					{ r(R.drawable.laser_gun_light3), 2, 64, 400 },
					{ r(R.array.laser_gun_gaser), 14, 96, 96 },
					{ r(R.array.laser_gun_gater), 7, 96, 48 },
					{ r(R.array.laser_gun_gater_wave), 14, 128, 64 } },
			// 40 task
			{ { 1024, 512 }, { 609, 1, 600, 400 }, { 610, 1, 96, 96 }, { 607, 2, 160, 56 },
					{ 625, 1, 24, 24 }, { 612, 7, 56, 56 }, { 620, 5, 56, 56 } },
			// 41 nets
			{ { 512, 256 }, { r(R.drawable.net_small), 2, 160, 160 },
					{ r(R.drawable.item_golden), 1, 160, 160 },
					{ r(R.drawable.bullet), 1, 72, 48, 1, 3 } },
			// 42 tips
			{ { 512, 256 }, { 626, 1, 340, 80 }, { 631, 1, 300, 160 } },
			// 43 coins
			{ { 512, 128 }, { 308, 6, 48, 48 }, { 599, 1, 16, 16 },
					{ r(R.drawable.coins_y), 1, 242, 28, 1, 11 } },
			// 44-50 lucky reward, one texture each
			{ { 1024, 512 }, { 735, 1, 800, 480 } },
			{ { 256, 64 }, { 736, 1, 200, 64 } },
			{ { 256, 64 }, { 737, 1, 200, 64 } },
			{ { 64, 64 }, { 738, 1, 64, 64 } },
			{ { 512, 64 }, { 739, 1, 300, 40, 1, 10 } },
			{ { 128, 128 }, { 740, 1, 128, 128 } },
			{ { 32, 32 }, { 741, 1, 32, 32 } } };

	/**
	 * The base is told the image count here; the textures themselves exist only after
	 * prepareLoading.
	 */
	public GLTextures(Resources resources) {
		super(resources, MAX_IMAGES);
	}

	@Override
	public void prepareLoading() {
		// New arrays are built on every call; nothing reaches the base class until initTexturesRef
		// at the end.
		OpenGLImage[] images = new OpenGLImage[MAX_IMAGES];
		Texture[] textures = new Texture[MAX_TEXTURE];
		for (int slot = 0; slot < MAX_IMAGES; slot++) {
			int[][] runs = RUNS[slot];
			// runs[0] holds the image's width and height rather than a run, so the run loop starts
			// at k = 1.
			OpenGLImage img = new OpenGLImage("gl/" + NAMES[slot] + ".png", runs[0][0], runs[0][1]);
			images[slot] = img;
			// A texture that does not fit the rest of the row starts a row below the tallest so far.
			float x = 0, y = 0, rowh = 0;
			for (int k = 1; k < runs.length; k++) {
				int[] run = runs[k];
				float w = run[2], h = run[3];
				// Each run fills ids run[0] to run[0] + run[1] - 1; a later run naming the same id
				// replaces the earlier texture.
				for (int i = 0; i < run[1]; i++) {
					// Slot 19 packs twelve 54 by 36 fish frames into 512 pixels. Texture k sits at
					// x = 56k, and the tenth would end at 504 + 54 = 558 > 512, so nine fit in the
					// first row and the last three start at y = 36 + 2 = 38.
					if (x + w > img._imgwidth) {
						x = 0;
						y += rowh + GAP;
						rowh = 0;
					}
					// A six-field run passes its rows and columns to Texture's six-argument
					// constructor; a four-field run uses the plain one.
					textures[run[0] + i] = run.length > 4 ? new Texture(img, x, y, w, h, run[4], run[5])
							: new Texture(img, x, y, w, h);
					x += w + GAP;
					// rowh keeps the tallest texture so far in the row, so the next row clears all
					// of it.
					rowh = Math.max(rowh, h);
				}
			}
		}
		// Read before the loop below, whose first pass overwrites id 544 with the top band.
		Texture panel = textures[SHARE_PANEL];
		// The panel is 300 high, so band is 60, and band i starts at 0, 60, 120, 180 or 240 within
		// it.
		float band = panel._height / 5;
		for (int i = 0; i < 5; i++) {
			// Ids 544 to 548 become the five bands; 545 to 548 have no run of their own in RUNS.
			textures[SHARE_PANEL + i] = new PlistTexture(panel._nativeRef, panel._x, panel._y,
					panel._width, panel._height, 0, i * band, panel._width, band);
		}
		// A zero-size region of the text image; one object serves every unset id.
		Texture empty = new Texture(images[TEXT_SLOT], 0, 0);
		// After this, every id below MAX_TEXTURE, gaps between runs included, resolves to a
		// texture instead of null.
		for (int id = 0; id < MAX_TEXTURE; id++) {
			if (textures[id] == null) {
				textures[id] = empty;
			}
		}
		initTexturesRef(images, textures);
	}

	@Override
	public Texture getGLTexture(int id) {
		// Masks here as well, so callers may pass a full R.drawable or R.array id or a plain table
		// id.
		return super.getGLTexture(r(id));
	}

	@Override
	public int images() {
		return MAX_IMAGES;
	}

	@Override
	public int textures() {
		return MAX_TEXTURE;
	}
}
