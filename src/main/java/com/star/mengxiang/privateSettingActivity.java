/*
 * Shows a privacy settings screen whose switches start from seven string values on myglobal and
 * two boolean preferences, lets the user flip each one locally, and saves on the title-bar option
 * button. Each ImageView switch has a matching boolean; a click flips the boolean and its update
 * method redraws the image, which keeps the two in step. Saving sends the seven server flags under
 * request code 451 with SettingSaveHandler as the handler, writes the two notification flags
 * straight to preferences, and shows the waiting box. The base class's thread flag is checked and
 * set first, so a save starts only while it is false.
 */
package com.star.mengxiang;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

public class privateSettingActivity extends MyBaseActivity implements View.OnClickListener{

    /**
     * One ImageView per setting; each is drawn only by its own update method from the matching
     * boolean below.
     */
    ImageView phoneSwitch;
    ImageView xiehouSwitch;
    ImageView dabanSwitch;
    ImageView phoneFriendSwitch;
    ImageView positionSwitch;
    ImageView groupSwitch;
    ImageView soundSwitch;
    ImageView verifySwitch;
    ImageView moneySwitch;

    /**
     * The seven server flags are filled from myglobal in onCreate; notiGroup and notiSound come
     * from preferences and, unlike the rest, show their switch as on when false.
     */
    boolean phoneOn=false;
    boolean xiehouOn=false;
    boolean dabanOn=false;
    boolean friendOn=false; //手机通讯录添加好友
    boolean positionOn=false;
    boolean verifyOn=false;
    boolean notiGroup=false;  //群消息免打扰
    boolean notiSound=false;    //消息声音提示
    boolean moneyOn=false;

