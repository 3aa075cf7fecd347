/*
 * Hides the activity's bottom panel on any touch and returns false, so the touched view still gets
 * the event.
 */
package com.star.mengxiang;

import android.view.MotionEvent;
import android.view.View;

class ChattingHideEmojiListener implements View.OnTouchListener {

    final chattingActivity activity;

    ChattingHideEmojiListener(chattingActivity a) {
        activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.bottomPanel.setVisibility(View.GONE);
        return false;
    }


}
