/*
 * Drives a vertical slide of a gun sprite through a small state machine. hide() drops it from
 * offset 0 to -maxhidden under steady acceleration, show() raises it back, and update() advances
 * whichever motion is running by the context's stride each frame. Both motions integrate speed
 * with the trapezoid rule against the inherited _offsety. Each one snaps to its end offset and
 * switches state once it overshoots. Subclasses draw the gun and extend updateNormal; the base
 * drawing does nothing.
 */
package com.melverio.fish.view;

import com.melverio.fish.GameContext;
import com.melverio.game.model.ISprite;
import com.melverio.game.view.AbstractDrawable;

import javax.microedition.khronos.opengles.GL10;

public class AnimatedGun extends AbstractDrawable implements ISprite<GameContext> {

    public static final int STATUS_NORMAL = 0; // normal
    public static final int STATUS_HIDDEN = 1;// hidden
    public static final int STATUS_HIDDEN_FINISH = 2;// hidden finished
    public static final int STATUS_SHOW = 3;// show

    /**
     * Public state. STATUS_HIDDEN_FINISH has no case in update, so the gun stays parked at
     * -maxhidden until show() is called.
     */
    public int _state = STATUS_NORMAL;
    protected float _maxoffset;
    protected float _acc;
    protected float _initspeed;
    protected float _speed;

    /**
     * @param acc accelerate for hide
     * @param maxhidden the target displacement
     * @param initspeed initspped for show
     */
    public AnimatedGun( float acc, float maxhidden, float initspeed) {
        _acc = acc;
        _maxoffset = maxhidden;
        _initspeed = initspeed;
    }

    @Override
    public void update(GameContext gameContext) {
        switch (_state) {
            case STATUS_NORMAL:
                updateNormal(gameContext);
                break;
            case STATUS_HIDDEN:
                updateHidden(gameContext);
                break;
             case STATUS_SHOW:
                 updateShow(gameContext);
                 break;
        }
    }

    protected void updateNormal(GameContext gameContext) {

    }

    protected void updateShow(GameContext gameContext) {
        final float stride = gameContext.getStride();
        final float offset = _offsety;
        final float speed = _speed;

        // Speed changes by acc per stride unit, and averaging the old and new speed gives the
        // exact distance for constant acceleration.
        float newspeed = speed - _acc * stride;
        float dis = (speed + newspeed) * 0.5f * stride;

        float newoffset = offset + dis;

        _speed = newspeed;
        // Ends the rise when the speed has dropped to initspeed or the offset has reached 0,
        // whichever comes first, and clamps the offset to exactly 0.
        if ( _speed <= _initspeed || newoffset >= 0){
            newoffset = 0f;
            _state = STATUS_NORMAL;
        }
        _offsety = newoffset;
    }

    protected void updateHidden(GameContext gameContext) {
        final float stride = gameContext.getStride();
        final float offset = _offsety;
        final float speed = _speed;

        float newspeed = speed - _acc * stride;
        float dis = (speed + newspeed) * 0.5f * stride;

        float newoffset = offset + dis;

        _speed = newspeed;

        if (newoffset <= -_maxoffset) {
            // Primes _speed with the same launch value show() uses. For example, acc 1, maxhidden
            // 4 and initspeed 1 give FloatMathTmp.sqrt(9).
            _speed = FloatMathTmp.sqrt(_acc * 2f * _maxoffset + _initspeed * _initspeed);
            newoffset = -_maxoffset;
            _state = STATUS_HIDDEN_FINISH;
        }

        _offsety = newoffset;

    }

    @Override
    public void drawing(GL10 gl) {

    }

    /**
     * Same test as isShow(): true only while resting in STATUS_NORMAL.
     */
    public boolean avaiable(){
        return _state == STATUS_NORMAL;
    }

    public void hide() {
        _speed = -_initspeed;  // speed equals initspeed, direction is opposite;
        _offsety = 0f;
        _state = STATUS_HIDDEN;
    }

    public void show(){
        _offsety = -_maxoffset;
        _speed =  FloatMathTmp.sqrt(_acc * 2f * _maxoffset + _initspeed * _initspeed);
        _state = STATUS_SHOW;
    }

    public boolean isHidden() {
        return _state == STATUS_HIDDEN_FINISH;
    }

    public boolean isShow() {
        return _state == STATUS_NORMAL;
    }
}
