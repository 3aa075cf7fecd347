/*
 * Toggles the luck activity's help text between visible and GONE on each click.
 */
package com.star.mengxiang;

import android.view.View;

class ToggleViewClickListener implements View.OnClickListener {
    final luckActivity activity;

	ToggleViewClickListener(final luckActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		// isShown is also false when an ancestor is hidden, so in that case the click makes the
		// text VISIBLE.
		if ( activity.helpText.isShown() ) activity.helpText.setVisibility(View.GONE);
		else activity.helpText.setVisibility(View.VISIBLE);
	}
}
