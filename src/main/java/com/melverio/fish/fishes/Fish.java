/*
 * Base for pooled, drawable fish: it carries config-derived stats, a status state machine, a queue
 * of speed phases and a steering target, and turns these into position, animation and visibility
 * each frame. update dispatches on _status. Moving fish step their speed phases, call
 * _target.move, advance _movement and walk along _degree. Adapter and tool states hand movement to
 * an IMoveAdapter, and trapped fish only animate until their trap time runs out. update and
 * several queries read _config, so setConfig has to run first, and onObtain and onRecycle reset
 * per-instance state for reuse.
 */
package com.melverio.fish.fishes;

import com.melverio.fish.GameContext;
import com.melverio.fish.scene.IMoveAdapter;
import com.melverio.fish.target.CircleTarget;
import com.melverio.fish.target.Target;
import com.melverio.fish.tools.BaitTarget;
import com.melverio.fish.tools.LightBombTarget;
import com.melverio.fish.tools.PropertyManager;
import com.melverio.fish.view.Net;
import com.melverio.game.commons.ParamIF;
import com.melverio.game.utils.ByteUtil;
import com.melverio.game.utils.GeometryUtils;
import com.melverio.game.view.RecycledDrawable;
import com.melverio.game.view.frames.AnimFrames;
import com.melverio.game2d.geometry.Rectangle;
import com.melverio.game2d.geometry.Shape;
import com.melverio.store.LocalStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.khronos.opengles.GL10;

public abstract class Fish extends RecycledDrawable {

    /**
     * Skin indices passed to FishConfig.getSkin; beCatch uses ACTION_TRAP.
     */
    public static final int ACTION_NORMAL_MAX = 2;
    public static final int ACTION_MOVING = 0;
    public static final int ACTION_TRAP = 1;
    /**
     * Values of _status; update switches on them, and isActive treats every value below
     * STATUS_TRAP as still in play, so their order matters.
     */
    public static final int STATUS_MOVING = 0;
    public static final int STATUS_ADAPTER = 1;
    public static final int STATUS_TOOLS = 2;
    public static final int STATUS_TRAP = 3;



    public static final int STATUS_NONE = 4;
    /**
     * Bit flags combined in _ability and tested with hasAbility; each is a distinct power of two
     * so they can be OR-ed together.
     */
    public static final int ABILITY_SCARABLE = 1;
    public static final int ABILITY_TOUCHABLE = 2;
    public static final int ABILITY_BELONGGROUP = 4;
    public static final int ABILITY_BAITABLE = 8;
    public static final int ABILITY_FAITABLE = 16;
    public static final int ABILITY_BOMBABLE = 32;

    /**
     * Every flag above set: 1+2+4+8+16+32 = 63.
     */
    public static final int ABILITY_ALL = 63;

    /**
     * Drives movement while _status is STATUS_ADAPTER or STATUS_TOOLS; replace it only through
     * changeAdapter so the old one gets onRemove.
     */
    protected IMoveAdapter _mAdapter;
    public int _toolId;
    /**
     * Set by addTool; drawing takes the effect path whenever this or _toolId is not -1.
     */
    public int _handleId;

    public ParamIF _param = new ParamIF(2, 2);

    public float _depth;
    protected FishConfig _config;


    /**
     * Counts down each moving frame in countDownGroup; positive means still scared, and isScarable
     * requires it to have dropped below zero.
     */
    protected float _scareCD;

    public int _formatid;
    protected int _behaviorId;
    protected float _groupCD;
    protected int _groupId;

    protected boolean _beenCaught;

    private boolean _leaving;
    /**
     * Remaining lifetime, decremented by the frame stride while moving; isLeaving latches once it
     * reaches zero, and aliveTooLong checks how far below zero it has gone.
     */
    protected float _life;

    private float _speed;

    protected float _headfishCD;
    private float _hp;

    protected int _ability;

