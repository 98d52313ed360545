/*
 * Builds a textured triangle fan around the origin whose rim takes its texture from a strip along
 * the texture's top edge. The rim vertices alternate between the strip's left and right ends,
 * while the center samples the strip's middle at y 0. The constructor fills the vertex and
 * texture-coordinate byte buffers once, and drawing binds the texture and replays them using
 * Circle's position and scale handling.
 */
package com.melverio.game.view.shapes;

import com.melverio.fish.view.FloatMathTmp;
import com.melverio.game.model3d.Texture;
import com.melverio.game.utils.ByteUtil;
import com.melverio.game.utils.MathUtil;
import com.melverio.game.view.TextureUtil;

import javax.microedition.khronos.opengles.GL10;

public class CircleFrame extends Circle {
	/**
	 * creating a circle
	 */

	public CircleFrame(Texture texture, int segmentCount) {
		_texture = texture;

		float increaseRadian = MathUtil.TWO_PI / segmentCount;

		float angle = increaseRadian * 0.5f;
		float cosa = FloatMathTmp.cos(angle);
		_radius = texture.getMaxY();

		float x = (texture.getMinX() + texture.getMaxX()) * 0.5f;

		// Half the step is used, so width = radius * tan(step / 2); with segmentCount 4 the step
		// is π/2, width equals the radius, and the start point is (-radius, radius).
		float width = FloatMathTmp.sin(angle) * (_radius / cosa);

		_width = _height = 2 * _radius;
		_centerx = _centery = _radius;
		_pointCount = segmentCount + 2;

		// Holds two u,v pairs at four bytes per float: the left end (x - width, radius) in bytes 0
		// to 7 and the right end (x + width, radius) in bytes 8 to 15.
		byte[] top = new byte[16];

		ByteUtil.toBytes(texture.getTextureX(x - width), top, 0);
		ByteUtil.toBytes(texture.getTextureY(_radius), top, 4);
		ByteUtil.toBytes(texture.getTextureX(x + width), top, 8);
		ByteUtil.toBytes(texture.getTextureY(_radius), top, 12);

		_verticesBytes = ByteUtil.byteBuffer(_pointCount * 12);
		_textureBytes = ByteUtil.byteBuffer(_pointCount * 8);

		float startX = -width;
		float startY = _radius;
		float radian = MathUtil.HALF_PI - angle;

		TextureUtil.appendVector(_verticesBytes, 0, 0, 0);// O
		TextureUtil.appendTexturePoint(_texture, x, 0, _textureBytes);
		TextureUtil.appendVector(_verticesBytes, startX, startY, 0);
		_textureBytes.put(top, 0, 8);

		// The start point took the left pair, so the first loop point takes the right pair, and
		// the alternation carries on through the closing point.
		boolean toogle = true;

		for (int i = 0, len = segmentCount - 1; i < len; i++) {

			float px = FloatMathTmp.cos(radian) * _radius;
			float py = FloatMathTmp.sin(radian) * _radius;

			TextureUtil.appendVector(_verticesBytes, px, py, 0);
			if (!toogle) {
				_textureBytes.put(top, 0, 8);
				toogle = true;
			} else {
				_textureBytes.put(top, 8, 8);
				toogle = false;
			}

			radian -= increaseRadian;
		}

		TextureUtil.appendVector(_verticesBytes, startX, startY, 0);
		
		if (!toogle) {
			_textureBytes.put(top, 0, 8);
		} else {
			_textureBytes.put(top, 8, 8);
		}

		_verticesBytes.position(0);
		// Both buffers are rewound so the GL pointers read from the first entry.
		_textureBytes.position(0);
	}

	@Override
	public void drawing(GL10 gl) {

		_texture.bind(gl);

		gl.glPushMatrix();
		
		if (_scalex == 1.0f && _scaley == 1.0f) {
			gl.glTranslatef(_x + _offsetx, _y + _offsety, 0);
		} else {
			gl.glTranslatef(_x, _y, _z);
			gl.glScalef(_scalex, _scaley, 1);
			gl.glTranslatef(_offsetx, _offsety, 0);
		}
		 
		gl.		glTexCoordPointer(2, GL10.GL_FLOAT, 0, _textureBytes);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, _verticesBytes);
		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, _pointCount);

		gl.glPopMatrix();
	}

}
