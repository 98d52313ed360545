/*
 * Wraps a looping MediaPlayer over one asset file. If the name is null or opening fails, _player
 * stays null and every method skips it. play prepares and starts once per stop cycle, guarded by
 * backgroundPlaying, and release stops before freeing.
 */
package com.melverio.game;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MusicPlayer {

	protected MediaPlayer _player;
	protected Context context;
	protected boolean backgroundPlaying = false;

	public MusicPlayer(Context context, String name) {
		if (name != null) {
			try {
				AssetFileDescriptor afd = context.getAssets().openFd(name);
				_player = new MediaPlayer();
				_player.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getLength());
				_player.setLooping(true);
				_player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void setVolume(float left, float right) {
		if (_player != null) {
			_player.setVolume(left, right);
		}
	}

	public void stop() {
		if (_player != null) {
			try{
				// Exceptions from isPlaying or stop are swallowed, so stop always clears
				// backgroundPlaying.
				if (_player.isPlaying()) {
					_player.stop();
				}
			}catch (Exception e) {
			}
		}
		backgroundPlaying = false;
	}

	public void play() {
		if (backgroundPlaying) {
			return;
		}

		// Set before prepare, so after a failed prepare further play calls do nothing until stop.
		backgroundPlaying = true;
		if (_player != null) {
			try {
				// prepare runs on every play because a stopped MediaPlayer must be prepared before
				// start.
				_player.prepare();
				_player.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void release() {
		if (_player != null) {
			stop();
			_player.release();
		}
	}
}
