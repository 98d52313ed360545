/*
 * A store tab drawable built from the game context, the local store and a size.
 */
package com.melverio.store.ui;

import android.widget.Button;

import com.melverio.fish.GameContext;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;
import com.melverio.store.LocalStore;

import javax.microedition.khronos.opengles.GL10;

public class UpgradeTab extends CombinDrawable {
	
	private GameContext _context;
	
	private LocalStore _store;

	private Button _upgrade;
	
	private Button _buy;
	
	private Frame _progress;
	
	private Frame _progressbar;
	
	/**
	 * Stores the context and store, and sets the inherited _width and _height from the given size.
	 */
	public UpgradeTab(GameContext context, LocalStore store, float width, float height) {
		_context = context;
		_store = store;
		_width = width;
		_height = height;
	}

	@Override
	protected void drawComponent(GL10 gl) {
	}
	
}
