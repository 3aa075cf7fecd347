/*
 * Keeps the send button enabled only while the input field holds text. The listener reads the
 * field itself rather than the CharSequence passed in, and leaves the other two callbacks empty.
 */
package com.star.mengxiang;

import android.text.Editable;
import android.text.TextWatcher;

class ChattingTextWatcher implements TextWatcher {

    final chattingActivity activity;

    ChattingTextWatcher(chattingActivity a) {
        activity = a;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if ( activity.inputEdit.getText().length() == 0 )
        {
            activity.setSendButtonEnabled(false);
        }else
        {
            activity.setSendButtonEnabled(true);
        }
    }

}
