/*
 * Chooses new swim targets for this fish type: a weighted action id becomes either a wide turning
 * CircleTarget or a looping RepeatCircle, and the turn direction is picked at random.
 */
package com.melverio.fish.behavior;

import com.melverio.fish.GameContext;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.target.CircleTarget;
import com.melverio.fish.target.RepeatCircle;
import com.melverio.game.utils.RandomUtil;

public class AnglerBehavior extends BigFishBehavior {

	public AnglerBehavior(Behaviors behaviors) {
		super(behaviors);
	}

	protected void initCurrent() {

		registAction(0, 0.2f);
		registAction(1, 0.4f);
		registAction(2, 0.2f);

		_defaultAction = 1;

		_minSpeed = 0.5f;
		_maxSpeed = 1f;
	}

	public void updateTarget(GameContext context, Fish fish) {
		int behavior = randomBehavior(context, fish);
		if (behavior == -1) {
			return;
		}

		float speed = RandomUtil.randomRange(_minSpeed, _maxSpeed);

		boolean left = RandomUtil.alternative();
		// Case order does not matter in a Java switch: id 1 still reaches the RepeatCircle case, 0
		// turns 180 to 270 degrees, and 2 or any other id turns 180 to 320, made negative when
		// left is false.
		switch (behavior) {
		case 0: {
			CircleTarget target = _pool.createCircle();
			float turn = RandomUtil.randomRange(180, 270);
			turn = left ? turn : -turn;
			target.reset(fish._degree, turn, speed);
			fish.setTarget(target);
		}
			break;
		default: {
			CircleTarget target = _pool.createCircle();
			float turn = RandomUtil.randomRange(180, 320);
			turn = left ? turn : -turn;
			target.reset(fish._degree, turn, speed);
			fish.setTarget(target);
		}
			break;
		case 1: {
			RepeatCircle target = _pool.createRepeatCircle();
			target.reset(fish._degree, 80, 80, 20, speed, left);
			target.setLasting(1500);
			fish.setTarget(target);
		}
			break;
		}
	}

}
