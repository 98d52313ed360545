/*
 * Four verification outcomes, where NONE stands for no error.
 */
package com.melverio.billing;

/** Result of a purchase verification. */
public enum ErrorType {
	NONE, SERVER_VERIFY_ERROR, TIMEOUT, UNKNOWN
}
