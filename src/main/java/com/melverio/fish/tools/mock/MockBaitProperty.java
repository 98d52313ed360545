/*
 * Applies a bait tool to a fish on each act call: a cheap octagon range test, then a pooled bait
 * target handed to the fish, then a notice to the helper. The constructor marks the tool obtained,
 * and recycle only calls onRecycle.
 */
package com.melverio.fish.tools.mock;

import com.melverio.fish.GameContext;
import com.melverio.fish.adapter.GameAdapter;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.help.Helper;
import com.melverio.fish.target.Target;
import com.melverio.fish.tools.BaitProperty;
import com.melverio.fish.tools.BaitTarget;
import com.melverio.fish.tools.PropertyManager;
import com.melverio.game.utils.GeometryUtils;
import com.melverio.game.view.Frame;
import com.melverio.game2d.collision.narrowphase.Gjk;
import com.melverio.store.LocalStore;

public class MockBaitProperty extends BaitProperty{

	private Helper _observer;

	public MockBaitProperty(GameContext context, Frame[] frames, Frame[] highLight,
			Helper observer) {
		super(context, frames, highLight);
		
		this._observer = observer;
		
		onObtain();
	}
	
	@Override
	public void recycle() {
		onRecycle();
	}

	@Override
	public void act(GameAdapter adapter, Gjk gjk, PropertyManager manager, Fish fish) {
		// The range test uses the tool area plus the fish's largest bounding extent, so a large
		// fish is reached even when its centre lies outside the area.
		if(!GeometryUtils.testOctagon(_x, _y, fish._x, fish._y, _area + fish.getAABBMax())) return;
		BaitTarget target = manager.createBaitTarget();
		target.reset(fish, this);
		target.setType(Target.TYPE_TOOLS);
		
		fish.actByBait(LocalStore.TOOL_BAIT, manager, target);
		
		this._observer.noticeToolAct(this._id);
	}
	
	
}
