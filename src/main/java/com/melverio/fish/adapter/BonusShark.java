/*
 * Runs a spin-the-wheel bonus round: a spin button starts the Turntable, and a stop button halts
 * it once it is at top speed. turnStop takes the stopped position, picks the prize from BONUS with
 * its matching frame and starts the reward animation. In STATUS_NORMAL update drives the
 * turntable; in STATUS_BONUS it drives the reward animation and, once that is finished, credits
 * the prize and resumes the game. startBonus asks for a round that onResume then resets.
 */
package com.melverio.fish.adapter;

import android.view.MotionEvent;

import com.melverio.fish.GameContext;
import com.melverio.fish.ui.PopUpAnima;
import com.melverio.fish.ui.StatusButton;
import com.melverio.fish.ui.anima.SequenceAnimaGroup;
import com.melverio.fish.ui.anima.commons.TimeLineAnima;
import com.melverio.fish.view.Turntable;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.ui.Button;
import com.melverio.game.view.Frame;
import com.melverio.game.widget.TouchChecker;

import javax.microedition.khronos.opengles.GL10;

public class BonusShark extends AdapterWrapper<GameContext> implements TouchChecker.ClickListener {

    private static final int STATUS_NORMAL = 1;
    private static final int STATUS_BONUS = 2;

    private static final int BUTTON_STOP = 0;
    private static final int BUTTON_SBIN = 1;

    private Frame _background;
    private Frame _table;
    private Frame _title;
    private Frame _shark2;
    private Frame _bonusFrame;

    private SequenceAnimaGroup _anima;
    private Turntable _turntitle;

    private Button _spinBt;
    private StatusButton _stopBt;

    /**
     * Prize for each stop position; turnStop indexes it directly, so a position must be 0 to 5.
     */
    private static final int[] BONUS = new int[]{100, 300, 180, 400, 150, 500};
    private int _sharkType;
    private int _bonus;
    private boolean _showBonus;
    private PopUpAnima _popup;

    public BonusShark(GameContext context,
            AdapterCallBack<GameContext> parent) {
        super(context, AdapterConstants.GAME_BONUS_SHARK, parent);

        _shark2 = context.createFrame(549);
        _spinBt = new Button(context.getTexture(597),
                context.getTexture(598),
                BUTTON_SBIN);
        // The stop button shares the spin button's spot; render shows one or the other depending
        // on whether the turntable is in its initial state.
        _stopBt = new StatusButton(
                context.getTexture(600),
                context.getTexture(601),
                context.getTexture(602),
                BUTTON_STOP);

        this.registButtons(new Button[]{_spinBt, _stopBt});
        // the frames
        _background = context.createFrame(558);
        _table = context.createFrame(202);
        _title = context.createFrame(413);
        _turntitle = new Turntable(context, this);
        _bonusFrame = context.createFrame(87);
        
        // Reward sequence on the prize frame: a pop-up, a scale bump to 1.4 and back over two
        // steps each, then a hold of 8.
        _anima = new SequenceAnimaGroup(_bonusFrame);
        _popup = new PopUpAnima(20);
        _anima.addAnima(_popup);
        _anima.addAnima(new ScaleAnima(1.0f, 1.4f, 2));
        _anima.addAnima(new ScaleAnima(1.4f, 1.0f, 2));
        _anima.addAnima(new TimeLineAnima(8));

        this.onChange(context.getWidth(), context.getHeight());
    }

    @Override
    public void buttonClick(AbstractButton button, int buttonID) {
        // The id is read from the button itself rather than from the buttonID argument.
        switch (button.getButtonId()) {
            case BUTTON_STOP:
                // Stop acts only at top speed and spin only from the initial state, so extra taps
                // mid-spin do nothing; spin then hides its button.
                if (_turntitle.isMaxSpeed()) {
                    _turntitle.stop();
                }
                break;
            case BUTTON_SBIN:
                if (_turntitle.isInit()) {
                    _turntitle.start();
                    _spinBt._visiable = false;
                }
                break;
        }
    }

    @Override
    public void onChange(float w, float h) {
        _context.alineScreenCenter(_background, 0, 20);
        _title.setPosition(213, 347);
        _table.setPosition(186, 85);
        _shark2.setPosition(-3, 16);
        _spinBt.setPosition(188, 26);
        _stopBt.setPosition(188, 26);
        _turntitle.setPosition(309, 24);
    }

    @Override
    public void render(GL10 gl) {
        drawInner(gl);
        _background.startWith(gl);
        _background.drawWith(gl);

        _title.drawing(gl);
        _table.drawing(gl);
        _shark2.drawing(gl);
        _turntitle.drawing(gl);
        if (_turntitle.isInit()) {
            _spinBt.drawing(gl);
        } else {
            _stopBt.drawing(gl);
        }
        if (this._status == STATUS_BONUS) {
            _bonusFrame.drawing(gl);
        }

        _background.endWith(gl);
        this.countDraw();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The turntable is reset and the buttons restored only when startBonus asked for a round.
        if (_showBonus) {
            _showBonus = false;
            _turntitle.reset();
            this._status = STATUS_NORMAL;
            _stopBt.setDisable(true);
            _spinBt._visiable = true;
        }
    }

    @Override
    public void update(GameContext context) {
        if (this._status == STATUS_NORMAL) {
            _turntitle.update(context);
        } else {
            _anima.update(context.getStride());
            // The prize is credited three ways, as gains, coins and experience, all with the same
            // _bonus.
            if (_anima.isFinish()) {
                _context.getController().resumeGame();
                _context.countGains(_bonus);
                _context.getCoinsCounter().bonusCoins(_bonus);
                _context.getGameData().incExp(_bonus);
            }
        }
        // The stop button's enabled state is recomputed on every update from the turntable speed,
        // in either status.
        if (_turntitle.isMaxSpeed()) {
            _stopBt.setDisable(false);
        } else {
            _stopBt.setDisable(true);
        }
    }

    @Override
    public boolean onTouch(float x, float y, MotionEvent event) {
        // Touches are mapped into the background's local space, where the button positions set in
        // onChange apply, before the base class handles them.
        return super.onTouch(_background.mapLocalX(x),
                _background.mapLocalY(y), event);
    }

    public void turnStop(int pos) {

        // Example: position 3 gives a prize of 400 and frame 91, and position 5 falls to the
        // default and frame 92.
        this._bonus = BONUS[pos];
        switch (pos) {
            case 0:
                _bonusFrame = _context.createFrame(87);
                break;
            case 1:
                _bonusFrame = _context.createFrame(90);
                break;
            case 2:
                _bonusFrame = _context.createFrame(89);
                break;
            case 3:
                _bonusFrame = _context.createFrame(91);
                break;
            case 4:
                _bonusFrame = _context.createFrame(88);
                break;
            default:
                _bonusFrame = _context.createFrame(92);
                break;
        }
        _bonusFrame.alineCenter();
        // The frame is placed at a point of the turntable, and the pop-up is set to run from that
        // y to y + 100.
        float x = _turntitle.getPointAbsX(0.5f);
        float y = _turntitle.getPointAbsY(0.7f);
        _bonusFrame.setPosition(x, y);
        _anima.setTarget(_bonusFrame);
        _popup.init(y, y + 100, 0, 1f, 0.3f, 1);
        _anima.reset();
        _anima.apply(_bonusFrame);
        // Switching status hands update over to the reward animation and makes render draw the
        // prize frame.
        this._status = STATUS_BONUS;
    }

    public void startBonus() {
        this._showBonus = true;
    }
}
