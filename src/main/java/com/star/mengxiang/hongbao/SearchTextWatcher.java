/*
 * Re-filters the friend list on each edit of the search field by passing the text to
 * filterContacts. Only onTextChanged acts; the other two callbacks are required by TextWatcher.
 */
package com.star.mengxiang.hongbao;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher for search input and filtering
 */
class SearchTextWatcher implements TextWatcher {
    final hbPengyouActivity activity;

    SearchTextWatcher(hbPengyouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // charSequence is the whole field content after the edit, so each call filters on the full
        // query.
        activity.filterContacts(charSequence);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // No action needed
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // No action needed
    }
}
