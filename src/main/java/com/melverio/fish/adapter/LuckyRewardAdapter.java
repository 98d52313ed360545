/*
 * Draws a reward panel on top of the inner adapter, with a claim button, a close button and a
 * reward count. Its parts are drawn inside the background frame's startWith and endWith. Touches
 * are mapped into that frame's local coordinates before the base class dispatches them to
 * buttonClick, so every position here is in panel coordinates. Either button plays the click sound
 * and asks the controller to resume the game; claim first shows a video ad if one is ready.
 */
package com.melverio.fish.adapter;

import android.view.MotionEvent;

import com.melverio.fish.GameContext;
import com.melverio.fish.SoundAdapter;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.ui.Button;
import com.melverio.game.view.Frame;
import com.melverio.game.view.frames.NumberFrames;
import com.melverio.game.widget.TouchChecker;
import com.jalrotra.Jalrotra;

import javax.microedition.khronos.opengles.GL10;

public class LuckyRewardAdapter extends AdapterWrapper<GameContext> implements
        TouchChecker.ClickListener {

    public static final int BUTTON_CLAIM = 0;
    public static final int BUTTON_CLOSE = 1;

    public static final float CLOSE_X = 676;
    public static final float CLOSE_Y = 400;

    private Frame _bg;

    private Button _btnClaim;
    private Frame _claimIcon;
    private Button _close;
    private Frame _rewardsIcon;
    private NumberFrames _timesNum;
    private Frame _xIcon;

    private GameAdapter _game;
    /**
     * Decides the layout in layoutRewardTimes and is kept in step with the number shown by
     * setRewardTimes.
     */
    private int _rewardTimes = 0;

    public LuckyRewardAdapter(final GameContext gameContext,
            final AdapterCallBack<GameContext> callback, GameAdapter game) {
        super(gameContext, AdapterConstants.LUCKYREWARD_ADAPTER, callback);
        _game = game;
        rebind(game);
        initBg();
        createGlobal();
        layoutPanel();
    }

    private void initBg() {
        _bg = _context.createFrame(735);
    }

    private void createGlobal() {
        _xIcon = _context.createFrame(741);
        _claimIcon = _context.createFrame(738);
        _rewardsIcon = _context.createFrame(740);
        _timesNum = new NumberFrames(_context.getTexture(739), -4, 10);
        _close = new Button(_context.getTexture(186),
                _context.getTexture(187), BUTTON_CLOSE);
        _close.setTouchPadding(15f);
        _btnClaim =
                new Button(_context.getTexture(736),
                        _context.getTexture(737),
                        BUTTON_CLAIM);
        _btnClaim.setTouchPadding(6);

        registButtons(new Button[] { _close, _btnClaim });

    }

    private void layoutPanel() {
        _context.alineScreen(_bg, 0.5f, 0.5f, 0.5f, 0.5f, 0, 0);
        _close.setPosition(CLOSE_X, CLOSE_Y);
        _btnClaim.setPosition(237, 36);
        _claimIcon.setPosition(282, 50);
        _rewardsIcon.setPosition(253, 226);
        layoutRewardTimes();
    }

    /**
     * Counts of 10 or more use wider spacing: the number starts at 210 with the x icon at 385,
     * instead of 258 and 345 for a single digit.
     */
    private void layoutRewardTimes() {
        if (_rewardTimes >= 10) {
            _xIcon.setPosition(385, 275);
            _timesNum.setPosition(210, 275);
        } else {
            _xIcon.setPosition(345, 275);
            _timesNum.setPosition(258, 275);
        }
    }

    /**
     * Positions are fixed panel coordinates, so a screen change only re-centres the background and
     * reapplies them.
     */
    @Override
    public void onChange(float width, float height) {
        layoutPanel();
    }

    @Override
    public void render(GL10 gl) {
        drawInner(gl);
        _bg.startWith(gl);
        _bg.drawWith(gl);
        _btnClaim.drawing(gl);
        _close.drawing(gl);
        _claimIcon.drawing(gl);
        _rewardsIcon.drawing(gl);
        _timesNum.drawing(gl);
        _xIcon.drawing(gl);
        _bg.endWith(gl);
        // Event 1 goes to the callback only once, on the first drawn frame.
        if (_firstdraw) {
            _firstdraw = false;
            _callback.onEvent(this, 1);
        }
        countDraw();
    }

    @Override
    public boolean onTouch(final float x, final float y, final MotionEvent event) {
        // Hit-testing uses the same frame transform that the buttons are drawn in.
        float mappedx = _bg.mapLocalX(x);
        float mappedy = _bg.mapLocalY(y);
        return super.onTouch(mappedx, mappedy, event);
    }

    @Override
    public void buttonClick(final AbstractButton button, final int clickCount) {
        switch (button.getButtonId()) {
        // The panel closes whether or not an ad was available.
        case BUTTON_CLAIM: {
            if (Jalrotra.isVideoAdReady()) {
                Jalrotra.showVideoAd();
            }
            closePanel();
        }
            break;
        case BUTTON_CLOSE:
            closePanel();
            break;
        }
    }

    private void closePanel() {
        _context.playSound(SoundAdapter.SOUND_BUTTON);
        _context.getController().resumeGame();
    }

    /**
     * The layout is redone so that two-digit counts get the wider spacing.
     */
    public void setRewardTimes(int times) {
        _timesNum.setNumber(times);
        _rewardTimes = times;
        layoutRewardTimes();
    }

}
