/*
 * Shows the static red-packet explanation screen with a title and a back button. onClick sends
 * each tap to one of three outcomes: back and tvSuccess close the screen, any explanation image
 * opens a web page without a bar, and loOption opens the share grid with fixed share text, image
 * and link. Only btnBack gets its listener in this code.
 */
package com.star.mengxiang.hongbao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.WebViewActivity;
import com.star.mengxiang.gridShareActivity;

import org.selrivo.ApiRequest;

public class hbExplainActivity extends MyBaseActivity implements View.OnClickListener {
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hb_explain);
		initViews();
	}

	private void initViews() {
		View vv;
		vv = (RelativeLayout)findViewById(R.id.btnBack);
		vv.setOnClickListener(this);
		vv = findViewById(R.id.tvTitle);
		((TextView)vv).setText(R.string.title_hongbao_23);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.ivExplainXj:
		case R.id.ivExplainDb:
		case R.id.ivExplainMdm:
		case R.id.ivExplainReq:
		case R.id.ivExplainShare:
			// Each image's tag picks its page by being appended to the explain path. A null tag is
			// concatenated as the text "null".
			String strUrl = ApiRequest.ydhApiUrl + "hongbaoExplain/" + v.getTag(); 
			Intent i = new Intent (mContext, WebViewActivity.class);
			i.putExtra("page_url", strUrl);
			i.putExtra("call_type", WebViewActivity.TYPE_HIDE_BAR);
			startActivity(i);
			break;
		case R.id.tvSuccess:
			finish();
			break;
		case R.id.loOption:
			Intent gridshare = new Intent(mContext, gridShareActivity.class);
			// The title and content come from string resources, and both links are static fields
			// of ApiRequest.
			gridshare.putExtra("title", getString(R.string.title_hongbao_share_title));
			gridshare.putExtra("content", getString(R.string.title_hongbao_share_content));
			gridshare.putExtra("imageURL", ApiRequest.hongbaoShareMarkUrl);
			gridshare.putExtra("linkURL", ApiRequest.hongbaoHelpUrl);
			gridshare.putExtra("call_type", gridShareActivity.TYPE_CHECKIN_ALT);

			startActivity(gridshare);
			break;
		}
	}
}
