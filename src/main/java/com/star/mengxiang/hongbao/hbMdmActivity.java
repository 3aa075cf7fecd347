/*
 * Shows the entry screen of the MDM hongbao feature, with a title, an animated GIF header, a back
 * button, and tvSend and tvRecv links to the send and receive screens. The header option slot is
 * turned into a share button: its text button is hidden and a share icon is shown. Tapping it
 * opens gridShareActivity with the feature's share strings, the mark image and help link from
 * ApiRequest, and the TYPE_CHECKIN_ALT call type.
 */
package com.star.mengxiang.hongbao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.gridShareActivity;

import org.selrivo.ApiRequest;
import org.selrivo.widget.GifMovieView;

public class hbMdmActivity extends MyBaseActivity implements View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.hb_mdm);
        
        setupOptionIcon();
        setupHeader();
        
    }
    
    private void setupOptionIcon(){
 	   ((RelativeLayout)findViewById(R.id.loOption)).setOnClickListener(this);
 	   
 	   ((TextView)findViewById(R.id.btnOption)).setVisibility(View.GONE);

       ImageView ivOption=(ImageView)findViewById(R.id.ivOption);
       // The icon sits on a transparent background with 5 px padding, and only the image view of
       // the option slot stays visible.
       ivOption.setBackgroundColor(getResources().getColor(R.color.transparent));
       ivOption.setPadding(5, 5, 5, 5);
       ivOption.setImageResource(R.drawable.share);
       ivOption.setVisibility(View.VISIBLE);
 }  
    
	private void setupHeader(){
         
	     ((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(this);
	  
	     TextView textView=(TextView)findViewById(R.id.tvTitle);
	     textView.setText(R.string.title_hongbao_24);

	     GifMovieView gif1=(GifMovieView)findViewById(R.id.gif1);
	     gif1.setMovieResource(R.drawable.gif_dmd_top);
	  }
	@Override
	public void onClick(View v) {
switch (v.getId()) {
case R.id.btnBack:
finish();
	break;
case R.id.tvSend:
startActivity(new Intent(this, hbMdmSendActivity.class));
break;
case R.id.tvRecv:
startActivity(new Intent(this, hbMdmRecvActivity.class));
break;
case R.id.loOption:
{
// The share screen gets title and content text from resources and both URLs from ApiRequest's
// static fields.
Intent intent=new Intent(mContext, gridShareActivity.class);
intent.putExtra("title", getString(R.string.title_hongbao_share_title));
intent.putExtra("content", getString(R.string.title_hongbao_share_content));
intent.putExtra("imageURL", ApiRequest.hongbaoShareMarkUrl);
intent.putExtra("linkURL", ApiRequest.hongbaoHelpUrl);
intent.putExtra("call_type", gridShareActivity.TYPE_CHECKIN_ALT);
startActivity(intent);
	break;
}
}
	}
}
