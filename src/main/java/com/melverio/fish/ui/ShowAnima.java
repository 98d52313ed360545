/*
 * An Anima whose apply and updateTo do nothing, so the drawable stays unchanged.
 */
package com.melverio.fish.ui;

import com.melverio.fish.ui.anima.Anima;
import com.melverio.game.view.AbstractDrawable;

public class ShowAnima extends Anima {

	@Override
	public void apply(AbstractDrawable dr) {
	}

	@Override
	public void updateTo(float t) {
	}
}
