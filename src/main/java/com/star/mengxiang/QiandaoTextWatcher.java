/*
 * Ties the sync checkbox to the mood text. Empty text unchecks and disables the box, and any text
 * enables it without checking it. MeiriQiandaoHandler reads this box to decide whether the text
 * becomes the profile signature.
 */
package com.star.mengxiang;

import android.text.Editable;
import android.text.TextWatcher;

class QiandaoTextWatcher implements TextWatcher {
    final meiriqiandaoActivity activity;

    QiandaoTextWatcher(meiriqiandaoActivity activity) {
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        // The edit text's current content is read directly, rather than the changed sequence s.
        if (this.activity.mindEditText.getText().toString().equals("")) {
            this.activity.syncCheckBox.setChecked(false);
            this.activity.syncCheckBox.setEnabled(false);
            return;
        }
        // Enabling does not check the box; the user still has to tick it.
        this.activity.syncCheckBox.setEnabled(true);
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }
}
