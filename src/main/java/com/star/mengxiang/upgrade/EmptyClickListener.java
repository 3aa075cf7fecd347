/*
 * Click handler whose onClick does nothing, for views whose clicks should have no effect.
 */
package com.star.mengxiang.upgrade;

import android.view.View;

class EmptyClickListener implements View.OnClickListener{
	final ActionListActivity.ActionAdapter adapter;

	EmptyClickListener(ActionListActivity.ActionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		//点击不作响应。
	}
}
