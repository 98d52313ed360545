/*
 * A shot net that flies along a straight path, expands in place, holds as an active catch circle,
 * then fades out. update() advances FLY → ENLARGE → FINAL → DISAPPER → NONE by the frame stride,
 * and drawing() renders either the bullet or the scaled net for the current state. Only FINAL
 * counts as active, and the collision circle is placed as ENLARGE completes. A gun's setup() gives
 * size, bullet type, speed and power, setupPath() gives the route, and onObtain() resets per-shot
 * state. save/load persist cost, hold time, state and path in the same order.
 */
package com.melverio.fish.view;

import com.melverio.fish.GameContext;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.fishes.Movable;
import com.melverio.fish.layer.NetEffects;
import com.melverio.fish.path.LinePath;
import com.melverio.game.model.DrawableSprite;
import com.melverio.game.utils.ByteUtil;
import com.melverio.game2d.collision.narrowphase.Gjk;
import com.melverio.game2d.geometry.Circle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.khronos.opengles.GL10;

public class Net extends Movable implements DrawableSprite<GameContext> {

    public static final float ENLARGE_GAP = 20f;

    public static final float HOLDEON_TIME = 12f;

    public static final int STATE_FLY = 0;

    public static final int STATE_ENLARGE = 1;

    public static final int STATE_FINAL = 2;

    public static final int STATE_DISAPPER = 3;

    public static final int STATE_NONE = 4;

    /**
     * The net's scale at each enlarge step: it overshoots to 1.2 and settles on the last entry,
     * 1.0, which stays in use through FINAL and DISAPPER.
     */
    private static final float[] ENLARGE_SERIES = new float[] { 0.3f, 0.55f, 0.8f, 1.05f, 1.2f, 0.9f,
            1.0f };

    /**
     * This is 6, the last valid index, so floor(_enlargeF) never runs past the series.
     */
    private static final float ENLARGE_MAX = ENLARGE_SERIES.length - 1f;

    public float _holdon;

    public float _disspeed;

    public int _state = STATE_FLY;

    private Circle _circle;

    private NetDrawable _netdrawable;

    private LinePath _lp;

    public int _netcost;

    // < 3 small
    // < 5 normal
    // otherwise golden
    public int _bullet;

    public float _netwidth;

    public float _netradius;

    private float _enlargeF;

    private int _enlargeI;

    protected NetEffects _effects;

    private float _power;

    public Net(GameContext context, NetDrawable drawable, NetEffects effects) {
        _circle = new Circle();
        _netdrawable = drawable;
        _lp = new LinePath();
        _effects = effects;
    }

    public Circle getShapeForTouchTest() {
        return _circle;
    }

    public boolean isActive() {
        return _state == STATE_FINAL;
    }

