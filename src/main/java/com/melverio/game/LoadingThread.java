/*
 * Runs a background loop that calls the executor's loadBitmap and then waits on the executor's
 * monitor. The wait lasts up to 10 seconds, or less if notifyNext wakes it. start replaces any
 * running thread, and stop clears the flag, wakes and interrupts it.
 */
package com.melverio.game;

/**
 * 
 * Loading Thread
 * 
 */
public class LoadingThread implements Runnable {

	/**
	 * Static, so stopping any instance ends every instance's loop at its next check.
	 */
	public static volatile boolean _keepRunning; // if thread loop keep running
	private TaskExtcuter _adapter;
	private Thread _thread;

	public LoadingThread(TaskExtcuter adapter) {
		_adapter = adapter;
	}

	public synchronized void start() {
		_keepRunning = true;
		if (_thread != null) {
			// The interrupt makes the old thread leave its wait and break out.
			_thread.interrupt();
		}
		_thread = new Thread(this);
		_thread.start();
	}

	public synchronized void stop() {
		_keepRunning = false;
		this.notifyNext();
		if (_thread != null) {
			_thread.interrupt();
			_thread = null;
		}
	}

	@Override
	public void run() {
		while (_keepRunning) {
			_adapter.loadBitmap();

			try {
				synchronized (_adapter) {
					// wait needs this monitor held, and notifyNext notifies the same object.
					_adapter.wait(10000);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				// stop() or a new start() ends this thread.
				break;
			}
		}
	}

	public void notifyNext() {
		synchronized (_adapter) {
			_adapter.notify();
		}
	}

	public static interface TaskExtcuter {

		public void loadBitmap();

	}

}
