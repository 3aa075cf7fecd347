/*
 * Dispatches API replies for the research list screen by request type. Type 478 reopens
 * researchListActivity with the current sort and finishes this screen. Type 479 opens a research
 * item's detail screen, 490 adds a page of items to the list, and 491 opens the reason screen.
 * Each case clears the busy flag, so scrolling and item taps can send new requests.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ResearchAllListHandler extends Handler
{
	final researchAllListActivity activity;

	ResearchAllListHandler( researchAllListActivity activity )
	{
		this.activity = activity;
	}

	@Override  
    public void handleMessage(Message msg) {
		int     type, state;
		String  content;
		Intent 	intent;

		type = msg.getData().getInt("type");
		state = msg.getData().getInt("state");
		content = msg.getData().getString("content");

		// With no context, only the busy flag is reset, so later requests aren't blocked.
		if( this.activity.context == null ){
			this.activity.setBusy( false );
			return ;
		}

		switch( type ){
	    case 478:
			// containerLayout is the overlay shown while an item request runs; it is hidden after
			// any outcome.
			if( this.activity.containerLayout != null )
				this.activity.containerLayout.setVisibility(View.GONE);
			this.activity.setBusy( false );
			
			if( state == 1 )
				Toast.makeText(this.activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			else if( state == 2 )
				Toast.makeText(this.activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
			else if( state == 0 ){
				intent = new Intent( this.activity.context, researchListActivity.class );
				intent.putExtra("sort", activity.sortIndex);
				this.activity.startActivity( intent );
				this.activity.finish();
			}
		    break;
	    case 479:
	    	this.activity.setBusy( false );
	    	if( this.activity.containerLayout != null )
				this.activity.containerLayout.setVisibility(View.GONE);
	    	
	    	if( state == 1 )
				Toast.makeText(this.activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			else if( state == 2 )
				Toast.makeText(this.activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
			else if( state == 0 ){
				intent = new Intent( this.activity.context, researchInfoActivity.class );
	            // Request code 21 lets the activity's onActivityResult recognise the return from
	            // the detail screen.
	            this.activity.startActivityForResult( intent, 21 );
			}
	        break;
	    case 490:
		    this.activity.setBusy( false );
		    	
		    if( state == 1 ){
		    	Toast.makeText(this.activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
		    	// A failed load-more is rolled back, because the scroll listener increments
		    	// currentPage before sending. For example, page 3 goes back to 2 so the next
		    	// scroll asks for 3 again. A failed pull-refresh leaves currentPage alone.
		    	if( !this.activity.refreshing ) this.activity.currentPage--;
		    	this.activity.refreshing = false;
		        // The pull indicator is stopped after every outcome of this request.
		        this.activity.pullListView.onRefreshComplete();
		    }
		    else if( state == 2 ){
		    	Toast.makeText(this.activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
		    	if( !this.activity.refreshing ) this.activity.currentPage--;
		    	this.activity.refreshing = false;
		        this.activity.pullListView.onRefreshComplete();
		    }
		    else if( state == 0 ){
			    // A refresh replaces the list: old items are cleared and the page resets to 1
			    // before the new items are added.
			    if( this.activity.refreshing ){
			    	this.activity.itemList.clear();
				    this.activity.refreshing = false;
				    this.activity.currentPage = 1;
			    }
	            // Items are moved out of the shared researchList, which is then cleared, so the
	            // same page isn't appended twice.
	            this.activity.itemList.addAll(this.activity.myGlobal.researchList);
	            this.activity.myGlobal.researchList.clear();
	            this.activity.listAdapter.notifyDataSetChanged();
	            // hasMore1 decides whether the scroll listener may request another page.
	            this.activity.needsRefresh = this.activity.myGlobal.hasMore1;

	            this.activity.pullListView.onRefreshComplete();
		    }
		    break;
		case 491:
			this.activity.setBusy( false );
			if( this.activity.containerLayout != null )
				this.activity.containerLayout.setVisibility(View.GONE);
		    	
		    if( state == 1 )
				Toast.makeText(this.activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			else if( state == 2 )
				Toast.makeText(this.activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
			else if( state == 0 ){
				intent = new Intent( this.activity.context, researchReasonActivity.class );
		        this.activity.startActivity( intent );
			}
		    break;
	    }
    }

};
