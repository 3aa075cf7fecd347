/*
 * Item clicks on the record list are accepted and ignored; the listener holds its
 * dongjiejiluActivity but takes no action for any position.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

/**
 * 记录列表项目点击时的监听类
 */
class DongjiejiluItemClickListener implements AdapterView.OnItemClickListener {
	final dongjiejiluActivity activity;
	/**
	 * 构造dongjiejiluActivity的项目点击监听类
	 * @param activity dongjiejiluActivity
	 */
	DongjiejiluItemClickListener(dongjiejiluActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// 点击记录项时不做处理
	}

}
