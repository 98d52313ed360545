/*
 * Describes how a scene drives fish movement: per-frame moves, scare and group-alignment checks,
 * an ability value and a removal hook.
 */
package com.melverio.fish.scene;

import com.melverio.fish.GameContext;
import com.melverio.fish.fishes.Fish;

public interface IMoveAdapter {

	void move(Fish fish, GameContext options);

	void onRemove();

	boolean canScare(Fish fish);

	boolean alineGroup(Fish fish);

	int getAbility();

}
