/*
 * Shows a one-time tip frame when the player runs low on coins, shoots with no coins, or ends help
 * while that trigger is enabled. Each trigger fires at most once and is persisted through
 * PrefferHelper. While the tip shows it swallows all touches, and a release closes it only after
 * update has counted MIN_WAITING down by the game stride. init must run before use to load the
 * flags. save writes them back, plus the TIP_KEY flag that decides whether FreeCoinsChecker
 * creates this checker again.
 */
package com.melverio.fish;

import android.content.Context;
import android.view.MotionEvent;

import com.melverio.game.PrefferHelper;
import com.melverio.game.view.Frame;

import javax.microedition.khronos.opengles.GL10;

public class DefaultFreeCoinsChecker extends FreeCoinsChecker {

    static final String TIP_KEY = "TIP_KEY";

    private boolean _checkLessCoins;
    private boolean _checkEmptyShot;
    private boolean _checkHelpEnd;

    private boolean _showing;

    private Frame _tip;
    private float _minwaiting;
    private static final float MIN_WAITING = 40f;

    public DefaultFreeCoinsChecker(GameContext gc) {
        super(gc);
        // One tip frame is created here and reused for every trigger.
        _tip = gc.createFrame(631);
    }

    public void init(Context context) {
        _checkHelpEnd = PrefferHelper.getPreffer(context,
                TIP_KEY + "_checkHelpEnd", false);
        // The help-end trigger always starts disabled, whatever value was stored.
        _checkHelpEnd = false;
        _checkLessCoins = PrefferHelper.getPreffer(context,
                TIP_KEY + "_checkLessCoins", true);
        _checkEmptyShot = PrefferHelper.getPreffer(context,
                TIP_KEY + "_checkEmptyShot", true);
    }

    public void save(Context context) {
        PrefferHelper.putPreffer(context, TIP_KEY + "_checkHelpEnd",
                false);
        PrefferHelper.putPreffer(context,
                TIP_KEY + "_checkLessCoins", _checkLessCoins);
        PrefferHelper.putPreffer(context,
                TIP_KEY + "_checkEmptyShot", _checkEmptyShot);

        // Once all three triggers have fired, TIP_KEY is stored as false, and later sessions get
        // the inert base checker.
        PrefferHelper.putPreffer(context, TIP_KEY, !isFinished());

    }

    public boolean isFinished() {
        // Finished when no trigger flag is still set; the single-bar ORs evaluate all three.
        return !(_checkEmptyShot | _checkHelpEnd | _checkLessCoins);
    }

    public void layout(GameContext gc) {
        _tip.alineCenter();
    }

    private void show() {
        _showing = true;
        _minwaiting = MIN_WAITING;
    }

    @Override
    public void noticeCoinsNum(int num) {
        if (_checkLessCoins) {
            // Below 50 coins. The flag is cleared only when no tip is already showing, so a
            // trigger that arrives while a tip is up stays armed.
            if (num < 50) {
                if (!_showing) {
                    _checkLessCoins = false;
                    show();
                }
            }
        }
    }

    @Override
    public void noticeShootAtNoCoins() {
        if (_checkEmptyShot) {
            if (!_showing) {
                _checkEmptyShot = false;
                show();
            }
        }
    }

    @Override
    public void noticeHelpEnd() {
        if (_checkHelpEnd) {
            if (!_showing) {
                _checkHelpEnd = false;
                show();
            }
        }
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        if (_showing) {
            // Touches during the minimum wait are consumed but cannot close the tip.
            if (_minwaiting <= 0) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    _showing = false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void draw(GL10 gl) {
        if (_showing) {
            _tip.drawing(gl);
        }

    }

    @Override
    public void update(GameContext gc) {
        if (_showing) {
            _minwaiting -= gc.getStride();
        }
    }

}
