/*
 * Turns replies posted to nextActionActivity's handler into a toast or a jump to another screen,
 * choosing the branch by the Bundle's "type" and "state" integers. In most branches the progress
 * box is hidden first. State 1 shows a network-error toast, state 2 shows a could-not-receive-data
 * toast, and state 0 starts the target activity with extras taken from activity.globals or
 * linkExtra; the activity then finishes. Some types instead send a second ApiRequest on success
 * and keep the activity open until that reply comes back through activity.handler. The video
 * branch can hand the opening of the player to VideoConfirmListener, which finishes the activity
 * itself.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.star.mengxiang.hongbao.hbMainActivity;
import org.selrivo.ApiRequest;

// Handles API responses for nextActionActivity and opens the matching screen.
class NextActionHandler extends Handler {
	/**
	 * The owning screen: every branch reads its context, progress box or globals, and
	 * VideoConfirmListener reaches the activity through this field.
	 */
	final nextActionActivity activity;

	NextActionHandler(nextActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Intent intent;
		// Bundle.getInt returns 0 for a missing key, so a message without "state" is treated as
		// success, and one without "type" matches no case.
		int call_type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String content = msg.getData().getString("content");
		// A type with no case below leaves the switch with no effect, so the activity stays open
		// and the progress box keeps its visibility.
		switch(call_type){
		case 300:
			// This case finishes the activity for every state, so a state outside 0 to 2 closes
			// the screen with no toast and no new screen.
			if (activity.progressBox != null) {
				activity.progressBox.setVisibility(View.GONE);
			};
			if (state == 1) {
				Toast.makeText(activity.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT)
						.show();
			} else if (state == 0) {
				intent = new Intent(activity.context, GoldMinerActivity.class);
				activity.startActivity(intent);
			}
			// Finishing after startActivity removes this screen, so pressing back in the new
			// screen skips it.
			activity.finish();
			break;
		case 302:
			// Type 302 hides the progress box only on failure; on success the box stays visible
			// while the follow-up request runs, and any state other than 0, 1 or 2 leaves the
			// activity open.
			if (state == 1) {
				if (activity.progressBox != null) {
					activity.progressBox.setVisibility(View.GONE);
				};
				Toast.makeText(activity.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
				activity.finish();
			} else if (state == 2) {
				if (activity.progressBox != null) {
					activity.progressBox.setVisibility(View.GONE);
				};
				Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT)
						.show();
				activity.finish();
			} else if (state == 0) {
				// The chained request reports back as type 300, so the final outcome is decided by
				// case 300 above once the reply reaches this handler.
				ApiRequest ar = new ApiRequest();
				ar.request(activity.context, 300, null, activity.handler);
			}
			break;
		case 303:
			// Same two-step flow as 302: success chains a type-305 request, and case 305 then
			// opens elsbActivity or shows the error.
			if (state == 1) {
				if (activity.progressBox != null) {
					activity.progressBox.setVisibility(View.GONE);
				};
				Toast.makeText(activity.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
				activity.finish();
			} else if (state == 2) {
				if (activity.progressBox != null) {
					activity.progressBox.setVisibility(View.GONE);
				};
				Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT)
						.show();
				activity.finish();
			} else if (state == 0) {
				ApiRequest ar = new ApiRequest();
				ar.request(activity.context, 305, null, activity.handler);
			}
			break;
		case 305:
			if (activity.progressBox != null) {
				activity.progressBox.setVisibility(View.GONE);
			};
			if (state == 1) {
				Toast.makeText(activity.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT)
						.show();
			} else if (state == 0) {
				intent = new Intent(activity.context, elsbActivity.class);
				activity.startActivity(intent);
			}
			activity.finish();
			break;
		case 802:
			if(activity.progressBox != null){
				activity.progressBox.setVisibility(View.GONE);
			}
			// All of type 802's work, including setBusy(false) and finish, runs only with a
			// non-null context; with a null context the progress box is hidden but the busy flag
			// stays set and the screen stays open.
			if(activity.context != null){
				activity.setBusy(false);
				if (state == 1) {
					Toast.makeText(activity.context, "网络错误请检查网络设置。",
							Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					Toast.makeText(activity.context, "不能收取数据。",
							Toast.LENGTH_SHORT).show();
				} else if (state == 0) {
					intent = new Intent(activity.context, hbMainActivity.class);
					// The two globals values are saved as preferences under these keys rather than
					// passed as extras; hbMainActivity is started with no extras.
					activity.savePreference("hb_new_acept_count",	activity.globals.firstValue);
					activity.savePreference("hb_new_req_count",	activity.globals.secondValue);
					
					activity.startActivity(intent);
				}
				activity.finish();
			}
			break;
			
		case 321:
			if(activity.progressBox != null){
				activity.progressBox.setVisibility(View.GONE);
			}
			if (state == 1) {
				Toast.makeText(activity.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(activity.context, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				intent = new Intent(activity.context, meiridakaActivity.class);
				activity.startActivity(intent);
			}
			activity.finish();
			break;
			
		case 369:
			if(activity.progressBox != null){
				activity.progressBox.setVisibility(View.GONE);
			}
			if (state == 1) {
				Toast.makeText(activity.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(activity.context, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				// On success pendingType picks the target: values 8 to 11 each open one screen,
				// and any other value except 12 opens nothing but still finishes the activity.
				if (activity.pendingType == 8){
					intent = new Intent(activity.context, YaoYaoActivity.class);
					activity.startActivity(intent);}
				else if (activity.pendingType == 9){
					intent = new Intent(activity.context, KaixiangziActivity.class);
					activity.startActivity(intent);
				}
				else if (activity.pendingType == 10){
					intent = new Intent(activity.context, fruitActivity.class);
					activity.startActivity(intent);
				}
				else if (activity.pendingType == 11){
					intent = new Intent(activity.context, matchFruitActivity.class);
					activity.startActivity(intent);
				}else if(activity.pendingType == 12){
					// pendingType 12 chains a type-103 request instead, and case 103 opens
					// luckActivity when that reply arrives.
					new ApiRequest().request(activity.context, 103, null, activity.handler);
					// Hiding and then showing the box leaves it visible while the 103 request
					// runs.
					if (activity.progressBox != null) {
						activity.progressBox.setVisibility(View.GONE);
					};
					if (activity.progressBox != null){
						activity.progressBox.setVisibility(View.VISIBLE);
					}
					// This break leaves the switch before the finish below, so the activity stays
					// open until the 103 reply arrives.
					break;
				}
			}
			activity.finish();
			break;
	
		case 490:
			if(activity.progressBox != null){
				activity.progressBox.setVisibility(View.GONE);
			}
			if (state == 1) {
				Toast.makeText(activity.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(activity.context, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				intent = new Intent(activity.context, researchAllListActivity.class);
				intent.putExtra("sort", 0);
				activity.startActivity(intent);
			}
			activity.finish();
			break;
		case 445:
			if(activity.progressBox != null){
				activity.progressBox.setVisibility(View.GONE);
			}
			if (state == 1) {
				Toast.makeText(activity.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(activity.context, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				intent = new Intent(activity.context, hongbaoActivity.class);
				// globals holds these five values as strings; parseIntSafe and parseFloatSafe turn
				// them into int and float extras, so "3" becomes 3 and "1.5" becomes 1.5f.
				intent.putExtra("availCount", org.selrivo.AppUtils.parseIntSafe(activity.globals.firstValue));
				intent.putExtra("availAmount", org.selrivo.AppUtils.parseFloatSafe(activity.globals.secondValue));
				intent.putExtra("maxCount", org.selrivo.AppUtils.parseIntSafe(activity.globals.thirdValue));
				intent.putExtra("maxAmount", org.selrivo.AppUtils.parseFloatSafe(activity.globals.fourthValue));
				intent.putExtra("minAmount", org.selrivo.AppUtils.parseFloatSafe(activity.globals.fifthValue));
				activity.startActivity(intent);
			}
			activity.finish();
			break;
		case 533:
			if(activity.progressBox != null){
				activity.progressBox.setVisibility(View.GONE);
			}
			if (state == 1) {
				Toast.makeText(activity.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(activity.context, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				intent = new Intent(activity.context, checkinDetailActivity.class);
				activity.startActivity(intent);
			}
			activity.finish();
			break;
		case 335:
			if(activity.progressBox != null){
				activity.progressBox.setVisibility(View.GONE);
			}
			if (state == 1) {
				Toast.makeText(activity.context, "网络错误。请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(activity.context, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				intent = new Intent(activity.context, gushiActivity1.class);
				// The extras are read from globals.resultValue1 to resultValue3 and
				// activity.linkExtra as they stand when this reply arrives.
				intent.putExtra("advertIdx", activity.globals.resultValue1);
				intent.putExtra("advertTitle", activity.globals.resultValue2);
				intent.putExtra("advertIntro", activity.globals.resultValue3);
				intent.putExtra("selectedFileIdx", activity.linkExtra);
				activity.startActivity(intent);
			}
			activity.finish();
			break;
		case 331:
			if(activity.progressBox != null){
				activity.progressBox.setVisibility(View.GONE);
			}
			if (state == 1) {
				Toast.makeText(activity.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(activity.context, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				intent = new Intent(activity.context, AddFriendTXLActivity.class);
				activity.startActivity(intent);
			}
			activity.finish();
			break;
		case 21:
			if(activity.progressBox != null){
				activity.progressBox.setVisibility(View.GONE);
			}
			if (state == 1) {
				Toast.makeText(activity.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(activity.context, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				intent = new Intent(activity.context, productDetailActivity.class);
				intent.putExtra("call_type", 0);
				activity.startActivity(intent);
			}
			activity.finish();
			break;
		case 20:
			if(activity.progressBox != null){
				activity.progressBox.setVisibility(View.GONE);
			}
			if (state == 1) {
				Toast.makeText(activity.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(activity.context, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				intent = new Intent(activity.context, shangchengProductActivity.class);
				activity.startActivity(intent);
			}
			activity.finish();
			break;
		case 112:
			if(activity.progressBox != null){
				activity.progressBox.setVisibility(View.GONE);
			}
			if (state == 1) {
				Toast.makeText(activity.context, "网络错误。请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(activity.context, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				intent = new Intent(activity.context, gushiActivity.class);
				// Same four extras as case 335, but the target here is gushiActivity.
				intent.putExtra("advertIdx", activity.globals.resultValue1);
				intent.putExtra("advertTitle", activity.globals.resultValue2);
				intent.putExtra("advertIntro", activity.globals.resultValue3);
				intent.putExtra("selectedFileIdx", activity.linkExtra);
				activity.startActivity(intent);
			}
			activity.finish();
			break;
		case 114:
			// Same two-step flow as 302: success chains a type-130 request and keeps the progress
			// box visible until case 130 opens xiazaizhuandouActivity; other states do nothing.
			if (state == 1) {
				if (activity.progressBox != null){
					activity.progressBox.setVisibility(View.GONE);
				}
				Toast.makeText(activity.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
				activity.finish();
			} else if (state == 2) {
				if (activity.progressBox != null)
					activity.progressBox.setVisibility(View.GONE);
				Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else if(state == 0){
				ApiRequest ar = new ApiRequest();
				ar.request(activity.context, 130, null, activity.handler);
			}
			break;
			
		case 130:
			if (activity.progressBox != null){
				activity.progressBox.setVisibility(View.GONE);
			}
			if (state == 1) {
				Toast.makeText(activity.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(activity.context, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				intent = new Intent(activity.context, xiazaizhuandouActivity.class);
				activity.startActivity(intent);
			}
			activity.finish();
			break;
			
		case 103: {
			if (activity.progressBox != null){
				activity.progressBox.setVisibility(View.GONE);
			}
			if (state == 1) {
				Toast.makeText(activity.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(activity.context, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				intent = new Intent(activity.context, luckActivity.class);
				activity.startActivity(intent);
			}
			activity.finish();}
			break;
			
		case 250:
			// Only state 1 counts as failure here, so state 2 or any other value still chains the
			// type-252 request, with the progress box left visible.
			if (state == 1) {
				Toast.makeText(activity.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
				if (activity.progressBox != null){
					activity.progressBox.setVisibility(View.GONE);
				}
				activity.finish();
			}else {
				ApiRequest ar = new ApiRequest();
				ar.request(activity.context, 252, null, activity.handler);
			}
			break;
			
		case 252:
			if (activity.progressBox != null){
				activity.progressBox.setVisibility(View.GONE);
			}
			// Every state except 1, including 2, opens iqtestStartActivity, so a could-not-receive
			// reply still reaches that screen.
			if (state == 1) {
				Toast.makeText(activity.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			}else {
				intent=new Intent(activity.context, iqtestStartActivity.class);
				activity.startActivity(intent);			
			}
			activity.finish();
			break;
			
		case 375:
			if (activity.progressBox != null){
				activity.progressBox.setVisibility(View.GONE);
			}
			if (state == 1) {
				Toast.makeText(activity.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			}else if(state == 2) {
				Toast.makeText(activity.context, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			}else if (state == 0) {
				intent=new Intent(activity.context, meiriqiandaoActivity.class);
				activity.startActivity(intent);			
			}
			activity.finish();
			break;
			
		case 13:
			if (activity.progressBox != null){
				activity.progressBox.setVisibility(View.GONE);
			}
			if (state == 1) {
				Toast.makeText(activity.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			}else if(state == 2) {
				Toast.makeText(activity.context, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			}else if (state == 0) {
				intent=new Intent(activity.context, tinghekanActivity.class);
				activity.startActivity(intent);			
			}
			activity.finish();
			break;
		case 14:
			if (activity.progressBox != null){
				activity.progressBox.setVisibility(View.GONE);
			}
			if (state == 1) {
				Toast.makeText(activity.context, "网络错误。请检查网络设置。", Toast.LENGTH_SHORT).show();
			}else if(state == 2) {
				Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
			}else if (state == 0) {
				// An empty fileList is handled like a receive failure: a toast, then finish.
				if (activity.globals.fileList.size() < 1){
					Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();}
				else if(activity.globals.fileList.get(0).getFileType().equals("2")){
					if (!org.selrivo.AppUtils.isWifiConnected(activity.context))
					{
						// Video off WiFi: ask first; the dialog's listener opens the player.
						org.selrivo.AppUtils.showTwoButtonDialog(activity.context, "提示", "视频流量较大，建议屌丝们在WiFi下观看，土豪请随意！", "土豪", "屌丝", 
							new VideoConfirmListener(this), null);
						// Breaking here skips the finish below, so the activity stays open behind
						// the dialog until VideoConfirmListener closes it.
						break;
					}
					else
					{
						// On WiFi the player opens at once with the same extras
						// VideoConfirmListener builds: call_type 3, the first file's URL, and the
						// notice's title, content and index.
						intent=new Intent(activity.context, shipinActivity.class);
						intent.putExtra("call_type", 3);
						intent.putExtra("url", activity.globals.fileList.get(0).getFileNameU());
						intent.putExtra("title", activity.globals.notice.getTitle());
						intent.putExtra("content", activity.globals.notice.getContent());
						intent.putExtra("scanIdx", activity.globals.notice.getNoticeIdx());
						activity.startActivity(intent);
					}
				}
				else {
					intent=new Intent(activity.context, wendangActivity.class);
					activity.startActivity(intent);
				}
			}
			activity.finish();
			break;
		case 78:
			if (activity.progressBox != null){
				activity.progressBox.setVisibility(View.GONE);
			}
			if (state == 1) {
				Toast.makeText(activity.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			}else if(state == 2) {
				Toast.makeText(activity.context, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			}else if (state == 0) {
				intent=new Intent(activity.context, AccountActivity.class);
				activity.startActivity(intent);
			}
			activity.finish();
			break;
		case 131:
			if (activity.progressBox != null){
				activity.progressBox.setVisibility(View.GONE);
			}
			if (state == 1) {
				Toast.makeText(activity.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(activity.context, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				intent = new Intent(activity.context, noticeActivity.class);
				activity.startActivity(intent);
			}
			activity.finish();
			break;
		}
	
		
	}
}
