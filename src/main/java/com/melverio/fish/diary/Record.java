/*
 * One diary cell: a fish icon, a background frame drawn through a shared RecordCellFormat, and a
 * NumberFrames counter. The cell's height is taken from the number frames. Each constructor asks
 * the format to align the icon and the number against the format's frame.
 */
package com.melverio.fish.diary;

import com.melverio.fish.GameContext;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;
import com.melverio.game.view.frames.NumberFrames;

import javax.microedition.khronos.opengles.GL10;

public class Record extends CombinDrawable {
	public Frame _icon;

	public RecordCellFormat _bg;

	public NumberFrames _number;

	public Record(GameContext gameContext, int fishIcon, int font,
			RecordCellFormat format) {
		_icon = gameContext.createFrame(fishIcon);
		// Number frames come from the given font texture; the constructor passes the arguments 0
		// and 15.
		_number = new NumberFrames(gameContext.getTexture(font), 0, 15);
		_bg = format;
		_height = _number.getHeight();
		_bg.aline(this);
	}

	public Record(GameContext gameContext, Frame fishIcon, int font,
			RecordCellFormat format) {
		_icon = fishIcon;
		_number = new NumberFrames(gameContext.getTexture(font), 0, 15);
		_bg = format;
		_height = _number.getHeight();
		_bg.aline(this);
	}

	@Override
	protected void drawComponent(GL10 gl) {
		// The icon is drawn first, then the shared background, then the number, so the number
		// draws on top.
		_icon.drawing(gl);
		_bg.drawCellBg(gl);
		_number.drawing(gl);
	}

	public void setNumber(int number) {
		_number.setNumber(number);
	}

}
