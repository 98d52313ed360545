/*
 * Central game-side context that owns the saved state, the sound manager, the text pool and the
 * visible screen rectangle. The saved state is the gun store, the coin counter, the UI game data
 * and today's diary record. load reads the three archives and only then lets save and saveCoins
 * write anything. Gameplay events such as coin cost, fish catches, tool use and upgrades go to the
 * TaskAdapter given by setTaskAdapter. Fish catches are also counted into today's diary record,
 * which is replaced once its day end has passed. Effects and background music start only while
 * setFocus(true) is in effect, and intersect tests fish against the bounds computed by onChange.
 */
package com.melverio.fish;

import android.os.Handler;

import com.melverio.fish.adapter.AdapterController;
import com.melverio.fish.adapter.GameData;
import com.melverio.fish.adapter.TaskAdapter;
import com.melverio.fish.archive.ArchiveUtil;
import com.melverio.fish.diary.Data;
import com.melverio.fish.diary.DataProvider;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.view.TextPool;
import com.melverio.game.PrefferHelper;
import com.melverio.game.SoundManager;
import com.melverio.game.listeners.ISigner;
import com.melverio.game.model.AbstractContext;
import com.melverio.game.view.Camera;
import com.melverio.game2d.collision.narrowphase.Gjk;
import com.melverio.store.CoinsCounter;
import com.melverio.store.LocalStore;

import java.io.IOException;
import java.util.Calendar;

import javax.microedition.khronos.opengles.GL10;

public class GameContext extends AbstractContext implements ISigner {

	public static final String COINS_SAVE_NAME = "coins.data";

	public static final String DIARY_KEY = "$DIARY";

	/**
	 * Field initializers run after the AbstractContext constructor, so the provider is built with
	 * the _context value that constructor leaves, and today's record is loaded from it at once.
	 */
	private DataProvider _provider = new DataProvider(_context);
	private Data _today = _provider.loadToday();

	private AdapterController _controller;
	private TaskAdapter _taskAdapter;
	private LocalStore _gunStore;
	private CoinsCounter _coinsCounter;

	private GameData _gamedata;
	private FreeCoinsChecker _freecoinsChecker;

	/**
	 * Set only by load; until then save and saveCoins do nothing, so the freshly built store,
	 * counter and game data are never written over their archives.
	 */
	private boolean _loadfinish = false;

	public boolean _cleargl;

	/**
	 * Visible world extent and its lower-left corner, recomputed by onChange; intersect compares
	 * fish positions against these four values.
	 */
	public float _screenwidth;
	public float _screenheight;
	private boolean _hasFocus;
	public float _screenleft;
	public float _screenbottom;

	private boolean _hasShowHelp;

	private TextPool _pool;

	public Gjk _gjk;

	public GameContext(GameActivity activity, Handler handler, GLTextures texs, Camera camera) {
		super(activity, handler, camera, texs);

		refleshSound();
		this._textures = texs;

		this._gunStore = new LocalStore(this);
		this._coinsCounter = new CoinsCounter();
		this._gamedata = new GameData();

		this._freecoinsChecker = FreeCoinsChecker.createFreeCoins(this, getContext());

		// The stored preference keeps the help-shown flag across restarts; finishShowHelp writes
		// it back.
		_hasShowHelp = PrefferHelper.getPreffer(getContext(), HAS_HELP_SHOWED, false);

		_gjk = new Gjk();
		_pool = new TextPool(this);
		
		// One slot for each TimeStampConst id, 0 to 3.
		this._tstamps = new long[4];

		// Computes the screen bounds now, so intersect has valid values before any later onChange
		// call.
		onChange();
	}

	/** * for ISigner ** */
	protected long[] _tstamps;
	protected int _tstampsid;

	public long getTimeStamp(int id) {
		// id must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
		return this._tstamps[id];
	}

	public void setTimeStamp(int id, long tm) {
		this._tstamps[id] = tm;
	}

	public int getSingerID() {
		return _tstampsid;
	}

	/** * ISigner end ** */

	public void saveFreeCoinsChecker() {
		this._freecoinsChecker.save(getContext());
	}

	public long getCoinsUsed() {
		return _gamedata.getCoinsUsed();
	}

	public long getExperience() {
		return _gamedata.getExp();
	}

