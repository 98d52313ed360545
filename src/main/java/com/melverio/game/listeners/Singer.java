/*
 * Signer keeping one stamp per id in an array, four slots by default; an id outside the array
 * throws ArrayIndexOutOfBoundsException.
 */
package com.melverio.game.listeners;

public class Singer implements ISigner {
	
	protected long[] _tstamps;

	protected int _tstampsid;
	
	public Singer(int count){
		_tstamps = new long[count];
	}
	
	public Singer(){
		_tstamps = new long[4];
	}
	
	public long getTimeStamp(int id){
		return _tstamps[id];
	}
	
	public void setTimeStamp(int id, long timeStamps){
		_tstamps[id] = timeStamps;
	}
	
	public int getSingerID(){
		return _tstampsid;
	}
	

}