    /**
     * True from FINAL onward while alpha is above 0.5; in NONE alpha is 0, so in practice this
     * means FINAL or the early part of the fade.
     */
    public boolean isAwesome() {
        boolean isFinal = _state >= STATE_FINAL;
        return isFinal && _alpha > 0.5f;
    }

    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
    }

    public void makeDisappear() {
        _state = STATE_DISAPPER;
    }

    /**
     * _bullet, _netwidth, _netradius, speed and _disspeed are not reset here; they keep the values
     * from setup() or direct assignment.
     */
    @Override
    public void onObtain() {
        _alpha = 1f;
        _state = STATE_FLY;
        _moved = 0.0f;
        _holdon = HOLDEON_TIME;
        _enlargeI = 0;
        _enlargeF = 0;
        _netcost = 0;
    }

    @Override
    public void update(GameContext context) {

        float stride = context.getStride();
        switch (_state) {
            case STATE_FLY:
                _moved += getSpeed() * stride;
                // _moved grows by speed × stride; once _lp.move(this) returns true, the net begins
                // expanding and its effect is added exactly once.
                if (_lp.move(this)) {
                    // change to enlarge state
                    _state = STATE_ENLARGE;
                    _enlargeI = 0;
                    _enlargeF = 0;
                    _effects.addNetEff(this, _bullet);
                }
                return;

            case STATE_ENLARGE:
                // Advances one series entry per stride unit. At stride 1, _enlargeF climbs 1..6
                // and only exceeds 6 on the seventh update, when it is clamped and the state
                // becomes FINAL.
                float enlargef = _enlargeF + context.getStride();
                if (enlargef > ENLARGE_MAX) {
                    enlargef = ENLARGE_MAX;
                    // The circle is rebuilt at the net's final centre with radius half the net
                    // width, so hit tests use where the net stopped.
                    _circle.identity();
                    _circle.translate(_x, _y);
                    _circle.setRadius(_netradius);
                    _state = STATE_FINAL;
                }
                _enlargeF = enlargef;
                _enlargeI = (int) FloatMathTmp.floor(_enlargeF);
                return;

            case STATE_FINAL:
                // Stays active for HOLDEON_TIME (12) stride units, then starts fading.
                _holdon -= stride;
                if (_holdon <= 0) {
                    _state = STATE_DISAPPER;
                }
                return;

            case STATE_DISAPPER:

                // The fade rate comes from the public _disspeed; at 0, alpha never drops and the
                // net never reaches NONE.
                float alpha = _alpha - stride * _disspeed;
                if (alpha < 0) {
                    _state = STATE_NONE;
                    alpha = 0;
                }
                _alpha = alpha;
        }
    }

    @Override
    public void drawing(GL10 gl) {

        switch (_state) {
            case STATE_FLY:

                gl.glPushMatrix();
                gl.glTranslatef(_x, _y, 0);
                gl.glRotatef(_degree - 90f, 0, 0, 1);
                _netdrawable.drawBullet(gl, _bullet);
                gl.glPopMatrix();
                return;

            case STATE_ENLARGE:

                gl.glPushMatrix();
                gl.glTranslatef(_x, _y, 0);
                gl.glRotatef(_degree, 0, 0, 1);
                // Every state after FLY draws the net at netwidth times the current series scale
                // instead of the bullet.
                _netdrawable.drawNet(gl, _bullet, _netwidth, ENLARGE_SERIES[_enlargeI]);
                gl.glPopMatrix();
                return;

            case STATE_FINAL:
                gl.glPushMatrix();
                gl.glTranslatef(_x, _y, 0);
                gl.glRotatef(_degree, 0, 0, 1);
                _netdrawable.drawNet(gl, _bullet, _netwidth, ENLARGE_SERIES[_enlargeI]);
                gl.glPopMatrix();
                return;

            case STATE_DISAPPER:

                gl.glPushMatrix();
                gl.glTranslatef(_x, _y, 0);
                gl.glRotatef(_degree, 0, 0, 1);
                // use alpha
                gl.glColor4f(_alpha, _alpha, _alpha, _alpha);
                _netdrawable.drawNet(gl, _bullet, _netwidth, ENLARGE_SERIES[_enlargeI]);
                gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                gl.glPopMatrix();
                return;

        }

    }

    public boolean isFinished() {
        return _state == STATE_NONE;

    }

    /**
     * The bounds form a square around the centre, using _netradius.
     */
    public float getRight() {
        return _x + _netradius;
    }

    public float getLeft() {
        return _x - _netradius;
    }

    public float getTop() {
        return _y + _netradius;
    }

    public float getBottom() {
        return _y - _netradius;
    }

    public void setupPath(float x1, float y1, float x2, float y2) {
        // This sets _moved to 15 while onObtain() sets it to 0, so calling setupPath after
        // onObtain keeps the 15.
        _moved = 15f;
        _lp.init(x1, y1, x2, y2);
        _lp.moveToBegin(this);
    }

    public void setup(float netwidth, int bullet, float speed, float power) {
        _netwidth = netwidth;
        // The radius is half the width: width 100 gives radius 50, used by the bounds and the
        // collision circle.
        _netradius = netwidth * 0.5f;
        _bullet = bullet;
        setSpeed(speed);
        _power = power;
    }

    public float getRadius() {
        return _netradius;
    }

    // =============================save================================

    @Override
    public void save(OutputStream os) throws IOException {
        // The fields after super's must be read back by load() in exactly this order: cost, hold
        // time, state, path.
        super.save(os);
        ByteUtil.writeInt(_netcost, os);
        ByteUtil.writeFloat(_holdon, os);
        ByteUtil.writeInt(_state, os);
        _lp.save(os);
    }

    @Override
    public void load(InputStream is) throws IOException {
        super.load(is);
        _netcost = ByteUtil.readInt(is);
        _holdon = ByteUtil.readFloat(is);
        _state = ByteUtil.readInt(is);
        _lp.load(is);
    }

    public float getPower() {
        return _power;
    }

    public boolean detectTouch(Gjk gjk, Fish fish) {
        // The net's circle only holds the net's position after entering FINAL; earlier it keeps
        // whatever it held before.
        return gjk.detect(fish.getShape(), getShapeForTouchTest());
    }

}
