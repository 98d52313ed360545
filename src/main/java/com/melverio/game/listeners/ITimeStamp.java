/*
 * Holds one long stamp and tests whether a time or signer no longer matches it.
 */
package com.melverio.game.listeners;

public interface ITimeStamp {

	public long getTimeStamp();
	
	public void setTimeStamp(long timestamp);
	
	public boolean isExpired(long time);

	public boolean isExpired(ISigner signer);

}
