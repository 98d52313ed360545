/*
 * Top-level shop view that switches between a gun tab and a tools tab. It draws a paper
 * background, the active tab's label and content, and a Fellows element bound to the coin counter
 * and the current tab. Touches first try the tab touch areas, then a left/right split of the
 * label, and otherwise go to the active tab. Switching tabs invalidates the tab being left, clears
 * the text pool and marks the view dirty. The next reload(gl, shop, first) then rebuilds Fellows
 * and the active tab.
 */
package com.melverio.fish.shop.ui;

import android.view.MotionEvent;

import com.melverio.fish.GameContext;
import com.melverio.fish.SoundAdapter;
import com.melverio.fish.adapter.ShopAdapter;
import com.melverio.fish.view.TextPool;
import com.melverio.game.model.LayoutUtil;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.ui.IVisiableComp;
import com.melverio.game.ui.TouchArea;
import com.melverio.game.view.Frame;
import com.melverio.game.widget.TouchChecker;
import com.melverio.store.CoinsCounter;

import javax.microedition.khronos.opengles.GL10;

public class TabView implements IVisiableComp<GameContext>,
        TouchChecker.ClickListener {
    protected static final int TAB_GUNS = 0;
    protected static final int TAB_TOOLS = 1;

    public static final float DES_X = 345;
    public static final float DES_Y = 344;
    private TextPool _pool;
    private int _tab;

    private GameContext _context;

    private Frame _labelGun;
    private Frame _labelTool;
    private boolean _dirty;
    private Frame _paperBg;
    private ShopTapGun _guns;
    private ShopTapTools _tools;
    private TouchArea _gunButton;
    private TouchArea _shopButton;

    private Fellows _fellows;

    private CoinsCounter _coins;

    public TabView(GameContext context, TextPool textPool,
            ShopAdapter shop) {

        _context = context;
        _tab = TAB_GUNS;
        _labelGun = context.createFrame(605);
        _labelTool = context.createFrame(606);
        _paperBg = context.createFrame(538);
        _guns = new ShopTapGun(context, textPool, shop);
        _tools = new ShopTapTools(context, textPool, shop);
        // Each touch area is half the gun label's width and its full height; ids 0 and 1 match
        // TAB_GUNS and TAB_TOOLS.
        _gunButton = new TouchArea(_labelGun.getWidth() * 0.5f, _labelGun.getHeight(), 0);
        _shopButton = new TouchArea(_labelGun.getWidth() * 0.5f, _labelGun.getHeight(), 1);
        _fellows = new Fellows(context);
        _coins = context.getCoinsCounter();
        _pool = context.getTextPool();
        onChange(0, 0);
    }

    public void onChange(float x, float y) {
        // Both labels share one position, and only the label of the active tab is drawn.
        _labelGun.setPosition(49, 381);
        _labelTool.setPosition(49, 381);
        LayoutUtil.concertedAline(_gunButton, _labelGun, 0, 0);
        LayoutUtil.concertedAline(_shopButton, _labelTool, 1, 0);
        _paperBg.setPosition(320, 17);
    }

    public void render(GL10 gl) {
        _paperBg.drawing(gl);
        if (_tab == TAB_GUNS) {
            _labelGun.drawing(gl);
            _guns.render(gl);
        }  else {
            _labelTool.drawing(gl);
            _tools.render(gl);
        }
        _fellows.drawing(gl);
    }

    public boolean onTouch(float x, float y, MotionEvent event) {
        // Switching through the touch areas happens only on ACTION_DOWN. A touch on the already
        // active tab's area is still consumed and plays the button sound.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean consumed = false;
            // switch tabs on touch down
            if (_tab == TAB_GUNS) {
                if (_shopButton.isTouched(x, y)) {
                    changeTab(TAB_TOOLS);
                    consumed = true;
                } else if (_gunButton.isTouched(x, y)) {
                    consumed = true;
                }
            }  else {
                if (_gunButton.isTouched(x, y)) {
                    changeTab(TAB_GUNS);
                    consumed = true;
                } else if (_shopButton.isTouched(x, y)) {
                    consumed = true;
                }
            }
            if (consumed) {
                _context.playSound(SoundAdapter.SOUND_BUTTON);
                return true;
            }
        }

        // For any action, a point inside the gun label's bounds also switches tabs: the left half
        // picks guns and the right half tools. With a label width of 100, a local x of 30 selects
        // guns and 70 selects tools.
        float localY = _labelGun.mapLocalY(y);
        if (localY > 0 && localY < _labelGun.getHeight()) {
            float localX = _labelGun.mapLocalX(x);
            if (localX > 0 && localX < _labelGun.getWidth()) {
                if (localX < 0.5f * _labelGun.getWidth()) {
                    changeTab(TAB_GUNS);
                }  else {
                    changeTab(TAB_TOOLS);
                }
                return true;
            }
        }
        // The active tab's own result is ignored; this view always consumes the touch.
        if (_tab == TAB_GUNS)
            _guns.onTouch(x, y, event);
        else
            _tools.onTouch(x, y, event);
        return true;
    }

    private void changeTab(int id) {
        // Choosing the current tab again does nothing; otherwise the outgoing tab is invalidated
        // before the switch.
        if (_tab != id) {
            if (_tab == TAB_GUNS) {
                _guns.invalid();
            }  else {
                _tools.invalid();
            }
            // change tab
            _tab = id;
            _dirty = true;
            _pool.requestClear();
            _fellows.rebind(_coins, _tab);
        }
    }

    public void invalid() {
        _guns.invalid();
        _tools.invalid();
    }

    public void update(GameContext owner) {

    }

    public int getTab() {
        return _tab;
    }

    public void buttonClick(AbstractButton button, int times) {

    }

    /**
     * Exposes the Fellows touch area, which onTouch in this view never checks.
     */
    public AbstractButton getTouchArea() {
        return _fellows.getTouchArea();
    }

    public void reload(GL10 gl, ShopAdapter shopAdapter, boolean first) {
        // Reloads only on the first call or after a tab change or markDirty, then clears the flag.
        if (first || _dirty) {
            reload(gl);
            _dirty = false;
        }
    }

    private void reload(GL10 gl) {
        // Fellows is rebound before its reload so it reflects the current tab and coin counter;
        // only the visible tab reloads.
        _fellows.rebind(_coins, _tab);
        _fellows.reload(gl);
        if (_tab == TAB_GUNS) {
            _guns.reload(gl);
        }  else {
            _tools.reload(gl);
        }
    }

    public void markDirty() {
        _dirty = true;
    }

    public int onDestroy(GameContext owner, int[] keys) {
        return 0;
    }

    public int onLoad(GameContext owner, int[] keys) {
        return 0;
    }
}
