/*
 * Callback for drag movement as x and y deltas, then release.
 */
package org.selrivo;

public interface TouchListener {

	void onTouchMove(float xDelta, float yDelta);
	
	void onTouchUp();
}
