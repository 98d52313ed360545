/*
 * A bait tool that draws nearby fish to its position. onObtain makes it active for a countdown of
 * LASTING stride units. It loops two frame animations drawn at its position. For each fish that
 * passes an octagon range test, act takes a BaitTarget from the PropertyManager, points it at this
 * bait and hands it to the fish. When the countdown runs out, the tool ends only if afterAct has
 * counted at least one act.
 */
package com.melverio.fish.tools;

import com.melverio.fish.GameContext;
import com.melverio.fish.adapter.GameAdapter;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.fishes.FishFactory;
import com.melverio.fish.target.Target;
import com.melverio.game.utils.GeometryUtils;
import com.melverio.game.view.Frame;
import com.melverio.game.view.frames.AnimFrames;
import com.melverio.game2d.collision.narrowphase.Gjk;
import com.melverio.store.LocalStore;

import javax.microedition.khronos.opengles.GL10;

public class BaitProperty extends Property{

	private GameContext _context;

	private static final float LASTING = 200;

	private AnimFrames _anim1;

	private AnimFrames _anim2;

	protected float _lasting;
	
	
	
	public BaitProperty(GameContext context, Frame[] frames1, Frame[] frames2) {
		_context = context;

		_id = LocalStore.TOOL_BAIT;
		_anim1 = new AnimFrames(frames1,0.3f);
		_anim2 = new AnimFrames(frames2,0.3f);
	}
	
	

	public boolean couldAct(Gjk gjk, Fish fish){
		// Only a broad octagon test of the bait centre against the fish centre is done here, with
		// the bait area widened by the fish's AABB extent; there is no GJK shape test.
		if (!GeometryUtils.testOctagon(_x,_y, fish._x,fish._y, _area + fish.getAABBMax())) return false;
		return true;
	}

	
	public void act(GameAdapter gameAdapter, Gjk gjk, PropertyManager manager, Fish fish) {
		if (!GeometryUtils.testOctagon(_x,_y, fish._x,fish._y, _area + fish.getAABBMax())) return;
		BaitTarget target = manager.createBaitTarget();
		// reset copies this bait's timestamp and position, so the target can later use isTimeOut
		// to tell whether this bait has been recycled or obtained again.
		target.reset(fish,this);
		target.setType(Target.TYPE_TOOLS);
		fish.actByBait(LocalStore.TOOL_BAIT, manager, target);
	}

	public void drawing(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(_x, _y, 0);
		_anim2.drawing(gl);
		_anim1.drawing(gl);
		gl.glPopMatrix();
	}

	public void update(GameContext context) {

		float stride = context.getStride();
		_lasting -= stride;

		// When an animation runs past its end, update returns the leftover time. Restarting and
		// feeding that time back keeps the loop smooth; for example, an excess of 0.1 is applied
		// to the start of the new loop.
		float excess = _anim1.update(stride);
		if(excess > 0){
			_anim1.reset();
			_anim1.update(excess);
		}
		excess = _anim2.update(stride);
		if(excess > 0){
			_anim2.reset();
			_anim2.update(excess);
		}

		// A bait that has never acted (actCount 0) is not marked finished, even after its time has
		// run out.
		if(_lasting < 0){
			if(_actCount>0){
				_finish = true;
				_active = false;
			}
		}

	}

	public void onObtain() {
		super.onObtain();
		_lasting = LASTING;

		_active = true;
	}

	
	public void afterAct() {
		_actCount ++;
	}

	
	/**
	 * Only fish whose config id FishFactory marks as baitable qualify.
	 */
	public boolean suitable(Fish fish) {
		return FishFactory.isBaitable(fish.getConfig()._id);
	}

	
	public void actAgain(GameAdapter gameAdapter, Gjk gjk, PropertyManager manager, Fish fish) {

	}
	
}
