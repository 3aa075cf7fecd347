/*
 * Touchable sprite that starts a lever pull. On touch-down, if neither spinning nor pendingWin is
 * set, it marks the pull as pending, plays the pull-on sound and animates the knob once at 100 ms
 * per frame. FruitAnimationListener takes over when that animation ends.
 */
package com.star.mengxiang;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class FruitTouchSprite extends AnimatedSprite {
   final matchFruitActivity activity;

   FruitTouchSprite(matchFruitActivity activity, float x, float y, TiledTextureRegion region) {
      super(x, y, region);
      this.activity = activity;
   }

   @Override
   public boolean onAreaTouched(TouchEvent touchEvent, float touchX, float touchY) {
      if(touchEvent.isActionDown() && !this.activity.spinning && !this.activity.pendingWin) {
         // pendingWin is set first, so further touches are ignored until the animation listener
         // clears it.
         this.activity.pendingWin = true;
         this.activity.pullOnSound.play();
         this.activity.knobSprite.setCurrentTileIndex(0);
         this.activity.knobSprite.animate(100L, false, new FruitAnimationListener(this));
      }

      // Every touch event is reported as handled, whether or not a pull started.
      return true;
   }
}
