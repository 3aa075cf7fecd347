/*
 * Receives API results for the account binding screen and updates the UI and member info from
 * them. Request type 83 reports a bind and type 85 an unbind. Type 200 starts a type 83 bind with
 * Baidu credentials stored on the activity. Both result cases show feedback in the same way. The
 * name shown in messages and the member flag that changes both follow selectedPlatform.
 */
package com.star.mengxiang;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

class BindingHandler extends Handler
{
	final BindingActivity activity;

	BindingHandler( BindingActivity activity )
	{
		this.activity = activity;
	}

	@Override  
    public void handleMessage(Message msg) {
		int api_type;
		int state;
		String content;

		// type selects the case below; state 1 leads to a network-error toast, state 2 to a
		// failure toast, and only state 0 reads content.
		api_type = msg.getData().getInt("type");
		state = msg.getData().getInt("state");
		content = msg.getData().getString("content");

		switch( api_type ){
		case 83:
			// The overlay is hidden and the thread flag cleared before the state is examined, so
			// another request can start after any outcome.
			if( this.activity.waitingBox != null )
				this.activity.waitingBox.setVisibility(View.GONE);
			this.activity.setThread_flag( false );
			
			if( state == 1 )
				Toast.makeText(this.activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			else if( state == 2 )
				Toast.makeText(this.activity, "不能绑定" + this.activity.platforms[this.activity.selectedPlatform] + "！", Toast.LENGTH_SHORT).show();
			else if( state == 0 ){
				// The content values -2, -3 and -4 each get their own message dialog; any other
				// content is treated as a successful bind.
				if( content.equals("-2") )
					AppUtils.showMessageDialog(this.activity, "提示", "那个" + this.activity.platforms[this.activity.selectedPlatform] + "该账号已被别的账号经绑定了！");
				else if( content.equals("-3") )
					AppUtils.showMessageDialog(this.activity, "提示", "那个" + this.activity.platforms[this.activity.selectedPlatform] + "已经绑定了！");
				else if( content.equals("-4") )
					AppUtils.showMessageDialog(this.activity, "提示", "账号或者密码是不准确的！");
				else{
					Toast.makeText(this.activity, "绑定" + this.activity.platforms[this.activity.selectedPlatform] + "成功！", Toast.LENGTH_SHORT).show();
					
					// Indexes 0 to 3 set the QQ, Sina, Baidu and Renren flags of memberInfo; the
					// same index picks the display name from platforms.
					if( this.activity.selectedPlatform == 0 )
						this.activity.myglobal.memberInfo.setQq(true);
					else if( this.activity.selectedPlatform == 1 )
						this.activity.myglobal.memberInfo.setSina(true);
					else if( this.activity.selectedPlatform == 2 )
						this.activity.myglobal.memberInfo.setBaidu(true);
					else if( this.activity.selectedPlatform == 3 )
						this.activity.myglobal.memberInfo.setRenren(true);
					
					// Redrawn only after the member flag changes, so the screen shows the new
					// binding state.
					this.activity.ShowBindingStatus();
				}
			}
			break;
		case 85:
			if( this.activity.waitingBox != null )
				this.activity.waitingBox.setVisibility(View.GONE);
			this.activity.setThread_flag( false );
			
			if( state == 1 )
				Toast.makeText(this.activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			else if( state == 2 )
				Toast.makeText(this.activity, "不能解除" + this.activity.platforms[this.activity.selectedPlatform] + "的绑定！", Toast.LENGTH_SHORT).show();
			else if( state == 0 ){
				Toast.makeText(this.activity, "解除" + this.activity.platforms[this.activity.selectedPlatform] + "的绑定成功！", Toast.LENGTH_SHORT).show();
				
				if( this.activity.selectedPlatform == 0 )
					this.activity.myglobal.memberInfo.setQq(false);
				else if( this.activity.selectedPlatform == 1 )
					this.activity.myglobal.memberInfo.setSina(false);
				else if( this.activity.selectedPlatform == 2 ){
					this.activity.myglobal.memberInfo.setBaidu(false);
					// Unbinding Baidu also calls clearBaiduToken as well as clearing the flag.
					this.activity.clearBaiduToken();
				}
				else if( this.activity.selectedPlatform == 3 )
					this.activity.myglobal.memberInfo.setRenren(false);
				else if( this.activity.selectedPlatform == 4 )
					this.activity.myglobal.memberInfo.setTehao("");
				
				this.activity.ShowBindingStatus();
			}
            break;
		case 200:
			// The flag is cleared before the bind is sent; the reply comes back as a type 83
			// result on resultHandler, which hides the overlay shown below.
			this.activity.setThread_flag( false );
            // firstParam is set in the shared global before the request is issued.
            this.activity.myglobal.firstParam = "baidu";
            ApiRequest api = new ApiRequest();
            RequestParams params = new RequestParams();
            params.put("open_id", this.activity.uid);
            params.put("token", this.activity.accessToken);
            params.put("secret", this.activity.portraitUrl);
            params.put("name", this.activity.userName);
            api.request(this.activity, 83, params, this.activity.resultHandler);
            if( this.activity.waitingBox != null )
                this.activity.waitingBox.setVisibility(View.VISIBLE);
			break;
		}

    }

};
