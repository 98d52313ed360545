/*
 * Runs the main fishing screen. Each frame, update() charges coins for shots, advances the
 * counters, updates every fish, applies tool effects and net hits, realigns groups, steers fish,
 * handles task and free-coin tips, updates scene and UI, then handles level-ups and queued
 * bonuses. render() draws the same objects back to front. _renderArray holds every live fish, and
 * updateAllFishes rebuilds _fishsnap with only the active ones, which tools, touch detection and
 * steering then use. The net callbacks collect touched fish in a Ruler and catch the ones it
 * judges. Caught fish pay out or queue a bonus only when fishRemoved runs.
 */
package com.melverio.fish.adapter;

import android.view.MotionEvent;

import com.melverio.fish.AdController;
import com.melverio.fish.EffcientObserver;
import com.melverio.fish.FreeCoinsChecker;
import com.melverio.fish.GameConstant;
import com.melverio.fish.GameContext;
import com.melverio.fish.SoundAdapter;
import com.melverio.fish.behavior.Behaviors;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.fishes.FishFactory;
import com.melverio.fish.fishes.FishGroup;
import com.melverio.fish.help.Helper;
import com.melverio.fish.help.IHelpMsgProvider;
import com.melverio.fish.layer.IconsLayer;
import com.melverio.fish.layer.TouchLayer;
import com.melverio.fish.listeners.IGameListener;
import com.melverio.fish.scene.SceneManager;
import com.melverio.fish.task.FishTask;
import com.melverio.fish.tools.PropertyManager;
import com.melverio.fish.ui.GameUi;
import com.melverio.fish.view.FreeCoinsAnima;
import com.melverio.fish.view.LevelUpAnima;
import com.melverio.fish.view.Net;
import com.melverio.fish.view.TaskFinishTip;
import com.melverio.game.PrefferHelper;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.widget.TouchChecker;
import com.melverio.store.CoinsCounter;
import com.melverio.store.LocalStore;

