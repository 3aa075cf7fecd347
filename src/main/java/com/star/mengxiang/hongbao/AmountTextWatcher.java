/*
 * Restricts the amount field of hbSendXianjinActivity to a positive number with at most two
 * decimals, and keeps the activity's total amount and its on-screen text in step with the field.
 * All the work happens in onTextChanged, which reads the field itself rather than the CharSequence
 * it is given.
 */
package com.star.mengxiang.hongbao;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Pattern;

class AmountTextWatcher implements TextWatcher {
    final hbSendXianjinActivity activity;
    String pattern;

    AmountTextWatcher(hbSendXianjinActivity activity) {
        this.activity = activity;

        // Accepts one or more digits, an optional dot and up to two decimals, so "12.3" passes but
        // "12.345", ".5" and "" fail.
        this.pattern = "^[0-9]+\\.{0,1}[0-9]{0,2}$";
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null) {
            String string = this.activity.amountInput.getText().toString().trim();

            // Drop the last character when the input is not a valid non-zero amount
            if (".".equals(string) || !Pattern.matches(this.pattern, string) || 0.0F == Float.parseFloat(string)) {

                // Trimming calls setText, which fires this watcher again, so input is cut one
                // character per pass until it is valid or empty; for example "0" becomes "", and
                // "" then resets the total to 0.00.
                if (string.length() >= 1) {
                    this.activity.amountInput.setText(string.substring(0, string.length() - 1));
                    this.activity.amountInput.setSelection(string.length() - 1);
                } else {
                    this.activity.amount = 0.0F;
                    this.activity.totalAmountView.setText(String.format("%.02f", Float.valueOf(this.activity.amount)));
                }
            } else {
                try {
                    // The total is the per-person value times receiverCount; for example 3
                    // receivers at "1.5" give 4.5, shown as "4.50".
                    this.activity.amount = this.activity.receiverCount * Float.parseFloat(string);
                    this.activity.totalAmountView.setText(String.format("%.02f", Float.valueOf(this.activity.amount)));
                } catch (Exception e) {
                }

                return;
            }
        }
    }
}
