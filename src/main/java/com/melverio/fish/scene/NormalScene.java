/*
 * Runs a timed fish round. The scene waits until no valid fish remain, then keeps spawning fish so
 * their count follows a cosine wave around a target, sometimes picking a big fish. It ends when
 * the timer runs out. Only the background is drawn.
 */
package com.melverio.fish.scene;

import com.melverio.fish.GameContext;
import com.melverio.fish.adapter.FishStatistic;
import com.melverio.fish.adapter.GameAdapter;
import com.melverio.fish.behavior.Behaviors;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.fishes.FishFactory;
import com.melverio.fish.fishes.FishGroup;
import com.melverio.fish.view.FloatMathTmp;
import com.melverio.game.GameSettings;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.model.Timer;
import com.melverio.game.model3d.AbstractGLTextures;
import com.melverio.game.utils.RandomUtil;

import javax.microedition.khronos.opengles.GL10;

public class NormalScene extends FishScene {

	private static final float TWO_PI = (float) (Math.PI * 2);

	// the target number of fishes
	public int _target;

	// max fish change in the fish number;
	public float _max;

	// the wave period
	public float _radio;

	// the radio used for calculate
	public float _radioparam;

	// angle for wave
	public float _angle;


	protected float[] _fishCoolDown;

	protected Timer _timer;



	protected float _bigFishCD;
	protected float _bigFishIndex;

	protected float _current;

	protected float _genCount;


	public NormalScene(GameContext gameContext, GameAdapter gameAdapter,
			AbstractGLTextures textures, FishFactory fac,
			SceneDrawable drawable) {
		super(gameContext, textures, fac, drawable);

		_timer = new Timer(gameAdapter);
		
		_timer.setTotalInSecond(240);
		// With these values _radio is 800 and _radioparam is 2π/800, so the target count swings
		// between 53 and 103 over each 800 units of accumulated stride.
		setWaveParam(78, 40f, 25f);
		
		//notify the background
		onChange(GameSettings.screenWidth, GameSettings.screenHeight);
		
	}

	@Override
	public void onChange(float width, float height) {

		super.onChange(width, height);
			
		_bgDrawable.onChange(_context, width, height);
	}

	public void setWaveParam(int target, float radio, float max) {
		_target = target;
		_max = max;
		_radio = radio * 20;
		_radioparam = TWO_PI / _radio;
	}

	@Override
	public void restore(GameAdapter adapter) {
		super.restore(adapter);
		
		_timer.recount();
		_bgDrawable.restore();
		// Starting at π makes cos equal -1, so each round opens at the low point of the wave,
		// _target minus _max.
		_angle = (float) Math.PI;
	}

	public void drawing(GL10 gl) {
		_bgDrawable.drawing(gl);
	}

	private int updateFishNumber(GameContext gameContext) {
		_angle += gameContext.getStride() * _radioparam;
		if (_angle > TWO_PI) {
			_angle -= TWO_PI;
		}

		return Math.round(_target + _max * FloatMathTmp.cos(_angle));
	}

	@Override
	public boolean isSceneFinish() {

		return _state == STATE_ENDING;
	}

	@Override
	public void updateScene(GameContext gameContext, FishFactory factory, Behaviors behaviors,
			FishStatistic fishStatistic,  ArrayCacheable<Fish> _fishPool, ArrayCacheable<FishGroup> _fishGroupPool,
			int validfish) {
		switch (_state) {
		case STATE_INIT: {
			_bgDrawable.update(gameContext);
			// The scene stays in this state until the fish left from before are gone; only then
			// does the countdown restart.
			if (validfish == 0) {
				_state = STATE_MAIN;
				_timer.recount();
				_bgDrawable.restore();
			}
		}
			break;
		case STATE_MAIN: {
			
			_bgDrawable.update(gameContext);
			
			_bigFishCD -= gameContext.getStride();
			// Spawn attempts happen once per 5 units of stride, and each adds at most one fish,
			// and only while the count is below the wave target.
			if (_genCount <= 0) {
				int target = updateFishNumber(gameContext);
				
				if (fishStatistic.getFishcount() < target) {
					int genid = genFish(fishStatistic, gameContext);
					if (genid != -1) {
						behaviors.genFish(gameContext, factory, genid,
								_fishPool, _fishGroupPool);
					}
				}
				
				_genCount = 5;
			} else {
				_genCount -= gameContext.getStride();
			}
			// This method never leaves ENDING once it is set, so isSceneFinish keeps returning
			// true.
			if (_timer.getTimeLeft() < 0) {
				_state = STATE_ENDING;
			}
			
		}
			break;
		case STATE_ENDING: {
			_bgDrawable.update(gameContext);
		}
			break;

		default:
			
			break;
		}
		

	}


	public int genBigFish(FishStatistic statistic, float stride) {
		int count = statistic.getBigFishes();
		// A big fish needs fewer than 3 already present and a score of at least 60; for example, a
		// score of 59 always yields -1.
		if (count >= 3 || statistic.getFishScores() < 60) {
			return -1;
		}

		_bigFishCD -= stride;
		if (_bigFishCD > 0) {
			return -1;
		}
		// The cooldown resets before the random pick, so a pick that finds its type already
		// present still waits another 40 units.
		_bigFishCD = 40;

		// Id 9 is skipped while one is alive, and ids 10 and 11 exclude each other; id 12 is
		// returned without any check.
		switch (RandomUtil.nextInt(4)) {
		case 0: {
			if (statistic.getFishCount(9) <= 0) {
				return 9;
			}
		}
			break;
		case 1: {
			if (statistic.getFishCount(11) <= 0
					&& statistic.getFishCount(10) <= 0) {
				return 10;
			}
		}
			break;
		case 2: {

			if (statistic.getFishCount(11) <= 0
					&& statistic.getFishCount(10) <= 0) {
				return 11;
			}
		}
			break;
		case 3: {
			return 12;
			
		}

		default:
			break;

		}
		return -1;
	}



	private int genFish(FishStatistic fishStatistic, GameContext gameContext) {
		int bigfish = genBigFish(fishStatistic, gameContext.getStride());

		if (bigfish != -1) {
			return bigfish;
		}

		// Falls back to the factory's random normal fish whenever no big fish qualifies.
		return _fac.randomNormalFish();
	}

}
