/*
 * Abstract base for game scenes. It holds the context, texture set, fish factory and background,
 * plus the INIT, MAIN and ENDING state that subclasses advance in updateScene. It also acts as a
 * comparator that orders fish by ascending _depth. It forwards GL texture creation and deletion to
 * its texture set.
 */
package com.melverio.fish.scene;

import com.melverio.fish.GameContext;
import com.melverio.fish.adapter.FishStatistic;
import com.melverio.fish.adapter.GameAdapter;
import com.melverio.fish.behavior.Behaviors;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.fishes.FishFactory;
import com.melverio.fish.fishes.FishGroup;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.model3d.AbstractGLTextures;
import com.melverio.game.view3d.IDrawAble;

import java.util.Comparator;

import javax.microedition.khronos.opengles.GL10;

public abstract class FishScene implements IDrawAble, Comparator<Fish> {
	public static final int STATE_INIT = 0;
	public static final int STATE_MAIN = 1;
	public static final int STATE_ENDING = 2;

	protected int _state = STATE_INIT;

	protected GameContext _context;
	protected AbstractGLTextures _textures;
	protected SceneDrawable _bgDrawable;
	protected FishFactory _fac;




	public FishScene(GameContext options, AbstractGLTextures textures,
			FishFactory fac, SceneDrawable bgDrawable) {
		this._context = options;
		this._textures = textures;
		this._bgDrawable = bgDrawable;
		this._fac = fac;
	}

	@Override
	public int compare(Fish op1, Fish op2) {
		// Returns the sign of the difference instead of casting it to int. That way a depth gap of
		// 0.3 gives 1 instead of being truncated to 0.
		float a = op1._depth - op2._depth;
		return a > 0 ? 1 : (a < 0 ? -1 : 0);
	}

	/**
	 * Resets to INIT and shows props again. BonusScene overrides this to hide them.
	 */
	public void restore(GameAdapter adapter) {
		_state = STATE_INIT;
		adapter.showProps();
	}

	public void genTextures(GL10 gl) {
		_textures.genGLTexture(gl);
	}

	public void destroy(GL10 gl) {
		_textures.delGLTexture(gl);
	}

	public AbstractGLTextures getTextures() {
		return _textures;
	}



	/**
	 * Does nothing by default. Subclasses override it to refit to a new screen size.
	 */
	public void onChange(float screenWidth, float screenHeight) {
	}

	public abstract boolean isSceneFinish();

	public abstract void updateScene(GameContext options, FishFactory fac,
			Behaviors behaviors, FishStatistic fishStatistic,
			ArrayCacheable<Fish> fishes, ArrayCacheable<FishGroup> groups,
			int arrived);
}
