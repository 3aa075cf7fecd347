/*
 * Timer tick for the fruit machine, operating on the activity's shared state. Every tick advances
 * scrollOffset, and after it passes 600 the offset wraps to 0 and result 205 is reported. While
 * spinning, all three reels of seven symbols scroll one step. In stopping mode, only reels not yet
 * stopped keep scrolling, each until its target symbol reaches the stop row; when all three have
 * stopped, both flags clear and result 200 is reported.
 */
package com.star.mengxiang;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

class FruitTimerCallback2 implements ITimerCallback {
   final matchFruitActivity activity;

   FruitTimerCallback2(matchFruitActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onTimePassed(TimerHandler pTimerHandler) {
      ++this.activity.scrollOffset;
      // Counting from 0, the offset reaches 601 on the 601st tick, so 205 is sent once every 601
      // ticks.
      if(this.activity.scrollOffset > 600) {
         this.activity.scrollOffset = 0;
         this.activity.sendResultType(205);
      }

      if(this.activity.spinning) {
         if(this.activity.stopping) {
            for(int reel = 0; reel < 3; ++reel) {
               if(!this.activity.reelStopped[reel]) {
                  for(int row = 0; row < 7; ++row) {
                     this.activity.symbolGrid[reel][row].scrollDown();
                  }

                  // the reel stops once its target symbol sits three rows below startY
                  for(int row = 0; row < 7; ++row) {
                     // The match compares the float Y exactly, so a reel stops only on a tick
                     // where a row's Y equals startY plus three symbol heights and its symbol
                     // index equals reelStopCounts for that reel.
                     if(this.activity.symbolGrid[reel][row].getY() == this.activity.startY + this.activity.symbolRegions[0].getHeight() * 3 && this.activity.symbolGrid[reel][row].getSymbolIndex() == this.activity.reelStopCounts[reel]) {
                        this.activity.reelStopped[reel] = true;
                        this.activity.reelStopSound.play();
                        break;
                     }
                  }
               }
            }

            if(this.activity.reelStopped[0] && this.activity.reelStopped[1] && this.activity.reelStopped[2]) {
               this.activity.stopping = false;
               this.activity.spinning = false;
               this.activity.sendResultType(200);
            }
            // Returning here keeps stopped reels from being scrolled by the free-spin loop below.
            return;
         }

         // Spinning without stopping: every cell of every reel moves one step per tick.
         for(int reel = 0; reel < 3; ++reel) {
            for(int row = 0; row < 7; ++row) {
               this.activity.symbolGrid[reel][row].scrollDown();
            }
         }
      }
   }
}
