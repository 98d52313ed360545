/*
 * Turns a fish toward a heading. reset stores the final heading in _target and the angle still to
 * turn as a positive _offset. Each update shrinks _offset by _speed times deltaT until it reaches
 * zero and _finish is set. move applies update and writes the current heading, getTarget(), into
 * the fish's _degree.
 */
package com.melverio.fish.target;

import com.melverio.fish.fishes.Fish;
import com.melverio.game.utils.MathUtil;

public class CircleTarget extends Target {
    public boolean _ccw;

    public float _speed;

    /**
     * Returns the opposite of _ccw.
     */
    public boolean getDirection() {
        return !_ccw;
    }

    public void reset(float current, float offset, float speed) {
        super._finish = false;
        _speed = speed;

        // For example, current 170 with offset 30 gives 200, which wraps to -160.
        _target = (current + offset);
        // wrap into [-180, 180)
        _target = ((_target + 180) % 360 + 360) % 360 - 180;

        // The sign of the offset picks the direction, and _offset is stored positive. An offset of
        // zero gives _ccw false and _offset 0.
        if (offset > 0) {
            _ccw = true;
            _offset = offset;
        } else {
            _ccw = false;
            _offset = -offset;
        }
    }

    @Override
    public void update(float deltaT) {
        if (_finish) {
            return;
        }

        float offset = _offset;

        offset -= _speed * deltaT;
        // Clamped to zero so that getTarget() ends exactly on _target.
        if (offset <= 0) {
            _finish = true;
            _offset = 0;
        } else {
            _offset = offset;
        }

    }

    @Override
    public void move(Fish f, float deltaT) {
        update(deltaT);
        f._degree = MathUtil.getHalveDegree(getTarget());
    }

    public void set(CircleTarget target) {
        super.set(target);
        this._ccw = target._ccw;
        this._speed = target._speed;
    }

    protected float getTarget() {
        // At reset this equals the starting heading, such as -160 - 30 = -190, which is 170 modulo
        // 360. As _offset shrinks, the heading moves toward _target.
        return _target + (_ccw ? -_offset : _offset);
    }

    protected float getTargetR() {
        return (float) Math.toRadians(getTarget());
    }
}
