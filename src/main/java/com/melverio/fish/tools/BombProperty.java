/*
 * A bomb tool drawn as a one-shot effect animation at its position. It becomes active once the
 * animation reaches index 6 or overruns, and it finishes when the animation ends after it has
 * acted. A hit needs an octagon broad test, then a GJK test of a circle of radius _area against
 * the fish shape; each fish that is hit is reported caught to the GameAdapter.
 */
package com.melverio.fish.tools;

import com.melverio.fish.GameContext;
import com.melverio.fish.adapter.GameAdapter;
import com.melverio.fish.fishes.Fish;
import com.melverio.game.utils.GeometryUtils;
import com.melverio.game.utils.RandomUtil;
import com.melverio.game.view.frames.AnimFrames;
import com.melverio.game.view3d.IDrawAble;
import com.melverio.game2d.collision.narrowphase.Gjk;
import com.melverio.game2d.geometry.Circle;
import com.melverio.store.LocalStore;

import javax.microedition.khronos.opengles.GL10;

public class BombProperty extends Property {

	protected AnimFrames _bombEff;
	protected IDrawAble[] _bombeff;

	private boolean _kill;
	
	protected Circle _circle;
	
	
	public BombProperty(IDrawAble[] bombEff) {
		_id = LocalStore.TOOL_BOMB;
		// The circle is created with the area as it is at construction; setArea resizes it later.
		_circle = new Circle(_area);
		_bombeff = bombEff;
		_bombEff = new AnimFrames(_bombeff,0.3f);
	}
	
	
	@Override
	public void setArea(float area) {
		super.setArea(area);
		_circle.setRadius(area);
	}



	public void act(GameAdapter gameAdapter, Gjk gjk, PropertyManager manager, Fish fish) {
		if (!GeometryUtils.testOctagon(_x,_y, fish._x,fish._y, _area + fish.getAABBMax())) return;
		if (!gjk.detect(_circle, fish.getShape())) return;
		gameAdapter.fishCatched(fish);
	}

	
	public boolean couldAct(Gjk gjk, Fish fish){
		if (!GeometryUtils.testOctagon(_x,_y, fish._x,fish._y, _area + fish.getAABBMax())) return false;
		if (!gjk.detect(_circle, fish.getShape())) return false;
		return true;
	}

	
	public void drawing(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(_x, _y, 0);
		_bombEff.drawing(gl);
		gl.glPopMatrix();
	}
	
	public void update(GameContext context) {

		
		float stride = context.getStride();
		float excess = _bombEff.update(stride);

		if(this.isNeverActive()){		
			// isNeverActive is true while the act count is 0, so activation is only switched on
			// before the first act. It waits for frame 6 of the effect, or any overrun, so catches
			// start partway through the blast.
			if((excess>0)||(_bombEff.getIndex()>=6)){
				_active = true;
			}
		}else{
			// Once the bomb has acted, update only checks whether the effect has ended.
			if(_bombEff.isFinish()){
				_finish = true;
			}
		}
	}


	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		// The circle is reset to identity before it is translated, so earlier positions do not
		// build up.
		_circle.identity();
		_circle.translate(_x, _y);
	}

	
	public void afterAct(){
		_actCount++;
		if(_kill) _active = false;
		else _active = false;
	}
	public void onObtain() {
		super.onObtain();
		_bombEff.reset();
		// A random flag is drawn for each use.
		_kill = RandomUtil.alternative();
	}

	
	
	public void onRecycle() {
		super.onRecycle();
	}


	
	public void actAgain(GameAdapter gameAdapter, Gjk gjk, PropertyManager manager, Fish fish) {
		// A repeated hit goes through the same two tests as the first.
		act(gameAdapter,gjk,manager,fish);
	}


	
	/**
	 * Every fish qualifies for the bomb.
	 */
	public boolean suitable(Fish fish) {
		return true;
	}

	
	
}
