/*
 * Runs a one-shot flash: shot() starts a fade-in, and each update moves alpha by FADE_SPEED per
 * stride unit up to 1, holds for one update, and then fades back to 0. While the flash is idle,
 * nothing is drawn. With a stride of 1, alpha goes 0.3, 0.6, 0.9, 1.0, holds, then 0.7, 0.4, 0.1,
 * 0.
 */
package com.melverio.fish.view;

import com.melverio.fish.GameContext;
import com.melverio.game.model.ISprite;
import com.melverio.game.view.ColorFrame;

import javax.microedition.khronos.opengles.GL10;

public class ShotMask extends ColorFrame implements ISprite<GameContext> {

	public static final int ALPHA_INCREASE = 0;
	public static final int ALPHA_HOLD = 1;
	public static final int ALPHA_DECREASE = 2;
	public static final int NONE = 3;
	public static final float FADE_SPEED = 0.3f;

	private int _status = NONE;
	
	
	
	public ShotMask(float width, float height, int color) {
		super(width, height, color);
	}
	
	@Override
	public void update(GameContext instance) {
		switch (_status){
			case ALPHA_DECREASE:
				_alpha = _alpha - FADE_SPEED * instance.getStride();
				if (_alpha <= 0){
					_alpha = 0;
					_status = NONE;					
				}
				break;
			case ALPHA_HOLD:
				// The hold lasts exactly one update, since it only changes the status.
				_status = ALPHA_DECREASE;
				break;
		case ALPHA_INCREASE:
			_alpha = _alpha + FADE_SPEED * instance.getStride();
			if (_alpha >= 1){
				_alpha = 1;
				_status = ALPHA_HOLD;
			}
			break;
		case NONE:
			break;

		}
		if (_status != NONE ){
			// All four channels get the same alpha value, so the mask color and its opacity scale
			// together.
			setColor(_alpha, _alpha, _alpha, _alpha);
		}
	}
	
	public boolean isFinish(){
		return NONE == _status;
	}
	
	@Override
	public void drawing(GL10 gl) {
		if (_status != NONE){
			super.drawing(gl);
		}
	}
	
	public void shot(){
		_status = ALPHA_INCREASE;
		_alpha = 0;
	}
	
	public void hide(){
		_status = NONE;
	}
}
