/*
 * Binds HbLogItem rows to a recycled list layout in one of two modes, fixed by the type given at
 * construction. productType indexes the icon and title tables. moneyType indexes the unit table
 * and picks the number of decimals for amounts. Mode 0 shows member and date, then, by status,
 * either a wait label with no amount, aAmount, or tAmount, plus a new badge. Mode 1 shows a
 * prefix, a member or count summary, the amount, and a status text; for status 2 that text
 * includes rAmount.
 */
package com.star.mengxiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.star.mengxiang.R;

import java.util.ArrayList;

import org.selrivo.AppUtils;
import org.selrivo.items.HbLogItem;

public class HbLogAdapter extends BaseAdapter
{
	Context context;
	int type;
	private ArrayList items;

	/**
	 * Indexed by item.productType, so only values 0 to 5 work. Entries 0 and 1 share one icon, as
	 * do 4 and 5.
	 */
	static final int[] iconIds =
	{ R.drawable.icon_hb_xj, R.drawable.icon_hb_xj, R.drawable.icon_hb_db, R.drawable.icon_hb_share,
			R.drawable.icon_hb_mdm, R.drawable.icon_hb_mdm };

	/**
	 * Indexed by item.productType like iconIds, with the same pairs sharing a title.
	 */
	static final int[] titleIds =
	{ R.string.title_hongbao_7, R.string.title_hongbao_7, R.string.title_hongbao_38, R.string.title_hongbao_68,
			R.string.title_hongbao_39, R.string.title_hongbao_39 };

	/**
	 * Indexed by item.moneyType; only 0 to 2 have a unit here.
	 */
	static final int[] unitIds =
	{ R.string.money_unit_rmb, R.string.money_unit_mdc,
			R.string.money_unit_mxg };


	public class HbLogViewHolder
	{
		ImageView typeIcon = null;
		ImageView newIcon = null;

		TextView titleView = null;
		TextView amountView = null;
		TextView prefixView = null;
		TextView nameView = null;
		TextView dateView = null;
		TextView statusView = null;
		TextView waitView = null;
	}

	public HbLogAdapter(Context context, ArrayList items, int type)
	{
		this.type = 0;
		this.context = context;
		this.items = items;
		this.type = type;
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
		return getLogItem(position);
	}

	public HbLogItem getLogItem(int index)
	{
		return (HbLogItem) this.items
				.get(index);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		HbLogViewHolder holder;
		if (convertView == null)
		{
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = layoutInflater.inflate(R.layout.list_item_hb, null);

			holder = new HbLogViewHolder();
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.ivType);
			holder.newIcon = (ImageView) convertView.findViewById(R.id.ivNew);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.amountView = (TextView) convertView.findViewById(R.id.tvAmount);
			holder.prefixView = (TextView) convertView.findViewById(R.id.tvPrefix);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			holder.dateView = (TextView) convertView.findViewById(R.id.tvDate);
			holder.statusView = (TextView) convertView.findViewById(R.id.tvStatus);
			holder.waitView = (TextView) convertView.findViewById(R.id.tvWait);

			convertView.setTag(holder);
		} else
		{
			holder = (HbLogViewHolder) convertView.getTag();
		}

		HbLogItem item = (HbLogItem) this.items
				.get(position);
		
		if (item != null)
		{
			// Rows are recycled and mode 1 may hide the name for product 5, so the wait label and
			// name visibility are reset before each bind.
			holder.waitView.setVisibility(View.GONE);
			holder.nameView.setVisibility(View.VISIBLE);
			holder.typeIcon.setImageResource(iconIds[item.productType]);
			holder.titleView.setText(titleIds[item.productType]);

			// number of decimal places depends on the currency
			int decimals = 0;
			// Example: moneyType 1 formats amounts with 3 places. Any value other than 0, 1 or 2
			// keeps 0.
			if (item.moneyType == 0)
				decimals = 2;
			else if (item.moneyType == 1)
				decimals = 3;
			else if (item.moneyType == 2)
			{
				decimals = 4;
			}
			
			if (type == 0 )
			{
				if (item.status == 0)
				{
					holder.nameView.setText(item.memberName);
					holder.dateView.setText(item.sendDateText);
					// Status 0 blanks the amount and status texts and shows the wait label in
					// their place.
					holder.amountView.setText("");
					holder.statusView.setText("");
					holder.waitView.setVisibility(View.VISIBLE);
				} else if (item.status == 1)
				{
					holder.nameView.setText(item.memberName);
					holder.dateView.setText(item.sendDateText);
					holder.amountView.setText(AppUtils.trimTrailingZeros(item.aAmount, decimals) + context.getString(unitIds[item.moneyType]));
					holder.statusView.setText(R.string.tl_yilingqu);
				} else if (item.status == 2)
				{
					holder.nameView.setText(item.memberName);
					holder.dateView.setText(item.sendDateText);
					holder.amountView.setText(AppUtils.trimTrailingZeros(item.tAmount, decimals) + context.getString(unitIds[item.moneyType]));
					holder.statusView.setText(R.string.tl_yiguoqi);
				}

				if (item.isNew == 1)
					holder.newIcon.setVisibility(View.VISIBLE);
				else
					holder.newIcon.setVisibility(View.INVISIBLE);

			} else if ( type == 1 )
			{
				holder.prefixView.setText(R.string.tl_fagei);
				// Product 1 with several recipients shows the recipient count and the total, which
				// is tAmount times nCount (for example 1.5 * 4 = 6.0) before formatting.
				if ( item.productType == 1 && item.nCount > 1 )
				{
					holder.nameView.setText(item.nCount + "位好友");
					holder.amountView.setText(AppUtils.formatDecimalStr(Double.parseDouble(item.tAmount) * item.nCount , decimals) + context.getString(unitIds[item.moneyType]));
				} else if ( item.productType == 3 )
				{
					// Product 3 swaps the prefix text and shows nCount with a fixed suffix; the
					// amount is tAmount as sent.
					holder.prefixView.setText("包");
					holder.nameView.setText(item.nCount + "个红包");
					holder.amountView.setText(AppUtils.trimTrailingZeros(item.tAmount, decimals) + context.getString(unitIds[item.moneyType]));
				} else
				{
					holder.amountView.setText(AppUtils.trimTrailingZeros(item.tAmount, decimals) + context.getString(unitIds[item.moneyType]));
					holder.nameView.setText(item.memberName);
				}
				
				if (item.status == 0)
				{
					holder.dateView.setText(item.sendDateText);
					holder.statusView.setText(R.string.tl_jingxing);
				} else if (item.status == 1)
				{
					holder.dateView.setText(item.sendDateText);
					holder.statusView.setText(R.string.tl_yilingwan);
				} else if (item.status == 2)
				{
					// Product 5 with no takers replaces the prefix and hides the name; other
					// rows show it again.
					if ( item.productType == 5 && item.nCount == 0)
					{
						holder.prefixView.setText(R.string.title_hongbao_40);
						holder.nameView.setVisibility(View.GONE);
					}
					holder.dateView.setText(item.sendDateText);
					// This amount takes its decimals from AppUtils.currencyRewardLevels, not from
					// the local decimals value.
					holder.statusView.setText(String.format("%s%s%s", context.getString(R.string.tl_tuikuan),  AppUtils.trimTrailingZeros(item.rAmount, AppUtils.currencyRewardLevels[item.moneyType]), context.getString(unitIds[item.moneyType])));
				}
			}
		}

		return convertView;
	}
}
