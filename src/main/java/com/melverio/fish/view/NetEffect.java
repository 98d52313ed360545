/*
 * A one-shot frame animation: reset() binds frames and a time, update() advances by the frame
 * stride and returns true once the frames report finished, and drawComponent draws the current
 * frame.
 */
package com.melverio.fish.view;

import com.melverio.fish.GameContext;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;
import com.melverio.game.view.frames.AnimFrames;

import javax.microedition.khronos.opengles.GL10;

public class NetEffect extends CombinDrawable{


    private AnimFrames _af = new AnimFrames();
    
    
    public boolean update(GameContext context) {
        _af.update(context.getStride());
        return _af.isFinish();
    }

    public void reset(Frame[] frames, float time) {
        _af.rebind(frames, time);
    }


    @Override
    protected void drawComponent(GL10 gl) {
        _af.drawing(gl);
    }

}
