// Stand-in for AndEngine's Scene (org.anddev.andengine.entity.scene): the root entity; holds its background and touch areas.
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.IBackground;
import org.anddev.andengine.input.touch.TouchEvent;

import java.util.ArrayList;
import java.util.List;

public class Scene extends Entity {
	public interface ITouchArea {
		boolean contains(float x, float y);

		boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY);
	}

	private final List<ITouchArea> touchAreas = new ArrayList<ITouchArea>();
	private IBackground background;
	private boolean touchAreaBindingEnabled;

	public void registerTouchArea(ITouchArea touchArea) {
		touchAreas.add(touchArea);
	}

	public void setTouchAreaBindingEnabled(boolean enabled) {
		touchAreaBindingEnabled = enabled;
	}

	public void setBackground(IBackground background) {
		this.background = background;
	}
}
