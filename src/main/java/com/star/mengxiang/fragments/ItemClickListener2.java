/*
 * Turns a tap on a product row into a type-396 request, handing the chosen product's index over
 * through globals.firstParam before the request is sent.
 */
package com.star.mengxiang.fragments;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;
import org.selrivo.items.ProductDetail;

class ItemClickListener2 implements AdapterView.OnItemClickListener
{
	final ProductListFragment owner;
	
	ItemClickListener2(ProductListFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// skip the header row
		position -= 1;
		// With the header removed, a tap on it gives -1 and is dropped, as are taps past the list
		// end and taps during any load, including the first page.
		if(position>=0 && position<owner.items.size() && !owner.loadingFirstPage && !owner.isLoading())
		{
			owner.setLoading(true);
			owner.globals.firstParam = ((ProductDetail) owner.items.get(position)).getProductIdx();
			
			ApiRequest request = new ApiRequest();
			request.request(owner.context, 396, null, owner.handler);
			
			if(owner.progressLayout!=null)
				owner.progressLayout.setVisibility(View.VISIBLE);
		}
	}
}