    /**
     * Bounding radius from the config, used for the octagon net test and viewport culling.
     */
    protected float _aabbMax;

    protected int _status;

    private static final float TRAP_TIME = 40;


    /**
     * Countdown while trapped; beCatch replaces this default with the config's trap time, and
     * update ends the fish when it reaches zero.
     */
    protected float _traptime = TRAP_TIME;


    protected float _aimdegree;//最终转向角度
    protected float _aimy;
    protected float _targetdegree;//动态转向角度  <= _aimdegree


    /**
     * Speed multiplier applied to movement while a speed phase queue runs; 1 means normal speed.
     */
    protected float _speedAdj = 1;
    protected float _desAcc;//减速加速度
    protected float _incAcc;//加速加速度
    protected float _speedAdjMin;//速率范围
    protected float _speedAdjMax;


    /**
     * Remaining time of the current SPEED_KEEP phase, counted down by stride.
     */
    protected float _speedkeep;//速度维持的时间
    protected float _amix;//转圈的角度系数

    /**
     * Phase codes stored in _marray; SPEED_WAIT and unknown codes do nothing and never advance
     * _mindex.
     */
    protected static final int SPEED_UP = 0;
    protected static final int SPEED_DOWN = 1;
    protected static final int SPEED_KEEP = 2;
    protected static final int SPEED_WAIT = 4;


    /**
     * Queue of speed phases: entries 0 to _mcount-1 run in order and _mindex points at the current
     * one, so the queue is active while _mindex < _mcount. The mentation builders write at most
     * three entries.
     */
    protected int[] _marray = new int[16];
    protected int _mcount;
    protected int _mindex;

    protected FishMovement _movement;

    public void setSpeed(float speed) {
        _speed = speed;
    }

    public float getSpeed() {
        return _speed;
    }

    /**
     * Copies depth, lifetime, behavior, speed and hit points from the config and takes the
     * bounding radius from its fish radius; calling it again resets _life to full.
     */
    public void setConfig(FishConfig cfg) {
        this._config = cfg;

        this._depth = cfg._depth;

        this._life = cfg._maxlife;

        this._behaviorId = cfg._behaviorId;

        this.setSpeed(cfg._speed);

        this._hp = cfg._hp;

        _aabbMax = this._config.getFishRadius();
    }
    public FishConfig getConfig() {
        return _config;
    }

    /**
     * Net hit test: the two centres are compared with the sum of the fish and net radii as the
     * reach of the octagon test.
     */
    public boolean testAABB(Net net) {
        return GeometryUtils.testOctagon(_x, _y, net._x, net._y, _aabbMax + net.getRadius());
    }

    /**
     * The viewport is read as {minX, minY, maxX, maxY}, and the fish is hidden only when its
     * radius-padded box lies wholly beyond one edge. For example, viewport {0,0,800,480}, _aabbMax
     * 30 and _x -25 give -25+30 = 5 ≥ 0, so the fish stays visible.
     */
    public boolean updateVisiable(float[] viewport) {
        if (_x + _aabbMax < viewport[0]) {
            _visiable = false;
            return false;
        }
        if (_x - _aabbMax > viewport[2]) {
            _visiable = false;
            return false;
        }
        if (_y + _aabbMax < viewport[1]) {
            _visiable = false;
            return false;
        }
        if (_y - _aabbMax > viewport[3]) {
            _visiable = false;
            return false;
        }
        _visiable = true;
        return true;
    }


    public int getType() {
        return _config._id;
    }

    public float getDepth() {
        return _depth;
    }

    public void setLeaving() {
        _leaving = true;
    }

    public int getBehaviorId() {
        return _behaviorId;
    }

    public void setBehaviorId(int id) {
        _behaviorId = id;
    }

    public float getAABBMax() {
        return _aabbMax;
    }


    public int getStatus() {
        return _status;
    }

    public void setStatus(int status) {
        _status = status;
    }

