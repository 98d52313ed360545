/*
 * Tools tab of the shop: four goods in one column, where ids 0 to 2 are tools described by a
 * ToolToolPanel and id 3 is the coin limit described by a ToolCoinsPanel. A click on a good
 * changes the selection and rebinds the matching panel from the local store. Button ids
 * TOOLS_INCREASE and TOOLS_PURCHASE run the coin-limit upgrade or buy one of the selected good.
 * Touch and render go to the panel for the selected id, and reload reapplies the current selection
 * to pick up store changes.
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
import com.melverio.store.ShopProperty;

import javax.microedition.khronos.opengles.GL10;

public class ShopTapTools extends ShopTap {

    private static final float START_X = 186.5f;

    private static final float START_Y = 330;

    private static final float TAB_Y = 68;

    public static final int TOOLS_INCREASE = 4;

    public static final int TOOLS_PURCHASE = 5;

    private TouchChecker _checker;

    private ToolToolPanel _toolDes;

    private ToolCoinsPanel _coinsDes;

    private int _selected;

    protected ShopProperty[] _allGoods;

    public ShopTapTools(GameContext context, TextPool textPool,
            ShopAdapter shop) {
        super(context, textPool, shop);
        initAllGoods();
        _coinsDes = new ToolCoinsPanel(_textpool, _context, this);
        _toolDes = new ToolToolPanel(_textpool, _context, this);
        onChange(0, 0);
        // Starting at 3 means changeSelect(0) first clears the coin-limit good's highlight, then
        // highlights and binds tool 0.
        _selected = 3;
        changeSelect(0);
    }

    public void buttonClick(AbstractButton button, int times) {
        int id = button.getButtonId();
        _context.playSound(SoundAdapter.SOUND_BUTTON);
        int selected = _selected;
        // Every click clears the text pool, plain selection changes included, so the panel text is
        // regenerated.
        _textpool.requestClear();
        switch (id) {
            case TOOLS_INCREASE:
                increaseCoinLimit();
                break;
            case TOOLS_PURCHASE:
                // Buys a single unit of whatever good is selected at the time of the click.
                buyTools(selected, 1);
                break;
            default:
                // change panel
                changeSelect(id);
        }
    }

    private void increaseCoinLimit() {
        // A result of 0 reopens the shop and 2 plays the tip sound; any other result is silent.
        int ret = _gunStore.increaseCoinLimit(_wallet, _context);
        if (ret == 0) {
            _shop.showShop();
        }  else if (ret == 2) {
            _context.playSound(SoundAdapter.SOUND_TIP);
        }
    }

    private void buyTools(int tool, int numbers) {
        int ret = _gunStore.buyTools(tool, numbers, _wallet);
        if (ret == 0) {
            _shop.showShop();
        }  else if (ret == 2) {
            _context.playSound(SoundAdapter.SOUND_TIP);
        }
    }

    private void changeSelect(int id) {
        // getOrder returns id unchanged, so the array slot equals the id. Both the old slot and
        // the new slot are range-checked before their highlight changes.
        int order = getOrder(id);
        int selectedOrder = getOrder(_selected);
        if (id != _selected) {
            if (selectedOrder > -1 && selectedOrder < _allGoods.length) {
                _allGoods[selectedOrder].setHightlight(false);
            }
        }
        if (order > -1 && order < _allGoods.length) {
            _allGoods[order].setHightlight(true);
        }

        _selected = id;

        // Id 3 binds the coin-limit panel, ids 0 to 2 bind the tool panel with that tool and its
        // index, and any other id binds nothing.
        if (_selected == 3) {
            _coinsDes.bind(_gunStore.getCoinLimit());
        } else if (_selected > -1 && _selected < 3) {
            _toolDes.bind(_gunStore.getTool(_selected),
                    _selected);
        }
    }

    private void initAllGoods() {
        // Goods are created in id order 3, 0, 1, 2 but stored by getOrder(id), so the array ends
        // up indexed by id. Each ShopProperty is given its id.
        Frame bg = _context.createFrame(117);
        bg.alineCenter();
        _bgDrawable = new PropertyBg(bg);

        _allGoods = new ShopProperty[4];

        Frame btn4 = _context.createFrame(634);
        ShopProperty bg4 = new ShopProperty(btn4, _bgDrawable, 3);
        _allGoods[getOrder(3)] = bg4;

        Frame btn1 = _context.createFrame(633);
        ShopProperty bg1 = new ShopProperty(btn1, _bgDrawable, 0);
        _allGoods[getOrder(0)] = bg1;

        Frame btn2 = _context.createFrame(635);
        ShopProperty bg2 = new ShopProperty(btn2, _bgDrawable, 1);
        _allGoods[getOrder(1)] = bg2;

        Frame btn3 = _context.createFrame(636);
        ShopProperty bg3 = new ShopProperty(btn3, _bgDrawable, 2);
        _allGoods[getOrder(2)] = bg3;

        _checker = new TouchChecker(_allGoods, this, 0);
    }

    public void reload(GL10 gl) {
        // Reapplying the current selection highlights it again and rebinds its panel from the
        // store.
        changeSelect(_selected);
    }

    /**
     * A single column at x 186.5 that steps down by TAB_Y, so the four goods sit at y 330, 262,
     * 194 and 126.
     */
    public void onChange(float x, float y) {
        int count = _allGoods.length;
        float yPos = START_Y;
        for (int i = 0; i < count; i++) {
            ShopProperty good = _allGoods[i];
            good.alineCenter();
            good.setPosition(START_X, yPos);
            yPos -= (TAB_Y);
        }
        _toolDes.setPosition(345, 344);
        _coinsDes.setPosition(345, 344);
    }

    /**
     * A touch that neither the goods nor a panel handles returns false here, whereas the gun tab
     * returns true.
     */
    public boolean onTouch(float x, float y, MotionEvent event) {
        if (_checker.onTouch(x, y, event)) {
            return true;
        }
        int id = _selected;
        if (id == 3) {
            return _coinsDes.onTouch(x, y, event);
        }  else if (id > -1 && id < 3) {
            return _toolDes.onTouch(x, y, event);
        }
        return false;
    }

    public void invalid() {
        _coinsDes.invalid();
        _toolDes.invalid();
    }

    /**
     * Draws every good, then the coin panel for id 3 or the tool panel for ids 0 to 2.
     */
    public void render(GL10 gl) {
        int count = _allGoods.length;
        for (int i = 0; i < count; i++) {
            _allGoods[i].drawing(gl);
        }
        int selected = _selected;
        if (selected == 3) {
            _coinsDes.drawing(gl);
        } else if (selected > -1 && selected < 3) {
            _toolDes.drawing(gl);
        }
    }

    private int getOrder(int id) {
        return id;
    }

    public int onDestroy(GameContext owner, int[] keys) {
        return 0;
    }

    public int onLoad(GameContext owner, int[] keys) {
        return 0;
    }
}
