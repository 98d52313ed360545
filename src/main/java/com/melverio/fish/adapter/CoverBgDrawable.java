/*
 * Animates a cover background: three layered images cross-fade in an endless cycle while an anchor
 * moves along a LinePath. The anchor first accelerates, then creeps over its last stretch while a
 * row of dust frames advances, with bubble animations drawn around it. update drives both the fade
 * and the anchor by the frame stride. drawComponent draws the layers for the current fade phase,
 * then the anchor, the current dust frame and, while the anchor moves, the bubbles. restore puts
 * the anchor back at the path's beginning, and isFinish turns true once the anchor is at the end
 * and the dust has reached its last frame.
 */
package com.melverio.fish.adapter;

import com.melverio.fish.GameContext;
import com.melverio.fish.SoundAdapter;
import com.melverio.fish.path.LinePath;
import com.melverio.fish.scene.BackgroundDrawable;
import com.melverio.fish.view.FloatMathTmp;
import com.melverio.game.model.LayoutUtil;
import com.melverio.game.view.Frame;
import com.melverio.game.view.PartialFrame;
import com.melverio.game.view.frames.CountedFrames;

import javax.microedition.khronos.opengles.GL10;

public class CoverBgDrawable extends BackgroundDrawable {

    /**
     * Fade phases: layer 1 fades in over the base, then layer 2 fades in over both, then layer 2
     * fades out again before the cycle repeats.
     */
    private static final int ALPHA_1_INC = 0;
    private static final int ALPHA_2_INC = 1;
    private static final int ALPHA_2_DEC = 2;

    private int _action;

    private Frame _anchor;
    private LinePath _path;

    private Frame[] _dust;
    private Object[] _bubbles;

    /**
     * _dustIndex is the dust frame being drawn; drawComponent moves it one step per draw toward
     * _targetIndex, which updateAnchor sets.
     */
    private int _dustIndex;
    private int _targetIndex;
    /**
     * Distance along the path so far, and the final stretch of 8 units covered at a fixed speed.
     */
    private float _length;
    private float _deslength;
    private float _initspeed;
    private float _speed;
    private float _acc;
    private float _maxspeed;

    private static final int STAT_PREPARE = 0;
    private static final int STAT_ACC = 1;
    private static final int STAT_DACC = 2;
    private static final int STAT_STOP = 3;
    private int _accstat = STAT_PREPARE;

    private static final float[] POSITIONS = new float[] { 183, 76, 78, 3, 20,
            155, 167, 197, 131, 324 };
    private static final int ANCHOR_OFFSET_X = -82;


    public CoverBgDrawable(GameContext context) {
        super(context);

        PartialFrame back = new PartialFrame(
                context.getTexture(122));
        PartialFrame back1 = new PartialFrame(
                context.getTexture(123));
        PartialFrame back2 = new PartialFrame(
                context.getTexture(124));
        LayoutUtil.aline(back1, 0, 1, back, 0, 1);
        LayoutUtil.aline(back2, 0, 1, back, 0, 1);
        createBubbles(context);
        _anchor = context.createFrame(2);
        _dust = context.createFrameArray(174, 5);
        for (int i = 0; i < _dust.length; i++) {
            _dust[i].aline(0, 1, 275, 207);
        }
        // The constructor places the anchor at 394, 58; restore moves it to the path's beginning.
        _anchor.setOffset(ANCHOR_OFFSET_X, 0);
        _anchor.setPosition(394, 58);
        _path = new LinePath(446, 480, 394, 58);
        _bgArray = new PartialFrame[] { back, back1, back2 };
        _action = ALPHA_1_INC;
        _bgIndex = 0;
        _fgIndex = 1;
        _width = 800;
        _height = 480;
        // At 0.06 alpha per stride, one full fade takes about 17 strides of 1.
        _alphaspeed = 0.06f;
        _deslength = 8f;
        // The anchor starts at 1.3 and gains 0.8 per stride while accelerating; the last stretch
        // uses a fixed 0.6 per stride.
        _initspeed = 1.3f;
        _acc = 0.8f;
        _maxspeed = 0.6f;
        startChange();
    }

