/*
 * Drives one turret holding a row of normal guns and a laser gun through a small state machine
 * advanced by update(). gunUp, gunDown and setPrefferGun only pick a target slot. update() then
 * hides the current gun, shows the target gun with the same angle, and returns to STATUS_NORMAL
 * once it reports available. showLaserGun breaks into that cycle to swap in the laser and later
 * bring the normal gun back. The shooting methods aim from a pivot GUN_CENTER above the turret
 * position, rotate the current gun and set up the net's path and cost.
 */
package com.melverio.fish.ui;

import com.melverio.fish.GameContext;
import com.melverio.fish.SoundAdapter;
import com.melverio.fish.adapter.GameAdapter;
import com.melverio.fish.view.LaserGun;
import com.melverio.fish.view.Net;
import com.melverio.fish.view.NormalGun;
import com.melverio.game.model.ISprite;
import com.melverio.game.utils.MathUtil;
import com.melverio.game.view.CombinDrawable;
import com.melverio.store.GunConfig;
import com.melverio.store.LocalStore;

import javax.microedition.khronos.opengles.GL10;

public class GunController extends CombinDrawable implements ISprite<GameContext> {

	private static final float ACCLERATE = 10f;
	private static final float INIT_SPEED = 1.5f;
	private static final float GUN_HEIGHT = 90f;
	public static final float GUN_CENTER = 20f;
	
	private GameContext _context;
	private NormalGun[] _guns;
	private NormalGun _current;
	private NormalGun _next;
	private LaserGun _lasergun;
	
	private int _gunIndex = 0;
	private int _nextGun = 0;
	private int _totalGun = 6;
	/**
	 * Always one of the STATUS_ constants; drawComponent and update branch on it, and gun changes
	 * are only accepted while it is STATUS_NORMAL.
	 */
	private int _state = STATUS_NORMAL;
	private GameAdapter _game;
	
	public static final int STATUS_NORMAL = 0;
	public static final int STATUS_HIDDEN = 1;
	public static final int STATUS_SHOW = 2;
	public static final int STATUS_LASER_SHOW = 3;
	public static final int STATUS_LASER_HIDE_NORMAL = 4;
	public static final int STATUS_LASER_NORMAL = 5;
	public static final int STATUS_LASER_HIDDEN = 6;
	
	public GunController(GameContext context, GameAdapter gameadapter){
		_context = context;
		_game = gameadapter;
		initGuns();
		refleshGunConfig(context.getLocalStore());
		_lasergun = new LaserGun(0.26f, GUN_HEIGHT, 0.2f, context, gameadapter);
		_state = STATUS_NORMAL;
		
	}
	
	private void initGuns() {
		_guns = new NormalGun[LocalStore.MAX_GUN_NUMBER];
		// One gun object per possible slot. Configs are bound to them later, so the array never
		// grows.
		for(int i = 0; i < LocalStore.MAX_GUN_NUMBER; i++) {
			_guns[i] = new NormalGun(ACCLERATE, GUN_HEIGHT, INIT_SPEED);
		}
		_totalGun = LocalStore.MAX_GUN_NUMBER;
		_gunIndex = 0;
		_nextGun = 0;
		
		_current = _guns[0];
		// This reads slot 1, so MAX_GUN_NUMBER must be at least 2.
		_next = _guns[1];
	}
	
	// binds the available gun configs to the guns in order
	public synchronized void refleshGunConfig(LocalStore ls){
		GunConfig[] configs = ls.getGuns();
		int idx = 0;

		// Available configs fill slots 0, 1, 2 and so on in config order, and unavailable ones
		// leave no gap. More available configs than MAX_GUN_NUMBER would run past the array.
		for (GunConfig config : configs) {
			if(config._avaiable){
				_guns[idx].bindConfig(_context,config);
				idx++;
			}
		}	
		_totalGun = idx;
		
		// Pulls the indexes back into the new range, for example 5 becomes 2 when only 3 guns
		// remain. The next line corrects Java's negative remainder.
		_gunIndex = _gunIndex % _totalGun;
		_gunIndex = _gunIndex < 0 ? _gunIndex + _totalGun : _gunIndex;
		_nextGun = _nextGun % _totalGun;
		_nextGun = _nextGun < 0 ? _nextGun + _totalGun : _nextGun;
		
		_current = _guns[_gunIndex];
		_next = _guns[_nextGun];
	}
	
