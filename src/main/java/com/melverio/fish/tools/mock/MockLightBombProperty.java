/*
 * Light bomb tool that, for each fish in range, hands the fish a pooled light-bomb target, makes
 * it faint and notifies the helper. Like the other tools here, it is obtained on construction and
 * recycle only calls onRecycle.
 */
package com.melverio.fish.tools.mock;

import com.melverio.fish.adapter.GameAdapter;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.help.Helper;
import com.melverio.fish.target.Target;
import com.melverio.fish.tools.LightBombProperty;
import com.melverio.fish.tools.LightBombTarget;
import com.melverio.fish.tools.PropertyManager;
import com.melverio.game.utils.GeometryUtils;
import com.melverio.game.view3d.IDrawAble;
import com.melverio.game2d.collision.narrowphase.Gjk;
import com.melverio.store.LocalStore;

public class MockLightBombProperty extends LightBombProperty{

	private Helper _observer;

	public MockLightBombProperty(IDrawAble[] frames, Helper observer) {
		super(frames);
		
		_observer = observer;
		
		onObtain();
	}


	@Override
	public void recycle() {
		onRecycle();
	}

	
	@Override
	public void act(GameAdapter adapter, Gjk gjk, PropertyManager manager,
			Fish fish) {
		// A fish whose _toolId equals this tool's id is skipped before any geometry work is done.
		if (fish._toolId == _id)
			return;
		if (!GeometryUtils.testOctagon(_x, _y, fish._x, fish._y, _area + fish.getAABBMax()))
			return;
		
		LightBombTarget target = manager.createLightBombTarget();
		
		target.reset(50f);
		target.setType(Target.TYPE_TOOLS);
		
		// The target is reset and typed before the fish receives it, and the faint follows the
		// light-bomb reaction.
		fish.actByLightBomb(LocalStore.TOOL_LBOMB, manager, target);
		fish.startFaint(3, 0.5F);
		
		this._observer.noticeToolAct(this._id);
	}
}
