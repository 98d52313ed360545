/*
 * Base for touchable UI elements: an id, a pressed flag set by inArea and cleared by leaveArea or
 * outOfArea, and a hit test that rejects hidden buttons and accepts points inside the
 * width-by-height box widened by per-side touch padding. Subclasses decide what the flag changes
 * on screen and override onClick, which does nothing here.
 */
package com.melverio.game.ui;

import com.melverio.game.view.CombinDrawable;

public abstract class AbstractButton extends CombinDrawable {


    protected boolean _isInArea = false;
    
    protected int _buttonId;
    
    protected float _touchPaddingLeft;
    protected float _touchPaddingRight;
    protected float _touchPaddingTop;
    protected float _touchPaddingBottom;
    
    
    public AbstractButton(){
        // -1 is the id used whenever none is given.
        _buttonId = -1;
        _visiable = true;
    }
    
    public AbstractButton(final float width, final float height) {
        _width = width;
        _height = height;
        _visiable = true;
        _buttonId = -1;
    }

    public AbstractButton(final float width, final float height, final int id) {
        _width = width;
        _height = height;
        _visiable = true;
        _buttonId = id;
    }
    
    public void setTouchPadding(float left, float top, float right, float bottom){
        _touchPaddingBottom = bottom;
        _touchPaddingTop = top;
        _touchPaddingLeft = left;
        _touchPaddingRight = right;
    }
    
    public void setTouchPadding(float padding){
        setTouchPadding(padding, padding, padding, padding);
    }
    

    /**
     * After mapLocalX/mapLocalY, accepts x from minus left padding to width plus right padding and
     * y from minus bottom padding to height plus top padding, so local y grows upward; e.g. width
     * 100 and left padding 10 accept x = -5 but not x = -11.
     */
    public boolean isTouched(float x, float y){
        if(!_visiable){
            return false;
        }
        x = mapLocalX(x);
        if(x < -_touchPaddingLeft){
            return false;
        }
        if(x > _width + _touchPaddingRight){
            return false;
        }
        y = mapLocalY(y);
        if(y < -_touchPaddingBottom){
            return false;
        }
        if(y > _height + _touchPaddingTop){
            return false;
        }
        return true;
    }

    public void onClick() {
    }

    public int getButtonId() {
        return _buttonId;
    }

    public void setButtonId(int id) {
        _buttonId = id;
    }
    
    public boolean isInArea(){
        return _isInArea;
    }
    
    public void inArea(){
        _isInArea = true;
    }
    
    public void leaveArea(){
        _isInArea = false;
    }
    
    public void outOfArea(){
        _isInArea = false;
    }
    
    public void invisiable(){
        _visiable = false;
    }
    
    public void visiable(){
        _visiable = true;
    }
    
}
