/*
 * Base for textured quads drawn from three NIO buffers (texture coordinates, vertices and short
 * indices) with OpenGL ES 1.x. Subclasses size the buffers with initAsSingleFrame or
 * initAsMultyFrames and fill them. drawing then pushes the matrix, applies position, scale,
 * rotation and offset, issues one glDrawElements call and pops the matrix. The static arrays
 * describe one quad: two triangles that share the 1-3 diagonal, with full-texture corner
 * coordinates.
 */
package com.melverio.game.view;

import com.melverio.game.utils.ByteUtil;

import javax.microedition.khronos.opengles.GL10;

public abstract class CommonFrame extends CommonDrawable {

    public static final int FRAME_POINTS = 4;
    public static final int FRAME_INDEXES = 6;

    public static final int FRAME_COLOR_BYTE = 64;
    /**
     * 16 floats are four vertices times RGBA, and 64 bytes at four bytes per float.
     */
    public static final int FRAME_COLOR_FLOATS = 16;

    /**
     * Four vertices of three coordinates each, matching the size 3 passed to glVertexPointer.
     */
    public static final int FRAME_POINT_FLOATS = 12;
    public static final int FRAME_POINT_BYTES = FRAME_POINT_FLOATS * 4;

    /**
     * Four vertices of two coordinates each, matching the size 2 passed to glTexCoordPointer.
     */
    public static final int FRAME_TEXTURE_FLOATS = 8;
    public static final int FRAME_TEXTURE_BYTES = FRAME_TEXTURE_FLOATS * 4;

    public static final int FRAME_INDEXE_BYTES = FRAME_INDEXES * 2;// 6 shorts

    protected static byte[] TEXTURE_ARRAY = ByteUtil
            .toBytes(new float[] { 0.0f, 0.0f, 0.0f, 1, 1, 1, 1, 0 });

    protected static short[] INDEIE_ARRAY = { 0, 1, 3, 1, 2, 3 };
    protected static byte[] INDEIE_BTTES = ByteUtil.toBytes(INDEIE_ARRAY);

    protected static float[] COLORS_ARRAY = { 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f,
            1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f };

    public CommonFrame() {
        _indexNumber = FRAME_INDEXES;
    }

    public void initAsSingleFrame() {
        _textureBytes = ByteUtil.byteBuffer(FRAME_TEXTURE_BYTES);
        _verticesBytes = ByteUtil.byteBuffer(FRAME_POINT_BYTES);
        _indicesBytes = ByteUtil.byteBuffer(FRAME_INDEXE_BYTES);
    }

    public void initAsMultyFrames(int frameNumber) {
        _textureBytes = ByteUtil.byteBuffer(FRAME_TEXTURE_BYTES * frameNumber);
        _verticesBytes = ByteUtil.byteBuffer(FRAME_POINT_BYTES * frameNumber);
        _indicesBytes = ByteUtil.byteBuffer(FRAME_INDEXE_BYTES * frameNumber);
    }

    @Override
    public void drawing(GL10 gl) {
        if (!_visiable) {
            return;
        }
        boolean blend = false;
        if (_alpha != 1) {
            blend = true;
            // Alpha goes into all four colour channels and is reset to opaque white after the
            // draw; when alpha is exactly 1 the colour is left untouched.
            gl.glColor4f(_alpha, _alpha, _alpha, _alpha);
        }
        _texture.bind(gl);
        gl.glPushMatrix();
        gl.glTranslatef(_x, _y, _z);
        if ((_scalex != 1) || (_scaley != 1)) {
            gl.glScalef(_scalex, _scaley, SCALEZ);
        }
        if ((_degree != 0)) {
            gl.glRotatef(_degree, 0f, 0f, 1.0f);
        }
        // GL applies the last transform to vertices first, so they are moved by the offset,
        // rotated, scaled and then placed at (_x, _y, _z).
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
