/*
 * Dialog button handler that closes the dialog and then dispatches on the stored action type: "dy"
 * loads a member's actions and "fx" loads an action's detail, both using the stored value.
 */
package com.star.mengxiang.upgrade;

import android.content.DialogInterface;

class DialogActionClickListener implements android.content.DialogInterface.OnClickListener {
	final ActionListActivity activity;
	private final String actionType;
	private final String actionValue;

	DialogActionClickListener(ActionListActivity activity, String actionType, String actionValue) {
		this.activity = activity;
		this.actionType = actionType;
		this.actionValue = actionValue;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
		// Any other type only cancels the dialog.
		if (actionType.equals("dy")) {
			activity.loadMemberActions(actionValue);
		} else if (actionType.equals("fx")) {
			activity.loadActionDetail(actionValue);
		}
	}
}
