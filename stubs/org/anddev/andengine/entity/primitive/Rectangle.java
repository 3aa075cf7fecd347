// Stand-in for AndEngine's Rectangle (org.anddev.andengine.entity.primitive): a plain rectangle entity.
package org.anddev.andengine.entity.primitive;

public class Rectangle extends Shape {
	public Rectangle(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
}
