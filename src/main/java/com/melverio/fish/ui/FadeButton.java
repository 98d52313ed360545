/*
 * Button whose alpha ramps in or out over time after an optional delay, and which accepts touches
 * only once it is fully faded in. update moves alpha each frame and settles the state at ACTIVE or
 * INVISIABLE. drawing tints by alpha only while fading and draws nothing once the button is
 * invisible.
 */
package com.melverio.fish.ui;

import com.melverio.fish.GameContext;
import com.melverio.game.model.ISprite;
import com.melverio.game.model3d.Texture;
import com.melverio.game.ui.Button;

import javax.microedition.khronos.opengles.GL10;

public class FadeButton extends Button implements ISprite<GameContext>{

	public static final int STATE_FADEIN = 0;
	public static final int STATE_FADEOUT = 1;
	public static final int STATE_ACTIVE = 2;
	public static final int STATE_INVISIABLE = 3;
	
	private float _waiting;
	private float _fadespeed;
	private int _state = STATE_FADEIN;
	
	public FadeButton(Texture texture, int id){
		super(texture, texture, id);
	}
	
	public FadeButton(Texture texture, Texture highlight, int id) {
		super(texture, highlight, id);
	}

	public void fadeIn(float time, float speed){
		_waiting = time;
		// A non-positive speed falls back to 0.1 so alpha still rises; fadeOut below mirrors this
		// with -0.1.
		if(speed <= 0){
			speed = 0.1f;
		}
		_alpha = 0;
		_fadespeed = speed;
		_state = STATE_FADEIN;
	}
	
	public void fadeOut(float time, float speed){
		_waiting = time;
		if(speed >= 0){
			speed = -0.1f;
		}
		_alpha = 1;
		_fadespeed = speed;
		_state = STATE_FADEOUT;
	}
	@Override
	public void update(GameContext context) {
		float stride = context.getStride();
		if(_waiting > 0){
			_waiting -= stride;
			// Only the part of this frame's stride left after the delay is used: with 0.05 of
			// delay left and a stride of 0.2, the fade advances by 0.15.
			if(_waiting < 0){
				stride = -_waiting;
			}else{
				return;
			}
		}

		float alpha = _alpha + stride * _fadespeed;
		// ACTIVE and INVISIABLE ignore the new alpha, so a settled button stays as it is until
		// fadeIn or fadeOut is called again.
		if(_state == STATE_FADEIN){
			if(alpha >= 1){
				_alpha = 1;
				_state = STATE_ACTIVE;
			}else{
				_alpha = alpha;
			}
		}else if(_state == STATE_FADEOUT){
			if(alpha <= 0){
				_alpha = 0;
				_state = STATE_INVISIABLE;
			}else{
				_alpha = alpha;
			}
		}

	}
	
	@Override
	public void drawing(GL10 gl) {
		
		switch(_state){
		case STATE_FADEIN:
		case STATE_FADEOUT:
			gl.glPushMatrix();

			gl.glTranslatef(_x, _y, _z);
			if (_degree != 0) {
				gl.glRotatef(_degree, 0, 0, 1);
			}
			if (_scalex != 1 || _scaley != 1) {
				gl.glScalef(_scalex, _scaley, 1);
			}

			gl.glTranslatef(_offsetx, _offsety, 0);
			
			// All four channels are scaled by alpha, and the colour is reset to white afterwards
			// so that later draws are not dimmed.
			gl.glColor4f(_alpha, _alpha, _alpha, _alpha);
			
			drawComponent(gl);
			
			gl.glColor4f(1, 1, 1, 1);
			gl.glPopMatrix();
			break;
		case STATE_ACTIVE:
			gl.glPushMatrix();

			gl.glTranslatef(_x, _y, _z);
			if (_degree != 0) {
				gl.glRotatef(_degree, 0, 0, 1);
			}
			if (_scalex != 1 || _scaley != 1) {
				gl.glScalef(_scalex, _scaley, 1);
			}

			gl.glTranslatef(_offsetx, _offsety, 0);
			
			drawComponent(gl);
			gl.glPopMatrix();
			break;
		}
	}
	@Override
	public boolean isTouched(float x, float y) {
		if(_state != STATE_ACTIVE) return false;
		return super.isTouched(x, y);
	}
	
	public boolean isActive(){
		return _state == STATE_ACTIVE;
	}
	
	public boolean isInvisiable(){
		return _state == STATE_INVISIABLE;
	}

}