    /**
     * Built around this activity and passed as the reply handler for request 451.
     */
    private Handler handler=new SettingSaveHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android refuses the feature
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.private_setting);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        TextView tv=(TextView)findViewById(R.id.tvTitle);
        tv.setText("隐私设置");

        // Each server flag is on only for the exact string "1"; null, "0" or any other value
        // leaves it off.
        if(myglobal.firstValue!=null && myglobal.firstValue.equals("1")){
            phoneOn=true;
        }else{
            phoneOn=false;
        }

        if(myglobal.secondValue!=null && myglobal.secondValue.equals("1")){
            xiehouOn=true;
        }else{
            xiehouOn=false;
        }

        if(myglobal.thirdValue!=null && myglobal.thirdValue.equals("1")){
            dabanOn=true;
        }else{
            dabanOn=false;
        }

        if(myglobal.fourthValue!=null && myglobal.fourthValue.equals("1")){
            friendOn=true;
        }else{
            friendOn=false;
        }

        if(myglobal.fifthValue!=null && myglobal.fifthValue.equals("1")){
            positionOn=true;
        }else{
            positionOn=false;
        }

        if(myglobal.sixthValue!=null && myglobal.sixthValue.equals("1")){
            verifyOn=true;
        }else{
            verifyOn=false;
        }

        if(myglobal.seventhValue!=null && myglobal.seventhValue.equals("1")){
            moneyOn=true;
        }else{
            moneyOn=false;
        }

        // These two are read from preferences rather than myglobal, and the save path writes them
        // back the same way.
        notiGroup= AppUtils.getBooleanPref(mContext, "noti_group");
        notiSound=AppUtils.getBooleanPref(mContext, "noti_sound");

        RelativeLayout backBtn=(RelativeLayout)findViewById(R.id.btnBack);
        backBtn.setOnClickListener(this);

        phoneSwitch=(ImageView) findViewById(R.id.iv_phone);
        phoneSwitch.setOnClickListener(this);
        xiehouSwitch=(ImageView) findViewById(R.id.iv_xiehou);
        xiehouSwitch.setOnClickListener(this);
        dabanSwitch=(ImageView) findViewById(R.id.iv_daban);
        dabanSwitch.setOnClickListener(this);
        phoneFriendSwitch=(ImageView) findViewById(R.id.iv_phone_friend);
        phoneFriendSwitch.setOnClickListener(this);
        positionSwitch=(ImageView) findViewById(R.id.iv_position);
        positionSwitch.setOnClickListener(this);
        groupSwitch=(ImageView) findViewById(R.id.iv_group);
        groupSwitch.setOnClickListener(this);
        soundSwitch=(ImageView) findViewById(R.id.iv_sound);
        soundSwitch.setOnClickListener(this);
        verifySwitch=(ImageView) findViewById(R.id.iv_verify);
        verifySwitch.setOnClickListener(this);
        moneySwitch=(ImageView) findViewById(R.id.iv_money);
        moneySwitch.setOnClickListener(this);

        // waitingBox comes from the base class; it is brought to the front and hidden so it can
        // cover the screen later while a save is pending.
        waitingBox=(RelativeLayout)findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);

        // Draws every switch from its starting flag; this has to follow the findViewById calls
        // above, or the update methods would meet null fields.
        updatePhoneSwitch();
        updateXiehouSwitch();
        updateDabanSwitch();
        updateFriendSwitch();
        updatePositionSwitch();
        updateVerifySwitch();
        updateGroupSwitch();
        updateSoundSwitch();
        updateMoneySwitch();

        initSaveButton();
    }

    /**
     * Makes the title-bar option area the save button: clicks are handled on the loOption layout,
     * and btnOption is made visible with its background and text.
     */
    private void initSaveButton() {
        RelativeLayout optionBox = (RelativeLayout) findViewById(R.id.loOption);
        optionBox.setOnClickListener(this);
        TextView optionBtn = (TextView) findViewById(R.id.btnOption);
        optionBtn.setBackgroundResource(R.drawable.btn_main);
        optionBtn.setVisibility(View.VISIBLE);
        optionBtn.setText("保存");
    }

    /**
     * Switch clicks change only the local flag and image; nothing reaches the server or
     * preferences until the loOption branch runs, and Back finishes without saving, so unsaved
     * toggles are dropped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.loOption:
                // The thread flag is set before the request goes out, so further taps send nothing
                // while it stays true.
                if (getThread_flag() == false) {
                    setThread_flag(true);
                    ApiRequest apiRequest = new ApiRequest();
                    RequestParams params = new RequestParams();
                    //1代表开启,0代表关闭
                    if(phoneOn){
                        params.put("phone","1");
                    }else{
                        params.put("phone","0");
                    }

                    if(xiehouOn){
                        params.put("xiehou","1");
                    }else{
                        params.put("xiehou","0");
                    }

                    if(dabanOn){
                        params.put("daban","1");
                    }else{
                        params.put("daban","0");
                    }

                    if(friendOn){
                        params.put("friend","1");
                    }else{
                        params.put("friend","0");
                    }

                    if(positionOn){
                        params.put("position","1");
                    }else{
                        params.put("position","0");
                    }

                    if(verifyOn){
                        params.put("verify","1");
                    }else{
                        params.put("verify","0");
                    }

                    if(moneyOn){
                        params.put("money","1");
                    }else{
                        params.put("money","0");
                    }

                    //群消息免打扰/消息声音提示
                    AppUtils.putBooleanPref(mContext,"noti_group",notiGroup);
                    AppUtils.putBooleanPref(mContext,"noti_sound",notiSound);

                    // The notification preferences above are written before and apart from this
                    // request, so they stay saved whatever the server replies.
                    apiRequest.request(mContext, 451, params, handler);

                    if (waitingBox != null) {
                        waitingBox.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Each toggle case flips one flag and redraws only its own switch.
            case R.id.iv_phone:
                phoneOn=!phoneOn;
                updatePhoneSwitch();
                break;
            case R.id.iv_phone_friend:
                friendOn=!friendOn;
                updateFriendSwitch();
                break;
            case R.id.iv_daban:
                dabanOn=!dabanOn;
                updateDabanSwitch();
                break;
            case R.id.iv_xiehou:
                xiehouOn=!xiehouOn;
                updateXiehouSwitch();
                break;
            case R.id.iv_position:
                positionOn=!positionOn;
                updatePositionSwitch();
                break;
            case R.id.iv_verify:
                verifyOn=!verifyOn;
                updateVerifySwitch();
                break;
            case R.id.iv_group:
                notiGroup=!notiGroup;
                updateGroupSwitch();
                break;
            case R.id.iv_sound:
                notiSound=!notiSound;
                updateSoundSwitch();
                break;
            case R.id.iv_money:
                moneyOn=!moneyOn;
                updateMoneySwitch();
                break;
        }
    }

    /**
     * Maps a flag to the on or off image for its switch; called once from onCreate and again after
     * each toggle.
     */
    private void updatePhoneSwitch(){
        if(phoneOn){
            phoneSwitch.setImageResource(R.drawable.switch_on);
        }else{
            phoneSwitch.setImageResource(R.drawable.switch_off);
        }
    }

    private void updateXiehouSwitch(){
        if(xiehouOn){
            xiehouSwitch.setImageResource(R.drawable.switch_on);
        }else{
            xiehouSwitch.setImageResource(R.drawable.switch_off);
        }
    }

    private void updateDabanSwitch(){
        if(dabanOn){
            dabanSwitch.setImageResource(R.drawable.switch_on);
        }else{
            dabanSwitch.setImageResource(R.drawable.switch_off);
        }
    }

    private void updateFriendSwitch(){
        if(friendOn){
            phoneFriendSwitch.setImageResource(R.drawable.switch_on);
        }else{
            phoneFriendSwitch.setImageResource(R.drawable.switch_off);
        }
    }

    private void updatePositionSwitch(){
        if(positionOn){
            positionSwitch.setImageResource(R.drawable.switch_on);
        }else{
            positionSwitch.setImageResource(R.drawable.switch_off);
        }
    }

    private void updateVerifySwitch(){
        if(verifyOn){
            verifySwitch.setImageResource(R.drawable.switch_on);
        }else{
            verifySwitch.setImageResource(R.drawable.switch_off);
        }
    }

    // the switch shows "on" while the mute flag is off
    private void updateGroupSwitch(){
        if(!notiGroup){
            groupSwitch.setImageResource(R.drawable.switch_on);
        }else{
            groupSwitch.setImageResource(R.drawable.switch_off);
        }
    }

    /**
     * Same inverted mapping as the group switch: notiSound false shows the on image.
     */
    private void updateSoundSwitch(){
        if(!notiSound){
            soundSwitch.setImageResource(R.drawable.switch_on);
        }else{
            soundSwitch.setImageResource(R.drawable.switch_off);
        }
    }

    private void updateMoneySwitch(){
        if(moneyOn){
            moneySwitch.setImageResource(R.drawable.switch_on);
        }else{
            moneySwitch.setImageResource(R.drawable.switch_off);
        }
    }

}
