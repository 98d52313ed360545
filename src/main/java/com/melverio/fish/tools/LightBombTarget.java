/*
 * Holds a fish for a countdown: move only subtracts the stride from the remaining time and
 * finishes once it drops below zero, without moving the fish.
 */
package com.melverio.fish.tools;

import com.melverio.fish.fishes.Fish;
import com.melverio.fish.target.CircleTarget;

public class LightBombTarget extends CircleTarget {

	private float _lasting;
	
	
	public LightBombTarget(){
		_type = TYPE_TOOLS;
	}
	
	public void onObtain() {
		super.onObtain();
		_type = TYPE_TOOLS;
	}
	
	public void reset(float lasting){
		_lasting= lasting;
		_lasting = 100;
	}

	@Override
	public void move(Fish fish, float stride) {
		_lasting -= stride;
		if(_lasting < 0){
			_finish = true;
		}
		
	}


}
