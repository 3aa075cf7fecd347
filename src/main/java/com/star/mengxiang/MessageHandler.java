/*
 * Runs on this Handler's thread and turns reply messages into feedback on the transfer-out screen.
 * Each message carries a type, a state and an optional content string in its data bundle. The type
 * picks the branch; in each branch state 1 and state 2 are the error cases and state 0 is the
 * reply whose content decides what follows. Every handled branch first hides the waiting box and
 * clears the activity's thread flag. A 475 success goes on into the activity's validation steps,
 * and a 475 with state 2 offers a retry through RetryOnClickListener.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class MessageHandler extends Handler{
		final zhuanchuActivity activity;
		MessageHandler(zhuanchuActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void handleMessage(Message msg) {
			// Missing keys read as 0 for the ints and null for the string, so a message with no
			// bundle entries falls into state 0 with null content.
			int type = msg.getData().getInt("type");
			int state = msg.getData().getInt("state");
			String pay = msg.getData().getString("content");
			
			// With no context there is nothing to show toasts or dialogs on, so only the thread
			// flag is cleared.
			if(activity.mContext == null) {
				activity.setThread_flag(false);
				return;
			}
		
			switch (type) {
			// Both types share one path: state 1 and state 2 show toasts, and state 0 maps the
			// content code to a dialog.
			case 442:
			case 468: {	
				if (activity.waitingBox != null) {
					activity.waitingBox.setVisibility(View.GONE);					
				}
				activity.setThread_flag(false);
				if (state == 1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
							Toast.LENGTH_SHORT).show();

				} else if (state == 2) {
					Toast.makeText(activity.mContext, "转出失败！",
							Toast.LENGTH_SHORT).show();

				} else if (state == 0) {
					
					// Each listed negative code gets its own message dialog. Any other non-null
					// content, for example "0", counts as success and opens a confirm dialog whose
					// button finishes the activity with RESULT_OK.
					if(pay!= null) {
						if (pay.equals("-4")) {
							AppUtils.showMessageDialog(activity.mContext,"提示","支付密码错误(注:默认为登录密码)");

						}
						else if(pay.equals("-2")){
							AppUtils.showMessageDialog(activity.mContext,"提示","您的手机还没绑定！");

						}
						else if(pay.equals("-5")){
							AppUtils.showMessageDialog(activity.mContext,"提示","您的梦想币不够！");

						}
						else if(pay.equals("-3")){
							AppUtils.showMessageDialog(activity.mContext,"提示","验证码不对！");

						}
						else if(pay.equals("-6")){
							AppUtils.showMessageDialog(activity.mContext,"提示","操作失败！原因可能是您在同一台手机上使用或登录过多个汇长号。");

						}
						else if(pay.equals("-7")){
							AppUtils.showMessageDialog(activity.mContext,"提示","对方还没绑定手机。");

						}
						else if(pay.equals("-8")){
							AppUtils.showMessageDialog(activity.mContext,"提示","该钱包地址或汇账号不存在。");

						}
						else if(pay.equals("-9")){
							AppUtils.showMessageDialog(activity.mContext,"提示","今天转账次数已完。");

						}
						else if(pay.equals("-10")){
							AppUtils.showMessageDialog(activity.mContext,"提示","今天可转出量不足。");

						}
						else if(pay.equals("-11")){
							AppUtils.showMessageDialog(activity.mContext,"提示","今天您已经发送给这位用户，明天再来吧。");

						}
						else {
							AppUtils.showConfirmDialog(activity.mContext, "提示", "转出成功！", "确认", new FinishOnClickListener(this));
						}
					}else {
						// Null content with state 0 is reported as a failed transfer, not as a
						// success.
						Toast.makeText(activity.mContext, "转出失败！",
								Toast.LENGTH_SHORT).show();
					}
					
					
				}
			}
				break;
				
			case 441: {
				if (activity.waitingBox != null) {
					activity.waitingBox.setVisibility(View.GONE);					
				}
				activity.setThread_flag(false);
				if (state == 1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
							Toast.LENGTH_SHORT).show();

				} else if (state == 2) {
					Toast.makeText(activity.mContext, "不能收取数据。",
							Toast.LENGTH_SHORT).show();

				} else if (state == 0) {
				
					// As in the transfer case, a null result with state 0 is treated as a failed
					// reply.
					if(pay == null) {
						Toast.makeText(activity.mContext, "不能收取数据。",
								Toast.LENGTH_SHORT).show();
					}
					else if(pay.equals("-2")){
						AppUtils.showMessageDialog(activity.mContext,"提示","您还没绑定手机号！");

					}
					else if(pay.equals("-3")){
						AppUtils.showMessageDialog(activity.mContext,"提示","每天可验证"+ activity.myglobal.firstValue +"次，今天验证次数已完。");

					}
					else if(pay.equals("1")){
						
						String code = AppUtils.getPrefString(activity.mContext, "code");
						activity.codeInput.setText(code);
						
						AppUtils.showMessageDialog(activity.mContext,"提示","已发送的验证码180秒内有效。");
						
					}
					else {
						// Any other content sets the get-code button's tag to "180" first and then
						// posts the activity's runnable on its handler.
						activity.getCodeButton.setTag("180");
						activity.handler.post(activity.mRunnable);
						AppUtils.showMessageDialog(activity.mContext,"提示","验证码发送到你的手机，验证码有效时间保持180秒。");
						
					}
				}
			}
				break;
			case 475: {	
				if (activity.waitingBox != null) {
					activity.waitingBox.setVisibility(View.GONE);					
				}
				activity.setThread_flag(false);
				
				if (state == 1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
							Toast.LENGTH_SHORT).show();
				
				}
				else if (state == 2) {
					
					// The confirm button sends a 78 request through RetryOnClickListener, and the
					// reply goes to the activity's handler. The cancel button has no listener.
					AppUtils.showTwoButtonDialog(activity.mContext, "提示", "您需要完善个人全部资料才能进行此操作！ ", "确定", "取消", new RetryOnClickListener(this), null);					
			       
				}
				else if (state == 0) {
					
					// Send mode 0 calls checkBeforeSendNone. Any other mode lets the member's
					// isVeriTrans flag choose between validation with a code and validation
					// without one.
					if (activity.sendMode == 0) {
						activity.checkBeforeSendNone();
					} else {
						if (activity.myglobal.memberInfo.isVeriTrans()) {
							activity.validateWithCode();
						} else {
							activity.validateWithoutCode();
						}
					}
				} 
			}break;
			case 78: {
				if (activity.waitingBox != null) {
					activity.waitingBox.setVisibility(View.GONE);					
				}
				activity.setThread_flag(false);
				if (state == 1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
							Toast.LENGTH_SHORT).show();

				} else if (state == 2) {
					Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT)
					.show();

				} else if (state == 0) {
					
					// A successful 78 reply opens AccountActivity.
					Intent intent = new Intent(activity.mContext, AccountActivity.class);
					activity.startActivity(intent);
				}
			}
				break;

			case 73: {
				if (activity.waitingBox != null) {
					activity.waitingBox.setVisibility(View.GONE);					
				}
				
				activity.setThread_flag(false);
				if (state == 1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
							Toast.LENGTH_SHORT).show();

				} else if (state == 2) {
					// State 2 opens SettingPasswordActivity with type 3 and call_type 1, expecting
					// a result under request code 4. State 0 instead shows the pay-password input
					// dialog, passing the activity as both of its last two arguments.
					Intent intent = new Intent(activity.mContext, SettingPasswordActivity.class);
					intent.putExtra("type", 3);
					intent.putExtra("call_type", 1);
					activity.startActivityForResult(intent, 4);

				} else if (state == 0) {

						//获取转账支付密码
					     activity.confirmDialog = new ConfirmInputDialog(activity.mContext, R.style.Theme_Transparent, "pay_password", activity, activity);
						 activity.confirmDialog.show();					     					    


				}
			}
				break;
				
			
			// Unknown types are ignored, and the waiting box and thread flag stay as they are.
			default:
				break;
			}
		}
	}
