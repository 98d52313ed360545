/*
 * A Texture whose visible part is the sub-rectangle _vx, _vy, _vw, _vh of its frame. Before
 * passing it to TextureUtil or reporting bounds, it converts the y offset from the top edge into
 * one from the bottom edge as _height - _vy - _vh.
 */
package com.melverio.game.model3d;

import com.melverio.game.view.TextureUtil;

import java.nio.ByteBuffer;

public class PlistTexture extends Texture{
	
	
	public float _vx;
	public float _vy;
	
	public float _vw;
	public float _vh;
	
	public PlistTexture(OpenGLImage nativeRef, float x, float y, float width,
			float height, float vx, float vy, float vw, float vh) {
		super(nativeRef, x, y, width, height);
		_vx = vx;
		_vy = vy;
		_vw = vw;
		_vh = vh;
		
	}
	
	public PlistTexture(OpenGLImage nativeRef, float x, float y, float width,
			float height, float vx, float vy, float vw, float vh, int row, int col) {
		super(nativeRef, x, y, width, height, row, col);
		_vx = vx;
		_vy = vy;
		_vw = vw;
		_vh = vh;
		
	}
	
	public void bindVisiable(TransformMatrix matrixRef, ByteBuffer vertexBuffer, ByteBuffer textureBuffer) {
		TextureUtil.bindTextureWH(vertexBuffer, textureBuffer, matrixRef, this, _vx, _height - _vy - _vh, _vw, _vh);

	}

	public void bindVisiable(ByteBuffer vertexBuffer, ByteBuffer textureBuffer) {
		TextureUtil.bindTextureWH(vertexBuffer, textureBuffer, this, _vx, _height -_vy - _vh, _vw, _vh);
		
	}
	
	public float getMinX() {
		return _vx;
	}
	
	public float getMaxX() {
		return _vx + _vw;
	}
	
	/**
	 * For example, _height 100, _vy 10 and _vh 30 give minY 60, and getMaxY gives 90.
	 */
	public float getMinY() {
		return _height - _vy - _vh;
	}
	
	public float getMaxY() {
		return _height - _vy;
	}
}
