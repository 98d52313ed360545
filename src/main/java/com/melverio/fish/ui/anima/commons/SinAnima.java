package com.melverio.fish.ui.anima.commons;

/**
 * _offset = sin(_start) * _param + _base, with _start in radians as Math.sin takes it.
 */
public class SinAnima extends LinerAnima{
	
	protected float _param;
	protected float _base;
	protected float _offset;
	
	public SinAnima(float start, float end, float base, float param,  float d) {
		super(start, end, d);
		_base = base;
		_param = param;
		_offset = (float)Math.sin(_start) * _param + _base;
	}

	@Override
	public void updateTo(float percent) {
		_offset = (float)Math.sin(_start) * _param + _base;
	}

}
