// Stand-in for AndEngine's Camera (org.anddev.andengine.engine.camera): the visible area it is given.
package org.anddev.andengine.engine.camera;

public class Camera {
	private final float x;
	private final float y;
	private final float width;
	private final float height;

	public Camera(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