    public float getScareCount() {
        return _scareCD;
    }

    /**
     * True only when no phase queue has been built; a finished queue still leaves _mcount non-zero
     * until onObtain, onRecycle or the next mentation call clears it.
     */
    public boolean keepGroup() {
        return _mcount == 0;
    }


    /**
     * Starts as Target.NULL, and onObtain restores it because onRecycle leaves it null.
     */
    private Target _target = Target.NULL;

    public Target getTarget() {
        return _target;
    }

    /**
     * Recycles the previous target before replacing it, so the caller hands over a fresh target
     * each time.
     */
    public void setTarget(Target target) {
        Target old = _target;
        if (old != null) old.recycle();
        _target = target;

    }

    /**
     * Per-frame move for STATUS_MOVING: steps the current speed phase, lets _target steer,
     * advances _movement and moves along _degree by the step it returns times getSpeed. With no
     * phase queued, the plain stride is used.
     */
    public void updateMovement(GameContext context) {
        float ratio = -1;
        final float stride = context.getStride();

        if (hasMentation()) {
            // Phase step; the same block appears in updateTarget and updateAction, so changes to
            // phase rules must be made in all three. For example, SPEED_UP with _speedAdj 1,
            // _incAcc 0.5, stride 1 and max 1.2 gives 1.5, which is clamped to 1.2, and the queue
            // advances.
            switch (_marray[_mindex]) {
                case SPEED_UP: {
                    _speedAdj += _incAcc * stride;

                    if (_speedAdj >= _speedAdjMax) {
                        _speedAdj = _speedAdjMax;
                        _mindex++;
                    }
                }
                break;
                case SPEED_DOWN: {
                    _speedAdj -= _desAcc * stride;
                    if (_speedAdj <= _speedAdjMin) {
                        _speedAdj = _speedAdjMin;
                        _mindex++;
                    }
                }
                break;
                case SPEED_KEEP: {
                    _speedkeep -= stride;
                    if (_speedkeep <= 0) {
                        _mindex++;
                    }

                }
                break;
                case SPEED_WAIT://wait
                default: {

                }
            }

            // Above the config's minimum frame factor, the scaled time stride*_speedAdj drives
            // both animation and distance.
            if (_speedAdj > _config.getMinFrame()) {
                _target.move(this, _speedAdj * stride);

                float movetime = stride * _speedAdj;
                float step = _movement.adjStride(movetime);
                float substep = step * this.getSpeed();
                float radians = (float) Math.toRadians(_degree);
                _x += substep * (float) Math.cos(radians);
                _y += substep * (float) Math.sin(radians);
            } else {
                _target.move(this, _speedAdj * stride);
                // Near-zero strides would make the ratio below divide by almost nothing, so the
                // minimum frame factor is used as the time scale instead.
                if (Math.abs(stride) < 0.01F) {
                    float movetime = stride * _config.getMinFrame();
                    float step = _movement.adjStride(movetime);
                    float substep = step * this.getSpeed();
                    float radians = (float) Math.toRadians(_degree);
                    _x += substep * (float) Math.cos(radians);
                    _y += substep * (float) Math.sin(radians);
                } else {
                    // Slow phase: animation advances by the full stride, while distance is the
                    // per-stride ratio scaled by _speedAdj. For example, adjStride returning 2 for
                    // stride 1, with _speedAdj 0.3 and speed 5, gives 5*0.3*2 = 3.
                    ratio = _movement.adjStride(stride) / stride;
                    float step = this.getSpeed() * _speedAdj * ratio;
                    float radians = (float) Math.toRadians(_degree);
                    _x += step * (float) Math.cos(radians);
                    _y += step * (float) Math.sin(radians);
                }
            }
        } else {
            _target.move(this, stride);

            float step = _movement.adjStride(stride) * this.getSpeed();
            // _degree is in degrees, with 0 pointing along +x; at 90 the fish moves only in y.
            float radians = (float) Math.toRadians(_degree);
            _x += step * (float) Math.cos(radians);
            _y += step * (float) Math.sin(radians);
        }
    }

