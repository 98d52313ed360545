/*
 * Signer with a single stamp that every id shares, because the id argument is ignored.
 */
package com.melverio.game.listeners;

public class SimpleSinger implements ISigner {
	
	protected long _tstamps;

	protected int _tstampsid;
	
	public long getTimeStamp(int id){
		return _tstamps;
	}
	
	public void setTimeStamp(int id, long timeStamps){
		_tstamps = timeStamps;
	}
	
	public int getSingerID(){
		return _tstampsid;
	}
	

}
