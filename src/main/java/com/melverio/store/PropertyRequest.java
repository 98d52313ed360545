/*
 * Declares an empty class with no fields or methods.
 */
package com.melverio.store;

public class PropertyRequest {

}
