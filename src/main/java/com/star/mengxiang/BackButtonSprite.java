package com.star.mengxiang;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * On the first tap with a bet placed, the bet is cleared; only when the bet is zero does a tap
 * stop the sounds, write the balance back to the wallet and leave the game.
 */
class BackButtonSprite extends TiledSprite {
	final matchFruitActivity activity;

	BackButtonSprite(matchFruitActivity activity, float x, float y, TiledTextureRegion region) {
		super(x, y, region);
		this.activity = activity;
	}

	public boolean onAreaTouched(TouchEvent touchEvent, float touchX, float touchY) {
		if (touchEvent.isActionDown()) {
			setCurrentTileIndex(1);
			if (activity.bet > 0) {
				activity.bet = 0;
				activity.refreshBetDisplay();
				return true;
			} else {
				activity.leave();
				return true;				
			}
		}
		if (touchEvent.isActionUp()) {
			setCurrentTileIndex(0);
			return true;
		}
		// Any other move that is cancelled, or that leaves the sprite, resets it to tile 0.
		if ((touchEvent.isActionCancel()) || (!contains(touchEvent.getX(), touchEvent.getY()))){
			setCurrentTileIndex(0);
		}

		return false;
	}
}
