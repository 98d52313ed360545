/*
 * Writes the decimal digits of a non-negative number, as ints or as digit characters, right to
 * left so the last one sits just before offset. Each method returns the index of the most
 * significant digit.
 */
package com.melverio.game.utils;

public class DigitUtil {
	
	public static int intToDigits(int a, int[] array, int offset){
		int index = offset;
		// A single digit, including 0, is written directly, because the loop below would write
		// nothing for 0.
		if(a < 10){
			array[--index] = a;
			return index;
		}
		 while (a > 0) {
			 int r = a % 10;
			 a = a / 10;
			 // For a = 305 and offset 5 this fills array[2..4] with 3, 0, 5 and returns 2.
			 array[--index] = r;
		 }
		 return index;
	}
	
	public static int intToDigitsL(long a, int[] array, int offset){
		int index = offset;
		if(a < 10){
			array[--index] = (int) a;
			return index;
		}
		 while (a > 0) {
			 int r = (int) (a % 10);
			 a = a / 10;
			 array[--index] = r;
		 }
		 return index;
	}
	
	public static int intToDigits(int a, int[] array){
		return intToDigits(a, array, array.length);
	}
	
	public static int intToChar(int a, char[] array, int offset){
		int index = offset;
		if(a < 10){
			array[--index] = (char)(a + '0');
			return index;
		}
		 while (a > 0) {
			 int r = a % 10;
			 a = a / 10;
			 array[--index] = (char)(r + '0');
		 }
		 return index;
	}
	
	public static int intToChar(int a, char[] array){
		return intToChar(a, array, array.length);
	}
}
