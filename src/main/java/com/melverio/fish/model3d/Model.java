/*
 * Plain holder for one loaded mesh's buffers, index count, existence flag and texture id (-1 until
 * set).
 */
package com.melverio.fish.model3d;

import java.nio.ByteBuffer;

public class Model {
    public boolean exist = false;

    public int indexNumber = 0;
    public ByteBuffer verticesBuffer;
    public ByteBuffer textureBuffer;
    public ByteBuffer indicesBuffer;
    public ByteBuffer normalsBuffer;
    public int textureId = -1;
}
