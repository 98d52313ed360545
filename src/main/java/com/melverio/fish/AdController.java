/*
 * Shared singleton that gates a lucky-reward video offer and computes its payout. An offer is
 * available only when a video ad is ready and more than 60 seconds have passed since the last
 * approval. The payout comes from the stored times and per-time reward.
 */
package com.melverio.fish;

import com.jalrotra.Jalrotra;

public class AdController {
	
	public static final AdController INSTANCE = new AdController();	
	
	private int _currentLuckyRewardTimes = 0;
	private int _currentRewardsPerTimes = 0;
	private long _lastShowLuckyRewardTime = 0;
	
	public static AdController getInstance() {
		return INSTANCE;
	}
		
	public boolean isVideoReady() {
		if(!Jalrotra.isVideoAdReady()) {
			return false;
		}
		return true;
	}
	
	/**
	 * Passing the check also stamps the current time in seconds, so a second call within the same
	 * minute returns false even if nothing was shown.
	 */
	public boolean isLuckyRewardAvalible() {
		final long lastTimeS = System.currentTimeMillis() / 1000;
		
		if(isVideoReady() && (_lastShowLuckyRewardTime == 0 || lastTimeS - _lastShowLuckyRewardTime > 60)) {
			_lastShowLuckyRewardTime = lastTimeS;
			return true;
		}
		return false;
	}
	
	public void setCurLuckyRewardTimes(int rewardTimes) {
		_currentLuckyRewardTimes = rewardTimes;
	}
	
	public void setCurVideoRewards(int reward) {
		_currentRewardsPerTimes = reward;
	}
	
	public int getCurRewards() {
		// One time is left out: 3 times at 20 each gives 40, and 0 times clamps to 0.
		int rewards = (_currentLuckyRewardTimes - 1) * _currentRewardsPerTimes;
		return rewards >= 0 ? rewards : 0;
	}
	
	/**
	 * Smaller rewards get more repetitions: 5 gives 10, 50 gives 5, and 100 or more gives 2.
	 */
	public int getRewardTimesByReward(int reward) {
		if (reward < 10) {
			return 10;
		} else if (reward < 100) {
			return 5;
		} else {
			return 2;
		}
	}

}
