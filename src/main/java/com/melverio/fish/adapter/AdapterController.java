/*
 * Owns one instance of every screen adapter, all built once in the constructor, and switches
 * between them by setting _currentAdapter, the screen that gets touches and back-key presses. Each
 * switch ends in menuChanged, which sets _changeAdapter and starts or ends background music;
 * loadByAdapter later consumes that flag to load the textures the new screen needs and delete the
 * rest. Overlay screens hold the game adapter so it can be drawn beneath them. On activity pause a
 * running game is swapped to the pause screen, and on surface creation the loading screen is
 * placed over the current screen until onEvent returns to it.
 */
package com.melverio.fish.adapter;

import android.view.MotionEvent;

import com.melverio.fish.GameConstant;
import com.melverio.fish.GameContext;
import com.melverio.game.IGameAdapter;
import com.melverio.game.PrefferHelper;
import com.melverio.game.model3d.AbstractGLTextures;

import java.util.Arrays;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class AdapterController implements AdapterWrapper.AdapterCallBack<GameContext> {

	protected CoverMenu _coverMenu;

	protected GameAdapter _gameAdpater;

	protected HelpAdapter _helpAdpater;

	/**
	 * Volatile because the switch methods write it while loadByAdapter, onTouch and onKeyBack read
	 * it.
	 */
	protected volatile IGameAdapter<GameContext> _currentAdapter = null;
	
	private LoadingAdapter _loadingAdapter;
	
	private DiaryAdapter _diaryAdapter;

	private PauseAdapter _pauseAdapter;

	private LuckyRewardAdapter _luckyRewardAdapter;

	private ShopAdapter _shopAdapter;

	/**
	 * Only read inside focusChanged; menuChanged asks the context for focus instead.
	 */
	private volatile boolean _hasFocus = false;

	/**
	 * Set by every menuChanged and cleared by loadByAdapter, so several switches before one
	 * loadByAdapter call lead to a single texture pass for the last screen.
	 */
	private volatile boolean _changeAdapter = false;

	private BonusShark _bonusshark;

	private ShareAdapter _sharepanel;

	private BonusSeaMaiden _bonusSeaMaiden;

	private GameContext _context;
	
	/**
	 * One slot per texture index, sized AdapterResources.TOTAL and reused on every pass; 1 marks a
	 * texture the current screen needs.
	 */
	private int[] _loadMarks;

	private TaskAdapter _taskAdapter;

	public AdapterController(GameContext context) {
		_context = context;
		// The controller registers itself before any screen is built.
		_context.setControler(this);

		_loadMarks = new int[AdapterResources.TOTAL];
		createAdapters(_context);
	}

	/**
	 * Pause, both bonuses, share and task get the game through rebind; help, shop and lucky reward
	 * take it in their constructors. The loading screen is left unbound here, because
	 * prepareLoading binds it to whichever screen was current.
	 */
	private void createAdapters(GameContext context) {
		_coverMenu = new CoverMenu(_context);
		_gameAdpater = new GameAdapter(_context);
		_helpAdpater = new HelpAdapter(context, _gameAdpater);
		
		_loadingAdapter = new LoadingAdapter(_context, this);

		_pauseAdapter = new PauseAdapter(_context, this);
		_pauseAdapter.rebind(_gameAdpater);
		
		_bonusshark = new BonusShark(_context, this);
		_bonusshark.rebind(_gameAdpater);
		
		_sharepanel = new ShareAdapter(_context, this);
		_sharepanel.rebind(_gameAdpater);

		_bonusSeaMaiden = new BonusSeaMaiden(_context, this);
		_bonusSeaMaiden.rebind(_gameAdpater);
		
		_shopAdapter = new ShopAdapter(_context, this, _gameAdpater);
		_diaryAdapter = new DiaryAdapter(_context);
		_taskAdapter = new TaskAdapter(_context, this);
		_taskAdapter.rebind(_gameAdpater);
		_gameAdpater.setTask(_taskAdapter);		

		_luckyRewardAdapter = new LuckyRewardAdapter(_context, this, _gameAdpater);

		_context.setTaskAdapter(_taskAdapter);
	}

	/**
	 * Returns true when the key was handled. It returns false for no current screen, for the
	 * cover, the loading screen and any unlisted id. Pause, both bonuses and help swallow the key
	 * without acting.
	 */
	public boolean onKeyBack() {
		if (_currentAdapter == null) {
			return false;
		}
		
		switch (_currentAdapter._id) {
		case AdapterConstants.COVER_ADAPTER:
			break;
		case AdapterConstants.LOADING_ADAPTER:
			break;
		case AdapterConstants.GAME_ADAPTER:
			showPause();
			return true;
		case AdapterConstants.PAUSE_ADAPTER:
			return true;
		case AdapterConstants.GAME_BONUS_SHARK:
			return true;
		case AdapterConstants.GAME_BONUS_SEAMAIDEN:
			return true;
		case (AdapterConstants.SHOP_ADAPTER):
			// to show guns
			if (_shopAdapter.isInShop()) {
				_shopAdapter.showGuns();	
			} else {
				// back to game
				_shopAdapter.onPause();
				resumeGame();
			}
			
			return true;
		case AdapterConstants.DIARY_ADAPTER:
			showCover();
			return true;
		case AdapterConstants.TASK_ADAPTER:
			resumeGame();
			return true;
		case (AdapterConstants.SHARE_ADAPTER):
			resumeGame();
			return true;
		case AdapterConstants.HELP_ADAPTER:
			return true;
		case AdapterConstants.LUCKYREWARD_ADAPTER:
			resumeGame();
			return true;
		}
		return false;
	}

	/**
	 * Saving runs before preparePause, so it stores the screens as they were before a running game
	 * is swapped to the pause screen.
	 */
	public void pause() {
		_loadingAdapter.stopLoading();
		if(_currentAdapter != null){
			// Every screen saves, so the game's gun and the task survive from any screen.
			saveAdapters();
		}else{
			PrefferHelper.putPreffer(_context.getContext(), "adapterId", -1);
		}
		preparePause();

		_context.stopAllSound();
		_gameAdpater.activityOnPause();
	}
	
	/**
	 * Synchronized, like saveAdapters, so a restore and a save on this controller never
	 * interleave.
	 */
	public synchronized void restoreAdapters() {
		_coverMenu.loadFromContext(_context);
		_gameAdpater.loadFromContext(_context);
		_helpAdpater.loadFromContext(_context);		
		_loadingAdapter.loadFromContext(_context);		
		_pauseAdapter.loadFromContext(_context);		
		_bonusshark.loadFromContext(_context);
		_sharepanel.loadFromContext(_context);
		_bonusSeaMaiden.loadFromContext(_context);
		_shopAdapter.loadFromContext(_context);
		_diaryAdapter.loadFromContext(_context);
		_taskAdapter.loadFromContext(_context);
		_luckyRewardAdapter.loadFromContext(_context);
	}

	/**
	 * menuChanged here re-requests the texture pass and background music for whatever screen is
	 * current.
	 */
	public void resume() {
		_context.refleshSound();
		_context.setSound(true);
		_context.startSound();
		_gameAdpater.markSceneDirty();
		menuChanged();
	}

	public synchronized void saveAdapters() {
		_coverMenu.saveToContext(_context);
		_gameAdpater.saveToContext(_context);
		_helpAdpater.saveToContext(_context);		
		_loadingAdapter.saveToContext(_context);		
		_pauseAdapter.saveToContext(_context);		
		_bonusshark.saveToContext(_context);
		_sharepanel.saveToContext(_context);
		_bonusSeaMaiden.saveToContext(_context);
		_shopAdapter.saveToContext(_context);
		_diaryAdapter.saveToContext(_context);
		_taskAdapter.saveToContext(_context);
		_luckyRewardAdapter.saveToContext(_context);
	}

	/**
	 * From the shop only BUTTON_CLOSE acts and it returns to the game. For any other screen the
	 * button id alone picks the action, and unknown ids do nothing.
	 */
	public void handleUserClick(int adapterId, int buttonId) {
		if(adapterId==AdapterConstants.SHOP_ADAPTER){
			if(buttonId == ButtonIDs.BUTTON_CLOSE){
				resumeGame();
			}
			return;
		}
		switch (buttonId) {
		case ButtonIDs.BUTTON_STORE:
			showStoreFromCover();
			break;
		case ButtonIDs.BUTTON_MENU:
			// The game is paused, stopped and the context saved before the cover takes over.
			stopGame();
			showCover();
			break;
		case ButtonIDs.BUTTON_CONTINUE:
			resumeGame();
			break;
		case ButtonIDs.BUTTON_PAUSE:
			showPause();
			break;
		case ButtonIDs.BUTTON_START:
			coverStartClick();
			break;
		case ButtonIDs.BUTTON_HELP:
			showHelp();
			break;
		case ButtonIDs.BUTTON_DIARY:
			showDiary();
			break;		
		case ButtonIDs.BUTTON_MORE:
			moreGames();
			break;
		}
	}

	/**
	 * The game is started, resumed and then paused at once, so it exists beneath the shop. Before
	 * help has been shown, this acts like Start instead.
	 */
	private void showStoreFromCover() {
		if (_context.hasShowHelp()) {
			_coverMenu.pause();
			_coverMenu.onStop();

			_gameAdpater.onStart();
			_gameAdpater.resume();
			_gameAdpater.onPause();
			
			_shopAdapter.onStart();
			_shopAdapter.onResume();
			_currentAdapter = _shopAdapter;

			menuChanged();
		} else {
			coverStartClick();
		}
	}

	public void moreGames() {
		_context.sendMessage(7);
	}

	/**
	 * On a first run the help screen opens instead of the game, and the cover is not stopped in
	 * that branch.
	 */
	private void coverStartClick() {
		if (_context.hasShowHelp()) {
			_coverMenu.pause();
			_coverMenu.onStop();

			_gameAdpater.onStart();
			_gameAdpater.resume();
			_currentAdapter = _gameAdpater;
		} else {
			_helpAdpater.onStart();
			_helpAdpater.resume();
			_currentAdapter = _helpAdpater;
		}

		menuChanged();
	}

	/**
	 * restart makes help begin from its start each time it is opened.
	 */
	private void showHelp() {
		_helpAdpater.restart();
		_helpAdpater.onStart();
		_helpAdpater.resume();
		_currentAdapter = _helpAdpater;
		menuChanged();
	}
	
	public void showShop() {
		_gameAdpater.onPause();
		_shopAdapter.onStart();
		_shopAdapter.onResume();
		_currentAdapter = _shopAdapter;
		menuChanged();
	}
	
	/**
	 * The reward count is set before onStart and onResume run.
	 */
	public void showLuckyReward(int rewardTimes) {
		_gameAdpater.onPause();
		_luckyRewardAdapter.setRewardTimes(rewardTimes);
		_luckyRewardAdapter.onStart();
		_luckyRewardAdapter.onResume();
		_currentAdapter = _luckyRewardAdapter;
		menuChanged();
	}
	

	/**
	 * Only the game is resumed; the screen being left is not paused here.
	 */
	public void resumeGame() {
		_gameAdpater.onResume();
		_currentAdapter = _gameAdpater;
		menuChanged();
	}

	private void showPause() {
		_gameAdpater.onPause();
		_pauseAdapter.onStart();
		_pauseAdapter.onResume();
		_currentAdapter = _pauseAdapter;

		menuChanged();
		_context.save();
	}

	/**
	 * Same steps as showPause; preparePause calls it when the activity pauses during play.
	 */
	private void showPauseActivityPause() {
		_gameAdpater.onPause();
		_pauseAdapter.onStart();
		_pauseAdapter.onResume();
		_currentAdapter = _pauseAdapter;

		menuChanged();
		_context.save();
	}

	/**
	 * The guard keeps startBonus from running again while the bonus is already shown.
	 */
	public void showBonusShark() {

		if(_currentAdapter == _bonusshark){
			return;
		}

		_gameAdpater.onPause();
		_bonusshark.startBonus();
		_bonusshark.onStart();
		_bonusshark.onResume();
		_currentAdapter = _bonusshark;

		menuChanged();
	}

	public void showShareAdapter() {

		if(_currentAdapter == _sharepanel){
			return;
		}
		_gameAdpater.onPause();
		_sharepanel.onStart();
		_sharepanel.onResume();
		_currentAdapter = _sharepanel;

		menuChanged();
	}

	public void showBonusSeaMaiden() {
		if(_currentAdapter == _bonusSeaMaiden){
			return;
		}

		_gameAdpater.onPause();
		_bonusSeaMaiden.startBonus();
		_bonusSeaMaiden.onStart();
		_bonusSeaMaiden.onResume();
		_currentAdapter = _bonusSeaMaiden;
		menuChanged();
	}	

	public void showDiary() {
		if(_currentAdapter == _diaryAdapter){
			return;
		}
		startAdapter(_diaryAdapter);
	}

	public void showTask() {
		if(_currentAdapter == _taskAdapter){
			return;
		}
		startAdapter(_taskAdapter);
	}
	/**
	 * Shared by showDiary and showTask; it pauses the game whatever screen was current.
	 */
	private void startAdapter(IGameAdapter<GameContext> adapter) {
		_gameAdpater.onPause();
		adapter.onStart();
		adapter.onResume();
		_currentAdapter = adapter;
		menuChanged();
	}

	private void stopGame() {
		_gameAdpater.pause();
		_gameAdpater.onStop();
		_context.save();
	}

	public IGameAdapter<GameContext> getCurrentAdapter() {
		return _currentAdapter;
	}

	/**
	 * The width and height arguments are ignored in favour of GameConstant's screen size, and only
	 * four screens are resized.
	 */
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		_coverMenu.onChange(GameConstant.screenWidth, GameConstant.screenHeight);
		_gameAdpater.onChange(GameConstant.screenWidth, GameConstant.screenHeight);
		_diaryAdapter.onChange(GameConstant.screenWidth, GameConstant.screenHeight);
		_helpAdpater.onChange(GameConstant.screenWidth, GameConstant.screenHeight);
	}

	/**
	 * Textures are generated and the game scene loaded before the loading screen is placed on top.
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		_context.genGLTexture(gl);
		_gameAdpater.loadScene(gl);
		prepareLoading(gl);

	}

	/**
	 * Only events from the loading screen are handled and `what` is ignored. Control returns to
	 * the screen it wrapped, or to the game when nothing was bound.
	 */
	@Override
	public void onEvent(IGameAdapter<GameContext> adapter, int what) {
		if (adapter._id == AdapterConstants.LOADING_ADAPTER) {
			IGameAdapter inner = _loadingAdapter.getInner();
			if(inner==null){
				inner = _gameAdpater;
			}
			
			inner.resume();
			_currentAdapter = inner;
			menuChanged();
		}
	}

	/**
	 * The flag is set even when no screen is current. Play screens keep sound on, start music only
	 * with focus and send 17. Cover, pause and loading end music and send 16. Other ids, such as
	 * diary (10), send 17 without touching music.
	 */
	private void menuChanged() {
		_changeAdapter = true;
		if (_currentAdapter == null) {
			return;
		}

		switch (_currentAdapter._id) {
		case AdapterConstants.GAME_ADAPTER:
		case AdapterConstants.SHOP_ADAPTER:
		case AdapterConstants.GAME_BONUS_SHARK:
		case AdapterConstants.GAME_BONUS_SEAMAIDEN:
		case AdapterConstants.TASK_ADAPTER:
		case AdapterConstants.SHARE_ADAPTER:
		case AdapterConstants.HELP_ADAPTER:
		case AdapterConstants.LUCKYREWARD_ADAPTER:
			_context.setSound(true);
			if (_context.hasFocus()) {
				_context.playBackground();
			}
			_context.sendMessage(17);
			break;
		case AdapterConstants.COVER_ADAPTER:
		case AdapterConstants.PAUSE_ADAPTER:
		case AdapterConstants.LOADING_ADAPTER:		
			_context.endBackground();
			_context.sendMessage(16);
			break;
		default:
			_context.sendMessage(17);
		}
	}
	
	/**
	 * Only a running game is swapped to the pause screen; menuChanged runs in every case, twice
	 * when the swap happens.
	 */
	private synchronized void preparePause() {
		if (_currentAdapter != null) {
			if(_currentAdapter._id == AdapterConstants.GAME_ADAPTER){
				showPauseActivityPause();
			}
		}
		
		menuChanged();
	}

	/**
	 * With no current screen the cover is wrapped. If the loading screen is already current, as
	 * when the surface is recreated during loading, it keeps its earlier inner screen rather than
	 * wrapping itself.
	 */
	private synchronized void prepareLoading(GL10 gl) {
		IGameAdapter preAdapter = _currentAdapter;
		if(preAdapter == null){
			preAdapter = _coverMenu;
		}
		if(preAdapter._id != AdapterConstants.LOADING_ADAPTER){
			_loadingAdapter.rebind(preAdapter);
		}
		_loadingAdapter.onGLCreate(gl, _context.getResources());
		_currentAdapter = _loadingAdapter;
		menuChanged();
	}

	public void onTouch(float x, float y, MotionEvent event) {
		if (_currentAdapter != null) {
			// The adapter's return value is dropped.
			_currentAdapter.onTouch(x, y, event);
		}
	}

	public void focusChanged(boolean value) {
		_hasFocus = value;
		if (_hasFocus) {
			// Effects were stopped with the focus; only game screens restart them in menuChanged.
			_context.startSound();
			menuChanged();
		} else {
			_context.stopAllSound();
		}
	}

	/**
	 * The screen being left is not paused or stopped here.
	 */
	public void showCover() {
		if(_currentAdapter == _coverMenu){
			return;
		}
		_coverMenu.onStart();
		_coverMenu.resume();
		_currentAdapter = _coverMenu;
		menuChanged();
	}

	public int getLevel() {
		return _gameAdpater.getLevel();
	}

	public void showProps() {
		_gameAdpater.showProps();
	}

	/**
	 * The game is resumed directly, not started, when help finishes.
	 */
	public void endHelpAdapter() {
		_helpAdpater.onPause();
		_gameAdpater.resume();
		_currentAdapter = _gameAdpater;
		menuChanged();
	}

	public boolean isCurrent(IGameAdapter<GameContext> adapter) {
		return _currentAdapter == adapter;
	}

	public void rebindCoundDown() {
		_gameAdpater.rebindCountDown();
	}

	public GameAdapter getGame() {
		return _gameAdpater;
	}

	public void noticeTaskFinish() {
	}

	public void recountSlow() {
		_gameAdpater.reseStistic();
	}
	
	/**
	 * Uses gun 0 when the "PREFFER_GUN" preference is absent.
	 */
	public void resetGuns() {
		int gunIndex = PrefferHelper.getPreffer(_context.getContext(), "PREFFER_GUN", 0);
		_gameAdpater.setPrefferGun(gunIndex);
	}

	/**
	 * Resets the six overlays' draw counters, so drawEnough is false again until each counts two
	 * more draws.
	 */
	public void recountDraw() {
		_bonusSeaMaiden.recountDraw();
		_bonusshark.recountDraw();
		_pauseAdapter.recountDraw();
		_sharepanel.recountDraw();
		_shopAdapter.recountDraw();
		_taskAdapter.recountDraw();
	}

	/**
	 * Returns true only when a switch was pending and the current screen is neither null nor
	 * loading. The flag is cleared even in those two cases, so that request is dropped. Marks are
	 * zeroed, then filled by AdapterResources for the current id plus the common and game sets.
	 */
	public boolean loadByAdapter(GL10 gl, AbstractGLTextures gLTextures) {
		if(!_changeAdapter){
			return false;
		}

		_changeAdapter = false;
		
		IGameAdapter<GameContext> adapter = _currentAdapter;
		if(adapter != null && adapter._id != AdapterConstants.LOADING_ADAPTER){
			Arrays.fill(_loadMarks, 0);
			AdapterResources.loadResource(adapter._id, _loadMarks);
			
			// load or delete each run of textures sharing the same mark
			int mark = _loadMarks[0];
			int startTextureId = 0;
			int textureId = 1;
			while (textureId<AdapterResources.TOTAL) {
				if(_loadMarks[textureId] != mark){
					if(mark == 0){
						gLTextures.assureDelGLTextures(gl, startTextureId, textureId);
					}else{						
						gLTextures.assureLoadGLTextures(gl, startTextureId, textureId);
					}
					mark = _loadMarks[textureId];
					startTextureId = textureId;
				}
				textureId ++;
			}
			
			// After the loop textureId equals TOTAL (51), so the last run reaches the end of the
			// table.
			if(mark == 0){
				gLTextures.assureDelGLTextures(gl, startTextureId, textureId);
			}else{						
				gLTextures.assureLoadGLTextures(gl, startTextureId, textureId);
			}
			
			return true;
		}
		
		return false;
	}

	public void addLuckyRewards(int rewardTimes) {
		_gameAdpater.addLuckyVideoReward(rewardTimes);
	}

	public int onDestroy(GameContext context, int[] status) {
		return 0;
	}

	public int onLoad(GameContext context, int[] status) {
		return 0;
	}

}
