/*
 * Turns a TouchArea into a labelled button whose size and background come from a shared ButtonBg.
 * The text label is drawn centred in every state.
 */
package com.melverio.fish.shop.ui;

import com.melverio.fish.view.TextPool;
import com.melverio.game.ui.TouchArea;
import com.melverio.game.view.TextFrame;

import javax.microedition.khronos.opengles.GL10;

public class NamedButton extends TouchArea {

	protected ButtonBg _bg;
	protected TextFrame _name;
	protected boolean _big;

	/**
	 * _big must be set before initSize, which reads isBig to choose the size. The size must exist
	 * before layout centres the label at (_width/2, _height/2).
	 */
	public NamedButton(ButtonBg bg, TextPool textPool, String name,
			boolean big, int buttonId) {
		_big = big;
		_bg = bg;
		_bg.initSize(this);
		this.alineCenter();
		_name = textPool.getText(name);
		_name.setAline(-0.5f, -0.5f, true);
		_buttonId = buttonId;
		layout();
	}

	/**
	 * Private, so the call in the constructor runs this method even for subclasses that declare
	 * their own layout.
	 */
	private void layout() {
		_name
				.setPosition((_width) * 0.5f, (_height) * 0.5f);
	}

	/**
	 * Called by ButtonBg.initSize during construction, before the label exists.
	 */
	public void setSize(float width, float height) {
		_width = width;
		_height = height;
	}

	@Override
	protected void drawBackground(GL10 gl) {
		_bg.drawButtonBg(this, gl);
	}

	@Override
	protected void drawNormal(GL10 gl) {

		_name.drawing(gl);
	}

	@Override
	protected void drawFocus(GL10 gl) {

		_name.drawing(gl);
	}

	@Override
	protected void drawDisable(GL10 gl) {
		_name.drawing(gl);
	}

	public boolean isBig() {
		return _big;
	}
}
