package org.selrivo.lock;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the chat bar's input panel when the message list is touched.
 */
class ChatListTouchListener implements View.OnTouchListener {
    final ScreenLockChattingActivity activity;

    ChatListTouchListener(ScreenLockChattingActivity screenLockChattingActivity) {
        activity = screenLockChattingActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.chatBar.reset();
        }
        return false;
    }
}
