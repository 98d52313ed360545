/*
 * Touch region with no drawing of its own: four empty hooks for background, normal, focus and
 * disabled looks are for subclasses to fill. A disabled state turns off hit testing and switches
 * to the disabled look.
 */
package com.melverio.game.ui;

import javax.microedition.khronos.opengles.GL10;

public class TouchArea extends AbstractButton {

    protected boolean _disable;

    public TouchArea() {
        super();
    }

    public TouchArea(float w, float h) {
        super(w, h);
    }

    public TouchArea(float w, float h, int id) {
        super(w, h);
        setButtonId(id);
    }


    public TouchArea(float w, float h, int id, float padding) {
        super(w, h);
        setButtonId(id);
        setTouchPadding(padding);
    }


    protected void drawComponent(GL10 gl) {
        // Disabled wins over hidden: the background and disable hooks still draw even when the
        // area is not visible.
        if(_disable){
            drawBackground(gl);
            drawDisable(gl);
            return;
        }
        // The background draws even when the area is hidden; only the focus or normal hook is
        // skipped.
        drawBackground(gl);
        if(!_visiable){
            return;
        }
        if(_isInArea){
            drawFocus(gl);
        }else{
            drawNormal(gl);
        }
    }

    protected void drawFocus(GL10 gl) {

    }

    protected void drawNormal(GL10 gl) {

    }

    protected void drawBackground(GL10 gl) {
        
    }

    protected void drawDisable(GL10 gl) {

    }

    /**
     * A disabled area never reports a touch, whatever its bounds.
     */
    public boolean isTouched(float x, float y) {
        if(_disable){
            return false;
        }
        return super.isTouched(x, y);
    }

    public boolean isDisable() {
        return _disable;
    }

    public void setDisable(boolean disable) {
        this._disable = disable;
    }

}
