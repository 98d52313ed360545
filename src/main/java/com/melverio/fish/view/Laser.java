/*
 * A laser beam drawn as a base frame with a beam frame aligned to it; setLength adjusts the beam's
 * visible length.
 */
package com.melverio.fish.view;

import com.melverio.game.model.LayoutUtil;
import com.melverio.game.model3d.Texture;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.PartialFrame;

import javax.microedition.khronos.opengles.GL10;

public class Laser extends CombinDrawable {
    private PartialFrame _laserbase;
    private PartialFrame _laser;

    public Laser(Texture base,Texture laser, float length) {
        // The base keeps its full width but its height is trimmed by 5; the same 5 reappears as
        // the -5 in the alignment below.
        _laserbase = new PartialFrame(base,base._width, base._height - 5);
        _laser = new PartialFrame(laser);
        
        LayoutUtil.aline(_laser,0.5f,0,_laserbase,0.5f,1,0,-5);
        
        _width = base._width;
    }
    
    @Override
    public void drawing(GL10 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(_x, _y, _z);

        if (_degree != 0)
            gl.glRotatef(_degree, 0, 0, 1);

        if (_scalex != 1 || _scaley != 1)
            gl.glScalef(_scalex, _scaley, 1);

        // Unlike the plain fade, the colour is always set from _alpha on all four channels so
        // callers can fade the beam. It is reset to white afterwards.
        gl.glColor4f(_alpha, _alpha, _alpha, _alpha);

        gl.glTranslatef(_offsetx, _offsety, 0);

        drawComponent(gl);

        gl.glColor4f(1, 1, 1, 1);
        
        gl.glPopMatrix();
    }

    @Override
    protected void drawComponent(GL10 gl) {
        _laserbase.drawing(gl);
        _laser.drawing(gl);
    }
    
    public void setLength(float length){
        // Crops the beam to its full width and the given height.
        _laser.setRectForce(0,0,_laser.getWidth(),length);
    }
}
