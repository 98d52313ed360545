/*
 * Level countdown: start marks the start time, running recomputes the time left from the total,
 * and stop keeps the remaining time minus 50 ms as the new total.
 */
package com.melverio.fish;

public class GameLevel {
	
	private long totaletime = 0;
	private long startTime = 0;
	private long timeLeft = 0;

	public GameLevel(long totaletime) {
		this.totaletime = totaletime;
		this.timeLeft = totaletime;
	}
	public void running() {
		long now = System.currentTimeMillis();
		timeLeft =  totaletime - (now - startTime);
	}
	
	public long getTimeLeft() {
		return timeLeft;
	}
	
	public void stop() {
		totaletime = timeLeft - 50;
	}

	public void start() {
		startTime = System.currentTimeMillis();
		
	}

}
