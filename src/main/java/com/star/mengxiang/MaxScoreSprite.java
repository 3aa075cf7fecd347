/*
 * Two-tile button sprite that sets the activity's bet straight to 10 on press, showing tile 1
 * while pressed and tile 0 after release, cancel or leaving the sprite.
 */
package com.star.mengxiang;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class MaxScoreSprite extends TiledSprite {
	
	final matchFruitActivity activity;

	MaxScoreSprite(matchFruitActivity activity, float x, float y, TiledTextureRegion region) {
		super(x, y, region);
		this.activity = activity;
	}

	public boolean onAreaTouched(TouchEvent touchEvent, float touchX, float touchY) {
		if (touchEvent.isActionDown()) {
			setCurrentTileIndex(1);
			activity.clickSound.play();
			// The bet display is refreshed only when the bet actually changes and no spin is
			// running; the click sound plays on every press regardless.
			if ((activity.bet != 10) && !activity.spinning) {
				activity.bet = 10;
				activity.refreshBetDisplay();
			}
			return true;
		}
		if (touchEvent.isActionUp()) {
			setCurrentTileIndex(0);
			return true;
		}
		if ((touchEvent.isActionCancel()) || (!contains(touchEvent.getX(), touchEvent.getY()))){
			setCurrentTileIndex(0);
		}

		return false;
	}
}
