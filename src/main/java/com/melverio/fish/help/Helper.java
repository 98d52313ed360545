/*
 * Base for the tutorial steps. It holds the shared screen geometry, the mask shower, an arrow
 * frame, a text pool and a state code that subclasses drive from their update. moveFish slides a
 * school from off-screen to a stop. addFish spawns that school with this helper as its mover.
 * updateFocus and updateUnFocus step the mask's fade and latch a done flag when it ends.
 * wrapClickListener places the helper between a cloned touch checker and the game's button
 * listener, so subclasses can filter clicks through chooseUiButton.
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
import com.melverio.fish.scene.IMoveAdapter;
import com.melverio.fish.view.Net;
import com.melverio.fish.view.TextPool;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.model.DrawableSprite;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.view.Frame;
import com.melverio.game.widget.TouchChecker;

public abstract class Helper implements IMoveAdapter, DrawableSprite<GameContext>, TouchChecker.ClickListener {
    /**
     * Distance from a focus point at which subclasses place arrows and tips.
     */
    public static final float RADIUS = 92;

    public static final int FOCUS_BT_LEFT = 0;
    public static final int FOCUS_BT_RIGHT = 1;

    protected float _focusx;
    protected float _focusy;

    protected float _fishx;
    protected float _fishy;

    protected float _centerx;
    protected float _centery;
    protected float _left;
    protected float _right;
    protected float _stopx;
    protected float _fradius;

    /**
     * x,y pairs that addFish reads two at a time.
     */
    protected float[] _offsets;

    public static final int STATE_INIT = 0;
    /**
     * 16 is above every subclass state code, so CatchFishHelper's >= STATUS_UNFOCUS check also
     * matches it.
     */
    public static final int STATE_NONE = 16;
    /**
     * Counted down by tipCountDown; subclasses set it to 15 when a focus starts.
     */
    protected float _tipshow;

    public int _destid;
    public float _scale;

    protected int _state;
    protected boolean _finish;

    protected Frame _arrow;

    protected TextPool _pool;

    protected GameContext _context;
    protected GameAdapter _game;
    protected HelperShower _shower;
    protected HelpAdapter _helpAdapter;

    protected boolean _focusend;
    protected boolean _unfocusend;
    protected boolean _movefinish;

    protected TouchChecker _checker;
    protected TouchChecker.ClickListener _uilistener;

    public Helper(GameContext context, HelpAdapter helpadapter, GameAdapter gameadapter, HelperShower shower, TextPool pool) {
        _context = context;
        _game = gameadapter;
        _shower = shower;
        _pool = pool;
        _helpAdapter = helpadapter;
    }

    public void setPosition(float x, float y) {
        _focusx = x;
        _focusy = y;
    }

    /**
     * Fills a fresh checker from the game's checker, keeps the game's listener in _uilistener and
     * installs this helper as the listener instead. buttonClick depends on this having run.
     */
    protected void wrapClickListener() {
        _checker = TouchChecker.getEmptyChecker();

        _game.cloneChecker(_checker);

        _uilistener = _checker.getTouchListener();
        _checker.setTouchListener(this);
    }

    /**
     * A click reaches the game only when chooseUiButton accepts it; otherwise it is dropped.
     */
    public void buttonClick(AbstractButton bt, int id) {
        if (chooseUiButton(bt)) {
            _uilistener.buttonClick(bt, id);
        }
    }

    public abstract boolean chooseUiButton(AbstractButton bt);

    public boolean isFinish() {
        return _finish;
    }

    /**
     * Resets only _finish and _state; the latch flags keep their values.
     */
    public void reset() {
        _finish = false;
        _state = STATE_INIT;
    }

    public void tipCountDown(GameContext context) {
        _tipshow -= context.getStride();
    }

    /**
     * Latches _focusend when the fade-in finishes; after that, calls return at once without
     * advancing the animation.
     */
    public void updateFocus(GameContext context) {
        if (_focusend)
            return;
        _shower.updateFadeIn(context.getStride());
        if (_shower.isFadeInFinish()) {
            _focusend = true;
        }
    }

    /**
     * Same latch for the fade-out, which also hides the mask so HelperShower stops drawing it.
     */
    public void updateUnFocus(GameContext context) {
        if (_unfocusend)
            return;
        _shower.updateFadeOut(context.getStride());
        if (_shower.isFadeOutFinish()) {
            _unfocusend = true;
            _shower.hideMask();
        }
    }

    /**
     * Moves right 10 units per stride unit and clamps at _stopx. For example, starting at _left -
     * 100 with stride 1, it takes 10 calls to reach _left, then it continues on to the stop.
     */
    public void moveFish(float stride) {
        if (_movefinish)
            return;
        _fishx += stride * 10;
        if (_fishx >= _stopx) {
            _fishx = _stopx;
            _movefinish = true;
        }
    }

    public void addFish(float centerX, float centerY, float[] points, int type, FishFactory factory, ArrayCacheable<Fish> fishList) {
        Fish fish = null;
        // One fish per x,y pair; the six _offsets values give three fish. Each fish stores its
        // offset in _param._paramF so its mover can keep it pinned relative to the school.
        for (int i = 0; i < points.length; i += 2) {
            fish = factory.createFish(type);
            fish._param._paramF[0] = points[i];
            fish._param._paramF[1] = points[i + 1];
            fish._degree = 0;
            fish.setPosition(centerX + points[i], centerY + points[i + 1]);
            fish.moveAsBonus(this);
            fishList.add(fish);
        }

    }

    protected void initScreen() {
        _centerx = _context.getScreenPointX(0.5f);
        _centery = _context.getScreenPointY(0.5f);

        _left = _context.getScreenPointX(0);
        _right = _context.getScreenPointX(1);

        // The stop point lies at 0.382 of the screen's x range.
        _stopx = _context.getScreenPointX(0.38200003f);
        _offsets = new float[] { 35, 35, -40, 15, 5, -45 };

        // The school starts 100 units left of the screen edge, at the vertical center.
        _fishx = _left - 100;
        _fishy = _centery;

    }

    protected void resetMove() {
        _fishx = _left - 100;
        _fishy = _centery;

        _movefinish = false;
    }

    public boolean filterTools(int id) {
        return false;
    }

    public void noticeToolAct(int id) {

    }

    public abstract void genFish(GameContext context, FishFactory factory, FishStatistic statistic, ArrayCacheable<Fish> fishList,
            ArrayCacheable<FishGroup> groupList);

    public abstract int onTouch(float x, float y, MotionEvent event);

    public void noticeFishCatch(Net net, Fish fish) {

    }

    public abstract int getActType();
}
