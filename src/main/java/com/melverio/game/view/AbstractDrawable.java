/*
 * Holds the base transform state for a drawable: position, rotation in degrees about z, x and y
 * scale, and an offset applied after scaling, plus helpers to align, locate and map points in that
 * frame. aline derives the offset from _centerx, _centery and a fraction of _width and _height.
 * startWith pushes the GL matrix and applies translate, rotate, scale, then offset, and endWith
 * must follow to pop it. The point-mapping helpers ignore _degree.
 */
package com.melverio.game.view;

import com.melverio.game.utils.MathUtil;
import com.melverio.game.view3d.IDrawAble;

import javax.microedition.khronos.opengles.GL10;

public abstract class AbstractDrawable implements IDrawAble {

	public float _x;
	public float _y;
	public float _z;
	protected float _width = 0;
	protected float _height = 0;

	protected float _offsetx;
	protected float _offsety;

	protected float _centerx;
	protected float _centery;

	protected float _scalex = 1;
	protected float _scaley = 1;

	protected float _scalez = 1;

	public float _degree = 0;

	public float _alpha = 1f;

	public boolean _visiable = true;

	public void setScale(float f) {
		_scaley = _scalex = f;
	}

	public void setScale(float sx, float sy) {
		_scalex = sx;
		_scaley = sy;
	}

	public void aline(float ax, float by) {
		// Sets the offset to the center plus a fraction of the size: with _centerx 0 and width
		// 100, ax -0.5 gives an offset of -50.
		_offsetx = _centerx + ax * _width;
		_offsety = _centery + by * _height;
	}

	/**
	 * Negates _degree, so the result turns the opposite way to the glRotatef in startWith.
	 */
	public float getGeoRadians() {
		return MathUtil.toRadians(-_degree);
	}

	/**
	 * few-offset-to-center
	 * 
	 * @param offx
	 * @param offy
	 * @param x
	 * @param y
	 */
	public void aline(float offx, float offy, float x, float y) {
		// Places the drawable so the point at fraction offx of the width lands on x after scaling.
		// Example: width 100, center and offset 0, _scalex 2, offx 0.5 and x 300 give _x = 300 -
		// 50 * 2 = 200.
		_x = x - (-_centerx + _offsetx + offx * _width) * _scalex;
		_y = y - (-_centery + _offsety + offy * _height) * _scaley;
	}

	/**
	 * align center to position
	 */
	public void alineCenter() {
		aline(-0.5f, -0.5f);
	}

	public float getPointX(float percent) {
		// Distance from _x to the point at fraction percent of the width, in parent units after
		// scaling.
		return (_offsetx + percent * _width - _centerx) * _scalex;
	}

	public float getPointY(float percent) {
		return (_offsety + percent * _height - _centery) * _scaley;
	}

	public float getPointRelX(float offsetx) {
		return (_offsetx + offsetx - _centerx) * _scalex;
	}

	public float getPointRelY(float offsety) {
		return (_offsety + offsety - _centery) * _scaley;
	}

	public float getPointAbsX(float percent) {
		return _x + getPointX(percent);
	}

	public float getPointAbsY(float percent) {
		return _y + getPointY(percent);
	}

	public float mapLocalX(float x) {

		// Inverts _x + getPointRelX(o) and returns o, undoing position and scale, then offset and
		// center.
		return (x - _x) / _scalex - _offsetx + _centerx;
	}

	public float mapLocalY(float y) {
		return (y - _y) / _scaley - _offsety + _centery;
	}

	public void alineCorner() {
		aline(0, 0);
	}

	public void setPosition(float x, float y) {
		_x = x;
		_y = y;
	}

	public void setPosition(float x, float y, float z) {
		_x = x;
		_y = y;
		_z = z;
	}

	public void setOffset(float offsetx, float offsety) {
		_offsetx = offsetx;
		_offsety = offsety;
	}

	public float getOffsety() {
		return _offsety;
	}

	public void setOffsety(float offsetY) {
		_offsety = offsetY;
	}

	public float getOffsetx() {
		return _offsetx;
	}

	public void setOffsetx(float offsetX) {
		_offsetx = offsetX;
	}

	public float getWidth() {
		return _width;
	}

	public float getHeight() {
		return _height;
	}

	public void setWidth(float width) {
		_width = width;
	}

	public void setHeight(float height) {
		_height = height;
	}

	public float getScalex() {
		return _scalex;
	}

	public float getScaley() {
		return _scaley;
	}

	public float getScalez() {
		return _scalez;
	}

	public void startWith(GL10 gl) {

		gl.glPushMatrix();

		gl.glTranslatef(_x, _y, _z);
		// Rotation and scale are skipped when they are identity. Because the order is translate,
		// rotate, scale, offset, the offset is applied in scaled, rotated units.
		if (_degree != 0) {
			gl.glRotatef(_degree, 0.0f, 0.0f, 1.0f);
		}

		if (_scalex != 1 || _scaley != 1) {
			gl.glScalef(_scalex, _scaley, 1);
		}
		gl.glTranslatef(_offsetx, _offsety, 0);
	}

	public void endWith(GL10 gl) {
		gl.glPopMatrix();
	}

	public static final float SCALEZ = 1.0f;

	/**
	 * Empty by default; subclasses override it to draw without applying their own transform.
	 */
	public void drawWith(GL10 gl) {
	}
}