	/**
	 * Builds the day-end boundary by keeping the date, clearing the time to midnight and adding
	 * one day, which gives the next local midnight. Calendar.MONTH is zero-based, hence month + 1:
	 * in March (Calendar month 2) the record is reset with month 3, and a call at 14:20 gets the
	 * following midnight as its day end.
	 */
	private void initEmpty(Data today) {
		long m = System.currentTimeMillis();
		final Calendar c = Calendar.getInstance();
		c.setTimeInMillis(m);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DATE);
		c.clear();
		c.set(year, month, day);
		c.add(Calendar.DAY_OF_YEAR, 1);
		today.reset(year, month + 1, day, c.getTimeInMillis());
	}

	public void release() {
		SoundAdapter.releaseInstance();
	}

	public void activityPause() {
		_provider.save(_today);
	}

	private void saveToday() {
		_provider.save(_today);
	}

	/**
	 * Returns what GLTextures reports; on IOException the trace is printed and true is returned,
	 * so a caller looping until true stops rather than retrying.
	 */
	public boolean loadingTextures(GL10 gl) {
		boolean finish = true;
		try {
			finish = _textures.loadTextures(_resource, gl);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return finish;
	}

	public void loadTexturesAll(GL10 gl) {
		try {
			_textures.loadTexturesAll(_resource, gl);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void genGLTexture(GL10 gl) {
		_textures.genGLTexture(gl);
	}

	@Override
	public SoundManager createSound(boolean soundOn) {
		return SoundAdapter.getInstance(_context, soundOn);
	}

	public void playSound(int index) {
		// While the context lacks focus the effect is dropped, not queued.
		if (hasFocus()) {
			_sound.playEffect(index);
		}
	}

	public void playSoundNative(int index) {
		if (hasFocus()) {
			_sound.playEffectNative(index);
		}
	}

	public void stopAllSound() {
		_sound.stop();
		_sound.endBackground();
	}

	public void startSound() {
		_sound.start();
	}

	public void playBackground() {
		if (hasFocus()) {
			_sound.playBackground();
		}
	}

	public void endBackground() {
		_sound.endBackground();
	}



	public LocalStore getLocalStore() {
		return _gunStore;
	}

	public CoinsCounter getCoinsCounter() {
		return _coinsCounter;
	}

	public void onChange() {
		// getScreenPoint maps the normalized corners to world coordinates; e.g. if (1,1) gives
		// (10,6) and (0,0) gives (-10,-6), the result is left -10, bottom -6, width 20 and height
		// 12.
		float[] xy = getScreenPoint(1.0f, 1.0f);
		_screenwidth = xy[0];
		_screenheight = xy[1];

		xy = getScreenPoint(0.0f, 0.0f);
		// Each assignment stores the left or bottom edge and subtracts it in one step, turning the
		// right and top edges into width and height.
		_screenwidth -= (_screenleft = xy[0]);
		_screenheight -= (_screenbottom = xy[1]);

	}

	public void setControler(AdapterController controller) {
		this._controller = controller;
	}

	public AdapterController getController() {
		return _controller;
	}

	public DataProvider getDataProvider() {
		return _provider;
	}


	/**
	 * Synchronized with load and saveCoins, so a save never interleaves with loading or saving the
	 * same objects.
	 */
	public synchronized void save() {
		if (_loadfinish) {
			saveToday();
			ArchiveUtil.saveData(_gunStore, getContext(), "store.data");
			ArchiveUtil.saveData(_coinsCounter, getContext(), COINS_SAVE_NAME);
			ArchiveUtil.saveData(_gamedata, getContext(), "ui.data");
		}
	}
	
	public synchronized void saveCoins() {
		if (_loadfinish) {
			ArchiveUtil.saveData(_coinsCounter, getContext(), COINS_SAVE_NAME);
		}
	}

	public synchronized void load() {
		ArchiveUtil.loadData(_gunStore, getContext(), "store.data");
		ArchiveUtil.loadData(_coinsCounter, getContext(), COINS_SAVE_NAME);

		// Runs after the store archive is read, because the counter's limit comes from the store's
		// coin limit; before that load the limit would come from the unloaded store.
		_coinsCounter.refleshLimit(_gunStore.getCoinLimit().getLimit());

		ArchiveUtil.loadData(_gamedata, getContext(), "ui.data");

		_loadfinish = true;
	}

	public boolean intersect(Fish fish) {
		float x = fish._x;
		float y = fish._y;
		float r = fish.getAABBMax();

		// Box overlap test with half-size r: with left -10 and width 20, a fish at x 12 with r 3
		// gives 12 - 3 + 10 = 19 < 20, so it counts as on screen, while at x 14 it gives 21 and
		// does not.
		return (x + r > _screenleft && x - r - _screenleft < _screenwidth) && (y + r > _screenbottom && y - r - _screenbottom < _screenheight);
	}


	public GameData getGameData() {
		return _gamedata;
	}

	public void setFocus(boolean focus) {
		_hasFocus = focus;
	}

	public boolean hasFocus() {
		return _hasFocus;
	}

	public TextPool getTextPool() {
		return _pool;
	}

	public void setTaskAdapter(TaskAdapter taskAdapter) {
		this._taskAdapter = taskAdapter;
	}

	public void coinCost(int cost) {
		// setTaskAdapter must have been called first; without an adapter this and the other
		// forwarding methods throw NullPointerException.
		_taskAdapter.onCoinsCost(cost);
	}

	public void countFish(int count) {
		_taskAdapter.onFishCatch(count);

		// If the record's day end has passed, the finished day is saved, and the same object is
		// reset for the new day before counting, so a catch after midnight is added to the new
		// day.
		if (System.currentTimeMillis() > _today._dayEnds) {
			_provider.save(_today);
			initEmpty(_today);
		}

		DataProvider.count(_today, count);
	}

	public void onToolUse(int tool) {
		_taskAdapter.onToolUse(tool);
	}

	public void onUpgrade(int gunId) {
		_taskAdapter.onUpgrade(gunId);
	}

	public void onLaserShoot() {
		_taskAdapter.onLaserUse();
	}
	
	public void countGains(int gains) {
		// Needs setControler first; the gains go to the controller's game.
		_controller.getGame().countGains(gains);
	}

	public boolean checkStoreExpire() {
		return _gunStore.isExpired(this);
	}

	public boolean checkGameExpire() {
		// Both checks always run, because | does not short-circuit.
		boolean uiE = _gamedata.isExpired(this);
		boolean cnE = _coinsCounter.isExpired(this);
		return uiE | cnE;

	}

	public void updateCoins(long coins) {
		_coinsCounter.touch(coins);
	}

	/**
	 * Requests a text pool clear, then has the coin counter, the game data and the store each
	 * resign.
	 */
	public void touchData() {
		_pool.requestClear();
		_coinsCounter.resign();
		_gamedata.resign();
		_gunStore.resign();
	}

	public FreeCoinsChecker getFreeCoinsChecker() {
		return _freecoinsChecker;
	}

	public void setEmptyCoinsChecker(FreeCoinsChecker checker) {
		_freecoinsChecker = checker;
	}

	public void cleanText() {
		_pool.requestClear();
	}
	
	public void synText() {
		_pool.clearAsNeeds();
	}

	public boolean hasShowHelp() {
		return _hasShowHelp;
	}

	public void finishShowHelp() {
		_hasShowHelp = true;
		// Saved to preferences, so the help stays marked as shown after a restart.
		PrefferHelper.putPreffer(getContext(), HAS_HELP_SHOWED, true);
	}

	public void clear() {
		_cleargl = true;
	}

    private final static String LEVELUP = "levelup";
    
    private final static String BUY = "buy";
    private final static String GUN = "gun";
    private final static String BOMB = "bomb";
    private final static String BAIT = "bait";
    
    private final static String ELECTROIC = "electroic";
    private final static String REGENERATE = "regenerate";
    
    private final static String GAINS = "gains";
    
    private final static String BUY_COIN = "buy_coin";
    private final static String BUY_SHELL = "buy_shell";
    
    private final static String COSUME = "consume";
    
    private final static String UPGRADE = "upgrade";
    private final static String LEVEL = "level";
    private final static String ITEM = "item";
    
    private final static String LEFT = "coin_left";
    private final static String COIN = "coin";
    
    private final static String SHOOT = "coin_shoot";

	private static final String HAS_HELP_SHOWED = "HAS_HELP_SHOWED";

	public void logLevelUp(int level) {
	}

	public void logCurrentGun(int gunId) {
	}

	public void logGunSpeedUp(int gunId, int value) {
	}

	public void logGunPowerUp(int gunId, int value) {
	}

	public void logGunUnlock(int gunId, int level) {
	}

	public void logRegen(int cost) {
	}

	public void logCharge(int type) {
	}

	public void logBuyBomb(int cost) {
	}

	public void logBuyBait(int cost) {
	}

	public void logBuyLight(int cost) {
	}

	public void onButtonClick(int eventid, int count) {
	}

	public void logChange(int[] coins, int[] shells, int sumcoin, int sumshell,
    		int level, int gunid, int upgradePower1, int upgraderedfreq) {
	}

}
