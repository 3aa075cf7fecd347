/*
 * Binds HbReqItem rows to a recycled list layout. Each row shows the member portrait, a title
 * built from name and count, the content, the date, a new badge and a check icon. Binding changes
 * the items: each item keeps a reference to the check icon last bound to it. An item's new flag is
 * cleared once its row is bound, so the badge shows only on the first bind. The context must be a
 * MyBaseFragmentActivity, whose userImageOptions the portrait loader uses.
 */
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

	public HbReqAdapter(Context context, ArrayList items)
	{
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount()
	{
		return this.items
				.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getReqItem(position);
	}

	public HbReqItem getReqItem(int index)
	{
		return (HbReqItem) this.items
				.get(index);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		HbReqViewHolder holder;
		if (convertView == null)
		{
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = layoutInflater.inflate(R.layout.list_item_hb_req, null);

			holder = new HbReqViewHolder();
			holder.logoView = (ImageView) convertView.findViewById(R.id.ivLogo);
			holder.newIcon = (ImageView) convertView.findViewById(R.id.ivNew);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.ivCheck);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.dateView = (TextView) convertView.findViewById(R.id.tvDate);
			holder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
			holder.countView = (TextView) convertView.findViewById(R.id.tvCount);

			convertView.setTag(holder);
		} else
		{
			holder = (HbReqViewHolder) convertView.getTag();
		}

		HbReqItem item = (HbReqItem) this.items
				.get(position);

		if (item != null)
		{
			String memberName = item.memberName;
			// A blank name falls back to the member index, so the title still names someone.
			if (item.memberName.trim().equals(""))
			{
				memberName = item.memberIdx;
			}
				
			// Example: name "A" with count 3 gives "A第3次向我讨红包".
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

			// Code holding the item can update its check icon later through this reference. It is
			// overwritten on each bind, and by then a recycled view may show another item.
			item.imageView = holder.checkIcon;

			String url = ApiRequest
					.buildImageUrl(4,
							item.memberIdx, (int) this.context
									.getResources().getDimension(R.dimen.memberIconSize),
							(int) this.context
									.getResources().getDimension(R.dimen.memberIconSize),
							4);

			ImageLoader.getInstance().displayImage(url,
					holder.logoView, ((MyBaseFragmentActivity) context).userImageOptions);

			// The flag is cleared after the badge is set, so scrolling the row away and back hides
			// the badge.
			if (item.isNew == 1) 
				item.isNew = 0;
		}

		return convertView;
	}

}
