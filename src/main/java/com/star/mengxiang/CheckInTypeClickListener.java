/*
 * Opens the by-type check-in screen for a tapped check-in type, passing the type's label as the
 * title, an empty keyword and a type code derived from the row position.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CheckInTypeClickListener implements AdapterView.OnItemClickListener {

	final selectCheckInTypeActivity activity;
	
	CheckInTypeClickListener(selectCheckInTypeActivity a_)
	{
		activity = a_;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{	
		if(position >= 0 && position < activity.types.size()) {			
			Intent intent =  new Intent(activity.mContext, checkinByTypeActivity.class);
			intent.putExtra("title", (String)activity.types.get(position));
			// The code is offset by three, so position 0 sends -3, the same value
			// SearchEditorActionListener3 sends for keyword searches, and position 3 sends 0.
			intent.putExtra("checkinType", position - 3);
			intent.putExtra("keyword", "");
			activity.startActivity(intent);
		}			
	}	
}
