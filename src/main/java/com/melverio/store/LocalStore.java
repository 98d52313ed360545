/*
 * Holds the shop state: nine gun configurations, three tool stocks and a coin-limit level, and
 * applies purchases against a CoinsCounter. Each buy, upgrade or tool-use method checks the index
 * and current state, then the funds, deducts the price, changes the item and calls resign(); it
 * returns FALL_UNABLE, FALL_NOMONEY or SUCCESS. The same state is written and read in one fixed
 * binary order by saveAll and loadAll, and as JSON by toJson and initJson. postLoad then clamps
 * counts and makes the first seven guns available again.
 */
package com.melverio.store;

import com.melverio.fish.GameContext;
import com.melverio.fish.archive.IVersionClient;
import com.melverio.fish.tools.Property;
import com.melverio.game.listeners.TimeStamp;
import com.melverio.game.utils.ByteUtil;
import com.melverio.game.utils.RandomUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalStore extends TimeStamp implements IVersionClient {
	private GameContext _context;
	public static final float BULLET_SPEED = 18;
	public static final float NET_WIDTH = 168;
	public static final int MAX_GUN_NUMBER = 9;
	

	public static final int TOOL_BOMB = 0;
	public static final int TOOL_BAIT = 1;
	public static final int TOOL_LBOMB = 2;
	public static final int TOOL_MAX = 3;

	private List<GunConfig> _allGuns;

	private CoinsLimit _coinsLimit;
	private ToolConfig[] _tools;
	

	public final static int FALL_NOMONEY = 0;
	public final static int FALL_UNABLE = 1;
	public final static int SUCCESS = 2;

	public final static int TOOLS_MAX_COUNT = 999;

	public LocalStore(GameContext context) {
		_context = context;
		_tstampKey = 3;

		_allGuns = new ArrayList<GunConfig>();

		// Net width grows from 0.8 to 1.2 times NET_WIDTH in steps of 0.05, and power grows from
		// 18 to 149. For example, gun 4 uses exactly 168. The first seven guns start available and
		// the last two must be unlocked.
		_allGuns.add(createGun(NET_WIDTH * 0.8f, BULLET_SPEED, 18, true));
		_allGuns.add(createGun(NET_WIDTH * 0.85f, BULLET_SPEED, 38, true));
		_allGuns.add(createGun(NET_WIDTH * 0.9f, BULLET_SPEED, 57, true));
		_allGuns.add(createGun(NET_WIDTH * 0.95f, BULLET_SPEED, 75, true));
		_allGuns.add(createGun(NET_WIDTH, BULLET_SPEED, 92, true));
		_allGuns.add(createGun(NET_WIDTH * 1.05f, BULLET_SPEED, 108, true));
		_allGuns.add(createGun(NET_WIDTH * 1.1f, BULLET_SPEED, 123, true));
		_allGuns.add(createGun(NET_WIDTH * 1.15f, BULLET_SPEED, 137, false));
		_allGuns.add(createGun(NET_WIDTH * 1.2f, BULLET_SPEED, 149, false));

		// Ids are set from list position, so _allGuns index i, gun id i and Configs._gunconfs[i]
		// all refer to the same gun. The list must hold MAX_GUN_NUMBER entries.
		for (int i = 0; i < MAX_GUN_NUMBER; i++) {
			GunConfig gun = _allGuns.get(i);
			gun._id = i;
			gun._powerL = 1;
			gun._speedL = 1;
			gun._des = Descriptions._gunDesTemplate;
			gun._config = Configs._gunconfs[gun._id];
		}
		// Each tool starts with 3 in stock. A bomb costs 20 per unit and the other two tools cost
		// 8.
		_tools = new ToolConfig[TOOL_MAX];
		_tools[TOOL_BOMB] = new ToolConfig(3, 20,
				"Explode the bomb to \ncatch fishes!");
		_tools[TOOL_BAIT] = new ToolConfig(3, 8,
				"Place the bait to attract \nfishes nearby.");
		_tools[TOOL_LBOMB] = new ToolConfig(3, 8, "Freeze and stun fishes.");
		_coinsLimit = new CoinsLimit();
	}

	/**
	 * The read order must match saveAll: the limit int, then the nine guns, then bomb, bait and
	 * lbomb. Changing one side alone shifts every later field.
	 */
	private void loadAll(InputStream is) throws IOException {
		_coinsLimit.setRawLimit(ByteUtil.readInt(is));
		for (int i = 0; i < MAX_GUN_NUMBER; i++) {
			GunConfig gun = _allGuns.get(i);
			gun.load(is);
		}
		_tools[TOOL_BOMB].load(is);
		_tools[TOOL_BAIT].load(is);
		_tools[TOOL_LBOMB].load(is);
	}

	private void saveAll(OutputStream os) throws IOException {
		ByteUtil.writeInt(_coinsLimit.getRawLimit(), os);
		for (int i = 0; i < MAX_GUN_NUMBER; i++) {
			GunConfig gun = _allGuns.get(i);
			gun.save(os);
		}
		_tools[TOOL_BOMB].save(os);
		_tools[TOOL_BAIT].save(os);
		_tools[TOOL_LBOMB].save(os);
	}

	// json
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		// Key names must match those read in initJson, including the "electroic" key for the lbomb
		// count.
		json.put("_limitLevel", _coinsLimit.getRawLimit());

		JSONObject guns = new JSONObject();
		for (int i = 0; i < MAX_GUN_NUMBER; i++) {
			guns.put(Integer.toString(i), _allGuns.get(i).toJson());
		}

		json.put("guns", guns);

		JSONObject tools = new JSONObject();
		tools.put("bomb", _tools[TOOL_BOMB].getCount());
		tools.put("bait", _tools[TOOL_BAIT].getCount());
		tools.put("electroic", _tools[TOOL_LBOMB].getCount());

		json.put("tools", tools);

		return json;
	}

	// json
	public void initJson(JSONObject json) {

		// A missing limit becomes 0. A missing "guns" or "tools" object, or a missing single gun,
		// leaves the current values as they are. A missing tool key inside "tools" sets that count
		// to 0.
		int limit = json.optInt("_limitLevel", 0);
		_coinsLimit.setRawLimit(limit);

		JSONObject guns = json.optJSONObject("guns");
		if (guns != null) {
			for (int i = 0; i < MAX_GUN_NUMBER; i++) {
				JSONObject gun = guns.optJSONObject(Integer.toString(i));
				if (gun != null) {
					_allGuns.get(i).initJson(gun);
				}
			}
		}

		JSONObject tools = json.optJSONObject("tools");
		if (tools != null) {
			_tools[TOOL_BOMB].load(tools.optInt("bomb", 0));
			_tools[TOOL_BAIT].load(tools.optInt("bait", 0));
			_tools[TOOL_LBOMB].load(tools.optInt("electroic", 0));
		}
		resign();
	}

	/**
	 * The count is decremented and onToolUse fires only when the stock is above 0. resign() runs
	 * on both branches.
	 */
	public synchronized boolean costTool(int i) {
		if (i < 0 || i >= TOOL_MAX)
			return false;

		ToolConfig t = _tools[i];
		if (t.getCount() > 0) {
			t.cost();
			resign();
			_context.onToolUse(i);
			return true;
		} else {
			resign();
			return false;
		}
	}

	public boolean couldCost(int i) {
		if (i < 0 || i >= TOOL_MAX)
			return false;
		ToolConfig t = _tools[i];
		if (t.getCount() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Adds one unless the count would exceed TOOLS_MAX_COUNT. At 999 it returns false and nothing
	 * changes.
	 */
	public synchronized boolean gainTool(int i) {
		if (i < 0 || i >= TOOL_MAX)
			return false;
		ToolConfig t = _tools[i];
		if (t.canIncrease(1)) {
			t.increase(1);
			resign();
			return true;
		}
		return false;
	}

	/**
	 * The array must have at least TOOL_MAX slots.
	 */
	public void getToolCount(int[] toolCount) {
		for (int i = 0; i < TOOL_MAX; i++) {
			toolCount[i] = _tools[i].getCount();
		}
	}

	/**
	 * The array is new on each call, but it holds the stored GunConfig objects, so changes made
	 * through it alter the store.
	 */
	public GunConfig[] getGuns() {
		GunConfig[] result = new GunConfig[_allGuns.size()];
		_allGuns.toArray(result);
		return result;
	}

	private GunConfig createGun(float netWidth, float initSpeed, float initPower, boolean available) {
		GunConfig g = new GunConfig(netWidth, initSpeed, initPower);
		g._avaiable = available;
		return g;
	}
	

	/**
	 * FALL_UNABLE covers both a bad id and a gun that is already available. The coin check comes
	 * only after these.
	 */
	public synchronized int runUnlock(int gunid, CoinsCounter counter,
			GameContext context) {
		if (gunid < 0 || gunid >= _allGuns.size()) {
			return FALL_UNABLE;
		}
		GunConfig gun = _allGuns.get(gunid);
		if (gun._avaiable)
			return FALL_UNABLE;

		int cost = gun.getUnlockCost();

		if (!counter.hasEnoughCoins(cost)) {
			return FALL_NOMONEY;
		}
		_context.coinCost(cost);

		counter.costCoins(cost);

		gun._avaiable = true;
		// Gun 8 is shown only once gun 7 is available, so unlocking gun 7 makes gun 8 visible.
		if (!_allGuns.get(7)._avaiable) {
			_allGuns.get(8)._visiable = false;
		} else {
			_allGuns.get(8)._visiable = true;
		}
		resign();
		context.logGunUnlock(gunid, cost);
		return SUCCESS;
	}

	public synchronized int runSpeedUpdate(int gunid, CoinsCounter counter,
			GameContext context) {
		if (gunid < 0 || gunid >= _allGuns.size()) {
			return FALL_UNABLE;
		}
		GunConfig gun = _allGuns.get(gunid);
		if (!gun._avaiable) {// not avaiable
			return FALL_UNABLE;
		}
		if (gun.isHighestSpeed()) {// highest level alread
			return FALL_UNABLE;
		} else {
			int cost = gun.getSpeedCost();
			// A negative cost from getSpeedCost takes the FALL_NOMONEY branch, the same as a coin
			// shortfall.
			if (cost >= 0 && counter.hasEnoughCoins(cost)) {
				_context.coinCost(cost);

				counter.costCoins(cost);

				gun.speedIncrease();
				_context.onUpgrade(gunid);
				resign();
				context.logGunSpeedUp(gunid, cost);
			} else {
				return FALL_NOMONEY;
			}

		}
		return SUCCESS;
	}

	public synchronized int runPowerUpdate(int gunid, CoinsCounter counter,
			GameContext context) {
		if (gunid < 0 || gunid >= _allGuns.size()) {
			return FALL_UNABLE;
		}
		GunConfig gun = _allGuns.get(gunid);
		if (!gun._avaiable) {
			return FALL_UNABLE;
		}
		if (gun.isHighestPower()) {// highest level alread
			return FALL_UNABLE;
		} else {
			int cost = gun.getPowerCost();

			if (cost >= 0 && counter.hasEnoughCoins(cost)) {

				_context.coinCost(cost);

				counter.costCoins(cost);

				gun.powerIncrease();
				_context.onUpgrade(gunid);
				resign();
				context.logGunPowerUp(gunid, cost);
			} else {
				return FALL_NOMONEY;
			}

		}
		return SUCCESS;
	}

	/**
	 * The coin limit is paid in shells, not coins. A negative cost from CoinsLimit is reported as
	 * FALL_UNABLE before funds are checked.
	 */
	public synchronized int increaseCoinLimit(CoinsCounter counter,
			GameContext context) {
		if (!_coinsLimit.canLevelUp()) {
			return FALL_UNABLE;
		}

		int cost = _coinsLimit.getCost();
		if (cost < 0) {
			return FALL_UNABLE;
		}

		if (!counter.hasEnoughShell(cost)) {
			return FALL_NOMONEY;
		}
		counter.costShell(cost);

		_coinsLimit.levelUp();
		resign();
		context.logRegen(cost);
		return SUCCESS;
	}

	/**
	 * count may be 0 to 999. The price is count times the unit cost, so 5 bombs take 100 shells,
	 * and a count of 0 succeeds with no charge.
	 */
	public synchronized int buyTools(int i, int count, CoinsCounter counter) {
		if (i < 0 || i >= TOOL_MAX)
			return FALL_UNABLE;
		if (count < 0 || count > TOOLS_MAX_COUNT)
			return FALL_UNABLE;
		ToolConfig t = _tools[i];
		if (t.canIncrease(count)) {
			int cost = t.getCost(count);
			if (!counter.hasEnoughShell(cost)) {
				return FALL_NOMONEY;
			}
			counter.costShell(cost);
			t.increase(count);
			resign();
			return SUCCESS;
		}
		return FALL_UNABLE;
	}

	/**
	 * Clamps the request to 999, then to the room left (999 minus the stock). If coins cannot
	 * cover that, it returns showCoins divided by the unit cost. Example: bait at 8 with 50 shown
	 * coins gives 6. A unit cost of 0 returns the clamped count.
	 */
	public synchronized int validRange(int i, int count, CoinsCounter counter) {
		if (i < 0 || i >= TOOL_MAX)
			return 0;

		if (count < 0)
			return 0;
		if (count > TOOLS_MAX_COUNT) {
			count = TOOLS_MAX_COUNT;
		}

		ToolConfig t = _tools[i];
		if (!t.canIncrease(count)) {
			count = t.getMaxBuying();
			if (count < 0)
				return 0;
		}

		int cost = t.getCost(count);

		int result = count;

		if (!counter.hasEnoughCoins(cost)) {
			cost = t.getCost();
			if (cost == 0) {
				return result;
			} else {
				int showCoins = counter.getShowCoins();
				result = showCoins / cost;
			}
		}
		return result;
	}

	public int getToolCost(int i) {
		if (i < 0 || i >= TOOL_MAX)
			return 0;
		ToolConfig t = _tools[i];
		return t.getCost();
	}
	
	public int getToolCount(int i) {
		if (i < 0 || i >= TOOL_MAX)
			return 0;
		ToolConfig t = _tools[i];
		return t.getCount();
	}

	public CoinsLimit getCoinLimit() {
		return _coinsLimit;
	}

	/**
	 * i is not range-checked here; it must be 0 to TOOL_MAX-1.
	 */
	public ToolConfig getTool(int i) {
		return _tools[i];
	}

	/**
	 * Orders by id with 0 first, then 2, and treats all other ids as equal. So compare gives -1
	 * for ids 2 and 5, and 0 for ids 1 and 5.
	 */
	public static int compare(Property lhs , Property rhs) {
		if (lhs._id == rhs._id) {
			return 0;
		}
		if (lhs._id == 0) {
			return -1;
		}
		if (rhs._id == 0) {
			return 1;
		}
		if (lhs._id == 2) {
			return -1;
		}
		if (rhs._id == 2) {
			return 1;
		}
		return 0;
	}
	
	/**
	 * Returns true for every id except -1, as do blockLeaving and blockScare.
	 */
	public static boolean blockGroupEff(int id) {
		return id != -1;
	}

	public static boolean blockLeaving(int id) {
		return id != -1;
	}

	public static boolean blockScare(int id) {
		return id != -1;
	}
	
	public static int compare(int lhs , int rhs) {
		if (lhs == rhs) {
			return 0;
		}
		if (lhs == 0) {
			return -1;
		}
		if (rhs == 0) {
			return 1;
		}
		if (lhs == 2) {
			return -1;
		}
		if (rhs == 2) {
			return 1;
		}
		return 0;
	}
	
	
	public void preLoad() {

	}

	/**
	 * Guns 0 to 6 are forced available whatever was loaded. Gun 8 is only hidden here when gun 7
	 * is locked, never set visible. Tool counts below 0 are raised to 0.
	 */
	public void postLoad() {
		for (int i = 0; i < MAX_GUN_NUMBER ; i++) {
			GunConfig gun = _allGuns.get(i);
			gun.checkBound();

			if (i < 7) {
				gun._avaiable = true;
			}
		}

		if (!_allGuns.get(7)._avaiable) {
			_allGuns.get(8)._visiable = false;
		}

		_tools[TOOL_BOMB].checkBound();
		_tools[TOOL_BAIT].checkBound();
		_tools[TOOL_LBOMB].checkBound();

		resign();
	}

	public void preSave() {

	}

	public void postSave() {

	}

	/**
	 * version is not used; every version is read with the current layout.
	 */
	public void loadByVersion(InputStream is, int version) throws IOException {
		loadAll(is);
	}

	public void loadCurrent(InputStream is) throws IOException {
		loadAll(is);
	}

	public void writeCurrent(OutputStream os) throws IOException {
		saveAll(os);
	}


	/**
	 * toolId must be 0 to TOOL_MAX-1, because this method does not range-check it.
	 */
	public boolean canIncrease(int toolId) {
		return _tools[toolId].canIncrease(1);
	}

	public static int getRandomTool() {
		return RandomUtil.nextInt(TOOL_MAX);
	}



}
