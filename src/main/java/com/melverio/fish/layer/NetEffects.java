/*
 * Keeps a pool of net effects: an active list and a list of used effects, each holding up to 32.
 * update advances each active effect and moves any whose update returns true into the used list.
 * drawing paints only the active effects.
 */
package com.melverio.fish.layer;

import com.melverio.fish.GameContext;
import com.melverio.fish.view.Net;
import com.melverio.fish.view.NetEffect;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.model.DrawableSprite;

import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public class NetEffects implements DrawableSprite<GameContext>{
		
	private ArrayCacheable<NetEffect> _neteffs;
	private ArrayCacheable<NetEffect> _usedeffs;
	
	public NetEffects(GameContext context){
		_neteffs = new ArrayCacheable<NetEffect>(new NetEffect[32]);
		_usedeffs = new ArrayCacheable<NetEffect>(new NetEffect[32]);
	}
	
	public void update(GameContext context) {
		for (Iterator<NetEffect> iterator = _neteffs.iterator(); iterator.hasNext();) {
			NetEffect eff = iterator.next();
			// A true result from update means the effect is done. Removing it through the iterator
			// keeps the loop valid.
			if(eff.update(context)){
				iterator.remove();

				_usedeffs.add(eff);
			}
		}
		
	}
	
	public void drawing(GL10 gl) {
		for (Iterator<NetEffect> iterator = _neteffs.iterator(); iterator.hasNext();) {
			NetEffect eff = iterator.next();
			eff.drawing(gl);
		}
	}
	
	public void addNetEff(Net net, int level){
	}
	
}
