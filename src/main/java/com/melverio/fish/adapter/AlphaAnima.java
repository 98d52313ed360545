/*
 * A LinerAnima whose apply copies its current value into the drawable's _alpha, fading it between
 * start and end.
 */
package com.melverio.fish.adapter;

import com.melverio.fish.ui.anima.IAnima;
import com.melverio.fish.ui.anima.commons.LinerAnima;
import com.melverio.game.view.AbstractDrawable;

public class AlphaAnima extends LinerAnima implements IAnima{

	public AlphaAnima(float start, float end, float time) {
		super(start, end, time);
	}
	
	@Override
	public void apply(AbstractDrawable drawable){
		drawable._alpha = getValue();
	}

}
