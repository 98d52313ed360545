/*
 * Shows a reward banner for a finished task, with an icon and a "+number" text. It slides in,
 * stays for a while, then slides out. show() picks the icon texture and text and sets layout to
 * run on the next draw. update then steps the animation through show, keep, hide and finish. In
 * the keep state, update counts _keeptime down, and hasShow() reports when that time is used up so
 * the caller can call hide(). The stored counts, icon position and task let the caller credit the
 * reward once isFinish() is true.
 */
package com.melverio.fish.view;

import com.melverio.fish.GameContext;
import com.melverio.fish.task.FishTask;
import com.melverio.fish.ui.anima.commons.AccDccAnima;
import com.melverio.game.model.ISprite;
import com.melverio.game.model3d.Texture;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;
import com.melverio.game.view.TextFrame;

import javax.microedition.khronos.opengles.GL10;

public class TaskFinishTip extends CombinDrawable implements ISprite<GameContext> {

	private static final float OFFSETY = 80;
	
	private Frame _bg;
	private Frame _icon;

	private TextFrame _textframe;
	
	private int _state;
	public static final int STATUS_SHOW = 0;
	public static final int STATUS_KEEP = 1;
	public static final int STATUS_HIDE = 2;
	public static final int STATUS_FINISH = 3;
	
	private boolean _requestlayout;
	
	private AccDccAnima _anima;
	
	private float _keeptime;
	
	private int _bonuscoin;
	private int _bonusshell;
	
	
	public TaskFinishTip(GameContext instance){

		_bg = instance.createFrame(626);
		_textframe = instance.getTextPool().getText();
		_textframe.setAline(0.0f, -0.5f, true);
		
		_icon = instance.createFrame(555);
		_anima = new AccDccAnima(0.6f, 80, 2.0f);

		_width = _bg.getWidth();
		_height = _bg.getHeight();
	}

	@Override
	protected void drawComponent(GL10 gl) {
		if (_state >= STATUS_FINISH){
			return;
		}
		// Text loading needs the GL context, so show() only sets the flag and the load runs here
		// on the draw path, before the icon and text are positioned.
		if (_requestlayout){
			_textframe.load(gl);
			layout();
			_requestlayout = false;
		}
		
		if (_state == STATUS_KEEP){
			_bg.drawing(gl);
			_icon.drawing(gl);
			_textframe.drawing(gl);
		} else {		
			// The push/pop pair keeps the slide offset from affecting anything drawn after the
			// tip.
			gl.glPushMatrix();
			gl.glTranslatef(0, -_anima.getOffset(), 0);
	
			_bg.drawing(gl);
			_icon.drawing(gl);
			_textframe.drawing(gl);
			gl.glPopMatrix();
		}
	}
	
	private void layout(){
		_icon.setPosition(268, 57);
		// Anchors the text at the icon's relative point (1.0, 0.5), taken after the icon has been
		// moved.
		_textframe.setPosition(_icon.getPointAbsX(1.0f), _icon.getPointAbsY(.5f));
	}

	@Override
	public void update(GameContext instance) {
		switch(_state){
		case STATUS_SHOW:
			_anima.update(instance.getStride());
			if (_anima.isShow()){
				_state = STATUS_KEEP;
			}
			break;
		case STATUS_HIDE:
			_anima.update(instance.getStride());
			if (_anima.isHidden()){
				_state = STATUS_FINISH;
			}
			break;
		case STATUS_KEEP:
			// Counts down in stride units from the 30 that show() sets; the state does not change
			// here, because leaving it is up to the caller through hide().
			_keeptime -= instance.getStride();
			break;

		}
	}
	
	public boolean hasShow(){
		return _keeptime < 0;
	}

	public void hide(){
		_state = STATUS_HIDE;
		_anima.hide();
		// Resetting to 0 makes hasShow() return false again while the tip slides out.
		_keeptime = 0;
	}
	
	/**
	 * Texture 554 is used when coins is true and 555 otherwise. Only the matching counter is
	 * overwritten, so getCoins() or getShells() can still return a value from an earlier show of
	 * the other kind.
	 */
	public void show(GameContext instance, int number, boolean coins){
		if (coins){
			_bonuscoin = number;
			
			Texture seat = instance.getTexture(554);
			_icon.resetTexture(seat);
			_icon.alineCenter();
		}else{
			_bonusshell = number;
			
			Texture seat = instance.getTexture(555);
			_icon.resetTexture(seat);
			_icon.alineCenter();
		}
		_isCoins = coins;
		_textframe.setText("+" + number);
		_requestlayout = true;
		_state = STATUS_SHOW;
		
		_keeptime = 30;
		
		_anima.show();
	}

	public boolean isFinish() {
		return _state == STATUS_FINISH;
	}
	
	private FishTask _task;
	
	public void setTask(FishTask task){
		_task = task;
	}

	public FishTask getTask() {
		return _task;
	}

	public void gone() {
		_state = STATUS_FINISH;
	}

	private boolean _isCoins;
	
	public boolean isCoins(){
		return _isCoins;
	}
	
	/**
	 * Adds the icon's offset to the tip's own position. The slide translation from drawComponent
	 * is not included.
	 */
	public float getIconX(){
		return _x + _icon._x;
	}
	
	public float getIconY(){
		return _y + _icon._y;
	}
	
	public int getCoins(){
		return _bonuscoin;
	}
	
	public int getShells(){
		return _bonusshell;
	}
}
