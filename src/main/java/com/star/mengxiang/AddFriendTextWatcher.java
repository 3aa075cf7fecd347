/*
 * Sends every edit of the watched text to the activity's filterContacts so the contact list is
 * refiltered as the user types; only onTextChanged does any work.
 */
package com.star.mengxiang;

import android.text.Editable;
import android.text.TextWatcher;

class AddFriendTextWatcher implements TextWatcher {
    
    AddFriendTextWatcher(final AddFriendTXLActivity a) {
        this.activity = a;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 根据搜索条件过滤列表
        this.activity.filterContacts(s);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    final AddFriendTXLActivity activity;
}
