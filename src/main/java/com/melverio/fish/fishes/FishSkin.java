/*
 * Draws one frame of a fish image, rotated to its heading, scaled and shifted by a fixed offset.
 * drawing is self-contained between push and pop, while drawInner applies only rotation, scale and
 * offset to the caller's current matrix and leaves them in place.
 */
package com.melverio.fish.fishes;

import com.melverio.game.view.Frame;
import com.melverio.game.view.frames.Frames;

import javax.microedition.khronos.opengles.GL10;

public class FishSkin extends Frames {
	
	
	public FishSkin(Frame [] frames, float offsetx, float offsety){
		super(frames);
		_offsetx = offsetx;
		_offsety = offsety;
	}

	@Override
	public void drawing(GL10 gl) {
		if (!_visiable)
			return;
		gl.glPushMatrix();

		gl.glTranslatef(_x, _y, _z);
		gl.glRotatef(_degree, 0, 0, 1);
		
		if(_scalex != 1.0f || _scaley != 1.0f){
			gl.glScalef(_scalex, _scaley, 1f);
		}
		gl.glTranslatef(_offsetx, _offsety, 0);
		
		framearr[frameindex].drawing(gl);

		gl.glPopMatrix();
	}
	
	public void drawInner(GL10 gl, float degree, int index){
		_degree = degree;
		// Beyond ±90 degrees the image is mirrored on y.
		if(degree > 90 || degree < -90){//depend on the image, handle it
			_scaley = -1;
		}else{
			_scaley = 1;
		}
		
		gl.glRotatef(_degree, 0, 0, 1);

		if(_scalex != 1.0f || _scaley != 1.0f){
			gl.glScalef(_scalex, _scaley, 1f);
		}
		gl.glTranslatef(_offsetx, _offsety, 0);
		
		framearr[index].drawing(gl);
		
	}
	
	public void setDegree(float degree){
		_degree = degree;
	}
}
