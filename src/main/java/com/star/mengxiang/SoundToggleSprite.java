/*
 * Mutes and unmutes all game audio on each press, showing tile 0 while sound is on and tile 1
 * while it is off.
 */
package com.star.mengxiang;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class SoundToggleSprite extends TiledSprite{
	final fruitActivity activity;

	SoundToggleSprite(final fruitActivity owner, final float pX, final float pY, final TiledTextureRegion pTextureRegion) {
	    super(pX, pY, pTextureRegion);
	    activity = owner;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
        	activity.enabled = !activity.enabled;
        	if (activity.enabled) {
        		this.setCurrentTileIndex(0);
        		// Applies the levels saved at the last mute. Before any mute has happened,
        		// whatever volume and musicVolume the activity already holds are used.
        		activity.mEngine.getSoundManager().setMasterVolume(activity.volume); 
        		activity.backMusic.setVolume(activity.musicVolume);
        	}
        	else{
        		this.setCurrentTileIndex(1);
        		// The current levels are saved before zeroing, so the next unmute restores them
        		// rather than a fixed value.
        		activity.volume = activity.mEngine.getSoundManager().getMasterVolume(); 
        		activity.musicVolume = activity.backMusic.getVolume();
        		activity.mEngine.getSoundManager().setMasterVolume(0); 
        		activity.backMusic.setVolume(0);
        	}
        }
        return true;
	}
}
