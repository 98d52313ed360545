/*
 * Spins a colored wheel frame under a fixed title frame, moving through accelerate, full-speed,
 * decelerate and done states. update integrates the angle from the speed once per frame. After
 * stop(), deceleration brings the speed to zero, and the resting sector index from gerArea() is
 * passed to the BonusShark adapter's turnStop. The wheel is drawn rotated by the negated angle,
 * and gerArea negates it the same way, so the reported sector matches what is on screen.
 */
package com.melverio.fish.view;

import com.melverio.fish.GameContext;
import com.melverio.fish.adapter.BonusShark;
import com.melverio.game.model.ISprite;
import com.melverio.game.model.LayoutUtil;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;

import javax.microedition.khronos.opengles.GL10;

public class Turntable extends CombinDrawable implements ISprite<GameContext>{

	private static final int STATUS_INIT = 0;
	private static final int STATUS_ACC = 1;
	private static final int STATUS_HIGH_SPEED = 2;
	private static final int STATUS_DCC = 3;
	private static final int STATUS_DONE = 4;
	
	private static final float ACC = 0.3f;
	private static final float DCC = -0.3f;
	private static final float HIGH_SPEED = 25.0f;
	/**
	 * Upper bounds in degrees of sectors 0 to 5: sector 0 covers [0, 103.7), sector 1 covers
	 * [103.7, 140.7), and so on up to 360.
	 */
	private static final float[] AREAS = new float[]{
		103.7f, 140.7f, 225.5f, 246.4f, 347.3f, 360.0f
	};
	
	private Frame _turntitle;
	private Frame _color;
	private float _tdrgree;
	private float _speed;
	private BonusShark _bShark;
	/**
	 * The constructor sets a speed of 1 with this state, so a new wheel starts accelerating
	 * without start(); reset() sets the idle state instead.
	 */
	private int _status = STATUS_ACC;
	
	public Turntable(GameContext instance, BonusShark bshark){
		_turntitle = instance.createFrame(654);
		
		_color = instance.createFrame(655);		
		_color.alineCenter();
		LayoutUtil.concertedAline(_color, _turntitle, 0.5f, 0.5f);
		
		
		_bShark = bshark;
		_speed = 1.0f;
		
		_width = _turntitle.getWidth();
		_height = _turntitle.getHeight();
	}
	
	public void reset(){
		_tdrgree = 0;
		_speed = 0.0f;

		_status = STATUS_INIT;
	}
	
	@Override
	protected void drawComponent(GL10 gl) {
		
		_color._degree = -_tdrgree;
		_color.drawing(gl);
		
		_turntitle.drawing(gl);
	}
	
	public int gerArea(){
		// Negates the angle and brings it into [0, 360). For example, _tdrgree 100 gives -100,
		// then 260, which is sector 4 because 260 < 347.3.
		float degree = -_tdrgree % 360;
		if (degree < 0){
			degree += 360;
		}
		
		for (int i = 0; i < AREAS.length; i++) {
			if (degree < AREAS[i]){
					return i;
			}
		}
		return 0;
	}
	
	public boolean isRunning(){
		return _status == STATUS_HIGH_SPEED;
	}
	
	public void start(){
		_status = STATUS_ACC;
	}
	
	/**
	 * Only the state change affects motion; update then lowers the speed by 0.3 per stride unit
	 * until it reaches zero.
	 */
	public void stop(){
		_status = STATUS_DCC;
		
		float s = (_speed / DCC) * _speed;
		float dt = s * 0.5f;		
		float finaldegree = (_tdrgree + dt)%360;
		if (finaldegree < 0){
			finaldegree += 360;
		}
		if (finaldegree < 1){
			finaldegree = AREAS[5];
		}else{
			for (int i = 0; i < AREAS.length; i++) {
				float temp = finaldegree - AREAS[i];
				if (Math.abs(temp)< 1){
					temp = temp>0?1:(temp==0?0:-1);
				}
				if (temp > -1){
					temp = temp<0?-1:(temp==0?0:1);
				}
			}
		}
	}
	
	@Override
	public void update(GameContext instance) {
		float speed = 0;
		switch(_status){
		case STATUS_ACC:			
			speed = _speed + ACC * instance.getStride();
			if (speed >= HIGH_SPEED){
				_status = STATUS_HIGH_SPEED;
				speed = HIGH_SPEED;
			}
			// The trapezoid rule averages the old and new speeds. For example, at speed 10 with
			// stride 1, the new speed is 10.3 and the angle grows by 10.15.
			_tdrgree += (_speed + speed) * instance.getStride() * 0.5f;
			_speed = speed;
			
			break;
		case STATUS_DCC:
			// Starting from full speed 25, braking takes about 83 stride units and turns the wheel
			// about 25 * 25 / 0.6, or roughly 1042 degrees.
			speed = _speed + DCC * instance.getStride();
			if (speed <= 0.0f){
				_status = STATUS_DONE;
				speed = 0.0f;
			}
			_tdrgree += (_speed + speed) * instance.getStride() * 0.5f;
			_speed = speed;
			// The area is reported once, after the last step on the update where speed reaches
			// zero. STATUS_DONE then stops all motion.
			if (_status == STATUS_DONE){
				_bShark.turnStop(gerArea());
			}
			
			break;
		case STATUS_HIGH_SPEED:
			_tdrgree += _speed * instance.getStride();
			break;
		default:
			break;
		}
		// Subtracts 360 at most once per update, which keeps the angle small while it only ever
		// grows.
		if (_tdrgree > 360){
			_tdrgree -= 360;
		}
	}
	
	public boolean isInit(){
		return _status == STATUS_INIT;
	}
	
	public boolean isMaxSpeed() {
		return _status == STATUS_HIGH_SPEED;
	}

	
}
