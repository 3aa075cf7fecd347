/*
 * Handles the keyboard's search action on mainActivity's search field: hides the keyboard, passes
 * the trimmed text to submitVoiceSearch, then clears the field and reports the event as handled.
 */
package com.star.mengxiang;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.selrivo.AppUtils;

class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
    final mainActivity activity;

    SearchEditorActionListener2(mainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        // Any other action returns false, so the TextView keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            handled = true;
            AppUtils.hideKeyboard(activity.context, activity.searchEditText);
            activity.submitVoiceSearch(activity.searchEditText.getText().toString().trim());
            activity.searchEditText.setText("");
        }
        return handled;
    }
}
