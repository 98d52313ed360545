/*
 * Abstract base for the shop's description panels: a CombinDrawable that reloads its content only
 * when marked dirty or when its TextPool reports it expired, and then draws. The static layout
 * helpers place widgets inside a DES_WIDTH by DES_HEIGHT area. That area's top edge is y 0 and its
 * content runs down to -DES_HEIGHT, and each helper returns the y where the next section starts.
 * Subclasses supply reload and drawPanel, and they must set _checker, which receives touches after
 * they are mapped into local coordinates. Per-panel timestamps are stored through the ISigner
 * methods.
 */
package com.melverio.fish.shop.ui;

import android.view.MotionEvent;

import com.melverio.fish.GameContext;
import com.melverio.fish.ui.GunProgress;
import com.melverio.fish.view.TextPool;
import com.melverio.game.listeners.ISigner;
import com.melverio.game.view.AbstractDrawable;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;
import com.melverio.game.view.TextFrame;
import com.melverio.game.widget.TouchChecker;

import javax.microedition.khronos.opengles.GL10;

public abstract class ShopPanel extends CombinDrawable implements ISigner {

    public static final float DES_WIDTH = 216;

    public static final float DES_HEIGHT = 275;

    public static final float INDENT_LEFT = 9;

    public static final float INDENT_RIGHT = 9;

    protected AbstractDrawable _icon;

    private ButtonBg _buttonbg;

    public static final float DES_ICON_HEIGHT = 90;

    protected TouchChecker _checker;

    protected TextPool _textpool;

    protected GameContext _context;

    protected boolean _dirty;

    protected int _tstampsid;

    protected long[] _tstamps;

    public static final float MARGIN_DES_BUTTON = 55;

    public static final float MARGIN_PARAGRAPH = 45;

    /**
     * Places the fire-rate label at the left indent and anchors its progress bar at the bar's (1,
     * 0.5) point on x = DES_WIDTH - INDENT_RIGHT, level with the label's vertical middle. It then
     * puts the button MARGIN_DES_BUTTON lower. For top -90, the button sits at -145 and -190 is
     * returned.
     */
    static public float layoutGunDes (float top, TextFrame fireRate, GunProgress fireRateProgress,
            ShopButton buyAndManu) {
        fireRate.setPosition(INDENT_LEFT, top);
        fireRateProgress.aline(1, 0.5f, DES_WIDTH - INDENT_RIGHT, fireRate.getPointAbsY(0.5f));

        top -= MARGIN_DES_BUTTON;
        buyAndManu.aline(0.5f, 0.5f, DES_WIDTH / 2, top);

        top -= MARGIN_PARAGRAPH;

        return top;
    }

    /**
     * Ignores top: the unlock button is anchored at its (0.5, 0) point on the panel floor, and the
     * cost sits 5 units above the button's height. The returned value is therefore always
     * -DES_HEIGHT.
     */
    static public float layoutLock (float top, UnlockCost unlockCost, NamedButton unlock) {
        unlock.aline(0.5f, 0, DES_WIDTH / 2, -DES_HEIGHT);

        unlockCost.aline(0.5f, 0, DES_WIDTH / 2, -DES_HEIGHT + unlock.getHeight() + 5);

        return -DES_HEIGHT;
    }

    /**
     * The tip goes at x = DES_WIDTH / 2 on the given top and the button goes on the panel floor.
     * The cost is offset INDENT_LEFT right and 3 up from the button's (0, 1) point. layoutTools
     * repeats this pattern with a tool count in place of the cost.
     */
    static public float layoutCointLimit (float top, TextFrame limitCoinTip,
            CoinLimitCost limitCoinCost, ShopButton manu) {
        limitCoinTip.setPosition(DES_WIDTH / 2, top);

        manu.aline(0.5f, 0, DES_WIDTH / 2, -DES_HEIGHT);

        limitCoinCost.aline(0, 0, manu.getPointAbsX(0) + INDENT_LEFT, manu.getPointAbsY(1) + 3);

        return -DES_HEIGHT;
    }

    static public float layoutTools (float top, TextFrame toolTip, ToolNumber toolNum,
            ShopButton manu) {
        toolTip.setPosition(DES_WIDTH / 2, top);

        manu.aline(0.5f, 0, DES_WIDTH / 2, -DES_HEIGHT);

        toolNum.aline(0, 0, manu.getPointAbsX(0) + INDENT_LEFT, manu.getPointAbsY(1) + 3);

        return -DES_HEIGHT;
    }

    public ShopPanel(TextPool textPool, GameContext context) {

        _textpool = textPool;
        _context = context;
        // Eight timestamp slots, so ids passed to getTimeStamp and setTimeStamp must stay within
        // 0..7.
        _tstamps = new long[8];
        // One ButtonBg is shared by every button this panel creates.
        _buttonbg = new ButtonBg(context);
    }

    /**
     * Gun and bullet frames come in consecutive pairs starting at 220, so id 1 uses frames 222 and
     * 223. Both are centred, combined, tilted 30 degrees and scaled to 0.68.
     */
    public AbstractDrawable createGunIcon(int id) {
        Frame gun = _context.createFrame(220 + id * 2);
        gun.alineCenter();

        Frame bullet = _context.createFrame(221 + id * 2);
        bullet.alineCenter();

        CombinDrawable icon = combinTwo(gun, bullet);
        icon._degree = 30;
        icon.setScale(0.68f);

        return icon;
    }

    public AbstractDrawable createToolIcon (int id) {
        Frame tool = _context.createFrame(id);
        tool.alineCenter();
        tool.setScale(0.7f);

        return tool;
    }

    /**
     * Maps screen coordinates into the panel's local space before the checker hit-tests them.
     * _checker must be assigned by a subclass before the first touch.
     */
    public boolean onTouch (float x, float y, MotionEvent event) {
        x = mapLocalX(x);
        y = mapLocalY(y);
        return _checker.onTouch(x, y, event);
    }

    protected void drawPanel(GL10 gl) {

    }

    protected void reload(GL10 gl) {

    }

    /**
     * Centres the icon horizontally and within the first DES_ICON_HEIGHT band, returning -90 as
     * the top for the next layout helper.
     */
    public float layoutIcon() {
        _icon.setPosition(DES_WIDTH / 2, -DES_ICON_HEIGHT / 2);

        return -DES_ICON_HEIGHT;
    }

    public ShopButton createShopButton (String text, boolean coin, boolean greenButton, int id) {
        // Green buttons use frame 554 and the others frame 555, both offset by -0.5 on each axis.
        Frame greenOrRedBtnBg = greenButton ? _context.createFrame(554,
                -0.5f, -0.5f) :
                _context.createFrame(555, -0.5f, -0.5f);

        return new ShopButton(_buttonbg, greenOrRedBtnBg, _textpool, text, coin, id);
    }

    public NamedButton createNamedButton (String text, boolean greenButton, int id) {
        return new NamedButton(_buttonbg, _textpool, text, greenButton, id);
    }

    protected void drawComponent(GL10 gl) {
        // Content is rebuilt lazily at draw time, so invalid() only sets a flag and reload later
        // runs with the GL10 it needs. TextPool.isExpired receives this panel as its signer.
        if (_dirty || _textpool.isExpired(this)) {
            reload(gl);
            _dirty = false;
        }
        drawPanel(gl);
    }

    public long getTimeStamp(int id) {
        return _tstamps[id];
    }

    public void setTimeStamp(int id, long tstamp) {
        _tstamps[id] = tstamp;
    }

    public int getSingerID() {
        return _tstampsid;
    }

    public void invalid() {
        _dirty = true;
    }
}
