/*
 * Floats a coin amount upward and then fades it out. init() places and sets the number and starts
 * the MOVING state. update() raises it by SPEED per stride unit until it has climbed past
 * MAX_MOVE, then keeps raising it while alpha falls by ALPHA_SPEED to zero. After that, drawing
 * stops and isFinish() turns true. save and load write and read the same six values in the same
 * order, so an in-flight number can be restored.
 */
package com.melverio.fish.view;

import com.melverio.fish.GameContext;
import com.melverio.fish.R;
import com.melverio.fish.archive.ISerializable;
import com.melverio.game.model.DrawableSprite;
import com.melverio.game.utils.ByteUtil;
import com.melverio.game.view.frames.NumberFrames;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.khronos.opengles.GL10;

public class CoinsNumber implements DrawableSprite<GameContext>, ISerializable {

    private static final int STATE_NONE = 2;
    private static final int STATE_FADING = 1;
    private static final int STATE_MOVING = 0;

    private static final float SPEED = 2.2f;

    private static final float ALPHA_SPEED = 0.07f;

    private static final float MAX_MOVE = 15f;
    private static final int PREFIX = 10;

    private float _offsety;
    /**
     * Starts at 0, which is STATE_MOVING; only init() moves it back out of STATE_NONE.
     */
    private int _state;
    private NumberFrames _numbers;

    public CoinsNumber(GameContext ctx) {
        _numbers = new NumberFrames(ctx.getTexture(R.drawable.coins_y),0,15);
        _numbers.setPrefix(PREFIX);
        _numbers.setAline(-0.5f,-0.5f);
        _numbers.setScale(1.3f);
    }

    @Override
    public void update(GameContext gameContext) {
        switch (_state){
            case STATE_MOVING:{
                // At stride 1 the number moves 2.2 per frame, so _offsety passes 15 on the seventh
                // frame (15.4) and fading begins.
                float move = gameContext.getStride() * SPEED;
                _offsety += move;
                if(_offsety > MAX_MOVE){
                    _state = STATE_FADING;
                }
                // _offsety only measures the climb for the MAX_MOVE test; the visible position is
                // _numbers._y.
                _numbers._y += move;
            }
            break;
            case STATE_FADING:{
                // Starting from alpha 1 at stride 1, alpha reaches 0 on the 15th update, since
                // 1/0.07 ≈ 14.3.
                float newa = _numbers._alpha - gameContext.getStride() * ALPHA_SPEED;
                if(newa <= 0){
                    _state = STATE_NONE;
                    newa = 0;
                }
                _numbers._y += gameContext.getStride() * SPEED;
                _numbers._alpha = newa;
            }
            break;
            case STATE_NONE:
                break;
        }


    }

    @Override
    public void drawing(GL10 gl) {
        if(_state != STATE_NONE){
            _numbers.drawing(gl);
        }
    }

    public void init(final float x, final float y, int number) {
        _numbers._alpha = 1;
        _numbers.setNumber(number);
        _numbers.setPosition(x,y);

        _offsety = 0;
        _state = STATE_MOVING;
    }

    public boolean isFinish() {
        return _state == STATE_NONE;
    }

    @Override
    public void load(InputStream in) throws IOException {
        // Field order here must match save exactly: int state, four floats, then int number.
        _state = ByteUtil.readInt(in);
        _offsety = ByteUtil.readFloat(in);
        _numbers._x = ByteUtil.readFloat(in);
        _numbers._y = ByteUtil.readFloat(in);
        _numbers._alpha = ByteUtil.readFloat(in);
        _numbers._number = ByteUtil.readInt(in);
    }

    @Override
    public void save(OutputStream out) throws IOException {
        ByteUtil.writeInt(_state,out);
        ByteUtil.writeFloat(_offsety, out);
        ByteUtil.writeFloat(_numbers._x,out);
        ByteUtil.writeFloat(_numbers._y,out);
        ByteUtil.writeFloat(_numbers._alpha,out);
        ByteUtil.writeInt(_numbers._number,out);

    }
}
