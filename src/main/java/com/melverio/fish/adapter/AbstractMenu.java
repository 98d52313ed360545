/*
 * Base class for touch-driven menu screens. The constructor or registButtons wraps the buttons in
 * a TouchChecker tagged with this adapter's id. onTouch forwards events to that checker and
 * drawButtons lets it draw them. When the checker reports a click, buttonClick passes the adapter
 * id and button id to the controller's handleUserClick. _status starts at STATE_FADEIN and onStart
 * moves it to STATE_ONTOUCH.
 */
package com.melverio.fish.adapter;

import android.view.MotionEvent;

import com.melverio.fish.GameContext;
import com.melverio.game.IGameAdapter;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.widget.TouchChecker;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public abstract class AbstractMenu extends IGameAdapter<GameContext> implements TouchChecker.ClickListener {

	protected static final int STATE_FADEIN = 0;
	protected static final int STATE_ONTOUCH = 1;
	protected static final int STATE_FADEOUT = 2;
	protected static final int STATE_FINISH = 3;

	protected TouchChecker _defaultChecker;
	protected int _downbutton;

	/**
	 * Equals the number of state constants above, one past STATE_FINISH.
	 */
	protected static final int STATE_DEF_MAX = 4;
	
	public AbstractMenu(GameContext context, int id,
			AbstractButton[] wButtons) {
		super(context,id);
		_status = STATE_FADEIN;
		registButtons(wButtons);
	}
	
	/**
	 * Registers no buttons, so onTouch returns false until registButtons is called.
	 */
	public AbstractMenu(GameContext context, int id) {
		super(context,id);
		_status = STATE_FADEIN;
	}

	protected void registButtons(AbstractButton... wButtons) {
		_defaultChecker = new TouchChecker(wButtons, this, _id);
	}

	protected void registButtons(ArrayList<AbstractButton> wButtons) {
		_defaultChecker = new TouchChecker(wButtons, this, _id);
	}

	
	@Override
	public void onStart() {
		super.onStart();
		_status = STATE_ONTOUCH;
	}


	@Override
	public boolean onTouch(float x, float y, MotionEvent event) {
		// Without a registered checker, touches are not consumed.
		if(_defaultChecker != null){
			return _defaultChecker.onTouch(x, y, event);
		}
		return false;
	}


	@Override
	public void buttonClick(AbstractButton button, int id) {
		// Clicks tagged with another adapter's id are ignored, so only buttons registered by this
		// screen are routed.
		if(_id == id){
			_context.getController().handleUserClick(_id, button.getButtonId());
		}
	}
	

	protected void drawButtons(GL10 gl) {
		if(_defaultChecker != null){
			_defaultChecker.drawing(gl);
		}
	}

	@Override
	public int onLoad(GameContext context, int[] status) {
		return 0;
	}

	@Override
	public int onDestroy(GameContext context, int[] status) {
		return 0;
	}

}
