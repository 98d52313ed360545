/*
 * Drives a set of fish formations. update scrolls each active format by the speed for its
 * direction and hands newly due fish to the BonusScene. moveFish then moves each spawned fish
 * sideways and reports when it has left the far side. init must run first to capture the screen
 * borders. The active formats are _formats[0.._active), and finished ones are moved past that
 * range.
 */
package com.melverio.fish.scene.format;

import com.melverio.fish.GameContext;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.fishes.FishFactory;
import com.melverio.fish.scene.BonusScene;
import com.melverio.game.cache.ArrayCacheable;

public class FishMatrix {

	public float _speedleft;
	public float _speedright;
	public float _screenleft;
	public float _screenright;
	
	public FishFormat[] _formats;
	public int _active;
	public boolean _finish;

	public FishMatrix(FishFormat[] formats,float speedright,float speedleft){
		_formats = formats;
		_active = formats.length;
		_speedright = speedright;
		_speedleft = speedleft;
	}
	
	public void init(GameContext context){
		_screenleft = context.getScreenPointX(0);
		_screenright = context.getScreenPointX(1);
	}
	
	public boolean isFinish(){
		return _active==0;
	}
	
	/**
	 * update the fish matrix: moves every active format and adds the fishes
	 * that reached the screen border to the scene
	 * @param gc
	 * @param fishScene
	 * @param fishFactory
	 * @param cache
	 */
	public void update(GameContext gc,BonusScene fishScene,FishFactory fishFactory,ArrayCacheable<Fish> cache){
		float mvleft = _speedleft * gc.getStride();
		float mvright = _speedright * gc.getStride();
		for (int i = 0; i < _active; i++) {
			FishFormat format = _formats[i];
			int point = format._pointer; 
			int formatcnt = format._count;
			// DIRECTION_LEFT formats spawn at the left border with degree 0 and move right; all
			// others spawn at the right border with degree 180 and move left.
			if(format._direction == FishFormat.DIRECTION_LEFT){
				format.move(mvleft);
				// point mirrors format._pointer, which genFish increments, so fish are spawned
				// strictly in the order they were added.
				while (point < formatcnt && format.shouldAdd(point)) {
					Fish fish = format.genFish(fishFactory, point, _screenleft, true);
					fish._degree = 0;
					fish.setSpeed(_speedleft);
					fish._formatid = FishFormat.DIRECTION_LEFT;
					fishScene.addFish(fish,cache);
					point++;
				}
			}else{
				format.move(mvright);
				while (point < formatcnt && format.shouldAdd(point)) {
					Fish fish = format.genFish(fishFactory, point, _screenright, false);
					fish._degree = 180;
					fish.setSpeed(_speedright);
					fish._formatid = FishFormat.DIRECTION_RIGHT;
					fishScene.addFish(fish,cache);
					point++;
				}	
			}
			if(format.isFinished()){
				// A finished format is rotated to the end of the active range. i is stepped back
				// so the format shifted into slot i is still handled in this same call.
				if(_active-i-1>0){
					System.arraycopy(_formats, i+1, _formats, i, _active-i-1);
					_formats[_active-1] = format;
				}
				_active--;
				i--;
			}
		}
	}
	
	public boolean moveFish(Fish fish,float stride){
		if (fish._formatid == FishFormat.DIRECTION_LEFT) {
			fish._x += stride * _speedleft;
			// Returns true only once the fish is past the opposite border and its _visiable flag
			// is false.
			if (fish._x > _screenright && !fish._visiable) {
				return true;
			}
		} else {
			fish._x -= stride * _speedright;
			if (fish._x < _screenleft && !fish._visiable) {
				return true;
			}
		}
		return false;
	}

}
