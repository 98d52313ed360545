/*
 * Drawable whose bounds are a square twice the radius on each side, centred at (radius, radius).
 * Drawing renders nothing.
 */
package com.melverio.fish.behavior;

import com.melverio.game.view.AbstractDrawable;

import javax.microedition.khronos.opengles.GL10;

public class WrapCircle extends AbstractDrawable {

	public float _radius;

	public WrapCircle(float radius) {
		setRadius(radius);
	}

	public void setRadius(float radius) {
		_radius = radius;
		_width = _height = 2 * radius;
		_centerx = _centery = _radius;
	}
	
	@Override
	public void drawing(GL10 gl) {
	}
}
