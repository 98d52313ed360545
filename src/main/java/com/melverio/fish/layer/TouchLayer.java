/*
 * Turns touches into shots and works out what those shots hit. onTouch queues touch points;
 * executeShoot later reads them and fires either the laser or one pooled Net per point while coins
 * last, and it keeps those nets in _netarray. detectTouch tests the laser and then each net
 * against the fish array, reports hits to the GameAdapter and recycles finished nets. update and
 * draw advance and render the gun and the net effects, and draw also renders the nets. Every net
 * this layer creates shares the layer's NetDrawable and NetEffects.
 */
package com.melverio.fish.layer;

import android.view.MotionEvent;

import com.melverio.fish.FreeCoinsChecker;
import com.melverio.fish.GameContext;
import com.melverio.fish.adapter.GameAdapter;
import com.melverio.fish.adapter.LaserRect;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.help.Helper;
import com.melverio.fish.ui.GunController;
import com.melverio.fish.view.FloatMathTmp;
import com.melverio.fish.view.MockNet;
import com.melverio.fish.view.Net;
import com.melverio.fish.view.NetDrawable;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.utils.GeometryUtils;
import com.melverio.game.utils.PointPool;
import com.melverio.game.utils.RandomUtil;
import com.melverio.game.view.Layer;
import com.melverio.game2d.collision.narrowphase.Gjk;
import com.melverio.game2d.geometry.Shape;

import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.util.pool.Pool;

public class TouchLayer extends Layer {

    private static final float LASER_HALF_WIDTH = 10;

    private GameAdapter _game;
    private PointPool _touchpoints;
    /**
     * onTouch queues a point only when its y is greater than this value; onChange recomputes it
     * from the context.
     */
    private float _sensitivey;

    private float _screenWidth;
    private float _screenHeight;

    private GunController _gun;

    private LaserRect _laserRect;

    private Gjk _gjk;

    private NetDrawable _netdrawable;
    private NetEffects _netEffects;

    private Pool<Net> _netpool;
    private ArrayCacheable<Net> _netarray;

    public TouchLayer(GameContext context,GameAdapter game){
        super(context);
        _game = game;

        this._touchpoints = new PointPool(32);

        _sensitivey = context.getScreenPointY(0) + 45;

        _screenWidth = context.getScreenRelativeX(1);
        _screenHeight = context.getScreenRelativeY(1);

        _gun = new GunController(context, _game);
        context.alineScreen(this._gun, 0.5f, 0, 0.5f, 0);

        _laserRect = new LaserRect(LASER_HALF_WIDTH);

        _gjk = context._gjk;

        _netdrawable = new NetDrawable(context);
        _netEffects = new NetEffects(context);

        // Nets are reused through this pool; onAllocatePoolItem builds a new Net only when the
        // pool has none free to hand out.
        _netpool = new Pool<Net>(16){
            protected Net onAllocatePoolItem() {
                return new Net(_context, _netdrawable, _netEffects);
            }
        };
        // Holds the nets currently in play, backed by a 32-slot array; draw, detectNetsTouch,
        // executeShoot and executeMockShoot all share it.
        _netarray = new ArrayCacheable<Net>(new Net[32]);
    }
    
    /**
     * Draws nets first, then net effects, then the gun on top.
     */
    @Override
    public void draw(GL10 gl) {
        drawNets(gl);

        _netEffects.drawing(gl);

        _gun.drawing(gl);
    }

    private void drawNets(GL10 gl){
        for(Iterator<Net> iter = _netarray.iterator(); iter.hasNext();){
            Net net = iter.next();
            net.drawing(gl);
        }
    }

    @Override
    public void onChange(float width, float height) {
        _sensitivey = _context.getScreenPointY(0) + 30;

        _screenWidth = _context.getScreenRelativeX(1);
        _screenHeight = _context.getScreenRelativeY(1);
    }

    public void updateGuns(){
        _gun.refleshGunConfig(_context.getLocalStore());
    }

    /**
     * The laser runs first, so any fish it catches is already removed from the array before the
     * nets test it.
     */
    public void detectTouch(GameContext context, ArrayCacheable<Fish> array){
        detectLaserTouch(array);
        detectNetsTouch(context, array);
    }

