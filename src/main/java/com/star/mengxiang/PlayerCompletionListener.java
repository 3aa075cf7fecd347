/*
 * Releases the activity's pop-up media player when playback completes and clears the reference so
 * the finished player is not reused.
 */
package com.star.mengxiang;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

	final sametimeFriendActivity activity;
	
	PlayerCompletionListener(sametimeFriendActivity a_)
	{
		activity = a_;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.popPlayer.release();	
		activity.popPlayer = null;
	}  

   
}
