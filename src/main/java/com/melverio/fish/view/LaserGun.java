/*
 * Laser cannon built on AnimatedGun's slide. show() slides it up from -maxhidden while three
 * gather animations play. When the slide lands in STATUS_NORMAL, updateShow arms _lasertimer with
 * LASER_PREPARE and sets the PREPARE substate, which turns READY once the timer runs out. shoot()
 * then fires: the substate is ACTIVE for LASER_LASTING with two beam layers cross-fading, and GONE
 * afterwards leaves only the gun drawn. While resting, updateNormal copies _degree onto the gun,
 * both beams and the power animation every frame so they aim together.
 */
package com.melverio.fish.view;

import com.melverio.fish.GameContext;
import com.melverio.fish.R;
import com.melverio.fish.adapter.GameAdapter;
import com.melverio.game.model.ISprite;
import com.melverio.game.model.Timer;
import com.melverio.game.view.Frame;
import com.melverio.game.view.frames.Frames;
import com.melverio.interpolator.IntCounter;

import javax.microedition.khronos.opengles.GL10;

public class LaserGun extends AnimatedGun implements ISprite<GameContext> {
    public static final float GUN_OFFSET = -31;
    public static final float GUN_CENTER = 0;
    private static final float LASER_START = 45f;
    private static final float GATER_START = 125f;
    private static final float GATER_WAVE_START = 95f;
    private static final float GATER_ELEC_START = 75f;

    private static final float ALPHA_SPEED = 0.12f;


    public static final int STATUS_LASER_PREPARE = 5;
    public static final int STATUS_LASER_READY = 6;
    public static final int STATUS_LASER_ACTIVE = 7;
    public static final int STATUS_LASER_GONE = 8;

    private static final long LASER_PREPARE = 1000;
    private static final long LASER_LASTING = 1800;

    private Frame _gun;
    private Laser _light1;
    private Laser _light2;
    private GameAdapter _game;

    private float _laseralpha;
    private boolean _increase;
    /**
     * Substate of STATUS_NORMAL. It starts at 0, which matches no case, so nothing is drawn or
     * timed until show() has finished or shoot() is called.
     */
    private int _substate;
    private Frames _gaserPower;

    private IntCounter _gaserCounter;
    private Frames _gaserLight;
    private IntCounter _lightCounter;
    private Frames _gaserWave;
    private IntCounter _waveCounter;

    private Timer _lasertimer;
    public LaserGun(float acc, float maxhidden, float initspeed,GameContext ctx, GameAdapter game) {
        super(acc, maxhidden, initspeed);

        _gun = ctx.createFrame(R.drawable.laser_gun);
        _gun.aline(-0.5f,0f);
        _gun.setOffsety(GUN_OFFSET);
        _gun.setPosition(0,0);

        _light1 = new Laser( ctx.getTexture(R.drawable.laser_gun_light1),ctx.getTexture(R.drawable.laser_gun_light3),100);
        _light1.aline(-0.5f,0f);
        _light1.setOffsety(LASER_START);
        _light1.setPosition(0,0);

        _light2 = new Laser(ctx.getTexture(R.drawable.laser_gun_light2),ctx.getTexture(R.drawable.laser_gun_light4),100);

        _light2.aline(-0.5f,0f);
        _light2.setOffsety(LASER_START);
        _light2.setPosition(0,0);

        _laseralpha = 1f;

        final float screenH = ctx.getScreenRelativeX(0.5f);
        final float screenW = ctx.getScreenRelativeY(1f);
        FloatMathTmp.sqrt(screenH * screenH + screenW * screenW);

        
        _gaserPower = new Frames(ctx.createFrameArray(R.array.laser_gun_gaser, 0, 14));
        _gaserPower.alineCenter();
        _gaserPower.setOffsety(GATER_START);
        _gaserPower.setPosition(0,0);
        _gaserCounter = new IntCounter(0, _gaserPower.length() - 1, 0.3f);

        _gaserLight = new Frames(ctx.createFrameArray(R.array.laser_gun_gater, 0, 7));
        _gaserLight.alineCenter();
        _gaserLight.setOffsety(GATER_ELEC_START);
        _gaserLight.setPosition(3.5f,0);
        _lightCounter = new IntCounter(0, _gaserLight.length() - 1, 0.3f);

        _gaserWave = new Frames(ctx.createFrameArray(R.array.laser_gun_gater_wave, 0, 14));
        _gaserWave.alineCenter();
        _gaserWave.setOffsety(GATER_WAVE_START);
        _gaserWave.setPosition(7.5f,0);
        _waveCounter = new IntCounter(0, _gaserWave.length() - 1, 0.3f);

        _game = game;
        _lasertimer = game.createTimer();
        _lasertimer.setTotalInSecond(3);

    }

    @Override
    public void show() {
        super.show();

        // Resets the rotation and the gather frames to their first index so each show replays the
        // charge from the start.
        _degree = 0f;
        _gaserCounter.setValue(0);
        _lightCounter.setValue(0);
        _waveCounter.setValue(0);
    }

