/*
 * Handles a pick in the sort dialog of researchAllListActivity by writing the new choice straight
 * into that activity's fields and views.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

// 排序选择处理类，当排序选择发生变化时，
// 更新researchAllListActivity的排序显示并重新加载。
class ItemChoiceListener implements DialogInterface.OnClickListener 
{
	final researchAllListActivity activity;

	ItemChoiceListener(researchAllListActivity activity) 
	{
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dlg, int pos) 
	{
		// Positions outside sortNames, and a tap on the current choice (for example pos 2 while
		// sortIndex is 2), return here without touching the label or calling registerReceivers.
		if (pos<0 || pos>=activity.sortNames.length || pos==activity.sortIndex)
		{
			return;
		}
		activity.sortOptionText.setText(activity.sortNames[pos]);
		// sortIndex is updated before registerReceivers runs, so that call sees the new index.
		activity.sortIndex=pos;
		activity.registerReceivers();
	}
}
