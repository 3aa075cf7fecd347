/*
 * Sprite that starts a spin when pressed. A press on the visible sprite shrinks it. Unless the
 * activity is already spinning, the press also marks the activity busy, sends request 101 with the
 * activity's message handler, resets the counter, records the start time and sets spinning.
 * Release, cancel, or a move that leaves the sprite restores the normal scale.
 */
package com.star.mengxiang;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.selrivo.ApiRequest;

class FruitSprite2 extends Sprite
{
	final fruitActivity activity;
	FruitSprite2(fruitActivity a, float pX, float pY, TextureRegion pTextureRegion)
	{
		super(pX, pY, pTextureRegion);
		activity = a;
	}
	
    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
            final float pTouchAreaLocalX, final float pTouchAreaLocalY)
    {
    	boolean handled = false;
    	// While the sprite is invisible every touch returns false, so the scene passes it on and
    	// the scale is left as it is.
    	if (isVisible()) {
	    	if (pSceneTouchEvent.isActionDown()) {
	    		setScale(0.9f);
	    		// A press during a running spin only shrinks the sprite. No second request 101 is
	    		// sent until something clears spinning.
	    		if (activity.spinning) {
	    			handled = true;
	    			return handled;
	    		}
	    		activity.setBusy(true);
	    		activity.globalApp.firstParam = "0";
	    		new ApiRequest().request(activity, 101, null, activity.messageHandler);
	        	activity.startTime = System.currentTimeMillis();
	        	activity.resetCounter();
	        	activity.locked = false;
	        	// spinning is the flag the check above reads, so setting it here is what blocks
	        	// repeated presses.
	        	activity.spinning = true;
	        	activity.setVisibilities(true, false, true);

                handled = true;
	    	} else if (pSceneTouchEvent.isActionUp()) {
	    		setScale(1f);	    		
                // do nothing here but end scale
                handled = true;
            } else if (pSceneTouchEvent.isActionCancel()) {
                setScale(1f);
                handled = true;
    		} else {
    			// Restores the scale on a move once the finger leaves the sprite.
    			if (!contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
    				setScale(1f);
    			}
                handled = true;
    		}
    	}
        return handled;
    }
}
