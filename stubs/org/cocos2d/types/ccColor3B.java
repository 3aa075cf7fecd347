// Stand-in for cocos2d-android's ccColor3B (org.cocos2d.types): an RGB colour.
package org.cocos2d.types;

public class ccColor3B {
	public int r;
	public int g;
	public int b;

	private ccColor3B(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}

	public static ccColor3B ccc3(int r, int g, int b) {
		return new ccColor3B(r, g, b);
	}
}
