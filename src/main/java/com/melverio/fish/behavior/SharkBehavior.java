/*
 * Shark steering. genFish places one shark at a screen side on a slow arc whose turn value comes
 * from the fish speed and a radius near the screen width. updateTarget replaces a finished target
 * with a 20 to 25 degree turn, since CURVE_ROUND is the only registered action.
 */
package com.melverio.fish.behavior;

import com.melverio.fish.GameContext;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.fishes.FishFactory;
import com.melverio.fish.fishes.FishGroup;
import com.melverio.fish.target.CircleTarget;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.utils.MathUtil;
import com.melverio.game.utils.RandomUtil;

public class SharkBehavior extends BigFishBehavior {

	public SharkBehavior(Behaviors pool) {
		super(pool);
	}

	@Override
	protected void initCurrent() {
		registAction(CURVE_ROUND, 0.3f);
		_defaultAction = CURVE_ROUND;
		_minSpeed = 0.1f;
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

		// Every id from randomBehavior except -1 leads here, including the default.
		CircleTarget bev = _pool.createCircle();
		float degree = RandomUtil.randomRange(20, 25);
		float dir =  isLeft? degree : -degree;
		bev.reset(fish._degree,dir 
				, speed);
		fish.setTarget(bev);
	}

	@Override
	public void genFish(GameContext context, FishFactory factory, int type,
			ArrayCacheable<Fish> fishGroup,
			ArrayCacheable<FishGroup> fishGroups) {
		float screenwidth = context._screenwidth, screenheight = context._screenheight;
		float sl = context._screenleft, sb = context._screenbottom;

		float random = RandomUtil.randomRange(0.8f, 1.2f);

		float radius = random * screenwidth;

		Fish fish = factory.createFish(type);
		
		float v = fish.getConfig()._speed;
		// Speed over radius gives the swept angle. Speed 2, screenwidth 800 and random 1 give
		// 2/800 = 0.0025 rad, about 0.143 degrees, which becomes about 0.043 after the 0.3 factor.
		float ar = v / radius;
		float turnDeg = ar * 180 / MathUtil.PI;
		turnDeg = turnDeg * 0.3f;
		
		float hw = fish.getAABBMax();
		// Unlike BigFishBehavior, height is not enlarged and y is not shifted. The shark therefore
		// starts inside the screen's vertical range, and only x lies past an edge.
		float width = screenwidth + 2 * hw, height = screenheight;
		float x = 0, y;
		float r = RandomUtil.randomRange(0, 0.5f);
		float deg;
		if (r > 0.3f) {
			deg = RandomUtil.randomRange(0, 10);
		} else {
			deg = RandomUtil.randomRange(5, 15);
		}

		y = r * height;

		if (RandomUtil.alternative()) {
			y = height - y;
			deg = -deg;
		}

		if (RandomUtil.alternative()) {
			x = width - x;
			deg = 180 - deg;
		}

		x = x - hw;

		CircleTarget bev = _pool.createCircle();
		
		// turnDeg takes the slot that the other three-argument resets use for speed.
		bev.reset(deg,
				RandomUtil.alternative() ? 10 : -10
						, turnDeg);
		
		fish._degree = deg;

		fish.setPosition(x + sl, y + sb);

		fish.setTarget(bev);
		
		fishGroup.add(fish);
	}
	
}
