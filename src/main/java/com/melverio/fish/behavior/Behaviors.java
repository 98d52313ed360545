/*
 * Routes each fish, by its behavior id, to one of the per-type behavior objects created here for
 * spawning, retargeting and scare reactions. It also supplies pooled CircleTarget and RepeatCircle
 * objects and builds the short movement targets that keep grouped fish together. Ids with no case
 * of their own go to the small-fish behavior.
 */
package com.melverio.fish.behavior;

import com.melverio.fish.GameContext;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.fishes.FishFactory;
import com.melverio.fish.fishes.FishGroup;
import com.melverio.fish.target.CircleTarget;
import com.melverio.fish.target.RepeatCircle;
import com.melverio.fish.target.Target;
import com.melverio.fish.view.FloatMathTmp;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.utils.MathUtil;
import com.melverio.game.utils.RandomUtil;

import org.anddev.andengine.util.pool.Pool;

public class Behaviors {

	public static final int BEHAVIOR_SMALL = 0;
	public static final int BEHAVIOR_SEAMAIDEN = 1;
	public static final int BEHAVIOR_LEAVING = 2;
	public static final int BEHAVIOR_SHARK = 3;
	public static final int BEHAVIOR_TURTLE = 4;
	public static final int BEHAVIOR_ANGLER = 5;
	
	public static final int BEHAVIOR_OCTOPUS = 8;
	public static final int BEHAVIOR_ACALEPH = 9;

	public static final int BEHAVIOR_SMALL_GROUP = 0x10;
	public static final int BEHAVIOR_GROUP_OFFSET = 0x10;
	/**
	 * Used in randomTargetDegree both as the chance of a small turn and as the fraction of the
	 * range that turn may use.
	 */
	public static final float SCARE_PARAM = 0.3f;

	private float _groupRate = 0.7f;

	/**
	 * AndEngine pools return a recycled item when one is available and otherwise call
	 * onAllocatePoolItem.
	 */
	private Pool<CircleTarget> _circles = new Pool<CircleTarget>() {
		protected CircleTarget onAllocatePoolItem() {
			return new CircleTarget();
		}
	};

	private Pool<RepeatCircle> _repeatcircles = new Pool<RepeatCircle>() {
		protected RepeatCircle onAllocatePoolItem() {
			return new RepeatCircle();
		}
	};

	private SmallFishBehavior _small;
	private SeaMaidenBehavior _seamaiden;
	private LeavingBehavior _leaving;
	private SharkBehavior _shark;
	private TurtleBehavior _turtle;
	private AnglerBehavior _angler;
	private OctopusBehavior _octopus;
	private AcalephBehavior _acaleph;

	public Behaviors() {
		_small = new SmallFishBehavior(this);
		_seamaiden = new SeaMaidenBehavior(this);
		_leaving = new LeavingBehavior(this);
		_shark = new SharkBehavior(this);
		_turtle = new TurtleBehavior(this);
		_angler = new AnglerBehavior(this);
		_octopus = new OctopusBehavior(this);
		_acaleph = new AcalephBehavior(this);
	}

	public CircleTarget createCircle() {
		return _circles.obtainPoolItem();
	}

	public RepeatCircle createRepeatCircle() {
		return _repeatcircles.obtainPoolItem();
	}

	/**
	 * Order matters: fish handled by the adapter are never touched, leaving fish are retargeted
	 * even when inactive, and other fish get a new target only once the current one finishes.
	 */
	public void updateFishTarget(GameContext context, Fish fish) {
		if (fish.isHandleByAdapter()) {
			return;
		}

		if (fish.isLeaving()) {
			if (fish.isTargetFinish()) {
				_leaving.updateTarget(context, fish);
			}
			return;
		}

		if (!fish.isActive()) {
			return;
		}

		if (fish.isTargetFinish()) {
			updateMovingFish(context, fish);
		}

	}

	/**
	 * BEHAVIOR_SMALL, group ids such as BEHAVIOR_SMALL_GROUP and any unknown id fall to the
	 * small-fish behavior.
	 */
	public void updateMovingFish(GameContext context, Fish fish) {
		switch (fish.getBehaviorId()) {
		case BEHAVIOR_SEAMAIDEN:
			_seamaiden.updateTarget(context, fish);
			break;
		case BEHAVIOR_SHARK:
			_shark.updateTarget(context, fish);
			break;
		case BEHAVIOR_TURTLE:
			_turtle.updateTarget(context, fish);
			break;
		case BEHAVIOR_ANGLER:
			_angler.updateTarget(context, fish);
			break;
		case BEHAVIOR_OCTOPUS:
			_octopus.updateTarget(context, fish);
			break;
		case BEHAVIOR_ACALEPH:
			_acaleph.updateTarget(context, fish);
			break;
		case BEHAVIOR_LEAVING:
			_leaving.updateTarget(context, fish);
			break;
		default:
			_small.updateTarget(context, fish);
			break;
		}
	}

