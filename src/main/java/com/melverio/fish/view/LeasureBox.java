/*
 * Box sprite that draws only its open frame. The shaining frames are only aligned to it in the
 * constructor through LayoutUtil.concertedAline, and update does nothing.
 */
package com.melverio.fish.view;

import com.melverio.fish.GameContext;
import com.melverio.game.model.ISprite;
import com.melverio.game.model.LayoutUtil;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;

import javax.microedition.khronos.opengles.GL10;

public class LeasureBox extends CombinDrawable implements ISprite<GameContext> {
    /**
     * Public indexes for callers; no code here reads them.
     */
    public int _fIndex;
    public int _sIndex;

    private Frame _open;
    private Frame[] _shaining;


    public LeasureBox(Frame open, Frame[] shaining) {
        _open = open;
        _shaining = shaining;

        for (int i = 0; i < shaining.length; i++) {
            LayoutUtil.concertedAline(shaining[i], this, 1, 0);
        }
    }

    @Override
    protected void drawComponent(GL10 gl) {
        _open.drawing(gl);
    }

    @Override
    public void update(GameContext gameContext) {

    }
}
