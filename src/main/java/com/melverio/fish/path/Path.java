/*
 * Abstract base for pooled, serializable movement paths. Subclasses work out points in path-local
 * coordinates. The public methods pass every result through transform, which mirrors across the
 * axes when flipped and then adds the offset that alineTo chose. All queries share one static
 * float[4] buffer (x, y, degree, leftover distance), so any call on any path overwrites a
 * previously returned array. The _identity flag lets transform skip its work. Every flip setter,
 * alineTo and load refresh it.
 */
package com.melverio.fish.path;

import com.melverio.fish.archive.ISerializable;
import com.melverio.fish.fishes.Movable;
import com.melverio.game.utils.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.anddev.andengine.util.pool.PoolItem;

public abstract class Path extends PoolItem implements ISerializable {
	/**
	 * Shared by every Path instance and returned directly by the query methods. Index 3 carries
	 * the distance left over after a move.
	 */
	public static final float[] _position = new float[4];
	protected float _beginx;
	protected float _beginy;
	protected float _endx;
	protected float _endy;
	protected float _length;

	/**
	 * Placement applied after flipping. onRecycle resets it to no offset and no flip.
	 */
	private float _offsetx;
	private float _offsety;
	private boolean _flipx;
	private boolean _flipy;
	private boolean _identity;

	/**
	 * Calls onRecycle so that a new path starts with zero length and an identity transform.
	 */
	public Path() {
		onRecycle();
	}

	protected abstract float[] _getBegin();

	protected abstract float[] _getEnd();

	protected abstract float[] _calcPosition(float distance);

	protected abstract boolean _move(float distance, float[] pos);

	public abstract float[] _getDirection(float distance);

	/**
	 * True only when there is no offset and no flip, so that transform can return its input
	 * untouched.
	 */
	private void checkIdentity() {
		_identity = _offsetx == 0 && _offsety == 0 && !_flipx && !_flipy;
	}

	/**
	 * Clamps the distance before the subclass sees it. For a path of length 5, -1 returns the
	 * begin, 6 returns the end, and 2.5 returns the computed point.
	 */
	public float[] getPosition(float distance) {
		if (distance < 0) {
			return getBegin();
		} else if (distance > _length) {
			return getEnd();
		} else {
			return transform(_calcPosition(distance));
		}
	}

	/**
	 * Reads how far the fish has travelled and stores back its new position and angle. results[3]
	 * becomes the fish's new moved value. Returns the subclass's _move flag, which LinePath sets
	 * once the end is reached.
	 */
	public boolean move(Movable fish) {
		boolean last = move(fish.getMoved(), _position);
		fish.setPosition(_position[0], _position[1]);
		fish.setDegree(_position[2]);
		fish.setMoved(_position[3]);
		return last;
	}

	/**
	 * _move fills the caller's array, then transform changes its x, y and angle in place. The
	 * array needs room for index 3.
	 */
	public boolean move(float distance, float[] results) {
		boolean last = _move(distance, results);
		transform(results);
		return last;
	}

	public float[] getBegin() {
		return transform(_getBegin());
	}

	public float[] getEnd() {
		return transform(_getEnd());
	}

	/**
	 * Places the fish and sets its angle, but does not change its moved distance.
	 */
	public void moveToBegin(Movable fish) {
		float[] pos = transform(_getBegin());
		fish.setPosition(pos[0], pos[1]);
		fish.setDegree(pos[2]);
	}

	public void moveToEnd(Movable fish) {
		float[] pos = transform(_getEnd());
		fish.setPosition(pos[0], pos[1]);
		fish.setDegree(pos[2]);
	}

	public float length() {
		return _length;
	}

	@Override
	public void onRecycle() {
		_length = 0;
		_flipx = _flipy = false;
		_offsetx = _offsety = 0;
		_identity = true;
	}

	public void setFlip(boolean flipx, boolean flipy) {
		_flipx = flipx;
		_flipy = flipy;
		checkIdentity();
	}

	public void setFlipX(boolean flipx) {
		_flipx = flipx;
		checkIdentity();
	}

	public boolean getFlipX() {
		return _flipx;
	}

	public boolean getFlipY() {
		return _flipy;
	}

	public void setFlipY(boolean flipy) {
		_flipy = flipy;
		checkIdentity();
	}

	/**
	 * Changes the array in place and returns the same array. Flipping x negates x and turns angle
	 * a into 180 - a. Flipping y negates y and the angle. The offset is added last. Example: flipx
	 * with offset (100, 0) turns (10, 5, 30) into (90, 5, 150).
	 */
	private float[] transform(float[] result) {
		if (_identity) {
			return result;
		}
		if (_flipx) {
			result[0] = -result[0];
			result[2] = 180 - result[2];
		}
		if (_flipy) {
			result[1] = -result[1];
			result[2] = -result[2];
		}

		result[0] += _offsetx;
		result[1] += _offsety;
		return result;
	}

	/**
	 * Picks the offset so that the flipped begin point lands on (x, y). Example: begin (10, 20)
	 * with flipx and target (300, 200) gives beginx -10 and offset (310, 180). transform then maps
	 * the begin to -10 + 310 = 300 and 20 + 180 = 200.
	 */
	public void alineTo(float x, float y) {
		float beginx = _flipx ? -_beginx : _beginx;
		float beginy = _flipy ? -_beginy : _beginy;

		_offsetx = x - beginx;
		_offsety = y - beginy;
		checkIdentity();
	}

	/**
	 * The field order here is the stream format, and load mirrors it field by field.
	 */
	@Override
	public void save(OutputStream os) throws IOException {
		ByteUtil.writeFloat(_beginx, os);
		ByteUtil.writeFloat(_beginy, os);
		ByteUtil.writeFloat(_endx, os);
		ByteUtil.writeFloat(_endy, os);
		ByteUtil.writeBoolean(_flipx, os);
		ByteUtil.writeBoolean(_flipy, os);
		ByteUtil.writeFloat(_length, os);
		ByteUtil.writeFloat(_offsetx, os);
		ByteUtil.writeFloat(_offsety, os);
	}

	@Override
	public void load(InputStream is) throws IOException {
		_beginx = ByteUtil.readFloat(is);
		_beginy = ByteUtil.readFloat(is);
		_endx = ByteUtil.readFloat(is);
		_endy = ByteUtil.readFloat(is);
		_flipx = ByteUtil.readBoolean(is);
		_flipy = ByteUtil.readBoolean(is);
		_length = ByteUtil.readFloat(is);
		_offsetx = ByteUtil.readFloat(is);
		_offsety = ByteUtil.readFloat(is);
		// _identity is not stored, so it is rebuilt from the loaded flips and offsets.
		checkIdentity();

	}
}
