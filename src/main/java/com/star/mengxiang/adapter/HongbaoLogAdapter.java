/*
 * Supplies one row per red-envelope log entry to a list. Each row is inflated from list_item_hb,
 * and its child views are cached in a holder stored as the row's tag. The mode passed to the
 * constructor decides how the row is filled: received rows show the actual amount, the sender and
 * the envelope total, while sent rows show the total and a status mapped from item.status. Amounts
 * are trimmed to a decimal count chosen by moneyType, and the unit string indexed by the same
 * moneyType is appended.
 */
package com.star.mengxiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.star.mengxiang.R;

import java.util.ArrayList;

import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;
import org.selrivo.items.SpHbLogItem;

public class HongbaoLogAdapter extends BaseAdapter {

	Context context;
	private ArrayList items;
	
	static final int[] titleResIds = {
		R.string.title_hongbao_7,
		R.string.title_hongbao_7,
		R.string.title_hongbao_38,
		R.string.title_hongbao_68,
		R.string.title_hongbao_39,
		R.string.title_hongbao_39
	};
	/**
	 * Indexed directly by item.moneyType in getView, so moneyType must be 0, 1 or 2; any other
	 * value throws ArrayIndexOutOfBoundsException while binding the row.
	 */
	static final int[] unitResIds = {
		R.string.money_unit_rmb,
		R.string.money_unit_mdc,
		R.string.money_unit_mxg
	};
	
	int mode = 0; // 0-received, 1-sent
	
	MyGlobal global = MyGlobal.getInstance();

	/**
	 * The list is kept by reference, so later changes to it are seen by getCount and getView once
	 * the list view is asked to refresh.
	 */
	public HongbaoLogAdapter(Context context, ArrayList items, int mode) {
		super();
		this.context = context;
		this.items = items;
		this.mode = mode;
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}
	/**
	 * Every element must be an SpHbLogItem; anything else fails here with a ClassCastException.
	 */
	public SpHbLogItem getLogItem(int position) {
		return (SpHbLogItem)this.items.get(position);
	}
	@Override
	public Object getItem(int position) {
		return this.getLogItem(position);
	}
	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so ids are not stable when entries are inserted or
		// removed.
		return position;
	}

	
	/**
	 * Caches the row's child views so a recycled row is bound without repeated findViewById
	 * lookups.
	 */
	public class HongbaoLogItemHolder {
		RelativeLayout secTypeLayout = null;
		ImageView typeIcon = null;
		ImageView newIcon = null;
		TextView titleView = null;
		TextView amountView = null;
		TextView prefixView = null;
		TextView nameView = null;
		TextView dateView = null;
		TextView statusView = null;
		TextView waitView = null;
	};
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HongbaoLogItemHolder holder = null;
		// A new row is inflated only when no recycled view is offered; the tag set here is what
		// the else branch reads back, so every inflated row must get its holder.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item_hb, null);
			holder = new HongbaoLogItemHolder();
			
			holder.secTypeLayout = (RelativeLayout)convertView.findViewById(R.id.secType);
			holder.typeIcon = (ImageView)convertView.findViewById(R.id.ivType);
			holder.newIcon = (ImageView)convertView.findViewById(R.id.ivNew);
			holder.titleView = (TextView)convertView.findViewById(R.id.tvTitle);
			holder.amountView = (TextView)convertView.findViewById(R.id.tvAmount);
			holder.prefixView = (TextView)convertView.findViewById(R.id.tvPrefix);
			holder.nameView = (TextView)convertView.findViewById(R.id.tvName);
			holder.dateView = (TextView)convertView.findViewById(R.id.tvDate);
			holder.statusView = (TextView)convertView.findViewById(R.id.tvStatus);
			holder.waitView = (TextView)convertView.findViewById(R.id.tvWait);
		    convertView.setTag(holder);
		}
		else {
			holder = (HongbaoLogItemHolder)convertView.getTag();
		}
		
		SpHbLogItem item = (SpHbLogItem)this.items.get(position);
		// Hidden on every bind, recycled or new, so the section never shows in this list.
		holder.secTypeLayout.setVisibility(View.GONE);
		// A null entry keeps whatever text a recycled row last showed, apart from the hidden
		// section.
		if (item != null) {
			int exp = 0;
			holder.waitView.setVisibility(View.GONE);
			
			// number of decimal places depends on the money type
			if (item.moneyType == 0) {
				exp = 2;
			}
			else if (item.moneyType == 1) {
				exp = 3;
			}
			else if (item.moneyType == 2) {
				exp = 4;
			}

			holder.titleView.setText(item.title);
			if (mode == 0) { // received
				holder.dateView.setText(item.startTimeText);
				// For example, moneyType 1 trims actualAmount to 3 decimals and appends the
				// money_unit_mdc string.
				holder.amountView.setText(AppUtils.trimTrailingZeros(item.actualAmount, exp) + context.getString(unitResIds[item.moneyType]));
				
				// Received envelopes are always shown as ended ("已结束").
				holder.statusView.setText("已结束");
				
	        	if (global == null) {
	        		global = MyGlobal.getInstance();
	        	}
	        	
				holder.prefixView.setText("来自");
				holder.nameView.setText(item.senderName 
						+ " 红包总额:" + AppUtils.trimTrailingZeros(item.totalAmount, exp) + context.getString(unitResIds[item.moneyType]));				
			}
			else if (mode == 1) { // sent
				// Only sent rows hide the sender name and prefix. A single adapter never changes
				// mode, so its recycled rows never need these views shown again.
				holder.nameView.setVisibility(View.GONE);
				holder.prefixView.setVisibility(View.GONE);

				holder.dateView.setText(item.startTimeText);
				holder.amountView.setText(AppUtils.trimTrailingZeros(item.totalAmount, exp) + context.getString(unitResIds[item.moneyType]));

				// Status mapping: 0, 1 and 3 show the in-progress string, 2 shows ended, and 4
				// shows refunded ("已退款"). Any other status leaves the recycled row's previous
				// status text.
				if (item.status == 0
				|| item.status == 1
				|| item.status == 3) {
					holder.statusView.setText(R.string.tl_jingxing);
				}
				else if (item.status == 2) {
					holder.statusView.setText("已结束");
				}
				else if (item.status == 4) {
					holder.statusView.setText("已退款");
				}
			}
		}

		return convertView;
	}
	

}
