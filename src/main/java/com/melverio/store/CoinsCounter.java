/*
 * Tracks a player's coin and shell balances, each held in a NumIncrease that keeps a real and a
 * shown value, and regenerates coins over time. touch takes the current time and grants one coin
 * per elapsed 10-second interval while the shown coin count is below the limit set by
 * refleshLimit, and it also computes the seconds until the next coin. update advances both
 * counters by elapsed time. Spending, charging and loading call the inherited resign after a
 * balance changes. State is saved as last-bonus time, real coins, real shells and pending free
 * coins, to a binary stream or to JSON, and postLoad repairs negative values.
 */
package com.melverio.store;

import com.melverio.fish.archive.IVersionClient;
import com.melverio.game.listeners.TimeStamp;
import com.melverio.game.utils.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinsCounter extends TimeStamp implements IVersionClient {

	private static final long BONUS_MS = 10000L; // 10 seconds

	private static final int INIT_BONUS = 500;

	private static final int INIT_SHELL = 10;

	private static final int COIN_BONUS = 1;
	private static final int BONUS_TIME = 10;
	private NumIncrease _coins;
	private NumIncrease _shells;

	// free coins waiting to be collected
	private int _freecoins;

	/**
	 * Regeneration in touch runs only while the shown coin count is below this value; refleshLimit
	 * replaces it.
	 */
	private int _coinLimit = 200;

	/**
	 * Reference time in milliseconds from which touch counts elapsed regeneration intervals; it is
	 * persisted.
	 */
	private long _lastBonus;
	/**
	 * Whole seconds until the next regenerated coin, as last computed by touch.
	 */
	private int _timeleft;

	public CoinsCounter() {
		_tstampKey = 1;
		_coins = new NumIncrease(INIT_BONUS);
		_shells = new NumIncrease(INIT_SHELL);

		_lastBonus = System.currentTimeMillis();
		setTimeLeft(BONUS_TIME);
	}

	@Override
	public void resign() {
		super.resign();
	}

	/**
	 * If the shown coins already reach the new limit, the countdown resets to the full interval,
	 * which matches what touch does in that state.
	 */
	public void refleshLimit(int limit) {
		_coinLimit = limit;
		if (_coins.getShow() >= _coinLimit) {
			setTimeLeft(BONUS_TIME);
		}
	}

	public synchronized boolean hasEnoughCoins(int num) {
		return (_coins.getShow() >= num);
	}

	public synchronized boolean hasEnoughShell(int num) {
		return (_shells.getShow() >= num);
	}

	private void setTimeLeft(int time) {
		_timeleft = time;
	}

	public int getRealCoins() {
		return _coins.getReal();
	}

	public int getRealShells() {
		return _shells.getReal();
	}

	public int getShowCoins() {
		return _coins.getShow();
	}

	public int getShowShells() {
		return _shells.getShow();
	}

	public int getTimeLeft() {
		return _timeleft;
	}

	public synchronized void costCoins(int num) {
		int shown = _coins.getShow();
		// Caps the cost at the shown balance, so asking for 50 with 30 shown takes 30; zero or
		// negative amounts change nothing and skip resign.
		num = num > shown ? shown : num;
		if (num > 0) {
			_coins.cost(num);
			resign();
		}
	}

	public synchronized void costShell(int num) {
		int shown = _shells.getShow();
		num = num > shown ? shown : num;
		if (num > 0) {
			_shells.cost(num);
			resign();
		}
	}

	public void update(float passTime) {
		boolean coinSuccess = _coins.update(passTime);
		boolean shellSuccess = _shells.update(passTime);

		// Counting both results lets resign run at most once per update even when both counters
		// changed.
		int success = 0;
		success = coinSuccess ? (success + 1) : success;
		success = shellSuccess ? (success + 1) : success;

		if (success > 0) {
			resign();
		}
	}

	/**
	 * Assumes curTime is on the same millisecond clock as _lastBonus, which is
	 * System.currentTimeMillis in the constructor and in postLoad.
	 */
	public void touch(long curTime) {
		if (_coins.getShow() < _coinLimit) {

			long lastOffset = (curTime - _lastBonus);

			// A clock that went backwards restarts the interval at curTime instead of producing a
			// negative coin count.
			if (lastOffset < 0) {
				setTimeLeft(BONUS_TIME);
				_lastBonus = curTime;
				return;
			}

			// Example: 25000 ms elapsed gives bonus 2 and nextOffset 30000-25000=5000, so time
			// left is 5 s and _lastBonus becomes curTime-5000, keeping the partial interval for
			// the next call.
			int bonus = (int) (lastOffset / BONUS_MS);

			// Exactly 10000 ms takes the else branch, so no coins are added and time left becomes
			// 0 until the next call.
			if (lastOffset > BONUS_MS) {

				long nextOffset = BONUS_MS * (bonus + 1) - lastOffset;
				setTimeLeft((int) Math.ceil(nextOffset / 1000f));
				_lastBonus = curTime + nextOffset - BONUS_MS;

				// The grant is capped at _coinLimit coins no matter what the current balance is.
				bonus = (bonus > _coinLimit) ? _coinLimit : bonus;
				_coins.addDirectly(bonus);

			} else {
				long next = BONUS_MS - lastOffset;
				setTimeLeft((int) Math.ceil(next / 1000f));
			}

		} else {
			// At or above the limit, the reference time follows curTime, so no idle time builds up
			// toward later coins.
			_lastBonus = curTime;
			setTimeLeft(BONUS_TIME);
		}
	}

	/**
	 * Unlike the other adding methods, countCoins and countShells do not call resign.
	 */
	public void countCoins(int add) {
		_coins.addReal(add);
	}

	public void countShells(int add) {
		_shells.addReal(add);
	}

	public void coinsBack(int increase) {
		_coins.addTarget(increase);
		resign();
	}

	public void shellsBack(int increase) {
		_shells.addTarget(increase);
		resign();
	}

	public synchronized void chargeCoins(int amount) {
		_coins.addDirectly(amount);
		resign();
	}

	public synchronized void bonusCoins(int amount) {
		_coins.increase(amount);
		resign();
	}
	
	public int getCoinLimit() {
		return _coinLimit;
	}

	public synchronized void chargeShell(int amount) {
		_shells.addDirectly(amount);
		resign();
	}

	/**
	 * The write order must match load: the long last-bonus time, then real coins, real shells and
	 * free coins as ints.
	 */
	private void save(OutputStream os) throws IOException {
		ByteUtil.writeLong(_lastBonus, os);
		ByteUtil.writeInt(_coins.getReal(), os);
		ByteUtil.writeInt(_shells.getReal(), os);

		ByteUtil.writeInt(_freecoins, os);
	}

	/**
	 * Values are taken as read; negative ones are repaired only later, in postLoad.
	 */
	private void load(InputStream is) throws IOException {
		_lastBonus = ByteUtil.readLong(is);

		int coins = ByteUtil.readInt(is);
		_coins.init(coins);

		int shells = ByteUtil.readInt(is);
		_shells.init(shells);
		
		_freecoins = ByteUtil.readInt(is);

		resign();
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("_lastBonus", _lastBonus);
		json.put("_coins", _coins.getReal());
		json.put("_shells", _shells.getReal());

		json.put("_freecoins", _freecoins);

		return json;
	}

	/**
	 * Missing keys default to 0; unlike load, this does not call resign.
	 */
	public void initJson(JSONObject json) {
		_lastBonus = json.optLong("_lastBonus", 0);
		int coins = json.optInt("_coins", 0);
		_coins.init(coins);
		int shells = json.optInt("_shells", 0);
		_shells.init(shells);

		_freecoins = json.optInt("_freecoins", 0);

	}

	@Override
	public void preSave() {
	}

	@Override
	public void postSave() {
	}

	@Override
	public void preLoad() {
	}

	@Override
	public void loadByVersion(InputStream is, int version) throws IOException {
		load(is);
	}

	@Override
	public void loadCurrent(InputStream is) throws IOException {
		load(is);
	}

	@Override
	public void writeCurrent(OutputStream os) throws IOException {
		save(os);
	}

	@Override
	public void postLoad() {
		// A negative stored time is replaced by the current time, so the next touch measures from
		// now.
		if (_lastBonus < 0) {
			_lastBonus = System.currentTimeMillis();
		}
		if (_coins.getReal() < 0) {
			_coins.init(0);
		}
		if (_shells.getReal() < 0) {
			_shells.init(0);
		}
		
		if (_freecoins < 0) {
			_freecoins = 0;
		}

		resign();
	}
	
	public long getLastBonus() {
		return _lastBonus;
	}
	
	public void setLastBonus(long lastBonus) {
		_lastBonus = lastBonus;	
	}
	public int getFreeCoins() {
		return _freecoins;
	}
	
	public void incFreeCoins(int amount) {
		_freecoins += amount;
	}

	/**
	 * Moves all pending free coins into the real coin value and leaves the pending count at zero.
	 */
	public synchronized void noticeAndGain() {
		_coins.addReal(_freecoins);
		_freecoins = 0;
	}
}
