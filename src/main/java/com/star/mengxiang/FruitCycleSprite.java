/*
 * A tiled sprite that, on each touch-down, plays betPlusSound and steps the shared cursor of the
 * fruitActivity, showing the tile for that cursor and setting betMultiplier from chipValues at the
 * same index.
 */
package com.star.mengxiang;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class FruitCycleSprite extends TiledSprite {
	final fruitActivity activity;

	public FruitCycleSprite(fruitActivity activity, final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		this.activity = activity;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent event, final float localX, final float localY) {
		if (event.isActionDown()) {
			this.activity.betPlusSound.play();
			// Steps 0, 1, 2, 3, then back to 0, so chipValues and the tiles need at least four
			// entries; a cursor already above 3 also resets to 0.
			if (this.activity.cursor >= 3) {
				this.activity.cursor = 0;
			} else {
				this.activity.cursor++;
			}
			this.setCurrentTileIndex(this.activity.cursor);
			this.activity.betMultiplier = this.activity.chipValues[this.activity.cursor];
		}
		return true;
	}
}
