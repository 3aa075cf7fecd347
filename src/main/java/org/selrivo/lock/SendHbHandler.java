package org.selrivo.lock;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.star.mengxiang.hongbao.hbDlgActivity;

import org.selrivo.AppUtils;

/**
 * Routes send-red-packet request results back to the screen; the "type" value picks which request
 * the reply belongs to.
 */
class SendHbHandler extends Handler {

	final ScreenLockSendHbAction owner;

	SendHbHandler(ScreenLockSendHbAction owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// 判断接收的时候是什么操作
		int type = msg.getData().getInt("type");
		int errType = msg.getData().getInt("state");
		String result = msg.getData().getString("content");
		// With no context there is nothing to show, so only the busy flag is cleared, letting
		// another request start.
		if ((owner.mContext) == null) {
			owner.setThread_flag(false);
			return;
		}

		switch (type) {
		case 475: {
			owner.setThread_flag(false);
			if (owner.waitingBox != null) {
				owner.waitingBox.setVisibility(View.GONE);
			}
			// state 1 is a network failure, 2 a server-side failure, 0 a reply whose content needs
			// reading.
			if (errType == 1) {
				Toast.makeText(owner.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (errType == 2) {
				// Confirming this dialog fires request 78 through SendHbProfileClickListener;
				// cancelling does nothing.
				AppUtils
						.showTwoButtonDialog(
								owner.mContext,
								"提示",
								"您需要完善个人全部资料才能进行此操作！",
								"确定",
								"取消",
								new SendHbProfileClickListener(this),
								null);
			} else if (errType == 0) {
				owner.openPasswordDialog();
			}
		}
			break;
		case 855: {
			owner.setThread_flag(false);
			if (owner.waitingBox != null) {
				owner.waitingBox.setVisibility(View.GONE);
			}
			if (errType == 1) {
				Toast.makeText(owner.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (errType == 2) {
				Toast.makeText(owner.mContext, "发送失败！", Toast.LENGTH_SHORT)
						.show();
			} else if (errType == 0) {
				// A null content body is treated the same as an unknown code: a generic send
				// failure.
				if (null != result) {
					if (result.equals("-4")) {
						AppUtils.showMessageDialog(owner.mContext, "提示",
								"您需要完善个人全部资料！");
					} else if (result.equals("-2")) {
						AppUtils.showMessageDialog(owner.mContext, "提示",
								"您还没绑定手机！");
					} else if (result.equals("-3")) {
						AppUtils.showMessageDialog(owner.mContext, "提示",
								"支付密码错误(注:默认为登录密码)");
					} else if (result.equals("-5")) {
						AppUtils.showMessageDialog(owner.mContext, "提示",
								"您的人民币不够！");
					} else if (result.equals("-6")) {
						AppUtils.showMessageDialog(owner.mContext, "提示",
								"您的梦想币不够！");
					} else if (result.equals("-7")) {
						AppUtils.showMessageDialog(owner.mContext, "提示",
								"您的梦想股不够！");
					} else if (result.equals("0")) {
						final Intent intent = new Intent(
								owner.mContext, hbDlgActivity.class);
						intent.putExtra("show_case", 11);
						// Result arrives in onActivityResult with request code 30.
						owner.startActivityForResult(intent, 30);
					} else {
						Toast.makeText(owner.mContext, "发送失败！",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(owner.mContext, "发送失败！",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
			break;
		default:
		}
	}
}
