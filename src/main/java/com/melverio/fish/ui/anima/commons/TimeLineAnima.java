/*
 * Only records the progress fraction; apply does nothing, so callers poll getPercent to drive
 * their own effects.
 */
package com.melverio.fish.ui.anima.commons;

import com.melverio.fish.ui.anima.Anima;
import com.melverio.game.view.AbstractDrawable;

public class TimeLineAnima extends Anima {

	protected float _percent;
	
	public TimeLineAnima(float d) {
		super();
		_lasting = d;
	}

	@Override
	public void updateTo(float percent) {
		_percent = percent;
	}

	public float getPercent(){
		return _percent;
	}
	
	public void reset(){
		super.reset();
		_percent = 0;
	}
	
	public void apply(AbstractDrawable target) {}

	
}
