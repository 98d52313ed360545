package com.melverio.fish.ui.anima.commons;

/**
 * _offset = sin(_value) * _param + _base, with _value running from _start to _end in radians as
 * Math.sin takes them.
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
		super.updateTo(percent);
		_offset = (float)Math.sin(_value) * _param + _base;
	}

}
