package com.star.mengxiang;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import org.selrivo.ApiRequest;

/**
 * The collect button: touching it moves the shown bonus into the balance and starts a new round.
 */
class FruitSprite extends Sprite {
    final fruitActivity activity;

    FruitSprite(fruitActivity activity,float pX, float pY, TextureRegion pTextureRegion) {
        super(pX, pY, pTextureRegion);
        this.activity = activity;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                 float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // A hidden sprite ignores touches and returns false so other areas can take them.
        if (!this.isVisible()) {
            return false;
        }
        if (pSceneTouchEvent.isActionDown()) {
            // It shrinks on press and returns to full size on up, cancel or a move out of its
            // bounds.
            this.setScale(0.9F);

            // The bonus is added before it is zeroed, so each bonus is credited only once per
            // press.
            activity.balance = Math.round((activity.balance + activity.bonus) * 10) / 10.0;
            activity.randomize();
            activity.updateBalanceDisplay();

            activity.bonus = 0;
            activity.updateBonusDisplay();

            activity.resetBetButtons();
            activity.setVisibilities(false,false,false);

            // The background music comes back a second later, on the engine's timer, so the
            // engine's thread is not held meanwhile.
            registerUpdateHandler(new TimerHandler(1, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    activity.playBackMusic();
                }
            }));
            ApiRequest request = new ApiRequest();
            // Request 100 reports the collected bonus at once, before a next bet can be sent; the
            // reply arrives on the activity's message handler.
            request.request(activity, 100, null, activity.messageHandler);
        } else if (pSceneTouchEvent.isActionUp()) {
            this.setScale(1);

        } else if (pSceneTouchEvent.isActionCancel()) {
            this.setScale(1);

        } else if (!this.contains(pSceneTouchEvent.getX(),
                pSceneTouchEvent.getY())) {
            this.setScale(1);

        }
        // Every touch on a visible sprite is consumed, whatever its action.
        return true;
    }
}
