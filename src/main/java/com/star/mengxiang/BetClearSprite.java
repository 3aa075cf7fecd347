/*
 * Gives the game scene a two-frame clear button. A press shows frame 1, plays the bet sound,
 * zeroes the activity's eight pending betCounts and has it reset the bet buttons. A release, a
 * cancel or a move off the sprite puts frame 0 back.
 */
package com.star.mengxiang;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class BetClearSprite extends TiledSprite{
	final fruitActivity activity;

	BetClearSprite(final fruitActivity owner, final float pX, final float pY, final TiledTextureRegion pTextureRegion) {
	    super(pX, pY, pTextureRegion);
	    activity = owner;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
        	setCurrentTileIndex(1);
        	activity.betPlusSound.play();
        	for (int i=0; i<8; i++){
        		activity.betCounts[i] = 0;
        	}
        	activity.resetBetButtons();
            return true;
        }
        else if (pSceneTouchEvent.isActionUp()){
        	setCurrentTileIndex(0);
        }
        else if (pSceneTouchEvent.isActionCancel() || !contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())){
        	setCurrentTileIndex(0);
        }
        // Returning true for every touch keeps it from reaching touch areas beneath this sprite.
        return true;
	}
}
