/*
 * Click listener that holds a chat adapter but whose click handler does nothing, so attaching it
 * changes no state.
 */
package org.selrivo.lock;

import android.view.View;

class ChattingItemClickListener implements View.OnClickListener {
    final ScreenLockChattingActivity.ChatAdapter item;
    
    ChattingItemClickListener(ScreenLockChattingActivity.ChatAdapter item) {
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
    }
}
