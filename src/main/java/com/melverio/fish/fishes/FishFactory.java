/*
 * Builds one FishConfig per fish kind at construction and hands out pooled fish and groups for the
 * scenes. The constructor fills the configs through config and actions. config sets sizes, shapes
 * and flags and adds each kind's spawn weight to _normalRates. actions turns texture-id ranges
 * into swim and trap frame sequences through the game context. createFish takes the turtle, the
 * sea maiden or any other kind from separate pools and applies the kind's config, and
 * randomNormalFish draws a normal kind by weight.
 */
package com.melverio.fish.fishes;

import com.melverio.fish.GLTextures;
import com.melverio.fish.GameContext;
import com.melverio.fish.behavior.Behaviors;
import com.melverio.game.utils.RandomUtil;
import com.melverio.game.view.Frame;
import com.melverio.game2d.geometry.Rectangle;

import java.util.ArrayList;
import java.util.Arrays;

import org.anddev.andengine.util.pool.Pool;

/**
 * Holds one config per fish kind and hands out pooled fish and groups. Ids are the ones
 * DataProvider.count, the task icons and the scenes use: 0 clownfish, 1 blue-white, 2 blue,
 * 3 angler, 4 yellow, 5 turtle, 6 jellyfish, 7 dragon jellyfish, 8 squid, 9 sea maiden,
 * 10 great white shark, 11 tiger shark, 12 ray. Frames face right (heading 0) and are centred
 * on the fish.
 */
public class FishFactory {

	public static final int FISH_COUNT = 13;

	/**
	 * Ids below this are the normal fish of randomNormalFish; 9 to 12 are the big fish
	 * (FishStatistic.isBigFish), which NormalScene spawns on its own.
	 */
	private static final int NORMAL_COUNT = 9;
	private static final int TURTLE = 5;
	private static final int SEAMAIDEN = 9;

	/**
	 * Capacity each pooled FishGroup is created with.
	 */
	private static final int GROUP_SIZE = 16;

	/** Trap frames shown per stride while a caught fish struggles. */
	private static final float TRAP_PARAM = 0.5f;

	/** Per-frame strides of a jellyfish swim: it drifts, pushes and glides. */
	private static final float[] PULSE = { 0.4f, 1.2f, 2f, 1.6f, 1f, 0.6f, 0.4f, 0.8f };

	private GameContext _context;

	private FishConfig[] _configs = new FishConfig[FISH_COUNT];

	/**
	 * Sum of every config's weight. The big fish add 0, so it is the total for ids 0 to 8, which
	 * comes to 1.0 for the weights set below.
	 */
	private float _normalRates;

	/**
	 * Each pool allocates a new object only when it has none to hand back.
	 */
	private Pool<SmallFish> _smallFishes = new Pool<SmallFish>() {
		protected SmallFish onAllocatePoolItem() {
			return new SmallFish();
		}
	};

	private Pool<TurtleFish> _turtles = new Pool<TurtleFish>() {
		protected TurtleFish onAllocatePoolItem() {
			return new TurtleFish();
		}
	};

	private Pool<SeaMaiden> _seamaidens = new Pool<SeaMaiden>() {
		protected SeaMaiden onAllocatePoolItem() {
			return new SeaMaiden();
		}
	};

	private Pool<FishGroup> _groups = new Pool<FishGroup>() {
		protected FishGroup onAllocatePoolItem() {
			return new FishGroup(GROUP_SIZE);
		}
	};

