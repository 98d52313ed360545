/*
 * Gun tab of the shop: a grid of gun goods built from the local store's gun list, plus a
 * description panel for available guns and an unlock panel for locked ones. A click on a good with
 * id below 9 changes the selection, which highlights that good and shows the matching panel. Ids 9
 * to 11 run speed, power or unlock purchases on the selected gun through the local store. Touch,
 * render and reload all go to whichever panel matches the selected gun's _avaiable flag.
 */
package com.melverio.fish.shop.ui;

import android.view.MotionEvent;

import com.melverio.fish.GameContext;
import com.melverio.fish.SoundAdapter;
import com.melverio.fish.adapter.ShopAdapter;
import com.melverio.fish.ui.PropertyBg;
import com.melverio.fish.view.TextPool;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.view.Frame;
import com.melverio.game.widget.TouchChecker;
import com.melverio.store.GunConfig;
import com.melverio.store.ShopProperty;

import javax.microedition.khronos.opengles.GL10;

public class ShopTapGun extends ShopTap {
    private static final float START_X = 93.5F;
    private static final float START_Y = 319.5F;
    private static final float TAB_X = 88.5F;
    private static final float TAB_Y = 82F;

    public static final int BUTTON_SPEEDUP = 9;
    public static final int BUTTON_POWERUP = 10;
    public static final int BUTTON_UNLOCK = 11;

    private TouchChecker _checker;
    private GunUnlockPanel _lockPanel;
    /**
     * Field initializers run after super() returns, so _textpool and _context are already assigned
     * by ShopTap here.
     */
    private GunDesPanel _desPanel = new GunDesPanel(_textpool, _context, this);

    private int _selected;

    protected ShopProperty[] _allGoods;
    private GunConfig[] _gunlist;

    public ShopTapGun(GameContext context, TextPool textPool,
            ShopAdapter shop) {
        super(context, textPool, shop);
        _lockPanel = new GunUnlockPanel(textPool, context, this);
        initAllGuns();
        _selected = -1;

        // Lays out the grid and panels before the first selection. Because _selected starts at -1,
        // changeSelect(0) then highlights gun 0 and shows its panel.
        onChange(0, 0);

        changeSelect(0);
    }

    @Override
    public void buttonClick(AbstractButton button, int times) {

        int buttonID = button.getButtonId();
        // check lock of ice gun
        int lastGun = _allGoods.length - 1;
        if ((button.getButtonId() == lastGun)
                && (!_allGoods[lastGun].isPropVisiable())) {
            return;
        }
        _context.playSound(SoundAdapter.SOUND_BUTTON);
        // Ids below 9 are gun goods, whose button id equals their index from initAllGuns; the
        // higher ids are panel buttons.
        if (buttonID < 9) {
            changeSelect(buttonID);
            return;
        }

        // Purchases act on the gun that is already selected, not on the button's id.
        int currentGun = _selected;
        _context.playSound(SoundAdapter.SOUND_BUTTON);
        int ret = 0;
        switch (buttonID) {
            case BUTTON_SPEEDUP:
                ret = _gunStore.runSpeedUpdate(currentGun, _wallet, _context);
                break;
            case BUTTON_POWERUP:
                ret = _gunStore.runPowerUpdate(currentGun, _wallet, _context);
                break;
            case BUTTON_UNLOCK:
                ret = _gunStore.runUnlock(currentGun, _wallet, _context);
                break;
            default:
                break;
        }
        // Result 2 refreshes the text and the panel for the gun whose state changed, and 0 reopens
        // the shop through the adapter. Any other result does nothing more.
        if (ret == 2) {
            // succeed
            _textpool.requestClear();
            onSelected(currentGun);
            _context.playSound(SoundAdapter.SOUND_TIP);
        } else if (ret == 0) {
            _shop.showShop();
        }
    }

