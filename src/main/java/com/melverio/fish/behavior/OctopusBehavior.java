/*
 * Slow octopus steering. Spawning comes from BigFishBehavior, and updateTarget swaps a finished
 * target for either a long repeating curve or a small one-way turn.
 */
package com.melverio.fish.behavior;

import com.melverio.fish.GameContext;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.target.CircleTarget;
import com.melverio.fish.target.RepeatCircle;
import com.melverio.game.utils.RandomUtil;

public class OctopusBehavior extends BigFishBehavior {

	public OctopusBehavior(Behaviors pool) {
		super(pool);
	}

	@Override
	protected void initCurrent() {
		// The rates total 0.75, so CURVE_SMOOTH is picked 80% of the time and CURVE_ROUND 20%.
		registAction(CURVE_SMOOTH, 0.6f);
		registAction(CURVE_ROUND, 0.15f);
		_defaultAction = CURVE_SMOOTH;
		_minSpeed = 0.05f;
		_maxSpeed = 0.15f;
	}

	@Override
	public void updateTarget(GameContext context, Fish fish) {
		int targetType = randomBehavior(context, fish);
		if(targetType == -1){
			return;
		}
		float speed = RandomUtil.randomRange(_minSpeed, _maxSpeed);

		boolean isLeft = RandomUtil.alternative();

		CircleTarget bev;
		switch (targetType) {
		case CURVE_SMOOTH:
			RepeatCircle rb = _pool.createRepeatCircle();
			rb.reset(fish._degree, 5, 5, 2f, speed, isLeft);
			rb.setLasting(4500);
			fish.setTarget(rb);
			break;
		// Covers CURVE_ROUND and the fallback: a gentle 5 to 15 degree value whose sign comes from
		// the coin flip.
		default:
			bev = _pool.createCircle();
			float degree = RandomUtil.randomRange(5, 15);
			float dir =  isLeft? degree : -degree;
			bev.reset(fish._degree,dir
					, speed);
			fish.setTarget(bev);
			break;
		}

	}
}
