/*
 * Draws one half-scaled lock_shell frame four times, at the corners of a RANGE_W by RANGE_H
 * square: (0,0), (0,300), (300,300) and (300,0).
 */
package com.melverio.fish.view;

import com.melverio.fish.GameContext;
import com.melverio.fish.R;
import com.melverio.game.model.ISprite;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;

import javax.microedition.khronos.opengles.GL10;

public class BoxDrawable extends CombinDrawable implements ISprite<GameContext>{

    public static final float RANGE_H = 300;
    public static final float RANGE_W = 300;

    private float[] _offsetarr;

    private Frame _box1;
    public BoxDrawable(GameContext ctx) {
        _box1 = ctx.createFrame(R.drawable.lock_shell);
        _box1.setScale(0.5f);
        _offsetarr = new float[0];
    }

    @Override
    protected void drawComponent(GL10 gl) {
        _box1.drawing(gl);
        // The push/pop pair keeps the three chained translations from leaking into later drawing.
        // The first copy is drawn before any shift.
        gl.glPushMatrix();
        gl.glTranslatef(0, RANGE_H, 0);
        _box1.drawing(gl);
        gl.glTranslatef(RANGE_W, 0, 0);
        _box1.drawing(gl);
        gl.glTranslatef(0, -RANGE_H, 0);
        _box1.drawing(gl);
        gl.glPopMatrix();
    }

    @Override
    public void update(GameContext gameContext) {
    }

}
