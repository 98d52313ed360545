/*
 * Random-number helpers sharing one Random held in the public static _random, which each method
 * creates on first use if it is still null. Each helper scales Random.nextFloat, which lies in [0,
 * 1), or delegates to nextInt.
 */
package com.melverio.game.utils;

import java.util.Random;

public class RandomUtil {
	
	public static Random _random;

	public static float randomPercent() {

		if (_random == null) {
			_random = new Random();
		}
		return _random.nextFloat();
	}

	public static float randomRound(float center, float msize) {

		if (_random == null) {
			_random = new Random();
		}
		// Uniform in [center - msize, center + msize): center 10 and msize 2 give 8 up to just
		// under 12.
		return center + _random.nextFloat() * 2 * msize - msize;
	}

	public static boolean alternative() {

		if (_random == null) {
			_random = new Random();
		}
		float f = _random.nextFloat();
		return f > 0.5f;
	}

	/**
	 * 
	 * @param rate, [0 - 1]
	 */
	public static boolean randomRate(float rate) {

		if (_random == null) {
			_random = new Random();
		}
		float f = _random.nextFloat();
		// Returns true with probability rate: a rate of 0 or less never passes, and 1 or more
		// always does.
		return f < rate;
	}
	
	/**
	 * 
	 * @param max, max
	 * @return [0..max)
	 */
	public static final float randomFloat(float max) {

		if (_random == null) {
			_random = new Random();
		}
		return _random.nextFloat() * max;
	}
	
	/**
	 * 
	 * @param center
	 * @param size 
	 * @return [center, size)
	 */
	public static float randomRange(float center, float size) {

		if (_random == null) {
			_random = new Random();
		}
		// The second argument is the upper bound, not a width: center 2 and size 5 give 2 + f * 3,
		// in [2, 5).
		return center + _random.nextFloat() * (size - center);
	}
	
	/**
	 * 
	 * @param max
	 * @return [0, max)
	 */
	public static float randomRange(float max) {

		if (_random == null) {
			_random = new Random();
		}
		return _random.nextFloat() * max;
	}
	
	public static int nextInt(int max) {
		if (_random == null) {
			_random = new Random();
		}
		// Random.nextInt throws IllegalArgumentException when max is 0 or negative.
		return _random.nextInt(max);
	}
}
