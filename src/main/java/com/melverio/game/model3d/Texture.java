/*
 * Describes a rectangle (_x, _y, _width, _height in image pixels) inside an OpenGLImage,
 * optionally split into _row by _col tiles. Pixel offsets map to 0..1 texture space through the
 * image's size. Binding and sub-image reloads go through the owning AbstractGLTextures, and
 * TextureUtil fills the vertex and texture buffers. setTextures or subTexture must have supplied
 * the manager before bind or reload.
 */
package com.melverio.game.model3d;

import android.graphics.Bitmap;

import com.melverio.game.view.TextureUtil;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Texture {
	
	public float _x = 0;
	public float _y = 0;
	public float _width = 0;
	public float _height = 0;
	public int _row = 1;
	public int _col = 1;
	public float _scale = 1;
	
	public OpenGLImage _nativeRef;
	/**
	 * Null until setTextures or subTexture assigns it.
	 */
	private AbstractGLTextures _textures;
    public byte[] _tileBytes;
    
    public Texture(OpenGLImage nativeRef, float x, float y, float width, float height)
    {
    	_nativeRef = nativeRef;
    	
    	_x = x;
    	_y = y;
    	_width = width;
    	_height = height;
    }
    
    public Texture(OpenGLImage nativeRef, float width, float height)
    {
    	this(nativeRef, 0, 0, width, height);
    }
    
    public Texture(OpenGLImage nativeRef, float width, float height, int row, int col){
    	this(nativeRef, 0, 0, width, height);
    	
    	_row = row;
    	_col = col;
    	
    	// Split only after _row and _col are set, since split receives this object.
    	_tileBytes = TextureUtil.split(this);
    }
    
    public Texture(OpenGLImage nativeRef, float x, float y, float width, float height, int row, int col){
    	this(nativeRef, x, y, width, height);
    	
    	_row = row;
    	_col = col;
    	
    	_tileBytes = TextureUtil.split(this);
    }
    
	public void bindVisiable(TransformMatrix matrixRef, ByteBuffer vertexBuffer, ByteBuffer textureBuffer) {
		TextureUtil.bindTextureWH(vertexBuffer, textureBuffer, matrixRef, this, _width, _height);
	}

	public void bindVisiable(ByteBuffer vertexBuffer, ByteBuffer textureBuffer) {
		TextureUtil.bindTextureWH(vertexBuffer, textureBuffer, this, _width, _height);
	}
	
	public float getTextureX(float x) {
		return _nativeRef.getTextureX(_x + x);
	}

	/**
	 * Flips y inside the region: with _y 20 and _height 50, y 0 maps to image row 70, while
	 * getPicY(0) maps to 20.
	 */
	public float getTextureY(float y) {
		return _nativeRef.getTextureY(_y + _height - y);
	}

	public float getPicX(float x) {
		return  _nativeRef.getTextureX(_x +  x);
	}

	public float getPicY(float y) {
		return _nativeRef.getTextureY(_y + y);
	}
	
	public void bind(GL10 gl){
		_textures.bindTexture(_nativeRef._index, gl);
	}


	public float getSplitWidth() {
		return _width / _col;
	}

	public float getSplitHeight() {
		return _height / _row;
	}
	
	/**
	 * Does not recompute _tileBytes.
	 */
	public void setTiles(int row, int col){
		_row = row; _col =col;
	}
	public float getMinX() {
		return 0;
	}
	public float getMinY() {
		return 0;
	}

	public float getMaxX() {
		return _width;
	}
	public float getMaxY() {
		return _height;
	}

	public void reload(GL10 gl, Bitmap bmp) {
		reload(gl, bmp, 0 ,0);
		
	}

	public void reload(GL10 gl, Bitmap bmp, int x, int y) {
		_textures.loadSubtexture(gl, _nativeRef._index, bmp, x, y);
		
	}

	public Texture subTexture()
	{
		// The copy has zero size but shares the image and manager; size it with set.
		Texture texture=new Texture(_nativeRef,0,0);
		texture._textures=_textures;
		return texture;
	}

	public void setTextures(AbstractGLTextures textures)
	{
		_textures=textures;
	}
	
	public void set(float x, float y, float width, float height)
	{
		_x = x;
		_y = y;
		
		_width = width;
		_height = height;
	}
}
