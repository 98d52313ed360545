/*
 * Base for textured meshes drawn as indexed triangles from vertex, texture-coordinate and index
 * buffers. Subclasses fill the buffers, _indexNumber and _texture before drawing, since both draw
 * methods use them without checks. drawing applies visibility, alpha and the full transform around
 * the draw; drawWith only binds and draws, leaving transform and color to the caller.
 */
package com.melverio.game.view;

import com.melverio.game.model3d.Texture;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public abstract class CommonDrawable extends AbstractDrawable {

	protected Texture _texture;

	protected int _indexNumber = 0;
	protected ByteBuffer _indicesBytes = null;
	protected ByteBuffer _normalsBytes = null;
	protected ByteBuffer _textureBytes = null;
	protected ByteBuffer _verticesBytes = null;

	public boolean finish = false;

	/**
	 * Byte size of one point: three floats of four bytes each, 12 bytes; the 2D size is 8.
	 */
	public static final int POINT_3D_BYEE = 3 * 4;
	public static final int POINT_2D_BYEE = 2 * 4;
	public static final int POINT_3D_FLOATS = 3;
	public static final int POINT_2D_FLOATS = 2;
	public static final int SHORT_TO_BYTES = 2;
	public static final int FLOAT_TO_BYTES = 4;

	public static final int POINT_COLOR_LENGTH = 4;

	
	public void drawing(GL10 gl){
		
		if(!_visiable){
			return;
		}
		boolean reset = false;
		// All four color channels are set to _alpha. The color is reset to opaque white only when
		// it was changed, so later draws are not tinted.
		if(_alpha != 1.0f){
			reset = true;
			gl.glColor4f(_alpha, _alpha, _alpha, _alpha);
		}
		_texture.bind(gl);

		gl.glPushMatrix();

		gl.glTranslatef(_x, _y, _z);
		if (_degree != 0) {
			gl.glRotatef(_degree, 0.0f, 0.0f, 1.0f);
		}

		if (_scalex != 1 || _scaley != 1) {
			gl.glScalef(_scalex, _scaley, 1);
		}
		
		gl.glTranslatef(_offsetx, _offsety, 0);

		// Two floats per texture coordinate and three per vertex, tightly packed with no stride.
		gl.glTexCoordPointer(POINT_2D_FLOATS, GL10.GL_FLOAT, 0, _textureBytes);
		gl.glVertexPointer(POINT_3D_FLOATS, GL10.GL_FLOAT, 0, _verticesBytes);
		// _indexNumber counts indices, not triangles: one quad of two triangles needs 6.
		gl.glDrawElements(GL10.GL_TRIANGLES, _indexNumber,
				GL10.GL_UNSIGNED_SHORT, _indicesBytes);

		gl.glPopMatrix();
		
		if(reset){
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}

	


    @Override
    public void drawWith(GL10 gl){
        _texture.bind(gl);
        gl.glTexCoordPointer(POINT_2D_FLOATS, GL10.GL_FLOAT, 0, _textureBytes);
        gl.glVertexPointer(POINT_3D_FLOATS, GL10.GL_FLOAT, 0, _verticesBytes);
        gl.glDrawElements(GL10.GL_TRIANGLES, _indexNumber,
                GL10.GL_UNSIGNED_SHORT, _indicesBytes);
    }

	public Texture getTexture() {
		return _texture;
	}

}
