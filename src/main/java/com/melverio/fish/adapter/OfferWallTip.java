/*
 * Hidden popup picture with two hot zones, OK and close; a click counts only when the press and
 * the release land on the same zone.
 */
package com.melverio.fish.adapter;

import android.view.MotionEvent;

import com.melverio.fish.GameContext;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;

import javax.microedition.khronos.opengles.GL10;

public class OfferWallTip extends CombinDrawable {

	public static final int BUTTON_CLOSE = 0;
	public static final int BUTTON_OK = 1;
	private Frame _picture;

	private int _lastclick;

	public OfferWallTip(GameContext context) {
		_lastclick = -1;
		_picture = context.createFrame(391);
		_visiable = false;
		_width = _picture.getWidth();
		_height = _picture.getHeight();

		aline(-0.5f, -0.5f);

	}

	@Override
	protected void drawComponent(GL10 gl) {
		_picture.drawing(gl);
	}

	public boolean isVisiable() {
		return _visiable;
	}

	public void setVisiable(boolean visiable) {
		_visiable = visiable;
	}

	/**
	 * Zones are in local coordinates: OK lies within 120 of the horizontal centre with y from 18
	 * to 67, so (_width/2 + 100, 40) hits it; close is a 65-unit square inside the (_width,
	 * _height) corner.
	 */
	private int getButton(float touchx, float touchy) {
		touchx = mapLocalX(touchx);
		touchy = mapLocalY(touchy);

		float xdis = touchx - _width / 2;
		float ydis = touchy - 18;
		if (Math.abs(xdis) < 120 && ydis > 0 && ydis < 49) {
			return BUTTON_OK;
		}
		xdis = touchx - _width;
		ydis = touchy - _height;
		if (xdis < 0 && xdis > -65 && ydis < 0 && ydis > -65) {
			return BUTTON_CLOSE;
		}
		return -1;
	}

	/**
	 * Returns the button id only on an ACTION_UP that lands in the zone pressed at ACTION_DOWN;
	 * otherwise returns -1.
	 */
	public int onTouch(float x, float y, int motionevent) {
		switch (motionevent) {
		case MotionEvent.ACTION_DOWN:
			_lastclick = getButton(x, y);
			break;
		case MotionEvent.ACTION_UP: {
			int clcBtn = getButton(x, y);
			if (_lastclick == clcBtn && _lastclick != -1) {
					return _lastclick;
			}
		}
			break;
		}
		return -1;
	}
}
