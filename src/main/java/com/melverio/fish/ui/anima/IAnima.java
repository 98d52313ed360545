/*
 * Timed animation: update advances time, updateTo sets progress 0–1, apply writes to a drawable.
 */
package com.melverio.fish.ui.anima;

import com.melverio.game.view.AbstractDrawable;

public interface IAnima {

	void update(float deltaTime);
	
	boolean isFinish();
	
	void updateTo(float percent);

	void apply(AbstractDrawable target);
	
	float getLasting();
	
	void reset();
}
