/*
 * A selection listener for the elsb screen whose two callbacks are both empty, so selecting an
 * item or clearing the selection in the attached adapter view has no effect.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final elsbActivity activity;
    EmptyItemSelectedListener(elsbActivity a) {
        activity = a;
    }
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view,
            int position, long id) {
    }
}
