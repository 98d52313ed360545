/*
 * Holds one gun's multipliers and costs, indexed by level, plus its unlock price.
 */
package com.melverio.store;

public class GunParams {
	public float []	_powerIncrease;
	public float[] _speedIncrease;

	public int[] _powerCost;
	public int[] _speedCost;
	
	public int _unlockCost;
}
