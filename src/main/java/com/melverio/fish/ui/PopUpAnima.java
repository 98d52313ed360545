/*
 * Interpolates a drawable's y, alpha and scale linearly from their min to their max values by the
 * timeline's percent. For example, with y from 0 to 100 at percent 0.5, y becomes 50. init should
 * be called before apply; otherwise every field is 0 and the drawable gets y 0, alpha 0 and scale
 * 0.
 */
package com.melverio.fish.ui;

import com.melverio.fish.ui.anima.commons.TimeLineAnima;
import com.melverio.game.view.AbstractDrawable;

public class PopUpAnima extends TimeLineAnima{
	private float _miny;
	private float _maxy;
	private float _minalpha;
	private float _maxalpha;
	private float _minscale;
	private float _maxscale;
	
	public PopUpAnima(float lasting) {
		super(lasting);
	}

	public void init(float miny,float maxy,float minalpha,float maxalpha, float minscale,float maxscale){
		_miny = miny;
		_maxy = maxy;
		_minalpha = minalpha;
		_maxalpha = maxalpha;
		
		_minscale = minscale;
		_maxscale = maxscale;
	}
	
	@Override
	public void apply(AbstractDrawable dr) {
		float p = getPercent();
		dr._y = _miny + (_maxy- _miny) * p;
		dr._alpha = _minalpha + (_maxalpha - _minalpha) * p;
		float scale = _minscale + (_maxscale - _minscale) * p;
		dr.setScale(scale);
	}
}
