/*
 * A shop button that draws its item between the under and above layers of a PropertyBg. When the
 * item is not visible it draws a gray frame instead of its component. rebind copies availability
 * and visibility from a GunConfig, which is how gun state reaches the button.
 */
package com.melverio.store;

import com.melverio.fish.ui.PropertyBg;
import com.melverio.game.ui.Button;
import com.melverio.game.view.AbstractDrawable;
import com.melverio.game.view.Frame;

import javax.microedition.khronos.opengles.GL10;

public class ShopProperty extends Button {
	protected boolean _hightlight;
	protected boolean _avaiable;
	protected boolean _eleVisiable;
	protected PropertyBg _bgDrawable;
	protected AbstractDrawable _gray;

	
	
	public ShopProperty(Frame bg,  PropertyBg layers, int id,boolean avaiable) {
		super(bg, id);
		_bgDrawable = layers;
		_avaiable = avaiable;
		_eleVisiable = true;
		// With this constructor the gray frame is Button's _normalt, so a hidden item draws its
		// normal frame.
		_gray = _normalt;
	}
	
	/**
	 * _avaiable is left at its default of false here.
	 */
	public ShopProperty(Frame normal, Frame grayt, PropertyBg layers, int id) {
		super(normal, id);
		_bgDrawable = layers;
		_gray = grayt;
		_eleVisiable = true;
	}
	
	
	public ShopProperty(Frame bg,  PropertyBg layers, int id) {
		this(bg, layers, id, true);
	}

	public void drawing(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(_x, _y, _z);
		if (_degree != 0) {
			gl.glRotatef(_degree, 0, 0, 1);
		}
		if (_scalex != 1 || _scaley != 1) {
			gl.glScalef(_scalex, _scaley, 1);
		}

		_bgDrawable.drawUnder(this, gl);

		// The inner push and pop keep the _offsetx and _offsety shift from reaching drawAbove.
		gl.glPushMatrix();
		gl.glTranslatef(_offsetx, _offsety, 0);
		if (_eleVisiable) {
			drawComponent(gl);
		} else {
			_gray.drawing(gl);
		}
		gl.glPopMatrix();

		_bgDrawable.drawAbove(this, gl);

		gl.glPopMatrix();
	}
	
	public void setHightlight(boolean hl){
		_hightlight = hl;
	}

	public boolean isHightLight() {
		return _hightlight;
	}
	
	public boolean isAvaiable(){
		return  _avaiable;
	}
	
	public boolean isPropVisiable(){
		return _eleVisiable;
	}
	public void rebind(GunConfig property){
		_avaiable = property._avaiable;
		_eleVisiable = property._visiable;
	}
}
