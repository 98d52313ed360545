/*
 * Groups child drawables under one transform. drawing pushes the matrix, applies this object's
 * translate, rotate, scale and offset, lets drawComponent draw the children in that frame, then
 * pops. drawWith draws the children without this transform, for callers that have already set it.
 */
package com.melverio.game.view;

import com.melverio.game.view3d.IDrawAble;

import javax.microedition.khronos.opengles.GL10;

public abstract class CombinDrawable extends AbstractDrawable {

    public void drawing(GL10 gl){

        gl.glPushMatrix();

        gl.glTranslatef(_x, _y, _z);
        if(_degree != 0){
            gl.glRotatef(_degree, 0.0f, 0.0f, 1.0f);
        }

        if(_scalex != 1 || _scaley != 1){
            gl.glScalef(_scalex, _scaley, 1);
        }
        gl.glTranslatef(_offsetx, _offsety, 0);

        drawComponent(gl);

        gl.glPopMatrix();

    }

    @Override
    public void drawWith(GL10 gl) {
        drawComponent(gl);
    }

    protected abstract void drawComponent(GL10 gl);

    /**
     * Returns a group that draws one and then two under the group's transform.
     */
    public static CombinDrawable combinTwo(IDrawAble one, IDrawAble two){

        return new CombinTwo(one, two);
    }
}
