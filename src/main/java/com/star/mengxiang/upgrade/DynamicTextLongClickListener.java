package com.star.mengxiang.upgrade;

import android.view.View;

import org.selrivo.widget.CopyMenuDialog;

/**
 * 详情评论长按复制监听类
 *
 */
class DynamicTextLongClickListener implements View.OnLongClickListener {

	final DynamicTextActivity activity;

	DynamicTextLongClickListener(DynamicTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view) {
		// The comment text is held in the row's tag.
		if (view.getTag() != null) {
			new CopyMenuDialog(activity, "content_copy", view.getTag().toString(), null).show();
		}
		return false;
	}
}
