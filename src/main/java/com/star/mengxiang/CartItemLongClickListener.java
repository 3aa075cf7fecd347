package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.AppUtils;
import org.selrivo.items.Product3;

/**
 * A long press asks whether to delete a cart item. The product index and position are first stored
 * in shared global fields so the dialog listener and CartHandler can act on them.
 */
class CartItemLongClickListener implements AdapterView.OnItemLongClickListener 
{
	final cartActivity activity;
	CartItemLongClickListener(cartActivity activity) 
	{
		this.activity=activity;
	}

	//item长按监听器
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) 
	{
		if(position>=0&&position<activity.items.size())
		{
			Product3 item=(Product3)activity.items.get(position);

			activity.myglobal.firstParam=item.getProductIdx();
			activity.myglobal.deletePosition=position;
	
			//弹出选择对话框，确定是否删除本条记录
			AppUtils.showTwoButtonDialog(activity.mContext, "提示", "你要删除吗？", "是", "否",
					new CartDeleteDialogListener(this), null);
		}
		
		// Returning true, even for an out-of-range position, consumes the press.
		return true;//已经处理，不需要重复响应
	}
	
}
