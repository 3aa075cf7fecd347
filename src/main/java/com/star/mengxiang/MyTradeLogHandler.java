/*
 * Handles request results for myTradeLogActivity; each Message carries type, state and content in
 * its data Bundle. For type 431 it merges the page that the request left in
 * myGlobal.tradeDetailList into the activity's items, or on failure undoes the page step. For type
 * 432 it acts on the returned content, marking the selected row or showing a dialog. Both handled
 * types clear the busy flag, which the refresh listener checks before sending another request.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;
import org.selrivo.items.TradeDetail;

class MyTradeLogHandler extends Handler{
	final myTradeLogActivity activity;
	
	MyTradeLogHandler(myTradeLogActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message message){
		int type=message.getData().getInt("type");
		int state=message.getData().getInt("state");
		String content=message.getData().getString("content");
		// Without a context, only the busy flag is reset and the message is dropped, so no view is
		// touched.
		if(activity.context==null){
			activity.setBusy(false);
			return;
		}
		
		switch(type){
		case 431:
			if(activity.containerLayout!=null)activity.containerLayout.setVisibility(View.GONE);
			activity.setBusy(false);
			// Stops the pull indicator for either pull direction.
			activity.tradeList.onRefreshComplete();
			
			if(state==1){
				Toast.makeText(activity.context,
						"", Toast.LENGTH_SHORT)
						.show();
				// loading false marks a pull-up page request, which raised currentPage before
				// sending, so a failure steps back: page 3 failing returns to 2.
				if(!activity.loading) activity.currentPage--;
				activity.loading=false;
			}
			else if(state==2){
				Toast.makeText(activity.context,
						"不能收取数据。", Toast.LENGTH_SHORT)
						.show();
				if(!activity.loading) activity.currentPage--;
				activity.loading=false;
			}
			else if(state==0){
				// With loading set, the result replaces the list and currentPage restarts at 1;
				// otherwise the page is appended.
				if(activity.loading){
					activity.items.clear();
					activity.loading=false;
					activity.currentPage=1;
				}
				activity.items.addAll(activity.myGlobal.tradeDetailList);
				// The shared list is emptied after copying so the next response cannot add the
				// same rows twice.
				activity.myGlobal.tradeDetailList.clear();
				activity.adapter.notifyDataSetChanged();

				// verified gates the next pull-up in MyTradeLogRefreshListener.
				activity.verified=activity.myGlobal.hasMore1;
			}
			break;
		case 432:
			if(activity.containerLayout!=null)activity.containerLayout.setVisibility(View.GONE);
			activity.setBusy(false);
			
			if(state==1){
				Toast.makeText(activity.context,
						"", Toast.LENGTH_SHORT)
						.show();
			}
			else if(state==2){
				Toast.makeText(activity.context,
						"", Toast.LENGTH_SHORT)
						.show();
			}
			else if(state==0){
				if(AppUtils.isNotEmpty(content)){
					// Content "0" sets the chosen row's status to "3" and redraws; the return
					// skips the fallback toast below.
					if(content.equals("0")){
						// selectedIndex comes from the shared global, so it is range-checked
						// against items before the cast.
						if (activity.myGlobal.selectedIndex >= 0 && activity.myGlobal.selectedIndex < activity.items.size()) {
			                TradeDetail selectedTradeDetail = (TradeDetail) activity.items.get(activity.myGlobal.selectedIndex);
			                selectedTradeDetail.setStatus("3");
							activity.adapter.notifyDataSetChanged();
			            }
						Toast.makeText(activity.context, "", Toast.LENGTH_SHORT)
							.show();
						return;
					}
					else if(content.equals("-100")){
						// Content "-100" opens a dialog built with myGlobal.fourthValue and also
						// returns early.
						AppUtils.showMessageDialog(activity.context, "", activity.myGlobal.fourthValue);
						return;
					}
				}
				// Any other content, including null or empty, ends here with one toast.
				Toast.makeText(activity.context, "", Toast.LENGTH_SHORT)
					.show();
			}
			break;
		}
	}
}