    /**
     * Only lets the target steer; neither the animation nor the position along _degree is advanced
     * here.
     */
    public void updateLightBomb(GameContext context) {
        _target.move(this, context.getStride());
    }

    public void update(GameContext context) {
        float stride = context.getStride();
        switch (_status) {
            case STATUS_ADAPTER:
            case STATUS_TOOLS:
            {
                // The adapter moves the fish, so the cached shape transform is marked stale.
                _mAdapter.move(this, context);
                _shape.setTransDirty(true);
            }
            break;
            case STATUS_NONE: {

            }
            break;
            case STATUS_TRAP:
            {
                // Trapped fish only animate. Once the countdown reaches zero the fish becomes
                // STATUS_NONE, which isDie reports, and the final animation step is skipped.
                _traptime -= context.getStride();
                if (_traptime <= 0) {
                    _status = STATUS_NONE;

                    return;
                }
                _movement.adjStride(context.getStride());
            }
            break;
            default: {
                // Moving fish also run down their cooldowns and lifetime, which may make isLeaving
                // true.
                updateMovement(context);
                countDownGroup(stride);
                countLife(stride);
                _shape.setTransDirty(true);

            }
            break;
        }

    }

    private void countLife(float dt) {
        _life -= dt;
    }

    /**
     * Restarts the lifetime and clears the leaving latch that isLeaving would otherwise keep.
     */
    public void setLife(float life) {
        this._life = life;

        _leaving = false;
    }

    public final Rectangle _shape = new Rectangle(0, 0);

    /**
     * Rebuilds the transform lazily, only when marked dirty: rotate first, then translate, so the
     * rectangle turns about its own origin before moving to the fish position.
     */
    public Shape getShape() {

        if (_shape.isTransDirty()) {
            _shape.identity();
            _shape.rotate(getGeoRadians());
            _shape.translate(_x, _y);
            _shape.setTransDirty(false);
        }
        return _shape;
    }


    /**
     * Draws around the fish position. Fish without tool or handle effects are drawn in one matrix;
     * otherwise an inner push/pop keeps the effect from inheriting the body's rotation and flip.
     */
    public void drawing(PropertyManager fxManager, GL10 gl) {
        if (!this._visiable) return;
        gl.glPushMatrix();
        gl.glTranslatef(_x, _y, 0);
        if (_toolId == -1 && _handleId == -1) {
            // Headings past ±90 degrees flip y so the sprite does not swim upside down; for
            // example, 120 gives _scaley -1.
            if (_degree > 90 || _degree < -90) {
                _scaley = -1;
            } else {
                _scaley = 1;
            }

            gl.glRotatef(_degree, 0, 0, 1);
            if (_scalex != 1 || _scaley != 1) {
                gl.glScalef(_scalex, _scaley, 1);
            }

            this._movement.drawing(gl);
        } else {
            gl.glPushMatrix();
            if (_degree > 90 || _degree < -90) {
                _scaley = -1;
            } else {
                _scaley = 1;
            }

            gl.glRotatef(_degree, 0, 0, 1);
            if (_scalex != 1 || _scaley != 1) {
                gl.glScalef(_scalex, _scaley, 1);
            }


            this._movement.drawing(gl);
            gl.glPopMatrix();
            // Drawn after the inner pop, so only the translation to the fish position applies.
            fxManager.drawEffect(_param, _toolId, _handleId, gl);
        }
        gl.glPopMatrix();
    }


    @Override
    public void onRecycle() {
        _leaving = false;
        _beenCaught = false;
        this.setTarget(null);

        _mindex = 0;
        _mcount = 0;

        _speedAdj = 1;
    }

