/*
 * Handles push-service broadcasts with the message action. It parses the JSON payload, reads
 * msgType, and either acts inline (dialog, sound, tag changes, closing a chat view) or hands off
 * to dispatchMessage, which updates shared state on the MyGlobal application object and starts
 * activities, sends broadcasts or posts notifications through showNotification and
 * postNotification. Chat messages are queued in app.pendingMessages and summarised in one
 * notification. Alert sounds load into a SoundPool created per message broadcast;
 * SoundLoadListener sets soundReady when loading ends, and playAlertSound raises the music volume,
 * plays, then restores it via VolumeRestoreTask or retries once via DelayedPlayTask.
 */
package org.selrivo.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.star.mengxiang.R;
import com.star.mengxiang.alertActivity;
import com.star.mengxiang.levelActivity;
import com.star.mengxiang.messageBoxActivity;
import com.star.mengxiang.notifyActionActivity;
import com.star.mengxiang.notifyHbActionActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;
import org.selrivo.items.MemberSummary;
import org.selrivo.items.Message2;

public class PushReceiver extends BroadcastReceiver {
	/**
	 * Set at the start of every onReceive and read by all other methods, including the delayed
	 * tasks that call back later.
	 */
	Context context;
	private NotificationManager notificationManager;
	/**
	 * Created only for the message action and used by playAlertSound; soundId holds the sample
	 * most recently loaded into it.
	 */
	private SoundPool soundPool;
	private int soundId;
	MyGlobal app = null;
	/**
	 * Shared by cases 4 to 6 of dispatchMessage, each of which refills it with fromJson before
	 * reading the sender fields.
	 */
	Message2 friendRequest = new Message2();
	int pendingCount = 0;
	String lastValue = "";

	/**
	 * Set true by SoundLoadListener once the pool finishes a load; playAlertSound plays only when
	 * it is true.
	 */
	boolean soundReady = false;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		app = (MyGlobal)this.context.getApplicationContext();
		
		// When the mainActivity preference is not set and the in-memory member index is null or
		// empty, the user is reloaded from preferences, because many checks below compare against
		// that index.
		if (!AppUtils.getBooleanPref(context,"mainActivity"))
		{
			if (app.memberInfo.getMemberIdx() == null || app.memberInfo.getMemberIdx().equals(""))
				AppUtils.loadUserFromPrefs(this.context);
		}
		
