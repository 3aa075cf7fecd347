/*
 * Turns network replies into screen actions for the confirm-buy activity. Each message carries a
 * Bundle with "type", "state" and "content" entries. State 1 means a network error. State 2 is a
 * failure whose meaning depends on the type. State 0 means success, and content then holds a
 * result code. Success paths can open other activities for a result, show ConfirmInputDialog, or
 * report RESULT_OK and finish. Dialogs built here get RetryBuyListener, FinishActivityListener or
 * ExchangeSuccessListener, and those reach back to the activity through this handler.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class ConfirmBuyHandler
extends Handler{
	final confirmBuyActivity activity;
	ConfirmBuyHandler(confirmBuyActivity activity)
	{
		this.activity=activity;
	}
	public void handleMessage(Message msg){
		// Bundle.getInt returns 0 for a missing key, so a message with no "state" follows the
		// success branch. A missing "content" reads as null.
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String content = msg.getData().getString("content");
		switch (type) {
		case 78:
			// Each handled type first hides the waiting box and clears the activity's thread flag,
			// so the screen is released whatever the outcome.
			if (activity.waitingBox != null) 
				activity.waitingBox.setVisibility(View.GONE);			
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(activity.mContext, "不能收取数据。",
						Toast.LENGTH_SHORT).show();

			} else if (state == 0) {
				// For type 78, success opens AccountActivity. Failures only show a toast.
				Intent intent = new Intent(activity.mContext,
						AccountActivity.class);
				activity.startActivity(intent);
			}

			break;
		case 405:
			if (activity.waitingBox != null) 
				activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				AppUtils.showMessageDialog(activity.mContext, "提示", "参数错误！");
			} else if (state == 0) {
				// For type 405, the code "0" completes the purchase. The codes "-2" to "-7" and
				// "-11" each show their own dialog, and any other code shows nothing.
				if (content != null) {
					if (content.equals("0")) {
						Toast.makeText(activity.mContext, "拍卖成功！",
								Toast.LENGTH_SHORT).show();
						// The entered price is copied into the shared global object before the
						// activity finishes, so the caller can read it after getting RESULT_OK
						// (-1).
						activity.myglobal.auctionPrice = activity.priceText.getText().toString();
						activity.setResult(-1);
						activity.finish();
					} else if (content.equals("-2")) {
						AppUtils.showMessageDialog(activity.mContext, "提示",
								"有效期已过！");
					} else if (content.equals("-3")) {
						AppUtils
								.showMessageDialog(activity.mContext, "提示", "不能购买！");
					} else if (content.equals("-4")) {
						AppUtils
								.showMessageDialog(activity.mContext, "提示",
										"操作失败！原因可能是您在同一台手机上使用或登录过多个汇长号。");
					} else if (content.equals("-5")) {
						AppUtils.showMessageDialog(activity.mContext, "提示",
								"您的梦想币不足！");
					} else if (content.equals("-6")) {
						AppUtils.showMessageDialog(activity.mContext, "提示",
								"支付密码错误(注:默认为登录密码)");
					} else if (content.equals("-7")) {
						AppUtils.showMessageDialog(activity.mContext, "提示",
								"5级以下的买家不能参与换物！");
					}else if (content.equals("-11")) {
						AppUtils.showMessageDialog(activity.mContext, "提示",
								"实名认证后才可以！");
					}
				} else {
					Toast.makeText(activity.mContext, "不能收取数据。",
							Toast.LENGTH_SHORT).show();

				}

			}

			break;
		case 73:
			if (activity.waitingBox != null) 
				activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				// 没有设置密码
				Intent intent = new Intent(activity.mContext,
						SettingPasswordActivity.class);
				intent.putExtra("type", 3);
				intent.putExtra("call_type", 1);
				activity.startActivityForResult(intent, 4);

			} else if (state == 0) {
				// 弹出输入密码对话框
		    	activity.confirmDialog=new ConfirmInputDialog(activity.mContext,
		        		R.style.Theme_Transparent,"pay_password",activity,activity);
		    	activity.confirmDialog.show();
			}

			break;
		case 475:
			if (activity.waitingBox != null) 
				activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				// The confirm button's RetryBuyListener sends request 78 again to the activity's
				// handler. The cancel button has no listener.
				AppUtils.showTwoButtonDialog(activity.mContext, "提示",
						"您需要完善个人全部资料才能进行此操作！", "确定", "取消",
						new RetryBuyListener(this), null);
			} else if (state == 0) {
				// A successful type 475 check moves on to the activity's bindPhoneThenBuy step.
				activity.bindPhoneThenBuy();
			}

			break;
		case 554: // /////兑换
			if (activity.waitingBox != null) 
				activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state != 2 && content != null) {
				if (state == 0) {
					if (content.equals("0")) {
						Toast.makeText(activity.mContext, "兑换成功！",
								Toast.LENGTH_SHORT).show();
						activity.setResult(-1);
						activity.finish();
					} else if (content.equals("-2")) {
						AppUtils
								.showMessageDialog(activity.mContext, "提示",
										"您的梦想豆不够！");
					} else {
						Toast.makeText(activity.mContext, "兑换失败！",
								Toast.LENGTH_SHORT).show();
					}
				}

			} else {
				AppUtils.showMessageDialog(activity.mContext, "提示", "参数错误！");
			}

			break;
		case 347:
			if (activity.waitingBox != null) 
				activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				AppUtils.showMessageDialog(activity.mContext, "提示", "兑换商品失败！");
			} else if (state == 0) {
				// For type 347, "0" closes the screen through FinishActivityListener. "1" first
				// marks the wallet as changed and then hands off to ExchangeSuccessListener, which
				// reads the reward item. Each of the two pairs of codes shares one message, and
				// any unlisted code shows the failure dialog.
				if (content.equals("0")) {
					AppUtils.showConfirmDialog(activity.mContext, "提示",
							"兑换商品成功！", "确定",
							new FinishActivityListener(this));
				} else if (content.equals("1")) {
					activity.myglobal.wallet.setChanged("1");
					AppUtils.showConfirmDialog(activity.mContext, "提示",
							"恭喜您兑换成功!", "确定",
							new ExchangeSuccessListener(this));
				} else if (content.equals("-2")) {
					AppUtils.showMessageDialog(activity.mContext, "提示",
							"支付密码错误(注:默认为登录密码)");
				} else if (content.equals("-3") || content.equals("-6")) {
					AppUtils.showMessageDialog(activity.mContext, "提示", "参数错误！");
				} else if (content.equals("-4") || content.equals("-8")) {
					AppUtils.showMessageDialog(activity.mContext, "提示",
							"您需要的数量太多！");
				} else if (content.equals("-5")) {
					AppUtils.showMessageDialog(activity.mContext, "提示",
							"您的梦想币不足！");
				} else if (content.equals("-7")) {
					AppUtils.showMessageDialog(activity.mContext, "提示", "有效期已过！");
				} else {
					AppUtils.showMessageDialog(activity.mContext, "提示", "兑换商品失败！");
				}
			}			
			break;
		case 349:
			if (activity.waitingBox != null) 
				activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				AppUtils.showMessageDialog(activity.mContext, "提示", "参数错误！");
			} else if (state == 0) {
				if (content != null) {
					// Type 349 maps codes differently from 405: "-2" is a parameter error, "-3"
					// means expired and "-4" means the item cannot be bought. Codes that are not
					// listed show nothing.
					if (content.equals("0")) {
						Toast.makeText(activity.mContext, "拍卖成功！",
								Toast.LENGTH_SHORT).show();
						activity.myglobal.auctionPrice = activity.priceText.getText().toString();
						activity.setResult(-1);
						activity.finish();
					} else if (content.equals("-2")) {
						AppUtils.showMessageDialog(activity.mContext, "提示",
								"参数错误！");
					} else if (content.equals("-3")) {
						AppUtils.showMessageDialog(activity.mContext, "提示",
								"有效期已过！");
					} else if (content.equals("-4")) {
						AppUtils.showMessageDialog(activity.mContext, "提示",
								"不能购买！");
					} else if (content.equals("-5")) {
						AppUtils.showMessageDialog(activity.mContext, "提示",
								"您的梦想币不足！");
					} else if (content.equals("-6")) {
						AppUtils.showMessageDialog(activity.mContext, "提示",
								"支付密码错误(注:默认为登录密码)");
					}
				} else {
					Toast.makeText(activity.mContext, "不能收取数据。",
							Toast.LENGTH_SHORT).show();

				}
			}

			break;
		case 29:
			if (activity.waitingBox != null) 
				activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				// State 2 marks that there is no address and empties all four recipient fields.
				activity.hasAddress = false;
				activity.buyerNameText.setText("");
				activity.buyerPhoneText.setText("");
				activity.buyerAddressText.setText("");
				activity.buyerEmailText.setText("");

			} else if (state == 0) {
				// On success the four fields are filled from the address item held in the shared
				// global object.
				activity.buyerNameText.setText(activity.myglobal.addressItem.getRecverName());
				activity.buyerPhoneText.setText(activity.myglobal.addressItem.getRecverPhone());
				activity.buyerAddressText.setText(activity.myglobal.addressItem.getRecverAddress());
				activity.buyerEmailText.setText(activity.myglobal.addressItem.getRecverEmail());
			}

			break;
		case 28:
			if (activity.waitingBox != null) 
				activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(activity.mContext, "不能收取数据。",
						Toast.LENGTH_SHORT).show();

			} else if (state == 0) {
				// 显示列表
				Intent intent = new Intent(activity.mContext,
						RecipientListActivity.class);
				activity.startActivityForResult(intent, 21);
			}

			break;

		// Any other type is ignored, so the waiting box and the thread flag stay as they are.
		default:
			break;
		}
	}
}
