/*
 * When media playback finishes, the message at the adapter's playingIndex is unselected, the index
 * is reset to -1, and the list is redrawn.
 */
package org.selrivo;

import android.media.MediaPlayer;

import org.selrivo.items.Message2;

/**
 * 播放完毕
 *
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
    final ChatListAdapter adapter;

    PlaybackCompletionListener(ChatListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        // -1 means nothing is playing, so a completion with no current item changes nothing.
        if(adapter.playingIndex >= 0)
        {
            Message2 message = (Message2)adapter.items.get(adapter.playingIndex);
            message.setSelected(false);
            adapter.playingIndex = -1;

            adapter.notifyDataSetChanged();
        }
    }
}
