/*
 * Texture settings that default to linear filtering both ways and clamp-to-edge wrapping on both
 * axes; callers overwrite the public fields.
 */
package com.melverio.game.model3d;

import javax.microedition.khronos.opengles.GL10;

public class TextureParameters {

	public int textureMagFilter = GL10.GL_LINEAR;
	public int textureMinFilter = GL10.GL_LINEAR;
	public int textureWrapS = GL10.GL_CLAMP_TO_EDGE;
	public int textureWrapT = GL10.GL_CLAMP_TO_EDGE;
}
