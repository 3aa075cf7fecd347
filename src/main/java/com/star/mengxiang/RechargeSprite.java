/*
 * A two-tile button that, on touch-down, shows tile 1, plays betPlusSound and starts
 * chongzhiActivity from the fruitActivity; a release, a cancel or leaving its bounds restores tile
 * 0.
 */
package com.star.mengxiang;

import android.content.Intent;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class RechargeSprite extends TiledSprite {
	final fruitActivity activity;
	
	public RechargeSprite(fruitActivity activity, final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		this.activity = activity;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent event, final float localX, final float localY) {
		if (event.isActionDown()) {
			this.setCurrentTileIndex(1);
			this.activity.betPlusSound.play();
			
			// A new activity is started on every touch-down, not on release.
			Intent intent = new Intent(activity, chongzhiActivity.class);
			activity.startActivity(intent);
		} else if (event.isActionUp()) {
			this.setCurrentTileIndex(0);
		} else if (event.isActionCancel()) {
			this.setCurrentTileIndex(0);
		} else if (!this.contains(event.getX(), event.getY())) {
			this.setCurrentTileIndex(0);
		}
		// Returns true for every event, so this sprite reports each touch on it as handled.
		return true;
	}
}
