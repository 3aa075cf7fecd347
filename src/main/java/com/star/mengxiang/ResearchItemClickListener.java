/*
 * On tap, sends request type 479 with the item's research index in firstParam and shows the
 * overlay; the handler then opens the detail screen. Taps on disabled items, during a refresh or
 * while busy are dropped.
 */
package com.star.mengxiang;

import org.selrivo.ApiRequest;
import org.selrivo.items.ResearchListItem;

import android.view.View;
import android.widget.AdapterView;

class ResearchItemClickListener implements AdapterView.OnItemClickListener
{
	final researchAllListActivity activity;

	ResearchItemClickListener( researchAllListActivity activity )
	{
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    	// The list counts one row before the items, so position 1 is item 0 and a tap on that
    	// first row becomes -1 and returns.
    	position--;
		if( position < 0 || position >= this.activity.itemList.size() )
			return ;
		
		if( ((ResearchListItem)this.activity.itemList.get(position)).isAble() == false ) /*The item is disabled. */
			return ;
		
		if( this.activity.refreshing == true )
			return ;
		
		if( this.activity.isBusy() == true )
			return ;
		
		this.activity.setBusy( true );
		this.activity.selectedPos = position;
		this.activity.myGlobal.firstParam = ((ResearchListItem)this.activity.itemList.get(position)).getResearchIdx();
	    ApiRequest api = new ApiRequest();
	    api.request(this.activity.context, 479, null, this.activity.callbackHandler);
	    if( this.activity.containerLayout != null )
			this.activity.containerLayout.setVisibility(View.VISIBLE);
	}
	

}
