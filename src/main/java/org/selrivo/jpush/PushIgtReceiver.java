/*
 * Handles intents from the push SDK. When the action extra is 10001, it sends a feedback receipt,
 * then reads the byte payload as JSON and acts on the message type: it updates preferences or the
 * shared wallet, plays alert sounds, requests a chat message from the server, or sends broadcasts
 * to the app's screens. Each intent that carries a payload gets a new SoundPool. A sound load is
 * started and its id stored in soundId before playAlertSound runs, and playAlertSound reads that
 * id and the soundPlaying flag. handleChatResult turns a server reply whose result is "0" into a
 * chat item, then broadcasts it and stores it.
 */
package org.selrivo.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.igexin.sdk.PushManager;
import com.star.mengxiang.R;

import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;
import org.selrivo.items.SpChatItem;

public class PushIgtReceiver extends BroadcastReceiver {
    /**
     * Both context and app are reassigned on every onReceive, so later methods use the context of
     * the latest intent.
     */
    Context context;
    private SoundPool soundPool;
    private int soundId;
    MyGlobal app = null;
    /**
     * No method here assigns this flag; playAlertSound reads it to decide between playing at once
     * and resetting the volume.
     */
    boolean soundPlaying = false;
    /**
     * This handler is passed to ApiRequest by sendMsgRequest, and it is created once per receiver
     * instance.
     */
    private Handler handler = new MessageHandler(this);

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        app = (MyGlobal) context.getApplicationContext();

