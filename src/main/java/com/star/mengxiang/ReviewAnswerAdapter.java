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
import org.selrivo.items.Answer;

/**
 * Rows of the answers to one review; tapping an author's photo opens his profile through the
 * screen's handler.
 */
class ReviewAnswerAdapter extends BaseAdapter {
	final checkinReviewDetailActivity activity;
	ArrayList items;

	ReviewAnswerAdapter(checkinReviewDetailActivity activity, ArrayList items) {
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

		Answer answer = (Answer) items.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.tvItemTitle);
		TextView date = (TextView) convertView.findViewById(R.id.tvReviewDate);
		TextView content = (TextView) convertView.findViewById(R.id.tvContent);
		ImageView icon = (ImageView) convertView.findViewById(R.id.ivPhoto);

		title.setText(AppUtils.isNotEmpty(answer.getMemberName()) ? answer.getMemberName() : answer.getMemberIdx());
		date.setText(answer.getRegTime());
		content.setText(answer.getContent());

		int size = (int) activity.getResources().getDimension(R.dimen.memberIconSize);
		activity.imageLoader.displayImage(ApiRequest.buildImageUrl(4, answer.getMemberIdx(), size, size, 4), icon, activity.optionsPortrait);
		icon.setTag(Integer.toString(position));
		icon.setOnClickListener(new ReviewDetailTagClickListener(this));
		return convertView;
	}
}
