/*
 * Drives paging for ProductListFragment: pulling down reloads page 1 and pulling up fetches the
 * next page, both as type-384 requests whose page number travels in globals.firstParam.
 */
package com.star.mengxiang.fragments;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class PullRefreshListener2 implements PullToRefreshBase.OnRefreshListener2
{
	final ProductListFragment owner;
	
	PullRefreshListener2(ProductListFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView)
	{
		if(!owner.isLoading())
		{
			// hasMore is cleared so that a pull-up cannot ask for a later page until something
			// sets it true again.
			owner.hasMore = false;
			owner.setLoading(true);
			
			owner.globals.firstParam = "1";
			
			ApiRequest request = new ApiRequest();
			request.request(owner.context, 384, null, owner.handler);
			
			if(owner.progressLayout!=null)
				owner.progressLayout.setVisibility(View.VISIBLE);
			
			owner.loadingFirstPage = true;
		}
		else
			AppUtils.refreshListDelayed(owner.pullListView);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView)
	{
		if(owner.hasMore && !owner.isLoading())
		{
			owner.setLoading(true);
			
			// The page moves ahead before the reply comes in; a failed page moves it back.
			owner.page++;
	        // For example, page 2 becomes 3 and the string "3" is sent.
	        owner.globals.firstParam = Integer.toString(owner.page);
			
			ApiRequest request = new ApiRequest();
			request.request(owner.context, 384, null, owner.handler);
		}
		else
			AppUtils.refreshListDelayed(owner.pullListView);
	}
}
