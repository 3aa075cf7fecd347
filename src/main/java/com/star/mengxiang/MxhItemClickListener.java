/*
 * Opens the page for a tapped category in mxhActivity. The URL is built from
 * ApiRequest.mxhPageUrl, the member's index and OAuth token from global data, and the category's
 * index, and is handed to the activity's openPage.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.items.Category;

class MxhItemClickListener implements AdapterView.OnItemClickListener
{
	final mxhActivity activity;

	MxhItemClickListener(mxhActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		String url;
		// Taps outside the items range, such as header or footer rows, are ignored.
		if ((position >= 0) && (position < activity.items.size()))
		{
			Category category = (Category) activity.items.get(position);
			// For example, member 12 with token "t" tapping category 5 produces mxhPageUrl +
			// "PageIndex/4?memberIdx=12&oauth_token=t&pageContent=5".
			url = org.selrivo.ApiRequest.mxhPageUrl + "PageIndex/4?memberIdx=" + activity.myglobal.memberInfo.getMemberIdx() + "&oauth_token="
					+ activity.myglobal.memberInfo.getOauthToken() + "&pageContent=" + category.getCategoryIdx();
			activity.openPage(url);
		}
	}
}
