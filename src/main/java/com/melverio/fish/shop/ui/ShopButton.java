/*
 * Extends NamedButton with an icon, a cost number and a separate text shown only when disabled.
 * Normal and focused states draw the icon, cost and name. The disabled state draws only the
 * disabled text. load or a cost change re-runs layout, because the name's x position depends on
 * the cost's measured width.
 */
package com.melverio.fish.shop.ui;

import com.melverio.fish.view.TextPool;
import com.melverio.game.view.Frame;
import com.melverio.game.view.TextFrame;

import javax.microedition.khronos.opengles.GL10;

public class ShopButton extends NamedButton {

	private static final float ICON_PADDING_LEFT = 5;
	private TextFrame _cost;
	private Frame _icon;
	private TextFrame _disable;

	public ShopButton(ButtonBg bg, Frame icon, TextPool textpool, String name,
			boolean bb, int buttonId) {
		super(bg, textpool, name, bb, buttonId);
		_cost = textpool.getText();
		_cost.setAline(0, -0.5f, true);
		_disable = textpool.getText();
		_disable.setAline(-0.5f, -0.5f, true);
		_icon = icon;
		_icon.aline(0f, -0.5f);

		layout();
	}

	private void layout() {
		float centery = _height * 0.5f;
		// Centres the icon vertically inside a square as tall as the button. The cost starts at x
		// = _height, just right of that square, and small buttons shift both by 5.
		float col1 = (_height - _icon.getHeight()) * 0.5f;
		if (_big) {
			_icon.setPosition(col1, centery);
			_cost.setPosition(_height, centery);
		} else {
			_icon.setPosition(col1 + ICON_PADDING_LEFT, centery);
			_cost.setPosition(_height + ICON_PADDING_LEFT, centery);
		}
		// This puts the name midway between the cost's right edge and the button's right edge. For
		// a big button 200 wide and 50 high with cost width 30, the cost ends at 80 and col2 = 200
		// - (200 - 50 - 30)/2 = 140, the midpoint of 80 and 200.
		float col2 = _width - (_width - _height - _cost.getWidth()) * 0.5f;
		_name.setPosition(col2, centery);
		_disable.setPosition(_width * 0.5f, centery);
	}

	@Override
	public void setSize(float width, float height) {
		_width = width;
		_height = height;
	}

	public void setCost(int cost) {
		_cost.setText(Integer.toString(cost));
	}

	public void setDisable(String disable) {
		_disable.setText(disable);
	}

	@Override
	protected void drawBackground(GL10 gl) {
		_bg.drawButtonBg(this, gl);
	}

	@Override
	protected void drawNormal(GL10 gl) {
		_icon.drawing(gl);
		// A new cost text changes its width, so it is reloaded and the layout recomputed before
		// drawing.
		if(_cost.needReload()){
			_cost.load(gl);
			layout();
		}
		_cost.drawing(gl);
		_name.drawing(gl);
	}

	@Override
	protected void drawFocus(GL10 gl) {
		_icon.drawing(gl);
		if(_cost.needReload()){
			_cost.load(gl);
			layout();
		}
		_cost.drawing(gl);
		_name.drawing(gl);
	}

	@Override
	protected void drawDisable(GL10 gl) {
		_disable.drawing(gl);
	}

	@Override
	public boolean isBig() {
		return _big;
	}

	/**
	 * Loading all three texts first lets layout use the real cost width.
	 */
	public void load(GL10 gl) {
		_cost.load(gl);
		_name.load(gl);
		_disable.load(gl);
		layout();
	}
}
