/*
 * Makes the option buttons act as independent check boxes. The tapped view's string tag gives the
 * index, and that option's flag flips between 0 and 1 with a matching icon. Other options are
 * unchanged, and out-of-range tags are ignored.
 */
package com.star.mengxiang;

import android.view.View;

import org.selrivo.AppUtils;

class ResearchProblemToggleListener implements View.OnClickListener {
    final researchProblemActivity activity;

    ResearchProblemToggleListener(researchProblemActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        int idx = AppUtils.parseIntSafe((String) v.getTag());
        if (idx < 0 || idx >= activity.selectedFlags.size())
            return;
        if (activity.selectedFlags.get(idx) == 0) {
            activity.selectedFlags.set(idx, 1);
            activity.checkIcons.get(idx).setImageResource(R.drawable.btn_check_on_normal);
        } else {
            activity.selectedFlags.set(idx, 0);
            activity.checkIcons.get(idx).setImageResource(R.drawable.btn_check_off_normal);
        }
    }
}
