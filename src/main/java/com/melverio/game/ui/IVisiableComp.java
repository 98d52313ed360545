/*
 * Contract for a screen component driven by the game loop: GL rendering, per-step update with the
 * game context, size changes, resource loading and release by id arrays, touch handling and
 * invalidation.
 */
package com.melverio.game.ui;

import android.view.MotionEvent;

import com.melverio.fish.GameContext;
import com.melverio.game.model.AbstractContext;

import javax.microedition.khronos.opengles.GL10;

public interface IVisiableComp<E extends AbstractContext> {

    public void render(GL10 gl);

    public void update(GameContext context);

    public void onChange(float width, float height);

    public int onLoad(GameContext ctx, int[] resIds);
    
    public int onDestroy(GameContext ctx, int[] resIds);

    public boolean onTouch(float x, float y, MotionEvent event);
    
    public void invalid();

}
