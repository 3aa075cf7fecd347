package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;
import org.selrivo.items.Product3;

/**
 * Applies results on the cart screen. Type 21 opens product details for the product whose index
 * was placed in firstParam. Type 355 removes deleted items and then posts type 1201 to this same
 * handler, which recounts the selected quantity and price. Removing the last item closes the
 * screen instead of recounting.
 */
class CartHandler extends Handler
{
	final cartActivity activity;
	CartHandler(cartActivity activity) 
	{
		this.activity=activity;
	}

    @SuppressWarnings({ "deprecation", "unchecked" })
	public void handleMessage(Message msg) 
    {
    	int type=msg.getData().getInt("type");
    	int state=msg.getData().getInt("state");
	    String text=msg.getData().getString("content");
		
	    if (activity.mContext==null)
	    {
	    	activity.setThread_flag(false);
	    	return;
	    }
		
    	switch(type)
    	{
		case 21:
			if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if(state==1)
			{
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			}else if(state==2)
			{
				Toast.makeText(activity.mContext, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			}else if(state==0)
			{
				//所有的数据取完，跳转到下一步
			      Intent intent = new Intent(activity.mContext, productDetailActivity.class);
		    	  intent.putExtra("call_type", 0);
		    	  intent.putExtra("cartShow", false);			    
	 	    	  activity.startActivity(intent);
			}
			break;
		case 355:
			if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if(state==1)
			{
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			}else if(state==2)
			{
				Toast.makeText(activity.mContext, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			}else if(state==0)
			{
				// With resultPending set, every visible item is removed. Walking backwards keeps
				// the indexes of items not yet checked valid while removing. Otherwise only the
				// item at deletePosition is removed.
				if (activity.resultPending) {
					for (int i = activity.items.size() - 1; i >= 0; i--) {
						if (((Product3) activity.items.get(i)).isVisible())
							activity.items.remove(i);
					}
				} else {
					activity.items.remove(activity.myglobal.deletePosition);
				}
				activity.adapter.notifyDataSetChanged();
				if (activity.items.size() == 0)
					activity.finish();
				else
					AppUtils.sendStateMessage(1201, 0, "", activity.handler);
				
			}
			break;
		case 1201:
			//计算价格和数量
			
			activity.selectedCount = 0;
			// Totals are rebuilt from zero each time. For each visible item, the count adds
			// productCount and the price adds productCount times productPrice. For example, 2 at 5
			// and 1 at 3 give 3 and 13.
			activity.totalPrice = 0;
			for (int i = 0; i < activity.items.size(); i++) {
				if (((Product3) activity.items.get(i)).isVisible()) {
					activity.selectedCount += ((Product3) activity.items
							.get(i)).getProductCount();
					activity.totalPrice += ((Product3) activity.items.get(i))
							.getProductCount()
							* ((Product3) activity.items.get(i))
									.getProductPrice();
				}
			}
			AppUtils.syncNuts(activity.mContext);
			// 填写总价和数量
			activity.totalCountView.setText(new StringBuilder().append(
					activity.selectedCount).toString());
			activity.totalMoneyView.setText(new StringBuilder().append(
					activity.totalPrice).toString());
			// Buy is locked when nothing is selected or the total exceeds the wallet's nuts. A
			// total equal to the nuts still unlocks it.
			if (activity.selectedCount == 0
					|| activity.totalPrice > activity.myglobal.wallet
							.getNuts()) {
				// 锁定购买按钮
				activity.buyButton.setEnabled(false);
			} else {
				// 解锁购买按钮
				activity.buyButton.setEnabled(true);
			}

			break;
		}
      }
    }