		notificationManager = (NotificationManager)this.context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		
		// Other actions do nothing beyond the setup above; getAction must return non-null here.
		if(intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
			// Up to 10 simultaneous streams on the music stream; the listener is registered before
			// any load so that soundReady is updated.
			soundPool = new SoundPool(10,AudioManager.STREAM_MUSIC,0);
			soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
		String message = intent.getExtras().getString("message_string");
		if(message == null || message.length() == 0) return;
		
		if(ApiRequest.debugEnabled == 1)
		{
		    Log.w("push", message);
		}
		
		JSONObject json;
		// A payload that is not a JSON object either parses to null or fails the cast, and both
		// cases end handling silently.
		try {
			json = (JSONObject)JSONValue.parse(message);
			if (json == null) return;
		}
		catch (Exception ex)
		{
		    return;
		}
		
		String msgType = (String)json.get("msgType");
		
		if (msgType != null)
		{
    		int type;
    		try {
    		    type = AppUtils.parseIntSafe(msgType);
    		}
    		catch (NumberFormatException ex)
    		{
    		    return;
    		}
    		
    		// Types 7 to 11 are handled here; every other value goes to dispatchMessage together
    		// with the raw text.
    		if (type == 7)
    		{
    			Message2 m = new Message2();
    			m.fromJson(json);
    			// A receiver context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to
    			// start the dialog.
    			Intent dlgIntent = new Intent(context, messageBoxActivity.class);
    			dlgIntent.putExtra("content", m.getMsgContent());
    			dlgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			context.startActivity(dlgIntent);
    		}
    		else if (type == 8)
    		{
    			// When the noti_sound preference is true, this sound is muted.
    			if (!AppUtils.getBooleanPref(context, "noti_sound"))
    			{
	    			soundId=soundPool.load(context, R.raw.coin_droping, 1);
	    			playAlertSound(0);
    			}
    		}
    		else if(type == 11){
    			//level up
    			soundId=soundPool.load(context, R.raw.levelup, 1);
    			playAlertSound(0);
    		}
    		else if (type == 9)
    		{
    			String data = (String)json.get("data");
    			String content = (String)json.get("content");
    			String member = (String)json.get("member");
    			
    			// The tag change happens for every type 9 push, before and independently of the
    			// checks below.
    			AppUtils.addTagAndPush(context, data);
    			// A notification is built only when group alerts are on and the push targets this
    			// member. The content must also not start with the member's own index or non-empty
    			// name.
    			if (!AppUtils.getBooleanPref(context, "noti_group") && member != null && app.memberInfo.getMemberIdx().equals(member) && content != null && !content.startsWith(app.memberInfo.getMemberIdx()) &&
    					(app.memberInfo.getMemberName().equals("") || (!app.memberInfo.getMemberName().equals("") && !content.startsWith(app.memberInfo.getMemberName()))))
    			{
    				// The group push is rewritten as a type 3 chat payload with sender "0" and the
    				// current time in two formats. It is passed already parsed, so dispatchMessage
    				// skips parsing.
    				JSONObject chatJson = new JSONObject();
    				chatJson.put("msgType", "3");
    				chatJson.put("memberIdx", data);
    				chatJson.put("memberName", "");
    				chatJson.put("content", content);
    				
    				SimpleDateFormat msgDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMddHHmmss");
					
					chatJson.put("msgDate", msgDate.format((new Date())));
					chatJson.put("isFriendRequest", "0");
					chatJson.put("senderIdx", "0");
					chatJson.put("sendDate", sdfDate.format((new Date())));
					
					dispatchMessage(3, "", chatJson);
    			}
    		}
    		else if (type == 10)
    		{
    			String data = (String)json.get("data");
    			String member = (String)json.get("member");
    			if (member != null && app.memberInfo.getMemberIdx().equals(member))
    			{
	    			AppUtils.removeTagAndPush(context, data);
	    			// data carries a five-character prefix ahead of the partner index, so it must
	    			// be at least five characters long. The open chat view is closed only when it
	    			// shows that partner.
	    			String partnerIdx = data.substring(5);
	    			if (app.currentChatIdx.equals(partnerIdx))
	    			{
	    		    	Intent i = new Intent("com.star.mengxiang.action.CloseChatView"); 
	    		    	context.sendBroadcast(i);
	    			}
    			}
    		}
    		else
    			dispatchMessage(type, message, null);
		}
    }	
}
	
	private void dispatchMessage(int type, String message, JSONObject json)
	{
		// Only the type 9 path passes a ready JSON object; every other caller passes raw text,
		// which is parsed here.
		if (json == null)json = (JSONObject)JSONValue.parse(message);
		switch (type)
		{
			case 1: //package message
				String updateTime = (String)json.get("sendDate");
				// sendDate strings are compared lexically, and only a strictly greater value
				// replaces the wallet. A missing date becomes "000000", so it wins only against a
				// stored value that sorts lower.
				if (app.wallet.getSendDate().compareTo(defaultIfNull(updateTime)) < 0)
				{
					app.wallet.loadFromJson(json);
					AppUtils.saveWalletBalances(context);
					Intent i = new Intent("com.star.mengxiang.action.RedrawMoneyActivity");
			    	context.sendBroadcast(i);
				}
		    	
		    	break;
			case 2://grade message
				updateTime = (String)json.get("sendDate"); 
				if (app.gradeInfo.getSendDate().compareTo(defaultIfNull(updateTime)) < 0)
				{
					// Wallet and profile are saved before the level screen opens and the money
					// view is asked to redraw.
					app.gradeInfo.reset();					
					app.gradeInfo.fromJson(json);
					app.wallet.loadFromJson(json);
					AppUtils.saveWalletBalances(context);
					AppUtils.saveUserProfile(context);
					Intent mainIntent = new Intent(context, levelActivity.class);
					mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
					context.startActivity(mainIntent);
					
					Intent i = new Intent("com.star.mengxiang.action.RedrawMoneyActivity");
			    	context.sendBroadcast(i);
				}
				break;
			case 3: //immediate message
				Message2 m = new Message2();
				m.fromJson(json);
				// Group partners carry a "mxgrp" prefix. The message is marked type "1" and the
				// prefix is stripped, so currentChatIdx can be compared with the bare group index.
				if (m.getPartnerIdx().startsWith("mxgrp"))
				{
					m.setMsgType("1");
					String partnerIdx = m.getPartnerIdx().substring(5);
					m.setPartnerIdx(partnerIdx);		
					// When the user is viewing this chat, the message goes to the open view
					// through currentChatMessage and a broadcast, and no notification is posted.
					if (!app.currentChatIdx.equals("") && app.currentChatIdx.equals(partnerIdx))
					{
						app.currentChatMessage = m;
				    	Intent i = new Intent("com.star.mengxiang.action.NewChatMessage");
				    	context.sendBroadcast(i);
				    	break;
					}
					else if (AppUtils.getBooleanPref(context, "noti_group"))break;
					
					// Group messages whose sender is empty or "0" get no notification.
					if (m.getSenderIdx() != null && (m.getSenderIdx().equals("") || m.getSenderIdx().equals("0")))break;
				}
				else
				{
					m.setMsgType("0");		
					// For direct messages, the open chat is matched by sender index, not partner
					// index.
					if (!app.currentChatIdx.equals("") && app.currentChatIdx.equals(m.getSenderIdx()))
					{
						app.currentChatMessage = m;
				    	Intent i = new Intent("com.star.mengxiang.action.NewChatMessage");
				    	context.sendBroadcast(i);
				    	break;
					}
				}
				
				// The list's monitor is held while it is appended to and its size read, so the
				// summary matches the list's contents.
				synchronized(app.pendingMessages)
				{
					if (AppUtils.isLoggedIn() && m.getPartnerIdx().equals(app.memberInfo.getMemberIdx()))
					{		
						app.pendingMessages.add(m);					
						String title = "梦想汇-" + ((app.memberInfo.getMemberName().equals(""))?app.memberInfo.getMemberIdx():app.memberInfo.getMemberName());
						String content;
						// A single pending message shows its text when its friendRequest code is
						// 0, a bracketed label for codes 1 to 11, or its content for any other
						// code. With more messages, for example 3, the text reports the count
						// instead.
						if (app.pendingMessages.size() == 1)
						{
						Message2 msg = app.pendingMessages.get(0);
						Message2 msg1 = app.pendingMessages.get(0);
						Message2 msg2 = app.pendingMessages.get(0);
						Message2 msg3 = app.pendingMessages.get(0);
						String temicon = "[";
						String temret = "]";
						String msgCSender = app.pendingMessages.get(0).getMsgContent();	
						
						content = (msg.getFriendRequest() == 0)?msg.getMsgContent():
						(msg1.getFriendRequest() == 2)?temicon+"图片"+temret:
						(msg2.getFriendRequest() == 3)?temicon+"语音"+temret:
						(msg3.getFriendRequest() == 1)?temicon+"名片"+temret:
						(msg3.getFriendRequest() == 4)?temicon+"位置"+temret:
						(msg3.getFriendRequest() == 5)?temicon+"视频"+temret:
						(msg3.getFriendRequest() == 6)?temicon+"众筹项目"+temret:
						(msg3.getFriendRequest() == 7)?temicon+"视听广告"+temret:
						(msg3.getFriendRequest() == 8)?temicon+"币听故事"+temret:
						(msg3.getFriendRequest() == 9)?temicon+"梦想学堂"+temret:
						(msg3.getFriendRequest() == 10)?temicon+"MDC红包"+temret:
						(msg3.getFriendRequest() == 11)?temicon+"去哪挖矿"+temret:
						msgCSender;		
						}
						else
							content = "" + app.pendingMessages.size()  + "件消息到了。";
						showNotification(title, content, type);
						
						
						// A session is appended only when no existing session's partner index
						// equals this sender, so repeated messages from one sender keep a single
						// entry. The copy uses the sender index as its partner index.
						boolean insert = true;
						for (int i = 0; i < app.chatSessions.size(); i++)
						{
							if (m.getSenderIdx().equals(app.chatSessions.get(i).getPartnerIdx()))
							{
								insert = false;
								break;
							}
						}
						
						if (insert)
						{
							Message2 chatSession = new Message2();
							chatSession.setMsgDate(m.getMsgDate());
							chatSession.setMsgContent(m.getMsgContent());
							chatSession.setPartnerIdx(m.getSenderIdx());
							chatSession.setPartnerName(m.getPartnerName());
							chatSession.setSenderName(m.getSenderName());
							chatSession.setSenderIdx(m.getSenderIdx());
							chatSession.setFriendRequest(m.getFriendRequest());
							chatSession.setMsgType(m.getMsgType());
							chatSession.setMsgIdx(m.getMsgIdx());
							
							app.chatSessions.add(chatSession);
						}
						
				    	Intent i = new Intent("com.star.mengxiang.action.RedrawMessageCount");
				    	context.sendBroadcast(i);
					}
				}
				break;
			case 4: //friend request
				friendRequest.fromJson(json);
				// The sender name falls back to the sender index when it is empty; the same string
				// serves as both title and text.
				String title = "梦想汇   " + ((friendRequest.getSenderName().equals(""))?friendRequest.getSenderIdx():friendRequest.getSenderName()) + "请求你为朋友。";
				AppUtils.showNotification(context, 3000L, title, title);

				MemberSummary summary = new MemberSummary();
				summary.setMemberIdx(friendRequest.getSenderIdx());
				summary.setMemberName(friendRequest.getSenderName());
				// The newest request goes first, and newFriendCount mirrors the list size as a
				// string, so 3 requests give "3".
				app.friendRequests.add(0, summary);
				
				app.newFriendCount = Integer.toString(app.friendRequests.size()); 
				Intent i = new Intent("com.star.mengxiang.action.RedrawNewFriendMessageCount");
		    	context.sendBroadcast(i);
				break;
			case 5:
				friendRequest.fromJson(json);
				Intent mainIntent = new Intent(context, alertActivity.class);
				mainIntent.putExtra("title", "提示");
				mainIntent.putExtra("content", (((friendRequest.getSenderName().equals(""))?friendRequest.getSenderIdx():friendRequest.getSenderName())) + "同意你的朋友请求。");
				mainIntent.putExtra("button1", "确认");
				// call_type 1 here and 2 in case 6 let alertActivity tell the two replies apart.
				mainIntent.putExtra("call_type", 1);
				mainIntent.putExtra("memberIdx", friendRequest.getSenderIdx());
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
				context.startActivity(mainIntent);
				break;
			case 6:
				friendRequest.fromJson(json);
				mainIntent = new Intent(context, alertActivity.class);
				mainIntent.putExtra("title", "提示");
				mainIntent.putExtra("content", (((friendRequest.getSenderName().equals(""))?friendRequest.getSenderIdx():friendRequest.getSenderName())) + "不同意你的朋友请求。");
				mainIntent.putExtra("button1", "确认");
				mainIntent.putExtra("call_type", 2);
				mainIntent.putExtra("memberIdx", friendRequest.getSenderIdx());
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
				context.startActivity(mainIntent);
				break;
			case 20://Hongbao Notification
				String mbridx = AppUtils.toStringSafe(json.get("member"));
				
				// Only a logged-in member named by the push is notified; pushType 20 makes
				// showNotification open notifyHbActionActivity.
				if (AppUtils.isLoggedIn() && mbridx.equals(app.memberInfo.getMemberIdx()))
				{
					String title_hb = "梦想汇";
					String content_hb = "新红包到了. 恭喜发财，万事如意！";
					showNotification(title_hb, content_hb,type);
				}
				break;
			case 25://Action Notification
				handleActionMessage(json);
				break;
			case 22://Hongbao MDM
				// Loading is asynchronous. If it has not finished, playAlertSound(0) restores the
				// volume and retries once after 2000 ms.
				soundId=soundPool.load(context, R.raw.alrim, 1);
				playAlertSound(0);
				
				// The raw data field is forwarded unchanged with the broadcast.
				String data = (String)json.get("data");
				i = new Intent("com.star.mengxiang.action.RecvHongbaoMdm"); 
		        i.putExtra("data", data);
		    	context.sendBroadcast(i);
				break;
			case 23://Hongbao MDM
				soundId=soundPool.load(context, R.raw.alrim, 1);
				playAlertSound(0);
				
				data = (String)json.get("data");
				i = new Intent("com.star.mengxiang.action.SendHongbaoMdm"); 
		        i.putExtra("data", data);
		    	context.sendBroadcast(i);
				break;
		}
	}
	
	private void handleActionMessage(JSONObject json)
	{
		// Actions addressed to another member are ignored.
		if(AppUtils.toStringSafe(json.get("member")).equals(app.memberInfo.getMemberIdx()))
		{
			  String data = AppUtils.toStringSafe(json.get("data"));
			  String oldList = AppUtils.getPrefString(context, "pref_key_new_action");
			  oldList=oldList.trim();
			  
			  // New actions are appended to a comma-separated preference with no leading comma: ""
			  // plus "a" gives "a", then adding "b" gives "a,b".
			  if(AppUtils.isNewAction(context, data))
			  {
				  
				  if(!oldList.equals(""))
					  oldList +=","+data;
				  else
					  oldList +=data;
				  
				  AppUtils.putPrefString(context, "pref_key_new_action", oldList);
				  
				  Intent actionIntent = new Intent("com.star.mengxiang.action.recv.action");
				  // Sent through LocalBroadcastManager, so only receivers in this process see it.
				  LocalBroadcastManager.getInstance(context).sendBroadcast(actionIntent);
			  
			  }
		}
	}
	
	String defaultIfNull(String value)
	{
		// Keeps the sendDate comparisons in dispatchMessage from failing on a missing date.
		if (value == null) return "000000";
		return value;
	}
	
	//***********************************************************
	public void showNotification(String title, String contentText, int pushType)
	{
		Intent mainIntent = new Intent();
		//20 是红包
		if (pushType == 20)
		{
			mainIntent.setClass(context, notifyHbActionActivity.class);
		}
		else
		{
			mainIntent.setClass(context, notifyActionActivity.class);
		}
		// The chosen activity receives the current member index and name when the notification is
		// tapped.
		Bundle bundle = new Bundle();
		bundle.putString("memberIdx", app.memberInfo.getMemberIdx());
		bundle.putString("memberName", app.memberInfo.getMemberName());
		
		mainIntent.putExtras(bundle);
		
		// Only one of ids 19851 and 19852 is shown at a time. The other id is cancelled first, and
		// which id is used depends on whether the mainActivity preference is set.
		if(AppUtils.getBooleanPref(context,"mainActivity"))
		{
			cancelNotification(context, 19851);
			postNotification(title, contentText, true, true, mainIntent, "梦想汇" , 19852);
		}
		else
		{
			cancelNotification(context, 19852);
			postNotification(title, contentText, true, true, mainIntent, "梦想汇" , 19851);
		}
	}

	private void postNotification(String title, String contentText, 
			boolean vibrate, boolean voice, Intent targetActivity, String tag, int notificationType)
	{
		// The icon, ticker text and post time are fixed; setLatestEventInfo below supplies the
		// title and text from the arguments.
		Notification n = new Notification(R.drawable.notify_icon, "梦想汇-新消息到了！", System.currentTimeMillis());
		
		if(notificationType != 19853)
		{
			// CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity instead
			// of stacking a new one.
			targetActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		
		PendingIntent pi; 

		// All ids share request code 0. Id 19852 updates the extras of a matching pending intent,
		// 19851 cancels it and builds a new one, and any other id gets a blank intent.
		if(notificationType == 19852)
		{
			pi = PendingIntent.getActivity(context, 0, targetActivity, PendingIntent.FLAG_UPDATE_CURRENT);
			
		}
		else if(notificationType == 19851)
		{
			pi = PendingIntent.getActivity(context, 0, targetActivity, PendingIntent.FLAG_CANCEL_CURRENT);
		}
		else
		{
			pi = PendingIntent.getActivity(context, 0, new Intent(), 0);
		}
	
		n.setLatestEventInfo(context, title, contentText, pi);
		if (vibrate) 
		{
			// The pattern in milliseconds: wait 100, vibrate 100, pause 200, vibrate 500.
			long[] vibrates = {100, 100, 200, 500};
			n.vibrate = vibrates;
		}
		if (voice) 
		{
			n.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.alrim);
		}
		
		// Any id other than 19851 or 19852 is posted as 19853; showNotification passes only those
		// two.
		if(notificationType == 19852)
		{
			notificationManager.notify(tag, notificationType, n);
		}
		else if(notificationType == 19851)
		{
			notificationManager.notify(tag, notificationType, n);
		}
		else
		{
			notificationManager.notify(tag, 19853, n);
		}
	}
	
	
	private void cancelNotification(Context context, int id)  
	{  
	        NotificationManager mNManager =  
	                (NotificationManager)context.getApplicationContext()  
	                .getSystemService(Context.NOTIFICATION_SERVICE);  
	        // Uses the same tag that showNotification passes to postNotification, because a tagged
	        // notification is cancelled only by tag plus id.
	        mNManager.cancel("梦想汇", id);  
	} 
	
	private void scheduleDelayedPlay() {
		// The Handler binds to the calling thread's looper, which is the main thread when called
		// from onReceive.
		Handler handler = new Handler();
		Runnable playSound = new DelayedPlayTask(this);
		handler.postDelayed(playSound, 2000);
	}
	
	/**
	 * count is 0 for a first attempt and 1 for the retry from DelayedPlayTask, which blocks any
	 * further retry.
	 */
	void playAlertSound(int count)
	{
		AudioManager mgr = (AudioManager) context.getSystemService(android.content.Context.AUDIO_SERVICE);

		int streamType = AudioManager.STREAM_MUSIC;

		int max = mgr.getStreamMaxVolume(streamType);
		int volume = mgr.getStreamVolume(streamType);

		
		int newVol = volume;
		
		// The volume is raised to at least (max + 5) / 2. With max 15 and current 4, that is 10,
		// and the play volume becomes 10 / 15 ≈ 0.67 on both channels.
		if (newVol < (max + 5) / 2)
		{
			newVol = (max + 5) / 2;
			mgr.setStreamVolume(streamType, newVol, 0);
		}
		
		float vol = (float)newVol / max;
		
		if (soundReady)
		{
			// Plays at priority 10, with no loop and normal rate; the original volume (4 in the
			// example) is restored 5000 ms later.
			soundPool.play(soundId, vol, vol, 10, 0, (float) 1.0);
			
			Handler handler = new Handler();
			Runnable playSound = new VolumeRestoreTask(this, mgr, volume);
			handler.postDelayed(playSound, 5000);
		}
		else
		{
			
			// Without a loaded sample, the raised volume is undone at once.
			mgr.setStreamVolume(streamType, volume, 0);

			if (count == 0)
			{
				scheduleDelayedPlay();
			}
		}
	}	
}
