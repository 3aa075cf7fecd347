/*
 * Click handler that hides the luck activity's help text, using GONE so it also leaves the layout.
 */
package com.star.mengxiang;

import android.view.View;

class CloseViewClickListener implements View.OnClickListener {
    final luckActivity activity;

	CloseViewClickListener(final luckActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View v) {
        activity.helpText.setVisibility(View.GONE);
	}
}
