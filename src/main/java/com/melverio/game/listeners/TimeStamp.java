package com.melverio.game.listeners;

public class TimeStamp implements ITimeStamp {
	
	protected long _timestamp;
	protected int _tstampKey;
	
	public TimeStamp(){
		resign();
	}
	
	public long getTimeStamp(){
		return _timestamp;
	}
	
	public boolean isExpired(long time){
		return time != _timestamp;
	}
	
	public void resign(){
		// A change within the same millisecond as the last one still gets a new stamp, or a
		// signer that read the last one would miss it.
		long now = System.currentTimeMillis();
		setTimeStemp(now > _timestamp ? now : _timestamp + 1);
	}
	
	public void setTimeStemp(long timestamps){
		_timestamp = timestamps;
	}
	
	public void setTimeStamp(long timestamp){
		_timestamp = timestamp;
	}
	
	/**
	 * Reports a change once per signer: on a mismatch it copies the stamp into the signer, so
	 * later calls return false until the stamp changes.
	 */
	public boolean isExpired(ISigner signer){
		long singerTStamps = signer.getTimeStamp(_tstampKey);
		if(singerTStamps != _timestamp){
			signer.setTimeStamp(_tstampKey, _timestamp);
			return true;
		}
		return false;
	}
	
	
}
