package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.AppUtils;
import org.selrivo.items.AuctionProduct;

/**
 * Shows a product that has just been published, handed over as "productItem", and leads on to the
 * user's own products.
 */
public class productJoinActivity extends MyBaseActivity implements View.OnClickListener {
	AuctionProduct productItem = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.product_join_activity);

		RelativeLayout back = (RelativeLayout)findViewById(R.id.btnBack);
		back.setOnClickListener(this);

		TextView title = (TextView)findViewById(R.id.tvTitle);
		title.setText("发布成功");

		productItem = (AuctionProduct) getIntent().getSerializableExtra("productItem");
		if (productItem != null) {
			((TextView)findViewById(R.id.tvName)).setText(productItem.getProductName());
			((TextView)findViewById(R.id.tvPrice)).setText(AppUtils.formatNumber(productItem.getStartPrice()) + "");
			((TextView)findViewById(R.id.tvDate)).setText(productItem.getSaleStartDate() + " ~ " + productItem.getSaleEndDate());
			((TextView)findViewById(R.id.tvLocation)).setText(productItem.getLocation());
		}

		((Button)findViewById(R.id.btnOK)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnOK:
			startActivity(new Intent(mContext, myProductActivity.class));
			finish();
			break;
		}
	}

}
