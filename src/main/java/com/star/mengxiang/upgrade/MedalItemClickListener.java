/*
 * Opens the HTML detail page of the tapped medal in WebViewActivity, with its bar hidden. The page
 * URL is the API base URL plus the medal's type.
 */
package com.star.mengxiang.upgrade;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.star.mengxiang.WebViewActivity;

import org.selrivo.ApiRequest;

class MedalItemClickListener implements AdapterView.OnItemClickListener {
	final MedalListActivity activity;
	
	MedalItemClickListener(MedalListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// A tap at a position outside medals is ignored; for example, position 3 with 3 medals
		// does nothing.
		if (activity.medals.size() > position) {
			//读取URL
			String url = ApiRequest.baseUrl + "mdc_api/html5_medaldetail/" + activity.medals.get(position).type;

			//进入WEB视图
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("call_type", WebViewActivity.TYPE_HIDE_BAR_CLEAR_TITLE);
			intent.putExtra("page_url", url);
			activity.startActivity(intent);
		}
	}
}
