/*
 * Advances a float position by stride times speed and draws the array entry at its floor. The
 * instance form plays once, then holds the last frame and hands back leftover stride. The static
 * form loops instead, keeping position and speed in a ParamIF's float array and index and length
 * in its int array, so that state lives outside any AnimFrames.
 */
package com.melverio.game.view.frames;

import com.melverio.fish.view.FloatMathTmp;
import com.melverio.game.commons.ParamIF;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view3d.IDrawAble;

import javax.microedition.khronos.opengles.GL10;

public class AnimFrames extends CombinDrawable {
	
	public IDrawAble[] _framearr;

	private int _length;
	private float _speed;

	private int _index;
	private float _indexf;
	private boolean _finish;
	/**
	 * Int and float slots are separate arrays, so index and position can share slot 0, and length
	 * and speed can share slot 1.
	 */
	private static final int INDEX_INDEX = 0;
	private static final int INDEX_INDEXF = 0;
	private static final int INDEX_LENGTH = 1;
	private static final int INDEX_SPEED = 1;
	
	
	public static void cycleUpdate(ParamIF param, float stride){
		param._paramF[INDEX_INDEXF] += stride* param._paramF[INDEX_SPEED];
		if(param._paramF[INDEX_INDEXF] < 0){
			param._paramF[INDEX_INDEXF] = 0;
		}else{
			// The float remainder wraps the position; example: length 4, speed 2, position 3.5 and
			// stride 0.5 give 4.5, then 0.5 and index 0.
			param._paramF[INDEX_INDEXF] %= param._paramI[INDEX_LENGTH];
		}		
		param._paramI[INDEX_INDEX] = (int)FloatMathTmp.floor(param._paramF[INDEX_INDEXF]);
	}
	
	public static void reset(ParamIF param, int length, float speed) {
		param.reset();
		param._paramI[INDEX_LENGTH] = length;
		param._paramF[INDEX_SPEED] = speed;
	}
	
	public static int getIndex(ParamIF param) {
		return param._paramI[INDEX_INDEX];
	}
	
	public AnimFrames(IDrawAble[] frames, float speed) {
		this._framearr = frames;
		_length = frames.length;
		_speed = speed;
		
		reset();
	}
	
	/**
	 * Leaves the frames null; rebind must run before update or drawing.
	 */
	public AnimFrames() {
		
	}
	
	/**
	 * 
	 * @param stride
	 * @return stride that remain .
	 */
	public float update(float stride) {
		// A finished run consumes nothing and hands the whole stride back.
		if(_finish) {
			return stride;
		}
		_indexf += stride * _speed;
		
		// Once the floor reaches _length, the last frame stays shown. The return value is the
		// overshoot in stride. Example: length 5, speed 0.5, _indexf 5.6 returns 1.2.
		int i = (int)FloatMathTmp.floor(_indexf);
		if(i >= _length) {
			_index = _length - 1;
			_finish = true;
			return (_indexf - _length) / _speed;
		}else {
			_index = i;
			return 0;
		}
	}
	
	public boolean isFinish() {
		return _finish;
	}
	
	public void reset() {
		_index = 0;
		_indexf = 0;
		_finish = false;
	}
	
	public void rebind(IDrawAble[] frames, float speed) {
		_framearr = frames;
		_length = frames.length;
		_speed = speed;
		reset();
	}
	
	public void setSpeed(float speed) {
		_speed = speed;
	}
	
	public float getIndexF() {
		return _indexf;
	}
	
	public int getIndex() {
		return _index;
	}
	
	@Override
	protected void drawComponent(GL10 gl) {
		_framearr[_index].drawing(gl);
	}
		
}
