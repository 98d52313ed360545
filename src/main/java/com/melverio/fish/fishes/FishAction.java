/*
 * Animation sequence of frames in which each frame carries its own movement speed. Prefix sums of
 * those speeds let mapMovement turn a fractional frame time into the distance covered so far,
 * while isFinish and drawFrame work on the same frame count and index.
 */
package com.melverio.fish.fishes;

import com.melverio.fish.view.FloatMathTmp;
import com.melverio.game.view.Frame;

import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

public class FishAction {

    private int _length;

    protected Frame[] _frame;
    private float[] _speeds;
    /**
     * _addedspeed[i] is the total movement before frame i, and _total is the movement of the whole
     * sequence.
     */
    private float[] _addedspeed;

    private float _total;

    /**
     * Leaves every field unset; subclasses must call init.
     */
    protected FishAction() {

    }

    public FishAction(ArrayList<Frame> frames) {
        _frame = new Frame[frames.size()];
        frames.toArray(_frame);
        float[] speed = new float[frames.size()];
        Arrays.fill(speed, 1);
        init(_frame, speed);
    }

    public FishAction(ArrayList<Frame> frames, float[] speed) {
        _frame = new Frame[frames.size()];
        frames.toArray(_frame);
        init(_frame, speed);
    }

    /**
     * speed must have at least as many entries as there are frames. For example, speeds {1,2,1}
     * give prefix sums {0,1,3} and a total of 4.
     */
    protected void init(Frame[] frames, float[] speed) {
        this._frame = frames;
        this._length = _frame.length;
        _speeds = speed;
        _addedspeed = new float[_length];
        float len = 0;
        for (int i = 0; i < _length; i++) {
            _addedspeed[i] = len;
            len += _speeds[i];
        }
        _total = len;
    }


    /**
     * The frame count comes from frames but the prefix sums come from speeds, so mapMovement needs
     * speeds at least as long as frames.
     */
    public FishAction(FishAction a, int format, int fishframeid, ArrayList<Frame> frames, float[] speeds) {
        _length = frames.size();
        _frame = new Frame[_length];
        frames.toArray(_frame);

        this._speeds = speeds;
        _addedspeed = new float[speeds.length];

        float len = 0;
        for (int i = 0; i < speeds.length; i++) {
            _addedspeed[i] = len;
            len += _speeds[i];
        }
        _total = len;

    }

    /**
     * f is a frame time as fed to mapMovement; the sequence is finished once it reaches the frame
     * count.
     */
    public boolean isFinish(float f) {
        return f >= _length;
    }

    public void drawFrame(int i , GL10 gl) {
        _frame[i].drawing(gl);
    }

    /**
     * The whole part picks the frame and the fraction interpolates within it; for example, with
     * speeds {1,2,1}, 1.5 gives 1 + 0.5*2 = 2. Times at or past the last frame return the total.
     */
    public float mapMovement(float movetime) {
        int integer = (int) FloatMathTmp.floor(movetime);
        if (integer  < _length){
            return _addedspeed[integer] + (movetime - integer)  * _speeds[integer];
        }
        return _total;
    }

    public int length() {
       return _length;
    }

    public float getTotal() {
        return _total;
    }

}
