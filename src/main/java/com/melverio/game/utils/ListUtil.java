/*
 * Copies as many leading list elements as fit into a caller-supplied array and returns how many
 * were copied.
 */
package com.melverio.game.utils;

import java.util.List;

public class ListUtil {

	public static <E> int toArray(List<E> sourceList, E[] array) {

		int counts = sourceList.size();

		// Example: a 5-item list and a 3-slot array copy indices 0 to 2 and return 3.
		if (counts <= array.length) {
			sourceList.toArray(array);
		} else {
			counts = array.length;
			for (int i = 0; i < counts; i++) {
				array[i] = sourceList.get(i);
			}
		}
		return counts;
	}
	
}
