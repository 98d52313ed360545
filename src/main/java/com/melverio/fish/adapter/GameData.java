/*
 * Tracks a player's experience level and a coin-fed power meter that sets a laser flag. incExp and
 * costCoin only change the raw totals and call resign, which marks the object dirty. update then
 * recomputes the level and power thresholds, and the percent getters run it first whenever the
 * object is dirty. Coins, experience, power count and threshold are saved in a fixed order to a
 * stream or to JSON, and postLoad clamps the loaded values and rebuilds the rest.
 */
package com.melverio.fish.adapter;

import com.melverio.fish.archive.IVersionClient;
import com.melverio.game.listeners.TimeStamp;
import com.melverio.game.utils.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class GameData extends TimeStamp implements IVersionClient {
	private static final long FINAL_EXP = 5000;
	private static final long[] EXP_LEVELS = new long[] { 500, 1000, 1500,
			2000, 2500, 3000, 3500, 4000, 4500 };
	/**
	 * Sum of all level costs, 22500; past it, each level costs FINAL_EXP.
	 */
	private static final long MAX_EXP;
	static {
		int max = 0;
		for (int i = 0, n = EXP_LEVELS.length; i < n; i++) {
			max += EXP_LEVELS[i];
		}
		MAX_EXP = max;
	}

	private static final int[] POWER_ARRAY = {3000, 3150, 3300, 3450, 3600, 3750};
	private static final int POWER_FINAL = POWER_ARRAY[POWER_ARRAY.length - 1];
	private static final int MAX_LEVEL = 9999;

	private long _coinsUsed;
	private long _exp;
	private long _expEnd;
	private long _expStart;
	private int _levelNum;

	private boolean _showlaser;


	private int _powerNum;
	private int _powerEnd;

	/**
	 * A zero _expEnd forces the first update to compute the level, and updatePowerEnd starting
	 * from zero picks 3000.
	 */
	public GameData() {
		_tstampKey = 2;
		_expEnd = 0;
		_levelNum = 1;

		updatePowerEnd();
	}

	public long getExp() {
		return _exp;
	}

	public void incExp(int exp) {
		_exp += exp;
		resign();
	}

	public long getCoinsUsed() {
		return _coinsUsed;
	}

	public void costCoin(int coin) {
		_coinsUsed += coin;
		_powerNum += coin;
		
		resign();
	}
	
	/**
	 * Handles one threshold per call: the laser flag is set, the overshoot carries over modulo the
	 * old threshold, and the threshold advances, so 3200 against 3000 leaves 200 against 3150.
	 */
	private void updatePowerLevel(){
		if(_powerNum < _powerEnd){
			return;
		}
		_showlaser = true;
		_powerNum %= _powerEnd;
		updatePowerEnd();
	}
	
	/**
	 * Scanning down from the top, this ends at the smallest entry above _powerEnd; from 3750 up it
	 * stays at 3750.
	 */
	private void updatePowerEnd(){
		if(_powerEnd >= POWER_FINAL){
			_powerEnd = POWER_FINAL;
			return;
		}
		
		int end  = POWER_FINAL;
		
		for(int i = POWER_ARRAY.length - 1; i > -1; i--){
			if(POWER_ARRAY[i] <= _powerEnd){
				break;
			}
			end = POWER_ARRAY[i];
		}
		_powerEnd = end;
	}

	public float getPowerPercent(){
		if(_dirty){
			update();
		}
		return (float)_powerNum / (float)_powerEnd;
	}
	
	public float getLevelPercent() {
		if (_dirty) {
			update();
		}
		return (float) (_exp - _expStart) / (float) (_expEnd - _expStart);
	}

	@Override
	public void resign() {
		super.resign();
		_dirty = true;
	}

	private boolean _dirty;

	/**
	 * Recomputes only once experience reaches the end of the current level. Below 22500, costs are
	 * subtracted in order: 1600 leaves 100 after 500 and 1000, giving level 3 from 1500 to 3000.
	 * Above 22500, 30000 gives num 1, a range of 27500 to 32500, and level 11.
	 */
	private void updateExpLevel() {
		if (_exp >= _expEnd) {
			long last = _exp;

			if (_exp >= MAX_EXP) {
				long num = (_exp - MAX_EXP) / FINAL_EXP;

				_expStart = MAX_EXP + num * FINAL_EXP;
				_expEnd = _expStart + FINAL_EXP;
				_levelNum = (int) (EXP_LEVELS.length + num + 1);
			} else {
				int i = 0;
				for (int n = EXP_LEVELS.length; i < n && last >= EXP_LEVELS[i];) {
					last -= EXP_LEVELS[i];
					i++;
				}

				_expStart = _exp - last;
				_expEnd = _expStart + EXP_LEVELS[i];
				_levelNum = i + 1;
			}
		}
		if (_levelNum >= MAX_LEVEL) {
			_levelNum = MAX_LEVEL;
		}
	}

	public int getExpLevel() {
		return _levelNum;
	}

	/**
	 * Experience is updated first, then power; the flag stays clear until the next resign.
	 */
	public void update() {
		updateExpLevel();
		updatePowerLevel();
		_dirty = false;
	}

	public boolean showLaser(){
		return _showlaser;
	}

	public void setShowLaser(boolean show) {
		_showlaser = show;
	}

	
	/**
	 * Reads two longs then two ints, the same order that save writes.
	 */
	private void load(InputStream input) throws IOException {
		_coinsUsed = ByteUtil.readLong(input);
		_exp = ByteUtil.readLong(input);
		_powerNum = ByteUtil.readInt(input);
		_powerEnd = ByteUtil.readInt(input);
	}

	private void save(OutputStream output) throws IOException {
		ByteUtil.writeLong(_coinsUsed, output);
		ByteUtil.writeLong(_exp, output);
		ByteUtil.writeInt(_powerNum, output);
		ByteUtil.writeInt(_powerEnd, output);
	}

	public JSONObject toJson() throws JSONException {
		JSONObject gdata = new JSONObject();
		gdata.put("_coinsUsed", _coinsUsed);
		gdata.put("_exp", _exp);
		gdata.put("_powerNum", _powerNum);
		gdata.put("_powerEnd", _powerEnd);
		return gdata;
	}

	/**
	 * Missing keys default to zero; nothing is clamped or recomputed here, unlike postLoad.
	 */
	public void initJson(JSONObject jgdata) {
		_coinsUsed = jgdata.optLong("_coinsUsed", 0);
		_exp = jgdata.optLong("_exp", 0);
		_powerNum = jgdata.optInt("_powerNum", 0);
		_powerEnd = jgdata.optInt("_powerEnd", 0);
	}

	@Override
	public void preLoad() {
	}

	@Override
	public void preSave() {
	}

	@Override
	public void postSave() {
	}

	@Override
	public void loadByVersion(InputStream dis, int version) throws IOException {
		load(dis);
	}

	@Override
	public void loadCurrent(InputStream dis) throws IOException {
		load(dis);
	}

	@Override
	public void writeCurrent(OutputStream dos) throws IOException {
		save(dos);
	}

	@Override
	public void postLoad() {
		if (_exp < 0) {
			_exp = 0;
		}
		if (_coinsUsed < 0) {
			_coinsUsed = 0;
		}
		
		_levelNum = 1;
		_showlaser = false;
		
		checkPowerEnd();
		update();
		resign(); // for tstamp
	}
	
	private void checkPowerEnd(){
		// A missing or corrupt value falls back to the first threshold, and one between thresholds
		// moves up to the next. Anything above the last is capped.
		if(_powerEnd <= 0){
			_powerEnd = POWER_ARRAY[0];
		}
		
		if(_powerEnd > POWER_FINAL){
			_powerEnd = POWER_FINAL;
		}else{
			// Ends at the smallest entry not below _powerEnd: 3200 becomes 3300, and 3000 stays
			// 3000.
			int end  = POWER_ARRAY[0];
			for(int i = POWER_ARRAY.length - 1; i > -1; i--){
				if(POWER_ARRAY[i] < _powerEnd){
					break;
				}
				end = POWER_ARRAY[i];
			}
			_powerEnd = end;
		}
	}
}
