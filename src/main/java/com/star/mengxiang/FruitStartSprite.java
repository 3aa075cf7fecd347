/*
 * A start button that, on touch-down while visible, shrinks itself and opens a spin round on the
 * fruitActivity: it resets the counter, sets the locked, spinning and busy flags, and sends
 * request 101, whose reply goes to the activity's messageHandler.
 */
package com.star.mengxiang;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.selrivo.ApiRequest;

class FruitStartSprite extends Sprite {
	final fruitActivity activity;

	FruitStartSprite(fruitActivity activity, float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.activity = activity;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent event, final float localX, final float localY) {
		if (this.isVisible()) {
			if (event.isActionDown()) {
				this.setScale(0.9f);
				// During a running spin a tap only gets the press scale; the spinning flag keeps a
				// second request from being sent.
				if (activity.spinning)
					return true;
				activity.resetCounter();
				activity.setVisibilities(true, false, true);
				activity.locked = true;
				activity.spinning = true;
				activity.setBusy(true);
				activity.globalApp.firstParam = "1";
				ApiRequest request = new ApiRequest();
				request.request(activity, 101, null, activity.messageHandler);
				activity.startTime = System.currentTimeMillis();
			} else if (event.isActionUp()) {
				this.setScale(1.0f);
			} else if (event.isActionCancel()) {
				this.setScale(1.0f);
			} else if (!this.contains(event.getX(), event.getY())) {
				this.setScale(1.0f);
			}
			return true;
		} else {
			return false;
		}
	}
}
