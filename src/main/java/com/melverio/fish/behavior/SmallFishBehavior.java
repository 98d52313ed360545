/*
 * Default steering, inherited by the big-fish classes. genFish spawns a whole school just outside
 * a random screen edge; all members share one heading and are tracked both in the flat fish list
 * and in a new FishGroup. updateTarget and updateHead replace a finished target through
 * FishBehavior's weighted draw, and updateHead aims its turns at the screen centre. scare gives a
 * fish a scare turn that gets faster as the scare point gets closer.
 */
package com.melverio.fish.behavior;

import com.melverio.fish.GameContext;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.fishes.FishConfig;
import com.melverio.fish.fishes.FishFactory;
import com.melverio.fish.fishes.FishGroup;
import com.melverio.fish.target.CircleTarget;
import com.melverio.fish.target.RepeatCircle;
import com.melverio.fish.target.Target;
import com.melverio.fish.view.FloatMathTmp;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.utils.MathUtil;
import com.melverio.game.utils.RandomUtil;

public class SmallFishBehavior extends FishBehavior {
	public static final int CURVE_TURN = 0;
	public static final int CURVE_SMOOTH = 1;
	public static final int CURVE_ROUND = 2;

	public static final Fish[] TEMP = new Fish[16];

	protected float _maxSpeed;
	protected float _minSpeed;

	public SmallFishBehavior(Behaviors pool) {
		super(pool);
		// Subclass overrides are dispatched here. None of them calls super, so each one's action
		// set replaces this one.
		initCurrent();
	}

	protected void initCurrent() {
		registAction(CURVE_TURN, 0.1f);
		registAction(CURVE_SMOOTH, 0.5f);
		registAction(CURVE_ROUND, 0.1f);
		_defaultAction = CURVE_SMOOTH;
		_minSpeed = 0.5f;
		_maxSpeed = 1f;
	}

	@Override
	public void updateTarget(GameContext context, Fish fish) {
		int targetType = randomBehavior(context, fish);
		if (targetType == -1) {
			return;
		}
		float speed = RandomUtil.randomRange(_minSpeed, _maxSpeed);

		boolean isLeft = RandomUtil.alternative();
		CircleTarget bev;

		switch (targetType) {
		case CURVE_TURN:
			bev = _pool.createCircle();
			float degree = RandomUtil.randomRange(60, 120);
			degree = isLeft ? degree : -degree;
			bev.reset(fish._degree, degree, speed);
			fish.setTarget(bev);
			break;
		case CURVE_SMOOTH:
			RepeatCircle rb = _pool.createRepeatCircle();
			rb.reset(fish._degree, 30, 30, 5, speed, isLeft);
			rb.setLasting(1500);
			fish.setTarget(rb);
			break;
		default:
			bev = _pool.createCircle();
			float dir = RandomUtil.randomRange(180, 320);
			dir = isLeft ? dir : -dir;
			bev.reset(fish._degree, dir, speed);
			fish.setTarget(bev);
			break;
		}
	}

	@Override
	public void genFish(GameContext context, FishFactory factory, int type,
			ArrayCacheable<Fish> fishGroup,
			ArrayCacheable<FishGroup> fishGroups) {
		float screenwidth = context._screenwidth, screenheight = context._screenheight;
		float sl = context._screenleft, sb = context._screenbottom;

		FishConfig config = factory.getConfig(type);

		float groupWidth = config._groupw;
		float groupHeight = config._grouph;
		
		float radius = config.getFishRadius();

		FishGroup fishGroup0 = factory.createFishGroup();

		fishGroup0.setConfig(config);

		float r;
		int size;

		// A draw of r = 0.7 gives 4 fish for types 0 and 1, and 5 for types 2 and 4.
		switch (type) {
		case 0:
		case 1:
			r = RandomUtil.randomPercent();
			if (r < 0.5f) {
				size = 3;
			} else if (r < 0.9f) {
				size = 4;
			} else {
				size = 5;
			}
			break;
		case 2:
		case 4:
			r = RandomUtil.randomPercent();
			if (r < 0.3f) {
				size = 3;
			} else if (r < 0.6f) {
				size = 4;
			} else if (r < 0.9f) {
				size = 5;
			} else {
				size = 6;
			}
			break;
		default:
			// Any other type gets size 0, yet its empty group is still added to fishGroups.
			size = 0;
		}

		fishGroups.add(fishGroup0);

		// spawn point on the border of an area enlarged beyond the screen
		float hw = Math.max(groupHeight, groupWidth) + radius, hh = Math.max(
				groupHeight, groupWidth) + radius;
		float width = screenwidth + 2 * hw, height = screenheight + 2 * hh;
		// r1 walks along two edges. With width 900 and height 600, r1 = 200 lands at (0, 400) on
		// one edge and r1 = 800 at (200, 0) on the other; the two coin flips then mirror the point
		// onto the opposite edges.
		float r1 = (width + height) * RandomUtil.randomPercent();
		float x = 0, y = 0;
		if (r1 < height) {
			y = height - r1;
		} else {
			x = r1 - height;
		}

		boolean leftx = RandomUtil.alternative();
		boolean downy = RandomUtil.alternative();
		if (leftx) {
			x = width - x;
		}

		if (downy) {
			y = height - y;
		}

		float hwS = screenwidth * 0.5f, hhS = screenheight * 0.5f;
		// These compare the position before the hw shift against half the screen size. They flip
		// the sign of the member offsets, so the school spreads the other way past that midpoint.
		int rx = x > hwS ? -1 : 1;
		int ry = y > hhS ? -1 : 1;

		x = x - hw;
		y = y - hh;

		// The spawn point and (hwS, hhS) are both still screen-relative at this step, because sl
		// and sb are added only when positions are set.
		float degree = MathUtil.getDegreeX(x, y, hwS, hhS);
		degree = MathUtil.toDegrees(degree);

		for (int i = 0; i < size; i++) {
			Fish fish = factory.createFish(type);
			fish.setDegree(degree);
			fish.setPosition(x + sl + RandomUtil.randomRound(0, rx * groupWidth),
					y + sb + RandomUtil.randomRound(0, ry * groupHeight));
			CircleTarget bev = _pool.createCircle();
			bev.reset(degree,
					RandomUtil.randomRound(0, 45) , 3);
			fish.setTarget(bev);
			fishGroup.add(fish);

			// Each fish is kept both in the flat list and in this school's FishGroup.
			fishGroup0.addFish(fish);
		}
	}

