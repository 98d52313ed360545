/*
 * A task made of several targets and a bonus paid as either coins or shells. Targets report
 * progress back through setTask/setDirty. reload, then layout, prepare them for drawing, which
 * stacks the targets vertically with a marker beside each one. save and load turn the task into a
 * flat string list and back.
 */
package com.melverio.fish.task;

import com.melverio.fish.GameContext;
import com.melverio.fish.adapter.TaskAdapter;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class FishTask extends CombinDrawable {

	private int _bonusCoins;
	private int _bonusShells;
	private boolean _iscoins;

	private FishTarget[] _target;

	private Frame _tippoint;

	private boolean _dirty;

	public FishTask(GameContext context){
		_tippoint = context.createFrame(625);
		_tippoint.alineCenter();
		
		_dirty = true;
		
		
	}
	
	/**
	 * Only one of the two bonus fields is set, based on iscoins, and the other stays 0. Each
	 * target is linked back to this task so its event hooks can mark it dirty.
	 */
	public FishTask(GameContext context, int bonus, boolean iscoins, FishTarget[] targets) {
		this(context);
		_iscoins = iscoins;
		if(iscoins){
			_bonusCoins = bonus;
		}else{
			_bonusShells = bonus;
		}
		
		_target = targets;
		for (int i = 0; i < _target.length; i++) {
			_target[i].setTask(this);
		}
				
		_dirty = true;
	}
	
	
	/**
	 * When paying in coins, the gain is also passed to countGains; shells go only to the counter.
	 */
	public void doBonus(GameContext context) {
		if(_iscoins){
			context.countGains(_bonusCoins);
			context.getCoinsCounter().countCoins(_bonusCoins);
		}else{
			context.getCoinsCounter().countShells(_bonusShells);
		}
	}

	public void reload(GL10 gl){
		int l = _target.length;
        for (int i = 0; i < l; i++){ 
        	_target[i].reload(gl);
        	_target[i].reloadProgress(gl);
        }
	}
	
	
	/**
	 * Targets stack downward, one every space units, so _height ends up negative. With two targets
	 * and space 30, they sit at y = 0 and y = -30, _height is -60, and _centery is -75.
	 */
	public void layout(GL10 gl, float space, float aline) {
		int l = _target.length;
		float y = 0.0f;
		for (int i = 0; i < l; i++) {
			_target[i].layout(gl);
			_target[i].layout(gl, aline);
			_target[i].setPosition(0, y);
			
			y -= space;
		}
		
		_height = y;
		
		_centery = _height - space * 0.5f;
	}

	
	public FishTarget[] getTargets(){
		return _target;
	}

	@Override
	protected void drawComponent(GL10 gl) {
		int l = _target.length;
		for (int i = 0; i < l; i++) {
			// The marker's right edge sits 6 units to the left of each target's origin, at the
			// same height.
			_tippoint.aline(1, 0,  _target[i]._x - 6, _target[i]._y);
			_tippoint.drawing(gl);
			_target[i].drawing(gl);
		}
	}
		
	/**
	 * Format: coins, shells and the flag, then for each target its type tag followed by its own
	 * fields. load reads the entries back in this exact order.
	 */
	public void save(ArrayList<String> list){
		list.add(Integer.toString(_bonusCoins));
		list.add(Integer.toString(_bonusShells));
		list.add(Boolean.toString(_iscoins));
		int l = _target.length;
		for (int i = 0; i < l; i++) {
			list.add(Integer.toString(_target[i].getType()));
			_target[i].save(list);
		}
	}
	
	public void load(GameContext context, ArrayList<String> list) {
		_bonusCoins = Integer.parseInt(list.remove(0));
		_bonusShells = Integer.parseInt(list.remove(0));
		_iscoins = Boolean.parseBoolean(list.remove(0));

		ArrayList<FishTarget> targetList = new ArrayList<FishTarget>();
		FishTarget target = null;
		// Consumes every remaining entry as targets, so the list must hold only this task's data.
		while (list.size() > 0) {
			int type = Integer.parseInt(list.remove(0));
			target = createTarget(type, context, list);
			targetList.add(target);
		}

		FishTarget[] targets = new FishTarget[targetList.size()];
		targetList.toArray(targets);

		for(int i =  0; i < targets.length; i++){
			targets[i].setTask(this);
		}
		_target = targets;
	}

	/**
	 * Each subclass's init removes exactly the fields that its save wrote. A type not listed here
	 * returns null.
	 */
	private static FishTarget createTarget(int type, GameContext context, ArrayList<String> list) {
		FishTarget target = null;
		switch (type) {
		case TaskAdapter.TARGET_FISH_CATCH:
			target = new CatchFishTarget(context);
			target.init(context, list);
			break;
		case TaskAdapter.TARGET_COINS_COST:
			target = new CoinUseTarget(context);
			target.init(context, list);
			break;
		case TaskAdapter.TARGET_TOOLS_USE:
			target = new ToolUseTarget(context);
			target.init(context, list);
			break;
		case TaskAdapter.TARGET_LASER_COUNT:
			target = new LaserUseTarget(context);
			target.init(context, list);
		}
		return target;
	}
	
	public boolean isCoins(){
		return _iscoins;
	}
	
	public int getCoins(){
		return _bonusCoins;
	}
	
	public int getShells(){
		return _bonusShells;
	}
	
	/**
	 * True only when every target is finished; with no targets it is true.
	 */
	public boolean isFinish(){
		int l = _target.length;
		int count = 0;
		for(int i = 0;i< l ;i++){
			if(_target[i].isFinished()){
				count ++;
			}
		}
		
		return count == l;
	}

	public void setDirty(boolean dirty){
		_dirty = dirty;
	}
	
	public boolean isDirty() {
		return _dirty;
	}

	
	
}
