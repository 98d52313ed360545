/*
 * Steers a pooled group of fish together: each alineFish pass drops dead fish, keeps or picks a
 * head, places the group rectangle on it and sends the others into or toward that rectangle.
 * setConfig must come before alineFish, which reads the rectangle size from the config. TEMP is
 * shared by all groups and holds meaningful entries only during one pass.
 */
package com.melverio.fish.fishes;

import com.melverio.fish.GameContext;
import com.melverio.fish.behavior.Behaviors;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.utils.GeometryUtils;
import com.melverio.game.utils.MathUtil;
import com.melverio.game.utils.RandomUtil;
import com.melverio.game2d.collision.narrowphase.Gjk;
import com.melverio.game2d.geometry.Rectangle;
import com.melverio.store.LocalStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import org.anddev.andengine.util.pool.PoolItem;

public class FishGroup extends PoolItem{

	private static final Fish[] TEMP = new Fish[16];
	
	private ArrayCacheable<Fish> _fisharr;
	
	/**
	 * Head position in _fisharr, taken from the head's _groupId after this pass's removals.
	 */
	private int _head;
	
	private Rectangle _groupshape;
	
	private FishConfig _config;
	
	public FishGroup(int size){
		_fisharr = new ArrayCacheable<Fish>(new Fish[size]);
		_groupshape = new Rectangle(100, 100);
	}
	
	public void setConfig(FishConfig config){
		_config = config;
		_groupshape.setSize(config._groupw, config._grouph);
	}
	
	/**
	 * Returns true only when at most one fish survives cleanup, an empty group included; every
	 * other path returns false.
	 */
	public boolean alineFish(GameContext context, Gjk engine, Behaviors behaviors){
		int validCount = 0;
		int groupId = 0;
		int headIndex = -1;
		
		Fish head = null;
		if(_head != -1){
			head = _fisharr.get(_head);
		}
		
		Iterator<Fish> it = _fisharr.iterator();
		while(it.hasNext()){
			Fish fish = it.next();
			if(fish.isRecycled()||!fish.isActive()||fish.aliveTooLong()){
				it.remove();
				continue;
			}
			// group id is the fish's index among the remaining fishes
			fish._groupId = groupId;
			groupId ++;
			if(fish.isScaring()||LocalStore.blockGroupEff(fish._toolId)){
				continue;
			}
			
			if(fish == head){
				headIndex =  validCount;
			}
			
			TEMP[validCount] = fish;
			validCount++;
		}
		if(groupId <= 1){
			return true;
		}
		
		if(validCount == 0){
			return false;
		}
		
		// A lone steerable fish only gets a new target once it reaches the old one: an 8–12 head
		// cooldown if it already led, 20–25 when it newly becomes head.
		if(validCount == 1){
			if(TEMP[0].isTargetFinish()){
				if(headIndex == 0){
					behaviors.updateMovingFish(context, TEMP[0]);
					TEMP[0].setHeadCD(RandomUtil.randomRange(8, 12));
				}else{
					_head = TEMP[0]._groupId;
					behaviors.updateMovingFish(context, TEMP[0]);
					TEMP[0].setHeadCD(RandomUtil.randomRange(20, 25));
				}
				
			}
			return false;
		}
		
		int headI;
		Fish headFish;
		boolean keephead;
		if(headIndex != -1){
			keephead = TEMP[headIndex].keepHead();
		}else{
			keephead = false;
		}
		// keepHead lets the current head stay on; otherwise a random steerable fish takes over.
		if(keephead){
			headFish = TEMP[headIndex];
			headI = headIndex;
			_head = headFish._groupId;
		}else{
			headI = RandomUtil.nextInt(validCount);
			headFish = TEMP[headI];
			_head = headFish._groupId;	
			
			headFish.setHeadCD(RandomUtil.randomRange(20, 25));
		}
		
		if(headFish.isTargetFinish()){
			behaviors.updateMovingFish(context, headFish);
		}
		
		// Positions _groupshape from the head, so the later inverseTrans calls are relative to it.
		headFish.initShape(_groupshape);
		
		float groupw = _config._groupw;
		float grouph = _config._grouph;
		
		for(int j=0;j<validCount;j++){
			if(j == headI){
				continue;
			}
			Fish fish = TEMP[j];
			if(fish.hasGroupCD()) continue; // the fish has cd
			
			// Local coordinates inside 0..groupw by 0..grouph count as in the group, which gives a
			// shorter 6–10 cooldown than the 8–12 given to followers.
			float[] result = _groupshape.inverseTrans(fish._x, fish._y);
			float degree = MathUtil.getHalveDegree(fish._degree - headFish._degree);
			if(GeometryUtils.testRect(result[0],result[1], 0, 0, groupw, grouph)){
			
				fish.setGroupCD(RandomUtil.randomRange(6, 10));
				
				behaviors.inGroup(groupw, grouph, fish, result[0],result[1],degree);
			}else{
				
				fish.setGroupCD(RandomUtil.randomRange(8, 12));
				behaviors.followingGroup(groupw, grouph, fish, result[0],result[1],degree);
			}
			
		}
		
		return false;
	}
	

	public void load(InputStream inputstream, FishFactory fishFactory)
			throws IOException {
		
	}

	/**
	 * Replaces the members with len fish starting at array[offset]; len must fit the size given to
	 * the constructor.
	 */
	public void reload(Fish[] array, int offset, int len){
		System.arraycopy(array, offset, _fisharr.getInnerArray(), 0, len);
		_fisharr.setSize(len);
	}
	
	public void save(OutputStream outputstream) throws IOException {
		
	}

	@Override
	public void onRecycle() {
		_head = 0;
		_fisharr.clear();
	}

	/**
	 * True when no fish remain, for example after alineFish has removed them all.
	 */
	public boolean shouldRemove(){
		return _fisharr.size() == 0;
	}

	public void addFish(Fish fish){
		_fisharr.add(fish);
	}
	
	public void addFish(Fish[] fishs, int len){
		_fisharr.add(fishs, len);
	}

}
