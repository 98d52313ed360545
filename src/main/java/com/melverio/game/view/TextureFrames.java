/*
 * Steps through a run of textures in one shared quad: drawing(i) sets texture start + i and draws
 * it with the geometry built from textures[start].
 */
package com.melverio.game.view;

import com.melverio.game.model3d.Texture;

import javax.microedition.khronos.opengles.GL10;

public class TextureFrames extends Frame implements IFrames {

	public Texture[] texturesArr = null;
	public int start = 0;
	public int end = 0;
	public int length = 0;

	public TextureFrames(Texture[] textures, int start, int length) {
		super(textures[start]);
        this.texturesArr = textures;
        this.start = start;

        this.length = length;
        // end is exclusive: start 2 with length 3 covers entries 2 to 4, so end is 5.
        this.end = this.start + length;
	}

	public TextureFrames(Texture[] textures) {
		this(textures, 0, textures.length);
	}

	public void drawing(int i, GL10 gl) {
		_texture = texturesArr[start + i];
		drawing(gl);
	}

	public int length() {
		return length;
	}

}
