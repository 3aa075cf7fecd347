/*
 * Routes API replies for mxhActivity by request type. Each reply carries type, state and content
 * in its Bundle. State 1 shows a network-error toast, state 2 a data error toast, and state 0 runs
 * the type's success action: opening the share screen, confirming registration, asking to bind or
 * register, loading the list, or opening another screen. Request 327 chains into request 78, whose
 * reply can show a two-button dialog wired to RetryRegisterClickListener and
 * OpenInput2NextClickListener, which reuse this handler's activity. Request 126 is also issued
 * from that dialog.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;
import org.selrivo.ApiRequest;

class MxhMessageHandler extends Handler
{
	final mxhActivity activity;

	MxhMessageHandler(mxhActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{

		final int type, state;
		final String content;

		type = msg.getData().getInt("type");
		state = msg.getData().getInt("state");
		content = msg.getData().getString("content");
		// Without a context no toast, dialog or screen can be shown, so the reply is dropped after
		// clearing the thread flag.
		if (activity.mContext == null)
		{
			activity.setThread_flag(false);
			return;
		}
		switch (type)
		{
		// The share screen is filled from the global project: title, blurb, image, number, and a
		// link that ends with the project number.
		case 140:
			activity.setThread_flag(false);
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			if (state == 1)
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			else if (state == 2)
				Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
			else if (state == 0)
			{
				Intent shareIntent = new Intent(activity.mContext, gridShareActivity.class);
				shareIntent.putExtra("title", activity.myglobal.project.getProjectTitle());
				shareIntent.putExtra("content", activity.myglobal.project.getProjectBlurb());
				shareIntent.putExtra("imageURL", activity.myglobal.project.getProjectImg());
				shareIntent.putExtra("shareIdx", activity.myglobal.project.getProjectNumber());
				shareIntent.putExtra("linkURL", "http://share.example/phone_api/html5_project/" + activity.myglobal.project.getProjectNumber());
				shareIntent.putExtra("call_type", gridShareActivity.TYPE_PHOTO);
				activity.startActivity(shareIntent);
			}
			break;
		case 126:
			activity.setThread_flag(false);
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			if (state == 1)
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			else if (state == 2)
				Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
			else if (state == 0)
			{
				// The new account number is read from firstValue and stored with setTehao; the
				// dialog also shows the new password from secondValue.
				activity.myglobal.memberInfo.setTehao(activity.myglobal.firstValue);
				AppUtils.showMessageDialog(activity.mContext, "提示", "梦想网新用户注册成功! 您的梦想号是" + activity.myglobal.firstValue + "，新密码是" + activity.myglobal.secondValue + "。");
			}
			break;
		case 78:
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if (state == 1)
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			else if (state == 2)
				Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
			else if (state == 0)
			{
				// The bind-or-register choice is offered only when the member has no Tehao yet;
				// with one set, a successful reply does nothing visible.
				if (activity.myglobal.memberInfo.getTehao().equals(""))
				{
					// The first button registers through RetryRegisterClickListener; the second
					// opens Input2NextActivity through OpenInput2NextClickListener.
					AppUtils.showTwoButtonDialog(activity.mContext, "提示", "你要绑定梦想号。你想要注册梦想网还是绑定梦想号？", "注册梦想网", "绑定梦想号",
							new RetryRegisterClickListener(this), new OpenInput2NextClickListener(this));
				}
			}
			break;
		// Unlike the other cases, the waiting box and thread flag are reset only on errors,
		// because success goes straight on to request 78, whose reply resets them.
		case 327:
			if (state == 1)
			{
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.GONE);
				activity.setThread_flag(false);
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			}
			else if (state == 2)
			{
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.GONE);
				activity.setThread_flag(false);
				Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
			}
			else if (state == 0)
			{

				// Messages are moved out of the global chatMessageList into the activity's items,
				// so the global list is empty before initList rebuilds the view.
				activity.items.addAll(activity.myglobal.chatMessageList);
				activity.myglobal.chatMessageList.clear();
				activity.initList();
				new ApiRequest().request(activity.mContext, 78, null, activity.handler);
			}
			break;
		case 328:
			activity.setThread_flag(false);
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			if (state == 1)
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			else if (state == 2)
				Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
			else if (state == 0)
			{
				Intent tianshibangActivity = new Intent(activity.mContext, tianshibangActivity.class);
				activity.startActivity(tianshibangActivity);
			}
			break;
		case 377:
			activity.setThread_flag(false);
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			if (state == 1)
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			else if (state == 2)
				Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
			else if (state == 0)
			{
				Intent projectReviewListActivity = new Intent(activity.mContext, projectReviewListActivity.class);
				// projectId from the activity is passed as projectIdx to the review list screen.
				projectReviewListActivity.putExtra("projectIdx", activity.projectId);
				activity.startActivity(projectReviewListActivity);
			}
			break;
		}
	}
}