    @Override
    public void onObtain() {

        _aabbMax = 0;
        _life = 0;
        _leaving = false;
        _scareCD = 0;

        _headfishCD = 0;

        _status = STATUS_MOVING;

        _groupCD = 0;

        _mcount = 0;
        _mindex = 0;

        _toolId = -1;
        _handleId = -1;
        _mAdapter = null;
        _visiable = true;
        _target = Target.NULL;
    }

    public void randomSkin() {
        _movement.randomMove();
    }

    /**
     * Switches to the trap skin and trap timer, marks the fish caught and drops its adapter,
     * calling onRemove on it; update then only animates until the timer ends.
     */
    public void beCatch() {
        _movement.setAction(this._config.getSkin(Fish.ACTION_TRAP), _config._trapparam);
        _traptime = _config._trapTime;
        _status = STATUS_TRAP;
        _beenCaught = true;
        changeAdapter(null);
    }

    public boolean isDie() {
        return _status == STATUS_NONE;
    }

    public boolean hasCaught() {
        return _beenCaught;
    }

    @Override
    public void save(OutputStream out) throws IOException {
        super.save(out);

        ByteUtil.writeBoolean(this._leaving, out);
        ByteUtil.writeInt(_status, out);
    }

    public void load(InputStream in, FishFactory factory) throws IOException {
        super.load(in);

        this._leaving = ByteUtil.readBoolean(in);
        _status = ByteUtil.readInt(in);
    }

    /**
     * Same transform as getShape, written into a caller's rectangle without checking the dirty
     * flag.
     */
    public void initShape(Rectangle rect) {
        rect.identity();
        rect.rotate(getGeoRadians());
        rect.translate(_x, _y);
        rect.setTransDirty(false);
    }

    public boolean hasMentation() {
        return _mindex < _mcount;
    }

    /**
     * Moving, adapter and tool states count as active; trapped and finished fish do not.
     */
    public boolean isActive() {
        return _status < Fish.STATUS_TRAP;
    }

    /**
     * 受惊
     */
    public void mentationScare(float speedadj, float accup, float time, float maxAdj, float accdown) {
        // Replaces any running queue: ramps up only if the current multiplier is below speedadj,
        // holds for time, then slows to maxAdj. Unlike the other builders, it keeps the current
        // _speedAdj instead of resetting it to 1.
        _mindex = 0;
        _mcount = 0;
        if (_speedAdj < speedadj) {
            _marray[_mcount++] = SPEED_UP;
            _speedAdjMax = speedadj;
            _incAcc = accup;
        }

        _marray[_mcount++] = SPEED_KEEP;
        _speedkeep = time;

        _marray[_mcount++] = SPEED_DOWN;
        _speedAdjMin = maxAdj;
        _desAcc = accdown;
    }

    /**
     * 加速
     */
    public float mentationSpeedUp(float speedadj, float accup, float time, float maxAdj, float accdown) {
        // Refuses with 0 while a queue runs; otherwise it starts from 1 and queues up, keep, then
        // down. The return is the ideal duration: for example, speedadj 2, accup 0.5, time 3,
        // maxAdj 1 and accdown 0.25 give 2 + 3 + 4 = 9 stride units.
        if (hasMentation()) return 0f;
        _mindex = 0;
        _mcount = 0;

        float timecost = 0f;

        _speedAdj = 1;

        timecost += (speedadj - _speedAdj) / accup;
        _marray[_mcount++] = SPEED_UP;
        _speedAdjMax = speedadj;
        _incAcc = accup;


        _marray[_mcount++] = SPEED_KEEP;
        _speedkeep = time;
        timecost += time;

        _marray[_mcount++] = SPEED_DOWN;
        _speedAdjMin = maxAdj;
        _desAcc = accdown;
        timecost += (speedadj - maxAdj) / accdown;

        return timecost;
    }

