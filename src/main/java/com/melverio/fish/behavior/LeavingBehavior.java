/*
 * Steers a fish that is leaving. Once its current target finishes, it gets a fresh CircleTarget
 * built from its present heading, and every other hook does nothing. No actions are registered, so
 * the weighted draw in FishBehavior plays no part here.
 */
package com.melverio.fish.behavior;

import com.melverio.fish.GameContext;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.fishes.FishFactory;
import com.melverio.fish.fishes.FishGroup;
import com.melverio.fish.target.CircleTarget;
import com.melverio.game.cache.ArrayCacheable;

public class LeavingBehavior extends FishBehavior {

	public LeavingBehavior(Behaviors pool) {
		super(pool);
	}

	@Override
	public void scare(Fish fish, float mx, float my, int scaring) {
	}

	@Override
	public void updateHead(GameContext context, Fish fish) {
	}

	@Override
	public void genFish(GameContext context, FishFactory factory, int type,
			ArrayCacheable<Fish> fishGroup,
			ArrayCacheable<FishGroup> fishGroups) {
	}

	@Override
	public void updateFollowing(Fish fish, float mx,
			float my, float mr, float mv, float mRadius) {
	}

	@Override
	public void updateTarget(GameContext context, Fish fish) {
		if(!fish.getTarget().isFinish()){
			return;
		}

		CircleTarget bev = _pool.createCircle();
		float velocity = 10;
		float radius = 0.01f;
		// Velocity 10 is double the 5 that big fish get at spawn, and the near-zero radius pairs
		// with it.
		bev.reset(fish._degree, velocity, radius);
		
		fish.setTarget(bev);
		fish.mentationSpeedKeep(1.8f, 0.08f, 100);

	}

}
