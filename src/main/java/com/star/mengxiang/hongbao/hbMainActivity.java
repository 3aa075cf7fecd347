/*
 * Shows the hongbao main menu, sends each section's click to its own activity, and shows a badge
 * with the combined count of new accepted and requested items. The counts come from the
 * "hb_new_acept_count" and "hb_new_req_count" preferences, which hbMdmRecvActivity's receiver
 * writes. They are re-read on every onResume, so values saved while another screen was open appear
 * on return. The option slot in the header becomes the log button.
 */
package com.star.mengxiang.hongbao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.selectFriendActivity;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

public class hbMainActivity extends MyBaseActivity implements View.OnClickListener{
	 int newAcceptCount=0;
	 int newRequestCount=0;
	 /**
	  * Receives the response of the 475 request sent from the btnOK click.
	  */
	 public Handler handler=new MainMessageHandler(this);
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.hb_main);
        
        ((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(this);
        
        TextView textView=(TextView)findViewById(R.id.tvTitle);
        textView.setText("梦想红包");
        
		setupLogButton();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        refreshNewCount();
    }
    
    private void refreshNewCount()
    {
        // Both counts go through parseIntSafe, so a missing or non-numeric preference is handled
        // by that helper rather than throwing here.
        newAcceptCount=AppUtils.parseIntSafe(readPrefer("hb_new_acept_count"));
        newRequestCount=AppUtils.parseIntSafe(readPrefer("hb_new_req_count"));
        
        TextView textView=(TextView)findViewById(R.id.tv_hb_new);
        
        if((newAcceptCount+newRequestCount)>0){
        	// The badge caps at "9+". For example 7 accepted plus 5 requested is 12 and shows
        	// "9+", while 3 plus 4 shows "7". A sum of zero or less hides it.
        	String value=(newAcceptCount+newRequestCount)>9?"9+":String.valueOf(newAcceptCount+newRequestCount);
        	
        	textView.setVisibility(View.VISIBLE);
        	textView.setText(value);
        }
        else{
        	textView.setVisibility(View.GONE);
        }
    }

	private void setupLogButton(){
		
		((RelativeLayout)findViewById(R.id.loOption)).setOnClickListener(this);
		
		// The shared header option button is reused as the log button. Its clicks arrive through
		// the loOption case in onClick.
		TextView btnDoubi=(TextView)findViewById(R.id.btnOption);
		btnDoubi.setBackgroundResource(R.drawable.btn_main);
		btnDoubi.setText(R.string.title_hongbao_log);
		btnDoubi.setVisibility(View.VISIBLE);
	}
	  @Override
	  public void onClick(View v) {
	        switch (v.getId()) {
				
	        	case R.id.btnBack:
	        		finish();
	        		break;
	        	case R.id.btnOK:
	        		// The thread flag is set before sending, so repeated taps while it is set send
	        		// no second 475 request.
	        		if(getThread_flag()==false){
	        			setThread_flag(true);
	        			
	        			ApiRequest request=new ApiRequest();
	        			request.request(mContext,  475, null,handler);
	        		}
	        		break;
	        	case R.id.secShare:
	        		startActivity(new Intent(this, hbSendGroupActivity.class));
	        		break;
	        	case R.id.secXianjin:
	        	{
	             	 Intent intent=new Intent(this, hbPengyouActivity.class);
	             	 // Three sections open the same hbPengyouActivity and differ only in
	             	 // call_type: 1 for secXianjin, 2 for secDoubi, 3 for ivReqHongbao.
	             	 intent.putExtra("call_type", 1);
	             	 startActivity(intent);
	        		break;
	        	}
	        	case R.id.secDoubi:
	        	{
	              	Intent intent=new Intent(this, hbPengyouActivity.class);
	              	intent.putExtra("call_type", 2);
	              	startActivity(intent);
	        		break;
	        	}
	        	case R.id.secMdm:
	        		startActivity(new Intent(this, hbMdmActivity.class));
	        		break;
	        	case R.id.ivReqHongbao:
	        	{
	                Intent intent=new Intent(this, hbPengyouActivity.class);
	                intent.putExtra("call_type", 3);
	                startActivity(intent);
	        		break;
	        	}
	        	case R.id.secLevelRoom:
	        		startActivity(new Intent(this, hbLevelRoomActivity.class));
	        		break;
	        	case R.id.tvHbExplain:
	        		startActivity(new Intent(this, hbExplainActivity.class));
	        		break;
				case R.id.loOption:
{
Intent intent=new Intent(mContext, hbLogActivity.class);
startActivity(intent);
					break;
}
case R.id.ivAdd:
{
Intent intent=new Intent(mContext, selectFriendActivity.class);
// The friend picker is started under request code 505.
startActivityForResult(intent, 505);
					break;
}
	        }
	  }

}