    /**
     * 减速
     */
    public float mentationSpeedDown(float speedadj, float accdown, float time, float maxAdj, float accup) {
        // Mirror of mentationSpeedUp: down to speedadj, hold, then up to maxAdj. For example,
        // speedadj 0.5, accdown 0.25, time 1, maxAdj 1 and accup 0.5 give 2 + 1 + 1 = 4.
        if (hasMentation()) return 0f;
        _mindex = 0;
        _mcount = 0;

        float timecost = 0f;

        _speedAdj = 1;
        timecost += (_speedAdj - speedadj) / accdown;
        _marray[_mcount++] = SPEED_DOWN;
        _speedAdjMin = speedadj;
        _desAcc = accdown;


        _marray[_mcount++] = SPEED_KEEP;
        _speedkeep = time;
        timecost += time;

        _marray[_mcount++] = SPEED_UP;
        _speedAdjMax = maxAdj;
        _incAcc = accup;
        timecost += (maxAdj - speedadj) / accup;

        return timecost;
    }

    public void mentationSpeedKeep(float speedpercent, float acc, float time) {//acc must be positive
        // Overrides any running queue. A difference within ±0.01 is snapped without a ramp, as
        // with 1 to 1.005. With time 0 no hold is queued, so the queue can end up empty.
        _mindex = 0;
        _mcount = 0;

        float deltaspeed = speedpercent - _speedAdj;

        if (deltaspeed > 0.01F) {
            _marray[_mcount++] = SPEED_UP;
            _speedAdjMax = speedpercent;
            _incAcc = acc;
        } else if (deltaspeed < -0.01F) {
            _marray[_mcount++] = SPEED_DOWN;
            _speedAdjMin = speedpercent;
            _desAcc = acc;
        } else {
            _speedAdj = speedpercent;
        }
        if (time == 0) return;
        _marray[_mcount++] = SPEED_KEEP;
        _speedkeep = time;
    }

    public float mentationWaveUp(float speedadj, float accup, float maxAdj, float accdown) {
        // Like mentationSpeedUp without the hold phase; the returned duration is the sum of the
        // two ramp times.
        if (hasMentation()) return 0f;
        _mindex = 0;
        _mcount = 0;

        float timecost = 0f;

        _speedAdj = 1;

        timecost += (speedadj - _speedAdj) / accup;
        _marray[_mcount++] = SPEED_UP;
        _speedAdjMax = speedadj;
        _incAcc = accup;


        _marray[_mcount++] = SPEED_DOWN;
        _speedAdjMin = maxAdj;
        _desAcc = accdown;
        timecost += (speedadj - maxAdj) / accdown;

        return timecost;
    }

    public float mentationWaveDown(float speedadj, float accdown, float maxAdj, float accup) {
        // Like mentationSpeedDown without the hold phase; the returned duration is the sum of the
        // two ramp times.
        if (hasMentation()) return 0f;
        _mindex = 0;
        _mcount = 0;

        float timecost = 0f;

        _speedAdj = 1;
        timecost += (_speedAdj - speedadj) / accdown;
        _marray[_mcount++] = SPEED_DOWN;
        _speedAdjMin = speedadj;
        _desAcc = accdown;


        _marray[_mcount++] = SPEED_UP;
        _speedAdjMax = maxAdj;
        _incAcc = accup;
        timecost += (maxAdj - speedadj) / accup;

        return timecost;
    }

    public boolean hasGroupCD() {
        return _groupCD > 0;
    }

    public void setGroupCD(float cd) {
        _groupCD = cd;
    }

    public boolean keepHead() {
        return _headfishCD > 0;
    }

    public void setHeadCD(float cd) {
        _headfishCD = cd;
    }

    public boolean isTargetFinish() {
        return _target.isFinish();
    }

    /**
     * Cooldowns keep running below zero; hasGroupCD and keepHead test > 0, while isScarable needs
     * < 0.
     */
    private void countDownGroup(float dt) {
        _groupCD -= dt;
        _scareCD -= dt;

        _headfishCD -= dt;
    }

