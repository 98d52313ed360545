package com.melverio.fish.scene;

import com.melverio.fish.GameContext;
import com.melverio.game.model.ISprite;
import com.melverio.game.model.IVisiableComponent;
import com.melverio.game.view.CombinDrawable;

/**
 * Background drawable of a scene. It keeps the game context for subclasses and is reset through
 * restore.
 */
public abstract class SceneDrawable extends CombinDrawable implements
		IVisiableComponent<GameContext>, ISprite<GameContext> {

	protected GameContext _context;
	
	public SceneDrawable(GameContext context){
		_context = context;
	}
	
	/**
	 * when the scene changes, time countdown starts, this action will be invoked
	 */
	public abstract void restore();

}