    private void changeSelect(int id) {
        boolean fire = false;
        // Only a change of selection clears the text and rebuilds the panel; choosing the same gun
        // again just keeps its highlight.
        if (id != _selected) {
            if (_selected > -1 && _selected < _allGoods.length) {
                _allGoods[_selected].setHightlight(false);
            }
            fire = true;
        }

        if (id < 0 && id >= _allGoods.length) {
            _selected = id;
            return;
        }

        _allGoods[id].setHightlight(true);
        if (fire) {
            _textpool.requestClear();
            onSelected(id);
        }
        _selected = id;
    }

    private void onSelected(int id) {
        // _avaiable picks the panel, and invalid() makes that panel reload before its next draw.
        if (_gunlist[id]._avaiable) {
            _desPanel.show(_gunlist[id]);
            _desPanel.invalid();
        }  else {
            _lockPanel.show(_gunlist[id]);
            _lockPanel.invalid();
        }
    }

    private void initAllGuns() {
        // Gun frames are numbered from 397 by index, and all goods share one selection-circle
        // frame and one background. Each good is built with its index i, which is the id that
        // buttonClick compares.
        Frame bg = _context.createFrame(407);
        bg.alineCenter();
        _bgDrawable = new PropertyBg(bg, _context);
        _gunlist = _gunStore.getGuns();
        int count = _gunlist.length;
        _allGoods = new ShopProperty[count];
        Frame choosecircle = _context.createFrame(406);

        for (int i = 0; i < count; i++) {
            Frame gun = _context.createFrame(397 + i);
            ShopProperty good = new ShopProperty(gun, choosecircle, _bgDrawable,
                    i);
            _allGoods[i] = good;
            good.rebind(_gunlist[i]);
        }

        _checker = new TouchChecker(_allGoods, this, 0);
    }

    /**
     * Rebinds every good to its current config, then shows the selected gun's panel again without
     * invalidating it.
     */
    public void reload(GL10 gl) {
        int count = _gunlist.length;
        for (int i = 0; i < count; i++) {
            _allGoods[i].rebind(_gunlist[i]);
        }
        int propID = _selected;
        if (propID > -1 && propID < _allGoods.length) {
            if (_gunlist[propID]._avaiable) {
                _desPanel.show(_gunlist[propID]);
            }  else {
                _lockPanel.show(_gunlist[propID]);
            }
        }
    }

    /**
     * Fills a three-column grid: x steps by TAB_X from START_X and wraps after every third good,
     * dropping y by TAB_Y. Good 4 therefore lands at (182, 237.5).
     */
    public void onChange(float x, float y) {
        int count = _allGoods.length;
        float xPos = START_X;
        float yPos = START_Y;
        int col = 0;// three each line
        for (int i = 0; i < count; i++) {
            ShopProperty good = _allGoods[i];
            good.alineCenter();
            good.setPosition(xPos, yPos);
            col += 1;
            xPos += TAB_X;
            if (col == 3) {
                // reset
                yPos -= (TAB_Y);
                xPos = START_X;
                col = 0;
            }
        }
        _desPanel.setPosition(345, 344);
        _lockPanel.setPosition(345, 344);
    }

    /**
     * The grid gets the touch first. Otherwise the selected gun's panel handles it, and with
     * nothing selected the touch is still reported as consumed.
     */
    public boolean onTouch(float x, float y, MotionEvent event) {
        if (_checker.onTouch(x, y, event)) {
            return true;
        }
        int propID = _selected;
        if (propID != -1) {
            if (_gunlist[propID]._avaiable) {
                return _desPanel.onTouch(x, y, event);
            }  else {
                return _lockPanel.onTouch(x, y, event);
            }
        }
        return true;// just block
    }

    /**
     * Draws every good first, then only the panel that matches the selected gun's availability.
     */
    public void render(GL10 gl) {
        int count = _allGoods.length;
        for (int i = 0; i < count; i++) {
            _allGoods[i].drawing(gl);
        }
        int selected = _selected;
        if (selected != -1) {
            if (_gunlist[selected]._avaiable) {
                _desPanel.drawing(gl);
            }  else {
                _lockPanel.drawing(gl);
            }
        }
    }

    public void invalid() {
    }

    public int onDestroy(GameContext owner, int[] keys) {
        return 0;
    }

    public int onLoad(GameContext owner, int[] keys) {
        return 0;
    }
}
