/*
 * Shop panel for buying a tool, with an icon, a description, a current-count row and one "Buy"
 * button. The constructor builds these parts and a TouchChecker that watches only the button. bind
 * picks the icon for the tool type and fills the parts from a ToolConfig, then sets _dirty. reload
 * lays them out through layoutTools, and drawPanel draws them in a fixed order.
 */
package com.melverio.fish.shop.ui;

import com.melverio.fish.GameContext;
import com.melverio.fish.view.TextPool;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.view.TextFrame;
import com.melverio.game.widget.TouchChecker;
import com.melverio.store.ToolConfig;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class ToolToolPanel extends ShopPanel {

    private ToolNumber _number;
    private ShopButton _purchase;

    private TextFrame _toolDes;

    public ToolToolPanel(TextPool textpool, GameContext context,TouchChecker.ClickListener listener) {
        super(textpool, context);

        _toolDes = _textpool.getText();
        _toolDes.setAline(-0.5f, -1);

        _icon = createToolIcon(147);
        _number = new ToolNumber(context);
        _purchase = createShopButton("Buy", true, false, ShopTapTools.TOOLS_PURCHASE);

        // Must follow the creation of _purchase, because the checker list takes the field's value
        // at this moment.
        _checker = createChecker(listener, 0);
    }

    public TouchChecker createChecker(TouchChecker.ClickListener listener, int type) {
        List<AbstractButton> buttons = new ArrayList<AbstractButton>();
        buttons.add(_purchase);
        return new TouchChecker(buttons, listener, type);
    }

    @Override
    protected void reload(GL10 gl) {
        _toolDes.load(gl);
        _number.layout(gl);
        // The description is loaded and the number row laid out before layoutTools positions them
        // from the layoutIcon() result.
        layoutTools(layoutIcon(), _toolDes, _number, _purchase);
    }

    protected void drawPanel(GL10 gl) {
        _icon.drawing(gl);
        _toolDes.drawing(gl);
        _number.drawing(gl);
        _purchase.drawing(gl);
    }

    @Override
    public void invalid() {
        _toolDes.setDirty(true);
        super.invalid();
    }

    public void bind(ToolConfig config, int type) {
        // Type 0 maps to icon 148, 1 to 146 and 2 to 149. Any other type leaves id at 0, and
        // createToolIcon(0) is called.
        int id = 0;
        switch (type) {

            case 0:
                id = 148;
                break;
            case 1:
                id = 146;
                break;
            case 2:
                id = 149;
                break;

        }
        // Each bind replaces the icon built in the constructor.
        _icon = createToolIcon(id);

        // The description, cost and increase check are all queried with the argument 1.
        _toolDes.setText(config.getDescription(1));
        _number.setCurrent(config.getCount());
        _purchase.setCost(config.getCost(1));
        // When canIncrease(1) is false, the button is disabled and labelled "Max Storage", but the
        // cost is still set.
        if (config.canIncrease(1)) {
            _purchase.setDisable(false);
        } else {
            _purchase.setDisable(true);
            _purchase.setDisable("Max Storage");
        }

        super._dirty = true;
    }

}