	public FishFactory(GameContext context) {
		// Set first, because action() builds frames through the context.
		_context = context;
		FishConfig c;

		// id, name, behaviour, score, hp, speed (per frame), frames per stride, width, height,
		// weight in randomNormalFish
		c = config(0, "xiaochou", Behaviors.BEHAVIOR_SMALL, 4, 48, 3.6f, 0.5f, 54, 36, 0.13f);
		actions(c, GLTextures.FISH_0_SWIM, 8, null, GLTextures.FISH_0_TRAP, 4);

		c = config(1, "lanbai", Behaviors.BEHAVIOR_SMALL, 2, 24, 4.2f, 0.5f, 48, 30, 0.17f);
		actions(c, GLTextures.FISH_1_SWIM, 8, null, GLTextures.FISH_1_TRAP, 4);

		c = config(2, "lanse", Behaviors.BEHAVIOR_SMALL, 3, 36, 4f, 0.5f, 52, 34, 0.15f);
		actions(c, GLTextures.FISH_2_SWIM, 8, null, GLTextures.FISH_2_TRAP, 4);

		c = config(3, "ankang", Behaviors.BEHAVIOR_ANGLER, 6, 72, 4f, 0.4f, 90, 70, 0.1f);
		actions(c, GLTextures.FISH_3_SWIM, 8, null, GLTextures.FISH_3_TRAP, 4);

		c = config(4, "huangse", Behaviors.BEHAVIOR_SMALL, 1, 12, 4.4f, 0.5f, 40, 26, 0.2f);
		actions(c, GLTextures.FISH_4_SWIM, 8, null, GLTextures.FISH_4_TRAP, 4);

		c = config(TURTLE, "haigui", Behaviors.BEHAVIOR_TURTLE, 15, 180, 5f, 0.3f, 110, 90, 0.05f);
		actions(c, GLTextures.FISH_5_SWIM, 8, null, GLTextures.FISH_5_TRAP, 4);
		c.addTextures(TurtleFish.ACTION_HOVER, action(GLTextures.FISH_5_HOVER, 8, null));
		c._maxlife = 500;

		c = config(6, "shuimu", Behaviors.BEHAVIOR_ACALEPH, 10, 120, 3f, 0.35f, 60, 48, 0.06f);
		actions(c, GLTextures.FISH_6_SWIM, 8, PULSE, GLTextures.FISH_6_TRAP, 4);
		c._maxlife = 500;

		c = config(7, "shuimulong", Behaviors.BEHAVIOR_ACALEPH, 20, 240, 3f, 0.35f, 90, 60, 0.04f);
		actions(c, GLTextures.FISH_7_SWIM, 8, PULSE, GLTextures.FISH_7_TRAP, 4);
		c._maxlife = 500;

		c = config(8, "wuzei", Behaviors.BEHAVIOR_OCTOPUS, 8, 96, 3.6f, 0.5f, 60, 40, 0.1f);
		actions(c, GLTextures.FISH_8_SWIM, 8, null, GLTextures.FISH_8_TRAP, 4);

		// Caught, 9 and 11 start the sea-maiden and shark bonuses instead of paying coins.
		c = config(SEAMAIDEN, "meirenyu", Behaviors.BEHAVIOR_SEAMAIDEN, 100, 1500, 5f, 0.4f, 180, 80, 0);
		actions(c, GLTextures.FISH_9_SWIM, 12, null, GLTextures.FISH_9_TRAP, 6);
		c._maxlife = 600;
		c._celebrate = true;

		c = config(10, "dabaisha", Behaviors.BEHAVIOR_SHARK, 60, 720, 5f, 0.4f, 260, 110, 0);
		actions(c, GLTextures.FISH_10_SWIM, 12, null, GLTextures.FISH_10_TRAP, 6);
		c._maxlife = 600;

		c = config(11, "hutousha", Behaviors.BEHAVIOR_SHARK, 80, 1200, 5f, 0.4f, 240, 100, 0);
		actions(c, GLTextures.FISH_11_SWIM, 12, null, GLTextures.FISH_11_TRAP, 6);
		c._maxlife = 600;

		c = config(12, "yaoyu", Behaviors.BEHAVIOR_SHARK, 40, 480, 5f, 0.4f, 140, 180, 0);
		actions(c, GLTextures.FISH_12_SWIM, 12, null, GLTextures.FISH_12_TRAP, 6);
		c._maxlife = 600;
	}

