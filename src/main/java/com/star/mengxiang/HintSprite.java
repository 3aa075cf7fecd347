/*
 * Two-tile button sprite that shows tile 1 while pressed and tile 0 after release. Each press
 * plays the click sound and may open the popup by hiding the state text and the banner.
 */
package com.star.mengxiang;

import android.view.View;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class HintSprite extends TiledSprite {

	final matchFruitActivity activity;

	HintSprite(matchFruitActivity activity, float x, float y, TiledTextureRegion region) {
		super(x, y, region);
		this.activity = activity;
	}

	public boolean onAreaTouched(TouchEvent touchEvent, float touchX, float touchY) {
		if (touchEvent.isActionDown()) {
			setCurrentTileIndex(1);
			activity.clickSound.play();
			
			// The popup opens only when no spin is running and it is not already shown, so
			// repeated taps while it is open only replay the sound.
			if (!activity.spinning && !activity.popupShown){
				activity.stateText.setVisibility(View.INVISIBLE);
				activity.bannerLayout.setVisibility(View.INVISIBLE);
				activity.popupSprite.setVisible(true);
				activity.popupShown = true;
			}
			
			return true;
		}
		if (touchEvent.isActionUp()) {
			setCurrentTileIndex(0);
			return true;
		}
		// A cancel, or a move that leaves the sprite, restores tile 0 but returns false, so the
		// event is not consumed.
		if ((touchEvent.isActionCancel()) || (!contains(touchEvent.getX(), touchEvent.getY()))){
			setCurrentTileIndex(0);
		}

		return false;
	}

}
