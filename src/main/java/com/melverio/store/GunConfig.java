/*
 * Holds one gun's upgrade state: its power and speed levels, an availability flag, and the shared
 * GunParams and GunDescription it reads from. Speed and power are the initial values scaled by the
 * multiplier at the current level. Upgrade costs come from the cost entry one above the current
 * level. Only availability and the two levels are persisted, to a binary stream or to JSON, and
 * checkBound keeps levels within 1..5.
 */
package com.melverio.store;

import com.melverio.fish.archive.ISerializable;
import com.melverio.game.utils.ByteUtil;
import com.melverio.game.view.TextFrame;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class GunConfig implements ISerializable {

	public boolean _avaiable;
	public boolean _visiable;

	/**
	 * The constructor leaves _config and _des null, so callers must set them before any cost,
	 * speed, power or text method runs.
	 */
	public GunParams _config;
	public GunDescription _des;
	public int _id;

	public static final int MAX_SPEED = 5;
	public static final int MAX_POWER = 5;

	/**
	 * Used as an index into six-entry arrays, so it must stay within 0..MAX_POWER.
	 */
	public int _powerL = 0;
	public int _speedL = 0;
	public float _netwidth;
	public float _initspeed;
	public float _initpower;

	public GunConfig(float netWidth, float initSpeed, float initPower) {

		_netwidth = netWidth;
		_initspeed = initSpeed;
		_initpower = initPower;
		_visiable = true;
	}

	static public float getRealSpeed(GunConfig gunConfig) {
		return 0;
	}

	public boolean isHighestSpeed() {

		return _speedL >= MAX_SPEED;
	}

	public boolean isHighestPower() {

		return _powerL >= MAX_POWER;
	}

	public void showLock(TextFrame des) {
		des.setText(String.format(_des._desUnlock, _config._unlockCost));
	}

	public void showItemDescribe(TextFrame desSpeed, TextFrame desPower) {
		desSpeed.setText(String.format(_des._shortSpeed, _speedL));
		desPower.setText(String.format(_des._shortPower, _powerL));
	}

	public String getHightestDes() {

		return _des._desHighSpeed;
	}

	/**
	 * Example: at level 2 this returns _powerCost[3]; at MAX_POWER it returns -1, so no index past
	 * 5 is read.
	 */
	public int getPowerCost() {
		int level = _powerL;
		if (level >= MAX_POWER) {
			return -1;
		} else {
			return _config._powerCost[level + 1];
		}
	}

	public int getSpeedCost() {
		int level = _speedL;
		if (level >= MAX_SPEED) {
			return -1;
		} else {
			return _config._speedCost[level + 1];
		}
	}

	public int getUnlockCost() {
		return _config._unlockCost;
	}

	/**
	 * Reads _speedL without checkBound, so an out-of-range level set directly or by load would
	 * index past the array.
	 */
	public float getSpeed() {
		return _initspeed * _config._speedIncrease[_speedL];
	}

	public float getPower() {
		return _initpower * _config._powerIncrease[_powerL];
	}

	/**
	 * Increments and then clamps, so calls at level 5 leave it at 5.
	 */
	public void powerIncrease() {
		_powerL = _powerL + 1;
		if (_powerL >= MAX_POWER) {
			_powerL = MAX_POWER;
		}
	}

	public void speedIncrease() {
		_speedL = _speedL + 1;
		if (_speedL >= MAX_SPEED) {
			_speedL = MAX_SPEED;
		}
	}

	/**
	 * The read order must match save: boolean, speed level, power level. Unlike initJson, no bound
	 * check follows.
	 */
	@Override
	public void load(InputStream is) throws IOException {

		_avaiable = ByteUtil.readBoolean(is);
		_speedL = ByteUtil.readInt(is);
		_powerL = ByteUtil.readInt(is);

	}

	@Override
	public void save(OutputStream os) throws IOException {
		ByteUtil.writeBoolean(_avaiable, os);
		ByteUtil.writeInt(_speedL, os);
		ByteUtil.writeInt(_powerL, os);
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("_avaiable", _avaiable);
		json.put("_speedL", _speedL);
		json.put("_powerL", _powerL);

		return json;
	}

	public void initJson(JSONObject json) {
		// Missing keys default to available and level 1.
		_avaiable = json.optBoolean("_avaiable", true);
		_speedL = json.optInt("_speedL", 1);
		_powerL = json.optInt("_powerL", 1);

		checkBound();
	}

	/**
	 * Example: a speed of 7 becomes 5 and a speed of 0 becomes 1, so the field's initial 0 never
	 * survives a check.
	 */
	public void checkBound() {
		if (_speedL >= MAX_SPEED) {
			_speedL = MAX_SPEED;
		} else if (_speedL <= 1) {
			_speedL = 1;
		}

		if (_powerL >= MAX_POWER) {
			_powerL = MAX_POWER;
		} else if (_powerL <= 1) {
			_powerL = 1;
		}
	}

	/**
	 * Both level getters clamp the stored fields as a side effect before returning.
	 */
	public int getPowerLevel() {
		checkBound();
		return _powerL;
	}

	public int getSpeedLevel() {
		checkBound();
		return _speedL;
	}

}
