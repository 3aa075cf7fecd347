/*
 * Shows a chat user's profile, parsed from the "info" intent extra, and lets the viewer change
 * that user's manager role, mute or unmute them, or report them. Which sections are visible
 * depends on the viewer's level in the "mxh_sp_chat_level" preference ("0", "1" or "2") and on the
 * target's level. Each action sends one ApiRequest (861, 862 or 863) with groupIdx "0" and the
 * target's memberIdx. Requests are gated by the base class's thread flag, show the waiting
 * overlay, and report back to responseHandler. Mute durations and report reasons come from
 * preference JSON and are picked in single-choice dialogs. A local level broadcast rebinds the
 * views.
 */
package org.selrivo.lock;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.SpUserInfo;

public class ScreenLockUserDetailActivity extends MyBaseActivity {
    SpUserInfo userInfo;
    /**
     * Raw durations sent as muteTerm. They are index-aligned with chatTimeLabels, so dialog item i
     * stands for chatTimeValues[i].
     */
    String[] chatTimeValues;
    String[] chatTimeLabels;
    String[] reportReasons;
    private MyBroadcastReceiver receiver;
    
    /**
     * Last isManager value sent, the inverse of the target's level at click time.
     */
    String managerFlag = "0";
    /**
     * "1" when the last mute request muted the user, "0" when it unmuted them.
     */
    String muteFlag = "0";
    /**
     * Reset to the first duration each time the mute dialog opens.
     */
    String selectedMuteTerm = "0";
    /**
     * Reset to the first reason each time the report dialog opens.
     */
    String selectedReport = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_lock_user_detail, false);
        
        userInfo = new SpUserInfo();
        // Every later label and request reads from this parsed user, so the extra must hold the
        // user's JSON.
        userInfo.fromJsonString(getIntent().getStringExtra("info"));
        
        // Registered here and unregistered in onDestroy, so level broadcasts reach only a live
        // screen.
        registerLevelReceiver();
        
        loadChatData();
        bindViews();
    }
    
    private void registerLevelReceiver() {  
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(this); 
        receiver = new MyBroadcastReceiver();  
        IntentFilter filter = new IntentFilter();  
        filter.addAction("com.star.mengxiang.action.recv.sp.level");
        mgr.registerReceiver(receiver, filter);  
    }  

    @Override
    protected void onDestroy() {  
        super.onDestroy();
        if (receiver != null) {
            // Unregister only when registration happened, so a failure before registerLevelReceiver
            // does not lead to a null unregister.
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
        }
    }  

    
    /**
     * Reads the mute durations and report reasons cached in preferences. On a missing or
     * unparsable value the arrays stay null, and the mute and report dialogs then do not open.
     */
    private void loadChatData() {
        // JSONValue.parse yields null for text it cannot parse, which leaves the arrays unset.
        JSONArray params = (JSONArray)JSONValue.parse(AppUtils.getPrefString(mContext, "mxh_sp_chat_times"));
        if (params != null) {
            chatTimeValues = new String[params.size()];
            chatTimeLabels = new String[params.size()];
            for (int i = 0; i < params.size(); i++) {
                chatTimeValues[i] = AppUtils.toStringSafe(((JSONObject)params.get(i)).get("value"));
                // The label is derived from the same value string, so a label and its value always
                // come from one entry.
                chatTimeLabels[i] = AppUtils.formatMinutesDuration(chatTimeValues[i]);
            }
        }
        JSONArray reports = (JSONArray)JSONValue.parse(AppUtils.getPrefString(mContext, "mxh_sp_chat_reports"));
        if (reports != null) {
            reportReasons = new String[reports.size()];
            for (int i = 0; i < reports.size(); i++) {
                // The reason text is both the dialog label and the value sent as "report".
                reportReasons[i] = AppUtils.toStringSafe(((JSONObject)reports.get(i)).get("value"));
             }
        }
    }
    
    /**
     * Called from onCreate and again when the level broadcast arrives. Each run rewires click
     * listeners and visibility from the current preference.
     */
    private void bindViews() {
        ((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(this);
        ((TextView)findViewById(R.id.tvTitle)).setText("用户信息");
        waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
        // Brought to front so the overlay covers the content while a request is pending. It stays
        // hidden until one starts.
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);
        
        ((ImageView)findViewById(R.id.ivLogoYou)).getDrawable().setColorFilter(Color.parseColor("#ff" + userInfo.bgColor), PorterDuff.Mode.SRC_ATOP);
        
        Drawable rightDrawable;
        TextView tvAge = (TextView)findViewById(R.id.tvAge);
        // Only "0" gets the male style. Any other sex value, including an empty one, gets the
        // female style.
        if (userInfo.memberSex.equals("0")) {
            tvAge.setBackgroundResource(R.drawable.round_3dp_b_b);
            rightDrawable = getResources().getDrawable(R.drawable.icon_sex_man_left);  
            // setCompoundDrawables draws using the drawable's bounds, so they are set to its
            // intrinsic minimum size first.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());  
            tvAge.setCompoundDrawables(rightDrawable, null, null, null);  
             
        } else {
            tvAge.setBackgroundResource(R.drawable.round_3dp_p_p);
            rightDrawable = getResources().getDrawable(R.drawable.icon_sex_woman_left);  
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());  
            tvAge.setCompoundDrawables(rightDrawable, null, null, null);  
        }
        tvAge.setText(userInfo.memberAge);
        
        ((TextView)findViewById(R.id.tvAlias)).setText(userInfo.alias);
        // A name made only of spaces counts as empty and shows just "(memberIdx)".
        if (userInfo.memberName.trim().equals("")) {
            ((TextView)findViewById(R.id.tvUserInfo)).setText("(" + userInfo.memberIdx + ")");
        } else {
            ((TextView)findViewById(R.id.tvUserInfo)).setText("(" + userInfo.memberIdx + ":"  + userInfo.memberName + ")");
        }
        
        // Every section is made visible first, so a rebind after a level change starts from a full
        // layout before hiding parts again.
        findViewById(R.id.ivOnOff).setVisibility(View.VISIBLE);
        findViewById(R.id.secMute).setVisibility(View.VISIBLE);
        findViewById(R.id.secLine1).setVisibility(View.VISIBLE);
        findViewById(R.id.secLine2).setVisibility(View.VISIBLE);
        findViewById(R.id.secManage).setVisibility(View.VISIBLE);
        
        // Level "0" hides all admin sections. "2" makes the manager switch clickable. "1" shows
        // only the target's level text. Any other value leaves the sections visible without
        // setting the level text.
        String mlevel = AppUtils.getPrefString(mContext, "mxh_sp_chat_level");
        if (mlevel.equals("0")) {  // 普通用户,
            String levelstring = "";
            if (userInfo.level.equals("0")){
                levelstring="一般用户";
            } else if (userInfo.level.equals("1")){
                levelstring="普通管理员";
            } else {
                levelstring="超级管理者";
            } 
            ((TextView)findViewById(R.id.tvLevel)).setText(levelstring);
            findViewById(R.id.secUserInfo).setVisibility(View.GONE);
            findViewById(R.id.ivOnOff).setVisibility(View.INVISIBLE);
            findViewById(R.id.secMute).setVisibility(View.GONE);
            findViewById(R.id.secLine1).setVisibility(View.GONE);
            findViewById(R.id.secLine2).setVisibility(View.GONE);
            findViewById(R.id.secManage).setVisibility(View.GONE);
        } else {
            findViewById(R.id.secUserInfo).setVisibility(View.VISIBLE);
            // Only here does secManage get a click listener. A super-admin target below then
            // removes it again.
            if (mlevel.equals("2")) {  // 超级管理者
                ((TextView)findViewById(R.id.tvLevel)).setText("设为管理员");
                findViewById(R.id.secManage).setOnClickListener(this);
                // The switch shows as on when the target is currently a normal manager (level
                // "1").
                findViewById(R.id.secManage).setSelected(userInfo.level.equals("1"));
            } else if (mlevel.equals("1")) {  // 普通管理员
                String levelstring = "";
                if (userInfo.level.equals("0")){
                    levelstring="一般用户";
                } else if (userInfo.level.equals("1")) {
                    levelstring="普通管理员";
                } else {
                    levelstring="超级管理者";
                }
                ((TextView)findViewById(R.id.tvLevel)).setText(levelstring);
                findViewById(R.id.ivOnOff).setVisibility(View.INVISIBLE);
            }
            // A super-admin target can never be toggled, whatever the viewer's level, so the
            // switch icon is hidden and the section takes no clicks.
            if (userInfo.level.equals("2")) {
                ((TextView)findViewById(R.id.tvLevel)).setText("超级管理者");
                findViewById(R.id.ivOnOff).setVisibility(View.INVISIBLE);
                findViewById(R.id.secManage).setOnClickListener(null);
            } 
        }
        // The selected state mirrors the target's mute status, and onClick reads it back to choose
        // between unmuting and opening the dialog.
        findViewById(R.id.secMute).setSelected(userInfo.muteStatus.equals("1"));
        findViewById(R.id.secMute).setOnClickListener(this);
        
        // Reporting is wired for every viewer level, including "0".
        findViewById(R.id.secReport).setOnClickListener(this);
    }
    
    private void setManagerRole() {

        String mlevel = AppUtils.getPrefString(mContext, "mxh_sp_chat_level");
        // The level is read again at click time rather than taken from what bindViews saw.
        if (!mlevel.equals("2")) {  // 只有超级用户才能设定
            Toast.makeText(mContext, "超级管理者只能设定！", Toast.LENGTH_SHORT).show();
        } else {
            // While a request is in flight, further taps are dropped silently.
            if (!getThread_flag()) {
                setThread_flag(true);

                com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
                params.put("groupIdx", "0");
                params.put("toMemberIdx", userInfo.memberIdx);
                
                managerFlag = userInfo.level;
                // Worked example: target level "1" sends isManager "0", while level "0" sends "1".
                // A level-"2" target would send "1", but its section takes no clicks.
                managerFlag = managerFlag.equals("1") ? "0" : "1";  // 取反
                params.put("isManager", managerFlag);
                
                ApiRequest apiRequest = new ApiRequest();
                // The reply for type 861 arrives at responseHandler.
                apiRequest.request(mContext, 861, params, responseHandler);
                
                if (waitingBox != null) {
                    waitingBox.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    
    /**
     * Viewer level "0" is refused with a toast, and any other level proceeds. muteTerm is sent as
     * given, for example "0" when unmuting.
     */
    final void setMute(String muteTerm, boolean isMute) {
        String mlevel = AppUtils.getPrefString(mContext, "mxh_sp_chat_level");
        if (mlevel.equals("0")) {  // 普通用户不能禁言
            Toast.makeText(mContext, "普通用户不能禁言！", Toast.LENGTH_SHORT).show();
        } else {
            if (!getThread_flag()) {
                setThread_flag(true);

                com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
                params.put("groupIdx", "0");
                params.put("toMemberIdx", userInfo.memberIdx);
                params.put("muteTerm", muteTerm);
                
                muteFlag = isMute ? "1" : "0";
                params.put("isMute", muteFlag);
                
                ApiRequest apiRequest = new ApiRequest();
                apiRequest.request(mContext, 862, params, responseHandler);
                
                if (waitingBox != null) {
                    waitingBox.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    
    /**
     * Unlike the other actions, there is no viewer-level check, so any viewer may report.
     */
    final void reportUser(String report) {
        if (!getThread_flag()) {
            setThread_flag(true);

            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("groupIdx", "0");
            params.put("toMemberIdx", userInfo.memberIdx);
            params.put("report", report);
            
            ApiRequest apiRequest = new ApiRequest();
            apiRequest.request(mContext, 863, params, responseHandler);
            
            if (waitingBox != null) {
                waitingBox.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * With no cached durations, the method returns without showing anything.
     */
    private void showMuteDialog() {
        if (chatTimeValues == null || chatTimeValues.length == 0) {
            return;
        }
        // This matches the dialog's preselected item 0, so confirming without touching the list
        // uses the first duration.
        selectedMuteTerm = chatTimeValues[0];
        new AlertDialog.Builder(this).setTitle("选择禁言时长").setIcon(R.drawable.ic_launcher)
        .setSingleChoiceItems(chatTimeLabels, 0/*默认的选中，0-based*/, new UserDetailDialogItemListener(this))
        .setPositiveButton("确认", new UserDetailConfirmListener(this))
        .setNegativeButton("取消", new UserDetailCancelListener(this)).create().show();
    }
    
    private void showReportDialog() {
        if (reportReasons == null || reportReasons.length == 0) {
            return;
        }
        // Matches preselected item 0, so confirming at once reports the first reason.
        selectedReport = reportReasons[0];
        new AlertDialog.Builder(this).setTitle("你为什么要举报该账号？").setIcon(R.drawable.ic_launcher)
        .setSingleChoiceItems(reportReasons, 0/*默认的选中，0-based*/, new UserDetailRoleItemListener(this))
        .setPositiveButton("确认", new UserDetailRoleConfirmListener(this))
        .setNegativeButton("取消", new UserDetailNoOpListener(this)).create().show();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.secManage:
                setManagerRole();
                break;
            case R.id.secMute:
                // A muted target (selected) is unmuted straight away with term "0". An unmuted one
                // first needs a duration chosen in the dialog.
                if (v.isSelected()) {
                    setMute("0", false);
                } else {
                    showMuteDialog();
                }
                break;
            case R.id.secReport:
                showReportDialog();
                break;
        }
    }
    
    /**
     * Listens for the chat-level broadcast. It rebinds the views for the new level and then tells
     * the viewer their own level.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent.getAction().equals("com.star.mengxiang.action.recv.sp.level")) {
                // Rebinding applies the viewer's new level to visibility and listeners before the
                // toast is shown.
                bindViews();
                
                // The toast is skipped when the context is already null.
                if (mContext != null) {
                    String levelstring = "";
                    String myLevel = AppUtils.getPrefString(mContext, "mxh_sp_chat_level");
                    if (myLevel.equals("0")){
                        levelstring="一般用户";
                    } else if (myLevel.equals("1")){
                        levelstring="普通管理者";
                    } else {
                        levelstring="超级管理者";
                    }
                    // The label is built from the viewer's level, not from the target user's.
                    Toast.makeText(mContext, "您成为" + levelstring + "！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    
    /**
     * Created with the activity instance, before onCreate. Every ApiRequest here passes this same
     * handler.
     */
    public Handler responseHandler = new UserDetailHandler(this);
}
