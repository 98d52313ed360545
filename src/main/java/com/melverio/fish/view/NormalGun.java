/*
 * A turret drawn as base and barrel frames that recoil after each shot, and that configures nets
 * from its GunConfig. bindConfig() must run before drawing or initNet, because it creates the
 * frames and stores the config. shoot() and show() restart the recoil state. updateNormal() steps
 * through the six-entry offset tables by stride until the gun is ready. saveGun/loadGun persist
 * only the angle and substate.
 */
package com.melverio.fish.view;

import com.melverio.fish.GameContext;
import com.melverio.fish.R;
import com.melverio.game.utils.ByteUtil;
import com.melverio.game.view.Frame;
import com.melverio.store.GunConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.khronos.opengles.GL10;

public class NormalGun extends AnimatedGun{
	
	private static final int STATE_SHOOTING = 0;
	private static final int STATE_READY = 1;
	/**
	 * Recoil per step: the barrel moves back by barrel plus base offset, and the base by the base
	 * offset alone; at step 2, the barrel is 15 back and the base 4 back.
	 */
	public static float[] BARREL_OFFSET = new float[]{6, 9, 11, 7.5f, 3.0f, 0f};
	public static float[] BASE_OFFSET = new float[]{2,3,4,2,1.0f,0};
	public static final int MAX_LEN = BARREL_OFFSET.length;
	
	private int _substate = STATE_SHOOTING;
	
	
	private GunConfig _config;
	
	private int _gunnumber;
	
	/**
	 * net size in screen 0 ~ 2 small
	 * 3 ~ 4 normal
	 * 5 ~ golden
	 */
	private float _netwidth;
	private int _bullet;
	
	private Frame _base;
	private Frame _barrel;
	
	private int _offsetI;
	private float _offsetF;
	
	public NormalGun(float acc, float maxhidden, float initspeed) {
		super(acc, maxhidden, initspeed);
	}

	public void bindConfig(GameContext context, GunConfig config){
		// Resource ids are found by adding id × 2 to the id-0 frames, so each config's base and
		// barrel images must sit two ids apart in R.
		int offset = config._id * 2;
		_base = context.createFrame(R.drawable.turret_base0 + offset);
		float offsetX = -_base.getWidth() * 0.5f;
		// Centres horizontally and shifts down 0.75 of that amount: a base 80 wide gives an offset
		// of (-40, -30) for both frames.
		float offsetY = 0.75f * offsetX;
		_base.setOffset(offsetX, offsetY);
		_barrel = context.createFrame(R.drawable.turret_barrel0 + offset);
		_barrel.setOffset(offsetX, offsetY);
		_gunnumber = config._id;
		_netwidth = config._netwidth;
		_bullet = config._id;
		_config = config;
	}
	
	@Override
	public void show() {
		super.show();
		_substate = STATE_READY;
		_offsetI = 0;
		_offsetF = 0;
	}

	@Override
	public void drawing(GL10 gl) {
		
		gl.glPushMatrix();//game dimental move
		
		if(_state == STATUS_NORMAL){
		    gl.glTranslatef(_x,
	                _y,
	                _z);
		}else{
    		gl.glTranslatef(_x,
    		                _y + _offsety,
    		                _z);
		}
		gl.glPushMatrix();//gun rotation
		// Rotation happens after a 20-unit upward shift, so the gun turns about a point 20 above
		// its position.
		gl.glTranslatef(0, 20f, 0);
		gl.glRotatef(_degree, 0, 0, 1);
		
		if(_substate == STATE_SHOOTING){
			// recoil offsets while shooting
			gl.glTranslatef(0, -BARREL_OFFSET[_offsetI] - BASE_OFFSET[_offsetI], 0);
			_barrel.drawing(gl);
			gl.glTranslatef(0, BARREL_OFFSET[_offsetI], 0);
			_base.drawing(gl);
		}
		else{
			_barrel.drawing(gl);
			_base.drawing(gl);
		}
		
		
		gl.glPopMatrix();//gun
		gl.glPopMatrix();//game dimental move
	}

	@Override
	protected void updateNormal(GameContext context) {
		
		if(_substate == STATE_SHOOTING){
			// At stride 1, the offset runs 1..5, and then 6 reaches MAX_LEN and ends the recoil;
			// _offsetI keeps its last value, which drawing ignores once ready.
			float offset = _offsetF + context.getStride();
			if(offset >= MAX_LEN){
				_substate = STATE_READY;
			}else{
				_offsetI =(int) FloatMathTmp.floor(offset);
				_offsetF = offset;
			}
		}
	}
	
	public int getNumber(){
	    return _gunnumber;
	}

	public void shoot(float degree){
		_degree = degree;
		_substate = STATE_SHOOTING;
		_offsetI = 0;
		_offsetF = 0;
	}
	
	public void initNet(Net net){
	    // The net's bullet type is the gun's config id, so ids 0–2 fire small nets, 3–4 normal
	    // nets, and 5 and up golden nets.
	    net.setup(_netwidth, _bullet, _config.getSpeed(), _config.getPower());
	}
	
	public void saveGun(OutputStream os) throws IOException{
		
		// Recoil progress is not saved, so after loading, _offsetI and _offsetF keep whatever
		// values the object already had.
		ByteUtil.writeFloat(_degree, os);
		ByteUtil.writeInt(_substate, os);		
	}
	
	public void loadGun(InputStream is) throws IOException{

		_degree = ByteUtil.readFloat(is);
		_substate = ByteUtil.readInt(is);
	}
}
