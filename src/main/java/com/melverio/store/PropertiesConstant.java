/*
 * Integer ids for seven normal guns, two bought guns and five gold packs, with a names array for
 * them. Ids are grouped by base value: normal guns from 0, bought guns from 32, gold from 64, and
 * 96 for MORE_PROPERTY_$.
 */
package com.melverio.store;

public class PropertiesConstant {
public final static int NORMAL_GUN_1 = 0;
public final static int NORMAL_GUN_2 = 1;
public final static int NORMAL_GUN_3 = 2;
public final static int NORMAL_GUN_4 = 3;
public final static int NORMAL_GUN_5 = 4;
public final static int NORMAL_GUN_6 = 5;
public final static int NORMAL_GUN_7 = 6;
public final static int BUY_GUN_1 = 32;
public final static int BUY_GUN_2 = 33;
public final static int MAX_GUN = 9;

public final static int MORE_PROPERTY_$ = 96;
public final static int PROPERTY_GOLD_100 = 64;
public final static int PROPERTY_GOLD_200 = 65;
public final static int PROPERTY_GOLD_300 = 66;
public final static int PROPERTY_GOLD_400 = 67;
public final static int PROPERTY_GOLD_500 = 68;

/**
 * Names follow declaration order but skip MORE_PROPERTY_$ and MAX_GUN, so an index is not a
 * constant's value. For example, names[7] is BUY_GUN_1, whose value is 32.
 */
public static final String[] names = {"NORMAL_GUN_1","NORMAL_GUN_2","NORMAL_GUN_3","NORMAL_GUN_4","NORMAL_GUN_5","NORMAL_GUN_6","NORMAL_GUN_7","BUY_GUN_1","BUY_GUN_2",
	"PROPERTY_GOLD_100","PROPERTY_GOLD_200","PROPERTY_GOLD_300","PROPERTY_GOLD_400","PROPERTY_GOLD_500"};
}
