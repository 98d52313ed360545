/*
 * Declares private coin and level ints with no methods to read or set them.
 */
package com.melverio.store;

public class UserAccount {

	private int _coins;
	private int _level;
}
