/*
 * Darkens the screen except for a round hole, then draws a circle border around that hole. drawing
 * registers a circle shape as a reverse mask under the shadow's own position, scale and offset,
 * and fills the screen with black while the mask is active. It then turns the mask off and draws
 * the border frame under the same transform. setAlpha fades the darkening and the border together.
 */
package com.melverio.fish.help.ui;

import com.melverio.fish.GameContext;
import com.melverio.game.util.GLUtilities;
import com.melverio.game.view.AbstractDrawable;
import com.melverio.game.view.ColorFrame;
import com.melverio.game.view.Frame;
import com.melverio.game.view.shapes.Circle;

import javax.microedition.khronos.opengles.GL10;

public class HelpShadow extends AbstractDrawable {
	
	private ColorFrame _maskcolor;
	
	private Frame _circleborder;
	private Circle _maskshape;
		
	public HelpShadow(GameContext context){
		float width = context.getWidth();
		float height = context.getHeight();
				
		// The screen-sized black fill starts fully transparent.
		_maskcolor = new ColorFrame(width, height, 0, 0, 0, 0);
		
		_circleborder = context.createFrame(629, -0.5f, -0.5f);
		// The hole's radius is 47.5% of the border frame's width, so the hole lies just inside the
		// ring.
		_maskshape = new Circle(_circleborder.getWidth()*0.475f, 60);
		
		_width = _height = _circleborder.getWidth();
		_centerx = _centery = _width *0.5f;
		
		onChange(context, width, height);
	}
	
	public void onChange(GameContext context, float width, float height) {
		// On a screen resize, the fill is resized and centred again so it still covers the whole
		// view.
		_maskcolor.setSize(width, height);
		context.alineCenter(_maskcolor, 0.5f, 0.5f);
		
	}
	
	@Override
	public void drawing(GL10 gl) {
		gl.glPushMatrix();
		{
			gl.glTranslatef(_x, _y, _z);
			if(_scalex != 1 || _scaley!=1){
				gl.glScalef(_scalex, _scaley, 1.0f);
			}
			gl.glTranslatef(_offsetx, _offsety, 0.0f);
			
			// The matrix is popped before the fill is drawn, so the fill uses screen coordinates
			// while the hole follows the shadow's transform.
			GLUtilities.enableReverseMask(gl, _maskshape);
		}
		gl.glPopMatrix();
		{
			_maskcolor.drawing(gl);
		}
		// The mask is turned off before the border is drawn, so the border itself is not clipped.
		GLUtilities.disableMask(gl);
		
		gl.glPushMatrix();
		{
			gl.glTranslatef(_x, _y, _z);
			if(_scalex != 1 || _scaley!=1){
				gl.glScalef(_scalex, _scaley, 1.0f);
			}
			gl.glTranslatef(_offsetx, _offsety, 0);
		
			_circleborder.drawing(gl);
		}
		gl.glPopMatrix();
	}

	public void setAlpha(float alpha){
		_circleborder._alpha = alpha;
		// The darkening runs at half the given alpha. For example, setAlpha(1.0f) gives a black
		// fill at 0.5 while the border is fully opaque.
		_maskcolor.setColor(0, 0, 0, alpha*0.5f);
	}
	
	public float getAlpha(){
		return _circleborder._alpha;
	}
	
}
