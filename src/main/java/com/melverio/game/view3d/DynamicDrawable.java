/*
 * Base for drawables that keep a texture plus NIO buffers for texture coordinates, vertices and
 * indices, along with matching Java arrays and fill counters for subclasses that build geometry at
 * run time. drawing binds the texture and draws indexed triangles.
 */
package com.melverio.game.view3d;

import com.melverio.game.model3d.Texture;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class DynamicDrawable implements IDrawAble {
	protected Texture _texture;
	// Our texture buffer
	protected FloatBuffer textureBuffer = null;
	// Our normal buffer
	protected FloatBuffer normalsBuffer = null;
	// Our vertex buffer
	protected FloatBuffer verticesBuffer = null;		
	// Indicies
	protected ShortBuffer indicesBuffer = null;
	
	
	protected float[] vertexeArray = null;		
	protected float[] textureArray = null;		
	protected short[] indexArray = null;
	
	protected short vertexesIndex = 0;			
	protected int textureIndex = 0;
	protected int indexIndex = 0;
	
	protected boolean dirty = true;
	
	protected int indexNumber = 0;
	
	
	@Override
	public void drawing(GL10 gl) {
		_texture.bind(gl);
		
		gl.glPushMatrix();
		
		gl.glTexCoordPointer(2,GL10.GL_FLOAT, 0, textureBuffer);
		
		gl.glVertexPointer(3,GL10.GL_FLOAT, 0, verticesBuffer);
		
		// The count is the whole capacity of the index buffer, so every slot must hold a valid
		// vertex index.
		gl.glDrawElements(GL10.GL_TRIANGLES, indicesBuffer.capacity(),GL10.GL_UNSIGNED_SHORT, indicesBuffer);
		
		gl.glPopMatrix();
	}
}
