/*
 * A do-nothing target, used as Target.NULL, that always reports finished, ignores update and move,
 * and makes recycle a no-op.
 */
package com.melverio.fish.target;

import com.melverio.fish.fishes.Fish;

public class TargetNull extends Target {

    public TargetNull() {
        _type = TYPE_MOVEMENT;
    }

    @Override
    public boolean isFinish() {
        return true;
    }

    @Override
    public void move(Fish f, float deltaT) {
    }

    @Override
    public void recycle() {
    }

    @Override
    public void update(float deltaT) {
    }

}
