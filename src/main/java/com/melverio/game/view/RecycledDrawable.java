/*
 * Holds the position, offset, size, scale, rotation and alpha shared by poolable drawables.
 * Helpers anchor the drawable and compute points on it, and save and load write and read that
 * state as a fixed sequence of floats.
 */
package com.melverio.game.view;

import com.melverio.fish.archive.ISerializable;
import com.melverio.game.utils.ByteUtil;
import com.melverio.game.utils.MathUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.anddev.andengine.util.pool.PoolItem;

public abstract class RecycledDrawable extends PoolItem implements
		ISerializable {


	public float _x = 0;
	public float _y = 0;
	public float _z = 0;

	protected float _offsetx = 0;
	protected float _offsety = 0;

	protected float _width = 0;
	protected float _height = 0;

	protected float _scalex = 1;
	protected float _scaley = 1;
	protected float _scalez = 1;

	public float _degree = 0;
	public float _alpha = 1;
	public boolean _visiable = true;

	/**
	 * The Z scale that CommonFrame and MultiFrames pass to glScalef.
	 */
	public static final float SCALEZ = 1;


	public float getGeoRadians(){
	    return MathUtil.toRadians(_degree);
	}

	public void setScale(float scale) {
		_scaley = _scalex = scale;
	}

	public void setScale(float scalex, float scaley) {
		_scalex = scalex;
		_scaley = scaley;
	}
	/**
	 * The offset is a fraction of the current size, so call this after _width and _height are set:
	 * width 100 with ax -0.5 gives an offset of -50.
	 */
	public void aline(float ax, float ay) {
	    _offsetx =ax * _width;
	    _offsety =ay * _height;
	}

	/**
	 * Puts the anchor at ratio (ax, ay) on the point (x, y): ax 0.5, width 100 and x 10 give an
	 * offset of -40.
	 */
	public void aline(float ax, float ay, float x, float y) {
        _offsetx = x  - ax * _width;
        _offsety = y  - ay * _height;
    }
	public void alineCenter() {
        aline(-0.5f,-0.5f);
    }

	/**
	 * Local x of the point at ratioX across the width, after offset and scale but ignoring
	 * rotation: offset -50, width 100, scale 2 and ratio 1 give 100.
	 */
	public float getPointX(float ratioX){
	    return _scalex * (_offsetx + ratioX * _width); 
	}
    public float getPointAbsX(float ratioX){
        return  _x + getPointX(ratioX); 
    }

    public float getPointY(float ratioY){
        return _scaley * (_offsety + ratioY * _height); 
    }
    public float getPointAbsY(float ratioY){
        return _y + getPointY(ratioY); 
    }
    
	public void alineCorner() {
        aline(0,0);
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
	public void setOffset(float x, float y) {
		_offsetx = x;
		_offsety = y;
	}

	public float getOffsety() {
		return _offsety;
	}

	public void setOffsety(float offsety) {
		_offsety = offsety;
	}

	public float getOffsetx() {
		return _offsetx;
	}

	public void setOffsetx(float offsetx) {
		_offsetx = offsetx;
	}

	public float getWidth() {
		return _width;
	}

	public float getHeight() {
		return _height;
	}

	public float getDegree() {
		return _degree;
	}

	public void setDegree(float degree) {
		this._degree = degree;
	}
	
	/**
	 * Writes twelve floats in a fixed order; load must read them in the same order, and _visiable
	 * is not stored.
	 */
	public void save(OutputStream stream) throws IOException {
		ByteUtil.writeFloat(_x, stream);
		ByteUtil.writeFloat(_y, stream);
		ByteUtil.writeFloat(_z, stream);
		ByteUtil.writeFloat(_alpha,stream);
		ByteUtil.writeFloat(_degree,stream);
		ByteUtil.writeFloat(_width,stream);
		ByteUtil.writeFloat(_height,stream);
		ByteUtil.writeFloat(_offsetx,stream);
		ByteUtil.writeFloat(_offsety,stream);
		ByteUtil.writeFloat(_scalex,stream);
		ByteUtil.writeFloat(_scaley,stream);
		ByteUtil.writeFloat(_scalez,stream);
	}
	/**
	 * Any field added to save must be read here at the same place, or every later field shifts.
	 */
	public void load(InputStream stream) throws IOException{
		_x = ByteUtil.readFloat(stream);
		_y = ByteUtil.readFloat(stream);
		_z = ByteUtil.readFloat(stream);
		_alpha = ByteUtil.readFloat(stream);
		_degree = ByteUtil.readFloat(stream);
		_width = ByteUtil.readFloat(stream);
		_height = ByteUtil.readFloat(stream);
		_offsetx = ByteUtil.readFloat(stream);
		_offsety = ByteUtil.readFloat(stream);
		_scalex = ByteUtil.readFloat(stream);
		_scaley = ByteUtil.readFloat(stream);
		_scalez = ByteUtil.readFloat(stream);
	}

}
