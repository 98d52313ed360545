/*
 * A store tab drawable whose drawComponent draws nothing.
 */
package com.melverio.store.ui;

import com.melverio.game.view.CombinDrawable;

import javax.microedition.khronos.opengles.GL10;

public class BuyTab extends CombinDrawable {	

	@Override
	protected void drawComponent(GL10 gl) {		
		
	}

}
