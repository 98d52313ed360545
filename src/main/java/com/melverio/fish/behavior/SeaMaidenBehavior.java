/*
 * Sea maiden steering. It adds a fourth action id to SmallFishBehavior's three and gives each its
 * own turn size: two ranges of single large turns, plus repeating curves in two sizes that each
 * last 2000.
 */
package com.melverio.fish.behavior;

import com.melverio.fish.GameContext;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.target.CircleTarget;
import com.melverio.fish.target.RepeatCircle;
import com.melverio.game.utils.RandomUtil;

public class SeaMaidenBehavior extends BigFishBehavior {

	/**
	 * Id 3 follows CURVE_ROUND (2). SmallFishBehavior.updateHead has no case for it, so there it
	 * falls into the default branch.
	 */
	public static final int CURVE_SMALL_TURN = 3;

	public SeaMaidenBehavior(Behaviors pool) {
		super(pool);
	}

	@Override
	protected void initCurrent() {

		// The rates total 0.9. CURVE_SMOOTH wins about 56% of draws, CURVE_TURN 11%, and the other
		// two about 17% each.
		registAction(CURVE_TURN, 0.1f);
		registAction(CURVE_SMOOTH, 0.5f);
		registAction(CURVE_ROUND, 0.15f);
		registAction(CURVE_SMALL_TURN, 0.15f);
		
		_defaultAction = CURVE_SMOOTH;
		_minSpeed = 0.2f;
		_maxSpeed = 0.6f;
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
		case CURVE_TURN:
			bev = _pool.createCircle();
			float degree = RandomUtil.randomRange(135, 220);
			float dir =  isLeft? degree : -degree;
			bev.reset(fish._degree,dir
					, speed);
			fish.setTarget(bev);
			break;
		case CURVE_SMOOTH:
			RepeatCircle rb = _pool.createRepeatCircle();
			rb.reset(fish._degree, 30, 30, 8, speed, isLeft);
			rb.setLasting(2000);
			fish.setTarget(rb);
			break;
		case CURVE_SMALL_TURN:
			rb = _pool.createRepeatCircle();
			rb.reset(fish._degree, 50, 50, 5, speed, isLeft);
			rb.setLasting(2000);
			fish.setTarget(rb);
			break;
		default:
			bev = _pool.createCircle();
			// CURVE_ROUND's range of 220 to 320 starts where CURVE_TURN's 135 to 220 ends.
			degree = RandomUtil.randomRange(220, 320);
			dir =  isLeft? degree : -degree;
			bev.reset(fish._degree,dir
					, speed);
			fish.setTarget(bev);
			break;

		}

	}
}
