/*
 * Turns the results of background API requests into UI changes on the check-in creation screen,
 * choosing the branch by the request code stored in the message bundle. Each case first hides the
 * activity's waiting box and clears its thread flag, then acts on the state value. The cases cover
 * creating and editing a check-in, the password check, the profile check and account lookup, and
 * adding, replacing or deleting images. Image cases update the shared list in
 * myglobal.couponImages at the activity's selectedImageIndex and then refresh imageAdapter, so the
 * list and the adapter stay in step.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.ImageItem;

class CheckInMessageHandler extends Handler {
	/**
	 * Activity whose views, fields and global data every case reads or changes; it is also what
	 * RetryRequestListener reaches through this handler.
	 */
	final createCheckInActivity activity;
	
	// constructors
	CheckInMessageHandler(createCheckInActivity _activity) {
		activity = _activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The "type" value is the request code that was passed to ApiRequest.request, for example
		// 78 in RetryRequestListener.
		int what = msg.getData().getInt("type");
		// state 1 is a network error, 2 a refused request, 0 success
		int result = msg.getData().getInt("state");
		// Server content string; it may be null, which cases 530 and 531 treat as a failure before
		// any equals call is made.
		String message = msg.getData().getString("content");
		// Request codes with no case here are dropped without any effect.
		switch (what) {
		case 73:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);
			if (result == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (result == 2) {
				Intent intent;
				// A refused password check opens SettingPasswordActivity; its answer comes back to
				// the activity's onActivityResult under request code 4.
				intent = new Intent(activity.mContext, SettingPasswordActivity.class);
				intent.putExtra("type", 3);
				intent.putExtra("call_type", 1);
				activity.startActivityForResult(intent, 4);
			} else if (result == 0) {
				// The activity is passed twice, as the dialog's two callback arguments, and the
				// dialog is kept in activity.passwordDialog.
				activity.passwordDialog = new ConfirmInputDialog(activity.mContext, 
						R.style.Theme_Transparent, "pay_password", activity, activity);
				activity.passwordDialog.show();
			}
			break;
		case 530:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);
			if (result == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
			} else if (result == 2 || message == null) {
				Toast.makeText(activity.mContext, "发起失败！", Toast.LENGTH_SHORT).show();
			} else if (result == 0) {
				// Content "0" shows success and closes the screen, each listed negative code shows
				// its own toast, and any other content falls through to the generic failure toast.
				if (message.equals("0")) {
					Toast.makeText(activity.mContext, "发布成功！", Toast.LENGTH_SHORT).show();
					activity.finish();
				} else if (message.equals("-2")) {
					Toast.makeText(activity, "请上传详细图片！", Toast.LENGTH_SHORT).show();
				} else if (message.equals("-3")) {
					// minAmount is formatted to 8 decimal places for the minimum-amount message.
					Toast.makeText(activity, "矿池数量最少为" + AppUtils.formatDecimalStr(activity.minAmount,8) + "MXG，请重新输入！", Toast.LENGTH_SHORT).show();
				} else if (message.equals("-4")) {
					Toast.makeText(activity, "可参与人数最少为" + activity.minCount + "人，请重新输入！", Toast.LENGTH_SHORT).show();
				} else if (message.equals("-5")) {
					Toast.makeText(activity, "您的梦想股不够！", Toast.LENGTH_SHORT).show();
				} else if (message.equals("-6")) {
					Toast.makeText(activity, "设置时间错误，请重新设置！", Toast.LENGTH_SHORT).show();
				} else if (message.equals("-7")) {
					Toast.makeText(activity, "您还没通过实名认证，不能发起！", Toast.LENGTH_SHORT).show();
				} else if (message.equals("-8")) {
					Toast.makeText(activity, "支付密码错误(注:默认为登录密码)", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity.mContext, "发起失败！", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		// Edit response: same shape as 530, but "-6" has no branch here, so it ends in the generic
		// "修改失败" toast.
		case 531:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);
			if (result == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
			} else if (result == 2 || message == null) {
				Toast.makeText(activity.mContext, "修改失败！", Toast.LENGTH_SHORT).show();
			} else if (result == 0) {
				if (message.equals("0")) {
					Toast.makeText(activity.mContext, "修改成功！", Toast.LENGTH_SHORT).show();
					activity.finish();
				} else if (message.equals("-2")) {
					Toast.makeText(activity, "该矿池不存在，不能修改！", Toast.LENGTH_SHORT).show();
				} else if (message.equals("-3")) {
					Toast.makeText(activity, "该矿池不是你发起的，不能修改！", Toast.LENGTH_SHORT).show();
				} else if (message.equals("-4")) {
					Toast.makeText(activity, "该矿池已经结束了，不能修改！", Toast.LENGTH_SHORT).show();
				} else if (message.equals("-5")) {
					Toast.makeText(activity, "该矿池被冻结了，不能修改！", Toast.LENGTH_SHORT).show();
				} else if (message.equals("-7")) {
					Toast.makeText(activity, "您还没通过实名认证，不能修改！", Toast.LENGTH_SHORT).show();
				} else if (message.equals("-8")) {
					Toast.makeText(activity, "支付密码错误(注:默认为登录密码)", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity.mContext, "修改失败！", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 545:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);
			if (result==1) {
				Toast.makeText(activity.mContext,"网络错误请检查网络设置！",Toast.LENGTH_SHORT).show();
			} else if (result==2) {
				Toast.makeText(activity.mContext,"不能上传图片！",Toast.LENGTH_SHORT).show();
			} else if (result==0) {
				// Replaces the image at the selected slot with myglobal.fifthValue; if the slot is
				// at or past the list end, a failure toast is shown even though the server
				// reported success.
				if (activity.selectedImageIndex<activity.myglobal.couponImages.size()) {
					(activity.myglobal.couponImages.get(activity.selectedImageIndex)).setImage(activity.myglobal.fifthValue);
					activity.imageAdapter.notifyDataSetChanged();
					Toast.makeText(activity.mContext,"上传成功！",Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity.mContext,"不能上传图片！",Toast.LENGTH_SHORT).show();
				}
			}
			break;
		// Both codes append a new item whose index is the server's content and whose image is
		// myglobal.fifthValue.
		case 542:
		case 543:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);
			if (result==1) {
				Toast.makeText(activity.mContext,"网络错误请检查网络设置！",Toast.LENGTH_SHORT).show();
			} else if (result==2) {
				Toast.makeText(activity.mContext,"不能上传图片！",Toast.LENGTH_SHORT).show();
			} else if (result==0) {
				ImageItem titem = new ImageItem();
				titem.setImageIdx(message);
				titem.setImage(activity.myglobal.fifthValue);
				activity.myglobal.couponImages.add(titem);
				activity.imageAdapter.notifyDataSetChanged();
				Toast.makeText(activity.mContext,"上传成功！",Toast.LENGTH_SHORT).show();
			}
			break;
		case 546:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);
			if (result==1) {
				Toast.makeText(activity.mContext,"网络错误请检查网络设置！",Toast.LENGTH_SHORT).show();
			} else if (result==2) {
				Toast.makeText(activity.mContext,"不能上传图片！",Toast.LENGTH_SHORT).show();
			} else if (result==0) {
				// The server's content becomes the check-in's image name, and the thumbnail URL is
				// built from that stored name.
				activity.checkinData.setImage(message);
				// The resize URL gets the results of AppUtils.dpToPx for 80 and 60, in that order.
				String strIconUrl = ApiRequest.buildResizeUrl("checkin", activity.checkinData.getImage(), AppUtils.dpToPx(activity.mContext, 80.0F), AppUtils.dpToPx(activity.mContext, 60.0F));
				activity.imageLoader.displayImage(strIconUrl, activity.iconImage, activity.optionsIcon);
				Toast.makeText(activity.mContext,"上传成功！",Toast.LENGTH_SHORT).show();
			}
			break;
		case 544:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);
			if (result==1) {
				Toast.makeText(activity.mContext,"网络错误请检查网络设置！",Toast.LENGTH_SHORT).show();
			} else if (result==2) {
				Toast.makeText(activity.mContext,"不能删除图片！",Toast.LENGTH_SHORT).show();
			} else if (result==0) {
				// The item is removed only when the index is inside the list, but the success
				// toast and the refresh run either way.
				if (activity.selectedImageIndex<activity.myglobal.couponImages.size()) {
					activity.myglobal.couponImages.remove(activity.selectedImageIndex);
				}
				Toast.makeText(activity.mContext,"删除成功！",Toast.LENGTH_SHORT).show();
				activity.imageAdapter.notifyDataSetChanged();
			}
			break;
		case 475:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);
			if (result == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (result == 2) {
				// The confirm button runs RetryRequestListener, which sends request 78; its reply
				// arrives at case 78 below.
				AppUtils.showTwoButtonDialog(activity.mContext, "提示", "您需要完善个人全部资料才能进行此操作！", "确定", "取消", new RetryRequestListener(CheckInMessageHandler.this), null);
			} else if (result == 0) {
				// After a successful profile check, the check-in data is requested again.
				activity.requestCheckinData();
			}
			break;
		case 78:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);
			if (result == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (result == 2) {
				Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
			} else if (result == 0) {
				// A successful reply to request 78 opens the account screen.
				Intent intent = new Intent(activity.mContext, AccountActivity.class);
				activity.startActivity(intent);
			}
			break;
		}
	}
}
