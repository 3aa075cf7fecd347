package com.star.mengxiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.mengxiang.MyBaseFragmentActivity;
import com.star.mengxiang.R;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.items.HbReqItem;

/**
 * List of envelope requests sent to the current user.
 */
public class HbReqAdapter extends BaseAdapter
{
	
	Context context;
	private ArrayList items;

	public class HbReqViewHolder
	{
		ImageView logoView = null;
		ImageView checkIcon = null;
		ImageView newIcon = null;

		TextView titleView = null;
		TextView dateView = null;
		TextView contentView = null;
		TextView countView = null;
	}

	public HbReqAdapter(Context paramContext, ArrayList paramArrayList)
	{
		this.context = paramContext;
		this.items = paramArrayList;
	}

	@Override
	public int getCount()
	{
		return this.items
				.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		return getReqItem(arg0);
	}

	public HbReqItem getReqItem(int index)
	{
		return (HbReqItem) this.items
				.get(index);
	}

	@Override
	public long getItemId(int arg0)
	{
		return arg0;
	}

	public View getView(int arg0, View arg1, ViewGroup arg2)
	{
		HbReqViewHolder holder;
		if (arg1 == null)
		{
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			arg1 = layoutInflater.inflate(R.layout.list_item_hb_req, null);

			holder = new HbReqViewHolder();
			holder.logoView = (ImageView) arg1.findViewById(R.id.ivLogo);
			holder.newIcon = (ImageView) arg1.findViewById(R.id.ivNew);
			holder.checkIcon = (ImageView) arg1.findViewById(R.id.ivCheck);
			holder.titleView = (TextView) arg1.findViewById(R.id.tvTitle);
			holder.dateView = (TextView) arg1.findViewById(R.id.tvDate);
			holder.contentView = (TextView) arg1.findViewById(R.id.tvContent);
			holder.countView = (TextView) arg1.findViewById(R.id.tvCount);

			arg1.setTag(holder);
		} else
		{
			holder = (HbReqViewHolder) arg1.getTag();
		}

		HbReqItem item = (HbReqItem) this.items
				.get(arg0);

		if (item != null)
		{
			String memberName = item.memberName;
			if (item.memberName.trim().equals(""))
			{
				memberName = item.memberIdx;
			}
				
			// Title reads: name, the ask count, then the fixed Chinese suffix.
			String title = memberName + "第" + item.count + "次" + "向我讨红包";
			
			holder.titleView.setText(title);
			holder.contentView.setText(item.content);
			holder.dateView.setText(item.logDateText);

			if (item.isNew == 0)
				holder.newIcon.setVisibility(View.INVISIBLE);
			else
				holder.newIcon.setVisibility(View.VISIBLE);

			if (item.selected)
				holder.checkIcon.setSelected(true);
			else
				holder.checkIcon.setSelected(false);

			// The item keeps its current check view so a selection can be redrawn from outside the
			// adapter.
			item.imageView = holder.checkIcon;

			String url = ApiRequest
					.buildImageUrl(4,
							item.memberIdx, (int) this.context
									.getResources().getDimension(R.dimen.memberIconSize),
							(int) this.context
									.getResources().getDimension(R.dimen.memberIconSize),
							4);

			// The context must be a MyBaseFragmentActivity for the image options.
			ImageLoader.getInstance().displayImage(url,
					holder.logoView, ((MyBaseFragmentActivity) context).userImageOptions);

			// The new flag is cleared once the row has been drawn, so the marker shows only on
			// first display.
			if (item.isNew == 1) 
				item.isNew = 0;
		}

		return arg1;
	}

}
