/*
 * Shows the details of myglobal.vProductItem and one price row for each entry of
 * myglobal.productDetails; each buy button carries its index as a string tag and a
 * VipDetailClickListener. Payment goes through confirmDialog, which must be set before its confirm
 * or cancel buttons are clicked. Confirming stores the typed password in myglobal.dU and sends
 * request 75 through responseHandler, a VipDetailHandler. loadProductDetail later sends request
 * 358 with that password and productDetailIndex through the same handler. Both requests show the
 * waiting box, and tapping the detail header toggles the long description.
 */
package com.star.mengxiang;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.VProductPriceItem;

/*
 * Activity用来展示VIP商品详细信息。
 */
public class vipDetailActivity extends MyBaseActivity implements View.OnClickListener
{ 
	/*
	 * VIP商品相关页面布局控件定义。
	 */
	ImageView iconView;
	ImageView markView;
	TextView nameView;
	TextView descView;
	TextView detailView;
	/*
	 * 详细展示按钮状态标记。
	 */
	boolean detailExpanded=false;
	/*
	 * 支付密码输入对话框控件。
	 */
	ConfirmInputDialog confirmDialog=null;
	/*
	 * VIP商品价钱索引。
	 */
	String productDetailIndex="";
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		//调用父类，初始化相关参数
		super.onCreate(savedInstanceState);
		//去掉活动标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置活动布局
		setContentView(R.layout.vip_detail_activity);
		//设置头部返回按钮事件监听
		RelativeLayout btnBack=(RelativeLayout)this.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		//设置活动Title。
		TextView title=(TextView)this.findViewById(R.id.tvTitle);
		// The title and all product fields read myglobal.vProductItem, so it must be set before
		// this Activity starts.
		title.setText(myglobal.vProductItem.getVProductName());
		//获得VIP商品相关页面控件。
		iconView=(ImageView)this.findViewById(R.id.ivIcon);
		markView=(ImageView)this.findViewById(R.id.ivMark);
		nameView=(TextView)this.findViewById(R.id.tvName);
		descView=(TextView)this.findViewById(R.id.tvDesc);
		detailView=(TextView)this.findViewById(R.id.tvDetail);
		//获得主布局控件.
		LinearLayout loBack=(LinearLayout)this.findViewById(R.id.loBack);
		//获取进度指示控件
		waitingBox=(RelativeLayout)this.findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		//加载VIP商品图像
		String url=ApiRequest.buildImageUrl(7,myglobal.vProductItem.getVProductIcon(), 0,0,0);				
		((UIBaseActivity)mContext).imageLoader.displayImage(url, iconView,((UIBaseActivity)mContext).optionsIcon);				
		AppUtils.syncNuts(mContext);
		//设置VIP商品页面相关信息。
		nameView.setText(myglobal.vProductItem.getVProductName());
		descView.setText(myglobal.vProductItem.getVProductContent());
		detailView.setText(myglobal.vProductItem.getVProductDescription());
		// The constant adds a fully opaque alpha byte to an RGB value; for example a color value
		// of 0x336699 gives 0xFF336699.
		loBack.setBackgroundColor(0xFF000000+(int)myglobal.vProductItem.getVProductBGColor());
		//获取VIP商品价钱主布局容器控件
		LinearLayout loRowLayout=(LinearLayout)this.findViewById(R.id.loRowLayout);
		//设置事件监听
		LinearLayout loDetail=(LinearLayout)this.findViewById(R.id.loDetail);
		loDetail.setOnClickListener(this);
		//商品价钱界面控件引入类
		LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//清除VIP商品价钱主布局容器控件
		loRowLayout.removeAllViews();
		for (int i=0;i<myglobal.productDetails.size();i++) 
		{
			VProductPriceItem item=(VProductPriceItem)myglobal.productDetails.get(i);
			LinearLayout layout=(LinearLayout)inflater.inflate(R.layout.vip_detail_item, null);
			TextView tvItemTitle=(TextView)layout.findViewById(R.id.tvItemTitle);
			TextView tvItemDesc=(TextView)layout.findViewById(R.id.tvItemDesc);
			// The row title joins duration, a fixed label, price and unit; duration 3, price 30
			// and unit U give 3, the label, then 30U.
			tvItemTitle.setText(""+item.getVProductDuration()+"\u4e2a\u6708\uff1a"+item.getVProductPrice()+item.getVProductPriceUnit());
			// An empty detail description hides its view with GONE, so the row shrinks to the
			// title and the buy button.
			if (item.getVProductDetailDescription().equals("")) tvItemDesc.setVisibility(View.GONE);
			else tvItemDesc.setText(item.getVProductDetailDescription());
			Button btnBuy=(Button)layout.findViewById(R.id.btnBuy);
			// The tag carries the price index into myglobal.productDetails for the buy listener.
			btnBuy.setTag(Integer.toString(i));
			// A new listener is created for each button and reads the button's tag to find its
			// price entry.
			btnBuy.setOnClickListener(new VipDetailClickListener(this));
			loRowLayout.addView(layout);
		}
	}
	/*
	 * 构造线程消息回调处理类。
	 */
	Handler responseHandler=new VipDetailHandler(this);
    /*
     * 界面点击事件处理。
     */
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
		/*
		 * 返回按钮事件处理，关闭结束Activity。
		 */
		case R.id.btnBack:
			this.finish();
			break;
	    /*
	     * 支付密码输入对话框点击“确认”事件，执行后续操作。
	     */
		case R.id.btn_confirm_ok:
			//如果输入密码为空，则提示没有输入密码。
			if (confirmDialog.inputView.getText().toString().equals("")) 
			{
				// With an empty password a toast is shown and the dialog stays open.
				Toast.makeText(this, "\u8bf7\u8f93\u5165\u652f\u4ed8\u5bc6\u7801\uff01", Toast.LENGTH_SHORT).show();
				return;
			}
			// The dialog is dismissed before the busy check, so a confirm that arrives while a
			// request is running closes the dialog without sending anything.
			confirmDialog.dismiss();
			//如果是线程工作状态，则返回。
			if (getThread_flag()) return;
			//设置线程已经工作的标志。
			setThread_flag(true);
			// The password is kept in myglobal.dU so that loadProductDetail can send it again with
			// the second request.
			myglobal.dU=confirmDialog.inputView.getText().toString();
			//请求支付VIP商品价钱。
			ApiRequest request=new ApiRequest();
			RequestParams params=new RequestParams();
			params.put("orderPass", confirmDialog.inputView.getText().toString());
			request.request(this, 75, params, responseHandler);
			//显示进度指示
			if (waitingBox!=null) waitingBox.setVisibility(View.VISIBLE);
			break;
		/*
		 * 支付密码输入对话框点击“取消”事件，执行后续操作。
		 */
		case R.id.btn_confirm_no:
			confirmDialog.dismiss();
			break;
		/*
		 * 展开展示VIP商品详细信息。
		 */
		case R.id.loDetail:
			// Each tap flips detailExpanded and switches the long description and the arrow icon
			// between hidden/down and shown/up.
			if (detailExpanded) 
			{
				detailExpanded=false;
				detailView.setVisibility(View.GONE);
				markView.setImageResource(R.drawable.arrow_down1);
			}
			else 
			{
				detailExpanded=true;
				detailView.setVisibility(View.VISIBLE);
				markView.setImageResource(R.drawable.arrow_up1);
			}
			break;
		}
	}
	/*
	 * 请求VIP商品订单详细信息函数。
	 */
	final void loadProductDetail()
	{
		//设置请求参数
		RequestParams params=new RequestParams();
		//设置支付密码
		params.put("orderPass", myglobal.dU);
		//设置VIP商品价钱索引
		params.put("vProductDetailIdx", productDetailIndex);
		//请求服务器端
		ApiRequest request=new ApiRequest();
		// productDetailIndex starts empty and is sent as it is, so whatever sets it must run
		// before this request.
		request.request(mContext, 358, params, responseHandler);
		//显示进度指示
		if (waitingBox!=null) waitingBox.setVisibility(View.VISIBLE);
	}
}
