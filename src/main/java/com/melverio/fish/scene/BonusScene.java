/*
 * Runs a bonus round in which a FishMatrix spawns fish and moves them. updateScene is a
 * three-state machine. INIT waits for arrived to reach zero. MAIN lets the matrix update until it
 * is finished, then waits until no fish remain. ENDING only animates the background, and
 * isSceneFinish reports that state. The scene is also the move adapter of its fish. Once the
 * matrix says a fish is done, that fish gets double speed and leaves bonus mode.
 */
package com.melverio.fish.scene;

import com.melverio.fish.GameContext;
import com.melverio.fish.adapter.FishStatistic;
import com.melverio.fish.adapter.GameAdapter;
import com.melverio.fish.behavior.Behaviors;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.fishes.FishFactory;
import com.melverio.fish.fishes.FishGroup;
import com.melverio.fish.scene.format.FishMatrix;
import com.melverio.game.GameSettings;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.model3d.AbstractGLTextures;
import com.melverio.game.utils.RandomUtil;
import com.melverio.store.LocalStore;

import javax.microedition.khronos.opengles.GL10;

public class BonusScene extends FishScene implements IMoveAdapter {
	private FishMatrix _fmatrix;
	private static final int ABILITY = 2;



	/**
	 * _fmatrix.init runs here and again inside onChange, after the background has been fitted to
	 * the screen size.
	 */
	public BonusScene(GameContext options, AbstractGLTextures textures,
			FishFactory fac, SceneDrawable bgDrawable, FishMatrix fmatrix) {
		super(options, textures, fac, bgDrawable);
		_fmatrix = fmatrix;
		_fmatrix.init(_context);
		onChange(GameSettings.screenWidth, GameSettings.screenHeight);
	}

	@Override
	public void onChange(float screenWidth, float screenHeight) {
		super.onChange(screenWidth, screenHeight);
		_bgDrawable.onChange(_context, screenWidth, screenHeight);
		_fmatrix.init(_context);
	}

	@Override
	public void restore(GameAdapter adapter) {
		_state = STATE_INIT;
		_bgDrawable.restore();
		adapter.hideProps();
	}

	/**
	 * Draws the background only.
	 */
	public void drawing(GL10 gl) {
		_bgDrawable.drawing(gl);
	}

	@Override
	public boolean isSceneFinish() {
		return _state == STATE_ENDING;
	}

	@Override
	public void updateScene(GameContext options, FishFactory fac,
			Behaviors behaviors, FishStatistic fishStatistic,
			ArrayCacheable<Fish> fishes, ArrayCacheable<FishGroup> groups,
			int arrived) {
		switch (_state) {
		case STATE_INIT:
			_bgDrawable.update(options);
			if (arrived == 0) {
				_state = STATE_MAIN;
			}
			break;
		case STATE_MAIN:
			_bgDrawable.update(options);
			// The background keeps fading in every state. ENDING begins only after the matrix is
			// finished and the fish list is empty.
			if (!_fmatrix.isFinish()) {
				_fmatrix.update(options, this, fac, fishes);
			} else {
				if (fishes.size() == 0) {
					_state = STATE_ENDING;
				}
			}
			break;
		case STATE_ENDING:
			_bgDrawable.update(options);
			break;
		}
	}

	@Override
	public int getAbility() {
		return ABILITY;
	}

	@Override
	public boolean alineGroup(Fish fish) {
		return false;
	}

	@Override
	public void move(Fish fish, GameContext options) {
		fish.updateAction(options);
		// When moveFish returns true, the fish gets twice its configured speed and is released
		// from this adapter.
		if (_fmatrix.moveFish(fish, options.getStride())) {
			fish.setSpeed(fish.getConfig()._speed * 2f);
			fish.finishBonusAdapter();
		}
	}

	@Override
	public void onRemove() {
		
	}

	public void addFish(Fish fish, ArrayCacheable<Fish> fishes) {
		// Each added fish has a 2.5% chance of carrying a random tool.
		if (RandomUtil.randomRate(0.025f)) {
			fish.addTool(LocalStore.getRandomTool());
		}

		fish.moveAsBonus(this);
		fish.randomSkin();
		fishes.add(fish);
	}

	@Override
	public boolean canScare(Fish fish) {
		return false;
	}

}
