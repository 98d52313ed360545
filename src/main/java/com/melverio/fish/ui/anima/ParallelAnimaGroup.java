/*
 * Drives every child with the same progress, then applies each in list order to one target, so a
 * later child wins on a shared property.
 */
package com.melverio.fish.ui.anima;

import com.melverio.game.view.AbstractDrawable;

public class ParallelAnimaGroup extends AbstractAnimaGroup{

	public ParallelAnimaGroup(float d, AbstractDrawable target) {
		super(target);
		_lasting = d;
	}

	public void updateTo(float f) {
		if(isFinish()) return;
		for(int i = 0; i < _count; i++){
			_childs[i].updateTo(f);
		}
		apply(_target);
	}

	public void apply(AbstractDrawable target) {
		for(int i = 0; i < _count; i++){
			_childs[i].apply(target);
		}
	}

	@Override
	public void reset(){
		super.reset();
		apply(_target);
	}
}
