/*
 * Base class for pooled tool sprites. onObtain clears the active, finish and act count state and
 * stamps the current time; onRecycle clears the stamp. Subclasses supply the hit tests, the
 * actions, the update and the suitability rule. Targets keep a copy of the stamp and check it with
 * isTimeOut to notice that the property has been reused.
 */
package com.melverio.fish.tools;

import com.melverio.fish.GameContext;
import com.melverio.fish.adapter.GameAdapter;
import com.melverio.fish.fishes.Fish;
import com.melverio.game.model.DrawableSprite;
import com.melverio.game.view.RecycledDrawable;
import com.melverio.game2d.collision.narrowphase.Gjk;

public abstract class Property extends RecycledDrawable implements DrawableSprite<GameContext>{
	protected long _timestamp;
	protected int _actCount;
	protected boolean _finish;
	protected boolean _active;
	
	public int _id;
	
	public float _area;

	public void onObtain() {
		_active = false;
		_finish = false;
		_actCount = 0;
		_timestamp = System.currentTimeMillis();
	}
	
	
	
	/**
	 * Any mismatch counts as timed out, including after onRecycle has set the stamp to 0.
	 */
	public boolean isTimeOut(long timestamp){
		return (timestamp != _timestamp);
	}
	
	
	/**
	 * test if it could act
	 */
	public abstract boolean couldAct(Gjk gjk,Fish fish);
	
	/**
	 * act
	 */
	public abstract void act(GameAdapter gameAdapter, Gjk gjk,PropertyManager manager, Fish fish);


	public boolean isActive(){
		return _active;
	}
	
	/**
	 * True until afterAct has raised the count, whatever the value of _active.
	 */
	public boolean isNeverActive(){
		return _actCount == 0;
	}


	public boolean isFinish() {
		return _finish;
	}

	public void onRecycle() {
		_timestamp = 0;
	}

	
	public abstract void actAgain(GameAdapter game, Gjk gjk,PropertyManager manager, Fish fish);

	
	public abstract void afterAct();

	
	public float getArea() {
		return _area;
	}

	public void setArea(float area) {
		_area = area;
	}

	
	public abstract boolean suitable(Fish fish);
	

}
