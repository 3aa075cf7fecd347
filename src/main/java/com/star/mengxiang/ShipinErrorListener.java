/*
 * On a MediaPlayer error in shipinActivity, hands playback to StreamPlayerActivity. It passes the
 * call type, url, title, scan index, content and file index as extras and starts that activity for
 * result with request code 22.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.media.MediaPlayer;

import org.selrivo.streamlib.activity.StreamPlayerActivity;

class ShipinErrorListener implements MediaPlayer.OnErrorListener {
	final shipinActivity activity;

	ShipinErrorListener(shipinActivity activity) {
		this.activity = activity;
	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
        
		Intent intent = new Intent(activity, StreamPlayerActivity.class);
    	intent.putExtra("call_type", activity.callType);
    	intent.putExtra("url", activity.url);
    	intent.putExtra("title", activity.title);
    	intent.putExtra("scanIdx", activity.scanIdx);
    	intent.putExtra("content", activity.content);
    	intent.putExtra("fileIdx", activity.fileIdx);
    	activity.startActivityForResult(intent, 22);

		
		// Returning true marks the error as handled, so MediaPlayer does not also call the
		// completion listener, which would otherwise start the reward flow.
		return true;
	}	

}
