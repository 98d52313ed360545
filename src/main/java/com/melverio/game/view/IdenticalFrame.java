/*
 * One quad whose geometry is built from the first texture, plus an array of textures to choose
 * from at draw time. setIndex picks which array entry drawing binds, so every entry is drawn with
 * the first texture's vertex and texture coordinates.
 */
package com.melverio.game.view;

import com.melverio.game.model3d.AbstractGLTextures;
import com.melverio.game.model3d.Texture;

import javax.microedition.khronos.opengles.GL10;

public class IdenticalFrame extends Frame {
    protected Texture[] _texturesArr;
    protected int _index;

    public IdenticalFrame(Texture[] texs) {
        super(texs[0]);
        _texturesArr = texs;
    }
    public IdenticalFrame(AbstractGLTextures textures, int ids[]){
        super(textures, ids[0]);
        _texturesArr = new Texture[ids.length];
        for (int i = 0; i < ids.length; i++) {
            _texturesArr[i] = textures.getGLTexture(ids[i]);
        }
    }
    public int getIndex() {
        return _index;
    }

    public void setIndex(int index) {

        // Wraps the index: 7 with three textures becomes 1. Java's % keeps the sign, so -1 stays
        // -1.
        _index = index % _texturesArr.length;

    }
    public int length() {
        return _texturesArr.length;
    }
    public void drawing(GL10 gl) {
        if(!_visiable){
            return;
        }
        _texturesArr[_index].bind(gl);
        gl.glPushMatrix();
        gl.glTranslatef(_x, _y, _z);
        // Rotation comes before scaling here, the reverse of CommonFrame, so vertices are scaled
        // first and then rotated.
        if((_degree != 0)){
            gl.glRotatef(_degree, 0f, 0f, 1.0f);
        }
        if (_scalex != 1 || _scaley != 1) {
            gl.glScalef(_scalex, _scaley, 1.0f);
        }
        gl.glTranslatef(_offsetx, _offsety,0);

        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, _textureBytes);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, _verticesBytes);
        gl.glDrawElements(GL10.GL_TRIANGLES, _indexNumber, GL10.GL_UNSIGNED_SHORT, _indicesBytes);
        gl.glPopMatrix();
    }
    public void setTextureids(AbstractGLTextures textures, int ids[]){
        // The geometry is rebuilt from the first id, then the whole texture array is replaced.
        resetTexture(textures.getGLTexture(ids[0]));
        _texturesArr = new Texture[ids.length];
        for (int i = 0; i < ids.length; i++) {
            _texturesArr[i] = textures.getGLTexture(ids[i]);
        }
    }
}
