/*
 * Keeps running totals for one session of catches; resetStatistic zeroes them and statFish adds
 * one fish at a time.
 */
package com.melverio.fish.adapter;

import com.melverio.fish.fishes.Fish;

import java.util.Arrays;

/**
 * Counts caught fishes, their scores, the catches per kind and the big fishes.
 */
public class FishStatistic {
    
    private int _fishcount;

    /**
     * Indexed by the fish config _id, so only ids 0 to 12 fit; a larger id makes statFish throw
     * ArrayIndexOutOfBoundsException.
     */
    private int[] _fishesByKind = new int[13];
    
    private int _fishscores;
    
    private int _bigFishes;

    /**
     * Both setters replace a total without changing the per-kind counts or the score.
     */
    public void setFishcount(int count){
        _fishcount = count;
    }
    
    public int getFishcount(){
        return _fishcount;
    }
    
    public void setBigFishes(int count){
        _bigFishes = count;
    }
    
    public int getBigFishes(){
        return _bigFishes;
    }
    
    public void resetStatistic() {
        _fishcount = 0;
        _fishscores = 0;
        _bigFishes = 0;
        Arrays.fill(_fishesByKind, 0);
    }
    
    /**
     * One call per catch updates the count, the score, the kind slot and, for ids 9 to 12, the
     * big-fish total.
     */
    public void statFish(Fish fish){
        _fishcount ++;
        _fishscores += fish.getConfig()._score;
        int kind = fish.getConfig()._id;
        _fishesByKind[kind] += 1;
        if(isBigFish(kind)){
            _bigFishes += 1;
        }
    }
    
    public int getFishCount(int kind){
        return _fishesByKind[kind];
    }
    
    public int getFishScores(){
    	return _fishscores;
    }
    
    public static boolean isBigFish(int id){
        return (id == 11 || id == 10
                || id == 12 || id == 9);
    }

    public void endStatistic() {
    }

}
