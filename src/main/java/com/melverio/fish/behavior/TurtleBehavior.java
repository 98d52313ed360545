/*
 * Turtle steering. A finished target becomes a slow repeating curve most of the time, otherwise a
 * one-way turn of one of two sizes.
 */
package com.melverio.fish.behavior;

import com.melverio.fish.GameContext;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.target.CircleTarget;
import com.melverio.fish.target.RepeatCircle;
import com.melverio.game.utils.RandomUtil;

public class TurtleBehavior extends BigFishBehavior {

	public static final int CURVE_SMALL_ROUND = 3;

	public TurtleBehavior(Behaviors pool) {
		super(pool);
	}

	@Override
	protected void initCurrent() {
		// The rates total 0.8, so CURVE_SMOOTH wins 75% of draws and each turn 12.5%.
		registAction(CURVE_SMOOTH, 0.6f);
		registAction(CURVE_ROUND, 0.1f);
		registAction(CURVE_SMALL_ROUND, 0.1f);
		_defaultAction = CURVE_SMOOTH;
		_minSpeed = 0.5f;
		_maxSpeed = 0.8f;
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
		case CURVE_SMALL_ROUND:
			bev = _pool.createCircle();
			float degree = RandomUtil.randomRange(60, 80);
			float dir = isLeft ? degree : -degree;
			bev.reset(fish._degree, dir, speed);
			fish.setTarget(bev);
			break;
		case CURVE_SMOOTH:

			RepeatCircle rb = _pool.createRepeatCircle();
			// Speed is scaled by 0.3, so a draw of 0.5 to 0.8 drives the curve at 0.15 to 0.24.
			rb.reset(fish._degree, 25, 25, 3, speed * 0.3f, isLeft);
			rb.setLasting(1500);
			fish.setTarget(rb);
			break;
		// CURVE_ROUND and the fallback use 40 to 60 degrees, smaller than CURVE_SMALL_ROUND's 60
		// to 80.
		default:
			bev = _pool.createCircle();
			degree = RandomUtil.randomRange(40, 60);
			dir = isLeft ? degree : -degree;
			bev.reset(fish._degree, dir, speed);
			fish.setTarget(bev);
			break;
		}

	}
}
