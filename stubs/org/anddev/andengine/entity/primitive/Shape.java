// Stand-in for AndEngine's Shape (org.anddev.andengine.entity.primitive): an entity with a size that can be a touch area.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Shape extends Entity implements Scene.ITouchArea {
	private float width;
	private float height;

	public Shape(float x, float y, float width, float height) {
		super(x, y);
		this.width = width;
		this.height = height;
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