    @Override
    public void  drawing(GL10 gl){
        gl.glPushMatrix();

        switch (_state){
            case STATUS_NORMAL:
                gl.glTranslatef(_x, _y, _z);
                drawNormal(gl);
                break;
            case STATUS_HIDDEN:
                // HIDDEN and SHOW add the slide offset to the position. NORMAL draws at rest, and
                // STATUS_HIDDEN_FINISH draws nothing.
                gl.glTranslatef(_x, _y + _offsety, _z);
                _gun.drawing(gl);
                break;
            case STATUS_SHOW:
                gl.glTranslatef(_x, _y + _offsety, _z);
                // The electric light and wave are layered behind the gun body, and the power
                // frames in front.
                _gaserLight.drawing(_lightCounter.getIntValue(),gl);
                _gaserWave.drawing(_waveCounter.getIntValue(),gl);
                _gun.drawing(gl);
                _gaserPower.drawing(_gaserCounter.getIntValue(),gl);
                break;
        }

        gl.glPopMatrix();
    }

    private void drawNormal(GL10 gl) {
        switch (_substate){
            case STATUS_LASER_GONE:
                _gun.drawing(gl);
                break;
            case STATUS_LASER_PREPARE:
            case STATUS_LASER_READY:
                _gaserLight.drawing(_lightCounter.getIntValue(),gl);
                _gaserWave.drawing(_waveCounter.getIntValue(),gl);
                _gun.drawing(gl);
                _gaserPower.drawing(_gaserCounter.getIntValue(),gl);
                break;
            case STATUS_LASER_ACTIVE:
                _gun.drawing(gl);
                // light1 uses _laseralpha and light2 its complement, so the two beams cross-fade
                // and their alphas always sum to 1.
                _light1._alpha = _laseralpha;
                _light1.drawing(gl);
                _light2._alpha = 1- _laseralpha ;
                _light2.drawing(gl);
                break;

        }

    }

    public void shoot(float degree,float laserSize){
        _degree = degree;
        _substate = STATUS_LASER_ACTIVE;
        _laseralpha = 1f;
        _increase = false;
        // Rearms the timer for the firing duration, and both beams take laserSize as their length.
        _lasertimer.setTotal(LASER_LASTING);
        _lasertimer.recount();
        _light1.setLength(laserSize);
        _light2.setLength(laserSize);
    }

    public void setDegree(float degree) {
        _degree = degree;
        // Writes the children directly, so the aim applies even outside STATUS_NORMAL, where
        // updateNormal does not run. _gaserLight and _gaserWave are not rotated.
        _gun._degree = degree;
        _light1._degree = degree;
        _light2._degree = degree;
        _gaserPower._degree = degree;

    }

    @Override
    protected void updateNormal(GameContext gameContext) {
        _gun._degree = _degree;
        _light1._degree = _degree;
        _light2._degree = _degree;
        _gaserPower._degree = _degree;
        // The gather counters keep advancing in every substate, though only PREPARE and READY draw
        // them.
        updateGather(gameContext.getStride());

        switch (_substate){
            case STATUS_LASER_GONE:
                break;
            case STATUS_LASER_PREPARE:
                if(_lasertimer.getTimeLeft() <= 0){
                    _substate = STATUS_LASER_READY;
                }
                break;
            case STATUS_LASER_READY:
                break;
            case STATUS_LASER_ACTIVE:
                // Timer expiry moves the substate to GONE, but the alpha step below still runs on
                // this update.
                if(_lasertimer.getTimeLeft() <= 0){
                    _substate = STATUS_LASER_GONE;
                }
                // Alpha bounces between 0 and 1 by reflecting any overshoot. At stride 1, 0.95
                // rising gives 1.07, which reflects to 0.93 and starts falling; 0.05 falling gives
                // -0.07, which reflects to 0.07 and starts rising.
                if(_increase){
                    float newalpha = _laseralpha + gameContext.getStride() * ALPHA_SPEED;
                    if(newalpha > 1f){
                        newalpha = 2 - newalpha;
                        _increase = false;
                    }
                    _laseralpha = newalpha;
                }else {
                    float newalpha = _laseralpha - gameContext.getStride() * ALPHA_SPEED;
                    if(newalpha < 0){
                        newalpha = -newalpha;
                        _increase = true;
                    }
                    _laseralpha = newalpha;
                }
                break;
        }
    }

    @Override
    protected void updateShow(GameContext gameContext) {
        // The parent step runs first so that, on the update where the slide lands, isShow() is
        // already true and the prepare phase starts at once.
        super.updateShow(gameContext);


        updateGather(gameContext.getStride());

        if(isShow()){
            // Runs only on the landing update, since afterwards the state is NORMAL and updateShow
            // no longer runs.
            _lasertimer.recount();
            _lasertimer.setTotal(LASER_PREPARE);
            _substate = STATUS_LASER_PREPARE;
        }

    }

    private void updateGather(float stride) {
        _gaserCounter.update(stride);
        _lightCounter.update(stride);
        _waveCounter.update(stride);
    }

    public boolean isReady() {
        // The substate stays READY until shoot() is called.
        return _substate == STATUS_LASER_READY;
    }

    public boolean isActive() {
        return _substate == STATUS_LASER_ACTIVE;
    }

    public boolean isFinish() {
        return _substate == STATUS_LASER_GONE;
    }
}