    public void detectNetTouch(GameContext context, ArrayCacheable<Fish> array){
        detectNetsTouch(context, array);
    }

    public void detectLaserTouch(GameContext context, ArrayCacheable<Fish> array){
        detectLaserTouch(array);
    }
    
    private void detectNetsTouch(GameContext context, ArrayCacheable<Fish> array){
        for(Iterator<Net> iter = _netarray.iterator(); iter.hasNext();){
            Net net = iter.next();
            // Every net is updated here, active or not, so this method also advances each net's
            // state.
            net.update(context);
            if (net.isActive()){
                if (net.isAwesome()){
                     detectNetScare(net, array);
                }
                // netBeginAct and netEndAct bracket the touch test for one net, so the adapter
                // sees that net's hits between the two calls.
                _game.netBeginAct(net);
                int touchcount = detectNetTouch(net, array);
                
                _game.netEndAct(net);
                // A net that touched at least one fish starts disappearing.
                if(touchcount > 0){
                    net.makeDisappear();
                }
            }
            
            // Finished nets are returned through recycle and removed via the iterator while the
            // loop is still running.
            if(net.isFinished()){
                net.recycle();
                iter.remove();
            }
        }
    }
    
    /**
     * Runs only while the laser is active. A cheap AABB test filters out fish before the exact GJK
     * check against the laser rectangle, and caught fish are reported and removed from the array.
     */
    private void detectLaserTouch(ArrayCacheable<Fish> array){
        if (_gun.isLaserActive()){
            Fish fish;
            for(Iterator<Fish> iter = array.iterator(); iter.hasNext();){
                fish = iter.next();
                if(!_laserRect.testAABB(fish)){
                    continue;
                }
                Shape shape = fish.getShape();
                if (_gjk.detect(shape, _laserRect)) {
                    _game.fishCatched(fish);
                    iter.remove();
                }
            }
        }
    }

    /**
     * Returns how many fish this net touched and reports each of them to the game. As a side
     * effect, inactive fish met on the way are removed from the array.
     */
    private int detectNetTouch(Net net, ArrayCacheable<Fish> array){
        Fish fish;
        int touchcount = 0;
        for(Iterator<Fish> iter = array.iterator(); iter.hasNext();){
            fish = iter.next();
            if (!fish.isActive()){
                iter.remove();
                continue;
            }
            
            if(!fish.testAABB(net)){
                continue;
            }
            
            if (net.detectTouch(_gjk, fish)){
                _game.fishTouchByNet(fish, net);
                touchcount ++;
            }
        }
        return touchcount;
    }

    private void detectNetScare(Net net, ArrayCacheable<Fish> array){
        Fish fish;
        for(Iterator<Fish> iter = array.iterator(); iter.hasNext();){
            fish = iter.next();
            if (!fish.isScarable()){
                continue;
            }
            
            // Each scarable fish passes with rate 0.3 per net on each call, so scaring is spread
            // over several passes.
            if (!RandomUtil.randomRate(0.3f)){
                continue;
            }

            // The scare range is 1.5 times the net radius: a radius of 40 gives 60, tested as an
            // octagon around the net's centre.
            float detectradius = net._netradius * 1.5f;
            if (GeometryUtils.testOctagon(fish._x, fish._y, net._x, net._y, detectradius)){
                _game.fishEnterNet(fish, net);
            }
            
        }
    }
    
    /**
     * Pooled nets keep their old field values, so _disspeed is set again on every obtain.
     */
    public Net createNet(){
        Net net = this._netpool.obtainPoolItem();
        net._disspeed = 0.07f;
        return net;
    }

    /**
     * Mock nets are built fresh rather than taken from the pool, and they get the same _disspeed.
     */
    public Net createMockNet(Helper helper){
        Net net = new MockNet(_context, _netdrawable, _netEffects, helper);
        net._disspeed = 0.07f;
        return net;
    }

