/*
 * Runs the tutorial as a chain of three helpers on top of the game adapter. While a helper is
 * current, touches, updates and fish spawning go through it, and the game receives mock versions
 * tagged with that helper's touch or action type. render draws the game first, then the helper's
 * overlay. When a helper finishes, _count advances, the text pool is cleared and the next helper
 * is reset. Once _count reaches the array length, the game takes over real updates and the
 * controller is told the help has ended.
 */
package com.melverio.fish.adapter;

import android.view.MotionEvent;

import com.melverio.fish.GameContext;
import com.melverio.fish.SoundAdapter;
import com.melverio.fish.behavior.Behaviors;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.fishes.FishFactory;
import com.melverio.fish.fishes.FishGroup;
import com.melverio.fish.help.CatchFishHelper;
import com.melverio.fish.help.GunChangeHelper;
import com.melverio.fish.help.Helper;
import com.melverio.fish.help.HelperShower;
import com.melverio.fish.help.ToolUseHelper;
import com.melverio.fish.view.TextPool;
import com.melverio.game.cache.ArrayCacheable;

import javax.microedition.khronos.opengles.GL10;

public class HelpAdapter extends AbstractMenu {

	public static final int TOUCH_NONE = 0;
	public static final int TOUCH_UI_AND_UNDER = 1;
	public static final int TOUCH_TOOLS = 2;
	public static final int TOUCH_SCREEN = 3;

	public static final int HELP_NET = 0;
	public static final int HELP_BUTTON = 1;
	public static final int HELP_TOOLS = 2;

	private GameAdapter _game;

	private Helper[] _helpers;

	/**
	 * Index of the current helper; a value equal to _helpers.length means the tutorial is
	 * finished.
	 */
	private int _count;

	private TextPool _pool;
	private HelperShower _shower;

	public HelpAdapter(GameContext gameContext, GameAdapter game) {
		super(gameContext, AdapterConstants.HELP_ADAPTER);
		_game = game;
		_shower = new HelperShower(gameContext);

		_pool = gameContext.getTextPool();
		_helpers = new Helper[] {
				new CatchFishHelper(gameContext, this, game, _shower, _pool),
				new GunChangeHelper(gameContext, this, game, _shower, _pool),
				new ToolUseHelper(gameContext, this, game, _shower, _pool, 0) };
	}

	@Override
	public void onResume() {
		_pool.requestClear();
	}

	/**
	 * Restarts from the first helper; helpScene hands this adapter to the game before any helper
	 * runs.
	 */
	@Override
	public void onStart() {
		super.onStart();
		_shower.reset();
		_game.helpScene(this);
		_count = 0;
		_helpers[_count].reset();

	}

	/**
	 * Builds new helper instances without resetting _count; onStart does that.
	 */
	public void restart() {
		_helpers = new Helper[] {
				new CatchFishHelper(_context, this, _game, _shower, _pool),
				new GunChangeHelper(_context, this, _game, _shower, _pool),
				new ToolUseHelper(_context, this, _game, _shower, _pool, 0) };

	}

	@Override
	public void onPause() {
		_game.onPause();
	}

	@Override
	public void onChange(float width, float height) {
		_game.onChange(width, height);
		_shower.onChange(width, height);
	}

	@Override
	public boolean onTouch(float x, float y, MotionEvent event) {
		if (_count < _helpers.length) {
			int touchtype = _helpers[_count].onTouch(x, y, event);
			_game.onMockTouch(x, y, event, touchtype, _helpers[_count]);
		} else {
			_game.onTouch(x, y, event);
		}
		return true;
	}

	@Override
	public void onStop() {
		_game.onStop();
	}

	@Override
	public void update(GameContext gameContext) {
		updateHelper(gameContext);
		if (isFinished()) {
			_context.getController().endHelpAdapter();
			_game.update(gameContext);
			_game.releaseSelectTool();
			_context.finishShowHelp();
		} else {
			int acttype = _helpers[_count].getActType();
			_game.mockUpdate(gameContext, acttype, _helpers[_count]);
		}
	}

	private void updateHelper(final GameContext gameContext) {
		if (_count < _helpers.length) {
			Helper cur = _helpers[_count];
			cur.update(gameContext);
			if (cur.isFinish()) {
				_count++;
				// Returning here skips reset, since there is no next helper to index.
				if (_count == _helpers.length) {
					return;
				}
				_pool.requestClear();
				_helpers[_count].reset();
			}
		}
	}

	@Override
	public void onTimePass(final long timepass) {
		super.onTimePass(timepass);
		_game.onTimePass(timepass);
	}

	@Override
	public void render(GL10 gl) {
		_game.render(gl);
		if (_count < _helpers.length) {
			_helpers[_count].drawing(gl);
		}
	}

	public boolean isFinished() {
		return _count >= _helpers.length;
	}

	public void updateScene(GameContext context, FishFactory fishFactory,
			Behaviors behaviors, FishStatistic fishStatistic,
			ArrayCacheable<Fish> fishPool, ArrayCacheable<FishGroup> fishGroup) {

		if (_count < _helpers.length) {
			_helpers[_count].genFish(context, fishFactory, fishStatistic,
					fishPool, fishGroup);
		}
	}

	public void click() {
		_context.playSound(SoundAdapter.SOUND_BUTTON);
	}

}
