/*
 * Base class for task targets. It holds the current and target counts, saves and restores them as
 * two strings, and draws the subclass content plus a progress label under one transform.
 * Subclasses set _type, create their text frames, and override the single event hook they count.
 * The rest of the hooks stay empty.
 */
package com.melverio.fish.task;

import com.melverio.fish.GameContext;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.view.Net;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;
import com.melverio.game.view.TextFrame;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public abstract class FishTarget extends CombinDrawable {
	
	/**
	 * Progress so far. It can exceed _target; getProgress caps the displayed value.
	 */
	protected int _current;
	protected int _target;
	protected TextFrame _text1;
	protected TextFrame _text2;
	
	protected TextFrame _progress;
	
	protected boolean _dirty;
	
	/**
	 * The owning task. Subclasses mark it dirty on progress, so it must be set before any events
	 * arrive.
	 */
	protected FishTask _task;
	
	
	/**
	 * Save-format tag that FishTask.save writes before the fields. createTarget uses it to pick
	 * the subclass when loading.
	 */
	protected int _type;

	public void setTask(FishTask task){
		_task = task;
	}
	
	public FishTarget(GameContext context, int target){
		_progress = context.getTextPool().getText(9);
		_progress.setAline(-1, -0.5f);
		_target = target;
		_dirty = true;
	}

	public FishTarget(GameContext context){
		_progress = context.getTextPool().getText(9);
		_progress.setAline(-1, -0.5f);
		_dirty = true;
	}
	
	public abstract void reload(GL10 gl);
	
	public void init(GameContext context, ArrayList<String> cmpstrings) {
		// Reads current, then target, in the same order save writes them. Each value is removed
		// from the front of the list, so the list shrinks as targets are parsed, and negative
		// values are clamped to 0.
		_current = Integer.parseInt(cmpstrings.remove(0));
		_target = Integer.parseInt(cmpstrings.remove(0));

		if (_current < 0) {
			_current = 0;
		}

		if (_target < 0) {
			_target = 0;
		}

	}
	
	public void save(ArrayList<String> list){
		list.add(Integer.toString(_current));
		list.add(Integer.toString(_target));
		
	}
	
	public void reloadProgress(GL10 gl){
		_progress.setText(getProgress());
	}
	
	
	@Override
	public void drawing(GL10 gl) {
        // The push/pop pair keeps the parent's matrix intact. The progress label is drawn in the
        // same translated, rotated and scaled space as the content.
        gl.glPushMatrix();
        
        gl.glTranslatef(_x, _y, _z);

        if (_degree != 0.0f)
            gl.glRotatef(_degree, 0.0f, 0.0f, 1.0f);

        if (_scalex != 1.0f || _scaley != 1.0f)
            gl.glScalef(_scalex, _scaley, 1.0f);

        gl.glTranslatef(_offsetx, _offsety, 0.0f);
        
        drawComponent(gl);
        _progress.drawing(gl);
        
        gl.glPopMatrix();
	}
	
	
	public void checkHas(){		
	}

	public abstract void layout(GL10 gl);
	
	/**
	 * Places the progress label at x = aline within the target's space. FishTask calls this right
	 * after the subclass layout.
	 */
	public void layout(GL10 gl, float aline){
		_progress.setPosition(aline, 0.0f);
	}
	
	public int getType(){
		return _type;
	}
	
	
	/**
	 * A target of 0 counts as finished at once.
	 */
	public boolean isFinished(){
		return _current >= _target;
	}
	
	public boolean isDirty() {
		return _dirty;
	}
	
	public void clear(){
		_dirty = true;
	}
	
	protected String getProgress(){
		// Example: 7 of 5 is shown as "5/5".
		if(_current > _target){
			return _target + "/" + _target;
		}
		return _current + "/" + _target;
	}
	
	/**
	 * Maps fish ids 0 to 12 to frame ids. Any other id returns null.
	 */
	public static Frame creteIcon(GameContext context, int fishid){
		switch (fishid){
		case 0:
			return context.createFrame(622);
		case 1:
			return context.createFrame(617);
		case 2:
			return context.createFrame(618);
		case 3:
			return context.createFrame(612);
		case 4:
			return context.createFrame(615);
		case 5:
			return context.createFrame(614);
		case 6:
			return context.createFrame(620);
		case 7:
			return context.createFrame(621);
		case 8:
			return context.createFrame(623);
		case 9:
			return context.createFrame(173);
		case 10:
			return context.createFrame(613);
		case 11:
			return context.createFrame(616);
		case 12:
			return context.createFrame(624);
		default:
			return null;
		}
	}
	
	public void onFishCatch(int fishid) {
	}


	public void onNetCatch(Net net, ArrayCacheable<Fish> fishes) {
	}


	public void onToolUse(int id) {	
	}


	public void onCoinsCost(int coins) {
	}

	public void onUpgrade() {
	}


	public void onLaserUse() {
	}
}
