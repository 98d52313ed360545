/*
 * Animates a sprite that alternates between showing and hidden phases of random length. While
 * showing, update advances an IntCounter across the frames, and drawing renders the current frame
 * with translate, rotate, scale and offset. When the show time runs out, it calls decorationFinish
 * on its BubbleEffect and hides for a random wait. When the wait ends, it draws a new show time
 * and calls decorationStart. Call setShowing and setWaiting first, because the random ranges come
 * from them.
 */
package com.melverio.fish.scene;

import com.melverio.fish.GameContext;
import com.melverio.fish.scene.effect.BubbleEffect;
import com.melverio.game.model.DrawableSprite;
import com.melverio.game.utils.RandomUtil;
import com.melverio.game.view.AbstractDrawable;
import com.melverio.game.view.Frame;
import com.melverio.game.view.IFrames;
import com.melverio.interpolator.IntCounter;

import javax.microedition.khronos.opengles.GL10;

public class BubbleFrames extends AbstractDrawable implements
		DrawableSprite<GameContext>, IFrames {

	static protected final int STATE_NORMAL = 0;
	static protected final int STATE_WAITING = 1;

	protected int _state = STATE_NORMAL;

	protected float _fromx, _fromy, _alinex, _aliney;
	protected float _showing, _waiting;

	protected float _minShowing, _maxShowing, _minWait, _maxWait;

	protected boolean _changePosition;

	public Frame[] _framearr;
	public IntCounter _counter;
	public int _frameindex;

	protected int _length;

	private BubbleEffect _scene;

	private int _id;

	/**
	 * frameArray must not be empty. The size comes from the first frame, and the counter runs over
	 * the indices 0 to length - 1.
	 */
	public BubbleFrames(BubbleEffect scene, int id, Frame[] frameArray) {
		_framearr = frameArray;
		_length = frameArray.length;
		_frameindex = 0;
		_width = frameArray[0].getWidth();
		_height = frameArray[0].getHeight();
		_counter = new IntCounter(0, _length - 1, 1);
		_scene = scene;
		_id = id;
	}

	@Override
	public void drawing(GL10 gl) {
		drawing(_frameindex, gl);
	}

	@Override
	public void drawing(int frame, GL10 gl) {
		// Nothing is drawn during the wait.
		if (_state == STATE_WAITING) {
			return;
		}
		// The push/pop pair keeps this sprite's transforms from affecting later draws. Rotation
		// and scale are skipped when they have no effect.
		gl.glPushMatrix();
		gl.glTranslatef(_x, _y, 0);
		if (_degree != 0) {
			gl.glRotatef(_degree, 0.0f, 0.0f, 1.0f);
		}
		if (_scalex != 1 || _scaley != 1) {
			gl.glScalef(_scalex, _scaley, 1);
		}
		gl.glTranslatef(_offsetx, _offsety, 0);
		_framearr[frame].drawing(gl);
		gl.glPopMatrix();
	}

	@Override
	public void update(GameContext options) {
		switch (_state) {
		case STATE_NORMAL:
			// _showing starts at 0, so an instance left in STATE_NORMAL hides on its first update
			// unless randomWaiting is used.
			_showing -= options.getStride();
			_counter.update(options.getStride());
			_frameindex = _counter.getIntValue();
			if (_showing < 0) {
				_scene.decorationFinish(_id, this);
				_waiting = RandomUtil.randomRange(_minWait, _maxWait);
				_state = STATE_WAITING;
			}
			break;
		case STATE_WAITING:
			_waiting -= options.getStride();
			if (_waiting < 0) {
				_showing = RandomUtil.randomRange(_minShowing, _maxShowing);
				_state = STATE_NORMAL;
				_scene.decorationStart(_id, this);
			}
			break;
		}

	}

	@Override
	public int length() {
		return _length;
	}

	public void setShowing(float minShowing, float maxShowing) {
		_minShowing = minShowing;
		_maxShowing = maxShowing;
	}

	public void setSpeed(float speed) {
		_counter.setSpeed(speed);
	}

	public void setWaiting(int min, int max) {
		_minWait = min;
		_maxWait = max;
	}

	/**
	 * The first wait is picked from 0 to _maxWait, not from _minWait, so the first appearance can
	 * come right away.
	 */
	public void randomWaiting() {
		_waiting = RandomUtil.randomRange(0, _maxWait);
		_state = STATE_WAITING;
	}

}