    private void shootLaserGun(float touchx, float touchy){
        // Taking the absolute values of cos and sin drops the left/right direction, so one branch
        // per dominant axis covers both sides.
        float angle = _gun.getGunRadius(touchx, touchy);
        
        float cos = FloatMathTmp.cos(angle);
        float sin = FloatMathTmp.sin(angle);
        cos = Math.abs(cos);
        sin = Math.abs(sin);
        float height;
        // laser length is limited by the screen edge it hits first
        if (cos > sin){
            // Example: with cos 0.8 and sin 0.6 on an 800x480 screen, height = 480/0.8 = 600, and
            // its sideways span of 360 stays within 400, so 600 is kept.
            height = _screenHeight / cos;
            if (height * sin > _screenWidth * 0.5f){
                height = _screenWidth * 0.5f / sin;
            }
            
            _laserRect.init(_gun._x, _gun._y, angle, height);
        } else {
            // Example: with sin 0.8 and cos 0.6, height = 400/0.8 = 500, and its vertical span of
            // 300 stays within 480, so 500 is kept.
            height = _screenWidth * 0.5f / sin;
            if (height * cos > this._screenHeight){
                height = _screenHeight / cos;
            }
            _laserRect.init(_gun._x, _gun._y, angle, height);
        }

        // The gun receives the angle converted to degrees and the computed length.
        _gun.shootLaser((float)Math.toDegrees(angle), height);
    }
    
    /**
     * Returns the coins spent. Points come as x,y pairs, so fewer than 2 values means no touch. A
     * ready laser uses only the first point and spends nothing here. Otherwise one net is fired
     * per point while the coins cover its cost; if points remain, the checker is told and an empty
     * shot goes to the last point. Example: 25 coins, cost 10 and three points give two nets and 5
     * coins left, and the third point triggers the empty shot, so 20 is returned.
     */
    public int executeShoot(int coins, FreeCoinsChecker checker) {

        _touchpoints.taskSnap();

        final int pointlength = _touchpoints.getSnapLength();
        if (pointlength < 2) {
            return 0;
        }

        final float[] points = _touchpoints.getSnapPoint();

        if(_gun.isLaserReady()){
            shootLaserGun(points[0], points[1]);
            _context.onLaserShoot();
            return 0;
        }

        // An inactive gun drops the snapped points without spending any coins.
        if(!_gun.isActive()){
            return 0;
        }

        final int netcost = _gun.getGunCost();
        int i = 0;
        int coinsleft = coins;
        while(i < pointlength && coinsleft >= netcost){
            Net net = createNet();
            _gun.shootAt(points[i], points[i + 1], net, netcost);
            _netarray.add(net);
            coinsleft -= netcost;
            i += 2;
        }
        if (i < pointlength){
            checker.noticeShootAtNoCoins();
            _gun.emptyShoot(points[pointlength - 2], points[pointlength - 1]);
        }

       return coins - coinsleft;
    }

    /**
     * Fires one mock net at every snapped point, with no coin check, no laser path and no minimum
     * point count.
     */
    public void executeMockShoot(Helper helper) {

        _touchpoints.taskSnap();

        final int pointlength = _touchpoints.getSnapLength();
        final float[] points = _touchpoints.getSnapPoint();

        for(int i = 0; i < pointlength; i += 2){
            Net net = createMockNet(helper);
            _gun.mockShootAt(points[i], points[i + 1], net);
            _netarray.add(net);
        }
    }
    

    @Override
    public void update(GameContext context) {
        _gun.update(context);
        _netEffects.update(context);
    }

    @Override
    public void reset() {
    }

    public void gunDown(){
        _gun.gunDown();
    }

    public void gunUp(){
        _gun.gunUp();
    }

    public void showLayserGun(){
        _gun.showLaserGun();
    }

    /**
     * Only ACTION_DOWN events below the y threshold queue a point; other actions, and touches in
     * the top band, are ignored.
     */
    public void onTouch(float x, float y, int action){
        if( y > this._sensitivey){
            if (action == MotionEvent.ACTION_DOWN){
                this._touchpoints.put(x, y);
            }
        }
    }

    /**
     * Takes a snapshot that nothing reads, so pending touches are dropped rather than shot.
     */
    public void clearShoot(){
        this._touchpoints.taskSnap();
    }


    public void setPrefferGun(int gunIndex){
        _gun.setPrefferGun(gunIndex);
    }

    public int getPrefferGun(){
        return _gun.getPrefferGun();
    }

    public int getGunIndex(){
        return _gun.getGunIndex();
    }
}
