/*
 * Builds single-quad frames. Each constructor allocates one quad's buffers, writes the shared
 * index pattern, fills the vertex and texture coordinates from a Texture, and copies the texture's
 * size into _width and _height.
 */
package com.melverio.game.view;

import com.melverio.game.model3d.AbstractGLTextures;
import com.melverio.game.model3d.Texture;
import com.melverio.game.model3d.TransformMatrix;

public class Frame extends CommonFrame {
	public Frame() {
		super.initAsSingleFrame();

		_indicesBytes.put(INDEIE_BTTES);
		// put advances the position, and GL reads from the current position, so the buffer is
		// rewound.
		_indicesBytes.position(0);

		_textureBytes.put(TEXTURE_ARRAY);
		_textureBytes.position(0);
	}
	public Frame(Texture texInfo) {
		super.initAsSingleFrame();

		_texture = texInfo;
		_indicesBytes.put(INDEIE_BTTES);
		_indicesBytes.position(0);

		texInfo.bindVisiable(_verticesBytes, _textureBytes);

		_width = texInfo._width;
		_height = texInfo._height;
	}
	public Frame(Texture texInfo, TransformMatrix matrix) {
		super.initAsSingleFrame();

		_texture = texInfo;
		_indicesBytes.put(INDEIE_BTTES);
		_indicesBytes.position(0);

		texInfo.bindVisiable(matrix, _verticesBytes, _textureBytes);

		_width = texInfo._width;
		_height = texInfo._height;
	}
	public Frame(Texture texInfo, float width, float height) {
		super.initAsSingleFrame();

		_texture = texInfo;
		_indicesBytes.put(INDEIE_BTTES);
		_indicesBytes.position(0);

		TextureUtil.bindTexture(_verticesBytes, _textureBytes, width, height,
				texInfo);

		// The size still comes from the texture, not from the width and height arguments, so aline
		// works on the texture's size.
		_width = texInfo._width;
		_height = texInfo._height;
	}
	public Frame(AbstractGLTextures textures, int id) {
		this(textures.getGLTexture(id));
	}
	public void resetTexture(Texture texInfo) {

		_texture = texInfo;

		_width = texInfo._width;
		_height = texInfo._height;

		texInfo.bindVisiable(_verticesBytes, _textureBytes);

	}

}
