/*
 * Base class for overlay screens drawn over another adapter. rebind stores the screen underneath
 * as _inner, drawInner renders it when set, and _callback lets the overlay report events to its
 * owner. onResume and recountDraw zero _drawCount and countDraw increments it. Lifecycle hooks are
 * left empty for subclasses.
 */
package com.melverio.fish.adapter;

import com.melverio.fish.GameContext;
import com.melverio.game.IGameAdapter;
import com.melverio.game.model.AbstractContext;

import javax.microedition.khronos.opengles.GL10;

public abstract class AdapterWrapper<E extends AbstractContext> extends AbstractMenu {
	
	protected int _drawCount;
	protected boolean _firstdraw;
	protected IGameAdapter<E> _inner;
	
	protected AdapterCallBack<E> _callback;

	public interface AdapterCallBack<E extends AbstractContext> {
		public void onEvent(IGameAdapter<E> adapter, int what);
	}

	public AdapterWrapper(GameContext context, int id, AdapterCallBack<E> callback) {
		super(context,id);
		_callback = callback;
	}

	public void rebind(IGameAdapter<E> inner) {
		_inner = inner;
	}
	
	public IGameAdapter<E> getInner(){
		return _inner;
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {

	}

	@Override
	public void update(GameContext context) {
	}

	@Override
	public void render(GL10 gl) {
	}
	
	protected void drawInner(GL10 gl) {
		if(_inner != null){
			_inner.render(gl);
		}
	}

	@Override
	public void onResume() {
		_drawCount = 0;
	}
	
	/**
	 * False for counts 0 and 1, true from the second countDraw after a reset.
	 */
	protected boolean drawEnough(){
		return _drawCount > 1;
	}
	
	protected void countDraw(){
		_drawCount ++;
	}

	protected void recountDraw() {
		_drawCount = 0;
	}
	

}
