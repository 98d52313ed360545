/*
 * Groups the format strings that describe a gun's levels, upgrade prices and unlock price.
 */
package com.melverio.store;

public class GunDescription {
	public String _shortPower;
	public String _shortSpeed;

	public String _desPower;
	public String _desSpeed;
	public String _desUnlock;
	public String _desHighSpeed;
	public String _desHighPower;
}
