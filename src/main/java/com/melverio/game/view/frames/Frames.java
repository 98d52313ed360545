/*
 * Holds Frame objects and a window from start up to end, and draws the entry at start plus
 * frameindex under this drawable's translation, rotation, scale and offset. Width and height come
 * from the array's first element, not the window's first, so an empty array fails at construction.
 * Alignment calls go to each frame in the window.
 */
package com.melverio.game.view.frames;

import com.melverio.game.model3d.AbstractGLTextures;
import com.melverio.game.view.AbstractDrawable;
import com.melverio.game.view.Frame;
import com.melverio.game.view.IFrames;
import com.melverio.game.view3d.IDrawAble;

import javax.microedition.khronos.opengles.GL10;

public class Frames extends AbstractDrawable implements IDrawAble, IFrames {
	
	public Frame[] framearr = null;

	public int frameindex = 0;

	public int start = 0;
	public int end = 0;
	
	
	protected int length = 0;

	public Frames(AbstractGLTextures textures, int[] indexarr) {
		Frame[] frames = new Frame[indexarr.length];
		for (int i=0;i<frames.length;i++) {
			frames[i] = new Frame(textures.getGLTexture(indexarr[i]));
		}
		
		framearr = frames;
		start = 0;
		// Covers the whole array: end and length both equal its size.
		end = length = framearr.length;

		_width = framearr[0].getWidth();
		_height = framearr[0].getHeight();
	}
	
	public Frames(Frame[] framearr) {
		this.framearr = framearr;
		start = 0;
		end = length = framearr.length;

		_width = framearr[0].getWidth();
		_height = framearr[0].getHeight();
	}

	/**
	 * length is a frame count. Example: start 2, length 3 uses frames 2 to 4 and sets end to 5.
	 */
	public Frames(Frame[] framearr, int start, int length) {
		this.framearr = framearr;
		this.start = start;
		this.length = length;
		this.end = length + start;

		_width = framearr[0].getWidth();
		_height = framearr[0].getHeight();
	}

	@Override
	public void drawing(GL10 gl) {
		drawing(frameindex, gl);
	}
	
	@Override
	public void drawing(int index, GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(_x, _y, 0);
		// Rotation and scale are skipped at identity values; the offset is applied last, so it is
		// measured in rotated, scaled units.
		if (_degree != 0) {
			gl.glRotatef(_degree, 0, 0, 1);
		}
		if (_scalex != 1F || _scaley != 1F) {
			gl.glScalef(_scalex, _scaley, 1);
		}
		gl.glTranslatef(_offsetx, _offsety, 0);

		// frameindex counts from start, not from the beginning of the array.
		framearr[start + index].drawing(gl);

		gl.glPopMatrix();
	}

	@Override
	public void aline(float alinex, float aliney) {
		for (int i = start; i < end; i++) {
			framearr[i].aline(alinex, aliney);
		}
	}

	@Override
	public void aline(float alinex, float aliney, float percentx, float percenty) {
		for (int i = start; i < end; i++) {
			framearr[i].aline(alinex, aliney, percentx, percenty);
		}		
	}

	@Override
	public int length() {
		return length;
	}

	/**
	 * Sets the index used by the drawing call that takes no index.
	 */
	public void setIndex(int index) {
		frameindex = index;
	}

}
