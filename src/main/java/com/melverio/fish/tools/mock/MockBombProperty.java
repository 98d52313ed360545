/*
 * Bomb tool that catches each fish it overlaps and reports each hit to the helper; it is obtained
 * on construction, and recycle only calls onRecycle.
 */
package com.melverio.fish.tools.mock;

import com.melverio.fish.adapter.GameAdapter;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.help.Helper;
import com.melverio.fish.tools.BombProperty;
import com.melverio.fish.tools.PropertyManager;
import com.melverio.game.utils.GeometryUtils;
import com.melverio.game.view3d.IDrawAble;
import com.melverio.game2d.collision.narrowphase.Gjk;

public class MockBombProperty extends BombProperty{

	private Helper _observer;

	public MockBombProperty(IDrawAble[] frames, Helper observer) {
		super(frames);
		_observer = observer;
		onObtain();
	}

	@Override
	public void recycle() {
		onRecycle();
	}

	@Override
	public void act(GameAdapter adapter, Gjk gjk, PropertyManager manager, Fish fish) {
		if (!GeometryUtils.testOctagon(_x, _y, fish._x, fish._y, _area + fish.getAABBMax()))
			return;

		// The octagon test above only prefilters; the exact shape overlap decides the catch, and
		// the helper is told once per fish caught.
		if (gjk.detect(_circle, fish.getShape())){
			adapter.fishCatched(fish);
			_observer.noticeToolAct(_id);
		}
	}
}
