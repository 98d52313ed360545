/*
 * Measures game time since a start mark read from a TimerContext: time passed is game time minus
 * _start, and time left is _total minus that, negative once exceeded.
 */
package com.melverio.game.model;

public class Timer {

	private TimerContext _context;
	private long _total;
	private long _start = 0;

	public Timer(TimerContext context, long total) {
		this(context);
		this.setTotal(total);
	}

	public void recount() {
		_start = _context.getGameTime();
	}

	public Timer(TimerContext context) {
		this._context = context;
		_start = _context.getGameTime();
	}

	public long getTimePass() {
		return _context.getGameTime() - _start;
	}

	public long getTimeLeft() {
		return _total - getTimePass();
	}

	/**
	 * Moves _start back so getTimePass returns time now.
	 */
	public void setTimePass(long time) {
		_start = _context.getGameTime() - time;
	}

	public long getTotal() {
		return _total;
	}

	public void setTotal(long total) {
		this._total = total;
	}

	public void setTotalInSecond(int second) {
		this._total = second * 1000;
	}
}
