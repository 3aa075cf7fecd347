/*
 * Runs when the lever knob animation ends. It resets the knob to tile 0, stops the pull-on sound
 * and plays the pull-off sound, then reports result 201 when bet is below 1 and 204 otherwise.
 */
package com.star.mengxiang;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

class FruitAnimationListener implements AnimatedSprite.IAnimationListener {
   final FruitTouchSprite sprite;

   FruitAnimationListener(FruitTouchSprite sprite) {
      this.sprite = sprite;
   }

   @Override
   public void onAnimationEnd(AnimatedSprite animatedSprite) {
      this.sprite.activity.knobSprite.setCurrentTileIndex(0);
      this.sprite.activity.pullOnSound.stop();
      this.sprite.activity.pullOffSound.play();
      // With a bet of 0, both spinning and pendingWin are cleared, so FruitTouchSprite accepts the
      // next touch again.
      if(this.sprite.activity.bet < 1) {
         this.sprite.activity.spinning = false;
         this.sprite.activity.pendingWin = false;
         this.sprite.activity.sendResultType(201);
      } else {
         this.sprite.activity.sendResultType(204);
      }

   }
}
