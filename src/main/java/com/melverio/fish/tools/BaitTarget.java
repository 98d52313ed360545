/*
 * Steers a fish toward a bait's position in legs. redirect computes a turn from the fish's heading
 * and restarts the circle path. move counts down the leg's offset; when it runs out, it starts a
 * new leg, or finishes if the bait's timestamp has changed. Once finished, each later move sets
 * the fish's tool id to -1.
 */
package com.melverio.fish.tools;

import com.melverio.fish.fishes.Fish;
import com.melverio.fish.target.CircleTarget;
import com.melverio.game.utils.MathUtil;
import com.melverio.game.utils.RandomUtil;

public class BaitTarget extends CircleTarget {
	private BaitProperty _bait;
	private float _targetx;
	private float _targety;
	private long _timestamp;

	public BaitTarget(){
		_type = TYPE_TOOLS;
	}

	public void onObtain() {
		super.onObtain();
		_type = TYPE_TOOLS;
	}

	public void reset(Fish fish, BaitProperty bait){
		_bait = bait;
		// The timestamp snapshot ties this target to one use of the bait, since Property.onObtain
		// stamps a new time on each use.
		_timestamp = bait._timestamp;
		_targetx = bait._x;
		_targety = bait._y;
		redirect(fish);
	}

	@Override
	public void move(Fish fish, float stride) {
		if(_finish){
			fish._toolId = -1;
			return;
		}

		_offset -= _speed * stride;

		fish._degree = MathUtil.getHalveDegree(getTarget());

		if(_offset <= 0){
			if(_bait.isTimeOut(_timestamp)){
				_finish = true;
			} else{
				this.redirect(fish);
			}
		}
	}

	private void redirect(Fish fish){

		float distance = MathUtil.distance(fish._x, fish._y, _targetx, _targety);

		float baitrad = MathUtil.getDegreeX(_targetx, _targety, fish._x, fish._y);
		// Distance is measured in steps of 20 units, capped at 4. Beyond 20 units the fish curves
		// in with a clamped turn; closer in, it circles with a randomised offset of about 90
		// degrees.
		float times = distance / 20;
		if (times > 1){
			if(times>4){
				times = 4;
			}
		  
		    // Example: a distance of 60 gives times 3, so 155 degrees is added to the bait angle
		    // before the heading is subtracted, and the turn limit becomes 40 degrees.
		    float fishdegree = ((MathUtil.toDegrees(baitrad)+125)+10*times-fish._degree);		     
		     
		    // clamp the turn to +/-(70 - 10 * times) degrees
		    float n = MathUtil.getHalveDegree(fishdegree);
		    if (n > (70-10*times)) {
		         n = 70-10*times;
		    } else if (-n > (70-10*times)) {
		         n = -(70-10*times);
		    }
			reset( fish._degree,n, 4);	
		} else {

			float fishdegree =  MathUtil.getHalveDegree( MathUtil.toDegrees(baitrad)+90-fish._degree);

		
			// The near-range leg uses a path value of 3, and the far-range leg uses 4.
			reset(fish._degree, RandomUtil.randomRound(fishdegree, 5), 3);
		}
	}


}