    public void startFaint(int type, float f) {
        AnimFrames.reset(_param, type, f);
    }

    /**
     * Marks the circle target as a scare so isScaring sees it through _target, then installs it,
     * recycling the old target.
     */
    public void beScared(CircleTarget circlemove) {

        circlemove._type = Target.TYPE_SCARE;

        setTarget(circlemove);
    }


    public void setScareCD(float f) {
        _scareCD = f;
    }

    /**
     * Only moving fish can be scared, and not when LocalStore.blockScare reports true for the
     * current tool. Because the cooldown must be negative, a fish fresh from onObtain (cooldown 0)
     * becomes scarable only after its first moving update.
     */
    public boolean isScarable() {
        if (_status == STATUS_MOVING) {
            return LocalStore.blockScare(_toolId) ? false : getConfig()._scareable
                    && (_scareCD < 0);
        }
        return false;
    }

    /**
     * Counts as scaring while the cooldown is positive or the current target is of scare type.
     */
    public boolean isScaring() {
        if (_status == STATUS_MOVING) {
            return LocalStore.blockScare(_toolId) ? false : getConfig()._scareable
                    && (_scareCD > 0 || _target.isScareType());
        }
        return false;
    }

    /**
     * Hands movement to the adapter; update then calls its move each frame.
     */
    public void moveAsBonus(IMoveAdapter adapter) {
        changeAdapter(adapter);
        _status = Fish.STATUS_ADAPTER;
    }

    /**
     * onRemove is skipped when the same adapter is set again.
     */
    protected void changeAdapter(IMoveAdapter adapter) {
        IMoveAdapter oldAdapter = _mAdapter;
        if (oldAdapter != null && oldAdapter != adapter) {
            oldAdapter.onRemove();
        }
        _mAdapter = adapter;
    }


    public boolean isHandleByAdapter() {
        return _status == STATUS_ADAPTER || _status == STATUS_TOOLS;
    }

    /**
     * Returns to free movement with no target or tool; unlike free and finishBonusAdapter, it does
     * not mark the fish as leaving.
     */
    public void finishToolsAdapter() {
        changeAdapter(null);
        _status = Fish.STATUS_MOVING;
        setTarget(Target.NULL);
        _scareCD = 0;

        _toolId = -1;
    }

    public void free() {

        // Same reset as finishToolsAdapter, but also marks the fish as leaving.
        changeAdapter(null);
        _status = Fish.STATUS_MOVING;
        setTarget(Target.NULL);
        _scareCD = 0;

        _toolId = -1;
        _leaving = true;
    }

    public void finishBonusAdapter() {
        changeAdapter(null);
        _status = Fish.STATUS_MOVING;
        setTarget(Target.NULL);
        _scareCD = 0;

        _toolId = -1;
        _leaving = true;
    }

    public int getToolId() {
        return _toolId;
    }

    /**
     * Latches: once _life has dropped to zero or below, the result stays true until setLife,
     * onObtain or onRecycle clears it.
     */
    public boolean isLeaving() {
        if (!_leaving) {
            _leaving = _life <= 0;
            return _leaving;
        } else {
            return true;
        }
    }

    public void makeLeaving() {
        _leaving = true;
    }

    /**
     * In adapter state both the fish and the adapter must grant a flag. For example, with _ability
     * 9 and adapter ability 8, asking for 8 gives true, while asking for 1 gives 9&8&1 = 0, false.
     * Several flags at once pass if any one is granted.
     */
    public boolean hasAbility(int ability) {
        if (_status == STATUS_ADAPTER) {
            return (ability & (_ability & _mAdapter.getAbility())) > 0;
        } else {
            return (ability & _ability) > 0;
        }
    }

    public void actByBait(int toolId,
                          PropertyManager fxManager, BaitTarget move) {
        // The PropertyManager becomes the movement adapter and the bait target steers;
        // STATUS_TOOLS routes update through the adapter.
        setTarget(move);
        changeAdapter(fxManager);
        _toolId = toolId;
        _status = Fish.STATUS_TOOLS;
    }

