/*
 * Makes a fish swing back and forth. Each time the inherited turn finishes, update reverses
 * direction and starts a new sweep of left + right plus a random jitter scaled by _err. Positive
 * counts are decremented on each reversal. The target ends when the _nextBev time runs out or
 * _count reaches 0.
 */
package com.melverio.fish.target;

import com.melverio.game.utils.RandomUtil;

public class RepeatCircle extends CircleTarget {
    /**
     * A value of -1 means no count limit, since isFinish only tests for 0 and update only
     * decrements positive values.
     */
    private int _count=-1;

    private float _left;

    private float _right;

    private float _err;

    private float _nextBev;

    @Override
    public boolean isFinish() {
        // The base _finish flag is not consulted; update clears it again as soon as a sweep ends.
        return _nextBev <= 0 || _count == 0;
    }

    @Override
    public void onObtain() {
        super.onObtain();
        _count = -1;
    }

    public void reset(float target, float left, float right, float err, float speed, boolean ccw) {
        _left = left;
        _right = right;
        _err = err;

        _speed = speed;

        super._finish = false;

        _count = -1;

        // Either branch makes the first heading equal to target. For example, ccw with target 0
        // and left 30 gives _target -30 and _offset 30 with _ccw false, so the heading starts at 0
        // and turns toward -30.
        if (ccw) {
            _target = target - left;
            _ccw = false;
            _offset = left;
        } else {
            _target = target + right;
            _ccw = true;
            _offset = right;
        }
    }

    public void reset(float target, float left, float right, float err, float speed, boolean ccw,
            int count) {
        reset(target, left, right, err, speed, ccw);
        _count = count;
    }

    @Override
    public void update(float deltaT) {
        super.update(deltaT);

        if (_finish) {
            // The sweep length is left + right plus _err times randomRange(-0.5, 0.5). For
            // example, err 10, left 30 and right 30 give 55 to 65 when the factor stays within
            // that range.
            float off = _err;
            float rand = RandomUtil.randomRange(-0.5f, 0.5f);
            off *= rand;
            off += _left + _right;

            _offset = off;

            // Moving _target by off in the current direction, then flipping _ccw, makes the new
            // sweep begin at the heading where the last one stopped.
            if (_ccw) {
                _target -= off;
            } else {
                _target += off;
            }
            _ccw = !_ccw;
            _finish = false;
            if(_count > 0){
                _count--;
            }
        }

        
        // Runs on every update, whether or not a sweep ended.
        _nextBev -= deltaT;
    }

    public void set(RepeatCircle target) {
        super.set(target);

        this._count = target._count;
        this._err = target._err;
        this._left = target._left;
        this._nextBev = target._nextBev;
        this._right = target._right;

    }

    /**
     * Stores l / 50, which is later reduced by deltaT; for example, 1000 gives 20.
     */
    public void setLasting(long l) {
        _nextBev = l / 50.0f;
    }

}
