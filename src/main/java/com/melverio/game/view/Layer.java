/*
 * Abstract base for a drawn layer bound to a GameContext, holding visibility, an offset and a
 * size. Subclasses supply reset, onChange, update and draw, while getAnimaSize returns 0 and
 * onLoad does nothing unless overridden.
 */
package com.melverio.game.view;

import android.graphics.Rect;

import com.melverio.fish.GameContext;
import com.melverio.game.model3d.AbstractGLTextures;
import com.melverio.game.model3d.Texture;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public abstract class Layer {

    public boolean _visiable;

    protected GameContext _context = null;

    public Layer(GameContext context) {
        _context = context;
        _visiable = true;
    }

    protected Texture getTexture(int id) {
        return _context.getTexture(id);
    }

    public int getAnimaSize(){
        return 0;
    }
    public void onLoad(ArrayList<AbstractGLTextures> list) {
    }
    public abstract void reset();

    public abstract void onChange(float width, float height);

    public abstract void update(GameContext c);

    public abstract void draw(GL10 gl);

    protected float _offsetx = 0;
    protected float _offsety = 0;
    protected float _width = 0;
    protected float _height = 0;

    public void offset(float x, float y) {
        _offsetx = x;
        _offsety = y;
    }

    /**
     * Tests the rect against the layer's own box from (0,0) to its width and height; the offset is
     * not applied.
     */
    public boolean intersects(Rect r) {
        return r.intersects(0, 0, (int) _width, (int) _height);
    }
}
