/*
 * Moves a target along a straight line from the begin point by the progress fraction of the
 * segment length.
 */
package com.melverio.fish.ui.anima.commons;

import com.melverio.fish.ui.anima.Anima;
import com.melverio.fish.view.FloatMathTmp;
import com.melverio.game.utils.MathUtil;
import com.melverio.game.view.AbstractDrawable;

public class MovingAnimation extends Anima{

	protected float _moved;
	protected float _length;
	
	private float _vectorx;
	private float _vectory;
	private float _beginx;
	private float _beginy;
	private float _endx;
	private float _endy;
	
	public MovingAnimation(float d) {
		super(d);
	}
	
	public MovingAnimation(float d, float bx, float by, float ex, float ey){
		super(d);
		
		init(bx, by, ex, ey);
	}

	/**
	 * Length is the Euclidean distance, 5 for a change of (3, 4). The step vector is (-sin, cos)
	 * of the angle MathUtil.getRotateDegreeP returns. When built with only a duration, the vector
	 * stays zero until init runs.
	 */
	public void init(float bx, float by, float ex, float ey) {
		_beginx = bx;
		_beginy = by;
		_endx = ex;
		_endy = ey;
		float dx = ex - bx;
		float dy = ey - by;
		float l = (float) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
		float d = (float) MathUtil.getRotateDegreeP(dx, dy, l);
		_length = l;
		_vectorx = -FloatMathTmp.sin(d);
		_vectory = FloatMathTmp.cos(d);
	}

	@Override
	public void updateTo(float f) {
		// distance travelled is kept apart from the elapsed time in _current
		_moved = f * _length;
	}

	@Override
	public void apply(AbstractDrawable target) {
		target.setPosition(_beginx + _vectorx * _moved, _beginy + _vectory * _moved);
	}

	
}
