/*
 * Lists every product in myglobal.vProductList as rows of three cells inflated from vip_content,
 * with a name and an icon loaded by URL in each cell. Every filled icon carries its list index as
 * a string tag and a VipOptionClickListener. After the product rows, blank rows with all cells
 * invisible are added so the content reaches about myglobal.screenHeight. contentHeight totals the
 * measured heights of the product rows for that calculation. The waiting box starts hidden,
 * messageHandler is a VipHandler built with this activity, and the back button finishes it.
 */
package com.star.mengxiang;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.ApiRequest;
import org.selrivo.items.VProductItem;

/*
 * Activity用来展示所有VIP商品信息。
 */
public class vipActivity extends MyBaseActivity implements View.OnClickListener
{
	/*
	 * VIP商品详情布局控件。
	 */
	LinearLayout contentLayout;
	/*
	 * VIP展示页面布局高度。
	 */
	int contentHeight=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		//去掉活动标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置活动布局
		setContentView(R.layout.vip_activity);
		//设置头部返回按钮事件监听
		RelativeLayout btnBack=(RelativeLayout)this.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		//设置活动Title。
		TextView title=(TextView)this.findViewById(R.id.tvTitle);
		title.setText("\u6c47\u957f\u9053\u5177");
		//获得VIP商品详细布局容器。
		contentLayout=(LinearLayout)this.findViewById(R.id.loContent);	 
		//获取进度指示控件
		waitingBox=(RelativeLayout)this.findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		// The progress box is brought to the front so it covers the list when shown, and it starts
		// hidden.
		waitingBox.setVisibility(View.GONE);
		//UI布局文件填充器，用于动态添加UI控件
		LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//清除VIP商品布局容器的控件
		contentLayout.removeAllViews();
		//遍历所有VIP商品，并添加到页面布局
		for (int i=0;i<myglobal.vProductList.size();i+=3)
		{
			//加载子布局文件
			LinearLayout subLayout=(LinearLayout)inflater.inflate(R.layout.vip_content, null);	
			TextView tvTitle1=(TextView)subLayout.findViewById(R.id.tvDesc1);
			TextView tvTitle2=(TextView)subLayout.findViewById(R.id.tvDesc2);
			TextView tvTitle3=(TextView)subLayout.findViewById(R.id.tvDesc3);
			ImageView ivVip1=(ImageView)subLayout.findViewById(R.id.ivVip1);
			ImageView ivVip2=(ImageView)subLayout.findViewById(R.id.ivVip2);
			ImageView ivVip3=(ImageView)subLayout.findViewById(R.id.ivVip3);
			// Always true for the first cell, since the loop condition has already checked i
			// against the size.
			if (i<myglobal.vProductList.size())
			{
				VProductItem item=(VProductItem)myglobal.vProductList.get(i);
				tvTitle1.setText(item.getVProductName());
				String url=ApiRequest.buildImageUrl(7,item.getVProductIcon(), 0, 0,0);				
				((UIBaseActivity)mContext).imageLoader.displayImage(url, ivVip1,((UIBaseActivity)mContext).optionsIcon);				
				ivVip1.setTag(Integer.toString(i));
				// The slot index stored as a string tag tells the listener which product in
				// myglobal.vProductList was clicked.
				ivVip1.setOnClickListener(new VipOptionClickListener(this));
			}
			else
			{
				tvTitle1.setVisibility(View.INVISIBLE);
				ivVip1.setVisibility(View.INVISIBLE);
			}
			// The last row may be short; with 7 products the row at i=6 fails this test and the
			// test below, and INVISIBLE keeps those empty cells' space so the columns stay
			// aligned.
			if (i+1<myglobal.vProductList.size())
			{
				VProductItem item=(VProductItem)myglobal.vProductList.get(i+1);
				tvTitle2.setText(item.getVProductName());
				String url=ApiRequest.buildImageUrl(7,item.getVProductIcon(), 0, 0,0);				
				((UIBaseActivity)mContext).imageLoader.displayImage(url, ivVip2,((UIBaseActivity)mContext).optionsIcon);				
				ivVip2.setTag(Integer.toString(i+1));
				ivVip2.setOnClickListener(new VipOptionClickListener(this));
			}
			else
			{
				tvTitle2.setVisibility(View.INVISIBLE);
				ivVip2.setVisibility(View.INVISIBLE);
			}
			if (i+2<myglobal.vProductList.size())
			{
				VProductItem item=(VProductItem)myglobal.vProductList.get(i+2);
				tvTitle3.setText(item.getVProductName());
				String url=ApiRequest.buildImageUrl(7,item.getVProductIcon(), 0, 0,0);				
				((UIBaseActivity)mContext).imageLoader.displayImage(url, ivVip3,((UIBaseActivity)mContext).optionsIcon);				
				ivVip3.setTag(Integer.toString(i+2));
				ivVip3.setOnClickListener(new VipOptionClickListener(this));
			}
			else
			{
				tvTitle3.setVisibility(View.INVISIBLE);
				ivVip3.setVisibility(View.INVISIBLE);
			}
			//添加子布局文件到主布局容器。
			contentLayout.addView(subLayout);
			//获取子布局文件大小，并累加到主布局高度变量。
			subLayout.measure(0, 0);
			// measure(0, 0) passes UNSPECIFIED specs, so the measured height is the row's natural
			// height before any parent layout.
			contentHeight+=subLayout.getMeasuredHeight();
		}  
		//添加空白布局文件，确保活动页面正常显示。
		int rows=(myglobal.vProductList.size()+2)/3;
		// Blank rows fill myglobal.screenHeight. For example, with screenHeight 1200, three rows totalling 600 give
		// 1200*3/600-3 = 3 padding rows. The guard avoids dividing by zero when there
		// are no products.
		int emptyrows=contentHeight>0 ? myglobal.screenHeight*rows/contentHeight-rows : 0;
		// A list already taller than the screen yields zero or fewer padding rows; for example
		// screenHeight 1200 and 4 rows totalling 1600 give 1200*4/1600-4 = -1, so none are added.
		if (emptyrows>0) 
		{
			for (int j=0;j<emptyrows;j++) 
			{
				//加载子布局文件
				LinearLayout subLayout=(LinearLayout)inflater.inflate(R.layout.vip_content, null);	
				// Padding rows use the same row layout with every cell invisible, so each takes a
				// product row's height; they are not measured or added to contentHeight.
				TextView tvTitle1=(TextView)subLayout.findViewById(R.id.tvDesc1);
				TextView tvTitle2=(TextView)subLayout.findViewById(R.id.tvDesc2);
				TextView tvTitle3=(TextView)subLayout.findViewById(R.id.tvDesc3);
				ImageView ivVip1=(ImageView)subLayout.findViewById(R.id.ivVip1);
				ImageView ivVip2=(ImageView)subLayout.findViewById(R.id.ivVip2);
				ImageView ivVip3=(ImageView)subLayout.findViewById(R.id.ivVip3);
				tvTitle1.setVisibility(View.INVISIBLE);
				ivVip1.setVisibility(View.INVISIBLE);
				tvTitle2.setVisibility(View.INVISIBLE);
				ivVip2.setVisibility(View.INVISIBLE);
				tvTitle3.setVisibility(View.INVISIBLE);
				ivVip3.setVisibility(View.INVISIBLE);
				//添加子布局文件到主布局容器。
				contentLayout.addView(subLayout);
			}
		}
	}
	/*
	 * 线程消息回调Handler。
	 */
	public Handler messageHandler=new VipHandler(this);
	/*
	 * 界面事件的处理。
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
		/*
		 * 头部返回键事件处理，Activity直接关闭.
		 */
		case R.id.btnBack:
			this.finish();
			break;
		}
	}
}
