/*
 * Base for animations that own child IAnima objects and one target drawable. Children sit in a
 * growable array where only the first _count slots are used. Subclasses decide how group progress
 * reaches the children, and reset restarts the group clock and then each child.
 */
package com.melverio.fish.ui.anima;

import com.melverio.game.view.AbstractDrawable;

import java.util.ArrayList;

public abstract class AbstractAnimaGroup extends Anima{
	protected AbstractDrawable _target;
	
	protected IAnima[] _childs;
	protected int _count;
	protected int _capacity;
	protected final static int INCREASE = 8;

	public AbstractAnimaGroup(AbstractDrawable target) {
		_capacity = INCREASE;
		_childs = new IAnima[INCREASE];
		_count = 0;
		_target = target;
	}
	
	public AbstractAnimaGroup(AbstractDrawable target, IAnima[] animas) {
		_count = animas.length;
		_capacity = _count;
		_childs = new IAnima[_count];
		System.arraycopy(animas, 0, _childs, 0, _count);
		_target = target;
	}

	
	public AbstractAnimaGroup(AbstractDrawable target, ArrayList<IAnima> animas) {
		_count = animas.size();
		_capacity = _count;
		_childs = new IAnima[_count];
		animas.toArray(_childs);
		_target = target;
	}

	/**
	 * When full, the array grows by twice INCREASE, so adding a ninth child to the default array
	 * of 8 leaves 24 slots.
	 */
	public void addAnima(IAnima anima){
		if (_count >= _capacity){
			_capacity += INCREASE;
			IAnima[] newarray = new IAnima[_capacity + INCREASE];
			System.arraycopy(_childs, 0, newarray, 0, _count);
			_childs = newarray;
			_capacity += INCREASE;
		}
		_childs[_count++] = anima;
	}
	
	public AbstractAnimaGroup(){
		_capacity = INCREASE;
		_childs = new IAnima[INCREASE];
		_count = 0;
	}
	
	@Override
	public void reset(){
		super.reset();
		for(int i = 0; i < _count; i++){
			_childs[i].reset();
		}
	}
	
	public void setTarget(AbstractDrawable d){
		_target = d;
	}
	
}
