/*
 * Spawns a single large fish just beyond the left or right screen edge with a shallow heading. The
 * target, head and scare handling is inherited from SmallFishBehavior.
 */
package com.melverio.fish.behavior;

import com.melverio.fish.GameContext;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.fishes.FishFactory;
import com.melverio.fish.fishes.FishGroup;
import com.melverio.fish.target.CircleTarget;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.utils.RandomUtil;

public class BigFishBehavior extends SmallFishBehavior {

	public BigFishBehavior(Behaviors pool) {
		super(pool);
	}

	@Override
	public void genFish(GameContext context, FishFactory factory, int type,
			ArrayCacheable<Fish> fishGroup,
			ArrayCacheable<FishGroup> fishGroups) {
		float screenwidth = context._screenwidth, screenheight = context._screenheight;
		float sl = context._screenleft, sb = context._screenbottom;

		Fish fish = factory.createFish(type);
		float hw = fish.getAABBMax();
		float width = screenwidth + 2 * hw, height = screenheight + 2 * hw;
		float x = 0, y;
		float r = RandomUtil.randomRange(0, 0.5f);
		float deg;
		if (r > 0.3f) {
			deg = RandomUtil.randomRound(0, 20);
		} else {
			deg = RandomUtil.randomRound(5, 20);
		}
		// r stays below 0.5, so y starts in the lower half of the enlarged height. The coin flip
		// moves it to the upper half and negates the heading, which mirrors the slant too.
		y = r * height;
		if(RandomUtil.alternative()){
			y = height - y;
			deg = -deg;
		}
		
		if(RandomUtil.alternative()){
			x  = width - x;
			deg = 180 - deg;
		}

		// Shifting by hw turns enlarged-area coordinates into screen offsets. With screenwidth 800
		// and hw 50, x ends up at -50 or 850, just past either edge.
		x = x - hw;
		y = y - hw;

		CircleTarget bev = _pool.createCircle();
		float velocity = 5;
		float radius = 0.5f;
		bev.reset(deg, velocity, radius);

		fish._degree = deg;

		fish.setPosition(x + sl, y + sb);

		fish.setTarget(bev);

		fishGroup.add(fish);
	}

}