	@Override
	public void scare(Fish fish, float mx, float my, int scaring) {
		float dx = fish._x - mx;
		float dy = fish._y - my;
		float dis = FloatMathTmp.sqrt((float) (Math.pow(dx, 2) + Math.pow(dy,
				2)));
		float targetDegree;
		// A scare point on the fish itself gives no direction, so a random heading is used
		// instead.
		if (dis < (0.00001)) {
			targetDegree = RandomUtil.randomPercent() * 360;
		} else {
			targetDegree = MathUtil.toDegrees((float) MathUtil.getRotateDegreeP(dx, dy,
					dis)) + 90;
		}

		// Java's % keeps the sign, so the difference is folded into -180..180. Target 350 with
		// heading 10 gives 340, then -20; target 10 with heading 350 gives -340, then 20.
		float deg = (targetDegree - fish._degree) % 360;
		if (deg > 180) {
			deg -= 360;
		} else if (deg < -180) {
			deg += 360;
		}
		// Closer points react harder: under 20 units v is 50 and ser 0.1, dropping to 10 and 0.07
		// at 120 or more.
		float v = 10, ser = 0.07f;
		if (dis < 20) {
			v = 50;
			ser = 0.1f;
		} else if (dis < 60) {
			v = 40;
			ser = 0.09f;
		} else if (dis < 120) {
			v = 25;
			ser = 0.08f;
		}

		CircleTarget b = _pool.createCircle();
		b.reset(fish._degree, deg, v);
		b.setType(Target.TYPE_SCARE);
		fish.beScared(b);
		fish.mentationScare(2f, ser, 15, 1, 0.025f);
	}

	@Override
	public void updateHead(GameContext context, Fish fish) {

		// Leaving fish go through updateTarget, which dispatches to the subclass override.
		if (fish.isLeaving()) {
			updateTarget(context, fish);
			return;
		}

		int targetType = randomBehavior(context, fish);
		if (targetType == -1) {
			return;
		}
		float speed = RandomUtil.randomRange(_minSpeed, _maxSpeed);

		boolean isLeft = RandomUtil.alternative();
		CircleTarget bev;

		switch (targetType) {
		case CURVE_TURN:
			bev = _pool.createCircle();
			// Angle from getDegreeX to the screen centre in world coordinates, taken relative to
			// the current heading and then spread by randomRound with 30.
			double d = MathUtil.getDegreeX(fish._x, fish._y, context._screenwidth
					* 0.5f + context._screenleft, context._screenheight * 0.5f
					+ context._screenbottom);
			float degree = MathUtil.toDegrees((float) d) - fish._degree;
			degree = RandomUtil.randomRound(degree, 30);
			bev.reset(fish._degree, degree, speed);
			fish.setTarget(bev);
			break;
		case CURVE_SMOOTH:
			RepeatCircle rb = _pool.createRepeatCircle();
			rb.reset(fish._degree, 30, 30, 5, speed, isLeft);
			rb.setLasting(1500);
			fish.setTarget(rb);
			break;
		// CURVE_ROUND and any subclass-only id share the centre-aiming turn here, unlike
		// updateTarget's fixed-range turns.
		default:
			bev = _pool.createCircle();
			d = MathUtil.getDegreeX(fish._x, fish._y, context._screenwidth * 0.5f
					+ context._screenleft, context._screenheight * 0.5f
					+ context._screenbottom);
			degree = MathUtil.toDegrees((float) d) - fish._degree;
			degree = RandomUtil.randomRound(degree, 30);
			bev.reset(fish._degree, degree, speed);
			fish.setTarget(bev);
			break;

		}
	}

	@Override
	public void updateFollowing(Fish fish, float mx, float my, float mr, float mv, float mRadius) {
	}
}
