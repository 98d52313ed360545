/*
 * Animates a finger carrying a bomb along a straight line to show a drag gesture. show stores the
 * start point, a unit direction and the path length, and sets STATE_INIT. Each update then moves
 * the finger 9 units per stride until the length is covered, lingers for SOUND_LAST stride units,
 * and goes idle in STATE_NONE. hide jumps straight to the linger phase. drawComponent draws the
 * bomb and finger, and adds the mark frame only while moving.
 */
package com.melverio.fish.help.ui;

import com.melverio.fish.GameContext;
import com.melverio.fish.view.FloatMathTmp;
import com.melverio.game.model.ISprite;
import com.melverio.game.utils.MathUtil;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;

import javax.microedition.khronos.opengles.GL10;

public class HelpFinger extends CombinDrawable implements
		ISprite<GameContext> {

	private static final float SOUND_LAST = 8;

	private static final int STATE_INIT = 0;
	private static final int STATE_MOVE = 1;
	private static final int STATE_UP = 2;
	private static final int STATE_LAST = 3;
	private static final int STATE_NONE = 4;

	/**
	 * Time left in the linger phase, in stride units. It is reset only by show.
	 */
	private float _last = SOUND_LAST;

	private Frame _finger;
	private Frame _mark;
	private Frame _bomb;

	private float _startx;
	private float _starty;
	private float _vectorx;
	private float _vectory;

	private float _length;
	private float _moved;

	private int _state;
	private boolean _showsound;

	public HelpFinger(GameContext gameContext) {
		_finger = gameContext.createFrame(630);
		_finger.setOffset(-49, -76);

		_mark = gameContext.createFrame(632);
		_mark.setOffset(-49, -76);

		_bomb = gameContext.createFrame(644);
		_bomb.alineCenter();
		_bomb.setPosition(-30, 10);

		// Starts idle, so nothing is drawn or updated until show is called.
		_state = STATE_NONE;
	}

	public void show(float startx, float starty, float endx, float endy) {
		_alpha = 1.0f;

		_startx = startx;
		_x = _startx;
		_starty = starty;
		_y = _starty;

		float length = MathUtil.distance(startx, starty, endx, endy);
		float angle = (float) MathUtil.getRotateDegreeP(endx - startx, endy - starty, length);
		_length = length;
		_moved = 0;

		// Direction of travel, built as (-sin, cos) of the angle. The move step multiplies it by
		// the distance covered.
		_vectorx = -FloatMathTmp.sin(angle);
		_vectory = FloatMathTmp.cos(angle);

		_last = SOUND_LAST;
		// STATE_INIT lasts one update, drawing the finger at the start point before it moves.
		_state = STATE_INIT;
	}
	
	public void hide(){
		// Skips any remaining motion. The finger stays where it is for whatever time is left in
		// _last, then goes idle.
		_state = STATE_LAST;
	}

	@Override
	protected void drawComponent(GL10 gl) {
		if (_state == STATE_NONE) {
			return;
		}
		switch (_state) {
		case STATE_INIT:
			_bomb.drawing(gl);
			_finger.drawing(gl);

			break;
		case STATE_MOVE:
			_bomb.drawing(gl);
			_mark.drawing(gl);
			_finger.drawing(gl);
			break;
		case STATE_LAST:
			_bomb.drawing(gl);
			_finger.drawing(gl);
			break;
		}

	}

	public Frame getFingerFrame() {
		return _finger;
	}

	@Override
	public void update(GameContext context) {
		if (_state == STATE_NONE) {
			return;
		}
		switch (_state) {
		case STATE_INIT:
			_state = STATE_MOVE;
			break;
		case STATE_MOVE:
			// For example, with stride 1 and length 90, the tenth update reaches 90 and sits
			// exactly at the end. The eleventh update gives 99 > 90, which clamps the position to
			// the end and switches to STATE_LAST.
			_moved += context.getStride() * 9;
			if (_moved > _length) {
				_state = STATE_LAST;
				_x = _startx + _vectorx * _length;
				_y = _starty + _vectory * _length;
			} else {
				_x = _startx + _vectorx * _moved;
				_y = _starty + _vectory * _moved;
			}
			break;
		case STATE_LAST:
			_last = _last - context.getStride();
			// The test is strictly below zero, so with stride 1 the linger from 8 lasts nine
			// updates.
			if (_last < 0) {
				_state = STATE_NONE;
			}
			break;
		}
	}

	public boolean isShowing() {
		return _state != STATE_NONE;
	}
}
