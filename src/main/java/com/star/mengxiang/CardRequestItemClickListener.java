package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.items.RechargeOption;

/**
 * Keeps a single choice over rechargeOptionList: a click enables the clicked option, disables the
 * previous one and records the clicked index in selectedIndex.
 */
class CardRequestItemClickListener implements AdapterView.OnItemClickListener 
{
	final cardRequestActivity activity;
	CardRequestItemClickListener(cardRequestActivity activity) 
	{
		this.activity=activity;
	}

	//item选中监听器
	public void onItemClick(AdapterView parent, View view, int pos, long id)
	{
		if(pos>=0&&pos<activity.myglobal.rechargeOptionList.size()){
			// -1 means there was no earlier selection, so there is nothing to clear; clicking the
			// same item clears it and then sets it again.
			if(activity.selectedIndex!=-1)
				activity.myglobal.rechargeOptionList.get(activity.selectedIndex).setEnabled(false);//取消上一次选中
			activity.myglobal.rechargeOptionList.get(pos).setEnabled(true);//认为选中
			//设置当前pos下标为选中状态
			activity.selectedIndex=pos;
			//通知adapter数据改变,重新绘制listview
			activity.cardAdapter.notifyDataSetChanged();
	    }
	} 	  
	
}
