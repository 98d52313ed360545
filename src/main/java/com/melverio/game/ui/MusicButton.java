/*
 * On/off toggle with fixed button id 1 that reports each click-driven change to a listener; its
 * image follows the on state rather than the pressed flag.
 */
package com.melverio.game.ui;

import com.melverio.game.model3d.Texture;

import javax.microedition.khronos.opengles.GL10;

public class MusicButton extends Button {

    public static interface StateChangeListener {
        public void onStatusChange(boolean on);
    }

    private boolean _on;
    
    private StateChangeListener _listener;
    


    public MusicButton(Texture on, Texture off, boolean startOn, StateChangeListener listener) {
        super(on, off, 1);
        _on = startOn;
        _listener = listener;
    }
    
    public MusicButton(Texture on, Texture off, StateChangeListener listener){
        this(on, off, false, listener);
    }

    /**
     * The listener is called on every click, so it must not be null.
     */
    public void onClick() {
        super.onClick();
        _on = !_on;
        _listener.onStatusChange(_on);
    }


    protected void drawComponent(GL10 gl) {
        if(!_visiable){
            return;
        }
        // While on it draws the second texture given to the constructor, otherwise the first.
        if(_on){
            _clickt.drawing(gl);
        }else{
            _normalt.drawing(gl);
        }
    }


    public boolean isOn() {
        return _on;
    }


    /**
     * Changes the state without notifying the listener.
     */
    public void setOn(boolean on) {
        _on = on;
    }
    
}
