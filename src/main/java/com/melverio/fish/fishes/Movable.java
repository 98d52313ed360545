/*
 * Base for drawable sprites that move: it accumulates distance travelled from a speed and elapsed
 * seconds, keeps the heading in a fixed range, and stores both values after the superclass state.
 */
package com.melverio.fish.fishes;

import com.melverio.fish.GameContext;
import com.melverio.game.model.DrawableSprite;
import com.melverio.game.utils.ByteUtil;
import com.melverio.game.view.RecycledDrawable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class Movable extends RecycledDrawable implements DrawableSprite<GameContext>{

	//move the stride(pixel)
	protected float _moved;
	private float _speed;

	public float getMoved(){
		return _moved;
	}
	
	public void setMoved(float moved){
		_moved = moved;
	}
	
	public void updateMoved(float second){
		_moved += getSpeed() * second;
	}
	
	public void setSpeed(float speed) {
		_speed = speed;
	}
	
	public float getSpeed() {
		return _speed;
	}
	
	//the degree use along with moved
	@Override
	public void setDegree(float degree){
		// Normalises into -180..180: 450 becomes 90, 190 becomes -170, and -270 becomes 90.
		degree %= 360;
		if(degree < -180){
			degree += 360;
		}else if(degree > 180){
			degree -= 360;
		}
		_degree = degree;
	}
	
	@Override
	public void save(OutputStream os) throws IOException {
    	super.save(os);

    	// The order must match load: superclass data first, then _moved, then _speed.
    	ByteUtil.writeFloat(_moved, os);
    	ByteUtil.writeFloat(_speed, os);
    }
    
	@Override
    public void load(InputStream in) throws IOException {
    	super.load(in);

    	_moved = ByteUtil.readFloat(in);
    	_speed = ByteUtil.readFloat(in);
    }
}
