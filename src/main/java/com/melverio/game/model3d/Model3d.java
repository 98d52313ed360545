package com.melverio.game.model3d;

import org.anddev.andengine.util.pool.PoolItem;

/**
 * Pooled holder of a position and a per-axis speed.
 */
public class Model3d extends PoolItem{
	
	public Model3d()
	{
      
    }
    

    private static final long serialVersionUID = 2448033266460620349L;


    protected float _x = 0;
    protected float _y = 0;
    protected float _z = 0;
    
    //x轴速度
    protected float speed_x = 0;
    
    //y轴 速度
    protected float speed_y = 0;
    
    //z轴 速度
    protected float speed_z = 0;

    /**
	 * @return the _x
	 */
	public float getX() {
		return _x;
	}

	/**
	 * @param x the _x to set
	 */
	public void setX(float x) {
		_x = x;
	}

	/**
	 * @return the _y
	 */
	public float getY() {
		return _y;
	}

	/**
	 * @param y the _y to set
	 */
	public void setY(float y) {
		_y = y;
	}

	/**
	 * @return the _z
	 */
	public float getZ() {
		return _z;
	}

	/**
	 * @param z the _z to set
	 */
	public void setZ(float z) {
		_z = z;
	}

	


	/**
	 * @return the speed_x
	 */
	public float getSpeedX() {
		return speed_x;
	}

	/**
	 * @param speed_x the speed_x to set
	 */
	public void setSpeedX(float speed_x) {
		this.speed_x = speed_x;
	}

	/**
	 * @return the speed_y
	 */
	public float getSpeedY() {
		return speed_y;
	}

	/**
	 * @param speed_y the speed_y to set
	 */
	public void setSpeedY(float speed_y) {
		this.speed_y = speed_y;
	}

	/**
	 * @return the speed_z
	 */
	public float getSpeedZ() {
		return speed_z;
	}

	/**
	 * @param speed_z the speed_z to set
	 */
	public void setSpeedZ(float speed_z) {
		this.speed_z = speed_z;
	}

	/**
	 * Zeroes the position and all three speeds, so a reused instance starts at the origin, at
	 * rest.
	 */
	public void reset()
	{
		 _z = 0;
		 _y = 0;
		 _x = 0;
		 speed_z = 0;
		 speed_y = 0;
		 speed_x = 0;
	} 

}