    public void actByLightBomb(int toolId,
                               PropertyManager fxManager, LightBombTarget move) {
        // Same hand-over as actByBait, with a light-bomb target.
        setTarget(move);
        changeAdapter(fxManager);
        _toolId = toolId;
        _status = Fish.STATUS_TOOLS;
    }

    /**
     * Like updateMovement, but only steers via _target and advances the animation; _x and _y are
     * not changed here.
     */
    public void updateTarget(GameContext context) {
        final float stride = context.getStride();

        if (hasMentation()) {
            switch (_marray[_mindex]) {
                case SPEED_UP: {
                    _speedAdj += _incAcc * stride;

                    if (_speedAdj >= _speedAdjMax) {
                        _speedAdj = _speedAdjMax;
                        _mindex++;
                    }
                }
                break;
                case SPEED_DOWN: {
                    _speedAdj -= _desAcc * stride;
                    if (_speedAdj <= _speedAdjMin) {
                        _speedAdj = _speedAdjMin;
                        _mindex++;
                    }
                }
                break;
                case SPEED_KEEP: {
                    _speedkeep -= stride;
                    if (_speedkeep <= 0) {
                        _mindex++;
                    }

                }
                break;
                case SPEED_WAIT://wait
                default: {

                }
            }

            if (_speedAdj > _config.getMinFrame()) {
                _target.move(this, _speedAdj * stride);

                float movetime = stride * _speedAdj;
                _movement.adjStride(movetime);
            } else {
                _target.move(this, _speedAdj * stride);
                if (Math.abs(stride) < 0.01F) {
                    float movetime = stride * _config.getMinFrame();
                    _movement.adjStride(movetime);
                } else {
                    _movement.adjStride(stride);

                }
            }
        } else {
            _target.move(this, stride);

            _movement.adjStride(stride);
        }
    }

    /**
     * Only steps the speed phases and advances the animation; no steering and no movement.
     */
    public void updateAction(GameContext context) {
        final float stride = context.getStride();

        if (hasMentation()) {
            switch (_marray[_mindex]) {
                case SPEED_UP: {
                    _speedAdj += _incAcc * stride;

                    if (_speedAdj >= _speedAdjMax) {
                        _speedAdj = _speedAdjMax;
                        _mindex++;
                    }
                }
                break;
                case SPEED_DOWN: {
                    _speedAdj -= _desAcc * stride;
                    if (_speedAdj <= _speedAdjMin) {
                        _speedAdj = _speedAdjMin;
                        _mindex++;
                    }
                }
                break;
                case SPEED_KEEP: {
                    _speedkeep -= stride;
                    if (_speedkeep <= 0) {
                        _mindex++;
                    }

                }
                break;
                case SPEED_WAIT://wait
                default: {

                }
            }

            // Same time scaling as updateMovement, applied to the animation only.
            if (_speedAdj > _config.getMinFrame()) {

                float movetime = stride * _speedAdj;
                _movement.adjStride(movetime);
            } else {

                if (Math.abs(stride) < 0.01F) {
                    float movetime = stride * _config.getMinFrame();
                    _movement.adjStride(movetime);
                } else {
                    _movement.adjStride(stride);
                }
            }
        } else {

            _movement.adjStride(stride);
        }
    }

    public boolean isBonus() {
        return _status == STATUS_ADAPTER;
    }

    public float getHp() {
        return _hp;
    }

    public int getScore() {
        return _config._score;
    }

    /**
     * Records the handle id that drawing uses to pick the effect path.
     */
    public void addTool(int toolId) {
        _handleId = toolId;
    }

    /**
     * True once the lifetime is more than 20% of max life past zero; for example, max life 100
     * means below -20.
     */
    public boolean aliveTooLong() {
        return _life < -0.2f * this._config._maxlife;
    }

}
