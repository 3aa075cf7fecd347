package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;

/**
 * Drives the recording animation. Codes 0 to 6 pick an amplitude image, 2000 samples the amplitude
 * and re-posts itself every 150 ms while recordingActive, and 2002 marks recording done and then
 * sends 2003 one second later to set the final state.
 */
class ChattingAnimationHandler extends Handler
{
	final chattingActivity activity;
	ChattingAnimationHandler(chattingActivity activity) 
	{
		this.activity=activity;
	}
	
	public void handleMessage(Message msg) {
		// handler接收到消息后就会执行此方法
		switch (msg.what) {
		case 2002:
			//录音已完成
			activity.setRecordState(2002);

			Message completedMessage = Message.obtain();
			completedMessage.what = 2003;
			activity.amplitudeHandler.sendMessageDelayed(completedMessage,
					1000L);
			break;

		case 2003:
			activity.setRecordState(2003);
			break;

		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			// msg.what indexes ampDrawables directly, so the array must hold at least seven
			// entries.
			activity.ampIcon.setImageResource(activity.ampDrawables[msg.what]);
			break;

		case 2000:
			//录音中实时监测振幅大小
			if (activity.recordingActive) {
				activity.sampleAmplitude();

				Message message = Message.obtain();
				message.what = 2000;
				//自动循环调用此方法
				activity.amplitudeHandler.sendMessageDelayed(message, 150);
			}
			break;
		}
	}
}