	/**
	 * The id comes from the factory config, not from a fish. BEHAVIOR_LEAVING has no case here, so
	 * it spawns like a small fish.
	 */
	public void genFish(GameContext context, FishFactory config, int id,
			ArrayCacheable<Fish> fishArray,
			ArrayCacheable<FishGroup> fishGroupArray) {
		int behavior = config.getConfig(id)._behaviorId;
		switch (behavior) {
		case BEHAVIOR_SMALL:
			_small.genFish(context, config, id, fishArray, fishGroupArray);
			break;
		case BEHAVIOR_SEAMAIDEN:
			_seamaiden.genFish(context, config, id, fishArray, fishGroupArray);
			break;
		case BEHAVIOR_SHARK:
			_shark.genFish(context, config, id, fishArray, fishGroupArray);
			break;
		case BEHAVIOR_TURTLE:
			_turtle.genFish(context, config, id, fishArray, fishGroupArray);
			break;
		case BEHAVIOR_ANGLER:
			_angler.genFish(context, config, id, fishArray, fishGroupArray);
			break;
		case BEHAVIOR_OCTOPUS:
			_octopus.genFish(context, config, id, fishArray, fishGroupArray);
			break;
		case BEHAVIOR_ACALEPH:
			_acaleph.genFish(context, config, id, fishArray, fishGroupArray);
			break;
		default:
			_small.genFish(context, config, id, fishArray, fishGroupArray);
		}
	}

	/**
	 * The cooldown of 18 is set for every fish, even the types whose scare call is skipped below.
	 */
	public void initScare(float x, float y, int radius, Fish fish) {
		fish.setScareCD(18f);
		switch (fish.getBehaviorId()) {
		case BEHAVIOR_ANGLER:
			_angler.scare(fish, x, y, radius);
			break;
		case BEHAVIOR_OCTOPUS:
			_octopus.scare(fish, x, y, radius);
			break;
		case BEHAVIOR_ACALEPH:
			_acaleph.scare(fish, x, y, radius);
			break;
		case BEHAVIOR_SEAMAIDEN:
		case BEHAVIOR_LEAVING:
		case BEHAVIOR_SHARK:
		case BEHAVIOR_TURTLE:
			break;
		default:
			_small.scare(fish, x, y, radius);
			break;
		}
	}

	/**
	 * Example: speed 1 and an offset of length 1.4 give to = 2.8 and xrate = 0.5, so diff is 1.5.
	 * The closer the fish is, the farther along x the reference point (diff, 0) used for distance
	 * and angle moves; at or beyond to it stays at (0, 0).
	 */
	public void followingGroup(float speed, float ypos, Fish fish,
			float x, float y, float targetdeg) {
		float absdeg = targetdeg;
		float raidus = getDistance(x, y);

		float to = 2.8f * speed;
		float xrate = raidus / to;
		float diff;
		if (xrate < 1) {
			diff = 3 * ((1 - xrate) * speed);
		} else {
			diff = 0;
		}

		float d = MathUtil.distance(x, y, diff, 0);
		float deg = MathUtil.getHalveDegree(MathUtil.toDegrees(MathUtil
				.getDegreeX(d, x, y, diff, 0))
				- targetdeg);
		// offsetrate picks the speed-up tier: getAABBMax 40 and d 70 give 1.75, which lands in the
		// 1.9 tier; 0.4 or less adds no speed-up.
		float offsetrate = d / fish.getAABBMax();
		if (offsetrate > 2) {
			fish.mentationSpeedUp(2.2f, 0.06f, 10, 1, 0.05f);
		} else if (offsetrate > 1.5f) {
			fish.mentationSpeedUp(1.9f, 0.07f, 8, 1, 0.04f);
		} else if (offsetrate > 1.2f) {
			fish.mentationSpeedUp(1.5f, 0.04f, 6, 1, 0.03f);
		} else if (offsetrate > 0.4f) {
			fish.mentationSpeedUp(1.2f, 0.03f, 5, 1, 0.025f);
		}
		float referSpeed;
		float temp;
		// A larger |targetdeg| gets a larger reference speed; for example, -100 degrees gives 3.5.
		if ((temp = Math.abs(absdeg)) > 150) {
			referSpeed = 4.2f;
		} else if (temp > 90) {
			referSpeed = 3.5f;
		} else if (temp > 45) {
			referSpeed = 2.4f;
		} else {
			referSpeed = 1.8f;
		}
		CircleTarget target = createCircle();
		target.reset(fish._degree, deg, referSpeed);
		target.setType(Target.TYPE_MOVEMENT);
		fish.setTarget(target);
	}

	public void inGroup(float xpos, float ypos, Fish fish, float x, float y,
			float targetdeg) {
		// A grouped fish keeps its current target while a speed-up or group cooldown is running;
		// otherwise it drifts by a small random turn either way.
		if (fish.hasMentation()) {
			return;
		}
		if (fish.hasGroupCD()) {
			return;
		}
		float change = randomTargetDegree(2, 8);
		CircleTarget target = createCircle();
		target.reset(fish._degree, RandomUtil.alternative() ? change : -change,
				1.2f);
		target.setType(Target.TYPE_MOVEMENT);
		fish.setTarget(target);
	}

	/**
	 * With (2, 8), 30% of calls return randomRange(0, 3.8). The rest return 8 divided by a value
	 * from 0.25 to 1, which gives 8 to 32.
	 */
	private float randomTargetDegree(float min, float max) {
		if (RandomUtil.randomPercent() < SCARE_PARAM) {
			return RandomUtil.randomRange(0, min + (max - min) * SCARE_PARAM);
		} else {
			return 1 / (RandomUtil.randomRange((min / max), 1)) * max;
		}

	}

	/**
	 * Scales by 20 degrees per 100 units of offset: (60, 80) has length 100 and gives 20.
	 */
	private float getAssumablyDegree(float xoff, float yoff) {
		float width = FloatMathTmp.sqrt((float) (Math.pow(xoff, 2) + Math
				.pow(yoff, 2)));
		float percent = width / 100;
		float degree = 20;
		degree = degree * percent;
		return degree;
	}

	private float getDistance(float xoff, float yoff) {
		return FloatMathTmp.sqrt((float) (Math.pow(xoff, 2) + Math
				.pow(yoff, 2)));
	}
}
