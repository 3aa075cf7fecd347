package com.star.mengxiang;

import org.selrivo.MyGlobal;

/**
 * Stops the recorder, then sends the file or ends the busy state.
 */
class ChattingStopRunnable implements Runnable {
	final chattingActivity activity;
	ChattingStopRunnable(chattingActivity activity) 
	{
		this.activity=activity;
	}
	//停止录音
	@Override
	public void run() {
		if (activity.recorder != null && activity.recorder.isRecording()) {
			activity.recorder.stop();
		}

		if (activity.sendingLocation) {
			// The name must match the one used when recording: imageDir + prefix + recordCount +
			// suffix.
			String voiceFileName = MyGlobal.imageDir + activity.voiceFilePrefix
					+ activity.recordCount + activity.voiceFileSuffix;
			activity.sendVoiceMessage(voiceFileName);
		} else {
			//结束录音
			activity.setThread_flag(false);
		}
	}
}
