/*
 * Makes the option buttons act as a single choice. The tapped view's string tag, parsed as an int,
 * picks the index. That flag is set to 1 with the checked icon, and every other flag is set to 0
 * with the plain icon. Tags outside the flag list are ignored.
 */
package com.star.mengxiang;

import android.view.View;

import org.selrivo.AppUtils;

class ResearchProblemSelectListener implements View.OnClickListener {
	final researchProblemActivity activity;

	ResearchProblemSelectListener(researchProblemActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		int idx = AppUtils.parseIntSafe((String) v.getTag());
		if (idx < 0 || idx >= activity.selectedFlags.size())
			return;

		for (int i = 0; i < activity.selectedFlags.size(); ++i) {
			if (i == idx) {
				activity.selectedFlags.set(i, 1);
				activity.checkIcons.get(i).setImageResource(R.drawable.checkbox_checked);
			} else {
				activity.selectedFlags.set(i, 0);
				activity.checkIcons.get(i).setImageResource(R.drawable.checkbox);
			}
		}
	}
}
