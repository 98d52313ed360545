/*
 * Holds one day's fish tallies: a date plus one counter per fish index. getValues turns it into
 * the text "year,month,day,n0,...,n12", and init parses that text back, so the two must keep the
 * same field order.
 */
package com.melverio.fish.diary;

import com.melverio.game.utils.ByteUtil;

import java.util.Arrays;

public class Data {
	public int _type;

	public int _year;

	public int _month;

	public int _day;
	
	/**
	 * Sized to INDEX_MAX in the constructor; other classes index it directly by the DataConstant
	 * indexes.
	 */
	public int[] _numbers;

	public long _dayEnds;

	public Data() {
		_numbers = new int[DataConstant.INDEX_MAX];
	}

	public void reset(int year, int month, int day,
			long dayEnds) {
		_year = year;

		_month = month;

		_day = day;
		
		_dayEnds = dayEnds;

		// Only the counters are cleared; _type keeps its previous value.
		Arrays.fill(_numbers, 0);
	}

	public String getDate(){
		return _year + "/" + _month + "/" + _day ;
	}

	/**
	 * Writes 4 bytes per counter, so 52 bytes for 13 counters. The date and _type are not written,
	 * and the returned value is 0 rather than the advanced position.
	 */
	public int save(byte[] data, int pos) {
		//save number
		final int length = _numbers.length;
		for (int i = 0; i < length; i++){
			ByteUtil.writeInt(_numbers[i], data, pos);
			pos += 4;
		}
		
		return 0;
	}


	public String getValues() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(_year + ",");
		buffer.append(_month + "," + _day);
		for (int i = 0; i < DataConstant.INDEX_MAX; i++){
			buffer.append("," + _numbers[i]);
		}
		return buffer.toString();
	}

	public void init(String str) {
		String tmp[] = str.split(",");
		int index = 0;
		_year = Integer.parseInt(tmp[index++]);
		_month = Integer.parseInt(tmp[index++]);
		_day = Integer.parseInt(tmp[index++]);
		// Extra fields past the 13 counters are ignored. If fields are missing, the remaining
		// counters keep their old values; for example, a 5-field line sets only counters 0 and 1.
		int count = Math.min(DataConstant.INDEX_MAX, tmp.length - 3);
		for (int i = 0; i < count; i++){
			_numbers[i] = Integer.parseInt(tmp[i + 3]);
		}
	}

}
