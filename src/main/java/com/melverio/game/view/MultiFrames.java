/*
 * Packs one quad per texture into a single set of buffers and draws them all with one
 * glDrawElements call. Only the first texture is bound, so every quad samples that one texture,
 * and the frame's size is also taken from it.
 */
package com.melverio.game.view;

import com.melverio.game.model3d.Texture;
import com.melverio.game.utils.ByteUtil;

import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class MultiFrames extends CommonFrame {

    protected Texture _texture;
    protected TileMapper tilemapper = SequentTileMapper.instance;

    /**
     * Leaves the buffers unallocated, so a subclass must call initAsMultyFrames and fill the
     * buffers before drawing.
     */
    protected MultiFrames(){
    }
    public MultiFrames(Texture[] textures) {
        _texture = textures[0];
        final int length = textures.length;
        super.initAsMultyFrames(length);
        // Each quad needs six indices, so three textures give 18. With unsigned short indices and
        // four vertices per quad, at most 16384 quads can be addressed.
        _indexNumber = length * FRAME_INDEXES;
        _width = _texture._width;
        _height = _texture._height;
        
        ShortBuffer indicesBuffer = _indicesBytes.asShortBuffer();
        // The loop writes from position 0, and the buffers are rewound afterwards so GL reads from
        // the start.
        _verticesBytes.position(0);
        _textureBytes.position(0);
        
        for(int i = 0; i < length; i++){
        	Texture item = textures[i];
        	TextureUtil.appendTextureWH(_verticesBytes, _textureBytes, item, item.getMinX(), item.getMinY(), item.getMaxX() - item.getMinX(), item.getMaxY() - item.getMinY());
        }
        
        // FRAME_POINTS is the number of vertices each quad adds.
        ByteUtil.fillBuffer(indicesBuffer, INDEIE_ARRAY, length, FRAME_POINTS);      

        indicesBuffer.position(0);
        _indicesBytes.position(0);
        _verticesBytes.position(0);
        _textureBytes.position(0);
    }
 
    @Override
    public void drawing(GL10 gl) {

        boolean blend = false;
        if (_alpha != 1) {
            blend = true;
            gl.glColor4f(_alpha, _alpha, _alpha, _alpha);
        }
        _texture.bind(gl);
        gl.glPushMatrix();
        gl.glTranslatef(_x, _y, _z);
        if ((_degree != 0)) {
            gl.glRotatef(_degree, 0f, 0f, 1.0f);
        }
        if (_scalex != 1 || _scaley != 1) {
            gl.glScalef(_scalex, _scaley, SCALEZ);
        }
        gl.glTranslatef(_offsetx, _offsety, 0);

        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, _textureBytes);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, _verticesBytes);

        gl.glDrawElements(GL10.GL_TRIANGLES, _indexNumber, GL10.GL_UNSIGNED_SHORT,
                _indicesBytes);
        gl.glPopMatrix();

        if (blend) {
            gl.glColor4f(1, 1, 1, 1);
        }
    }
}
