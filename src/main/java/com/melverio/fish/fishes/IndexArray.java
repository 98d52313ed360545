/*
 * A Fish-only ArrayCacheable whose backing array has a fixed capacity.
 */
package com.melverio.fish.fishes;

import com.melverio.game.cache.ArrayCacheable;

public class IndexArray extends ArrayCacheable<Fish>{
	
	public IndexArray(int capacity){
		super(new Fish[capacity]);
	}
	
}
