/*
 * Tracks an upgrade level for the coin regeneration limit that is meant to stay between 0 and
 * MAX_LEVEL. Each level maps to a limit of 200 plus 25 per level and to a flat upgrade cost.
 */
package com.melverio.store;

public class CoinsLimit {
	
	public static final int MAX_LEVEL = 12;
	private int _limitLevel ;
	
	public int getLimit() {
		
		// Clamps the stored level down first, so level 12 or higher yields 200+25*12=300.
		if(_limitLevel >= MAX_LEVEL){
			_limitLevel = MAX_LEVEL;
		}
		
		return getLimit(_limitLevel);
	}
	
	public int getNextLimit() {
		int next = _limitLevel + 1;
		next = next < 0 ? 0 : next;
		next = next > MAX_LEVEL ? MAX_LEVEL : next;
		return getLimit(next);
	}
	
	public String getLevelUpDes()
	{
		return "Coin regeneration Limit";
	}
	
	/**
	 * Negative stored levels are reset to 0 first; at MAX_LEVEL the result is -1 instead of a
	 * cost.
	 */
	public int getCost () {
		if(_limitLevel < 0){
			_limitLevel = 0;
		}
		
		if(_limitLevel < MAX_LEVEL) {
			return getCost(_limitLevel);
		}
		else {
			return -1;
		}
	}
	
	public void levelUp() {
		int next = _limitLevel + 1;
		next = next < 0 ? 0 : next;
		_limitLevel = next > MAX_LEVEL ? MAX_LEVEL : next;
	}
	
	public boolean canLevelUp () {
		return _limitLevel < MAX_LEVEL;
	}
	
	public int getRawLimit() {
		return _limitLevel;
	}
	
	/**
	 * Stores the level unchecked; getLimit, getCost and levelUp clamp it later.
	 */
	public void setRawLimit(int limitLevel) {
		_limitLevel = limitLevel;
	}
	
	
	private int getCost(int level) {
		return 10;
	}
	
	private int getLimit(int level) {
		return 200 + (25 * level) ;
	}
	
	

}
