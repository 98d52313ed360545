/*
 * Picks ints from a caller-supplied array, which it reorders in place under a lock on each pick.
 * Only the first rangemax slots are ever drawn; the picked element is rotated to the front, and
 * once every rangemax calls the element at the drawn index is first moved to the end of the array.
 */
package com.melverio.game.cache;

import java.util.Random;

public class RandomInt {
	private Random random = null;
	private int rangecount = 0;
	private int rangemax = 4;
	
	private Object arangelock = new Object();
	
	private int[] elements = null;
	private int length = 0;
	
	public RandomInt(int[] elements, int rangemax) {
		random = new Random();
		this.elements = elements;
		this.rangemax = rangemax;
		rangecount = rangemax;
		this.length = elements.length;
	}
	
	public RandomInt( int[] elements ) {
		this( elements, elements.length );
	}
	
	public int nextElement() {
		int len = length;
		int max = rangemax;

	
		synchronized (arangelock) {
			
			int num = 0, temp = 0;
			// Yields an index from 0 to max-1; max must be positive or Random.nextInt throws
			// IllegalArgumentException.
			num = random.nextInt( max * 10 ) % max;
			
			if ( rangecount == 0 ) {
				rangecount = max;
				temp = elements[num];
				System.arraycopy( elements, num + 1, elements, num, len - num - 1 );
				elements[len - 1] = temp;
			}
			
			// Rotates elements[num] to the front and returns it. For example, [a,b,c] with num 2
			// becomes [c,a,b] and c is returned.
			temp = elements[num];
			System.arraycopy( elements, 0, elements, 1, num );
			elements[0] = temp;
			
			rangecount--;
			
			return temp;			
		}		
	}
	
	public int nextInt( int num ) {
		return random.nextInt( num );
	}
}
