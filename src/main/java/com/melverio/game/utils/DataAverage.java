/*
 * Keeps a moving average over the last maxAverage records of fieldCount floats each, stored back
 * to back in a ring buffer. Writers fill the current slot and advance with nextIndex, and
 * getAverage averages only the slots written so far.
 */
package com.melverio.game.utils;

public class DataAverage {
	
	private int index = 0;
	private int fieldCount = 0;
	private int length = 0;
	private int count = 0;
	private int maxAverage = 0;
	
	private float[] fieldData = null;
	
	private float[] result = null;

	public DataAverage(int fieldCount, int maxAverage){
		this.maxAverage = maxAverage;
		this.fieldCount = fieldCount;
		index = 0;
		count = 0;
		result = new float[fieldCount];
		length = fieldCount * maxAverage;
		fieldData = new float[length];
	}
	
	/**
	 * Writes field i of the current slot without advancing; call nextIndex once the record is
	 * complete.
	 */
	public void putIndexData(int i, float val){
		fieldData[index + i] = val;
	}
	
	public void putData(float val){
		fieldData[index] = val;
		
		nextIndex();
	}
	
	public void putData(float val1, float val2){
		fieldData[index] = val1;
		fieldData[index + 1] = val2;
		
		nextIndex();
	}
	
	public void nextIndex(){
		index += fieldCount;
		// Wraps back to the first slot after the last one; count keeps growing so getAverage knows
		// when every slot holds data.
		if(index >= length){
			index %= length;
		}
		count ++;
	}
	
	public void clear(){
		for(int i = 0; i < length; i++){
			fieldData[i] = 0;
		}
		count = 0;
		index = 0;
	}
	
	public void clear(int start){
		// Zeros field start in every slot but leaves count and index alone, so later averages
		// still divide by the same number of records.
		for(int i = start; i < length; i += fieldCount){
			fieldData[i] = 0;
		}
	}
	
	public float[] getAverage(){
		int useLen = maxAverage;
		// Slots fill from 0 before wrapping, so the first min(count, maxAverage) are exactly the
		// written ones. With fieldCount 2 and maxAverage 3, after (1, 2) and (3, 4) the result is
		// (2, 3).
		if(count < maxAverage){
			useLen = count;
		}
		
		for(int fi = 0; fi < fieldCount; fi++){
			result[fi] = 0;
		}
		
		if(useLen == 0) return result;
		
		for(int i = 0, total = useLen * fieldCount; i < total; i += fieldCount){
			for(int fi = 0; fi < fieldCount; fi++){
				result[fi] += fieldData[i + fi];
			}
		}
		
		 for(int fi = 0; fi < fieldCount; fi++){
			result[fi] /= useLen;
		}
		
		// The same result array is reused and returned by every call.
		return result;
	}
}
