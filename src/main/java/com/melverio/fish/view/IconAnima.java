/*
 * An icon that travels along a LinePath until the path reports it is done, then passes through a
 * one-update STATE_BOMB before reaching STATE_NONE. Each update adds _speed × stride to the
 * inherited _moved distance and lets _line.move place the icon. The type picks what drawing shows:
 * an animated coin frame, the shell frame, or the tool frame chosen by _toolId. onRecycle rearms a
 * pooled instance. addParticle is a separate stride accumulator that callers can poll to emit
 * particles at a steady rate.
 */
package com.melverio.fish.view;

import com.melverio.fish.GameContext;
import com.melverio.fish.fishes.Movable;
import com.melverio.fish.path.LinePath;
import com.melverio.game.utils.ByteUtil;
import com.melverio.game.view.Frame;
import com.melverio.game.view.frames.Frames;
import com.melverio.interpolator.IntCounter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.khronos.opengles.GL10;

public class IconAnima extends Movable {

    public static final int STATE_NONE = -1;

    public static final int STATE_BOMB = 1;
    public static final int STATE_MOVING = 0;

    public static final int TYPE_COINS = 0;
    public static final int TYPE_SHELL = 1;
    public static final int TYPE_TOOL = 2;

    private int _state;
    public int _coinGains;
    public int _shells;

    private Frames _coins;
    private Frame[] _tools;
    private Frame _shell;

    private IntCounter _counter;
    private float _speed;

    public int _type;
    public LinePath _line;
    
    public int _toolId;

    public IconAnima(Frames coins, Frame[] tools, Frame shell, float speed, float sync) {
        _coins = coins;
        _tools = tools;
        _shell = shell;
        _speed = speed;
        // The counter walks frame indices 0 to coins.length()-1 and only advances for TYPE_COINS.
        _counter = new IntCounter(0, coins.length() - 1, 0.5f);
        _line = new LinePath();

        setSpeed(3f);
    }

    public boolean isFinish() {
        return _state == STATE_NONE;
    }
    
    @Override
    public void update(GameContext gameContext) {
        switch (_state) {
            case STATE_NONE:
                break;
            case STATE_MOVING: {
                float stride = gameContext.getStride();
                _moved += _speed * stride;
                boolean finish = _line.move(this);
                if (_type == TYPE_COINS)
                    _counter.update(stride);
                if (finish)
                    _state = STATE_BOMB;
            }
            break;
            // STATE_BOMB lasts exactly one update, so isFinish() turns true on the update after
            // the path ends.
            case STATE_BOMB:
                _state = STATE_NONE;
                break;
        }

    }

    private float _particle;
    private float _particleRate;
    
    public boolean addParticle(GameContext ctx){
        _particle += ctx.getStride();
        // Subtracting the rate keeps the remainder. With rate 3 and stride 1, every third call
        // returns true; with rate 0, every call returns true.
        if (_particle >= _particleRate) {
            _particle -= _particleRate;
            return true;
        }
        return false;
    }
    
    @Override
    public void drawing(GL10 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(_x, _y, 0);

        switch (_type) {
            case TYPE_COINS:
                _coins.drawing(_counter.getIntValue(), gl);
                
                break;
            case TYPE_SHELL:
                _shell.drawing(gl);
                break;
            case TYPE_TOOL:
                // _toolId must be a valid index into _tools; any other _type draws nothing.
                _tools[_toolId].drawing(gl);
                break;
        }
        
         
        gl.glPopMatrix();
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Clears the travelled distance and restarts movement so a reused icon starts its path
        // from the beginning.
        _moved = 0;
        _state = STATE_MOVING;
    }

    @Override
    public void save(OutputStream out) throws IOException {
        // Written after the parent's fields and read back in the same order by load.
        super.save(out);

        ByteUtil.writeInt(_state, out);
        ByteUtil.writeFloat(_counter.getValue(), out);
        _line.save(out);
    }

    @Override
    public void load(InputStream in) throws IOException {
        super.load(in);
        _state = ByteUtil.readInt(in);
        _counter.setValue(ByteUtil.readFloat(in));
        _line.load(in);
    }
    

    public void setParticleRate(float rate) {
        _particleRate = rate;
        _particle = 0f;
    }
    
    public int getType() {
        return _type;
    }
    
}
