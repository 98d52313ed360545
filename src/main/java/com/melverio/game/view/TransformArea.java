/*
 * Stores the matrix Matrix2.getRotateMatrix builds for a degree and applies it to a point's offset
 * from (_x, _y); transform returns one shared array that each call overwrites.
 */
package com.melverio.game.view;

import com.melverio.game.utils.Matrix2;

public abstract class TransformArea extends CombinDrawable{

	private float[] _matirx = new float[4];

	private float[] _temp = new float[2];

	public void setDegree(float degree) {
		Matrix2.getRotateMatrix(_matirx, degree);
		_degree = degree;
	}

	public float[] transform(float x, float y) {
		_temp[0] = x - _x;
		_temp[1] = y - _y;
		Matrix2.multip(_temp, _matirx, _temp);
		return _temp;
	}


}
