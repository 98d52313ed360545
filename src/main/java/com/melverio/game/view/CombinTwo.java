/*
 * Pairs two drawables under one shared group transform; drawComponent calls _one's drawing before
 * _two's, and each still applies its own transform inside the group's.
 */
package com.melverio.game.view;

import com.melverio.game.view3d.IDrawAble;

import javax.microedition.khronos.opengles.GL10;

public class CombinTwo extends CombinDrawable{

    private IDrawAble _one;
    private IDrawAble _two;

    public CombinTwo(IDrawAble one, IDrawAble two){
        _one = one;
        _two = two;
    }

    @Override
    protected void drawComponent(GL10 gl) {
        _one.drawing(gl);
        _two.drawing(gl);
    }

}
