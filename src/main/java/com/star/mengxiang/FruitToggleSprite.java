/*
 * A two-tile help button: touch-down shows tile 1, plays betPlusSound and reveals the help sprite
 * of the fruitActivity if hidden, and a release, a cancel or a move off the button shows tile 0
 * again.
 */
package com.star.mengxiang;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class FruitToggleSprite extends TiledSprite {
	final fruitActivity activity;

	public FruitToggleSprite(fruitActivity activity, final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		this.activity = activity;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent event, final float localX, final float localY) {
		if (event.isActionDown()) {
			this.setCurrentTileIndex(1);
			this.activity.betPlusSound.play();
			// Guarded by helpVisible, so repeated presses leave the overlay shown; FruitHelpSprite
			// is what hides it again.
			if (this.activity.helpVisible == false) {
				this.activity.helpSprite.setVisible(true);
				this.activity.helpVisible = true;
			}
		} else if (event.isActionUp()) {
			this.setCurrentTileIndex(0);
		} else if (event.isActionCancel()) {
			this.setCurrentTileIndex(0);
		} else if (!this.contains(event.getX(), event.getY())) {
			this.setCurrentTileIndex(0);
		}
		return true;
	}
}
