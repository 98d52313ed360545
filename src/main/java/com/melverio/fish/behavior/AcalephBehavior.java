/*
 * Moves this fish type along slow looping paths and spawns it just off the left, right or bottom
 * edge of the screen. updateTarget picks a registered action and installs a pooled RepeatCircle
 * sized for it. genFish places a new fish and gives it an initial CircleTarget.
 */
package com.melverio.fish.behavior;

import com.melverio.fish.GameContext;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.fishes.FishFactory;
import com.melverio.fish.fishes.FishGroup;
import com.melverio.fish.target.CircleTarget;
import com.melverio.fish.target.RepeatCircle;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.utils.RandomUtil;

public class AcalephBehavior extends BigFishBehavior {
	public static final int CURVE_SMOOTH_2 = 3;

	public AcalephBehavior(Behaviors behaviors) {
		super(behaviors);
	}

	/**
	 * Both actions get the same weight, 1; the speed bounds below feed the random speed in
	 * updateTarget.
	 */
	protected void initCurrent() {
		registAction(1, 1f);
		registAction(CURVE_SMOOTH_2, 1f);

		_defaultAction = 1;

		_minSpeed = 0.01f;
		_maxSpeed = 0.04f;
	}

	public void updateTarget(GameContext context, Fish fish) {
		int behavior = randomBehavior(context, fish);
		// -1 means no action was picked, and the fish gets no new target.
		if (behavior == -1) {
			return;
		}

		float speed = RandomUtil.randomRange(_minSpeed, _maxSpeed);

		boolean left = RandomUtil.alternative();
		switch (behavior) {
		case 1:
			RepeatCircle target = _pool.createRepeatCircle();
			target.reset(fish._degree, 5f, 5f, 1f, speed, left);
			target.setLasting(1500);
			fish.setTarget(target);
			break;
		// Any id other than 1, CURVE_SMOOTH_2 included, gets a circle half the size that lasts
		// 2500 instead of 1500.
		default:
			RepeatCircle target2 = _pool.createRepeatCircle();
			target2.reset(fish._degree, 2.5f, 2.5f, 0.5f, speed, left);
			target2.setLasting(2500);
			fish.setTarget(target2);
			break;
		}
	}

	public void genFish(GameContext context, FishFactory config, int id,
			ArrayCacheable<Fish> fishArray,
			ArrayCacheable<FishGroup> fishGroupArray) {

		float screenwidth = context._screenwidth;
		float screenheight = context._screenheight;
		float screenleft = context._screenleft;
		float screenbottom = context._screenbottom;

		Fish fish = config.createFish(id);

		float align = fish.getAABBMax();

		// The spawn line runs up the left edge for height, then along the bottom for width / 2;
		// mirroring half the time covers the right side. Example: an 800 x 480 screen with align
		// 50 gives width 900 and height 290, so r lies in [0, 740]. r = 100 lands at (0, 100) with
		// randomRound(45, 10) as heading; r = 500 lands at (210, 0) heading 55 to 75.
		float width = screenwidth + align * 2;
		float height = screenheight * (1 / 2f) + align;

		float r = RandomUtil.randomPercent() * (width / 2 + height);
		float x, y;

		float d;
		if (r < height) {
			d = RandomUtil.randomRound(45, 10);
			x = 0;
			y = r;
		} else {
			d = RandomUtil.randomRange(55, 75);
			x = r - height;
			y = 0;
		}

		if (RandomUtil.alternative()) {
			x = width - x;
			d = 180 - d;
		}

		// Shifting by align starts the fish one AABB extent outside the visible area.
		x = x - align;
		y = y - align;

		CircleTarget target = _pool.createCircle();
		target.reset(d, 5f, 0.5f);

		fish._degree = d;
		fish.setPosition(x + screenleft, y + screenbottom);
		fish.setTarget(target);
		fishArray.add(fish);
	}
}
