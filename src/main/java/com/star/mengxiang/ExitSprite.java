/*
 * Acts as the exit button. A press refreshes the activity's money, writes its balance to the
 * shared wallet through setMxg2, stops the background music if it is playing and finishes the
 * activity; every touch is reported as handled.
 */
package com.star.mengxiang;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class ExitSprite extends Sprite{
	final fruitActivity activity;

	ExitSprite(final fruitActivity owner, final float pX, final float pY, final TextureRegion pTextureRegion) {
	    super(pX, pY, pTextureRegion);
	    activity = owner;
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
        	activity.updateMoney();
        	activity.globalApp.wallet.setMxg2(activity.balance);
        	if (activity.backMusic != null && activity.backMusic.isPlaying()){
				activity.backMusic.stop();
			}
    		activity.finish();
        }
        return true;
	}
}
