/*
 * Shows a group-buy deal's details from values passed in the launching Intent, and opens the
 * deal's web page on request. onCreate reads the title, image URL, prices, dates, head count,
 * description, page URL and merchant list extras, then fills the views. The photo goes through the
 * image loader held by mContext, cast to UIBaseActivity. The page URL is kept in dealH5Url so that
 * onUrl can pass it to WebViewActivity later; the back button and the back key both just finish
 * the activity.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.selrivo.items.ProductDetail2;

public class TuangouXiangqingActivity extends MyBaseActivity implements View.OnClickListener{

	ProductDetail2 deal = null;
	String dealH5Url = "";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_tuangouxiangqing);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        new ArrayList<>();

        ((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(this);

        Intent intent = getIntent();

        ((TextView)findViewById(R.id.tvTitle)).setText(intent.getStringExtra("title"));
        String photoUrl = intent.getStringExtra("image_url");
        String current_price = intent.getStringExtra("current_price");
        String list_price = intent.getStringExtra("list_price");
        String startdate = intent.getStringExtra("startdate");
        String enddate = intent.getStringExtra("enddate");
        String ren = intent.getStringExtra("ren");
        String description = intent.getStringExtra("description");
        // Kept in a field rather than a local because onUrl runs after onCreate has returned and
        // needs this URL.
        dealH5Url = intent.getStringExtra("deal_h5_url");

        ArrayList<String> shanghu = intent.getStringArrayListExtra("shanghu");

        // The image loader and the banner options both come from mContext cast to UIBaseActivity,
        // so this photo uses that activity's placeholder, failure image and caching rules.
        ImageView imageView = (ImageView)findViewById(R.id.iv_photo);

        ((UIBaseActivity) mContext).imageLoader.displayImage(photoUrl, imageView,
                ((UIBaseActivity) mContext).optionsBanner, new DealImageLoadingListener(this));

        ((TextView)findViewById(R.id.tv_current_price)).setText("团购价："+ current_price);
        ((TextView)findViewById(R.id.tv_list_price)).setText("原价:"+list_price);
        ((TextView)findViewById(R.id.tv_startdate)).setText("开始日期:"+ startdate);
        ((TextView)findViewById(R.id.tv_enddate)).setText("载止日期:"+enddate);
        ((TextView)findViewById(R.id.tv_ren)).setText("团购人数:"+ren);
        ((TextView)findViewById(R.id.tv_description)).setText(description);
        TextView tvName =  ((TextView)findViewById(R.id.tv_name));
        // Merchant names are appended one per line, each followed by a newline, so ["A", "B"]
        // gives "A\nB\n"; an empty list leaves the text blank.
        String names = "";
        if(shanghu.size() > 0){
            for(int i=0; i<shanghu.size(); i++){

                names = names + shanghu.get(i) + "\n";

            }
        }
        tvName.setText(names);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            default:break;
        }
    }

    /**
     * Empties myglobal.urlHistory, then starts WebViewActivity with the page URL saved in onCreate
     * as page_url and 1 as call_type.
     */
    public void onUrl(View v){

        myglobal.urlHistory.clear();

        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("page_url", dealH5Url);
        intent.putExtra("call_type", 1);
        this.startActivity(intent);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // All other keys return false so the system still handles them.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            handled = true;
        }
        return handled;
    }
}
