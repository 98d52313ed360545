/*
 * Tracks elapsed time against a fixed duration; update adds the delta and passes the fraction to
 * updateTo, sending exactly 1 on the step that reaches the end.
 */
package com.melverio.fish.ui.anima;

public abstract class Anima implements IAnima {
	
	protected boolean _finish = false;
	
	protected float _lasting;
	
	protected float _current;
	
	public Anima(){}
	
	public Anima(float lasting){
		_lasting = lasting;
	}
	
	@Override
	public boolean isFinish() {
		return _finish;
	}

	@Override
	public float getLasting() {
		return _lasting;
	}
	
	@Override
	public void reset(){
		_current = 0;
		_finish = false;
	}

	public float getProgress(){
		return _current / _lasting;
	}
	
	/**
	 * Once finished, later deltas are ignored; with _lasting 2, steps of 0.5 give 0.25, 0.5, 0.75,
	 * then 1.
	 */
	public void update(float d){
		if (isFinish()) return;
		_current += d;
		if (_current >= _lasting){
			_finish = true;
			updateTo(1);
		}else{
			updateTo(_current / _lasting);	
		}
	}
	
}
