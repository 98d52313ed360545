/*
 * Builds a filled circle as an untextured OpenGL triangle fan. The constructor writes a center
 * vertex, one rim vertex per segment and a closing vertex into a vertex byte buffer once. drawing
 * replays that buffer at the drawable's position and scale with texturing switched off.
 */
package com.melverio.game.view.shapes;

import com.melverio.fish.view.FloatMathTmp;
import com.melverio.game.utils.ByteUtil;
import com.melverio.game.utils.MathUtil;
import com.melverio.game.view.CommonDrawable;
import com.melverio.game.view.TextureUtil;

import javax.microedition.khronos.opengles.GL10;

public class Circle extends CommonDrawable {
	
	protected int _pointCount;
	
	protected float _radius;
	
	protected Circle(){}
	
	/**
	 * creating a circle
	 */
	public Circle(float radius, int segmentCount) {
		this(radius, 90.0f, true, segmentCount);
	}

	/**
	 * creating a ark
	 */
	public Circle(float radius, float radian, boolean clockwise, int segmentCount) {
		_radius = radius;
		_width = _height = 2 * radius;
		_centerx = _centery = _radius;
		if (segmentCount< 1) {
			segmentCount = 1;
		}
		// The fan holds the center, one rim point per segment and a closing point that repeats the
		// first rim point; for segmentCount 4 that is 6 points, or 72 bytes at three four-byte
		// floats each.
		_pointCount = segmentCount + 2;
		_verticesBytes = ByteUtil.byteBuffer(_pointCount * 12);

		radian = MathUtil.toRadians(radian);

		// The step always spans the full turn whatever the start angle, so the fan closes into a
		// whole circle; clockwise only flips the direction of travel.
		float increaseRadian = MathUtil.TWO_PI / segmentCount;
		if (clockwise) {
			increaseRadian = -increaseRadian;
		}
		
		float radianTmp = radian;
		TextureUtil.appendVector(_verticesBytes, 0, 0, 0);// O
		
		for (int i = 0; i < segmentCount; i++) {
			float x = FloatMathTmp.cos(radianTmp) * radius; 
			float y = FloatMathTmp.sin(radianTmp) * radius;
			
			TextureUtil.appendVector(_verticesBytes, x, y, 0);
			radianTmp += increaseRadian;
		}
		float x = FloatMathTmp.cos(radian) * radius; 
		float y = FloatMathTmp.sin(radian) * radius;
		
		TextureUtil.appendVector(_verticesBytes, x, y, 0);
		

		
		_verticesBytes.position(0);
	}

	@Override
	public void drawing(GL10 gl) {
		// The fan has no texture coordinates, so texturing is off while it draws and switched back
		// on afterwards.
		gl.glDisable(GL10.GL_TEXTURE_2D);
		
		gl.glPushMatrix();
		
		if (_scalex == 1.0f && _scaley == 1.0f) {
			gl.glTranslatef(_x + _offsetx, _y + _offsety, 0);
		} else {
			// With scaling, the offsets are applied after the scale, so they are scaled too; the
			// unscaled path adds them directly and ignores _z.
			gl.glTranslatef(_x, _y, _z);
			gl.glScalef(_scalex, _scaley, 1);
			gl.glTranslatef(_offsetx, _offsety, 0);
		}
		
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, _verticesBytes);
		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, _pointCount);

		gl.glPopMatrix();
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}
	
	public float getRadius(){
		return _radius;
	}
}