import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public class GameAdapter extends AbstractMenu implements IGameListener, IHelpMsgProvider {

	public static final String PREFFER_GUN = "PREFFER_GUN";
	
	/**
	 * Speed verdict: 0 means undecided, 1 fast, -1 slow; isSlowMathine sets it once and
	 * reseStistic clears it.
	 */
	private int _slowmachine;
	private EffcientObserver _ob;
	
	private GameData _gamedata;

	private PropertyManager _propMgr;
	private TaskFinishTip _taskTip;
	private FreeCoinsAnima _freeCoinsTip;
	private OfferWallTip _offerWallTip;
	
	private CoinsCounter _coinscounter;
	
	/**
	 * Two screen points set in onChange: indices 0-1 come from point (0,0) and 2-3 from point
	 * (1,1); fish test their visibility against them.
	 */
	private float[] _borders;
	private Behaviors _behaviors;
	/**
	 * Active fish of the current frame, rebuilt by updateAllFishes; the tools, touch detection and
	 * steering that run later in the frame all read it.
	 */
	private ArrayCacheable<Fish> _fishsnap;
	/**
	 * Every live fish: drawn each frame and updated by updateAllFishes, which recycles and removes
	 * the ones onFishUpdate rejects.
	 */
	private ArrayCacheable<Fish> _renderArray;
	private ArrayCacheable<FishGroup> _groups;
	private FishFactory _fishfac;
	private SceneManager _sceneManager;
	private TouchLayer _touchLayer;
	private IconsLayer _coinsAnima;
	private GameUi _gameui;
	private TaskAdapter _taskAdapter;
	private FishStatistic _sta;
	
	private Ruler _ruler;
	private LevelUpAnima _levelup;
	
	/**
	 * Used as a first-in-first-out queue of up to 8 bonus codes: fishRemoved appends, and
	 * showBonus takes one from the front per update. The first _bonusCount entries are valid.
	 */
	private int[] _bonusStack;
	private int _bonusCount;
	
	private FreeCoinsChecker _freeCoinsChekcer;
	
	/**
	 * Baseline for the change log, taken in onResume and retaken after each log in onPause;
	 * _coinsGains collects coins won since the last log.
	 */
	private int _coinsStart;
	private int _shellsStart;
	private int[] _toolsStart;
	private long _coinsUsedBegin;
	private int _coinsGains;
	
	/**
	 * End values are only filled and used inside onPause.
	 */
	private int _coinsEnd;
	private int _shellsEnd;
	private int[] _toolsEnd;
	
	
	public void reseStistic() {
		_slowmachine = 0;
		_ob.reset();
	}
	
	/**
	 * Until the observer has counted long enough it returns false and stays undecided, so early
	 * frames are treated as not slow. After that the verdict is cached and never rechecked until
	 * reseStistic.
	 */
	public boolean isSlowMathine() {
		if (0 != _slowmachine) {
			return _slowmachine < 0;
		}
		
		if (_ob.countLongEnough(75)) {
			_slowmachine = _ob.isFastEnough() ? 1 : -1;
			return _slowmachine < 0;
		}
		return false;
	}

	/**
	 * Creation order matters: the scene manager needs the fish factory and behaviors, and the
	 * final onChange uses the UI, tips, tool manager, scene manager and _borders, so all must
	 * exist first. _taskAdapter is not set here, and checkTips calls it without a null check, so
	 * setTask must run before the first update.
	 */
	public GameAdapter(GameContext context) {
		super(context, AdapterConstants.GAME_ADAPTER);
		
		_freeCoinsChekcer = context.getFreeCoinsChecker();
		
		_ob = new EffcientObserver();

		_propMgr = new PropertyManager(context);
		
		_freeCoinsTip = new FreeCoinsAnima(context);
		_freeCoinsTip.gone();

		_taskTip = new TaskFinishTip(_context);
		_taskTip.gone();

		_offerWallTip = new OfferWallTip(context);
		
		_coinscounter = context.getCoinsCounter();
		
		_behaviors = new Behaviors();
		_fishfac = new FishFactory(context);
		_sceneManager = new SceneManager(context, _fishfac, _behaviors, this);

		_coinsAnima = new IconsLayer(context, this);
		
		_sta = new FishStatistic();
		_sta.resetStatistic();
		
		_fishsnap = new ArrayCacheable<Fish>(new Fish[256]);
		
		_touchLayer = new TouchLayer(context, this);
		
		_renderArray = new ArrayCacheable<Fish>(new Fish[128]);
		_groups = new ArrayCacheable<FishGroup>(new FishGroup[128]);
		_borders = new float[4];
		
		_gamedata = context.getGameData();
		_gameui = new GameUi(context, this, _gamedata);
		_ruler = new Ruler();

		_levelup = new LevelUpAnima(context);
		
		_bonusStack = new int[8];
		_bonusCount = 0;
		
		_toolsStart = new int[3];
		_toolsEnd = new int[3];
		
		onChange(GameConstant.screenWidth, GameConstant.screenHeight);
	}

	@Override
	public void onTimePass(long delta) {
		super.onTimePass(delta);
		// Feeds each frame's time to the observer behind isSlowMathine.
		_ob.stat(delta);
	}
	
	public void saveToContext(GameContext gameContext){
		int gun = _touchLayer.getPrefferGun();
		PrefferHelper.putPreffer(_context.getContext(), PREFFER_GUN, gun);
	}
	
	/**
	 * Lays out the UI, tips and tool manager for the new size and refreshes _borders. Fish
	 * visibility checks depend on it having run.
	 */
	public void onChange(float w, float h) {
		_gameui.onChange(w, h);
		
		_context.alineScreen(_taskTip, 0.5f, 1.0f, 0.5f, 1f, 0, -8f);
		_freeCoinsTip.aline(0.5f, 1.0f, 0, h * 0.5f - 93);
		
		_context.getScreenPoint(_borders, 0, 0, 0);
		_context.getScreenPoint(_borders, 2, 1, 1);

		_context.alineScreen(_propMgr, 0.5f, 1.0f, 0.5f, 1f);

		_sceneManager.onChange(w, h);
		
		_freeCoinsChekcer.layout(_context);
	}

	public void onStart() {
		super.onStart();
		_status = STATE_ONTOUCH;
		
		_gameui.onStart();
		
		_sceneManager.onStart();
	}

	/**
	 * Draw order is back to front: scene under, fishes, scene above, coin icons, UI under, touch
	 * layer, UI above, tools, level-up, then the tips.
	 */
	public void render(GL10 gl) {
		_sceneManager.loadScene(gl);
		
		_sceneManager.drawUnder(gl);
						
		drawFishes(gl);
		
		_sceneManager.drawAbove(gl);
		
		_coinsAnima.draw(gl);
		
		_gameui.drawingUnder(gl);
		
		_touchLayer.draw(gl);
		
		_gameui.drawingAbove(gl);
		
		_propMgr.drawing(gl);
		_levelup.drawing(gl);

		if (!_taskTip.isFinish()) {
			_taskTip.drawing(gl);
		}
		

		// The free-coins checker is drawn only while the free-coins tip is hidden, matching
		// checkTips, which updates it only then.
		if (_freeCoinsTip.isVisiable()) {
			_freeCoinsTip.drawing(gl);
		} else {
			_freeCoinsChekcer.draw(gl);
		}
		
		if (_offerWallTip.isVisiable()) {
			_offerWallTip.drawing(gl);
		}

	}
	
	private void drawFishes(GL10 gl){
		for (Iterator<Fish> it = _renderArray.iterator(); it.hasNext();) {
			Fish fish = it.next();

			fish.drawing(_propMgr, gl);
		}
	}

	/**
	 * Touches go to the first layer that takes them. A visible offer-wall tip swallows every
	 * touch. A visible free-coins tip also swallows touches and hides on ACTION_UP. Then the
	 * checker and the UI get a chance, and last the tool manager decides whether the touch layer
	 * sees it. The method always returns true.
	 */
	public boolean onTouch(float absx, float absy, MotionEvent event) {
		
		if (_offerWallTip.isVisiable()) {
			switch(_offerWallTip.onTouch(absx, absy, event.getAction())){
			case OfferWallTip.BUTTON_CLOSE:{//cancel
				_offerWallTip.setVisiable(false);
				_context.requestReleaseTexture(17);
			}break;
			case OfferWallTip.BUTTON_OK:{//show offerwall
				_context.sendMessage(12);
				_offerWallTip.setVisiable(false);
				_context.requestReleaseTexture(17);
			}break;
			}
			
			return true;
		}
		
		if (_freeCoinsTip.isVisiable()) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				_freeCoinsTip.hide();
			}
			return true;
		}
		
		if (_freeCoinsChekcer.onTouch(event)) {
			return true;
		}
		
		if (_gameui.onTouch(absx, absy, event)) {
			return true;
		}
		
		int code = _propMgr.onTouch(absx, absy, event.getAction());
		switch (code) {
		case PropertyManager.TOUCH_OUTOFAREA:
		case PropertyManager.TOUCH_DOWN_QUIT: {
			_touchLayer.onTouch(absx, absy, event.getAction());
		} break;
		// The tool manager ended its own press, so the touch layer is handed ACTION_DOWN and
		// starts a fresh press rather than seeing an UP it never saw begin.
		case PropertyManager.TOUCH_UP_QUIT: {
			_touchLayer.onTouch(absx, absy, MotionEvent.ACTION_DOWN);
		}break;
		}
		
		return true;
	}
	
	public void showOfferWallTip() {
		_offerWallTip.setVisiable(true);
	}
	

	/**
	 * Tutorial touch: type picks which layers may receive the touch. TOUCH_NONE swallows it,
	 * TOUCH_UI_AND_UNDER lets the touch layer act only when the UI did not take it, and the result
	 * is always true.
	 */
	public boolean onMockTouch(float absx, float absy, MotionEvent event, int type, Helper helper) {
		
		switch (type) {
		case HelpAdapter.TOUCH_NONE: {
			return true;
		}
		case HelpAdapter.TOUCH_UI_AND_UNDER: {
			if (!_gameui.onTouch(absx, absy, event)) {
				_touchLayer.onTouch(absx, absy, event.getAction());
			}
			return true;
		}
		case HelpAdapter.TOUCH_TOOLS: {
			_propMgr.onMockTouch(absx, absy, event.getAction(), helper);
			return true;
		}
		case HelpAdapter.TOUCH_SCREEN: {
			_touchLayer.onTouch(absx, absy, event.getAction());
			return true;
		}
		
		}
		return true;
	}
	
	
	/**
	 * Left and right step the gun down and up; the other buttons open controller screens.
	 */
	public void buttonClick(AbstractButton button, int code) {
		switch (button.getButtonId()) {
		case GameUi.BUTTON_LEFT: {
			_touchLayer.gunDown();
		}
			break;
		case GameUi.BUTTON_RIGHT: {
			_touchLayer.gunUp();
		}
			break;
		case GameUi.BUTTON_SHOT: {
			_context.getController().showShareAdapter();
		} break;
		case GameUi.BUTTON_SHOP: {
			_context.getController().showShop();
		}
			break;
		case GameUi.BUTTON_TASK: {
			_context.getController().showTask();
		}
			break;
		}
	}
	
	/**
	 * Tutorial version of update: no shot cost, tips, level-up or bonus handling. type chooses how
	 * tools and nets interact with the fish snapshot.
	 */
	public void mockUpdate(GameContext context, int type, Helper helper) {
		switch (type) {
		case HelpAdapter.HELP_NET:
		case HelpAdapter.HELP_BUTTON: {
			_touchLayer.executeMockShoot(helper);
		} break;
		case HelpAdapter.HELP_TOOLS: {
			_touchLayer.clearShoot();
		} break;
		}

		if (_gamedata.isExpired(this)) {
			_gamedata.update();
			if (_gamedata.showLaser()) {
				_touchLayer.showLayserGun();
				_gamedata.setShowLaser(false);
			}
		}

		if (_coinscounter.isExpired(this)) {
			_coinscounter.update(context.getStride());
		}

		_touchLayer.update(context);
		_propMgr.update(context);

		updateAllFishes(context);
		
		switch (type) {
		case HelpAdapter.HELP_NET: {
			// tools act on an empty snapshot, nets still see the fishes
			int size = _fishsnap.size();
			_fishsnap.setSize(0);
			_propMgr.updateAct(this, _context, _fishsnap);
			_fishsnap.setSize(size);
			_touchLayer.detectNetTouch(context, _fishsnap);
		} break;
		case HelpAdapter.HELP_BUTTON: {
			updateToolsAct();
			updateTouch(context);
		} break;
		case HelpAdapter.HELP_TOOLS: {
			_propMgr.updateAct(this, _context, _fishsnap);
			// After the tools act, the snapshot is emptied, so touch detection finds no fish and
			// nets catch nothing during the tools step.
			_fishsnap.setSize(0);
			_touchLayer.detectTouch(context, _fishsnap);
		} break;
		}

		updateGroups(context);
		
		updateFishTarget(context);
		
		_coinsAnima.update(context);
		
		_sceneManager.updateScene(context, _sta, _renderArray, _groups);
		
		_gameui.update(context);
	}
	
	/**
	 * updateAllFishes must come before updateToolsAct, updateTouch and updateFishTarget, because
	 * they read the _fishsnap it builds. The level is read first so that experience from catches
	 * in this frame can trigger a level-up below.
	 */
	public void update(GameContext context) {
		
		int oldLevel = _gamedata.getExpLevel();

		int curCoins = _coinscounter.getShowCoins();

		_freeCoinsChekcer.noticeCoinsNum(curCoins);
		
		// Returns the coins to charge for shots fired this frame; a value of 0 or less charges
		// nothing.
		int costCoin = _touchLayer.executeShoot(curCoins, _freeCoinsChekcer);
		
		if (costCoin > 0) {
			_context.coinCost(costCoin);
			_coinscounter.costCoins(costCoin);
			_gamedata.costCoin(costCoin);
		}

		if (_gamedata.isExpired(this)) {
			_gamedata.update();
			if (_gamedata.showLaser()) {
				_touchLayer.showLayserGun();
				_gamedata.setShowLaser(false);
			}
		}

		if (_coinscounter.isExpired(this)) {
			_coinscounter.update(context.getStride());
		}

		_touchLayer.update(context);
		_propMgr.update(context);

		updateAllFishes(context);
		
		updateToolsAct();
		
		updateTouch(context);
		
		updateGroups(context);
		
		updateFishTarget(context);
		
		checkTips(context);
		
		_coinsAnima.update(context);
		
		_sceneManager.updateScene(context, _sta, _renderArray, _groups);
		
		_gameui.update(context);
		
		int newLevel = _gamedata.getExpLevel();
		
		// A jump of several levels in one frame logs only the new level and plays the animation
		// once; for example, going from 3 to 5 logs 5.
		if (newLevel > oldLevel) {
			_context.logLevelUp(newLevel);
			_levelup.restart();
			// Shells are counted when the animation starts and handed back once it reports
			// finished.
			_coinscounter.countShells(LevelUpAnima.LEVEL_UP_SHELLS);
		}

		_levelup.update(context);
		if (_levelup.isFinish()) {
			_coinscounter.shellsBack(_levelup.getShells());
			_levelup.none();
		}
		
		// At most one queued bonus is shown per frame.
		showBonus();
	}
	
	/**
	 * When a task finishes, its tip shows the reward. Once the tip reports hasShow, coin or shell
	 * icons fly from the tip's icon and the tip hides. A finished free-coins tip grants the free
	 * coins and animates them from its centre.
	 */
	private void checkTips(GameContext context) {
		if (_taskAdapter.checkFinish(_taskTip)) {
			
			FishTask task = _taskTip.getTask();
			if (null != task) {
				_context.cleanText();
				
				// The reward shown is coins when task.isCoins() is true, else shells.
				_taskTip.show(_context, task.isCoins() ? task.getCoins() : task.getShells(),
						task.isCoins());
			}
		}

		_taskTip.update(context);

		if (_taskTip.hasShow()) {
			if (_taskTip.isCoins()) {
				_coinsAnima.addCoins(_taskTip.getIconX(), _taskTip.getIconY(), _taskTip.getCoins());
			} else {
				_coinsAnima.addShell(_taskTip.getShells(),
						_taskTip.getIconX(), _taskTip.getIconY());
			}
			_taskTip.hide();
		}

		_freeCoinsTip.update(context);
		if (_freeCoinsTip.isFinish()) {
			float anima_x = _freeCoinsTip.getPointAbsX(0.5f);
			float anima_y = _freeCoinsTip.getPointAbsY(0.5f);
			
			// The amount to animate is read before noticeAndGain is called.
			int freecoins = _coinscounter.getFreeCoins();
			_coinscounter.noticeAndGain();
			_coinsAnima.addCoins(anima_x, anima_y, freecoins);
			
			_context.requestReleaseTexture(18);
		}

		if (!_freeCoinsTip.isVisiable()) {
			_freeCoinsChekcer.update(context);
		}
		
	}

	private void showBonus() {
		// Acts only while 1 to 8 bonuses are queued. Each call shows the oldest one, with code 8
		// for the shark and 9 for the sea maiden, then shifts the rest down. For example, [9,8]
		// with count 2 shows the sea maiden and leaves [8] with count 1.
		if (_bonusCount <= 0 || _bonusCount > _bonusStack.length) {
			return;
		}
		
		switch(_bonusStack[0]) {
		case AdapterConstants.GAME_BONUS_SHARK:
			_context.getController().showBonusShark();
			break;
		case AdapterConstants.GAME_BONUS_SEAMAIDEN:
			_context.getController().showBonusSeaMaiden();
			break;
		}
		
		_bonusCount --;
		if (_bonusCount > 0) {
			System.arraycopy(_bonusStack, 1, _bonusStack, 0, _bonusCount);
		}
	}
	
	/**
	 * Only active fish in the snapshot get new steering targets.
	 */
	private void updateFishTarget(GameContext context) {
		for (Iterator<Fish> it = _fishsnap.iterator(); it.hasNext();) {
			Fish fish = it.next();
			
			_behaviors.updateFishTarget(_context, fish);
		}
		
	}

	private void updateTouch(GameContext context) {
		_touchLayer.detectTouch(_context, _fishsnap);
	}
	
	/**
	 * alineFish returning true means the group is finished; it is then recycled and removed
	 * through the iterator.
	 */
	private void updateGroups(GameContext context) {
		for (Iterator<FishGroup> it = _groups.iterator(); it.hasNext();) {

			FishGroup group = it.next();

			if (onFishGroupUpdate(context, group)) {
				group.recycle();
				it.remove();
			}
		}
	}
	
	private void updateToolsAct() {
		_propMgr.updateAct(this, _context, _fishsnap);
	}
	
	/**
	 * Statistics are reset and the snapshot cleared before the pass, so both reflect only this
	 * frame's fish. Removal goes through the iterator so the render array stays consistent while
	 * it is looped over.
	 */
	private void updateAllFishes(GameContext context) {
		_sta.resetStatistic();
		_fishsnap.clear();
		
		for (Iterator<Fish> it = _renderArray.iterator(); it.hasNext();) {
			Fish fish = it.next();

			if (onFishUpdate(context, fish)) {
				fish.recycle();
				it.remove();
			}
		}
		
		_sta.endStatistic();
	}
	
	/**
	 * Only config id 9 plays an extra sound; other ids with _celebrate set do nothing here.
	 */
	private void showExtraCelebrate(Fish fish) {
		switch (fish.getConfig()._id) {
		case 9: {
			_context.playSound(SoundAdapter.SOUND_CATCH_SEAMAIDEN);
		}
			break;
		}
	}
	
	private void showCoinsAnima(float x, float y, int coins) {
		_coinsAnima.addCoins(x, y, coins);
	}

	public void onStop() {
	}
	
	/**
	 * Logs only when checkGameExpire is true, reporting tools at start and end, coins used since
	 * the baseline, and coins and shells spent as start minus end. For example, 500 coins at start
	 * and 320 now logs 180. Gains are then zeroed and the baseline retaken, so each log covers
	 * only its own period.
	 */
	@Override
	public void onPause() {
		if (_context.checkGameExpire()) {
			_context.getLocalStore().getToolCount(_toolsEnd);
			_coinsEnd = _coinscounter.getRealCoins();
			_shellsEnd = _coinscounter.getRealShells();
			_context.logChange(_toolsStart, _toolsEnd,
					(int) (_gamedata.getCoinsUsed() - _coinsUsedBegin),	
					_coinsStart - _coinsEnd, _coinsEnd, 
					_shellsStart - _shellsEnd,
					_shellsEnd
					, _coinsGains);
			
			_coinsGains = 0;
			_context.logCurrentGun(this._touchLayer.getGunIndex());
			
			_coinsUsedBegin = _gamedata.getCoinsUsed();
			_context.getLocalStore().getToolCount(_toolsStart);
			_coinsStart = _coinscounter.getRealCoins();
			_shellsStart = _coinscounter.getRealShells();
			
		}
	}
	
	/**
	 * Rebinds guns and tools, takes the log baseline, and shows the free-coins tip only when
	 * getFreeCoins returns more than 0.
	 */
	public void onResume() {
		_touchLayer.updateGuns();
		_propMgr.rebindTools();
		
		_coinsUsedBegin = _gamedata.getCoinsUsed();
		_context.getLocalStore().getToolCount(_toolsStart);
		_coinsStart = _coinscounter.getRealCoins();
		_shellsStart = _coinscounter.getRealShells();
		
		int free = _coinscounter.getFreeCoins();
		
		if (free > 0) {
			_freeCoinsTip.setNumber(free);
			_freeCoinsTip.show();
		} else {
			_freeCoinsTip.gone();
		}
		
	}
	
	
	public synchronized void pause() {
		super.pause();
		
	}
	
	
	public synchronized void resume() {
		super.resume();

	}

	public void loadScene(GL10 gl) {
		_sceneManager.loadScene(gl);
	}
	
	public int getLevel() {
		return _gamedata.getExpLevel();
	}
	
	/**
	 * Returns true when the fish must be removed. A leaving fish is removed only when it is
	 * outside _borders, is not a bonus fish, is not blocked by LocalStore.blockLeaving for its
	 * tool id, and reports leaving. A dead fish is always removed. A kept fish joins the snapshot
	 * only if active, so a kept inactive fish is still drawn but ignored by tools, nets and
	 * steering.
	 */
	public boolean onFishUpdate(GameContext context, Fish fish) {

		fish.update(context);

		if (!fish.updateVisiable(_borders) && !fish.isBonus() && 
				!LocalStore.blockLeaving(fish._toolId)
				&& fish.isLeaving()) {

			fishRemoved(fish);
			return true;
		}

		if (fish.isDie()) {
			fishRemoved(fish);
			return true;

		}

		if (fish.isActive()) {
			_sta.statFish(fish);
			_fishsnap.add(fish);
		}

		return false;
	}
	
	public boolean onFishGroupUpdate(GameContext context, FishGroup group) {

		return group.alineFish(context, context._gjk, _behaviors);
	}
	
	public void showProps() {
		_propMgr.show();
	}
	
	public void hideProps() {
		_propMgr.hide();
	}
	
	public void helpScene(HelpAdapter helpAdapter) {
		_sceneManager.helpScene(helpAdapter);
	}

	
	/**
	 * Starts the scare behaviour from the net's position and bullet.
	 */
	public void fishEnterNet(Fish fish, Net net) {
		_behaviors.initScare(net._x, net._y, net._bullet, fish);
	}

	
	/**
	 * A net act runs in order: netBeginAct clears the ruler, fishTouchByNet adds each touched
	 * fish, and netEndAct judges and catches.
	 */
	public void netBeginAct(Net net) {
		_ruler.clear();
	}

	
	public void fishTouchByNet(Fish fish, Net net) {
		_ruler.addFish(fish);
	}

	
	public void netEndAct(Net net) {
		
		// judge returns how many entries to read; null entries are skipped. gains sums the scores
		// of caught fish and is recorded with the net's cost.
		int size = _ruler.judge(getLevel(), net);
		
		final int cost = net._netcost;
		int gains = 0;
		
		for (int i =0 ; i< size ; i++) {
			Fish fish =_ruler.get(i);
			
			if (fish == null) {
				continue;
			}
			
			fishCatched(fish);
			gains += fish.getConfig()._score;
		}
		
		_ruler.statistics(cost,	gains);
	}
	
	/**
	 * Marks the fish caught and pays nothing yet; coins come when fishRemoved sees hasCaught. A
	 * held tool id above -1 gives its bonus tool at the fish position and is then reset to -1, so
	 * it is granted at most once.
	 */
	public void fishCatched(Fish fish) {
		fish.beCatch();

		if (fish._handleId > -1) {
			_propMgr.bonusTool(fish._handleId, fish._x, fish._y, _coinsAnima);
			fish._handleId = -1;
		}

		int id = fish.getConfig()._id;
		

		_context.countFish(id);
		
	}
	
	/**
	 * Only caught fish pay. Id 9 queues the sea maiden bonus and id 11 the shark bonus, and
	 * neither pays its score. Once 8 bonuses are queued, further ones are dropped. Any other id
	 * pays its score as coins and experience: a score of 20 adds 20 coins, 20 experience and 20 to
	 * the logged gains.
	 */
	public void fishRemoved(Fish fish) {
		if (fish.hasCaught()) {
			int bonus = _bonusCount;
			int id = fish.getConfig()._id;
			
			switch (id) {
			//to handle special bonus fish
			case 9 : {
				if (bonus < _bonusStack.length) {
					_bonusStack[bonus++] = AdapterConstants.GAME_BONUS_SEAMAIDEN;
				}
				_bonusCount = bonus;
			} break;
			case 11 : {
				if (bonus < _bonusStack.length) {
					_bonusStack[bonus++] = AdapterConstants.GAME_BONUS_SHARK;
				}
				_bonusCount = bonus;
			} break;
			default: {
				_context.playSoundNative(SoundAdapter.SOUND_COINS_);
				int score = fish.getConfig()._score;
				showCoinsAnima(fish._x, fish._y, score);

				countGains(score);

				_coinscounter.countCoins(score);
				_gamedata.incExp(score);
			}
				break;
			}

			if (fish.getConfig()._celebrate) {
				showExtraCelebrate(fish);
			}
		}
	}

	public void activityOnPause() {}
	
	/**
	 * Counts the reward in the log gains and the coins, then animates it from point (0,0).
	 */
	public void addLuckyVideoReward(int value){
		this._coinsGains += value;
		_coinscounter.countCoins(value);
		_coinscounter.noticeAndGain();
		_coinsAnima.addCoins(0, 0, value);
	}
	/**
	 * May open the lucky-reward screen when help has been shown, the reward is available, and the
	 * multiplier for these coins is above 1; the coins are added to _coinsGains either way.
	 */
	public void countGains(int coins){
		int times = AdController.getInstance().getRewardTimesByReward(coins);
		if(_context.hasShowHelp() && AdController.getInstance().isLuckyRewardAvalible() && times > 1){
			AdController.getInstance().setCurVideoRewards(coins);
			AdController.getInstance().setCurLuckyRewardTimes(times);
			_context.getController().showLuckyReward(times);
		}
		this._coinsGains += coins;
	}
	
	/**
	 * A _destid of 1 or less goes to the game UI; any larger value goes to the tool manager.
	 */
	public void showTip(Helper helper) {
		int type = helper._destid;
		if (type <= 1) {
			_gameui.showTip(helper);
		} else {
			_propMgr.showTip(helper);
		}
	}
	
	/**
	 * Calls free on each fish but leaves them all in _renderArray.
	 */
	public void freeAllFish() {
		for (Iterator<Fish> it = _renderArray.iterator(); it.hasNext();) {
			Fish fish = it.next();
			fish.free();
		}
	}
	
	public void cloneChecker(TouchChecker bt) {
		_gameui.cloneChecker(bt);
	}
	
	public void addTool(int toolid) {
		_propMgr.gainTool(toolid);
	}
	
	public void releaseSelectTool() {
		_propMgr.useImmediate();
	}
	
	public void refleshUi(){
		_gameui.updateCoinsShow();
	}
	
	public void rebindCountDown(){
		_gameui.updateCoinsCount();
	}
	
	public void markSceneDirty() {
		_sceneManager.markDirty();
	}
	
	public void setTask (TaskAdapter task) {
		_taskAdapter = task;
	}
	
	/**
	 * Replaces the checker taken from the context; this class lays out a checker only in onChange.
	 */
	public void setCoinsChecker(FreeCoinsChecker checker) {
		_freeCoinsChekcer = checker;
	}

	public void setPrefferGun(int index) {
		_touchLayer.setPrefferGun(index);
	}
}