	private FishConfig config(int id, String name, int behavior, int score, float hp,
			float speed, float moveparam, float width, float height, float rate) {
		// Only the turtle is sized with TurtleFish.ACTION_MAX, matching the extra hover action the
		// constructor adds to it.
		FishConfig c = new FishConfig(1f, id == TURTLE ? TurtleFish.ACTION_MAX
				: Fish.ACTION_NORMAL_MAX);
		c._id = id;
		c._name = name;
		c._behaviorId = behavior;
		c._score = score;
		c._hp = hp;
		c._speed = speed;
		c.setPlayParam(moveparam, TRAP_PARAM, FishConfig.TRAP_TIME);
		c.setSize(width, height);
		// The bounding radius covers the whole frame at any heading.
		c.setFishradius((float) Math.hypot(width, height) * 0.5f);
		// Half the frame on every side, so for fish 0 (54 by 36) the margins are 27 and 18; its
		// radius above works out to hypot(54, 36) / 2 ≈ 32.4.
		c.initMargin(width * 0.5f, height * 0.5f, width * 0.5f, height * 0.5f);
		// The body fills about 80% of the frame's length and 60% of its height.
		c.setShapes(new Rectangle(width * 0.8f, height * 0.6f));
		// Only the small-fish behaviour schools; fish 0's group area is 81 by 54.
		if (behavior == Behaviors.BEHAVIOR_SMALL) {
			// Half extents of a school around its head fish.
			c.setGroupArea(width * 1.5f, height * 1.5f);
		}
		// Behaviors.initScare leaves these kinds alone.
		c._scareable = behavior != Behaviors.BEHAVIOR_SEAMAIDEN
				&& behavior != Behaviors.BEHAVIOR_SHARK
				&& behavior != Behaviors.BEHAVIOR_TURTLE;
		// Taken from isBaitable by id, not by behaviour, so the angler, turtle and squid qualify
		// while both jellyfish do not.
		c._baitable = isBaitable(id);
		c._random = rate;
		// Each id must be configured once, or its weight is counted twice here while _configs
		// keeps only the later config.
		_normalRates += rate;
		_configs[id] = c;
		return c;
	}

	private void actions(FishConfig c, int swim, int swimCount, float[] speeds, int trap,
			int trapCount) {
		c.addTextures(Fish.ACTION_MOVING, action(swim, swimCount, speeds));
		c.addTextures(Fish.ACTION_TRAP, action(trap, trapCount, null));
	}

	private FishAction action(int first, int count, float[] speeds) {
		// Frames are built for count consecutive texture ids from first, e.g. 742 to 749 for
		// FISH_0_SWIM.
		Frame[] frames = _context.createFrameArray(first, count, -0.5f, -0.5f);
		// Copied into an ArrayList for FishAction rather than passing the fixed-size Arrays.asList
		// view.
		ArrayList<Frame> list = new ArrayList<Frame>(Arrays.asList(frames));
		// Only the jellyfish swims pass a per-frame stride array here.
		return speeds == null ? new FishAction(list) : new FishAction(list, speeds);
	}

	public FishConfig getConfig(int id) {
		return _configs[id];
	}

	/**
	 * A pooled fish of the kind's class, set up from its config. Callers place it and give it a
	 * target; recycle() returns it.
	 */
	public Fish createFish(int id) {
		Fish fish;
		// An id outside 0 to 12 throws at the _configs lookup below. Every kind but 5 and 9, the
		// sharks and ray included, comes from the SmallFish pool.
		switch (id) {
		case TURTLE:
			fish = _turtles.obtainPoolItem();
			break;
		case SEAMAIDEN:
			fish = _seamaidens.obtainPoolItem();
			break;
		default:
			fish = _smallFishes.obtainPoolItem();
			break;
		}
		// The config is applied on every handout, whether the object is new or reused.
		fish.setConfig(_configs[id]);
		return fish;
	}

	public FishGroup createFishGroup() {
		return _groups.obtainPoolItem();
	}

	/**
	 * Picks one of the normal fish (0 to 8) by the weights in their configs.
	 */
	public int randomNormalFish() {
		// Walks the weights in id order: with r = 0.35, subtracting 0.13 and 0.17 leaves 0.05, and
		// 0.15 more makes it negative, so id 2 is chosen.
		float r = RandomUtil.randomRange(_normalRates);
		for (int i = 0; i < NORMAL_COUNT; i++) {
			r -= _configs[i]._random;
			if (r < 0) {
				return i;
			}
		}
		// Reached only when r is still not below 0 after all nine weights; id 8 then takes it.
		return NORMAL_COUNT - 1;
	}

	/**
	 * Bait lures the feeding swimmers: the small fish, the angler, the turtle and the squid.
	 * Jellyfish drift past it and the big fish (9 to 12) ignore it.
	 */
	public static boolean isBaitable(int id) {
		// config stores this as each kind's _baitable flag.
		switch (id) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 8:
			return true;
		default:
			return false;
		}
	}
}
