/*
 * Describes a transition between two FishScene instances. It draws both scenes, advances on each
 * update and reacts to screen size changes and restore.
 */
package com.melverio.fish.scene;

import com.melverio.fish.GameContext;

import javax.microedition.khronos.opengles.GL10;

public interface ISwitchAnimation {
	void onChange(float screenWidth, float screenHeight);

	void drawing(GL10 gl, FishScene from, FishScene to);

	boolean update(GameContext options, FishScene from, FishScene newScene);
	
	void restore();
}
