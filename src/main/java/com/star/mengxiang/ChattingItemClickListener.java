/*
 * Handles taps on chat rows. The tapped position, shifted down by one, must fall inside the
 * messages list. A valid tap hides the soft keyboard and shows the text input with the send
 * button. It also stores the message index in activity.retryCount.
 */
package com.star.mengxiang;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class ChattingItemClickListener implements  AdapterView.OnItemClickListener {

    final chattingActivity activity;

    ChattingItemClickListener(chattingActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {
        // Row positions are one ahead of message indices. Tapping row 3 selects messages index 2;
        // row 0 becomes -1 and is ignored.
        position = position - 1;
        if ( position < activity.messages.size() && position >= 0 )
        {
            activity.retryCount = position;
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() may return null when no view has focus, so the keyboard is only hidden when one does.
            View focus = activity.getCurrentFocus();
            if (focus != null)
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            // voiceMode is set to true while the voice button is hidden and the text input is
            // shown.
            activity.voiceMode = true;
            activity.modeButton.setBackgroundResource(R.drawable.chatting_setmode_voice_btn);
            activity.bottomPanel.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.inputEdit.setVisibility(View.VISIBLE);
            activity.voiceButton.setVisibility(View.GONE);
        }



    }



}
