/*
 * Runs a pick-a-box bonus round as a status machine: onResume sets up a round after startBonus,
 * update moves the status on by the frame stride, onTouch accepts a pick, and render draws what
 * the current status needs. The round first shows the boxes with one random bonus index and
 * shuffles them through SwitchAnima. It then waits for a tap, pops the tapped box up and reveals
 * one of two result frames. A pick equal to the shuffle's end index earns 600 gains, coins and
 * experience, any other pick earns 200, and then the game is resumed.
 */
package com.melverio.fish.adapter;

import android.view.MotionEvent;

import com.melverio.fish.GameContext;
import com.melverio.fish.SoundAdapter;
import com.melverio.fish.ui.PopUpAnima;
import com.melverio.fish.ui.SwitchAnima;
import com.melverio.fish.ui.anima.ParallelAnimaGroup;
import com.melverio.fish.ui.anima.SequenceAnimaGroup;
import com.melverio.fish.ui.anima.commons.MovingAnimation;
import com.melverio.fish.ui.anima.commons.TimeLineAnima;
import com.melverio.fish.view.MultiBoxes;
import com.melverio.fish.view.SeamaidenDrawable;
import com.melverio.game.model.LayoutUtil;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.utils.RandomUtil;
import com.melverio.game.view.Frame;
import com.melverio.game.widget.TouchChecker;

import javax.microedition.khronos.opengles.GL10;

public class BonusSeaMaiden extends AdapterWrapper<GameContext> implements TouchChecker.ClickListener {

    private Frame _background;
    private Frame _shine;
    private Frame _pearl;
    private Frame _tbox;
    private SeamaidenDrawable _seamaiden;

    private Frame _normalBox;

    private MultiBoxes _multiBoxes;

    // status of the game
    public static final int STATUS_MEMRIZE = 0;
    public static final int STATUS_PREPARE = 1;
    public static final int STATUS_CHANGING = 2;
    public static final int STATUS_NORMAL = 3;

    /**
     * The numeric order of these statuses matters: drawDecorate shows the shine for every status
     * from STATUS_POP_WAITING upward.
     */
    public static final int STATUS_POP = 4;
    public static final int STATUS_POP_WAITING = 5;
    public static final int STATUS_OPEN = 6;
    public static final int STATUS_FINISH = 7;

    /**
     * Countdowns in stride units for the first two statuses, set to 40 and 6 in onResume.
     */
    private float _wait1;
    private float _wait2;
    private int _selected;
    /**
     * _bigBonus is the random box index shown first; _endIndex is where SwitchAnima reports that
     * box ends after shuffling, and a tap must match it for the big reward.
     */
    private int _bigBonus;
    private int _endIndex;

    /**
     * Being an int, each subtraction of the float stride truncates toward zero, so a stride of 1.5
     * takes it 6, 4, 2, 0 in three updates.
     */
    private int _showWait;
    /**
     * Set by startBonus and cleared by onResume, so each call to startBonus sets up one round.
     */
    private boolean _showBonus;
    /**
     * Null until the pop wait ends; it is drawn only in STATUS_OPEN and STATUS_FINISH, which are
     * entered after it is assigned.
     */
    private Frame _bonusFrame;

    private SwitchAnima _changeAnima;
    private ParallelAnimaGroup _popupAnima;
    private MovingAnimation _moving;
    private SequenceAnimaGroup _anima;
    public static final float BOX_STARTX = 83;
    public static final float BOX_STARTY = 33;
    public static final float BOX_ENDX = 145;
    public static final float BOX_ENDY = 53;
    public static final float RANGE_W = 185;
    public static final float RANGE_H = 148;

    public BonusSeaMaiden(GameContext context,
                          AdapterCallBack<GameContext> parent) {
        super(context, AdapterConstants.GAME_BONUS_SEAMAIDEN, parent);
        _background = context.createFrame(558);
        _shine = context.createFrame(553);
        _pearl = context.createFrame(410);
        _tbox = context.createFrame(627);
        _seamaiden = new SeamaidenDrawable(context);

        _normalBox = context.createFrame(93);
        _multiBoxes = new MultiBoxes(context);
        
        _changeAnima = new SwitchAnima(_multiBoxes);
        _moving = new MovingAnimation(10);
        
        _popupAnima = new ParallelAnimaGroup(15, _normalBox);
        _popupAnima.addAnima(new ScaleAnima(0.7f, 1f, 10));
        _popupAnima.addAnima(_moving);
        
        // Reveal sequence: a pop-up, a quick scale bump to 1.4 and back, then a hold; its target
        // is swapped for _bonusFrame before each use.
        _anima = new SequenceAnimaGroup(context.createFrame(98));
        PopUpAnima pop = new PopUpAnima(20);
        pop.init(127, 327, 0, 1, 0.3f, 1);
        _anima.addAnima(pop);
        _anima.addAnima(new ScaleAnima(1f, 1.4f, 2));
        _anima.addAnima(new ScaleAnima(1.4f, 1f, 2));
        _anima.addAnima(new TimeLineAnima(8));

        this.onChange(context.getWidth(), context.getHeight());
    }

    @Override
    public boolean onTouch(float x, float y, MotionEvent event) {
        // Taps count only while the shuffled boxes wait for a pick, and the event is consumed in
        // every status.
        if (_status == STATUS_NORMAL) {
            // Box hit tests work in the background's local space, so the screen point is mapped
            // first; getClickBox gives -1 on a miss, which leaves the status unchanged.
            x = _background.mapLocalX(x);
            y = _background.mapLocalY(y);
            int id = _multiBoxes.getClickBox(x, y);
            if (id != -1) {
                _selected = id;
                // The moving animation is aimed from the tapped box to BOX_ENDX, BOX_ENDY, and the
                // pop-up group is reset so it replays from the start.
                _multiBoxes.initMovingAnima(_moving, id, BOX_ENDX, BOX_ENDY);
                _popupAnima.reset();
                _showWait = 6;
                this._status = STATUS_POP;
            }
        }
        return true;
    }

