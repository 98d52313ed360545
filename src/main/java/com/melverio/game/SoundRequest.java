/*
 * One queued effect request: a sound index, an optional callback for the stream id, and the
 * useOpenSL flag.
 */
package com.melverio.game;

public class SoundRequest {
	public int _effectIndex = 0;
	public SoundManager.SoundCallback _callback = null;
	public boolean _native;
}
