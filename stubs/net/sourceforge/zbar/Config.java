// Stand-in for ZBar's Config (net.sourceforge.zbar): the config keys that the scan screens set.
package net.sourceforge.zbar;

public class Config {
	public static final int X_DENSITY = 0x100;
	public static final int Y_DENSITY = 0x101;
}
