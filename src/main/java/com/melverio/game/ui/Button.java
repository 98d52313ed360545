/*
 * Draws the pressed drawable while the in-area flag is set and the normal one otherwise, and
 * nothing while hidden.
 */
package com.melverio.game.ui;

import com.melverio.game.model3d.Texture;
import com.melverio.game.view.AbstractDrawable;
import com.melverio.game.view.Frame;

import javax.microedition.khronos.opengles.GL10;

public class Button extends AbstractButton {

    protected AbstractDrawable _normalt;
    protected AbstractDrawable _clickt;
    
    protected Button(){}
    
    public Button(AbstractDrawable normalt, AbstractDrawable clickt, int buttonId) {
        super(normalt.getWidth(), normalt.getHeight());
        _normalt = normalt;
        _clickt = clickt;
        _visiable = true;
        _width = _normalt.getWidth();
        _height = _normalt.getHeight();
        _buttonId = buttonId;
    }
    
    /**
     * Using one source for both states means pressing changes nothing visible.
     */
    public Button(AbstractDrawable sourcet, int buttonId){
        this(sourcet, sourcet, buttonId);
    }
    
    /**
     * Textures are wrapped in Frame drawables, and as in the drawable constructor the final width
     * and height come from the normal drawable, replacing the sizes given to super.
     */
    public Button(Texture normaltext, Texture clicktext, int buttonId) {
        super(normaltext._width, normaltext._height);
        _normalt = new Frame(normaltext);
        _clickt = new Frame(clicktext);
        _visiable = true;
        _width = _normalt.getWidth();
        _height = _normalt.getHeight();
        _buttonId = buttonId;
    }
    
    public Button(Texture normaltext, Texture clicktext){
        this(normaltext, clicktext, -1);
    }
    
    public Button(Texture sourcet) {
       this(sourcet, sourcet, -1);
    }
    
    public Button(Texture sourcet, int buttonId){
        this(sourcet, sourcet, buttonId);
    }

   

    protected void drawComponent(GL10 gl) {
        if(!_visiable){
            return;
        }
        if(_isInArea){
            _clickt.drawing(gl);
        }else{
            _normalt.drawing(gl);
        }
    }

}