        Bundle bundle = intent.getExtras();
        switch (bundle.getInt("action")) {
            case 10001:
                byte[] payload = bundle.getByteArray("payload");
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");
                // 第三方回执调用接口
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

                if (payload != null) {
                    // The pool allows up to 10 streams on the music stream and is created only
                    // here, so soundPool stays null for intents without a payload.
                    soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
                    soundPool.setOnLoadCompleteListener(new IgtSoundLoadListener(this));
                    // new String(byte[]) decodes with the platform default charset, which is UTF-8
                    // on Android.
                    String data = new String(payload);
                    Log.w("getui", "msg:" + data);
                    parseMessage(data);
                }
                break;
            case 10002:
                Log.w("getui", "clientid:" + bundle.getString("clientid"));
                break;
            default:
                break;
        }
    }

    private void parseMessage(String data) {
        JSONObject msgObj;
        // Malformed JSON ends in the empty ParseException handler and is silently dropped; a
        // ClassCastException or a missing array field is not caught here.
        try {
            msgObj = (JSONObject) JSONValue.parseWithException(data);

            // A message with "mT" is a typed notification; a message without it is read as a batch
            // under the "r" array.
            if (msgObj.get("mT") != null) {
                int msgType = AppUtils.objectToInt(msgObj.get("mT")); // message type
                if (msgType == 10) {
                    AppUtils.toStringSafe(msgObj.get("mIdx")); // message idx
                    AppUtils.toStringSafe(msgObj.get("level"));
                    AppUtils.objectToInt(msgObj.get("type"));
                    soundId = soundPool.load(context, R.raw.jifen, 1);
                    playAlertSound(0);
                } else if (msgType == 0) { // sp chat request
                    AppUtils.toStringSafe(msgObj.get("sIdx"));
                    AppUtils.toStringSafe(msgObj.get("gIdx"));
                    AppUtils.toStringSafe(msgObj.get("rIdx"));
                    String msgIdx = AppUtils.toStringSafe(msgObj.get("mIdx")); // message idx

                    // An index that parses to 0 or less skips the server request.
                    if (AppUtils.parseIntSafe(msgIdx) > 0) {
                        sendMsgRequest(msgIdx);
                    }
                } else if (msgType == 8) {
                    AppUtils.toStringSafe(msgObj.get("sIdx"));
                    AppUtils.toStringSafe(msgObj.get("gIdx"));
                    AppUtils.toStringSafe(msgObj.get("rIdx"));
                    String msgIdx = AppUtils.toStringSafe(msgObj.get("mIdx"));

                    String mdiIdxStr = AppUtils.getPrefString(context, "pref_key_new_action")
                            .trim();

                    // Accepted indexes are appended to a comma list, so "" becomes "37" and then
                    // "37,42".
                    if (AppUtils.isNewAction(context, msgIdx)) {
                        if (!mdiIdxStr.equals("")) {
                            mdiIdxStr = mdiIdxStr + "," + msgIdx;
                        } else {
                            mdiIdxStr = msgIdx;
                        }

                        AppUtils.putPrefString(context, "pref_key_new_action", mdiIdxStr);

                        Intent broadcastIntent = new Intent("com.star.mengxiang.action.recv.action");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                    }
                } else if (msgType >= 1 && msgType <= 5) {
                    AppUtils.toStringSafe(msgObj.get("sIdx"));
                    AppUtils.toStringSafe(msgObj.get("gIdx"));
                    String rIdx = AppUtils.toStringSafe(msgObj.get("rIdx")); // recipient idx
                    AppUtils.toStringSafe(msgObj.get("mIdx"));
                    // Only messages whose recipient index matches the current member's index are
                    // acted on.
                    if (rIdx.equals(app.memberInfo.getMemberIdx())) {
                        // Types 1 and 2 pass the recipient check but change nothing; types 3, 4
                        // and 5 store levels "0", "1" and "2", so type 4 stores "1".
                        if (msgType != 1 &&
                                msgType != 2) {
                            // store the sp chat level in shared preferences
                            if (msgType == 5) {
                                AppUtils.putPrefString(context, "mxh_sp_chat_level", "2");
                            } else if (msgType == 4) {
                                AppUtils.putPrefString(context, "mxh_sp_chat_level", "1");
                            } else if (msgType == 3) {
                                AppUtils.putPrefString(context, "mxh_sp_chat_level", "0");
                            }

                            Intent sendIntent = new Intent("com.star.mengxiang.action.recv.sp.level");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(sendIntent);
                        }
                    }
                } else if(msgType == 9) {
                    soundId = soundPool.load(context, R.raw.hongbao_gx, 1);
                    playAlertSound(0);

                    String newTimeStr = (String)msgObj.get("sendDate");
                    // This is a lexicographic string comparison, so it orders by time only when
                    // both dates share the same fixed-width format.
                    if(app.wallet.getSendDate().compareTo(newTimeStr) < 0) { // 현재정보가 오래된 것만 갱신처리
                        app.wallet.loadFromJson(msgObj);
                        AppUtils.saveWalletBalances(context);
                        Intent intent = new Intent("com.star.mengxiang.action.RedrawMoneyActivity");
                        // context.sendBroadcast sends a global broadcast, so receivers registered
                        // only with LocalBroadcastManager will not get it.
                        context.sendBroadcast(intent);
                    }
                } else if(msgType == 11) {
                    String newTimeStr = (String)msgObj.get("sendDate");
                    if(app.wallet.getSendDate().compareTo(newTimeStr) < 0) { // 현재정보가 오래된 것만 갱신처리
                        app.wallet.loadFromJson(msgObj);
                        AppUtils.saveWalletBalances(context);
                        Intent intent = new Intent("com.star.mengxiang.action.RedrawMoneyActivity");
                        context.sendBroadcast(intent);
                    }
                }
            } else {
                // When "r" is absent, nothing happens and no sound plays.
                JSONArray recvMsgArray = (JSONArray) msgObj.get("r");
                if (recvMsgArray != null) {
                    ArrayList<SpChatItem> msgArray = new ArrayList<SpChatItem>();
                    for (int i = 0; i < recvMsgArray.size(); i++) {
                        JSONObject msgItem = (JSONObject) recvMsgArray.get(i);
                        String msgTitle = AppUtils.toStringSafe(msgItem.get("t")); // msgTitle
                        String storeName = AppUtils.toStringSafe(msgItem.get("n")); // store name

                        String infoStr = AppUtils.toStringSafe(msgItem.get("i")); // comma separated message info
                        // The info string must hold at least six comma-separated fields (type,
                        // product, group, message, icon number, price); fewer would throw
                        // ArrayIndexOutOfBoundsException.
                        String[] infoArray = infoStr.split(",");
                        String msgType = infoArray[0]; // request type
                        String prodIdx = infoArray[1]; // product idx
                        String groupIdx = infoArray[2]; // group idx
                        String msgIdx = infoArray[3]; // msg idx
                        String shopPictUrl = AppUtils.buildGroupIconUrl(context, AppUtils.parseIntSafe(infoArray[4]));
                        String productPrice = infoArray[5]; // product price

                        SpChatItem newSpChatItem = new SpChatItem();
                        newSpChatItem.groupIdx = groupIdx;
                        newSpChatItem.msgType = AppUtils.objectToInt(msgType);
                        newSpChatItem.msgIdx = msgIdx;
                        newSpChatItem.productIdx = prodIdx;
                        // "7" builds the ended text and "1" also sets a remark; for any other
                        // type, the type string itself is spliced in before 分钟, so "3" reads as
                        // three minutes.
                        if (msgType.equals("7")) {
                            newSpChatItem.msgContent = "「" + storeName + "」发起的红包活动已结束，" + productPrice + "已被瓜分完";
                        } else if (msgType.equals("1")) {
                            newSpChatItem.msgContent = "「" + storeName + "」发起的红包活动" + msgType + "分钟后开始，点击进入!\n" + "\"" + msgTitle + "\"";
                            newSpChatItem.remark = "「" + storeName + "」发起的红包马上要开抢了，您要进入吗？";
                        } else {
                            newSpChatItem.msgContent = "「" + storeName + "」发起的红包活动" + msgType + "分钟后开始\n\"" + msgTitle + "\"";
                        }
                        // The date is the local receive time, not a time sent by the server.
                        newSpChatItem.msgDate = AppUtils.formatNow("yyyy-MM-dd HH:mm:ss");
                        msgArray.add(newSpChatItem);
                    }

                    if (msgArray.size() > 0) {
                        // The sound needs both preference flags to equal "1"; the broadcast and
                        // the database insert below run either way.
                        if (AppUtils.getPrefString(context, "mxh_sp_chatting_onresume").equals("1")) { // sp chat screen
                            boolean alarm = (AppUtils.getPrefString(context, "mxh_sp_audio_lock").equals("1"));
                            if (alarm) {
                                soundId = soundPool.load(context, R.raw.alrim, 1);
                                playAlertSound(0);
                            }
                        }

                        Intent broadcastIntent = new Intent("com.star.mengxiang.action.recv.spmsg");
                        broadcastIntent.putParcelableArrayListExtra("sp_chat_action_msgs", msgArray);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);

                        AppUtils.insertChatMessages(context, msgArray);
                    }
                }
            }
        } catch (ParseException e) {
        }
    }

    /**
     * Posts IgtDelayedPlayTask after 2000 ms on a new Handler, which binds to the calling thread's
     * looper.
     */
    private void scheduleVolumeRestore() {
        Handler stopHandler = new Handler();
        Runnable stopRunnable = new IgtDelayedPlayTask(this);
        stopHandler.postDelayed(stopRunnable, 2000);
    }

    /**
     * Sets the music stream to at least the middle level, then plays soundId if soundPlaying is
     * true; if not, it puts the volume back at once and, only when count is 0, schedules
     * IgtDelayedPlayTask.
     */
    void playAlertSound(int count) {
        AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);

        // raise the volume to at least the middle of the range while playing
        int playVolume = currentVolume;
        // With maxVolume 15 the threshold is (15+5)/2 = 10, so a volume of 4 is raised to 10 and a
        // volume of 12 is kept.
        if (currentVolume < (maxVolume+5)/2) {
            playVolume = (maxVolume+5)/2;
            mgr.setStreamVolume(AudioManager.STREAM_MUSIC, playVolume, 0);
        }
        float streamVolume = playVolume;
        // This gives SoundPool a 0 to 1 gain, for example 10/15 ≈ 0.67.
        streamVolume = streamVolume / maxVolume;

        if (soundPlaying) {
            // Plays with priority 10, no loop and normal rate.
            soundPool.play(soundId, streamVolume, streamVolume, 10, 0, 1f);
            Handler stopHandler = new Handler();
            // After 5000 ms the task receives the manager and the volume read before any raise.
            Runnable stopRunnable = new IgtVolumeRestoreTask(this, mgr, currentVolume);
            stopHandler.postDelayed(stopRunnable, 5000);
        } else {
            // The volume may have been raised above, so it is set back to the value read at the
            // start.
            mgr.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            if(count == 0) {
                scheduleVolumeRestore();
            }
        }
    }

    /**
     * Sends request 853 with msgIdx, passing the receiver's handler to ApiRequest.
     */
    private void sendMsgRequest(String msgIdx) {
        RequestParams params = new RequestParams();
        params.put("msgIdx", msgIdx);

        ApiRequest request = new ApiRequest();
        request.request(context, 853, params, handler);
    }

    /**
     * Only a reply whose "result" field is "0" is used; any other value is ignored.
     */
    final void handleChatResult(String postData) {
        JSONObject msgObj;
        try {
            // parseWithException throws on malformed input, so a bad reply reaches the
            // ParseException handler.
            msgObj = (JSONObject) JSONValue.parseWithException(postData);
            String resultStr = AppUtils.toStringSafe(msgObj.get("result"));
            if (resultStr.equals("0")) {
                // Uses the same two preference checks as the batch path before playing the alert.
                if (AppUtils.getPrefString(context, "mxh_sp_chatting_onresume").equals("1")) {
                    boolean alarm = (AppUtils.getPrefString(context, "mxh_sp_audio_lock").equals("1"));
                    if (alarm) {
                        soundId = soundPool.load(context, R.raw.alrim, 1);
                        playAlertSound(0);
                    }
                }

                SpChatItem recvdItem = new SpChatItem();
                // Parses postData a second time, so the item is filled from a fresh object rather
                // than msgObj.
                recvdItem.populateFromJson((JSONObject) JSONValue.parseWithException(postData));
                Intent intent = new Intent("com.star.mengxiang.action.recv.spmsg");
                intent.putExtra("sp_chat_msg", recvdItem);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                // The single item is wrapped in a list because insertChatMessages takes a list, as
                // in the batch path.
                ArrayList<SpChatItem> msgArray = new ArrayList<SpChatItem>();
                msgArray.add(recvdItem);
                AppUtils.insertChatMessages(context, msgArray);
            }
        } catch (ParseException e) {
        }
    }
}
