/*
 * A Net that tells a Helper observer about every fish its hit test catches; the hit test itself is
 * Net's.
 */
package com.melverio.fish.view;

import com.melverio.fish.GameContext;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.help.Helper;
import com.melverio.fish.layer.NetEffects;
import com.melverio.game2d.collision.narrowphase.Gjk;

public class MockNet extends Net{
	
	private Helper _observer;
	
	public MockNet(GameContext context,
			NetDrawable drawable, NetEffects effects, Helper observer) {
		super(context, drawable, effects);
		_observer = observer;
		// Puts the net in the flying state with full alpha right after construction.
		onObtain();
	}

	@Override
	public void recycle() {
		// Only invokes onRecycle().
		onRecycle();
	}
	
	@Override
	public boolean detectTouch(Gjk gjk, Fish fish) {
		boolean touch = super.detectTouch(gjk, fish);
		// The observer is notified only on a hit, once for each fish that is tested and touched.
		if(touch){
			_observer.noticeFishCatch(this, fish);
		}
		return touch;
	}
	
}
