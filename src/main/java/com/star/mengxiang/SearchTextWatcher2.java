/*
 * Passes the search field's text to filterContacts on every change; the before and after callbacks
 * are empty.
 */
package com.star.mengxiang;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher2 implements TextWatcher {

    final createGroupActivity groupActivity;

    SearchTextWatcher2(createGroupActivity a) {
        groupActivity = a;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1,
            int paramAnonymousInt2, int paramAnonymousInt3) {
    }

    public void onTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2,
            int paramAnonymousInt3) {
        // The CharSequence is the field's whole current text, so deletions filter as well.
        groupActivity.filterContacts(paramAnonymousCharSequence);
    }
}
