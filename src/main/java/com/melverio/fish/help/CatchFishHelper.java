/*
 * Runs the tutorial step that teaches catching fish with the net: a small school enters from off
 * the left edge, slides to a fixed stop, then the screen is dimmed around it with an arrow and a
 * prompt until a catch is reported. update advances a state machine each frame: running, focus,
 * tip, wait, second tip, unfocus, none. noticeFishCatch, onTouch and move react to whichever state
 * is current. The school's position lives in _fishx/_fishy, which moveFish changes and move reads
 * to place each fish. genFish must run while in STATE_INIT to spawn the fish before update has
 * anything to drive.
 */
package com.melverio.fish.help;

import android.view.MotionEvent;

import com.melverio.fish.GameContext;
import com.melverio.fish.adapter.FishStatistic;
import com.melverio.fish.adapter.GameAdapter;
import com.melverio.fish.adapter.HelpAdapter;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.fishes.FishFactory;
import com.melverio.fish.fishes.FishGroup;
import com.melverio.fish.view.Net;
import com.melverio.fish.view.TextPool;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.utils.MathUtil;
import com.melverio.game.view.TextFrame;

import javax.microedition.khronos.opengles.GL10;

public class CatchFishHelper extends Helper {

    /**
     * State codes in the order the helper moves through them: 1 running, 2 focus, 3 tip, 4
     * waiting, 5 second tip, 6 unfocus. Helper.STATE_NONE is 16, so move's >= STATUS_UNFOCUS check
     * also matches it.
     */
    private static final int STATUS_FOCUS = 2;
    private static final int STATUS_WAITING_TIP = 4;
    private static final int STATUS_SHOW_NEXTTIP = 5;

    private static final int SHOW_TIP = 3;
    private static final int STATE_RUNNING = 1;

    private static final int STATUS_UNFOCUS = 6;

    /**
     * Prompt drawn next to the arrow; its text, font, anchor and position are all replaced in
     * STATUS_WAITING_TIP.
     */
    private TextFrame _tip;

    /**
     * Countdown in stride units, reused for two delays: 12 before the second tip appears and 110
     * while it is shown.
     */
    private int _waiting;

    /**
     * Set by the first catch notice so that only that fish gets beCatch; cleared by reset.
     */
    private boolean _catchafish;

    public CatchFishHelper(GameContext context, HelpAdapter helpadapter,
            GameAdapter gameadapter, HelperShower shower, TextPool pool) {
        super(context, helpadapter, gameadapter, shower, pool);
        initScreen();
        // initScreen has already copied _centery into _fishy, so this shift reaches the school
        // only after reset calls resetMove.
        _centery += 60;
        _catchafish = false;
        _arrow = context.createFrame(628);
        _arrow.setOffset(-2, -20);

        _tip = _pool.getWhiteText();
        _tip.setAline(0, -0.7f);
    }

    /**
     * Unlike Helper.reset, this leaves _finish as it is, shows the mask at once and puts the
     * school back at _left - 100.
     */
    public void reset() {
        _state = STATE_INIT;
        _catchafish = false;
        _shower.showMask();
        resetMove();
    }

    public void update(GameContext context) {

        switch (_state) {
            case STATE_RUNNING:
                // Once _fishx reaches _stopx, the block below sets up the focus a single time,
                // because the state then leaves STATE_RUNNING.
                moveFish(context.getStride());
                if (_movefinish) {
                    _shower.setPosition(_fishx, _fishy);
                    // The arrow is offset RADIUS from the school along -25 degrees. The tip is
                    // placed at the arrow's point (1.0, 0.5), plus 10 in x.
                    _arrow.setPosition(_fishx + MathUtil
                            .cosdegree(-25) * RADIUS,
                            _fishy + MathUtil.sindegree(-25) * RADIUS);
                    _tip.setText("Tap screen to capture fish");
                    _tip.setPosition(_arrow.getPointAbsX(1.0F) + 10,
                                    _arrow.getPointAbsY(0.5F));
                    _shower.fadeIn();
                    _focusend = false;
                    // Restarts the counter that Helper.tipCountDown decrements.
                    _tipshow = 15;
                    _state = STATUS_FOCUS;
                }
                break;
            case STATUS_FOCUS:
                updateFocus(context);
                // SHOW_TIP has no case in update; only noticeFishCatch moves the state on from
                // there.
                if (_focusend) {
                    _state = SHOW_TIP;
                }
                break;
            case STATUS_WAITING_TIP:
                _waiting -= context.getStride();
                if (_waiting <= 0) {
                    _tip.setFont(10);
                    _tip.setText("Carefuly! Fishes can escape from the net.\n"
                            + "But the hard-to-catch ones \ncertainly bring higher profits!");
                    _tip.setAline(0, -1f);
                    _tip.setPosition(_fishx + MathUtil.cosdegree(-50) * RADIUS, _fishy + MathUtil.sindegree(-50) * RADIUS);
                    _context.cleanText();
                    _state = STATUS_SHOW_NEXTTIP;
                    // 110 units of display time. onTouch lets a tap skip ahead once fewer than 60
                    // remain, that is, after 50 units have passed.
                    _waiting = 110;
                }
                break;
            case STATUS_SHOW_NEXTTIP:
                _waiting -= context.getStride();
                if (_waiting <= 0) {
                    // Times out into the fade-out if no tap skipped ahead first.
                    _state = STATUS_UNFOCUS;
                }
                break;
            case STATUS_UNFOCUS:
                updateUnFocus(context);
                if (_unfocusend) {
                    // _finish is set only after the fade-out has fully ended.
                    _state = STATE_NONE;
                    _finish = true;
                }
                break;
        }
    }

