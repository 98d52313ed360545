/*
 * Base class for per-species fish steering. Each subclass registers weighted action ids in the
 * parallel _actions and _rates arrays. When a fish's target finishes, randomBehavior draws one of
 * those ids, and the subclass turns it into a new target taken from the shared Behaviors pool.
 */
package com.melverio.fish.behavior;

import com.melverio.fish.GameContext;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.fishes.FishFactory;
import com.melverio.fish.fishes.FishGroup;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.utils.RandomUtil;

public abstract class FishBehavior {
	public static final int MAX_ACTION = 8;

	public float[] _rates;
	public int[] _actions;

	public float _totalrate;

	protected Behaviors _pool;

	protected long _currentEnd;

	protected int _currentBev;
	
	protected int _defaultAction;

	protected int _actionIndex;

	public FishBehavior(Behaviors pool) {
		_pool = pool;
		_rates = new float[MAX_ACTION];
		_actions = new int[MAX_ACTION];

		_actionIndex = 0;
		finishInit();
	}
	
	/**
	 * Sums only the rates registered before it runs. The constructor calls it while no action is
	 * registered yet.
	 */
	protected void finishInit(){
		_totalrate = 0;
		for (int i = 0; i < _actionIndex; i++) {
			_totalrate += _rates[i];
		}
	}

	/**
	 * There is no bounds check: at most MAX_ACTION (8) actions fit, and a ninth throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void registAction(int action, float rate) {
		_actions[_actionIndex] = action;
		_rates[_actionIndex] = rate;
		_actionIndex ++;
	}

	public abstract void scare(Fish fish, float mx, float my, int scaring);

	public abstract void genFish(GameContext context, FishFactory factory,
			int type, ArrayCacheable<Fish> fishGroup,
			ArrayCacheable<FishGroup> fishGroups);

	public abstract void updateHead(GameContext context, Fish fish);

	public abstract void updateTarget(GameContext context, Fish fish);

	// Picks a weighted random action once the current target is finished, -1 otherwise.
	protected int randomBehavior(GameContext context, Fish fish) {
		if (fish.getTarget().isFinish()) {
			// Rates are subtracted in turn. With rates 0.1, 0.5 and 0.1 and r = 0.55, the first
			// test fails, r drops to 0.45, and the second action is returned.
			float r = RandomUtil.randomRange(_totalrate);
			for(int i= 0; i<_actionIndex; i++){
				if(r<_rates[i]){
					return _actions[i];
				}
				r-=_rates[i];
			}
			// Reached only when r is not below any remaining rate, such as when _totalrate exceeds
			// the summed rates.
			return _defaultAction;
		}
		return -1;
	}

	public abstract void updateFollowing(Fish fish, float mx,
			float my, float mr, float mv, float mRadius);
}
