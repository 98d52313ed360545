/*
 * Interpolates a float linearly from _start to _end by progress. apply does nothing, so callers
 * read getValue; 10 to 20 at 0.25 gives 12.5.
 */
package com.melverio.fish.ui.anima.commons;

import com.melverio.fish.ui.anima.Anima;
import com.melverio.game.view.AbstractDrawable;

public class LinerAnima extends Anima {

	protected float _start;
	protected float _value;
	protected float _end;
	
	public LinerAnima(float start, float end, float d) {
		super(d);
		_start = start;
		_value = start;
		_end = end;
	}

	@Override
	public void updateTo(float percent) {
		_value = _start + (_end - _start) * percent;
	}

	public float getValue(){
		return _value;
	}
	
	
	private void init(float start, float end, float d){
		_start = start;
		_end = end;
		_lasting = d;
	}
	
	private void init(float start, float end){
		_start = start;
		_end = end;
	}
	
	public void reset(){
		super.reset();
		_value = _start;
	}
	
	/**
	 * Restarts with new ends but keeps the duration; the three-argument form also replaces the
	 * duration.
	 */
	public void reset(float start, float end){
		init(start, end);
		reset();
	}
	
	public void reset(float start, float end, float d){
		init(start, end, d);
		reset();
	}

	public void apply(AbstractDrawable target) {}
	
}
