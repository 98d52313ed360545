/*
 * Draws a row made of a "Cost:" label, a frame icon and a numeric cost, as a combined drawable
 * sized in layout.
 */
package com.melverio.fish.shop.ui;

import com.melverio.fish.GameContext;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;
import com.melverio.game.view.TextFrame;

import javax.microedition.khronos.opengles.GL10;

public class UnlockCost extends CombinDrawable {

    private TextFrame _spend;
    private Frame _icon;

    private TextFrame _cost;

    public UnlockCost(GameContext context) {
        _spend = context.getTextPool().getText("Cost:");
        _spend.setAline(0, -0.5f,true);
        _icon = context.createFrame(554);
        _icon.alineCenter();
        _cost = context.getTextPool().getText();
        _cost.setAline(0, -0.5f,true);

    }

    public void layout(GL10 gl) {
        _spend.load(gl);
        _cost.load(gl);

        float width;

        // All three parts share y = 0, and _centery is set to half the icon's height so the row
        // centres on the icon.
        float y = 0;
        _spend.setPosition(0, y);
        width = _spend.getWidth();

        // The icon starts at the label's width, and the cost starts 5 units past the icon's right
        // edge; for example, a label 40 wide and an icon 20 wide put the cost at 65.
        _icon.aline(0, 0.5f, width, y);
        width = _icon.getPointAbsX(1);

        _cost.aline(0, 0.5f, width + 5, y);
        width = _cost.getPointAbsX(1);

        _width = width;
        // Height comes from the icon alone, so the text heights do not affect it.
        _height = _icon.getHeight();
        _centery = _height * 0.5f;

        alineCenter();
    }

    @Override
    protected void drawComponent(GL10 gl) {
        _spend.drawing(gl);
        _icon.drawing(gl);
        _cost.drawing(gl);
    }

    /**
     * The new digits change _width only when layout runs again.
     */
    public void setCost(int cost) {
        _cost.setText(Integer.toString(cost));
    }

}
