/*
 * Routes the results of the withdrawal screen's background requests to UI steps, switching on the
 * Bundle's "type" int. Each case hides the waiting box, clears the thread flag and toasts on state
 * 1 before acting on its state. The withdrawal runs as a chain across cases. Type 73 opens the
 * payment password dialog, type 75 saves the checked password and calls submitWithdraw, and type
 * 419 reports the submission result. Type 492 passes a profile check on to validateAndWithdraw.
 * The other types open account screens or the withdrawal chat.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import org.selrivo.AppUtils;

class WithdrawHandler extends Handler {
	final withdrawActivity activity;

	WithdrawHandler(final withdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int reqType;
		int state;
		String msgContent;
		reqType = msg.getData().getInt("type");
		state = msg.getData().getInt("state");
		msgContent = msg.getData().getString("content");

		// Checked before the switch, so no case touches the UI once mContext is null.
		if (activity.mContext == null) {
			activity.setThread_flag(false);
			return;
		}

		switch (reqType) {

		// 打开提现助理聊天
		case 47:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
				return;
			} else if (state == 2) {
				// 不能收取数据
				Toast.makeText(activity.mContext, "不能收取数据！", Toast.LENGTH_SHORT)
						.show();
				return;
			} else if (state == 0) {
				// Opened without a request code, so no result comes back to this activity.
				Intent mIntent = new Intent(activity.mContext,
						chattingActivity.class);

				mIntent.putExtra("selectedMemberIdx", activity.bankCode);
				mIntent.putExtra("selectedMemberName", "提现汇长助理");
				mIntent.putExtra("call_type", 2);
				activity.startActivity(mIntent);
			}
			
			break;

		// 取银行账户列表
		case 435:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
				return;
			} else if (state == 2) {
				// 不能收取数据
				Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT)
						.show();
				return;
			} else if (state == 0) {
				// An empty shared bankAccountList leads to the add-bank screen with request code
				// 23; a non-empty one leads to the bank list with code 21.
				if (activity.myglobal.bankAccountList.size() == 0) {
					Intent mIntent = new Intent(activity.mContext,
							addBankActivity.class);

					mIntent.putExtra("call_mode", activity.callType);
					activity.startActivityForResult(mIntent, 23);
				}
				else {
					Intent mIntent = new Intent(activity.mContext,
							myBankActivity.class);

					mIntent.putExtra("call_mode", activity.callType);
					activity.startActivityForResult(mIntent, 21);
				}
			}
			
			break;
			
		// 取支付宝账户列表
		case 473:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
				return;
			} else if (state == 2) {
				// 不能收取数据
				Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT)
						.show();
				return;
			} else if (state == 0) {
				Intent mIntent = new Intent(activity.mContext,
				        addZBankActivity.class);

				
				// Only content "-2" sends false; any other content, including null, sends true.
				if(msgContent!=null && msgContent.equals("-2")) {
					mIntent.putExtra("set_idcard", false);
				}
				else {
					mIntent.putExtra("set_idcard", true);
				}
				
				// The account extra comes from the shared global's firstValue, not from the
				// message content.
				mIntent.putExtra("account", activity.myglobal.firstValue);
				activity.startActivityForResult(mIntent, 24);
			}
			break;
			
		// 弹出支付密码输入框
		case 73:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
				return;
			} else if (state == 2) {
				// Here state 2 is not an error toast. It opens SettingPasswordActivity with
				// request code 4 instead of the password dialog.
				Intent mIntent = new Intent(activity.mContext,
				        SettingPasswordActivity.class);

				mIntent.putExtra("type", 3);
				mIntent.putExtra("call_type", 1);
				activity.startActivityForResult(mIntent, 4);
				return;
			} 
			else if (state == 0) {
				// Kept on the activity because type 75 reads its input and dismisses it.
				activity.passwordDialog = new ConfirmInputDialog(activity.mContext,
						R.style.Theme_Transparent, "pay_password", activity, activity);

				activity.passwordDialog.show();
			}
			
			break;
			
		// 验证支付密码合法性
		case 75:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
				return;
			} else if (state == 2) {
				Toast.makeText(activity.mContext, "你输入的密码不对！",
						Toast.LENGTH_SHORT).show();
				return;
			} 
			else if (state == 0) {
				// 保存支付密码以做发包使用
	            activity.myglobal.payPassword = activity.passwordDialog.inputView.getText().toString();
	            
	            // 关闭密码输入框
	            activity.passwordDialog.dismiss();
	            
	            // 提交提现
	            activity.submitWithdraw();
			}
			
			break;
			
		// 打开账户页面
		case 78:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
				return;
			} else if (state == 2) {
				// 不能收取数据
				Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT)
						.show();
				return;
			} else if (state == 0) {
				Intent mIntent = new Intent(activity.mContext, AccountActivity.class);

				activity.startActivity(mIntent);
			}
			
			break;
			
		case 419:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			
			activity.setThread_flag(false);
			
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
				return;
			}
			else if (state == 2) {
				Toast.makeText(activity.mContext, "请检查网络是否正常或您输入的金额是否正确！", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Any state other than 0, 1 or 2 ends this case without a message.
			if (state == 0) {
				// At state 0, null content counts as failure, and each of "-2" to "-5" shows its
				// own message and returns. Any other content is taken as success.
				if (msgContent != null) {
					if (msgContent.equals("-2")) {
						Toast.makeText(activity.mContext, "支付密码错误(注:默认为登录密码)", Toast.LENGTH_SHORT).show();
						return;
					}
					else if (msgContent.equals("-3")) {
						Toast.makeText(activity.mContext, "您的人民币不够！", Toast.LENGTH_SHORT).show();
						return;
					}
					else if (msgContent.equals("-4")) {
						// Both "-4" and "-5" use a one-button confirm dialog, each with its own
						// listener built on this handler.
						AppUtils.showConfirmDialog(activity.mContext,
								"提示",
								"请检查您的个人资料是否已全部完善或完全属实！",
								"确认", new CloseDialogListener2(this));
						
						return;
					}
					else if (msgContent.equals("-5")) {
						// The amounts shown come from thirdValue and fourthValue in the shared
						// global.
						AppUtils.showConfirmDialog(activity.mContext,
								"提示",
								"您今天的经验算力不足，目前可提现为" + activity.myglobal.thirdValue + "经验算力，累计可提现人民币为：" + activity.myglobal.fourthValue + "元。",
								"确认", new ExitDialogListener3(this));
						
						return;
					}			
				}
				else {
					Toast.makeText(activity.mContext, "请检查网络是否正常或您输入的金额是否正确！", Toast.LENGTH_SHORT).show();
					return;
				}

				// callType 0 reports a bank withdrawal and 2 an Alipay one; any other callType
				// shows nothing.
				if (activity.callType == 0) {
					// endPos keeps at most the last four characters. A 10-character number gives
					// substring(6); a 3-character one gives endPos 3 and substring(0), the whole
					// number.
					int endPos = 4;
					
					if (activity.myglobal.bankAccount.getAccountNumber().length() <= 4) {
						endPos = activity.myglobal.bankAccount.getAccountNumber().length(); 
					}
					
					// The bank message takes its amount from realCoinText, while the Alipay
					// message below uses amountInput.
					AppUtils.showConfirmDialog(activity.mContext,
							"提示",
							"您的提现申请已提交。取现金额：" + AppUtils.padDecimals(activity.realCoinText.getText().toString().trim(), 2) + "元将取现至您尾号为" + activity.myglobal.bankAccount.getAccountNumber().substring(activity.myglobal.bankAccount.getAccountNumber().length() - endPos) + "的" + activity.myglobal.bankAccount.getBankName() + "上。预计T+1至T+5个工作日到账，请留意您的银行卡资金变化。\n如有问题，请联系示例公司客服：400-000-0000",
							"确认", new ConfirmResultListener(this));
				}
				else if (activity.callType == 2) {
					AppUtils.showConfirmDialog(activity.mContext,
							"提示",
							"您的提现申请已提交。取现金额：" + AppUtils.padDecimals(activity.amountInput.getText().toString().trim(), 2) + "将取现至您的支付宝账户上。预计T+1至T+5个工作日到账，请留意您的支付宝账户余额资金变化。\n如有问题，请联系示例公司客服：400-000-0000",
							"确认", new ConfirmResultDialogListener(this));
				}
			}
			break;
			
		// 提现前校验个人资料
		case 492:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			
			activity.setThread_flag(false);
			
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
				return;
			}
			else if (state == 2) {
				// Here state 2 shows a two-button dialog. Its confirm button runs
				// ReloadClickListener2 and its cancel button has no listener.
				AppUtils.showTwoButtonDialog(activity.mContext, "提示", "请检查您的个人资料是否已全部完善或完全属实！", "确定", "取消", new ReloadClickListener2(this), null);
				return;
			}
			
			// Only state 0 goes on to validateAndWithdraw; any other state value ends the case
			// silently.
			if (state == 0) {
				//验证提现合法性
				activity.validateAndWithdraw();
			}
			break;
		}
	}
}
