/*
 * Routes each reply to a request made for qrActionActivity to the screen it leads to. A reply
 * carries type, state and content in its data bundle: the type picks the branch, state 1 or 2
 * shows an error toast and state 0 opens the next activity with values read from activity.globals.
 * If the activity's context is null, the busy flag is cleared and nothing else runs. Branch 460
 * can issue request 47, whose reply is then handled by branch 47 of this same switch.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

//处理二维码扫描后的动作前的数据请求
class QrActionMessageHandler extends Handler{
	/**
	 * Owning activity; its fields (context, globals, mainParam, extraParam, progressLayout) are
	 * read on every branch, and the two dialog listeners reach it through this field.
	 */
	final qrActionActivity activity;
	QrActionMessageHandler(qrActionActivity act){
		activity=act;
	}	
	@Override
	public void handleMessage(Message msg) {
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String content=msg.getData().getString("content");
		// With a null context no toast or intent can be built, so the reply is dropped after the
		// busy flag is released.
		if (activity.context==null){
			activity.setBusy(false);
		}else{
		// Types not listed below fall through with no effect. Cases 21, 38, 112, 335, 338, 340 and
		// 342 finish the activity whatever the state. The other cases finish only inside a state
		// 0, 1 or 2 branch, except the two that stay open.
		switch (type){
		// Content reply for a scanned code; the first file in globals.fileList decides between the
		// video player and the document screen.
		case 14:
			if (activity.progressLayout!=null){activity.progressLayout.setVisibility(View.GONE);}
			if (state==1){
				Toast.makeText(activity, "网络错误。请检查网络设置。", Toast.LENGTH_SHORT).show();
				activity.finish();
				return;
			}
			else if (state==2){
				Toast.makeText(activity, "不能收取数据。", Toast.LENGTH_SHORT).show();
				activity.finish();
				return;
			}
			else if (state==0){
				// An empty list counts as a data error, and the size check also keeps get(0)
				// below, and in VideoPlayClickListener, within bounds.
				if (activity.globals.fileList.size()<1){
					Toast.makeText(activity, "不能收取数据。", Toast.LENGTH_SHORT).show();
					activity.finish();
					return;	
				}
				String carryType=(activity.globals.fileList.get(0)).getFileType();
				// File type "2" goes to the video player; any other value opens wendangActivity.
				if (carryType.equals("2")){
					// On Wi-Fi the video opens at once with request code 21; the extras are the
					// file URL and the list info's title, content and notice index.
					if (AppUtils.isWifiConnected(activity)){
						Intent intent=new Intent(activity, shipinActivity.class);
						intent.putExtra("call_type", 2);
						intent.putExtra("url", (activity.globals.fileList.get(0)).getFileNameU());
						intent.putExtra("title", activity.globals.fileListInfo.getTitle());
						intent.putExtra("content", activity.globals.fileListInfo.getContent());
						intent.putExtra("scanIdx", activity.globals.fileListInfo.getNoticeIdx());
						activity.startActivityForResult(intent, 21);
						activity.finish();
						return;
					}else {
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setMessage("视频流量较大，建议屌丝们在WiFi下观看，土豪请随意！");
						builder.setPositiveButton("土豪", new VideoPlayClickListener(this));
						builder.setNegativeButton("屌丝", new CancelFinishClickListener(this));
						builder.create().show();						
					}
				}else {
					// This is the only branch of case 14 that returns without finishing the
					// activity.
					Intent intent=new Intent(activity.context, wendangActivity.class);
					activity.startActivity(intent);	
					return;
				}
			}
			break;
		// Product detail with call_type 0; case 338 opens the same screen with call_type 1.
		case 21:
			if (activity.progressLayout!=null){activity.progressLayout.setVisibility(View.GONE);}
			if (state==1){
				Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			}
			else if (state==2){
				Toast.makeText(activity, "不能收取数据。", Toast.LENGTH_SHORT).show();
			}
			else if (state==0){
				Intent intent=new Intent(activity.context, productDetailActivity.class);
				intent.putExtra("call_type", 0);
				activity.startActivity(intent);	
			}
			activity.finish();
			break;
		// Friend info; the next screen gets no extras from here.
		case 38:
			if (activity.progressLayout!=null){activity.progressLayout.setVisibility(View.GONE);}
			if (state==1){
				Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			}
			else if (state==2){
				Toast.makeText(activity.context, "不能收取数据！", Toast.LENGTH_SHORT).show();
			}
			else if (state==0){
				Intent intent=new Intent(activity.context, friendInfoActivity.class);
				activity.startActivity(intent);	
			}
			activity.finish();
			break;
		// Group chat: the group index comes from activity.extraParam and its name from
		// globals.resultValue2, with isGroup true and call_type 2.
		case 47:
			if (activity.progressLayout!=null){activity.progressLayout.setVisibility(View.GONE);}
			if (state==1){
				Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
			else if (state==2){
				Toast.makeText(activity.context, "不能收取数据！", Toast.LENGTH_SHORT).show();
				activity.finish();
			}					
			else if (state==0){//进入群聊
				Intent intent=new Intent(activity.context, chattingActivity.class);
				intent.putExtra("selectedMemberIdx", activity.extraParam);
				intent.putExtra("selectedMemberName", activity.globals.resultValue2);
				intent.putExtra("call_type", 2);
				intent.putExtra("isGroup", true);
				activity.startActivity(intent);
				activity.finish();
			}							
			break;
		// Story screen. Case 335 is the same except that it opens gushiActivity1; both pass
		// resultValue1 to resultValue3 and extraParam as the selected file index.
		case 112:
			if (activity.progressLayout!=null){activity.progressLayout.setVisibility(View.GONE);}
			if (state==1){
				Toast.makeText(activity.context, "网络错误。请检查网络设置。", Toast.LENGTH_SHORT).show();
			}else if (state==2){
				Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
			}else if (state==0){
				Intent intent=new Intent(activity.context,gushiActivity.class);
				//设置提交的参数。
				intent.putExtra("advertIdx", activity.globals.resultValue1);
				intent.putExtra("advertTitle", activity.globals.resultValue2);
				intent.putExtra("advertIntro", activity.globals.resultValue3);
				intent.putExtra("selectedFileIdx", activity.extraParam);
				activity.startActivity(intent);			
			}
			activity.finish();
			break;
		case 335:
			if (activity.progressLayout!=null){activity.progressLayout.setVisibility(View.GONE);}
			if (state==1){
				Toast.makeText(activity.context, "网络错误。请检查网络设置。", Toast.LENGTH_SHORT).show();
			}else if (state==2){
				Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
			}else if (state==0){
				Intent intent=new Intent(activity.context,gushiActivity1.class);
				//设置提交的参数。
				intent.putExtra("advertIdx", activity.globals.resultValue1);
				intent.putExtra("advertTitle", activity.globals.resultValue2);
				intent.putExtra("advertIntro", activity.globals.resultValue3);
				intent.putExtra("selectedFileIdx", activity.extraParam);
				activity.startActivity(intent);			
			}
			activity.finish();
			break;
		case 338:
			if (activity.progressLayout!=null){activity.progressLayout.setVisibility(View.GONE);}
			if (state==1){
				Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			}
			else if (state==2){
				Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
			}
			else if (state==0){
				Intent intent=new Intent(activity.context, productDetailActivity.class);
				intent.putExtra("call_type", 1);
				activity.startActivity(intent);	
			}
			activity.finish();
			break;
		// Cases 340 and 342 open a different product detail screen each and pass no extras.
		case 340:
			if (activity.progressLayout!=null){activity.progressLayout.setVisibility(View.GONE);}
			if (state==1){
				Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			}
			else if (state==2){
				Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
			}
			else if (state==0){				
				Intent intent=new Intent(activity.context, productYouhuiDetailActivity.class);
				activity.startActivity(intent);
			}
			activity.finish();
			break;
		case 342:
			if (activity.progressLayout!=null){activity.progressLayout.setVisibility(View.GONE);}
			if (state==1){
				Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			}
			else if (state==2){
				Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
			}
			else if (state==0){				
				Intent intent=new Intent(activity.context, productRemenDetailActivity.class);
				activity.startActivity(intent);
			}
			activity.finish();
			break;
		// Transfer-out screen; the six numbers arrive as strings in globals.firstValue to
		// sixthValue and are converted here, four to float and two to int. The validity state, the
		// lock reason and secondParam travel with them.
		case 440:
			if (activity.progressLayout!=null){activity.progressLayout.setVisibility(View.GONE);}
			if (state==1){
				Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
			else if (state==2){
				Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
			else if (state==0){
				Intent intent=new Intent(activity.context, zhuanchuActivity.class);
				intent.putExtra("percent", AppUtils.parseFloatSafe(activity.globals.firstValue));
				intent.putExtra("currCost", AppUtils.parseFloatSafe(activity.globals.secondValue));
				intent.putExtra("max", AppUtils.parseFloatSafe(activity.globals.thirdValue));
				intent.putExtra("min", AppUtils.parseFloatSafe(activity.globals.fourthValue));
				intent.putExtra("enable", AppUtils.parseIntSafe(activity.globals.fifthValue));
				intent.putExtra("availCount", AppUtils.parseIntSafe(activity.globals.sixthValue)); 
				intent.putExtra("isValid", activity.globals.validState);
				intent.putExtra("lockReason", activity.globals.invalidReason);
				intent.putExtra("address", activity.globals.secondParam);
				activity.startActivity(intent);
				activity.finish();	
			}				
			break;
		// Group invitation check. A state 0 reply uses content as a code: "-2" and "-4" are
		// refusals that finish the activity. "-3" shows a toast and then goes on. Any other
		// non-null value goes on as well, and null is refused.
		case 460:
			if (activity.progressLayout!=null){activity.progressLayout.setVisibility(View.GONE);}	
			if (state==1){
				Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
			else if (state==2){
				Toast.makeText(activity.context, "不能进入！", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
			else if (state==0){
				if (content!=null){
					if (content.equals("-2")){
						Toast.makeText(activity.context, "邀请人不是该群聊的会员！", Toast.LENGTH_SHORT).show();
						activity.finish();
					}
					else if (content.equals("-3")){//已经是会员，进入群聊
						Toast.makeText(activity.context, "您已经是该群聊的会员！", Toast.LENGTH_SHORT).show();
						// Request 47 is passed null as its third argument. The group index
						// (extraParam) and the fixed values "-1" and "1" are stored in
						// globals.firstParam to thirdParam just before the call.
						activity.globals.firstParam=activity.extraParam;
						activity.globals.secondParam="-1";
						activity.globals.thirdParam="1";
						ApiRequest api=new ApiRequest();
						// The activity is not finished here; it stays open until the type-47 reply
						// reaches case 47 above, which opens the group chat.
						api.request(activity.context,47,null,activity.resultHandler);					
					}
					else if (content.equals("-4")){
						Toast.makeText(activity.context, "邀请人不是你的朋友！", Toast.LENGTH_SHORT).show();
						activity.finish();
					}
					else{
						activity.globals.firstParam=activity.extraParam;
						activity.globals.secondParam="-1";
						activity.globals.thirdParam="1";
						ApiRequest api=new ApiRequest();
						api.request(activity.context,47,null,activity.resultHandler);					
					}
				}else{
					Toast.makeText(activity.context, "不能进入！", Toast.LENGTH_SHORT).show();
					activity.finish();
				}
			}	
			break;
		// Scan-to-login check. It also clears the busy flag, as the null-context path does.
		case 509:
			if (activity.progressLayout!=null){activity.progressLayout.setVisibility(View.GONE);}
			activity.setBusy(false);
			if (state==1){
				Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				activity.finish();
			}else if (state==2){
				Toast.makeText(activity.context, "参数错误！", Toast.LENGTH_SHORT).show();
				activity.finish();
			}else if (state==0){
				// Only "-2" means a wrong verification code. Any other content, null included,
				// goes on to scanLoginActivity with mainParam as loginIdx and extraParam as
				// confirmCode.
				if ((content!=null)&&(content.equals("-2"))){
					Toast.makeText(activity.context, "验证码不对！", Toast.LENGTH_SHORT).show();
					activity.finish();
				}else{					
					Intent intent=new Intent(activity.context,scanLoginActivity.class);
					intent.putExtra("loginIdx", activity.mainParam);
					intent.putExtra("confirmCode", activity.extraParam);
					activity.startActivity(intent);
					activity.finish();
				}
			}
			break;			
		// Check-in detail; it also clears the busy flag and finishes on each of states 0, 1 and 2.
		case 533:
			if (activity.progressLayout!=null){activity.progressLayout.setVisibility(View.GONE);}
			activity.setBusy(false);
			if (state==1){
				Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				activity.finish();
			}else if (state==2){
				Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
				activity.finish();
			}else if (state==0){
				Intent intent=new Intent(activity.context,checkinDetailActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
			break;
			
		}
		}
  }
}
