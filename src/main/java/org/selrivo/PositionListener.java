/*
 * Callback interface receiving an x and y position; GestureZoomAnimation calls it on each
 * animation frame.
 */
package org.selrivo;

public interface PositionListener {
	
    public void onPositionChanged(float x, float y);

}
