/*
 * Models a straight path segment. init stores the two end points and derives the length, a facing
 * angle in degrees and a direction vector (-sin r, cos r). Every query then walks from the begin
 * point along that vector. The vector has unit length because sin² + cos² = 1, so walking a
 * distance d moves exactly d units. Query results are written into the static Path._position
 * buffer, which the base class then flips and offsets. Read the values from that buffer before
 * making the next query.
 */
package com.melverio.fish.path;

import com.melverio.fish.view.FloatMathTmp;
import com.melverio.game.utils.ByteUtil;
import com.melverio.game.utils.MathUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LinePath extends Path {
	/**
	 * Facing angle stored with every position. It is the radian result of getRotateDegreeP
	 * converted to degrees, plus 90.
	 */
	private float _degree;
	/**
	 * x component of the unit direction vector. It is multiplied by a travelled distance to get
	 * the x offset from the begin point.
	 */
	private float _vectorx;
	private float _vectory;

	/**
	 * Leaves the geometry at zero. Call init or load before asking for any position.
	 */
	public LinePath() {

	}

	public LinePath(float x1, float y1, float x2, float y2) {
		init(x1, y1, x2, y2);
	}

	/**
	 * Example: from (0,0) to (3,4) gives xdistance 3 and ydistance 4, so length = sqrt(9 + 16) =
	 * 5. The angle and the vector then come from the radian value that getRotateDegreeP returns
	 * for (3, 4, 5).
	 */
	public void init(float startx, float starty, float endx, float endy) {
		_beginx = startx;
		_beginy = starty;
		_endx = endx;
		_endy = endy;
		float xdistance = _endx - _beginx;
		float ydistance = _endy - _beginy;
		float length = (float) Math.sqrt(Math.pow(xdistance, 2) + Math.pow(ydistance, 2));
		float radian = (float) MathUtil.getRotateDegreeP(xdistance, ydistance, length);

		_length = length;
		_degree = (float) Math.toDegrees(radian) + 90.0f;
		// 向量
		_vectorx = -FloatMathTmp.sin(radian);
		_vectory = FloatMathTmp.cos(radian);

	}

	@Override
	protected float[] _getBegin() {
		_position[0] = _beginx;
		_position[1] = _beginy;
		_position[2] = _degree;
		return _position;
	}

	@Override
	protected float[] _getEnd() {
		// Computes the end point as begin + vector * length instead of reading _endx and _endy, so
		// it matches where _move stops.
		_position[0] = _beginx + _vectorx * _length;
		_position[1] = _beginy + _vectory * _length;
		_position[2] = _degree;
		return _position;
	}

	@Override
	protected boolean _move(float distance, float[] results) {
		// Reaching or passing the length stops the walk at the end point. The distance left over
		// goes into results[3], and the method returns true. Example: length 5 and distance 7 give
		// the end point, results[3] = 2 and true. A shorter distance returns false, and results[3]
		// holds the distance itself.
		if (distance >= _length) {
			results[3] = distance - _length;
			results[0] = _beginx + _vectorx * _length;
			results[1] = _beginy + _vectory * _length;
			results[2] = _degree;

			return true;
		} else {

			results[3] = distance;
			results[0] = _beginx + _vectorx * distance;
			results[1] = _beginy + _vectory * distance;
			results[2] = _degree;

			return false;
		}
	}

	@Override
	protected float[] _calcPosition(float distance) {
		// Does no clamping. Path.getPosition keeps the distance within 0..length before calling
		// this.
		_position[0] = _beginx + _vectorx * distance;
		_position[1] = _beginy + _vectory * distance;
		_position[2] = _degree;
		return _position;
	}

	@Override
	public float[] _getDirection(float distance) {
		// Returns the same untransformed point and angle as _calcPosition, not a bare direction.
		_position[0] = _beginx + _vectorx * distance;
		_position[1] = _beginy + _vectory * distance;
		_position[2] = _degree;
		return _position;
	}

	@Override
	public void save(OutputStream os) throws IOException {
		// Writes the base fields first, then degree and vector. load must read them back in
		// exactly this order.
		super.save(os);
		ByteUtil.writeFloat(_degree, os);
		ByteUtil.writeFloat(_vectorx, os);
		ByteUtil.writeFloat(_vectory, os);
	}

	@Override
	public void load(InputStream is) throws IOException {
		super.load(is);
		_degree = ByteUtil.readFloat(is);
		_vectorx = ByteUtil.readFloat(is);
		_vectory = ByteUtil.readFloat(is);
	}

	public float getVectorx() {
		return _vectorx;
	}

	public float getVectory() {
		return _vectory;
	}

}