    private void createBubbles(GameContext context) {
        // Ten values halved by the shift give five bubble groups.
        int count = POSITIONS.length >> 1;

        _bubbles = new Object[count];
        // POSITIONS holds x, y pairs, one pair per bubble group
        for (int i = 0, j = 0; i < count; i++) {
            // Each group plays its 12 frames once from construction; restore raises the cycle
            // count to 10.
            CountedFrames frames = new CountedFrames(context
                    .createFrameArray(414, 12), 0.75f);
            frames.aline(-0.5f, 0);
            frames.getCounter().setSpeed(0.5f);
            frames.setCycle(1);
            frames.setPosition(POSITIONS[j++], POSITIONS[j++]);
            frames._degree = -5f;

            _bubbles[i] = frames;
        }
    }

    @Override
    public void restore() {
        super.restore();
        // Resets the anchor run: start of the path, zero distance, initial speed, PREPARE state
        // and the dust back at frame 0.
        float[] points = _path.getBegin();
        _anchor.setPosition(points[0], points[1]);
        _length = 0;
        _accstat = STAT_PREPARE;
        _speed = _initspeed;
        _targetIndex = 0;
        _dustIndex = 0;
        setBubblesCycle();
    }

    private void setBubblesCycle() {
        for (int i = 0; i < _bubbles.length; i++) {
            ((CountedFrames) _bubbles[i])
                    .setCycle(10);
        }
    }

    private void updateBubbles(GameContext context) {
        for (int i = 0; i < _bubbles.length; i++) {
            ((CountedFrames) _bubbles[i]).update(context);
        }
    }

    private void drawBubbles(GL10 gl) {
        for (int i = 0; i < _bubbles.length; i++) {
            ((CountedFrames) _bubbles[i]).drawing(gl);
        }
    }

    @Override
    protected void startChange() {
        this._action = ALPHA_1_INC;
        _bgArray[1]._alpha = 0;

    }

    @Override
    public void update(GameContext context) {
        updateLighting(context);
        updateAnchor(context);
    }

    public void updateLighting(GameContext context) {
        switch (_action) {
            case ALPHA_1_INC:
                // Any overshoot past 1 carries into layer 2: 0.98 plus 0.06 gives 1.04, so layer 1
                // becomes 1 and layer 2 starts at 0.04; a carry above 1 resets layer 2 to 0.
                float value = _bgArray[1]._alpha += context.getStride()
                        * _alphaspeed;
                if (value >= 1) {
                    _bgArray[1]._alpha = 1;
                    value = _bgArray[2]._alpha = value - 1;
                    if (value > 1) {
                        value = _bgArray[2]._alpha = 0;
                    }
                    _action = ALPHA_2_INC;
                } else {
                    _bgArray[1]._alpha = value;
                }
                break;
            case ALPHA_2_INC:
                value = _bgArray[2]._alpha += context.getStride() * _alphaspeed;
                if (value >= 1) {
                    // The overshoot is reflected back down, so 1.04 becomes 0.96, and a value past
                    // 2 is held at 1.
                    float valueb = 2 - value;
                    _bgArray[2]._alpha = valueb < 0 ? 1f : valueb;
                    _action = ALPHA_2_DEC;

                } else {
                    _bgArray[2]._alpha = value;
                }
                break;
            case ALPHA_2_DEC:
                value = _bgArray[2]._alpha - context.getStride() * _alphaspeed;
                if (value <= 0) {
                    // The undershoot seeds the next layer 1 fade, so 0.02 minus 0.06 gives 0.04;
                    // layer 2 keeps its last alpha but is not drawn in ALPHA_1_INC.
                    float valueb = -value;
                    _bgArray[1]._alpha = valueb > 1 ? 0 : valueb;
                    _action = ALPHA_1_INC;
                } else {
                    _bgArray[2]._alpha = value;
                }
                break;

        }
    }

