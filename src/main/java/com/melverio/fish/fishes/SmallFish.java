/*
 * A fish that loops its moving skin with a plain FishMovement at the config's _moveparam speed.
 */
package com.melverio.fish.fishes;

public class SmallFish extends Fish {
	
	public SmallFish(){
		_movement = new FishMovement();
		
	}

	@Override
	public void setConfig(FishConfig config) {
		super.setConfig(config);
		_shape.set(_config._shape);

		_movement.setAction(config.getSkin(ACTION_MOVING), _config._moveparam);
	}
}
