/*
 * Feeds AppMenuItem rows into a list view and recycles row views through a holder stored in each
 * view's tag. In edit mode every row shows a check icon whose selected state mirrors the item's
 * pinned flag. Tapping the icon runs AppMenuCheckListener, which finds the item through the
 * position string stored in the icon's tag. Icons load through ImageLoader with display options
 * taken from the host, so the context must be a UIBaseActivity.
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
import org.selrivo.items.AppMenuItem;

public class AppMenuAdapter extends BaseAdapter
{
	Context context;
	ArrayList items;
	MyGlobal global;
	/**
	 * This flag is set by setEditMode and read by getView to show or hide every row's check icon.
	 */
	boolean editMode = false;

	public class AppMenuViewHolder
	{
		ImageView mainIcon = null;
		ImageView checkIcon = null;
		ImageView nextIcon = null;

		TextView titleView = null;

		View separator = null;

		public AppMenuViewHolder()
		{
		}
	}

	public AppMenuAdapter(Context context, ArrayList items)
	{
		this.global = MyGlobal.getInstance();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount()
	{
		return this.items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getMenuItem(position);
	}

	public AppMenuItem getMenuItem(int index)
	{
		return (AppMenuItem) this.items.get(index);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		AppMenuViewHolder holder;
		LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		
		if (convertView == null)
		{
			convertView = layoutInflater.inflate(R.layout.list_item_menu, null);

			holder = new AppMenuViewHolder();
			holder.mainIcon = (ImageView) convertView.findViewById(R.id.ivMain);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.ivCheck);
			holder.nextIcon = (ImageView) convertView.findViewById(R.id.ivNext);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.separator = (View) convertView.findViewById(R.id.secSep);
			convertView.setTag(holder);
		} else
		{
			holder = (AppMenuViewHolder) convertView.getTag();
		}

		AppMenuItem item = (AppMenuItem) this.items.get(position);

		if (item != null)
		{
			holder.checkIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);
			holder.checkIcon.setSelected(item.isPinned());

			// A recycled icon is retagged on each bind, so a click acts on the item the row shows
			// now.
			holder.checkIcon.setTag("" + position);
			holder.checkIcon.setOnClickListener(new AppMenuCheckListener(this));

			holder.nextIcon.setVisibility(item.isStandardMenu() ? View.VISIBLE : View.GONE);

			String str = ApiRequest.buildImageUrl(25, item.getImage(), 0, 0, 25);
			
			// Loading is handed to ImageLoader; the cast fails unless the adapter was built with a
			// UIBaseActivity.
			ImageLoader.getInstance().displayImage(str, holder.mainIcon, ((UIBaseActivity) this.context).optionsMenu);
			
			// Menu index "300" shows a fixed title unless the member is completing info. Every
			// other item shows its own title.
			if (!item.getMenuIdx().equals("300") || global.memberInfo.isCompletingInfo())
				holder.titleView.setText(item.getTitle());
			else
				holder.titleView.setText("新手任务");
		}

		return convertView;
	}
	
	public void setEditMode(boolean isEdit)
	{
		this.editMode = isEdit;
		// Triggers a rebind, so visible rows pick up the new check icon visibility.
		notifyDataSetChanged();
	}
}
