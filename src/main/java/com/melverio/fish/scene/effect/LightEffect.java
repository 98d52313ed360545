/*
 * Draws a fan of thirteen light beams from the top-left corner of the screen and makes random
 * beams flicker. The constructor lays the beams out from three frames following the _lines
 * pattern, spacing them by each frame's inner body width. drawing translates to the corner stored
 * in _lefttopx and _lefttopy, rotates by 45 degrees and then draws every beam. update may restart
 * one random beam's fade and then advances every beam's own fade state; onChange only refreshes
 * the corner.
 */
package com.melverio.fish.scene.effect;

import com.melverio.fish.GameContext;
import com.melverio.game.model.ISprite;
import com.melverio.game.utils.RandomUtil;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;

import javax.microedition.khronos.opengles.GL10;

public class LightEffect extends SceneEffect {
    /**
     * _margins[k] is the fraction of _lights[k]'s width trimmed from each side to get the visible
     * body, so 0.3 leaves 40% of the width.
     */
    private float[] _margins;

    private Frame[] _lights;

    private int[] _lines;

    private Light[] _animas;

    private float _lefttopx;
    private float _lefttopy;

    public LightEffect(GameContext context) {
        super(context);
        Frame light1 = context.createFrame(363);
        light1.aline(-0.5f, -1f);
        Frame light2 = context.createFrame(362);
        light2.aline(-0.5f, -1f);
        Frame light3 = context.createFrame(361);
        light3.aline(-0.5f, -1f);

        _margins = new float[] {
                0.3f, 0.3f, 0.25f
        };
        _lights = new Frame[] {
                light1, light2, light3
        };
        // Each entry is an index into _lights, one per beam, so the length of this array sets the
        // beam count.
        _lines = new int[] {
                2, 1, 0, 2, 1, 2, 2, 0, 1, 2, 2, 2, 1
        };

        // Seeds the previous body with frame 0's body, so the first beam sits half that width plus
        // half its own body past -100.
        float lastbodywidth = _lights[0].getWidth() * (1 - _margins[0] * 2);
        float bodywidth;
        int cnt = _lines.length;
        _animas = new Light[cnt];
        int lineid;
        float margin = -100f;
        for (int i = 0; i < cnt; i++) {
            lineid = _lines[i];
            Light light = new Light(_lights[lineid]);
            _animas[i] = light;
            bodywidth = _lights[lineid].getWidth() * (1 - _margins[lineid] * 2);
            // Adds half the previous body and half the current one, so neighbouring bodies touch
            // edge to edge: with bodies of 40 and 50 the next beam sits 45 further on.
            margin += (lastbodywidth + bodywidth) * 0.5f;

            // Points on the line y = -x, which the 45-degree rotation in drawing turns onto the
            // horizontal through the top-left corner.
            light.setPosition(margin, -margin);
            lastbodywidth = bodywidth;
        }

        _lefttopx = context.getScreenPointX(0);
        _lefttopy = context.getScreenPointY(1);
    }

    public void onChange(GameContext context, float width, float height) {
        _lefttopx = context.getScreenPointX(0);
        _lefttopy = context.getScreenPointY(1);
    }

    public void update(GameContext gameContext) {
        // When randomRate(0.5f) succeeds, one random beam restarts its fade, overwriting any fade
        // already running on it. The wait grows with the peak: a peak of 0.6 gives 12 plus 5 to 10
        // stride units.
        if (RandomUtil.randomRate(0.5f)) {
            int id = RandomUtil.nextInt(_animas.length);
            float fadeinend = RandomUtil.randomRange(0.5f, 0.7f);
            float fadeoutend = RandomUtil.randomRange(0.05f, 0.2f);
            float waiting = RandomUtil.randomRange(5f, 10f) + fadeinend * 20;
            float speed = RandomUtil.randomRange(0.02f, 0.035f);
            _animas[id].startFade(fadeinend, fadeoutend, waiting, speed);
        }
        for (int i = 0; i < _animas.length; i++) {
            _animas[i].update(gameContext);
        }
    }

    public void drawing(GL10 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(_lefttopx, _lefttopy, 0);
        gl.glRotatef(45f, 0, 0, 1);
        for (int i = 0; i < _animas.length; i++) {
            _animas[i].drawing(gl);
        }
        gl.glPopMatrix();
    }

    private class Light extends CombinDrawable implements ISprite<GameContext> {
        private static final int STAT_FADEIN = 0;
        private static final int STAT_FADEOUT = 1;
        private static final int STAT_WAITING = 2;
        /**
         * NORMAL is idle. FADEIN raises alpha to _fadeinEnd, FADEOUT lowers it to _fadeoutEnd, and
         * WAITING counts _waiting down before returning to NORMAL.
         */
        private static final int STAT_NORMAL = 3;

        private float _fadeinEnd;
        private float _fadeoutEnd;
        private float _waiting;
        private float _speed;

        private int _stat;

        private Frame _pic;

        public Light(Frame pic) {
            _pic = pic;
            _alpha = RandomUtil.randomRange(0.15f, 0.3f);
            _stat = STAT_NORMAL;
        }

        public void update(GameContext gameContext) {

            switch (_stat) {
                case STAT_FADEIN:
                    _alpha += _speed * gameContext.getStride();
                    // Alpha can overshoot the target by up to one step before the state switches.
                    if (_alpha >= _fadeinEnd) {
                        _stat = STAT_FADEOUT;
                    }
                    break;
                case STAT_FADEOUT:
                    _alpha -= _speed * gameContext.getStride();
                    if (_alpha <= _fadeoutEnd) {
                        _stat = STAT_WAITING;
                    }
                    break;
                case STAT_WAITING:
                    _waiting -= gameContext.getStride();
                    if (_waiting <= 0) {
                        _stat = STAT_NORMAL;
                    }
                    break;
                default:
                    return;
            }
        }

        protected void drawComponent(GL10 gl) {
            // All four channels take alpha, so colour and opacity dim together. The colour is
            // reset to white afterwards so later draws are not tinted.
            gl.glColor4f(_alpha, _alpha, _alpha, _alpha);
            _pic.drawing(gl);
            gl.glColor4f(1, 1, 1, 1);
        }

        public void startFade(float fadeInend, float fadeout, float waiting, float speed) {
            _stat = STAT_FADEIN;
            _speed = speed;
            _waiting = waiting;
            _fadeinEnd = fadeInend;
            _fadeoutEnd = fadeout;
        }
    }
}
