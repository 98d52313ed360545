/*
 * Shows a dialog background with a coin count on top and fades it out on request. The states run
 * KEEP (shown), ENSINK (fading), FINISH (faded out) and NONE (retired). update only changes alpha
 * in ENSINK, and both update and drawing do nothing once the state is FINISH or higher. isFinish()
 * reports the FINISH moment once and then moves to NONE, so callers poll it after hide().
 */
package com.melverio.fish.view;

import com.melverio.fish.GameContext;
import com.melverio.fish.R;
import com.melverio.game.model.ISprite;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;
import com.melverio.game.view.frames.NumberFrames;

import javax.microedition.khronos.opengles.GL10;

public class FreeCoinsAnima extends CombinDrawable implements ISprite<GameContext> {
    /**
     * Alpha lost per stride unit while sinking. Starting from 1 at stride 1, the fade ends in two
     * updates (1 → 0.1 → 0).
     */
    private static final float ALPHA_SPEED2 = 0.9f;
    private static final int NONE = 4;
    private static final int FINISH = 3;
    private static final int ENSINK = 2;
    private static final int KEEP = 1;

    private Frame _bg;
    private NumberFrames _coinsnum;
    private int _state;

    private int _coins;

    private static final int SHELLNUM = 2;


    public FreeCoinsAnima(GameContext ctx) {
        _bg = ctx.createFrame(R.drawable.freecoinsdialog);
        _coinsnum = new NumberFrames(ctx.getTexture(R.drawable.freecoins), 0, 10);
        _coinsnum.setNumber(0);
        _state = KEEP;
        layout();
    }

    public void layout() {
        _width = _bg.getWidth();
        _height = _bg.getHeight();
        _bg.setPosition(0, 0);
        _coinsnum.setAline(-0.5f, -0.5f);
        // Centres the number horizontally on the background at a fixed height of 103.
        _coinsnum.setPosition(_width * 0.5f, 103);
    }

    public void restart() {
        _coinsnum.setNumber(SHELLNUM);
        // restart leaves _alpha at 0, so drawing uses a zero colour until show() or hide() sets it
        // back to 1.
        _alpha = 0f;
        _coins = (SHELLNUM);
        _state = KEEP;

        _x = 0;
        _y = -40;

        layout();
    }

    @Override
    protected void drawComponent(GL10 gl) {
        _bg.drawing(gl);
        _coinsnum.drawing(gl);
    }

    @Override
    public void update(GameContext gameContext) {
        if (_state >= FINISH)
            return;

        switch (_state) {
            case ENSINK:
                float alpha = _alpha - gameContext.getStride() * ALPHA_SPEED2;
                if (alpha <= 0f) {
                    alpha = 0f;
                    _state = FINISH;
                }
                _alpha = alpha;
                break;
        }
    }

    public void none(){
        _state = NONE;
    }

    @Override
    public void drawing(GL10 gl) {
        if (_state >= FINISH)
            return;

        gl.glPushMatrix();
        gl.glTranslatef(_x, _y, _z);
        if (_degree != 0)
            gl.glRotatef(_degree, 0, 0, 1);

        if (_scalex != 1 || _scaley != 1)
            gl.glScalef(_scalex, _scaley, 1);

        gl.glTranslatef(_offsetx, _offsety, 0);

        // While fading, every channel is multiplied by _alpha, then full white is restored so
        // later draws are not tinted. At full opacity the colour calls are skipped.
        if (_alpha < 1) {
            gl.glColor4f(_alpha, _alpha, _alpha, _alpha);
            drawComponent(gl);
            gl.glColor4f(1, 1, 1, 1);
        } else {
            drawComponent(gl);
        }
        gl.glPopMatrix();

    }

    public boolean isFinish() {
        // Reading the flag consumes it: a second call after a fade returns false because the state
        // is already NONE.
        boolean finish = _state == FINISH;
        if (finish) {
            _state = NONE;
        }
        return finish;
    }

    public int getShells() {
        return _coins;
    }

    public void setNumber(int number) {
        _coins = number;
        _coinsnum.setNumber(number);
    }

    /**
     * Only KEEP counts as visible; a fading box already reports false.
     */
    public boolean isVisiable() {
        return _state == KEEP;
    }

    public void hide() {
        _alpha = 1f;
        _state = ENSINK;
    }

    public void show() {
        _alpha = 1f;
        _state = KEEP;
    }

    public void gone() {
        _state = NONE;
    }

}
