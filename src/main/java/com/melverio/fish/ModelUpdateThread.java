/*
 * Runnable whose run method does nothing.
 */
package com.melverio.fish;

public class ModelUpdateThread implements Runnable {

	@Override
	public void run() {
	}

}
