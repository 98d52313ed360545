/*
 * Runs the sequence of fish scenes. It builds each scene on one of two alternating backgrounds and
 * drives the current scene through a three-state cycle. At the end of the cycle it plays a wave
 * transition into the next scene. updateScene advances the state machine, drawUnder and drawAbove
 * render the scenes and the overlay effects, and loadScene, called with a live GL context, uploads
 * and frees the texture sets that changeScene and markDirty queue. A new scene's textures load on
 * the next loadScene, while the outgoing scene's textures are kept until the transition has
 * finished.
 */
package com.melverio.fish.scene;

import com.melverio.fish.GameContext;
import com.melverio.fish.adapter.FishStatistic;
import com.melverio.fish.adapter.GameAdapter;
import com.melverio.fish.adapter.HelpAdapter;
import com.melverio.fish.behavior.Behaviors;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.fishes.FishFactory;
import com.melverio.fish.fishes.FishGroup;
import com.melverio.fish.help.HelpScene;
import com.melverio.fish.scene.effect.BubbleEffect;
import com.melverio.fish.scene.effect.LightEffect;
import com.melverio.fish.scene.effect.SceneEffect;
import com.melverio.fish.scene.format.FishFormat;
import com.melverio.fish.scene.format.FishFormatColumn;
import com.melverio.fish.scene.format.FishFormatLine;
import com.melverio.fish.scene.format.FishMatrix;
import com.melverio.fish.view.FloatMathTmp;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.model3d.AbstractGLTextures;
import com.melverio.game.model3d.Texture;
import com.melverio.game.utils.RandomUtil;
import com.melverio.game.view.PartialFrame;

