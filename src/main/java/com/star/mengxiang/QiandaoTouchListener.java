/*
 * Touch listener that returns false for every event, so it never consumes a touch and the view's
 * own handling runs as usual.
 */
package com.star.mengxiang;

import android.view.MotionEvent;
import android.view.View;

class QiandaoTouchListener implements View.OnTouchListener {
   final meiriqiandaoActivity activity;

   QiandaoTouchListener(meiriqiandaoActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      return false;
   }
}
