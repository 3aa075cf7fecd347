/*
 * Hides the help overlay of the fruitActivity, and clears helpVisible, when this sprite is
 * released while visible.
 */
package com.star.mengxiang;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class FruitHelpSprite extends Sprite {
	final fruitActivity activity;
	
	public FruitHelpSprite(fruitActivity activity, final float pX, final float pY, final TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.activity = activity;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent event, final float localX, final float localY) {
		// Only a visible sprite returns true and consumes the touch; once hidden, the touch is
		// reported as unhandled.
		if (this.isVisible()) {
			if (event.isActionUp()) {
				if (this.activity.helpVisible == true) {
					this.activity.helpSprite.setVisible(false);
					this.activity.helpVisible = false;
				}
			}
			return true;
		} else
			return false;
	}
}
