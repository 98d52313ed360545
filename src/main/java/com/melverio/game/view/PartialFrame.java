/*
 * Shows a sub-rectangle of a texture. setRect clips the requested rectangle to the texture's
 * min/max bounds and rebuilds the quad, and it hides the frame when nothing overlaps. wipe
 * restores the whole texture.
 */
package com.melverio.game.view;

import com.melverio.game.model3d.Texture;

public class PartialFrame extends Frame {

    public PartialFrame(Texture texInfo) {
        super(texInfo);
    }
    public PartialFrame(Texture texture, float width, float height) {
        super.initAsSingleFrame();

        _texture = texture;
        _indicesBytes.put(INDEIE_BTTES);
        _indicesBytes.position(0);

        _width = texture._width;
        _height = texture._height;
        
        setRect(0,0,width,height);
    }
    public void setRect(float left, float top, float width, float height) {
        float right = left + width;
        float bottom = top + height;
        // The comparisons are strict, so a rectangle that only touches an edge stays visible with
        // zero width or height.
        if (left > _texture.getMaxX() || right < _texture.getMinX() || top > _texture.getMaxY() || bottom < _texture.getMinY()) {
            _visiable = false;
            return;
        }
        _visiable = true;
        // Clamping example: with x bounds of 0..100, left 80 and width 50 give a right edge of
        // 130, which is clamped to 100, leaving a width of 20.
        if(left < _texture.getMinX()){
            left = _texture.getMinX();
        }
        if(right > _texture.getMaxX()){
            right = _texture.getMaxX();
        }
        if(top < _texture.getMinY()){
            top = _texture.getMinY();
        }
        if(bottom > _texture.getMaxY()){
            bottom = _texture.getMaxY();
        }
        TextureUtil.bindTextureWH(_verticesBytes, _textureBytes, _texture, left, top, right - left, bottom - top);
    }
    /**
     * Does no clipping and leaves _visiable unchanged.
     */
    public void setRectForce(float left, float top, float width, float height) {
        TextureUtil.bindTextureWH(_verticesBytes, _textureBytes, _texture, left, top, width, height);
    }    
    public void wipe() {
        _texture.bindVisiable(_verticesBytes, _textureBytes);
        _visiable = true;
    }

}
