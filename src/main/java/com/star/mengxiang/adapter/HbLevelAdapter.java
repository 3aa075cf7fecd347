/*
 * Renders a ranked list of HbLevelItem entries, one row per member, showing the portrait, the
 * name, the amount in RMB and a 1-based rank. The first three positions get a medal icon and their
 * own rank colour; all later rows share a fourth colour. Each row's request icon is tagged with
 * its position and routes clicks to the host context. The context must therefore be both a
 * UIBaseActivity and a View.OnClickListener. The icon is hidden on the current member's own row.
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
import com.star.mengxiang.R;
import com.star.mengxiang.UIBaseActivity;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.MyGlobal;
import org.selrivo.items.HbLevelItem;

public class HbLevelAdapter extends BaseAdapter
{
	Context context;
	private ArrayList items;

	/**
	 * Indexed by position 0 to 2; getView reads it only for positions below 3.
	 */
	private static final int[] levelIcons =
	{ R.drawable.icon_hb_level_1, R.drawable.icon_hb_level_2,
			R.drawable.icon_hb_level_3 };

	/**
	 * Indices 0 to 2 pair with the medal icons, and index 3 is the colour for every later rank.
	 */
	private static final int[] levelColors =
	{ R.color.hb_level_1, R.color.hb_level_2, R.color.hb_level_3, R.color.hb_level_4 };
	
	MyGlobal global;

	public class HbLevelViewHolder
	{
		ImageView logo = null;
		ImageView reqIcon = null;
		ImageView levelIcon = null;

		TextView levelView = null;
		TextView nameView = null;
		TextView amountView = null;

		public HbLevelViewHolder()
		{
		}
	}

	public HbLevelAdapter(Context context, ArrayList items)
	{
		this.context = context;
		this.global = MyGlobal.getInstance();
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
		return getLevelItem(position);
	}

	public HbLevelItem getLevelItem(int index)
	{
		return (HbLevelItem) this.items
				.get(index);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		HbLevelViewHolder holder;
		if (convertView == null)
		{
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = layoutInflater.inflate( R.layout.list_item_hb_level, null);

			holder = new HbLevelViewHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.ivLogo);
			holder.reqIcon = (ImageView) convertView.findViewById(R.id.ivReq);
			holder.levelIcon = (ImageView) convertView.findViewById(R.id.ivLevel);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			holder.amountView = (TextView) convertView.findViewById(R.id.tvAmount);
			holder.levelView = (TextView) convertView.findViewById(R.id.tvLevel);

			convertView.setTag(holder);
		} else
		{
			holder = (HbLevelViewHolder) convertView.getTag();
		}

		HbLevelItem item = (HbLevelItem) this.items
				.get(position);

		if (item != null)
		{
			// The portrait size comes from the memberIconSize dimension; getDimension returns
			// pixels as a float, which the cast truncates.
			String url = ApiRequest
					.buildImageUrl(4,
							item.memberIdx, (int) this.context
									.getResources().getDimension(R.dimen.memberIconSize),
							(int) this.context
									.getResources().getDimension(R.dimen.memberIconSize),
							4);

			ImageLoader.getInstance().displayImage(url,
					holder.logo, ((UIBaseActivity) context).optionsPortrait);

			holder.nameView.setText(item.memberName);
			holder.amountView.setText(item.amount + "RMB");
			// The rank is the position plus one, so position 0 shows 1.
			holder.levelView.setText(String.valueOf(position + 1));
			
			// only the first three ranks get a medal icon
			if (position < 3)
			{
				holder.levelIcon.setVisibility(View.VISIBLE);
				holder.levelIcon.setImageResource(levelIcons[position]);
				holder.levelView.setTextColor(context.getResources().getColor(levelColors[position]));
			} else
			{
				// INVISIBLE keeps the icon's layout space, unlike GONE.
				holder.levelIcon.setVisibility(View.INVISIBLE);
				holder.levelView.setTextColor(context.getResources().getColor(levelColors[3]));
			}

			// The tag "req_<position>" identifies the row to the host's click handler. It is reset
			// on each bind because views are recycled.
			holder.reqIcon.setTag("req_" + position);
			holder.reqIcon.setOnClickListener((View.OnClickListener) context);
			
			// Both branches set visibility, because a recycled view may still carry the other
			// state.
			if (global.memberInfo.getMemberIdx().equals(item.memberIdx))
				holder.reqIcon.setVisibility(View.INVISIBLE);
			else
				holder.reqIcon.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
