/*
 * Receives the replies to the K-line fragment's requests and picks a branch by the message's
 * "type" value. Each branch hides its progress view and clears the loading flag, then shows a
 * toast for state 1 or 2 or acts on state 0. A 422 reply refreshes the quotes. A 428 or 429 reply
 * opens the buy or the sell screen with the reply content and seven values from the fragment's
 * globals, all parsed as doubles.
 */
package com.star.mengxiang.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.star.mengxiang.buyMDCActivity;
import com.star.mengxiang.jiaoyiTabActivity;
import com.star.mengxiang.sellMDCActivity;

import org.selrivo.AppUtils;

class KLineHandler extends Handler
{
	final KLineFragment fragment;
	
	KLineHandler(KLineFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		int requestType = msg.getData().getInt("type");
		// The reply travels in the message's Bundle, where a missing int key reads as 0, so a
		// reply without a state is handled as state 0.
		int stateCode = msg.getData().getInt("state");
		String content = msg.getData().getString("content");
		
		// Once the fragment has no context, only the loading flag is reset, so later taps are not
		// blocked; no view or toast is touched.
		if(fragment.context==null)
			fragment.setLoading(false);
		else
		{
			switch(requestType)
			{
			case 422:
				if(fragment.progressBar!=null)
					fragment.progressBar.setVisibility(View.GONE);
				// The flag is cleared for every state, so a failed reply still lets the user try
				// again.
				fragment.setLoading(false);
				
				if(stateCode==1)
					Toast.makeText(fragment.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				else if(stateCode==2)
					Toast.makeText(fragment.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
				else if(stateCode==0)
				{
					fragment.updateQuotes();
				}
				break;
			case 428:
				if(fragment.progressSection!=null)
					fragment.progressSection.setVisibility(View.GONE);
				fragment.setLoading(false);
				
				if(stateCode==1)
					Toast.makeText(fragment.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				else if(stateCode==2)
					Toast.makeText(fragment.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
				else if(stateCode==0 && fragment.getActivity()!=null && fragment.getActivity().getParent()!=null)
				{
		          	Intent intent = new Intent(fragment.context, buyMDCActivity.class);
		          	// The reply content becomes the "recommend" extra; the other extras are
		          	// strings held in the fragment's globals, paired by key name with low and high
		          	// price, amount and total.
		          	intent.putExtra("recommend", AppUtils.parseDoubleSafe(content));
		          	
		          	intent.putExtra("percent", AppUtils.parseDoubleSafe(fragment.globals.fourthValue));
		          	intent.putExtra("lowAmount", AppUtils.parseDoubleSafe(fragment.globals.firstValue));
		          	intent.putExtra("lowPrice", AppUtils.parseDoubleSafe(fragment.globals.secondValue));
		          	intent.putExtra("lowTotal", AppUtils.parseDoubleSafe(fragment.globals.thirdValue));
		          	intent.putExtra("highPrice", AppUtils.parseDoubleSafe(fragment.globals.fifthValue));
		          	intent.putExtra("highTotal", AppUtils.parseDoubleSafe(fragment.globals.sixthValue));
		          	intent.putExtra("highAmount", AppUtils.parseDoubleSafe(fragment.globals.seventhValue));
		          	
		          	// The trade type is read again at reply time rather than kept from the click;
		          	// the guard above makes sure the parent exists.
		          	intent.putExtra("tradeType", ((jiaoyiTabActivity) fragment.getActivity().getParent()).tradeType);
		          	
		          	fragment.startActivity(intent);
				}
				break;
			case 429:
				if(fragment.progressSection!=null)
					fragment.progressSection.setVisibility(View.GONE);
				fragment.setLoading(false);
				
				if(stateCode==1)
					Toast.makeText(fragment.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				else if(stateCode==2)
					Toast.makeText(fragment.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
				else if(stateCode==0 && fragment.getActivity()!=null && fragment.getActivity().getParent()!=null)
				{
		          	// Same packing as the 428 branch but aimed at the sell screen; the two
		          	// branches' keys must stay in step.
		          	Intent intent = new Intent(fragment.context, sellMDCActivity.class);
		          	intent.putExtra("recommend", AppUtils.parseDoubleSafe(content));
		          	
		          	intent.putExtra("percent", AppUtils.parseDoubleSafe(fragment.globals.fourthValue));
		          	intent.putExtra("lowAmount", AppUtils.parseDoubleSafe(fragment.globals.firstValue));
		          	intent.putExtra("lowPrice", AppUtils.parseDoubleSafe(fragment.globals.secondValue));
		          	intent.putExtra("lowTotal", AppUtils.parseDoubleSafe(fragment.globals.thirdValue));
		          	intent.putExtra("highPrice", AppUtils.parseDoubleSafe(fragment.globals.fifthValue));
		          	intent.putExtra("highTotal", AppUtils.parseDoubleSafe(fragment.globals.sixthValue));
		          	intent.putExtra("highAmount", AppUtils.parseDoubleSafe(fragment.globals.seventhValue));
		          	
		          	intent.putExtra("tradeType", ((jiaoyiTabActivity) fragment.getActivity().getParent()).tradeType);
		          	
		          	fragment.startActivity(intent);
				}
				break;
			}
		}
	}
}