import java.io.IOException;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public class SceneManager{
	
	/**
	 * Sizes the effects array; createEffects fills exactly two slots and the effect loops touch
	 * every slot, so a larger value needs matching entries there.
	 */
	public static final int SCENE_COUNT = 2;

	public static final int T1 = 1;
	public static final int T2 = 2;
	
	/**
	 * Cycle: NORMAL until the current scene finishes, WAIT_CLEAR until every fish has left, SWITCH
	 * while the transition plays, then NORMAL again with the incoming scene as current.
	 */
	public static final int MGR_STATE_NORMAL = 0;
	public static final int MGR_STATE_SWITCH = 1;
	public static final int MGR_STATE_WAIT_CLEAR = 2;
	
	private int _mgrState = MGR_STATE_NORMAL;

	private GameContext _context;
	private FishFactory _fac;
	private Behaviors _behaviors;
	private GameAdapter _gameAdapter;
	
	/**
	 * _desTexture holds texture sets to delete and _loadingTexture sets to upload; only loadScene
	 * drains them, since both steps need GL calls.
	 */
	private ArrayCacheable<AbstractGLTextures> _desTexture;
	private ArrayCacheable<AbstractGLTextures> _loadingTexture;
	
	/**
	 * Counts normal scenes since the last bonus scene; starting at 1 gives two normal scenes
	 * before the first bonus, then three between bonuses.
	 */
	private int _normalSceneCount;
	/**
	 * Records the layout type last drawn by createBonusScene.
	 */
	private int _bonusMatrixType;
	/**
	 * Toggles between 0 and 1 on each createBg call, so consecutive scenes use the two background
	 * sets in turn.
	 */
	private int _bgIndex;
	
	/**
	 * _next is non-null only from the end of WAIT_CLEAR until the switch animation reports
	 * completion.
	 */
	private FishScene _current;
	private FishScene _next;
		
	private SceneEffect[] _effects;
	
	/**
	 * The wave animation is the only switch animation built; _switchAnima is pointed at it again
	 * before each switch.
	 */
	private WaveSwitchAnimation _waveAnima;
	private boolean _dirty;
	
	private ISwitchAnimation _switchAnima;
	/**
	 * Saves the game context before queuing the textures.
	 */
	private void changeScene(FishScene next){
		changeScene(next, true);
	}
	/**
	 * Queues the outgoing scene's textures for deletion and the incoming scene's for loading; both
	 * queues are processed on the next loadScene, the deletion only once no switch still draws the
	 * outgoing scene. _current is not changed here, so callers must
	 * assign it only after this call, or the new scene's textures would be queued for deletion.
	 */
	private void changeScene(FishScene next, boolean save){
		if(save){
			_context.save();
		}
		FishScene current = _current;
		if(current != null){
			AbstractGLTextures t = current.getTextures();
			_desTexture.add(t);
		}
		AbstractGLTextures t = next.getTextures();
		_loadingTexture.add(t);
	}
	
	/**
	 * Replaces the current scene at once, with no switch animation and no state change, and uses
	 * up one step of the background alternation; _normalSceneCount is left unchanged.
	 */
	public void helpScene(HelpAdapter helpAdapter){
		BackgroundDrawable bgd = createBg();
		HelpScene helpScene = new HelpScene(_context, bgd.getTexture(), _fac, bgd, helpAdapter);
		helpScene.restore(_gameAdapter);
		
		changeScene(helpScene);
		
		_current = helpScene;
	}
	

	
	/**
	 * The first scene is queued without saving the context; it is a normal scene because
	 * _normalSceneCount starts at 1, which leaves the count at 2.
	 */
	public SceneManager(GameContext context, FishFactory fac, Behaviors behaviors, GameAdapter gameAdapter){
		_context = context;
		_fac = fac;
		_behaviors = behaviors;
		_gameAdapter = gameAdapter;

		_desTexture = new ArrayCacheable<AbstractGLTextures>(new AbstractGLTextures[4]);
		_loadingTexture = new ArrayCacheable<AbstractGLTextures>(new AbstractGLTextures[4]);
		
		_normalSceneCount = 1;
	
		createEffects(context);
		
		FishScene next = createNextScene();
		
		changeScene(next, false);
		
		_current = next;
		
		_waveAnima = new WaveSwitchAnimation(context);
		_switchAnima = _waveAnima;
	}
	/**
	 * Slot 0 holds the bubble effect and slot 1 the light effect; both advance on every
	 * updateScene and are drawn by drawAbove.
	 */
	private void createEffects(GameContext context){
		_effects = new SceneEffect[SCENE_COUNT];
		_effects[0] = new BubbleEffect(context);
		_effects[1] = new LightEffect(context);
	}
	private NormalScene createScene(GameContext context){
		BackgroundDrawable bgd = this.createBg(); 
		return new NormalScene(context, _gameAdapter, bgd.getTexture(), _fac, bgd);
	}
	
	/**
	 * Draws a random layout type and builds its fish matrix before the scene; the new scene is
	 * then restored from the game adapter, as a normal scene is.
	 */
	private BonusScene createBonusScene(GameContext context){
		BackgroundDrawable bgd = this.createBg(); 
		_bonusMatrixType = RandomUtil.nextInt(3);
		FishMatrix matrix = createMatrix(_bonusMatrixType);
		BonusScene bonusScene = new BonusScene(context, bgd.getTexture(), _fac, bgd, matrix);
		bonusScene.restore(_gameAdapter);
		return bonusScene;
	}
	
	/**
	 * Forwards a surface size change to the current scene, to the incoming scene while one exists,
	 * to the wave animation and to every effect.
	 */
	public void onChange(float width, float height){
		_current.onChange(width, height);
		if(_next != null){
			_next.onChange(width, height);
		}
		_waveAnima.onChange(width, height);
		
		alineEffects(width, height);
	}
	private void alineEffects(float width, float height){
		int len = _effects.length;
		for(int i = 0; i < len; i++){
			_effects[i].onChange(_context, width, height);
		}
	}

	public void drawAbove(GL10 gl){
		drawEffects(gl);
	}

	/**
	 * Effects are not drawn on slow machines, but updateEffects still advances them.
	 */
	private void drawEffects(GL10 gl){
		if(_gameAdapter.isSlowMathine()){
			return;
		}		
		int len = _effects.length;
		for(int i = 0; i < len; i++){
			_effects[i].drawing(gl);
		}
	}
	/**
	 * NORMAL and WAIT_CLEAR draw only the current scene; during SWITCH the animation composes the
	 * outgoing and incoming scenes.
	 */
	public void drawUnder(GL10 gl){
		switch(_mgrState){
		case MGR_STATE_NORMAL:
		case MGR_STATE_WAIT_CLEAR:
			_current.drawing(gl);
			break;
		case MGR_STATE_SWITCH:
			_switchAnima.drawing(gl, _current, _next);
			break;
		}
	}
	
	/**
	 * Trace from the constructor: count 1 gives a normal scene (count 2), then a normal scene
	 * (count 3), then a bonus scene (count 0), then three normal scenes (counts 1, 2 and 3), then
	 * another bonus scene.
	 */
	private FishScene createNextScene(){
		if(_normalSceneCount >= 3){
			_normalSceneCount = 0;
			
			return createBonusScene(_context);
			
		}
		
		NormalScene scene = createScene(_context);
		scene.restore(_gameAdapter);
		_normalSceneCount++;
		return scene;
	}
	
	/**
	 * Both branches build the same drawable from a different texture set. The set is prepared,
	 * then each of its textures is wrapped in a frame, in array order.
	 */
	private BackgroundDrawable createBg(){
		if(_bgIndex == 0){
			BgGLTextures1 t = new BgGLTextures1(_context.getResources());
			t.prepareLoading();
			Texture[] bgTexture =  t.getTexturesAll();
			PartialFrame[] bgFrames = new PartialFrame[bgTexture.length];
			for(int i = 0; i < bgFrames.length; i++){
				bgFrames[i] = new PartialFrame(bgTexture[i]);
			}			
			BackgroundDrawable back = new BackgroundDrawable(_context, t, bgFrames);
			_bgIndex = 1;
			return back;
		}
		else{
			BgGLTextures2 t = new BgGLTextures2(_context.getResources());
			t.prepareLoading();
			Texture[] bgTexture =  t.getTexturesAll();
			PartialFrame[] bgFrames = new PartialFrame[bgTexture.length];
			for(int i = 0; i < bgFrames.length; i++){
				bgFrames[i] = new PartialFrame(bgTexture[i]);
			}			
			BackgroundDrawable back = new BackgroundDrawable(_context, t, bgFrames);
			_bgIndex = 0;
			return back;
			
		}
	}
	
	/**
	 * Effects advance in every state; each scene update also receives the current manager state.
	 */
	public void updateScene(GameContext context, FishStatistic statistic,
			ArrayCacheable<Fish> fishList, ArrayCacheable<FishGroup> groupList){
		updateEffects(context);
		switch(_mgrState){
		case MGR_STATE_NORMAL:{
			_current.updateScene(context, _fac, _behaviors, statistic, fishList, groupList, _mgrState);
			// Once the scene reports it is finished, every fish on screen is told to leave, and
			// the switch waits in WAIT_CLEAR until the list is empty.
			if(_current.isSceneFinish()){
				markRemove(fishList);				
				_mgrState = MGR_STATE_WAIT_CLEAR;
			}
		}
			break;
		case MGR_STATE_SWITCH:{
			_current.updateScene(context, _fac, _behaviors, statistic, fishList, groupList, _mgrState);
			_next.updateScene(context, _fac, _behaviors, statistic, fishList, groupList, _mgrState);
			// update returns true when the transition ends. Only then does the incoming scene
			// become current, which also lets the next loadScene free the old scene's textures.
			if(_switchAnima.update(context, _current, _next)){
				_current = _next;
				_next = null;
				
				_mgrState = MGR_STATE_NORMAL;
			}
		}
			break;
		case MGR_STATE_WAIT_CLEAR:
			_current.updateScene(context, _fac, _behaviors, statistic, fishList, groupList, _mgrState);
			// The next scene is created and its textures queued only when no fish remain. The
			// animation is restored first so that the sweep starts from its initial position.
			if(fishList.size() == 0){
				_mgrState = MGR_STATE_SWITCH;
				_waveAnima.restore();
				_switchAnima = _waveAnima;
				_next = createNextScene();
				changeScene(_next);
			}
			break;
		}

	}

	/**
	 * Only flags each fish as leaving; the list itself is not changed here.
	 */
	private void markRemove(ArrayCacheable<Fish> fishList){
		Iterator<Fish> iter = fishList.iterator();
		while(iter.hasNext()){
			Fish f = iter.next();
			f.setLeaving();
		}
	}

	private void updateEffects(GameContext context){
		int len = _effects.length;
		for(int i = 0; i < len; i++){
			_effects[i].update(context);
		}
	}
	/**
	 * Restores only the current scene from the game adapter; a scene still switching in is left as
	 * it is.
	 */
	public void onStart(){
		_current.restore(_gameAdapter);
	}

	/**
	 * Issues GL calls, so it must run with the GL context current. After markDirty, the textures
	 * of both live scenes are queued for loading again. Loading runs before releasing, which waits
	 * while a switch is running.
	 */
	public void loadScene(GL10 gl) {
		if (_dirty) {
			FishScene current = _current;
			if (current != null) {
		
				_loadingTexture.add(current.getTextures());
			}
			FishScene next = _next;
			if (next != null) {
				_loadingTexture.add(next.getTextures());
			}
			_dirty = false;
		}
		loadSceneTexture(gl);
		if (_mgrState != MGR_STATE_SWITCH) {
			releaseSceneTexture(gl);
		}
	}
	
	/**
	 * Each queued set gets GL texture names before its images are loaded, and null entries are
	 * skipped. An IOException is printed and the loop continues; the queue is cleared either way,
	 * so a failed set is not retried unless it is queued again.
	 */
	private void loadSceneTexture(GL10 gl) {
		if (_loadingTexture.size() > 0) {
			AbstractGLTextures t;
			int len = _loadingTexture.size();
			for (int i = 0; i < len; i++) {
				t = _loadingTexture.get(i);
				if (t != null) {
					try {
						t.genGLTexture(gl);
						t.loadTexturesAll(_context.getResources(), gl);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			_loadingTexture.clear();
		}
	}
	
	/**
	 * Deletes the GL textures of every queued set, skipping null entries, then empties the queue.
	 */
	private void releaseSceneTexture(GL10 gl) {
		if (_desTexture.size() > 0) {
			AbstractGLTextures t;
			int len = _desTexture.size();
			for (int i = 0; i < len; i++) {
				t = _desTexture.get(i);
				if (t != null) {
					t.delGLTexture(gl);
				}
			}
			_desTexture.clear();
		}
	}
	
	/**
	 * Types 0, 3 and 4 build the first layout, while 1 and 2 build their own; any other type
	 * leaves the result null.
	 */
	private FishMatrix createMatrix(int type){
		FishMatrix matrix = null;
		switch (type) {
		case 0:
			matrix = createMatrix0();
			break;
		case 1:
			matrix = createMatrix1();
			break;
		case 2:
			matrix = createMatrix2();
			break;
		case 3:
			matrix = createMatrix0();
			break;
		case 4:
			matrix = createMatrix0();
			break;
		}
		return matrix;
	}
	
	/**
	 * Builds a single column format with direction 0 and passes 5 as both matrix speeds.
	 */
	private FishMatrix createMatrix0() {
		FishFormat[] formats = new FishFormat[1];
		float leftSize = 56f;
		float leftShortSize = 70f;
		FishFormatColumn format0 = new FishFormatColumn(15);
		format0.savety(3, _fac);
		format0.addColumn(3, _fac, 1, 70f);
		format0.addColumn(2, 4, _fac, 5, leftSize, 100f);
		format0.addColumn(4, 2, _fac, 5, leftSize, leftShortSize);
		format0.addColumn(2, 4, _fac, 5, leftSize, leftShortSize);
		format0.addColumn(4, 2, _fac, 5, leftSize, leftShortSize);
		format0.addColumn(0, 2, _fac, 5, leftSize, leftShortSize);
		format0.addColumn(2, 0, _fac, 5, leftSize, leftShortSize);
		format0.addColumn(0, 2, _fac, 5, leftSize, leftShortSize);
		format0.addColumn(2, 8, _fac, 5, leftSize, leftShortSize);
		format0.addColumn(8, 2, _fac, 5, leftSize, leftShortSize);
		format0.addColumn(2, 8, _fac, 5, leftSize, leftShortSize);
		format0.addColumn(6, _fac, 1, leftSize, 100f);
		format0.addColumn(6, _fac, 1, leftSize, 70f);
		format0.addColumn(6, _fac, 2, 200f, 35f);
		format0.addColumn(6, _fac, 1, 50f, 35f);
		format0.addColumn(6, _fac, 1, leftSize, leftShortSize);
		format0.addColumn(5, _fac, 2, 200f, 25f);
		format0._direction = 0;
		formats[0] = format0;
		
		float speedRight = 5f;
		float speedLeft = 5f;
		
		FishMatrix matrix = new FishMatrix(formats, speedRight, speedLeft);
		return matrix;
	}
	
	/**
	 * Four column formats: formats 1 and 3 are placed at x 300, formats 0 and 1 use direction 0,
	 * and formats 2 and 3 use direction 2; middleSize and bigSize are both 50.
	 */
	private FishMatrix createMatrix1() {
		FishFormat[] formats = new FishFormat[4];
		float middleSize = 50f;
		float bigSize = 50f;

		FishFormatColumn format0 = new FishFormatColumn(15);
		format0.savety(4, _fac);
		format0.addColumn(4, _fac, 1, middleSize);
		format0.addColumn(4, _fac, 2, bigSize, middleSize);
		format0.addColumn(4, _fac, 3, bigSize, middleSize);
		format0.addColumn(0, _fac, 4, bigSize, middleSize);
		format0.addColumn(0, _fac, 5, bigSize, middleSize);
		format0._direction = 0;
		formats[0] = format0;

		FishFormatColumn format1 = new FishFormatColumn(25);
		format1.savety(8, _fac);
		format1.addColumn(8, _fac, 1, middleSize);
		format1.addColumn(8, _fac, 2, bigSize, middleSize);
		format1.addColumn(8, _fac, 3, bigSize, middleSize);
		format1.addColumn(8, _fac, 4, bigSize, middleSize);
		format1.addColumn(4, _fac, 5, bigSize, middleSize);
		format1.addColumn(4, _fac, 4, bigSize, middleSize);
		format1.addColumn(0, _fac, 3, bigSize, middleSize);
		format1.addColumn(0, _fac, 2, bigSize, middleSize);
		format1.addColumn(0, _fac, 1, bigSize, middleSize);
		format1._direction = 0;
		format1.setPosition(300.f, 0);
		
		formats[1] = format1;

		FishFormatColumn format2 = new FishFormatColumn(15);
		format2.savety(1, _fac);
		format2.addColumn(1, _fac, 1, middleSize);
		format2.addColumn(1, _fac, 2, bigSize, middleSize);
		format2.addColumn(1, _fac, 3, bigSize, middleSize);
		format2.addColumn(2, _fac, 4, bigSize, middleSize);
		format2.addColumn(2, _fac, 5, bigSize, middleSize);
		format2._direction = 2;
		
		formats[2] = format2;
		
		FishFormatColumn format3 = new FishFormatColumn(15);
		format3.savety(1, _fac);
		format3.addColumn(1, _fac, 1, middleSize);
		format3.addColumn(1, _fac, 2, bigSize, middleSize);
		format3.addColumn(1, _fac, 3, bigSize, middleSize);
		format3.addColumn(2, _fac, 4, bigSize, middleSize);
		format3.addColumn(2, _fac, 5, bigSize, middleSize);
		format3.addColumn(8, _fac, 4, bigSize, middleSize);
		format3.addColumn(8, _fac, 3, bigSize, middleSize);
		format3.addColumn(8, _fac, 2, bigSize, middleSize);
		format3.addColumn(8, _fac, 1, bigSize, middleSize);
		format3._direction = 2;
		format3.setPosition(300.f, 0);
		formats[3] = format3;

		
		float speedRight = 5f;
		float speedLeft = 5f;
		
		FishMatrix matrix = new FishMatrix(formats, speedRight, speedLeft);
		return matrix;
	}
	
	/**
	 * Six formats: a column, a line of fish, a column at x 520, and three circle formats spaced 95
	 * apart at x 600, 695 and 790, where the last circle uses type 1 and the others type 0.
	 */
	private FishMatrix createMatrix2() {
		FishFormat[] formats = new FishFormat[6];
		
		FishFormatColumn format0 = new FishFormatColumn(15);
		format0.savety(12, _fac);
		format0.addColumn(12, _fac, 2, 200f);
		format0.addColumn(11, 10, _fac, 2, 200f, 250f);
		format0._direction = 0;
		formats[0] = format0;
		
		FishFormatLine line0 = new FishFormatLine(5);
		line0.addLineFish(0, _fac);
		line0.addLineFish(1, _fac, 90f);
		line0.addLineFish(0, _fac, 90f);
		line0.addLineFish(2, _fac, 90f);
		line0.addLineFish(2, _fac, 90f);
		line0.addLineFish(9, _fac, 150f);
		line0._direction = 0;
		formats[1] = line0;
		
		FishFormatColumn format1 = new FishFormatColumn(15);
		format1.addColumn(8, _fac, 2, 160f);
		format1.setPosition(520f, 0);
		formats[2] = format1;
				
		FishFormatColumn format_pos0 = createCircle(0, 0.8f, 150f);
		format_pos0.setPosition(600f, 0);
		formats[3] = format_pos0;

		FishFormatColumn format_pos1 = createCircle(0, 0.8f, 150f);
		format_pos1.setPosition(695f, 0);
		formats[4] = format_pos1;
		
		FishFormatColumn format_pos2 = createCircle(1, 0.8f, 150f);
		format_pos2.setPosition(790f, 0);
		formats[5] = format_pos2;
				
		float speedRight = 5f;
		float speedLeft = 5f;
		FishMatrix matrix = new FishMatrix(formats, speedRight, speedLeft);
		return matrix;
	}
	
	/**
	 * cos(asin(f)) equals sqrt(1 - f*f). With bgmiddleSize 150 and factor 0.8, the first values
	 * are 300, 198, 99 and 0, and the second values of the middle columns are about 90.2 and
	 * 113.3.
	 */
	private FishFormatColumn createCircle(int type, float circleFactor, float bgmiddleSize){
		float circleRadius = bgmiddleSize * 2;

		FishFormatColumn format0 = new FishFormatColumn(7);
		format0.addColumn(type, _fac, 2,
				circleRadius);
		format0.addColumn(type, _fac, 2,
				circleRadius * 0.66f, FloatMathTmp.cos((float)Math.asin(0.66f)) * bgmiddleSize * circleFactor);
		format0.addColumn(type, _fac, 2,
				circleRadius * 0.33f, FloatMathTmp.cos((float)Math.asin(0.33f)) * bgmiddleSize * circleFactor);
		format0.addColumn(type, _fac, 1,
				0, 30f);

		format0._direction = 0;
		return format0;
	}
	
	private FishMatrix createMatrix3() {
		return null;
	}
	
	private FishMatrix createMatrix4() {
		return null;
	}

	/**
	 * Only sets the flag; both live scenes' textures are queued again by the next loadScene, which
	 * runs with the GL context.
	 */
	public void markDirty(){
		_dirty = true;
	}
}