    private void updateAnchor(GameContext context) {
        float stride = context.getStride();
        switch (_accstat) {
            // PREPARE falls through on purpose so the sound plays once and acceleration starts
            // in this frame.
            case STAT_PREPARE:
                _accstat = STAT_ACC;
                _context.playSound(SoundAdapter.SOUND_ANCHOR_FULL);
                // no break;
            case STAT_ACC:
                updateBubbles(context);
                // Each step uses the average of the old and new speed: speed 1.3, acc 0.8 and
                // stride 1 give a new speed of 2.1 and a step of 1.7.
                float temp = _speed + _acc * stride;
                float temp2 = (_speed + temp) * 0.5f * stride;
                float temp3 = _length + temp2;
                // Acceleration stops 8 units before the end; the anchor is clamped there and the
                // speed is left unchanged.
                if (temp3 >= _path.length() - _deslength) {
                    temp3 = _path.length() - _deslength;
                    float[] point = _path.getPosition(temp3);
                    _anchor.setPosition(point[0], point[1]);
                    _length = temp3;
                    _accstat = STAT_DACC;
                } else {
                    float[] point = _path.getPosition(temp3);
                    _anchor.setPosition(point[0], point[1]);
                    _length = temp3;
                    _speed = temp;
                }
                break;
            case STAT_DACC:
                updateBubbles(context);
                temp = stride * _maxspeed;
                temp2 = _length + temp;
                // At the end the target becomes the last dust frame, and STOP waits until
                // drawComponent has advanced _dustIndex that far; the break leaves the switch.
                if (temp2 > _path.length()) {
                    _length = _path.length();
                    float[] point = _path.getEnd();
                    _anchor.setPosition(point[0], point[1]);
                    _targetIndex = _dust.length - 1;
                    if (_dustIndex >= _targetIndex) {
                        _accstat = STAT_STOP;
                        _length = _path.length();
                    }
                    break;
                } else {
                    temp3 = temp2;
                    // The target is the distance into the final stretch scaled onto the dust
                    // frames: on a path of 100, a length of 96 gives 4, and floor(4 * 4 / 8) is
                    // frame 2.
                    float target = temp3 - _path.length() + _deslength;
                    if (target < 0) {
                        _targetIndex = 0;
                    } else {
                        int value = (int) FloatMathTmp.floor((target * (_dust.length - 1f) / _deslength));
                        _targetIndex = value >= _dust.length ? _dust.length - 1 : value;
                    }
                    _length = temp3;
                    float[] point = _path.getPosition(temp3);
                    _anchor.setPosition(point[0], point[1]);
                }
            // The else branch above falls through into this empty default.
            default: {
            }
        }
    }

    @Override
    protected void drawComponent(GL10 gl) {
        // During ALPHA_2_DEC layer 1 is skipped, so layer 2 fades out straight onto the base.
        switch (_action) {
            case ALPHA_2_INC:
                _bgArray[0].drawing(gl);
                _bgArray[1].drawing(gl);
                _bgArray[2].drawing(gl);
                break;
            case ALPHA_2_DEC:
                _bgArray[0].drawing(gl);
                _bgArray[2].drawing(gl);
                break;
            default:
                _bgArray[0].drawing(gl);
                _bgArray[1].drawing(gl);
                break;
        }
        _anchor.drawing(gl);
        // Dust moves on with draw calls, not updates, so isFinish depends on rendering as well as
        // update; before the first update the else path draws frame 0.
        if (_accstat == STAT_ACC) {
            _dust[0].drawing(gl);
        } else {
            if (_dustIndex < _targetIndex) {
                _dustIndex++;
                _dust[_dustIndex].drawing(gl);
            } else {
                _dust[_dustIndex].drawing(gl);
            }
        }
        // Bubbles are drawn inside the anchor's startWith and endWith so they follow it, and only
        // while it moves.
        if (_accstat == STAT_ACC || _accstat == STAT_DACC) {
            _anchor.startWith(gl);
            drawBubbles(gl);
            _anchor.endWith(gl);
        }
    }

    public boolean isFinish() {
        return _accstat == STAT_STOP;
    }
}
