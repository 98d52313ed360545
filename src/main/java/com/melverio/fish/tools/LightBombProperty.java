/*
 * A bomb variant that stuns fish instead of catching them. It keeps the base activation rule, with
 * the animation speed set to 1. For each fish in octagon range that is not already held by this
 * tool, it gives the fish a LightBombTarget and starts a faint.
 */
package com.melverio.fish.tools;

import com.melverio.fish.GameContext;
import com.melverio.fish.adapter.GameAdapter;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.target.Target;
import com.melverio.game.utils.GeometryUtils;
import com.melverio.game.view3d.IDrawAble;
import com.melverio.game2d.collision.narrowphase.Gjk;
import com.melverio.store.LocalStore;

public class LightBombProperty extends BombProperty {

	public LightBombProperty(IDrawAble[] bombEff) {
		super(bombEff);
		_bombEff.setSpeed(1);
		_id = LocalStore.TOOL_LBOMB;
	}
	
	public void update(GameContext context) {
		float stride = context.getStride();
		float excess = _bombEff.update(stride);

		if(this.isNeverActive()){		
			if((excess>0)||(_bombEff.getIndex()>=6)){
				_active = true;
			}
		}else{
			if(_bombEff.isFinish()){
				_finish = true;
			}
		}
	}

	public void act(GameAdapter gameAdapter, Gjk gjk, PropertyManager manager, Fish fish) {
		// Fish already held by this tool id are skipped, so repeated passes do not stack targets
		// or restart the faint.
		if(fish._toolId == this._id) return;
		// Only the octagon range test applies here; there is no GJK test as in BombProperty.
		if (!GeometryUtils.testOctagon(_x,_y, fish._x,fish._y, _area + fish.getAABBMax())) return;	
		LightBombTarget target = manager.createLightBombTarget();
		target.reset(50);
		target.setType(Target.TYPE_TOOLS);
		fish.actByLightBomb(LocalStore.TOOL_LBOMB, manager, target);
		fish.startFaint(3, 0.16f);
	}
}
