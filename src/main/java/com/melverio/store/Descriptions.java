/*
 * Holds one shared GunDescription whose format strings are set once when the class loads.
 * GunConfig passes these strings to String.format.
 */
package com.melverio.store;

public class Descriptions {
	
	public static final GunDescription _gunDesTemplate = new GunDescription();

	static {
		// Each string takes positional arguments; GunConfig.showItemDescribe fills %1$s with the
		// current level.
		_gunDesTemplate._shortPower = "Power: %1$s";
		_gunDesTemplate._shortSpeed = "Speed: %1$s";		
		_gunDesTemplate._desPower = "Spend %1$s coins to upgrade \nPOWER to level %2$s";
		_gunDesTemplate._desSpeed = "Spend %1$s coins to upgrade \nSPEED to speed %2$s";
		_gunDesTemplate._desUnlock = "Spend %1$s coins to get \nthis gun.";
		_gunDesTemplate._desHighSpeed = "Highest Speed";
		_gunDesTemplate._desHighPower = "Highest Power";
	}
	
	
}
