package com.star.mengxiang;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.ReviewItem;

/**
 * Rows of the review list; tapping a reviewer's photo opens his profile through the screen's
 * handler.
 */
class ReviewListAdapter extends BaseAdapter {
	final checkinReviewListActivity activity;
	ArrayList items;

	ReviewListAdapter(checkinReviewListActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_checkin_review, null);

		ReviewItem review = (ReviewItem) items.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.tvItemTitle);
		TextView date = (TextView) convertView.findViewById(R.id.tvReviewDate);
		TextView acount = (TextView) convertView.findViewById(R.id.tvAnswerCount);
		TextView content = (TextView) convertView.findViewById(R.id.tvContent);
		ImageView icon = (ImageView) convertView.findViewById(R.id.ivPhoto);
		ImageView zan = (ImageView) convertView.findViewById(R.id.ivZan);

		String memberName = AppUtils.isNotEmpty(review.getMemberName()) ? review.getMemberName() : review.getMemberIdx();
		if (AppUtils.isNotEmpty(review.getStar()) && review.getStar().equals("1")) {
			zan.setImageResource(R.drawable.checkin_zan);
			title.setText(memberName + "推荐了活动");
		} else {
			zan.setImageResource(R.drawable.checkin_buzan);
			title.setText(memberName + "吐槽了活动");
		}
		date.setText(review.getRegTime());
		acount.setText(review.getAnswerCount() + " 回复");
		content.setText(review.getContent());

		int size = (int) activity.getResources().getDimension(R.dimen.memberIconSize);
		activity.imageLoader.displayImage(ApiRequest.buildImageUrl(4, review.getMemberIdx(), size, size, 4), icon, activity.optionsPortrait);
		icon.setTag(Integer.toString(position));
		icon.setOnClickListener(new ReviewListTagClickListener(this));
		return convertView;
	}
}
