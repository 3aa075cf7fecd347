// Stand-in for AndEngine's Shape (org.anddev.andengine.entity.primitive): an entity with a size that can be a touch area.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Shape extends Entity implements Scene.ITouchArea {
	private float width;
	private float height;
	private float red = 1;
	private float green = 1;
	private float blue = 1;

	public Shape(float x, float y, float width, float height) {
		super(x, y);
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setColor(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	/**
	 * Whether the scene point lies on the shape, at its position and size (scale and rotation are
	 * not taken into account).
	 */
	@Override
	public boolean contains(float x, float y) {
		return x >= getX() && x < getX() + width && y >= getY() && y < getY() + height;
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
		return false;
	}
}
