package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Recording error codes 2 to 8 show a toast and post 2003 to the amplitude handler, which gives
 * the same end state as a finished recording; other codes are ignored.
 */
class ChattingErrorHandler extends Handler
{
	final chattingActivity activity;
	ChattingErrorHandler(chattingActivity activity) 
	{
		this.activity=activity;
	}

	//处理录音错误
	public void handleMessage(Message msg) {
		// handler接收到消息后就会执行此方法
		switch (msg.what) {
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			// 显示提示
			Toast.makeText(
					activity.mContext,
					"不能录音！",
					Toast.LENGTH_LONG).show();

			Message message = Message.obtain();
			message.what = 2003;
			activity.amplitudeHandler.sendMessage(message);

			break;
		default:
		}
	}
}
