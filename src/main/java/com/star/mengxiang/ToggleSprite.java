/*
 * Sprite that dismisses the game's popup. While visible, it consumes touches, and on a touch-up
 * with the popup shown it hides popupSprite, clears popupShown and shows the state text and banner
 * layout again. While hidden, it reports touches as unhandled.
 */
package com.star.mengxiang;

import android.view.View;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

class ToggleSprite extends Sprite {
   final matchFruitActivity activity;

   ToggleSprite(matchFruitActivity activity, float x, float y, TextureRegion region) {
      super(x, y, region);
      this.activity = activity;
   }

   @Override
   public boolean onAreaTouched(TouchEvent touchEvent, float touchX, float touchY) {
      boolean handled = true;
      // Returning false when invisible lets the scene pass the touch to other touch areas.
      if(this.isVisible()) {
         if(touchEvent.isActionUp()) {
            // Only a touch-up acts, and only while the popup is shown; a touch-down or a second
            // tap changes nothing.
            if(this.activity.popupShown) {
               this.activity.popupSprite.setVisible(false);
               this.activity.popupShown = false;
               this.activity.stateText.setVisibility(View.VISIBLE);
               this.activity.bannerLayout.setVisibility(View.VISIBLE);
            }
         }
      } else {
         handled = false;
      }

      return handled;
   }
}
