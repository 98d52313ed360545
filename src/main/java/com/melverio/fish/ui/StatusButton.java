/*
 * Adds a disabled state to Button: while disabled, touches are refused and a separate disabled
 * frame is drawn in place of the normal or pressed look.
 */
package com.melverio.fish.ui;

import com.melverio.game.model3d.Texture;
import com.melverio.game.ui.Button;
import com.melverio.game.view.AbstractDrawable;
import com.melverio.game.view.Frame;

import javax.microedition.khronos.opengles.GL10;

/**
 * A button has normal and pressed status.
 *
 */
public class StatusButton extends Button {

	private boolean _disable;
	private AbstractDrawable _disframe;

	public StatusButton(Texture texture,int id) {
		super(texture, texture, id);
		// With a single texture, the disabled look reuses the normal frame.
		_disframe = _normalt;
	}

	public StatusButton(Texture pressedTexture, Texture normalTexture,
			Texture disableTexture, int id) {
		// This constructor takes pressed first, but passes normal first to the superclass,
		// matching the order used by the one-texture constructor.
		super(normalTexture, pressedTexture, id);
		
		_disframe = new Frame(disableTexture);
	}

	@Override
	public boolean isTouched(float x, float y) {
		if(_disable){
			return false;
		}
		return super.isTouched(x, y);
	}
	
	@Override
	protected void drawComponent(GL10 gl) {
		if(_disable){
			_disframe.drawing(gl);
		}else{
			super.drawComponent(gl);
		}
	}

	public boolean isDisable() {
		return _disable;
	}

	public void setDisable(boolean _disable) {
		this._disable = _disable;
	}
	
}
