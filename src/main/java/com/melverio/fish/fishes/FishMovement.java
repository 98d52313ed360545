/*
 * Plays a looping FishAction and turns elapsed time into on-screen movement: adjStride advances a
 * fractional frame position and returns the distance covered, and drawing shows the frame nearest
 * that position. setAction must run before adjStride, randomMove or drawing.
 */
package com.melverio.fish.fishes;

import com.melverio.fish.view.FloatMathTmp;
import com.melverio.game.utils.RandomUtil;
import com.melverio.game.view3d.IDrawAble;

import javax.microedition.khronos.opengles.GL10;

public class FishMovement implements IDrawAble{
	
	public static final int STATE_NORMAL = 0;
	public static final int STATE_CHANGE = 1;
	
	protected FishAction _currentAction;
	protected float _framespeed;

	protected int _status = STATE_NORMAL; // change state
	protected int _index;
	protected float _totalstride = 0;
	
	
	public void setAction(FishAction action, float speed) {
		_currentAction = action;
		
		_totalstride = 0;
		_framespeed = speed;
		_index = 0;
	}

	/**
	 * Example: len 8, stride 6.5, advance 10 gives 16.5; the movement is getTotal minus map(6.5),
	 * plus one more getTotal for the second loop, plus map(0.5), leaving stride 0.5 and index 1.
	 */
	public float adjStride(float second) {//adjust the stride index
		float frameMovement = 0;
		float speedstride = second * _framespeed; // movement stride
		int len = _currentAction.length();
		float now = _currentAction.mapMovement(_totalstride);
		_totalstride += speedstride;
		
		if(_totalstride >= len){//most of the case, is only one loop
			frameMovement += _currentAction.getTotal() - now;
			
			int cyc = (int)FloatMathTmp.floor(_totalstride / len);
			if(cyc > 1){
				frameMovement += _currentAction.getTotal() * (cyc - 1);
			}
			
			_totalstride -= len * cyc;
			frameMovement += _currentAction.mapMovement(_totalstride);
		}else{
			frameMovement = _currentAction.mapMovement(_totalstride) - now;
		}
		
		int find = Math.round(_totalstride);
		// Rounding can reach len, for example 7.6 with len 8, and that wraps to frame 0.
		if(find >= len){
			_index = 0;
		}else{
			_index = find;
		}
		
		return frameMovement;		
	}

	public void randomMove(){
		_index = RandomUtil.nextInt(_currentAction.length());
		_totalstride = _index;
	}
	
	@Override
	public void drawing(GL10 gl) {
		_currentAction.drawFrame(_index, gl);	
	}

	public void reset(){
		_index = 0;
		_totalstride = 0;
	}
	
}
