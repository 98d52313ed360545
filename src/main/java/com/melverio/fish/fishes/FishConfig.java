/*
 * Holds one fish type's settings: speed, score, hit points, actions and layout data. Width,
 * height, radius and margins are stored unscaled and multiplied by _scale when read. The group
 * area and the shape are scaled once, when they are set. So changing the public _scale later
 * affects the getters but not values already set.
 */
package com.melverio.fish.fishes;

import com.melverio.game.utils.RandomUtil;
import com.melverio.game2d.geometry.Rectangle;

public class FishConfig {
	public final static float TRAP_TIME = 12f;
	private final static int INDEX_LEFT = 0;
	private final static int INDEX_TOP = 1;
	private final static int INDEX_RIGHT = 2;
	private final static int INDEX_BOTTOM = 3;

	public String _name;
	public int _id;
	public float _random;
	private float _width;
	private float _height;
	private float _fishradius = 0;
	public float _speed;
	public int _score;
	public float _hp;
	public float _depth;
	public boolean _celebrate;
	public boolean _baitable;
	public boolean _scareable;
	public int _behaviorId;
	public int _ability;
	public float _moveparam = 1f;
	public float _minframe = 0.55f;
	public float _trapparam = 1.0f;
	public float _trapTime = TRAP_TIME;
	public float[] _positions;
	public float[] _margins;
	public float _scale = 1.0f;
	public Rectangle _shape;
	public FishAction[] _actions;

	public int _maxNumber;
	public float _groupw;
	public float _grouph;
	public float _maxlife = 300f;
	public float _scareCD = 18f;

	public FishConfig(float scale, int actionCount) {
		_actions = new FishAction[actionCount];
		_margins = new float[4];
		_scale = scale;
	}

	public FishConfig(float scale) {
		this(scale, 2);
	}

	/**
	 * OR-ing means flags only accumulate; nothing here clears one.
	 */
	public void enable(int ability) {
		_ability |= ability;
	}

	/**
	 * A hit succeeds outright when rate reaches _hp. Otherwise a random factor times _hp must fall
	 * below rate: with _hp 10 and rate 4, the factor must be under 0.4.
	 */
	public boolean isShooted(float rate) {
		if (_hp <= rate) return true;
		if (RandomUtil.randomPercent() * _hp < rate)
			return true;
		else
			return false;
	}

	public void setPlayParam(float moveparam, float trapparam, float trapTime) {
		_moveparam = moveparam;
		_trapparam = trapparam;
		_trapTime = trapTime;
	}

	public void setPositions(float[] positions) {
		_positions = positions;

	}

	public void initMargin(float left, float top, float right, float bottom) {
		_margins[INDEX_LEFT] = left;
		_margins[INDEX_TOP] = top;
		_margins[INDEX_RIGHT] = right;
		_margins[INDEX_BOTTOM] = bottom;
	}

	/**
	 * i is one of the INDEX_ constants, 0 to 3; other values throw.
	 */
	public float getMargin(int i) {
		return _margins[i] * _scale;
	}

	/**
	 * i must be below the constructor's actionCount (2 by default).
	 */
	public void addTextures(int i, FishAction action) {
		_actions[i] = action;
	}

	public FishAction getSkin(int i) {
		return _actions[i];
	}

	/**
	 * Scales the given shape in place.
	 */
	public void setShapes(Rectangle shape) {
		_shape = shape;
		_shape.changeScale(_scale);
	}

	public void setSize(float width, float height) {
		_width = width;
		_height = height;
	}

	public float getWidth() {
		return _width * _scale;
	}

	public float getHeight() {
		return _height * _scale;
	}

	public float getFishRadius() {
		return _fishradius * _scale;
	}

	public float getMinFrame() {
		return _minframe;
	}

	public void setFishradius(float fishradius) {
		_fishradius = fishradius;
	}

	/**
	 * Scaled at set time, unlike the size getters.
	 */
	public void setGroupArea(float groupw, float grouph) {
		_groupw = groupw * _scale;
		_grouph = grouph * _scale;
	}

}
