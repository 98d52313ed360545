/*
 * One-quad TileFrames whose tile is chosen by setIndex, which copies that tile's texture
 * coordinates from the texture's tile bytes. Its drawing is the base drawing without alignment or
 * alpha handling.
 */
package com.melverio.game.view.frames;

import com.melverio.game.model3d.Texture;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;

public class SingleTileFrame extends TileFrames {
	
	public SingleTileFrame(Texture texture) {
		super(texture, 0, 1);
		// The index count is fixed at one quad here, since this class never calls update.
		_indexNumber = FRAME_INDEXES;
		_width = getWidth(1);
	}
	
	public void setIndex(int index) {
		
		((Buffer) _textureBytes).position(0);
		
		// Uses the same 32-byte per-tile stride as TileFrames.update.
		_textureBytes.put(_texture._tileBytes, index * 32, 32);
		
		((Buffer) _textureBytes).position(0);
		
	}
	
	@Override
	public void drawing(GL10 gl) {
		_texture.bind(gl);
		gl.glPushMatrix(); // Push the matrix stack
        gl.glTranslatef(_x, _y, _z);
        
        if (_degree != 0)
                gl.glRotatef(_degree, 0.0f, 0.0f, 1.0f);
        if (_scalex != 1F || _scaley != 1F)
                gl.glScalef(_scalex, _scaley, 1.0f);
        gl.glTranslatef(_offsetx, _offsety, 0);

        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, _textureBytes);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, _verticesBytes);
        gl.glDrawElements(GL10.GL_TRIANGLES, _indexNumber,
                        GL10.GL_UNSIGNED_SHORT, indicesBuffer);
        gl.glPopMatrix(); 
	}

}