	public boolean isActive(){
		return _state == STATUS_NORMAL;
	}
	
	public boolean isLaserActive() {
		return _lasergun.isActive();
	}
	
	public void gunUp() {
		if(_state != STATUS_NORMAL) {
			return;
		}
		// Only records the request; update() performs the switch. It wraps, so slot 5 of 6 goes to
		// 0.
		_nextGun = (_gunIndex + 1) % _totalGun;
	}

	public void gunDown() {
		if(_state != STATUS_NORMAL) {
			return;
		}
		// Adding _totalGun keeps the operand non-negative, so slot 0 of 6 becomes (0 - 1 + 6) % 6
		// = 5.
		_nextGun = (_gunIndex - 1 + _totalGun) % _totalGun;
	}
	
	public void setPrefferGun(int idx){
		// Wraps any int, for example -1 with 6 guns gives -1 % 6 = -1, then 5. Setting _gunIndex
		// and _nextGun equal means update() sees no pending switch, so the gun changes at once
		// with no hide or show animation.
		idx = idx % _totalGun;
		idx = idx < 0 ? idx + _totalGun : idx;
		_nextGun = idx;
		_gunIndex = idx;
		_current = _guns[_gunIndex];
		_next = _guns[0];
	}
	
	public int getPrefferGun(){
		return _gunIndex;
	}
	
	@Override
	protected void drawComponent(GL10 gl) {
		switch(_state) {
		case STATUS_HIDDEN:
		case STATUS_SHOW:
		case STATUS_NORMAL:
		// While the laser waits to appear, the normal gun is still drawn so its hide animation
		// shows.
		case STATUS_LASER_HIDE_NORMAL:
			_current.drawing(gl);
			break;
		case STATUS_LASER_HIDDEN:
		case STATUS_LASER_NORMAL:
		case STATUS_LASER_SHOW:
			_lasergun.drawing(gl);
			break;
		}
	}

	public void shootAt(float x, float y, Net net, int netCost) {
		// The aim vector is taken from the pivot at _y + GUN_CENTER, not from the turret origin.
		// The same pivot starts the net's path below.
		float dx = x - _x;
		float dy = y - _y - GUN_CENTER;
		double r = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
		float degree = (float) MathUtil.getRotateDegreeP(dx,dy,(float)r); 
			
		// The angle from getRotateDegreeP goes through Math.toDegrees before the gun gets it, both
		// for the shot animation and for the stored _degree.
		_current.shoot((float) Math.toDegrees(degree));
		_current._degree = (float) Math.toDegrees(degree);
		net.setupPath(_x, _y + GUN_CENTER, x, y);
		
		// The caller decides the cost here; mockShootAt instead derives it from the current slot.
		net._netcost = netCost;
		_current.initNet(net);
		
		// play shoot sound
		_context.playSoundNative(SoundAdapter.SOUND_SHOT_);
	}
	
	public void emptyShoot(float x, float y) {
		// Same aiming as shootAt, but without a net or a sound, so only the gun turns and plays
		// its shot.
		x = x - _x;
		y = y - _y - GUN_CENTER;
		double r = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
		float degree = (float) MathUtil.getRotateDegreeP(x,y,(float)r); 
			
		_current.shoot((float) Math.toDegrees(degree));
		_current._degree = (float) Math.toDegrees(degree);
	}

	public int getGunCost() {
		// Slot 0 costs 1, slot 5 costs 6. initNet reverses this mapping.
		return _gunIndex + 1;
	}

	public void mockShootAt(float x, float y, Net net) {
		float dx = x - _x;
		float dy = y - _y - GUN_CENTER;
		double r = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
		float degree = (float) MathUtil.getRotateDegreeP(dx,dy,(float)r); 
		
		_current.shoot((float) Math.toDegrees(degree));
		_current._degree = (float) Math.toDegrees(degree);
		
		// Uses _gunIndex, which can already name the target slot while the old gun is still
		// hiding.
		int netCost = _gunIndex + 1;
		
		net.setupPath(_x, _y + GUN_CENTER, x, y);
		
		net._netcost = netCost;
		_current.initNet(net);
		
		_context.playSoundNative(SoundAdapter.SOUND_SHOT_);
	}
	
