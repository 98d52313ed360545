/*
 * Draws a two-row block: a "Current:" label with an icon and value, and a "Next:" label with an
 * icon and value beneath it. setLimits fills in the two values. layout loads the text, measures it
 * and positions every piece. drawComponent draws both rows, and drawingDisable draws only the
 * first row, shifted down to the block's vertical centre.
 */
package com.melverio.fish.shop.ui;

import com.melverio.fish.GameContext;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;
import com.melverio.game.view.TextFrame;

import javax.microedition.khronos.opengles.GL10;

public class CoinLimitCost extends CombinDrawable {

	private static final float ICON_LIMIT = 2;
	private static final float TITLE_ICON = 4;
	
	private Frame _icon1;
	private TextFrame _current;
	private TextFrame _next;
	private TextFrame _cost1;
	private Frame _icon2;
	private TextFrame _cost2;

	public CoinLimitCost(GameContext context) {
		_current = context.getTextPool().getText("Current:");
		_current.setAline(0, -0.5f, true);
		_icon1 = context.createFrame(554);
		_icon1.alineCenter();
		_cost1 = context.getTextPool().getText();
		_cost1.setAline(0, -0.5f, true);
		_next = context.getTextPool().getText("Next:");
		_next.setAline(0, -0.5f, true);
		_icon2 = context.createFrame(554);
		_icon2.alineCenter();
		_cost2 = context.getTextPool().getText();
		_cost2.setAline(0, -0.5f, true);
		
	}

	/**
	 * Text is loaded before any measuring because the positions depend on the loaded text widths.
	 * With an icon 20 high, _height is 40 and _centery is 20. col2 is then 10, so the rows sit at
	 * y = 10 and y = -10.
	 */
	public void layout(GL10 gl) {
		_current.load(gl);
		_cost1.load(gl);
		_next.load(gl);
		_cost2.load(gl);
		
		_height = _icon1.getHeight() * ICON_LIMIT;
		_centery = _height * 0.5f;
		float col2 = _centery * 0.5f;
		_current.setPosition(0, col2);
		_icon1.aline(0, 0.5f, _current.getWidth() + TITLE_ICON, col2);
		_cost1.aline(0, 0.5f, _icon1.getPointAbsX(1) + ICON_LIMIT, col2);
		// Block width is the right edge of the first value. The second row reuses the first row's
		// x positions rather than measuring its own.
		_width = _cost1.getPointAbsX(1);
		
		_next.setPosition(0, -col2);
		_icon2.aline(0.5f, 0.5f, _icon1._x, -col2);
		_cost2.aline(0, 0.5f, _cost1._x, -col2);
		alineCenter();
	}

	public void setLimits(int blimit, int alimit) {
		_cost1.setText(Integer.toString(blimit));
		_cost2.setText(Integer.toString(alimit));
	}

	@Override
	protected void drawComponent(GL10 gl) {
		_current.drawing(gl);
		_icon1.drawing(gl);
		_cost1.drawing(gl);
		_next.drawing(gl);
		_icon2.drawing(gl);
		_cost2.drawing(gl);
	}

	/**
	 * Translating by -_height/2 moves the first row from +col2 down to -col2. With _height 40, the
	 * row moves from y = 10 to y = -10.
	 */
	public void drawingDisable(GL10 gl) {
		startWith(gl);
		gl.glPushMatrix();
		gl.glTranslatef(0, -_height * 0.5f, 0f);
		_current.drawing(gl);
		_icon1.drawing(gl);
		_cost1.drawing(gl);
		gl.glPopMatrix();
		endWith(gl);
	}
}
