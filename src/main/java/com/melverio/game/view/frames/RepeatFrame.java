/*
 * Builds one mesh of count copies of the whole texture side by side, each padded by marign on both
 * sides, all using the same texture coordinates. setCount later changes how many copies are drawn
 * through the index count. Drawing is skipped when that count is not positive.
 */
package com.melverio.game.view.frames;

import com.melverio.game.model3d.AbstractGLTextures;
import com.melverio.game.model3d.Texture;
import com.melverio.game.utils.ByteUtil;
import com.melverio.game.view.Frame;
import com.melverio.game.view.TextureUtil;

import java.nio.Buffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class RepeatFrame extends Frame {

	
	protected RepeatFrame() {
		
	}

	public RepeatFrame(AbstractGLTextures textures, int id, int count, float marign) {
		init(textures.getGLTexture(id), count, marign);
	}

	public RepeatFrame(Texture texture, int count, float marign) {
		init(texture, count, marign);
	}

	public void init(Texture texture, int count, float marign) {
		initAsMultyFrames(count);

		_texture = texture;

		// Example: texture width 10, marign 1 and count 3 give (10 + 2) × 3 = 36.
		_width = (_texture._width + 2f * marign) * count;
		_height = _texture._height;

		ShortBuffer indicesShortBuffer = ByteUtil.asShortBuffer(_indicesBytes);
		ByteUtil.fillBuffer(indicesShortBuffer, INDEIE_ARRAY, count, FRAME_POINTS);

		byte[] textures = new byte[32];
		TextureUtil.appendRect2(
				_texture.getTextureX(0), 
				_texture.getTextureY(0), 
				_texture.getTextureX(_texture._width), 
				_texture.getTextureY(_texture._height), textures, 0);
		float width = _texture._width;
		float height = _texture._height;
		// The first copy starts one margin in; each step moves a full padded width.
		float x = marign;
		float y = 0;
		
		
		((Buffer) _verticesBytes).position(0);
		((Buffer) _textureBytes).position(0);
		// Both buffers were rewound before filling and are rewound again afterwards, so drawing
		// reads from their start.
		for (int i = 0; i < count; i++) {
			TextureUtil.appendRectWH3(_verticesBytes, x, y, width, height);
			
			x += (width + 2f * marign);
			_textureBytes.put(textures);
		}
		
		((Buffer) indicesShortBuffer).position(0);
		((Buffer) _verticesBytes).position(0);
		((Buffer) _textureBytes).position(0);
	}

	@Override
	public void drawing(GL10 gl) {
		if( _indexNumber > 0) {
			super.drawing(gl);
		}
	}
	
	@Override
	public void drawWith(GL10 gl) {
		if( _indexNumber > 0) {
			super.drawWith(gl);
		}
	}
	
	public void setCount(int count) {
		_indexNumber = count * FRAME_INDEXES;
	}
}
