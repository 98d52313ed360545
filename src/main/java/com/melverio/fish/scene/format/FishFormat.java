/*
 * Holds one fish formation as relative positions and spawns those fish one by one as the formation
 * scrolls onto the screen. Builders call init, then add fish with addFish, directly or through
 * subclass helpers that move the _positionx/_positiony cursor. At run time, move advances _screenx
 * and shouldAdd tests the next index. genFish then creates that fish at the border and bumps
 * _pointer, and isFinished reports when every added fish has been spawned.
 */
package com.melverio.fish.scene.format;

import com.melverio.fish.fishes.Fish;
import com.melverio.fish.fishes.FishConfig;
import com.melverio.fish.fishes.FishFactory;

public class FishFormat {
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 2;
    // direction
    public int _direction;
    // base info
    public float _x;
    public float _y;

    // add info
    public int _pointer;
    public int _screenx;

    // elements
    public int _capacity;
    /**
     * Interleaved x,y pairs: fish i uses indices 2i and 2i+1.
     */
    public float[] _positions;
    public float[] _marginleft;
    public int[] _fishid;

    public float _positionx;
    public float _positiony;
    public int _count;
    public float _speed;

    public void enlarge(int size) {
        float[] posi = new float[(_capacity + size) * 2];
        System.arraycopy(_positions, 0, posi, 0, _capacity * 2);
        _positions = posi;

        int[] fishids = new int[_capacity + size];
        System.arraycopy(_fishid, 0, fishids, 0, _capacity);
        _fishid = fishids;

        float[] margin = new float[_capacity + size];
        System.arraycopy(_marginleft, 0, margin, 0, _capacity);
        _marginleft = margin;

        _capacity += size;
    }

    public void setAddPosition(float x, float y) {
        _positionx = x;
        _positiony = y;
    }

    public void savety(int fishid, FishFactory fishFactory) {
        FishConfig config = fishFactory.getConfig(fishid);
        setAddPosition(config.getMargin(0), 0);
    }

    public void init(int cnt) {
        _fishid = new int[cnt];
        _positions = new float[cnt << 1];
        _marginleft = new float[cnt];
        _capacity = cnt;
        _count = 0;
    }

    public void setPosition(float x, float y) {
        _x = x;
        _y = y;
    }

    public void addFish(float posi_x, float posi_y, int fish, float marginleft) {
        // Grows by eight slots when full, keeping the existing entries, so more fish can be added
        // than init reserved.
        if (_count == _capacity) {
            enlarge(8);
        }
        _fishid[_count] = fish;
        _positions[_count << 1] = posi_x;
        _positions[(_count << 1) + 1] = posi_y;
        _marginleft[_count] = marginleft;
        _count++;
    }

    public void move(float value) {
        _screenx += value;
    }

    public boolean shouldAdd(int id) {
        // Fish id is due once its x minus its left margin, plus the format offset _x, drops below
        // the distance scrolled.
        return _positions[id << 1] - _marginleft[id] + _x < _screenx;
    }

    public Fish genFish(FishFactory factory, int id, float screenborder, boolean fromLeft) {
        Fish fish = factory.createFish(_fishid[id]);
        if (fromLeft) {
            // Puts the fish outside the border by the distance not yet scrolled. With _x 0, x 50,
            // margin 20 and _screenx 31, it appears 19 left of the border; the right-hand case
            // adds that distance instead.
            fish.setPosition(
                    screenborder - (_x + _positions[id << 1] - _screenx), _y
                            + _positions[(id << 1) + 1]);
        } else {
            fish.setPosition(
                    screenborder + (_x + _positions[id << 1] - _screenx), _y
                            + _positions[(id << 1) + 1]);
        }
        // _pointer counts spawned fish; FishMatrix passes ids in order starting from it.
        _pointer++;
        return fish;
    }

    public boolean isFinished() {
        return _pointer == _count;
    }
}
