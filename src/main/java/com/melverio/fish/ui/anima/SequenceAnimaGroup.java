/*
 * Plays children one after another against one target, reusing the inherited clock for the current
 * child. When that child runs out, it is applied at its end state and _lasting is reloaded from
 * the next child.
 */
package com.melverio.fish.ui.anima;

import com.melverio.game.view.AbstractDrawable;

import java.util.ArrayList;

public class SequenceAnimaGroup extends AbstractAnimaGroup{

	protected int _index = 0;
	
	public SequenceAnimaGroup(AbstractDrawable target) {
		super(target);
	}

	public SequenceAnimaGroup() {
		super();
	}

	public SequenceAnimaGroup(AbstractDrawable target, IAnima[] animas) {
		super(target, animas);
	}

	public SequenceAnimaGroup(AbstractDrawable target, ArrayList<IAnima> animas) {
		super(target, animas);
	}

	@Override
	public void update(float d) {
		_current += d;
		if (_current >= _lasting){
			updateTo(1);
			childAnimaFinish(_index);
		}else{
			updateTo(_current / _lasting);	
		}
	}

	
	protected void childAnimaFinish(int index){
		_childs[index].apply(_target);
		int ni = index + 1;
		if(ni < _count){
			_lasting = _childs[ni].getLasting();
			_current = 0;
			_finish = false;
			_index = ni;
		}else{
			_finish = true;
			_index = _count;
		}
	}
	
	public void updateTo(float f) {
		if (!isFinish()){
			_childs[_index].updateTo(f);
		}
		apply(_target);
	}
	
	public boolean isFinish() {
		return _index == _count || super.isFinish();
	}

	@Override
	public void reset(){
		super.reset();
		_index = 0;
		if (_count > 0) {
			_lasting = _childs[0].getLasting();
			_current = 0;
			apply(_target);
		}
	}

	@Override
	public void apply(AbstractDrawable target) {
		if (!isFinish()){
			_childs[_index].apply(target);
		}
	}
	
}
