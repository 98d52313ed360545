/*
 * Oriented rectangle for a laser beam: it starts at (x, y), runs length along its rotated local y
 * axis, and spans the half-width on either side.
 */
package com.melverio.fish.adapter;

import com.melverio.fish.fishes.Fish;
import com.melverio.game2d.geometry.Rectangle;

public class LaserRect extends Rectangle {

	private float _halfwidth ;
	private float _length;
	
	public LaserRect(float width){
		_halfwidth = width;
	}

	public void init(float x, float y, float angle, float length) {
		init(_halfwidth * 2, length, _halfwidth, 0, 0, 0);

		identity();
		rotate(angle);
		translate(x, y);
		_length = length;
	}

	/**
	 * Broad-phase test: the fish centre is mapped into beam space and checked against the
	 * rectangle grown by the fish's AABB radius.
	 */
	public boolean testAABB(Fish fish) {
		float newpos[] = this.inverseTrans(fish._x, fish._y);
		float radius = fish.getAABBMax();

		if (newpos[0] < -_halfwidth - radius) {
			return false;
		}
		if (newpos[0] > _halfwidth + radius) {
			return false;
		}
		if (newpos[1] < -radius) {
			return false;
		}
		if (newpos[1] > _length + radius) {
			return false;
		}
		return true;
	}

}