    @Override
    public void onChange(float w, float h) {
        // Fixed offsets inside the background; only the background is placed on the screen centre,
        // with the offsets 0 and 20, and w and h are not read.
        _shine.setPosition(13, -27);
        _seamaiden.setPosition(448, -31);
        LayoutUtil.concertedAline(_pearl, _background, 0, 1);
        _tbox.setPosition(114, 346);
        _multiBoxes.setPosition(BOX_STARTX, BOX_STARTY);
        _context.alineScreenCenter(_background, 0, 20);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A round is reset only when startBonus asked for one; a plain resume keeps the current
        // status.
        if (_showBonus) {
            _showBonus = false;
            _multiBoxes.reset();
            _wait1 = 40;
            _wait2 = 6;
            _bigBonus = RandomUtil.nextInt(4);
            this._status = STATUS_MEMRIZE;
        }
    }

    @Override
    public void render(GL10 gl) {
        // Decorations and boxes are drawn between startWith and endWith so their positions are
        // taken relative to the background.
        drawInner(gl);
        _background.startWith(gl);
        _background.drawWith(gl);

        this.drawDecorate(gl);
        this.drawBoxes(gl);

        _background.endWith(gl);
        this.countDraw();
    }

    private void drawBoxes(GL10 gl) {
        switch (_status) {
            case STATUS_MEMRIZE:
                _multiBoxes.drawBonusBoxes(gl, _bigBonus);
                break;
            case STATUS_PREPARE:
                _multiBoxes.drawNormal(gl);
                break;
            case STATUS_NORMAL:
            case STATUS_CHANGING:
                _changeAnima.drawing(gl);
                break;
            // The tapped box is left out of the grid, and _normalBox, driven by _popupAnima, is
            // drawn in its place.
            case STATUS_POP:
                _multiBoxes.drawBoxesSkip(gl, _selected);              
                _normalBox.drawing(gl);
                
                break;
            case STATUS_POP_WAITING:
                 _multiBoxes.drawBonus(gl, _selected == _endIndex, BOX_ENDX, BOX_ENDY);
                 break;
            case STATUS_OPEN:
            case STATUS_FINISH:
                _multiBoxes.drawBonus(gl, _selected == _endIndex, BOX_ENDX, BOX_ENDY);
                _bonusFrame.drawing(gl);
                break;
        }
    }

    public void startBonus() {
        _showBonus = true;
    }

    private void drawDecorate(GL10 gl) {
        _tbox.drawing(gl);
        _seamaiden.drawing(gl);
        _pearl.drawing(gl);
        if (_status >= STATUS_POP_WAITING) {
            _shine.drawing(gl);
        }
    }

    @Override
    public void buttonClick(AbstractButton button, int buttonID) {
    }

    @Override
    public void update(GameContext context) {
        _seamaiden.update(context);
        updateBoxes(context);
    }

    private void updateBoxes(GameContext context) {
        switch (_status) {
            case STATUS_MEMRIZE:
                _wait1 -= context.getStride();
                if (_wait1 <= 0) {
                    _status = STATUS_PREPARE;
                }
                break;
            case STATUS_PREPARE:
                _wait2 -= context.getStride();
                if (_wait2 <= 0) {
                    // The shuffle is reset before it is asked for the end index of _bigBonus, and
                    // the tapped box is later compared with that index.
                    _changeAnima.reset();
                    _endIndex = _changeAnima.getBonusEnds(_bigBonus);
                    _status = STATUS_CHANGING;
                }
                break;
            case STATUS_CHANGING:
                _changeAnima.update(context.getStride());
                if (_changeAnima.isFinish()) {
                    _status = STATUS_NORMAL;
                }
                break;
            case STATUS_POP:
                _popupAnima.update(context.getStride());
                // The rest of the grid fades as the pop-up progresses: progress 0.25 gives alpha
                // 0.75, and 1 hides it.
                float p = _popupAnima.getProgress();
                _multiBoxes.setAlpha(1 - p);
                if (_popupAnima.isFinish()) {
                    this._status = STATUS_POP_WAITING;
                }
                break;
            case STATUS_POP_WAITING:
                _showWait -= context.getStride();
                if (_showWait <= 0) {
                    if (_selected == _endIndex) {
                        // Frame 596 is shown for a matching pick and 595 otherwise; after
                        // centring, x is fixed at 237.5 in background coordinates.
                        _bonusFrame = _context.createFrame(596);
                    } else {
                        _bonusFrame = _context.createFrame(595);
                    }
                    _bonusFrame.alineCenter();
                    _bonusFrame._x = 237.5f;
                    _anima.setTarget(_bonusFrame);
                    _anima.reset();
                    _context.playSound(SoundAdapter.SOUND_TREASURE);
                    this._status = STATUS_OPEN;
                }
                break;
            case STATUS_OPEN:
                _anima.update(context.getStride());
                if (_anima.isFinish()) {
                    // The status moves to FINISH, which has no case here, so the reward and
                    // resumeGame run on a single update.
                    this._status = STATUS_FINISH;
                    if (_selected == _endIndex) {
                        _context.countGains(600);
                        _context.getCoinsCounter().bonusCoins(600);
                        _context.getGameData().incExp(600);
                    } else {
                        _context.countGains(200);
                        _context.getCoinsCounter().bonusCoins(200);
                        _context.getGameData().incExp(200);
                    }
                    _context.getController().resumeGame();

                }
                break;
        }
    }
}
