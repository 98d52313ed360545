/*
 * Stores a long stamp per integer id and reports its own id.
 */
package com.melverio.game.listeners;

public interface ISigner {

	public long getTimeStamp(int id);
	
	public void setTimeStamp(int id, long timeStamps);
	
	public int getSingerID();

}