    public void genFish(GameContext context, FishFactory factory,
            FishStatistic statistic, ArrayCacheable<Fish> fishList,
            ArrayCacheable<FishGroup> groupList) {
        // The STATE_INIT guard spawns the three-fish school (three offset pairs) once per reset.
        if (_state == STATE_INIT) {
            addFish(_fishx, _fishy, _offsets, 0, factory, fishList);
            _state = STATE_RUNNING;
        }
    }

    public void move(Fish fish, GameContext context) {
        fish.updateAction(context);
        // Each fish is pinned to the school at its own offset stored in _param._paramF, so it
        // moves only when _fishx/_fishy change.
        fish._x = _fishx + fish._param._paramF[0];
        fish._y = _fishy + fish._param._paramF[1];
        // Releases the fish once the lesson is fading out or over, or when the controller's
        // current adapter is not this helper's. Released fish are freed, marked leaving and given
        // mentationSpeedKeep.
        if (_state >= STATUS_UNFOCUS || isFinish()
                || !_context.getController().isCurrent(_helpAdapter)) {
            fish.free();
            fish.setLeaving();
            fish
                    .mentationSpeedKeep(1.8f,
                            0.04f, 100);
        }
    }

    public void noticeFishCatch(Net net, Fish fish) {

        // A catch during SHOW_TIP starts the mask fade-out and a 12-unit wait before the second
        // tip.
        if (_state == SHOW_TIP) {
            _shower.fadeOut();
            _waiting = 12;
            _state = STATUS_WAITING_TIP;
        }

        // The first notified fish gets beCatch. Any later fish go to the game's fishEnterNet and
        // get life 50 instead.
        if (!_catchafish) {
            fish.beCatch();
            _catchafish = true;
        } else {
            _context.getController().getGame().fishEnterNet(fish, net);
            fish.free();
            fish.setLife(50);
        }

    }

    public boolean alineGroup(Fish fish) {
        return false;
    }

    public boolean canScare(Fish fish) {
        return false;
    }

    public void drawing(GL10 gl) {
        _shower.drawing(gl);
        switch (_state) {
            case STATUS_FOCUS: {
                // The arrow and tip take the mask's alpha, so they fade in together with it.
                float alpha = _shower.getMaskAlpha();
                _arrow._alpha = alpha;
                _tip._alpha = alpha;
                _arrow.drawing(gl);
                _tip.drawing(gl);
            }
                break;
            case SHOW_TIP:
                _arrow._alpha = 1.0f;
                _tip._alpha = 1.0f;
                _arrow.drawing(gl);
                _tip.drawing(gl);
                break;
            case STATUS_SHOW_NEXTTIP:
                // Only this state calls load on the tip before drawing, following the text and
                // font change made in STATUS_WAITING_TIP.
                _tip.load(gl);
                _tip.drawing(gl);
                break;
            // The arrow is no longer drawn; only the second tip fades out, along with the mask.
            case STATUS_UNFOCUS: {
                float alpha = _shower.getMaskAlpha();
                _tip._alpha = alpha;
                _tip.drawing(gl);
            }
                break;
        }

    }

    public int getAbility() {
        // Returns 0 until genFish moves the state past STATE_INIT, and ABILITY_ALL for every later
        // state, including STATE_NONE.
        if (_state < STATE_RUNNING)
            return 0;
        return Fish.ABILITY_ALL;
    }

    public int onTouch(float x, float y, MotionEvent event) {
        // The state decides the result. In the second tip, a touch skips straight to the fade-out
        // only once _waiting has dropped below 60.
        switch (_state) {
            case STATE_RUNNING:
            case STATUS_FOCUS:
                return HelpAdapter.TOUCH_NONE;
            case STATUS_WAITING_TIP:
                return HelpAdapter.TOUCH_SCREEN;
            case SHOW_TIP:
            case STATUS_UNFOCUS:
                return HelpAdapter.TOUCH_SCREEN;
            case STATUS_SHOW_NEXTTIP:
                if (_waiting < 60) {
                    _state = STATUS_UNFOCUS;
                    return HelpAdapter.TOUCH_NONE;
                } else {
                    return HelpAdapter.TOUCH_SCREEN;
                }
        }

        return HelpAdapter.TOUCH_NONE;
    }

    public boolean chooseUiButton(AbstractButton bt) {
        return false;
    }

    public void onRemove() {

    }

    public int getActType() {
        return HelpAdapter.HELP_NET;
    }

}
