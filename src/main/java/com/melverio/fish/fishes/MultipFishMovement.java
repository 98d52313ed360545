/*
 * Plays a chain of actions instead of one loop. Whenever the stride passes the end of the current
 * action, the next action comes from a prefetched _nextAction or from the DynamicMovement
 * callback. When the rounded index reaches the end early, the next action is fetched ahead and
 * drawing shows its first frame.
 */
package com.melverio.fish.fishes;

import com.melverio.fish.view.FloatMathTmp;

import javax.microedition.khronos.opengles.GL10;

public class MultipFishMovement extends FishMovement{
	
	protected FishAction _nextAction;
	
	private DynamicMovement _callback;
	
	public MultipFishMovement(DynamicMovement dynm){
		_callback = dynm;
	}

	@Override
	public float adjStride(float second) {//adjust the stride index
		float frameMovement = 0;
		float speedstride = second * _framespeed; // movement stride
		
		int len = _currentAction.length();
		float now = _currentAction.mapMovement(_totalstride);
		_totalstride += speedstride;
		
		// Only one switch happens per call; leftover stride beyond the new action's length wraps
		// within that action.
		if(_totalstride >= len){//most of the case
			//one loop is last frmae of current action
			frameMovement += _currentAction.getTotal() - now;
			_totalstride -=  len;
			
			//one loop is first frmae of next action
			if(_nextAction == null){
				_currentAction = _callback.getNextAction();
			}else{
				_currentAction = _nextAction;
				_nextAction = null;
			}
			
			len = _currentAction.length();
			
			int cyc = (int)FloatMathTmp.floor(_totalstride / len);
			if(cyc > 0){
				frameMovement += _currentAction.getTotal() * cyc;					
				_totalstride -= len * cyc;
			}				
			frameMovement += _currentAction.mapMovement(_totalstride);
			
		}else{
			frameMovement = _currentAction.mapMovement(_totalstride) - now;
		}
		
		int find = Math.round(_totalstride);
		if(find >= len){
			// Example: with len 8, a stride of 7.6 rounds to 8, so the next action is fetched now
			// and its frame 0 drawn; the following call switches to it.
			_nextAction = _callback.getNextAction();
			_index = 0;
		}else{
			_index = find;
		}
		
		return frameMovement;	
	}
	
	@Override
	public void setAction(FishAction action, float speed) {
		super.setAction(action, speed);
		_nextAction = null;
	}

	@Override
	public void drawing(GL10 gl) {
		if(_nextAction != null){
			_nextAction.drawFrame(_index, gl);
			return;
		}
		super.drawing(gl);
	}

	public static interface DynamicMovement{
		public FishAction getNextAction();
	}
}
