/*
 * Handles messages for gushiActivity on the looper of the thread that created it, reading "type",
 * "state" and "content" from each message's bundle. Type 201 starts an item after a cost check,
 * 202 shows the controls and starts the activity as a Runnable on a new thread, 203 moves the
 * progress bar, and 204 clears the playing row. Types 116 and 257 report outcomes: both release
 * the busy flag, and on success they broadcast a count update. currentIndex links the cases: 202
 * and 204 read it, and 204 resets it to -1.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;
import org.selrivo.items.FileItem;

class GushiMessageHandler extends Handler {
    /**
     * Owner of the player, list adapter and views changed by each case.
     */
    final gushiActivity activity;

    GushiMessageHandler(gushiActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int type = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        String info = msg.getData().getString("content");
        // A null context means the screen is no longer usable; releasing the busy flag keeps later
        // requests possible.
        if (this.activity.mContext == null) {
            this.activity.setThread_flag(false);
            return;
        }
        switch (type) {
            case 116:
                this.activity.setThread_flag(false);
                if (state != 0) {
                    if (state == 2) {
                        // DelayedPlayRunnable reads currentIndex when it runs a second later, so
                        // it replays whatever is current at that moment.
                        new Handler().postDelayed(new DelayedPlayRunnable(this), 1000);
                        Toast.makeText(this.activity, "你不能播放！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                } else {
                    // State 0 announces the new count: advertIdx identifies the entry and
                    // readCount is the raw content string.
                    Intent updateIntent4 = new Intent("com.star.mengxiang.action.UPDATE_MP3_COUNT2");
                    updateIntent4.putExtra("advertIdx", this.activity.advertIdx);
                    updateIntent4.putExtra("readCount", info);
                    this.activity.mContext.sendBroadcast(updateIntent4);
                    return;
                }
            case 201:
                // state holds the index of the item to play; items with a reward cost ask for confirmation first
                if (state < this.activity.myglobal.fileList.size() && state >= 0) {
                    // The balance is synced before the cost comparison that follows.
                    AppUtils.syncMxg(this.activity.mContext);
                    if (this.activity.myglobal.fileList.get(state).getReward() > 0.0d) {
                        // Cost is reward × 1000: a reward of 0.002 requires a balance of 2, and a
                        // balance of 1.5 is refused with a toast.
                        if (this.activity.myglobal.wallet.getMxg() < this.activity.myglobal.fileList.get(state).getReward() * 1000.0d) {
                            Toast.makeText(this.activity, "您的梦想股不够！", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // Confirming runs UnlockConfirmListener, which sets this item's reward
                            // to 0 and then plays the captured index; the null negative listener
                            // means cancelling does nothing.
                            AppUtils.showTwoButtonDialog(this.activity.mContext, "提示", "需要消耗" + AppUtils.formatDecimalStr(this.activity.myglobal.fileList.get(state).getReward() * 1000.0d, 8) + "MXG", "确定", "取消", new UnlockConfirmListener(this, state), null);
                            return;
                        }
                    }
                    // Items with no positive reward skip the dialog.
                    this.activity.playItem(state);
                }
                return;
            case 202:
                // Guards against -1 after 204, or an index beyond a shrunken list.
                if (this.activity.currentIndex < this.activity.myglobal.fileList.size() && this.activity.currentIndex >= 0) {
                    this.activity.controllerLayout.setVisibility(View.VISIBLE);
                    this.activity.audioTitleView.setText(this.activity.myglobal.fileList.get(this.activity.currentIndex).getFileContent());
                    this.activity.audioTitleView.setSelected(true);
                    // The seek bar max equals the player's duration, so positions from 203 and
                    // seeks from SeekBarListener use one scale.
                    this.activity.audioEndView.setText(this.activity.formatTime(this.activity.mediaPlayer.getDuration()));
                    this.activity.seekBar.setMax(this.activity.mediaPlayer.getDuration());
                    this.activity.seekBar.setProgress(0);
                    this.activity.audioCurrentView.setText("00:00");
                    // A new thread is started on every 202, running the activity's run method.
                    new Thread(this.activity).start();
                    return;
                }
                return;
            case 203:
                this.activity.seekBar.setProgress(state);
                this.activity.audioCurrentView.setText(this.activity.formatTime(state));
                return;
            case 204:
                if (this.activity.currentIndex < this.activity.myglobal.fileList.size() && this.activity.currentIndex >= 0) {
                    this.activity.myglobal.fileList.get(this.activity.currentIndex).setChecked(false);
                    this.activity.playButton.setBackgroundResource(R.drawable.audio_play_button);
                    this.activity.adapter.notifyDataSetChanged();
                    this.activity.controllerLayout.setVisibility(View.GONE);
                    // Resetting to -1 makes later 202 and 204 messages no-ops until another item
                    // is chosen.
                    this.activity.currentIndex = -1;
                    return;
                }
                return;
            case 257:
                if (this.activity.waitingBox != null) {
                    this.activity.waitingBox.setVisibility(View.GONE);
                }
                // Released whatever the state, so the next submission is not blocked.
                this.activity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    return;
                } else if (state == 2) {
                    Toast.makeText(this.activity.mContext, "不能收取数据！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (state == 0) {
                    Intent updateIntent3 = new Intent("com.star.mengxiang.action.UPDATE_MP3_COUNT2");
                    updateIntent3.putExtra("advertIdx", this.activity.advertIdx);
                    // Uses myglobal.resultValue1 as the count, unlike 116, which uses content.
                    updateIntent3.putExtra("readCount", this.activity.myglobal.resultValue1);
                    this.activity.mContext.sendBroadcast(updateIntent3);
                    // Opens wendang1Activity with selectedTitle after the broadcast.
                    this.activity.startActivity(new Intent(this.activity.mContext, wendang1Activity.class).putExtra("title", this.activity.selectedTitle));
                    return;
                } else {
                    return;
                }
            default:
                
        }
    }
}