	public boolean isLaserReady() {
		return this._lasergun.isReady();
	}
	
	public void shootLaser(float x, float y) {
		this._lasergun.shoot(x, y);
		_context.playSound(SoundAdapter.SOUND_LASER_SHOOT);
	}
	
	public float getGunRadius(float x, float y) {
		x = x - _x;
		y = y - _y - GUN_CENTER;
		double r = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
		// Returned without the Math.toDegrees conversion that the shoot methods apply.
		float degree = (float) MathUtil.getRotateDegreeP(x,y,(float)r); 
		return degree;
	}

	@Override
	public void update(GameContext context) {
		switch(_state) {
		case STATUS_NORMAL:
			_current.update(context);
			// A pending request set by gunUp, gunDown or refleshGunConfig. If the target slot
			// holds the gun already shown, only the index moves and no animation runs.
			if(_nextGun != _gunIndex) {
				_gunIndex = _nextGun;
				_next = _guns[_nextGun];
				
				if(_next != _current) {
					_current.hide();
					_state = STATUS_HIDDEN;
				}
			}
			break;
		case STATUS_HIDDEN:
			_current.update(context);
			if(_current.isHidden()) {
				// The incoming gun takes over the outgoing gun's angle, so it appears pointing
				// where the last one aimed.
				_next._degree = _current._degree;
				_next.show();
				_current = _next;
				_state = STATUS_SHOW;
				_context.playSound(SoundAdapter.SOUND_CHANGE_GUN);
			}
			break;
		case STATUS_SHOW:
			_current.update(context);
			// Gun changes are blocked until the new gun finishes appearing.
			if(_current.avaiable()) {
				_state = STATUS_NORMAL;
			}
			break;
			
		case STATUS_LASER_SHOW:
			_lasergun.update(context);
			if(_lasergun.isShow()) {
				_state = STATUS_LASER_NORMAL;
			}
			break;
		case STATUS_LASER_HIDE_NORMAL:
			_current.update(context);
			if(_current.isHidden()) {
				// A gun switch that the laser cut short ends here: the gun that comes back after
				// the laser is the one _gunIndex names.
				_current = _guns[_gunIndex];
				// The laser always enters pointing at angle 0, whatever the normal gun aimed at.
				_lasergun.setDegree(0);
				_lasergun.show();
				_state = STATUS_LASER_SHOW;
				
				_context.playSound(SoundAdapter.SOUND_LASER_PROMPT);
			}
			break;
		case STATUS_LASER_NORMAL:
			_lasergun.update(context);
			// After the laser reports finished, it is hidden and the normal gun comes back through
			// STATUS_LASER_HIDDEN.
			if(_lasergun.isFinish()) {
				_lasergun.hide();
				_state = STATUS_LASER_HIDDEN;
			}
			break;
		case STATUS_LASER_HIDDEN:
			_lasergun.update(context);
			if(_lasergun.isHidden()) {
				// The normal gun inherits the laser's final angle and then reuses the STATUS_SHOW
				// path back to STATUS_NORMAL.
				_current._degree = _lasergun._degree;
				_current.show();
				_state = STATUS_SHOW;
				
				_context.playSound(SoundAdapter.SOUND_CHANGE_GUN);
			}
			break;
		}
	}
	
	public void showLaserGun() {
		switch(_state) {
		// Accepted from any normal-gun state, including mid-switch. Calls made during laser states
		// fall through and are ignored.
		case STATUS_NORMAL:
		case STATUS_SHOW:
		case STATUS_HIDDEN:
			_current.hide();
			_state = STATUS_LASER_HIDE_NORMAL;
			break;
		}
	}

	public void initNet(Net net) {
		// Maps a net's cost back to its gun slot and clamps it to the bound guns, for example cost
		// 0 gives slot 0 and cost 9 with 6 guns gives slot 5.
		int gunIndex = net._netcost -1;
		
		if(gunIndex < 0) {
			gunIndex = 0;
		}
		else  if(gunIndex >= _totalGun) {
			gunIndex = _totalGun - 1;
		}
		_guns[gunIndex].initNet(net);
	}

	public int getGunIndex() {
		return _gunIndex;
	}
}
