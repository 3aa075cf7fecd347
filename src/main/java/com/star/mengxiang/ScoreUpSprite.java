/*
 * Two-tile button sprite that raises the activity's bet by one on each press, unless a spin is
 * running, and then refreshes the bet display.
 */
package com.star.mengxiang;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class ScoreUpSprite extends TiledSprite {
	
	final matchFruitActivity activity;

	ScoreUpSprite(matchFruitActivity activity, float x, float y, TiledTextureRegion region) {
		super(x, y, region);
		this.activity = activity;
	}

	public boolean onAreaTouched(TouchEvent touchEvent, float touchX, float touchY) {
		if (touchEvent.isActionDown()) {
			setCurrentTileIndex(1);
			activity.clickSound.play();
			if (!activity.spinning) {
				// The bet wraps within 1 to 10: 9 becomes 10, and 10 becomes 1. Any value above 10
				// also resets to 1, and a bet of 0 becomes 1.
				if (activity.bet >= 10){
					activity.bet = 1;
				} else {
					activity.bet++;
				}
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
