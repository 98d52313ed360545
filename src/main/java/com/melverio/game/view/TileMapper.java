/*
 * Abstract base holding an optional int mapping table that subclasses can read, requiring
 * mapping(uvIndex, start, count).
 */
package com.melverio.game.view;

public abstract class TileMapper {

	protected int[] charsmapping = null;
	
	public TileMapper(){
	}
	
	public TileMapper(int[] mappings){
		this.charsmapping = mappings;
	}
	
	public abstract void mapping(int[] uvIndex, int start, int count); 
	
}
