/*
 * Draws a one-line "Current count:" label followed by a number, as a combined drawable whose size
 * is fixed in layout.
 */
package com.melverio.fish.shop.ui;

import com.melverio.fish.GameContext;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.TextFrame;

import javax.microedition.khronos.opengles.GL10;

public class ToolNumber extends CombinDrawable {

    private TextFrame _current;
    private TextFrame _cost1;

    private static final float ICON_LIMIT = 2.0f;

    public ToolNumber(GameContext context) {
        _current = context.getTextPool().getText("Current count:");
        _current.setAline(0, -0.5f,true);
        _cost1 = context.getTextPool().getText();
        _cost1.setAline(0, -0.5f,true);

    }

    public void layout(GL10 gl) {
        _current.load(gl);
        _cost1.load(gl);

        float width = 0;
        // The row's height is the label's height, and both texts are placed at half of it.
        float halfHeight = _height = _current.getHeight();
        halfHeight *= 0.5f;

        _current.setPosition(0, halfHeight);
        width = _current.getPointAbsX(1);

        // The number starts ICON_LIMIT units right of the label's right edge; for example, a label
        // ending at 80 puts it at 82. _width ends at the number's right edge.
        _cost1.aline(0, 0.5f, width + ICON_LIMIT, halfHeight);
        width = _cost1.getPointAbsX(1);

        _width = width;

        alineCenter();
    }

    /**
     * Only the text changes here; _width reflects the new digits only after layout runs again.
     */
    public void setCurrent(int value) {
        _cost1.setText(Integer.toString(value));
    }

    @Override
    protected void drawComponent(GL10 gl) {
        _current.drawing(gl);
        _cost1.drawing(gl);
    }
}
