/*
 * Dispatches API responses for the product detail screen by request type. Every handled type first
 * hides the waiting box and clears the shared busy flag, then shows a network-error toast for
 * state 1 and a failure toast for state 2, and acts on success for state 0. On success, types 20,
 * 337, 339 and 341 open a list screen, broadcast the finish-product-list action and close this
 * screen; 344 opens the evaluations on top; 351 asks whether to go to the cart; 354 opens the cart
 * and closes this screen.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class ProductResultHandler2 extends Handler {
	final productDetailActivity activity;
	ProductResultHandler2( final productDetailActivity parent){
		activity=parent;
	}

	@Override
	public void handleMessage(Message msg) {
		
		int type = msg.getData().getInt("type");
		int state =msg.getData().getInt("state");
		msg.getData().getString("content");
		// The activity has lost its context, so no UI is touched; the flag is still cleared so a
		// new request can start.
		if (activity.mContext==null){
			activity.setThread_flag(false);
			return;
		}
		
		switch(type){		
			case 20:
				if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
				activity.setThread_flag(false);
				if (state == 1){
					Toast.makeText(activity.mContext,"网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				}else if(state == 2){
					Toast.makeText(activity.mContext,"不能收取数据。", Toast.LENGTH_SHORT).show();
				}else if(state == 0){
					Intent intent=new Intent(activity.mContext, shangchengProductActivity.class);
					activity.startActivity(intent);
					// Notifies any receiver registered for this action, and then this screen
					// finishes itself.
					Intent broadcast=new Intent("com.star.mengxiang.action.FinishProductList");
					activity.mContext.sendBroadcast(broadcast);
					activity.finish();
				}
				break;
			case 337:
				if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
				activity.setThread_flag(false);
				if (state == 1){
					Toast.makeText(activity.mContext,"网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				}else if(state == 2){
					Toast.makeText(activity.mContext,"不能收取数据。", Toast.LENGTH_SHORT).show();
				}else if(state == 0){
					Intent intent=new Intent(activity.mContext, xianshiqianggouActivity.class);
					activity.startActivity(intent);
					Intent broadcast=new Intent("com.star.mengxiang.action.FinishProductList");
					activity.mContext.sendBroadcast(broadcast);
					activity.finish();
				}
				break;
			case 339:
				if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
				activity.setThread_flag(false);
				if (state == 1){
					Toast.makeText(activity.mContext,"网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				}else if(state == 2){
					Toast.makeText(activity.mContext,"不能收取数据。", Toast.LENGTH_SHORT).show();
				}else if(state == 0){
					Intent intent=new Intent(activity.mContext, youhuituangouActivity.class);
					activity.startActivity(intent);
					Intent broadcast=new Intent("com.star.mengxiang.action.FinishProductList");
					activity.mContext.sendBroadcast(broadcast);
					activity.finish();
				}
				break;		
			case 341:
				if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
				activity.setThread_flag(false);
				if (state == 1){
					Toast.makeText(activity.mContext,"网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				}else if(state == 2){
					Toast.makeText(activity.mContext,"不能收取数据。", Toast.LENGTH_SHORT).show();
				}else if(state == 0){
					Intent intent=new Intent(activity.mContext, remenpaimaiActivity.class);
					activity.startActivity(intent);
					Intent broadcast=new Intent("com.star.mengxiang.action.FinishProductList");
					activity.mContext.sendBroadcast(broadcast);
					activity.finish();
				}
				break;		
			case 344:
				if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
				activity.setThread_flag(false);
				if (state == 1){
					Toast.makeText(activity.mContext,"网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				}else if(state == 2){
					Toast.makeText(activity.mContext,"不能收取数据。", Toast.LENGTH_SHORT).show();
				}else if(state == 0){
					// Unlike the list cases, this screen is not finished, so going back returns to
					// the product.
					Intent intent=new Intent(activity.mContext, productEvalActivity.class);
					activity.startActivity(intent);
				}
				break;		
			case 351:
				if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
				activity.setThread_flag(false);
				if (state == 1){
					Toast.makeText(activity.mContext,"网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				}else if(state == 2){
					// For this request, state 2 means the item could not be added, so the toast
					// differs from the other cases.
					Toast.makeText(activity.mContext,"不能添加！", Toast.LENGTH_SHORT).show();
				}else if(state == 0){
					// The dialog's listener sends request 354, whose response is handled in the
					// case below; null fills the other listener slot.
					AppUtils.showTwoButtonDialog(activity.mContext, "提示","添加成功！","再逛逛", "去购物车", null,
							new CartAddDialogListener(this));
				}
				break;
			case 354:
				if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
				activity.setThread_flag(false);
				if (state == 1){
					Toast.makeText(activity.mContext,"网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				}else if(state == 2){
					Toast.makeText(activity.mContext,"不能收取数据。", Toast.LENGTH_SHORT).show();
				}else if(state == 0){
					// The detail screen is finished after opening the cart, so going back from the
					// cart does not return here.
					Intent intent=new Intent(activity.mContext, cartActivity.class);
					activity.startActivity(intent);
					activity.finish();
				}
				break;
		}
	}
	
}
