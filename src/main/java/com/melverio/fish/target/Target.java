/*
 * Pooled base for a fish's movement goal. It holds the shared fields _target, _offset, _finish and
 * _count, and a _type tag that is one of four constants. Subclasses supply update and move, and
 * set copies state between instances. NULL is one shared TargetNull that always reports finished.
 */
package com.melverio.fish.target;

import com.melverio.fish.fishes.Fish;

import org.anddev.andengine.util.pool.PoolItem;

public abstract class Target extends PoolItem {
    public static final int TYPE_MOVEMENT = 0;
    public static final int TYPE_SCARE = 1;
    public static final int TYPE_TOOLS = 2;
    public static final int TYPE_SCENE = 3;

    /**
     * One instance is shared by all users; its recycle does nothing.
     */
    public static final Target NULL = new TargetNull();

    public float _count;
    /**
     * A new target starts finished, and onObtain clears the flag when the pool hands it out.
     */
    public boolean _finish = true;
    public float _offset;
    public float _target;
    public int _type = TYPE_MOVEMENT;

    public boolean isFinish() {
        return _finish;
    }

    public boolean getDirection() {
        return false;
    }

    /**
     * Copies the base state but not _type.
     */
    public void set(Target t) {
        _count = t._count;
        _finish = t._finish;
        _offset = t._offset;
        _target = t._target;
    }

    @Override
    public void onObtain() {
        // Resets what a reused item could carry over: the type goes back to movement and the
        // target is marked unfinished.
        _type = TYPE_MOVEMENT;
        _finish = false;
    }

    public abstract void update(float deltaT);

    public abstract void move(Fish f, float deltaT);

    public int getType() {
        return _type;
    }

    public void setType(int type) {
        _type = type;
    }

    public void typeScare() {
        _type = TYPE_SCARE;
    }

    public void typeMovement() {
        _type = TYPE_MOVEMENT;
    }

    public void typeScene() {
        _type = TYPE_SCENE;
    }

    public void typeTools() {
        _type = TYPE_TOOLS;
    }

    public boolean isScareType() {

        return _type == TYPE_SCARE;
    }

}
