/*
 * Drives the help scene: it draws only its background and hands each frame's fish work to the
 * HelpAdapter. It stays in STATE_INIT until a frame arrives with keyEvent 0, then runs the adapter
 * in STATE_MAIN, and moves to STATE_ENDING once the adapter reports finished and the fish list is
 * empty. isSceneFinish turns that final state into the scene's end signal.
 */
package com.melverio.fish.help;

import com.melverio.fish.GameContext;
import com.melverio.fish.adapter.FishStatistic;
import com.melverio.fish.adapter.GameAdapter;
import com.melverio.fish.adapter.HelpAdapter;
import com.melverio.fish.behavior.Behaviors;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.fishes.FishFactory;
import com.melverio.fish.fishes.FishGroup;
import com.melverio.fish.scene.FishScene;
import com.melverio.fish.scene.SceneDrawable;
import com.melverio.game.GameSettings;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.model3d.AbstractGLTextures;

import javax.microedition.khronos.opengles.GL10;

public class HelpScene extends FishScene {

	private HelpAdapter _helpAdapter;

	public HelpScene(GameContext context, AbstractGLTextures glTextures, FishFactory factory, SceneDrawable bgDrawable, HelpAdapter helpAdapter) {
		super(context, glTextures, factory, bgDrawable);
		_helpAdapter = helpAdapter;	
		// Sizes the background for the current screen at construction, not only on later size
		// changes.
		onChange(GameSettings.screenWidth,GameSettings.screenHeight);
	}

	public void onChange(float screenWidth, float screenHeight) {		
		super.onChange( screenWidth,  screenHeight);
		_bgDrawable.onChange(_context,screenWidth, screenHeight);
	}

	public void restore(GameAdapter gameAdapter) {
		super.restore(gameAdapter);
		_bgDrawable.restore();
	}

	public void drawing(GL10 gl) {
		_bgDrawable.drawing(gl);
	}

	/**
	 * Every call made while in STATE_ENDING notifies the free-coins checker again, so it runs once
	 * per query rather than once per scene.
	 */
	public boolean isSceneFinish() {
		if (_state == STATE_ENDING){
			_context.getFreeCoinsChecker().noticeHelpEnd();
			return true;			
		}else{
			return false; 
		}
	}

	@Override
	public void updateScene(GameContext context, FishFactory factory,  Behaviors behaviors, FishStatistic statistic, ArrayCacheable<Fish> fishList,  ArrayCacheable<FishGroup> groupList, int keyEvent) {
		switch (_state) {
            case STATE_INIT:
    			if(keyEvent == 0){
    				_bgDrawable.restore();
    				_state = STATE_MAIN;
    			}
                _bgDrawable.update(context);
                break;
            case STATE_MAIN:
                _bgDrawable.update(context);
                _helpAdapter.updateScene(context, factory, behaviors, statistic, fishList, groupList);
                // Requiring an empty fishList means the scene cannot end while any fish is still
                // listed.
                if (_helpAdapter.isFinished() && fishList.size() == 0) {
                    _state = STATE_ENDING;
                }
                break;
            case STATE_ENDING:
                _bgDrawable.update(context);
                break;
        }
	}

}
