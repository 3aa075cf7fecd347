/*
 * Turns a tap on the owner's list into an action sheet. The row is mapped to an index in
 * owner.items and saved as owner.selectedPos. Then ActionSheetActivity starts with three action
 * entries (ids 1000, 1001, 1002) under request code 421, and its result returns to the owner's
 * onActivityResult.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.ArrayList;

import org.selrivo.items.ActionItem;

class ItemActionListener implements OnItemClickListener {

	 final myBankActivity owner;
	 
	 ItemActionListener( myBankActivity activity) {
		 owner = activity;
	 }
	 
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		
		// Row 1 maps to item 0, and row 0 becomes -1, which the check below rejects.
		position -= 1;
		if (position < 0 || position >= owner.items.size()) {
			return;
		}
	
		owner.selectedPos = position;
		Intent intent = new Intent( owner.context, ActionSheetActivity.class );
		
		ArrayList<ActionItem> actionList = new ArrayList<ActionItem>();
		actionList.add( new ActionItem( 1000, "确 认", 0 ) );
		actionList.add( new ActionItem( 1001, "修 改", 0 ) );
		actionList.add( new ActionItem( 1002, "删 除", 1 ) );
		
		intent.putParcelableArrayListExtra("actionList", actionList);
		intent.putExtra( "actionList", actionList );

		owner.startActivityForResult( intent, 421 );
	}

}
