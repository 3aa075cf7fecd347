/*
 * Recomputes the order total through updateTotal on each edit of the field it watches; the before
 * and after callbacks are left empty.
 */
package com.star.mengxiang;

import android.text.Editable;
import android.text.TextWatcher;

class SellMDCSecondTextWatcher implements TextWatcher {

    final sellMDCActivity activity;
    SellMDCSecondTextWatcher(sellMDCActivity owner) {
        activity = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateTotal();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
