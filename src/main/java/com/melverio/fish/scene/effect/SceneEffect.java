/*
 * Base for scene effects: it keeps the GameContext in _context for subclasses and supplies empty
 * drawing, update and onChange, so a subclass overrides only what it needs.
 */
package com.melverio.fish.scene.effect;

import com.melverio.fish.GameContext;
import com.melverio.game.model.DrawableSprite;
import com.melverio.game.model.IVisiableComponent;

import javax.microedition.khronos.opengles.GL10;

public class SceneEffect implements DrawableSprite<GameContext>, IVisiableComponent<GameContext> {
	
	protected GameContext _context;
	public SceneEffect(GameContext context) {
		_context = context;
	}

	public void drawing(GL10 gl) {

	}

	public void update(GameContext gameContext) {

	}

	public void onChange(GameContext context, float screen_width,
			float screen_height) {

	}

}
