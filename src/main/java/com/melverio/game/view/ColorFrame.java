/*
 * Draws an untextured rectangle filled with a flat color, using vertex, index and per-vertex color
 * buffers. Each constructor allocates the buffers, writes the fixed index data once, then sets the
 * color and size. setColor and setSize can later rewrite the color and vertex buffers in place.
 * drawing turns texturing off and the color array on for its own call only, restoring both
 * afterwards.
 */
package com.melverio.game.view;

import com.melverio.game.utils.ByteUtil;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public class ColorFrame extends CommonFrame {

	/**
	 * A zero ARGB color gives 0 in all four channels.
	 */
	public static ColorFrame createMask(float m_width, float m_height) {
		return new ColorFrame(m_width, m_height, 0x00000000);
	}

	protected ByteBuffer _colorBytes;

	public ColorFrame(float width, float height, float r, float g, float b, float a) {

		_verticesBytes = ByteUtil.byteBuffer(POINT_3D_BYEE * FRAME_POINTS);
		_indicesBytes = ByteUtil.byteBuffer(FRAME_INDEXES * SHORT_TO_BYTES);

		_colorBytes = ByteUtil.byteBuffer(FLOAT_TO_BYTES * POINT_COLOR_LENGTH
				* FRAME_POINTS);

		_indicesBytes.put(INDEIE_BTTES);
		// Rewound after filling so GL reads the indices from the start.
		_indicesBytes.position(0);

		setColor(r, g, b, a);
		setSize(width, height);
	}

	public ColorFrame(float width, float height, int color) {

		_verticesBytes = ByteUtil.byteBuffer(POINT_3D_BYEE * FRAME_POINTS);
		_indicesBytes = ByteUtil.byteBuffer(FRAME_INDEXES * SHORT_TO_BYTES);

		_colorBytes = ByteUtil.byteBuffer(FLOAT_TO_BYTES * POINT_COLOR_LENGTH
				* FRAME_POINTS);

		_indicesBytes.put(INDEIE_BTTES);
		_indicesBytes.position(0);

		setColor(color);
		setSize(width, height);
	}
	
	/**
	 * Vertex positions come from TextureUtil.fillRectWH3; the _width and _height fields that aline
	 * reads are kept in step.
	 */
	public void setSize(float width, float height) {

		_width = width;
		_height = height;

		TextureUtil.fillRectWH3(_verticesBytes, width, height);
	}

	public void setColor(float r, float g, float b, float a) {

		_colorBytes.position(0);
		// Writes the same RGBA four times, then rewinds the buffer for glColorPointer.
		for (int i = 0; i < 4; i++) {
			TextureUtil.appendColorPoint(_colorBytes, r, g, b, a);
		}
		_colorBytes.position(0);
	}

	/**
	 * Unpacks packed ARGB into 0..1 floats: 0x80FF0000 gives r 1, g 0, b 0 and a 128/255, about
	 * 0.5. Masking with 0xFF after the shift keeps alpha positive even though that int is
	 * negative.
	 */
	public void setColor(int color) {
		// ARGB
		float r = (color >> 16 & 0xFF) / 255.0f;
		float g = (color >> 8 & 0xFF) / 255.0f;
		float b = (color >> 0 & 0xFF) / 255.0f;
		float a = (color >> 24 & 0xFF) / 255.0f;
		setColor(r, g, b, a);
	}

	

	@Override
	public void drawing(GL10 gl) {

		// The frame has no texture coordinates, so texturing is disabled and per-vertex colors are
		// enabled for this draw only.
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		
		gl.glPushMatrix();

		// Without scale, the position and offset collapse into one translate that uses z 0;
		// _degree is not applied in either branch.
		if (_scalex != 1 || _scaley != 1) {
			gl.glTranslatef(_x, _y, _z);
			gl.glScalef(_scalex, _scaley, 1);
			gl.glTranslatef(_offsetx, _offsety, 0.0f);
		} else {
			gl.glTranslatef(_x + _offsetx, _y + _offsety, 0.0f);
		}

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, _verticesBytes);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, _colorBytes);
		gl.glDrawElements(GL10.GL_TRIANGLES, FRAME_INDEXES, GL10.GL_UNSIGNED_SHORT, _indicesBytes);

		gl.glPopMatrix();

		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		// Restoring texturing keeps the state Camera.setup set for later textured draws.
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	/**
	 * Draws the same geometry without binding _colorBytes or enabling the color array.
	 */
	public void testDrawing(GL10 gl) {

		gl.glDisable(GL10.GL_TEXTURE_2D);
		
		gl.glPushMatrix();

		if (_scalex != 1 || _scaley != 1) {
			gl.glTranslatef(_x, _y, _z);
			gl.glScalef(_scalex, _scaley, 1);
			gl.glTranslatef(_offsetx, _offsety, 0.0f);
		} else {
			gl.glTranslatef(_x + _offsetx, _y + _offsety, 0.0f);
		}

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, _verticesBytes);
		gl.glDrawElements(GL10.GL_TRIANGLES, FRAME_INDEXES, GL10.GL_UNSIGNED_SHORT, _indicesBytes);

		gl.glPopMatrix();

		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}
}
