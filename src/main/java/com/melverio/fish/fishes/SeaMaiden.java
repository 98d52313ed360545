/*
 * A fish whose chained movement always continues with its moving skin; setConfig copies the shape
 * and starts that action at the config's _moveparam speed.
 */
package com.melverio.fish.fishes;

public class SeaMaiden extends Fish implements MultipFishMovement.DynamicMovement{

	public final static int ACTION_TURN = 2;
	public final static int ACTION_MAX = 3;
	
	
	public SeaMaiden(){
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
		return _config.getSkin(ACTION_MOVING);
	}

}
