/*
 * Shop panel for raising the coin limit, with an icon, a description, a current-to-next limit
 * display and one "Increase" button. The constructor builds these parts and a TouchChecker that
 * watches only the button. bind copies a CoinsLimit into the parts and sets _dirty. reload loads
 * the text and arranges the parts through layoutCointLimit. drawPanel draws them, switching the
 * limit display to its disabled look whenever the button is disabled.
 */
package com.melverio.fish.shop.ui;

import com.melverio.fish.GameContext;
import com.melverio.fish.view.TextPool;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.view.TextFrame;
import com.melverio.game.widget.TouchChecker;
import com.melverio.store.CoinsLimit;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class ToolCoinsPanel extends ShopPanel {
    private TextFrame _increaseDes;

    private CoinLimitCost _limitcost;
    private ShopButton _increase;

    public ToolCoinsPanel(TextPool textpool, GameContext context, TouchChecker.ClickListener listener) {
        super(textpool, context);
        _icon = createToolIcon(147);

        _increaseDes = _textpool.getText();
        _increaseDes.setAline(-0.5f, -1);

        _limitcost = new CoinLimitCost(context);

        _increase = createShopButton("Increase", true, false, ShopTapTools.TOOLS_INCREASE);

        // Must run after _increase is assigned, because createChecker adds the field's current
        // value to the button list; run earlier, the list would hold null.
        _checker = createChecker(listener, 0);
    }

    public TouchChecker createChecker(TouchChecker.ClickListener listener, int type) {

        List<AbstractButton> buttons = new ArrayList<AbstractButton>();
        buttons.add(_increase);
        return new TouchChecker(buttons, listener, type);
    }

    @Override
    protected void reload(GL10 gl) {
        _increaseDes.load(gl);
        // The text is loaded and the limit display laid out before layoutCointLimit positions them
        // with the layoutIcon() result.
        _limitcost.layout(gl);

        layoutCointLimit(layoutIcon(), _increaseDes, _limitcost, _increase);
    }

    @Override
    protected void drawPanel(GL10 gl) {
        _icon.drawing(gl);
        _increaseDes.drawing(gl);
        // The limit display follows the button state chosen in bind, so a maxed-out limit draws
        // both parts disabled.
        if (_increase.isDisable()) {
            _limitcost.drawingDisable(gl);
        } else {
            _limitcost.drawing(gl);
        }
        _increase.drawing(gl);

    }

    @Override
    public void invalid() {

        // Marks the description text dirty in addition to what the base invalidation covers.
        _increaseDes.setDirty(true);

        super.invalid();
    }

    public void bind(CoinsLimit config) {

        // If the limit can still grow, it shows current to next (for example 500 to 1000) and
        // enables the button. Otherwise both limits equal the current one, and the button is
        // disabled with the "Max Coin Limit" label. The cost is set in both branches.
        if (config.canLevelUp()) {
            String des = config.getLevelUpDes();

            _increaseDes.setText(des);

            int current = config.getLimit();
            int next = config.getNextLimit();
            _limitcost.setLimits(current, next);
            _increase.setDisable(false);
            _increase.setCost(config.getCost());
        } else {
            _increaseDes.setText(config.getLevelUpDes());
            int current = config.getLimit();
            _limitcost.setLimits(current, current);
            _increase.setDisable("Max Coin Limit");
            _increase.setDisable(true);
            _increase.setCost(config.getCost());
        }

        // Flags the whole panel as changed after every bind, whichever branch ran.
        super._dirty = true;
    }
}
