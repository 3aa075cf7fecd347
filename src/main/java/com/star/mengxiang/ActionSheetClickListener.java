/*
 * Stores the tapped view's String tag, parsed with AppUtils.parseIntSafe, as the sheet's index
 * before calling animateOut(201), so the choice is recorded first.
 */
package com.star.mengxiang;

import android.view.View;

import org.selrivo.AppUtils;

class ActionSheetClickListener implements
        View.OnClickListener {
    final ActionSheetActivity sheet;

    ActionSheetClickListener(
    		ActionSheetActivity activity) {
        sheet = activity;
    }

    @Override
    public void onClick(View v) {
        int btn_tag = AppUtils.parseIntSafe((String) v.getTag());

        sheet.index = btn_tag;
        sheet.animateOut(201);
    }
}
