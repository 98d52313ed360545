/*
 * Holds one asset image's path, pixel size, GL parameters and load state, and maps pixel
 * coordinates to 0..1 by dividing by that size.
 */
package com.melverio.game.model3d;

public class OpenGLImage {
	public int _index;
	public String _path;
	public TextureParameters _param;
	public boolean _loaded;

	public float _imgwidth;
	public float _imgheight;

	public OpenGLImage(String path, float width, float height) {
		_path = path;
		_imgwidth = width;
		_imgheight = height;

	}


	public float getTextureX(float x) {
		return x / _imgwidth;
	}

	public float getTextureY(float y) {
		return y / _imgheight;
	}
}
