/*
 * Shows a checklist of newcomer tasks (nickname, invite code, phone, ID card, withdrawal details,
 * personal data) built from the shared myglobal.memberInfo and myglobal.userDetail objects. Each
 * row shows either a reward hint with a badge or the completed value, partly masked. onCreate
 * picks the layout mode from the isFromSplash extra and records a preference flag. onResume either
 * renders the cached data or requests it through ApiRequest with the handler field. Row clicks
 * open input dialogs or other activities, and a launch from the splash screen jumps to
 * mainActivity once every task is done.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class UserNewTaskActivity extends MyBaseActivity {
	TextView welcomeText;
	TextView moneyUnit1Text;
	TextView moneyUnit2Text;
	TextView rewardText;
	TextView userNameHintText;
	TextView userNameText;
	TextView yaoqingHintText;
	TextView yaoqingText;
	TextView phoneHintText;
	TextView phoneText;
	TextView idCardHintText;
	TextView idCardText;
	TextView withdrawHintText;
	TextView withdrawText;
	TextView personDataHintText;
	TextView personDataText;
	String placeholderText = "";
	String placeholderText2 = "";
	
	/**
	 * Passed to ApiRequest in requestUserInfo as the target for the server reply; it is built with
	 * a reference to this activity.
	 */
	public Handler handler = new UserNewTaskMessageHandler(this);
	
	 
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The isFromSplash extra defaults to false, so any launch without it takes the second
        // branch, which shows the top title bar.
        boolean isFromSplash = getIntent().getBooleanExtra("isFromSplash", false);
        if (isFromSplash) {//显示启动界面后的逻辑
			setContentView(R.layout.activity_user_new_task, false);
	        //设置顶部标题
	        ((View) findViewById(R.id.secTopTitle)).setVisibility(View.GONE);
	        //设置底部导航条
	        ((View) findViewById(R.id.secBottom)).setVisibility(View.VISIBLE);
			
	        // The flag reads "1" only from a splash launch's onCreate until onDestroy or a later
	        // non-splash onCreate writes "0" again.
	        org.selrivo.AppUtils.putPrefString(mContext, "mxh_user_task_activity_first_show", "1");
		} else {
			setContentView(R.layout.activity_user_new_task, true);
	        //设置顶部标题
	        ((View) findViewById(R.id.secTopTitle)).setVisibility(View.VISIBLE);
	        //设置底部导航条
	        ((View) findViewById(R.id.secBottom)).setVisibility(View.VISIBLE);
			
	        org.selrivo.AppUtils.putPrefString(mContext, "mxh_user_task_activity_first_show", "0");
		}
        // Must run after setContentView, since every findViewById here needs the inflated layout.
        initViews();		//控件初始化
    }
	 
	
	@Override
	protected void onDestroy() {
        // Clears the first-show flag so it does not stay "1" after this screen is gone.
        org.selrivo.AppUtils.putPrefString(mContext, "mxh_user_task_activity_first_show", "0");
		super.onDestroy();
	}
 
	@Override
	protected void onResume() {
        super.onResume(); 
        // Uses the cached data when userDetail exists and has a non-blank placeholder id;
        // otherwise it fetches from the server, so returning from a task screen redraws the rows
        // each time.
        if (myglobal.userDetail != null && myglobal.userDetail.getPlaceholderId() != null && !myglobal.userDetail.getPlaceholderId().trim().equals("")) {
        	refreshUserInfo();//刷新用户信息
        } else {
    		requestUserInfo();
        }
	}
 	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		((RelativeLayout) findViewById(R.id.btnBack)).setOnClickListener(this);
		((TextView) findViewById(R.id.tvTitle)).setText("新手任务");
    	//等待框
    	waitingBox = ((RelativeLayout) findViewById(R.id.section_progress));
        // Raised above sibling views so the progress overlay covers the task rows while visible;
        // it starts hidden and requestUserInfo shows it.
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);
        //文字
        welcomeText = ((TextView) findViewById(R.id.tvWelcome));
        moneyUnit1Text = ((TextView) findViewById(R.id.tvMoneyUnit1));
        moneyUnit2Text = ((TextView) findViewById(R.id.tvMoneyUnit2));
        rewardText = ((TextView) findViewById(R.id.tvReward));
        userNameHintText = ((TextView) findViewById(R.id.tvUserNameHint));
        userNameText = ((TextView) findViewById(R.id.tvUserName));
        yaoqingHintText = ((TextView) findViewById(R.id.tvYaoqingHint));
        yaoqingText = ((TextView) findViewById(R.id.tvYaoqing));
        phoneHintText = ((TextView) findViewById(R.id.tvPhoneHint));
        phoneText = ((TextView) findViewById(R.id.tvPhone));
        idCardHintText = ((TextView) findViewById(R.id.tvIDCardHint));
        idCardText = ((TextView) findViewById(R.id.tvIDCard));
        withdrawHintText = ((TextView) findViewById(R.id.tvWithdrawHint));
        withdrawText = ((TextView) findViewById(R.id.tvWithdraw));
        personDataHintText = ((TextView) findViewById(R.id.tvPersonDataHint));
        personDataText = ((TextView) findViewById(R.id.tvPersonData));
        //任务项区域点击事件
        ((View) findViewById(R.id.secUserName)).setOnClickListener(this);
        ((View) findViewById(R.id.secYaoqing)).setOnClickListener(this);
        ((View) findViewById(R.id.secPhone)).setOnClickListener(this);
        ((View) findViewById(R.id.secIDCard)).setOnClickListener(this);
        ((View) findViewById(R.id.secWithdraw)).setOnClickListener(this);
        ((View) findViewById(R.id.secPersonData)).setOnClickListener(this);
        //跳过
        ((TextView) findViewById(R.id.tvJump)).setOnClickListener(this);
        //立即登录
        ((TextView) findViewById(R.id.tvLogon)).setOnClickListener(this);
	}
	
	
	
	//刷新任务栏的内容
	final void refreshUserInfo() {
		welcomeText.setText("欢迎您！新汇长(" + myglobal.memberInfo.getMemberIdx() + ")");
		// iLevel indexes both currency arrays below, so a value outside their bounds throws
		// ArrayIndexOutOfBoundsException. For example, iLevel 2 shows the first money unit, while
		// 0 or 1 shows the second.
		int iLevel = org.selrivo.AppUtils.parseIntSafe(myglobal.memberInfo.getTaskRewardType());
		if (iLevel == 2) {
			moneyUnit1Text.setVisibility(View.VISIBLE);
			moneyUnit2Text.setVisibility(View.GONE);
		} else {
			moneyUnit1Text.setVisibility(View.GONE);
			moneyUnit2Text.setVisibility(View.VISIBLE);
		}
		rewardText.setText(org.selrivo.AppUtils.trimTrailingZerosKeepZero(myglobal.memberInfo.getAllTaskReward(), org.selrivo.AppUtils.currencyRewardLevelsAlt[iLevel]));
		// Each row follows the same pattern. When incomplete it shows "task + reward + currency
		// name", shows its badge and clears the value. When complete it hides the badge, shows a
		// label and shows the value. The ivNew badge is looked up inside each row's own section
		// because the id repeats across rows.
		if (myglobal.memberInfo.getMemberName().equals("")) {//还没设置昵称
			//显示任务提示
			userNameHintText.setText("填写昵称+" + org.selrivo.AppUtils.trimTrailingZeros(myglobal.memberInfo.getNameReward(), org.selrivo.AppUtils.currencyRewardLevelsAlt[iLevel]) + org.selrivo.AppUtils.currencyNames[iLevel]);
			//显示任务未完成图片
			((View) findViewById(R.id.secUserName)).findViewById(R.id.ivNew).setVisibility(View.VISIBLE);
			//清空内容
			userNameText.setText("");
		} else {//已设置昵称
			//显示任务图片为完成
			((View) findViewById(R.id.secUserName)).findViewById(R.id.ivNew).setVisibility(View.GONE);
			//显示任务已完成提示
			userNameHintText.setText("昵称");//已填写昵称
			//显示内容
			userNameText.setText(myglobal.memberInfo.getMemberName());
		}
		// An inviter index of exactly "0" counts as not filled in here, while onClick also treats
		// a blank index as not filled in.
		if (myglobal.memberInfo.getInviterIdx().equals("0")) {//还没填写邀请码
			//显示任务提示
			yaoqingHintText.setText("填写邀请码+" + org.selrivo.AppUtils.trimTrailingZeros(myglobal.memberInfo.getYaoqingReward(), org.selrivo.AppUtils.currencyRewardLevelsAlt[iLevel]) + org.selrivo.AppUtils.currencyNames[iLevel]);
			//显示任务未完成图片
			((View) findViewById(R.id.secYaoqing)).findViewById(R.id.ivNew).setVisibility(View.VISIBLE);
			//清空内容
			yaoqingText.setText("");
		} else {//已填写邀请码
			//显示任务图片为完成
			((View) findViewById(R.id.secYaoqing)).findViewById(R.id.ivNew).setVisibility(View.GONE);
			//显示任务已完成提示
			yaoqingHintText.setText("邀请者汇长号");//已填写邀请码
			//显示内容
			yaoqingText.setText(myglobal.memberInfo.getInviterIdx());
		}
		if (myglobal.memberInfo.getPhoneNumber().equals("")) {//还没绑定手机号
			//显示任务提示
			phoneHintText.setText("绑定手机号+" + org.selrivo.AppUtils.trimTrailingZeros(myglobal.memberInfo.getPhoneReward(), org.selrivo.AppUtils.currencyRewardLevelsAlt[iLevel]) + org.selrivo.AppUtils.currencyNames[iLevel]);
			//显示任务未完成图片
			((View) findViewById(R.id.secPhone)).findViewById(R.id.ivNew).setVisibility(View.VISIBLE);
			//清空内容
			phoneText.setText("");
		} else {//已绑定手机号
			//显示任务图片为完成
			((View) findViewById(R.id.secPhone)).findViewById(R.id.ivNew).setVisibility(View.GONE);
			//显示任务已完成提示
			phoneHintText.setText("手机号");
			//显示内容(部分隐藏)
			phoneText.setText(maskAccount(myglobal.memberInfo.getPhoneNumber()));
		}
		if (!org.selrivo.AppUtils.isNotEmpty(myglobal.userDetail.getIdCardNumber())) {//还没完成实名认证
			//显示任务提示
			idCardHintText.setText("实名认证+" + org.selrivo.AppUtils.trimTrailingZeros(myglobal.memberInfo.getCertificationReward(), org.selrivo.AppUtils.currencyRewardLevelsAlt[iLevel]) + org.selrivo.AppUtils.currencyNames[iLevel]);
			//显示任务未完成图片
			((View) findViewById(R.id.secIDCard)).findViewById(R.id.ivNew).setVisibility(View.VISIBLE);
			//清空内容
			idCardText.setText("");
		} else {//已完成实名认证
			//显示任务图片为完成
			((View) findViewById(R.id.secIDCard)).findViewById(R.id.ivNew).setVisibility(View.GONE);
			//显示任务已完成提示
			idCardHintText.setText("身份证号");
			//显示内容(部分隐藏)
			idCardText.setText(maskAccount(myglobal.userDetail.getIdCardNumber()));
		}
		if (!org.selrivo.AppUtils.isNotEmpty(myglobal.userDetail.getIdCardNumber())) {//还没完成实名认证
			//显示任务提示
			idCardHintText.setText("实名认证+" + org.selrivo.AppUtils.trimTrailingZeros(myglobal.memberInfo.getCertificationReward(), org.selrivo.AppUtils.currencyRewardLevelsAlt[iLevel]) + org.selrivo.AppUtils.currencyNames[iLevel]);
			//显示任务未完成图片
			((View) findViewById(R.id.secIDCard)).findViewById(R.id.ivNew).setVisibility(View.VISIBLE);
			//清空内容
			idCardText.setText("");
		} else {//已完成实名认证
			//显示任务图片为完成
			((View) findViewById(R.id.secIDCard)).findViewById(R.id.ivNew).setVisibility(View.GONE);
			//显示任务已完成提示
			idCardHintText.setText("身份证号");
			//显示内容(部分隐藏)
			idCardText.setText(maskAccount(myglobal.userDetail.getIdCardNumber()));
		}
		// Unlike the other rows, the completed state shows no value text, only the label.
		if (!isPersonDataComplete()) {//还没完成个人资料
			//显示任务提示
			personDataHintText.setText("完善个人资料+" + org.selrivo.AppUtils.trimTrailingZeros(myglobal.memberInfo.getPersonInfoReward(), org.selrivo.AppUtils.currencyRewardLevelsAlt[iLevel]) + org.selrivo.AppUtils.currencyNames[iLevel]);
			//显示任务未完成图片
			((View) findViewById(R.id.secPersonData)).findViewById(R.id.ivNew).setVisibility(View.VISIBLE);
			//清空内容
			personDataText.setText("");
		} else {//已完成个人资料
			//显示任务图片为完成
			((View) findViewById(R.id.secPersonData)).findViewById(R.id.ivNew).setVisibility(View.GONE);
			//显示任务已完成提示
			personDataHintText.setText("已完善个人资料");
			//清空内容
			personDataText.setText("");
		}
		// A null result means the withdrawal details are incomplete; any other result is already
		// masked.
		String displayText = getWithdrawAccountText();		
		if (displayText == null) {//还没完成提现资料
			//显示任务提示
			withdrawHintText.setText("完善提现资料+" + org.selrivo.AppUtils.trimTrailingZeros(myglobal.memberInfo.getWithdrawReward(), org.selrivo.AppUtils.currencyRewardLevelsAlt[iLevel]) + org.selrivo.AppUtils.currencyNames[iLevel]);
			//显示任务未完成图片
			((View) findViewById(R.id.secWithdraw)).findViewById(R.id.ivNew).setVisibility(View.VISIBLE);
			//清空内容
			withdrawText.setText("");
		} else {//已完成提现资料
			//显示任务图片为完成
			((View) findViewById(R.id.secWithdraw)).findViewById(R.id.ivNew).setVisibility(View.GONE);
			//显示任务已完成提示
			withdrawHintText.setText("已完善提现资料");
			//显示内容(部分隐藏)
			withdrawText.setText(displayText);
		}
		
		boolean isFromSplash = getIntent().getBooleanExtra("isFromSplash", false);
		// Only a splash launch leaves automatically when memberInfo reports all tasks complete;
		// opened from elsewhere, the screen stays on the finished list.
		if (isFromSplash && myglobal.memberInfo.isCompletingInfo()) {
			Toast.makeText(mContext, "已完成新手任务！", Toast.LENGTH_SHORT).show();
			goToMain();
		}
	}
	
	//判断用户个人资料是否完善了
	private boolean isPersonDataComplete() {
		if (myglobal.userDetail.getJiehun() > 0 
			&& myglobal.userDetail.getXueli() > 0 
			&& myglobal.userDetail.getCongshi() > 0 
			&& myglobal.userDetail.getZhiye() > 0 
			&& myglobal.userDetail.getZhiwei() > 0 
			&& myglobal.userDetail.getGerenyue() > 0 
			&& myglobal.userDetail.getJiatingyue() > 0 
			&& myglobal.userDetail.getSuozaidi1() > 0) {
				return true;
		}
		return false;
	}
	
	//获取提现账号的显示文本，资料不全时返回null
	private String getWithdrawAccountText() {
		String displayText = null;
		
		// Returns null unless both getYhcard and getZhifubao are non-empty.
		if (myglobal.userDetail.getYhcard().equals("") || myglobal.userDetail.getZhifubao().equals(""))
			return displayText ;
		if (myglobal.userDetail.getYhcard().equals(""))
			displayText = maskAccount(myglobal.userDetail.getZhifubao());
		else
			displayText = maskAccount(myglobal.userDetail.getYhcard());
		
		return displayText;
	}
	
	//隐藏部分字符，避免泄露
	private String maskAccount(String origText) {
		String outText = origText;
		if (origText != null 
			&& origText.length() >= 1) {
			if (origText.length() < 4) {//保留第一个字符，加4个*
				outText = origText.substring(0, 1) + "****";
			} else {//保留前两个字符，加8个*，再加最后一个字符
				outText = origText.substring(0, 2) + "********" + origText.substring(origText.length() - 1);
			}
		}
		return outText;
	}
	
	//向服务器请求用户信息
	private void requestUserInfo() {
		// The thread flag blocks a second request while one is in flight, so repeated onResume
		// calls do not stack requests. It is set before the request starts, and this method never
		// clears it.
		if (!getThread_flag()) {
			setThread_flag(true);
			new org.selrivo.ApiRequest().request(mContext, 78, null, handler);
			if (waitingBox != null)
				waitingBox.setVisibility(View.VISIBLE);
		}
	}
	
	//显示金币赚到信息动画
	final void showCoinAnimationForResult() {
		if (!myglobal.newTaskReward.isRewarded())
			return;

		// Nothing is shown when the reward is zero or negative, or when newTaskReward is not
		// marked as rewarded.
		if (org.selrivo.AppUtils.parseFloatSafe(myglobal.newTaskReward.getRewards()) <= 0)
			return;
		
		// Concatenating with an empty string passes both extras as Strings, whatever type the
		// getters return.
		String extra_call_type = myglobal.newTaskReward.getRewardType() + "";
		String extra_call_money = myglobal.newTaskReward.getRewards() + "";
		if (org.selrivo.AppUtils.parseFloatSafe(myglobal.newTaskReward.getRewards()) > 0) {
			Intent intent = new Intent(mContext, MoneyAnimateActivity.class);
			intent.putExtra("kind", extra_call_type);
			intent.putExtra("coin", extra_call_money);
			startActivityForResult(intent, 222);
		}
	}
	//显示金币赚到动画
	private void showCoinAnimation() {
		if (!myglobal.newTaskReward.isRewarded())
			return;
		
		// Calling equals on the completing-info value throws if the getter returns null.
		String extra_call_sucess = myglobal.newTaskReward.getCompletingInfo(); //1或0
		if (extra_call_sucess.equals("1") && org.selrivo.AppUtils.parseFloatSafe(myglobal.newTaskReward.getCompRewards()) > 0) {//返回的是"1"
			String extra_call_type = myglobal.newTaskReward.getRewardType() + "";
			String extra_call_money = myglobal.newTaskReward.getCompRewards() + "";
			if (org.selrivo.AppUtils.parseFloatSafe(myglobal.newTaskReward.getRewards()) > 0) {
				Intent intent = new Intent(mContext, MoneyAnimateActivity.class);
				intent.putExtra("kind", extra_call_type);
				intent.putExtra("coin", extra_call_money);
				startActivity(intent);
			}
		}
	}	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs whatever resultCode the animation screen returns, so pressing back on it still
		// triggers the bonus step.
		if (requestCode == 222) {//播放金币动画结束
			showCoinAnimation();
		} 
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	//输入邀请码对话框
	final void showInviteCodeDialog() {
		LayoutInflater fact = LayoutInflater.from(mContext);
		View layout = (View) fact.inflate(R.layout.prompt_invite,
				null);
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setView(layout);

		final EditText etValue = (EditText) layout.findViewById(R.id.etValue);
		((TextView) layout.findViewById(R.id.tvTitle)).setText("请填写正确的邀请码：");
		
		
		alert.setCancelable(false)
		     .setNeutralButton("取消", new NoOpDialogListener(this))
		     .setPositiveButton("确定", new InviteCodeDialogListener(this, etValue));
		alert.create().show();
	}
	
	//输入昵称对话框
	final void showNicknameDialog() {
		LayoutInflater fact = LayoutInflater.from(mContext);
		View layout = (View) fact.inflate(R.layout.prompt,
				null);
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setView(layout);

		((TextView) layout.findViewById(R.id.tvTitle)).setText("请输入昵称：");
		final EditText etValue = (EditText) layout.findViewById(R.id.etValue);
		etValue.setText(myglobal.memberInfo.getMemberName());
		alert.setCancelable(false)
		     .setPositiveButton("取消", new CancelDialogListener4(this))
		     .setNegativeButton("确定", new NicknameDialogListener(this, etValue));
		alert.create().show();
	}
	
	//前往主界面
	private void goToMain() {
		boolean isFromSplash = getIntent().getBooleanExtra("isFromSplash", false);
		if (isFromSplash) {//从启动界面进入的，就显示主界面
			Intent intent = new Intent(this, mainActivity.class);
			intent.putExtra("call_type", 0);
			startActivity(intent);//显示主界面
		}
		finish();
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// Back only finishes the screen, while tvJump goes through goToMain and may open the main
		// screen first.
		case R.id.btnBack:
			finish();
			break;
		//填写昵称
		case R.id.secUserName:
			showNicknameDialog();
			break;
		//填写邀请码
		case R.id.secYaoqing:
			// The dialog opens only when no inviter is recorded yet, so a completed row does
			// nothing on tap.
			if (myglobal.memberInfo.getInviterIdx().trim().equals("") || myglobal.memberInfo.getInviterIdx().trim().equals("0"))
				showInviteCodeDialog();//显示输入邀请码对话框
			break;
		//绑定手机号
		case R.id.secPhone:
			// Opens the phone-binding screen only while no phone is set. It passes the password
			// reward formatted the same way as the row hints, under the pssswdReward key.
			if (!org.selrivo.AppUtils.isNotEmpty(myglobal.memberInfo.getPhoneNumber())) {
				Intent intent = new Intent(mContext, banddingshoujiActivity.class);
				intent.putExtra("isFromNewTask", true);
				int iLevel = org.selrivo.AppUtils.parseIntSafe(myglobal.memberInfo.getTaskRewardType());
				intent.putExtra("pssswdReward", org.selrivo.AppUtils.trimTrailingZeros(myglobal.memberInfo.getPasswdReward(), org.selrivo.AppUtils.currencyRewardLevelsAlt[iLevel]) + org.selrivo.AppUtils.currencyNames[iLevel]);
				startActivity(intent);//绑定手机号
			}
			break;
		//实名认证
		case R.id.secIDCard:
			// Opens ID verification only when no ID number is stored and the ID card status is not
			// 1.
			if (myglobal.userDetail.getIdCardNumber().equals("")  //还没设置身份证号 
				&& myglobal.userDetail.getIdcardStatus() != 1)
				startActivity(new Intent(mContext, bindIDCardActivity.class));
			break;
		//完善提现资料
		case R.id.secWithdraw:
			// The withdrawal and personal-data rows open their editors whether or not those tasks
			// are already complete.
			startActivity(new Intent(this, TixianInfoActivity.class));
			break;
		//完善个人资料
		case R.id.secPersonData:
			{
				Intent intent = new Intent(this, AccountActivity.class);
				intent.putExtra("isFromNewTask", true);
				startActivity(intent);
			}
			break;
		//跳过
		case R.id.tvJump:
			goToMain();
			break;
		//立即登录
		case R.id.tvLogon:
			startActivity(new Intent(this, dengluActivity.class));
			break;
		default:
			break;
		}
	}

}
