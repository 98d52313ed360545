/*
 * A fish whose chained movement picks a new action at each loop end; setConfig copies the shape
 * and starts the first one.
 */
package com.melverio.fish.fishes;

import com.melverio.game.utils.RandomUtil;

public class TurtleFish extends Fish implements MultipFishMovement.DynamicMovement{

	public final static int ACTION_HOVER = 2;
	public final static int ACTION_MAX = 3;
	
	public TurtleFish(){
		_movement = new MultipFishMovement(this);
	}
	
	@Override
	public void setConfig(FishConfig config) {
		super.setConfig(config);
		_shape.set(_config._shape);

		_movement.setAction(this.getNextAction(), _config._moveparam);
	}
	
	@Override
	public FishAction getNextAction(){
		// randomRate(0.2f) decides between the hover skin and the moving skin.
		if(RandomUtil.randomRate(0.2f)){
			return _config.getSkin(ACTION_HOVER);
		}
		return _config.getSkin(ACTION_MOVING);
	}
}
