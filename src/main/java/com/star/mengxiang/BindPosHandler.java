/*
 * Reacts to server replies for bangdingPosActivity: type 496 binds a device, 872 unbinds it and
 * 873 fetches a prompt string. When the activity's mContext is null, the only effect is clearing
 * the thread flag, so no views or shared data are touched. On success, the bind and unbind
 * branches update the stored device value in shared member data and save the profile. They then
 * switch the status text, device views and bind button between the bound and unbound layouts. Each
 * error code in the content maps to its own toast.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

 class BindPosHandler extends Handler {

     final bangdingPosActivity activity;

     BindPosHandler(bangdingPosActivity act){
         activity = act;
     }

     @Override
    public void handleMessage(final Message msg) {

         int type = msg.getData().getInt("type");
         final int state = msg.getData().getInt("state");
         final String content = msg.getData().getString("content");

         // The flag is still reset on a null context, so a stale flag cannot block later requests.
         if(activity.mContext==null ){
             activity.setThread_flag(false);
         }else {
             if (type == 496) {
                 //绑定POS
                 if(activity.waitingBox!=null) {
                     activity.waitingBox.setVisibility(View.GONE);
                 }
                 // Hidden box and cleared flag come before any outcome check, so every 496 reply,
                 // failed or not, unlocks the screen.
                 activity.setThread_flag(false);

                 if(state==1){
                     Toast toast= Toast.makeText(activity.mContext,"网络错误请检查网络设置。",
                             Toast.LENGTH_SHORT);
                     toast.show() ;
                 }else if(state==2){
                     Toast toast= Toast.makeText(activity.mContext,"绑定失败！",
                             Toast.LENGTH_SHORT);
                     toast.show() ;
                 }else if(state==0){
                     // Under state 0 the content is compared without a null check, so a reply in
                     // this state must carry content.
                     if(content.equals("0")){
                         Toast toast= Toast.makeText(activity.mContext,"绑定成功！",
                                 Toast.LENGTH_SHORT);
                         toast.show() ;

                         // The stored value is the activity's detectedKsn, captured before the
                         // request, and the shown number is masked through maskPosNo from that
                         // stored value.
                         activity.myglobal.memberInfo.setDevicePos(activity.detectedKsn);
                         AppUtils.saveUserProfile(activity.mContext);

                         activity.statusText.setText("已绑定") ;
                         activity.deviceText.setText(activity.maskPosNo(activity.myglobal.memberInfo.getDevicePos())) ;
                         activity.bindButton.setVisibility(View.VISIBLE);
                         // The same button now serves unbinding; only its text and visibility
                         // change here, and its background is left as it was.
                         activity.bindButton.setText("解绑银联矿机");

                         // nonBindNoText is hidden only on bind, and the unbind branch never shows
                         // it again.
                         activity.nonBindNoText.setVisibility(View.GONE);
                         activity.deviceText.setVisibility(View.VISIBLE);
                         activity.deviceNoneText.setVisibility(View.GONE);
                     }else if(content.equals("-2")){
                         Toast toast= Toast.makeText(activity.mContext,"该矿机已被其他汇长号绑定，绑定失败！",
                                 Toast.LENGTH_SHORT);
                         toast.show() ;
                     }else if(content.equals("-3")){
                         Toast toast= Toast.makeText(activity.mContext,"该矿机已被禁用了，不能使用！",
                                 Toast.LENGTH_SHORT);
                         toast.show() ;
                     }else if(content.equals("-4")){
                         Toast toast= Toast.makeText(activity.mContext,"该矿机不存在，不能绑定！",
                                 Toast.LENGTH_SHORT);
                         toast.show() ;
                     }else if(content.equals("-5")){
                         Toast toast= Toast.makeText(activity.mContext,"您已经绑定了，不能再绑定！",
                                 Toast.LENGTH_SHORT);
                         toast.show() ;
                     } else{
                         Toast toast= Toast.makeText(activity.mContext,"绑定失败！",
                                 Toast.LENGTH_SHORT);
                         toast.show() ;
                     }

                 }

             }else if (type == 873) {
                 //申请银联pos盒子的字符串
                 if (state == 1) {
                     Toast toast = Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
                             Toast.LENGTH_SHORT);
                     toast.show();
                 } else if (state == 2) {

                 } else if (state == 0) {
                     // The shared resultText is moved into promptText and then emptied, so a later
                     // 872 reply, which also reads resultText, does not pick up this prompt.
                     activity.promptText = activity.myglobal.resultText;
                     activity.myglobal.resultText = "";
                 }
             }else if (type == 872){
                 //解除绑定
                 if(activity.waitingBox!=null) {
                     activity.waitingBox.setVisibility(View.GONE);
                 }
                 activity.setThread_flag(false);

                 if(state==1){
                     Toast toast= Toast.makeText(activity.mContext,"网络错误请检查网络设置。",
                             Toast.LENGTH_SHORT);
                     toast.show() ;
                 }else if(state==2){
                     Toast toast= Toast.makeText(activity.mContext,"解绑失败！",
                             Toast.LENGTH_SHORT);
                     toast.show() ;
                 }else if(state==0){
                     if(content.equals("0")){
                         // The unbind message shown in the dialog is taken from shared resultText
                         // and cleared before display.
                         String soul = activity.myglobal.resultText;
                         activity.myglobal.resultText = "";

                         AppUtils.showMessageDialog(activity.mContext,"解绑银联矿机", soul)  ;
                         // After unbinding, the device value is stored as an empty string.
                         activity.myglobal.memberInfo.setDevicePos("");
                         AppUtils.saveUserProfile(activity.mContext);

                         activity.deviceText.setVisibility(View.GONE);
                         activity.deviceNoneText.setVisibility(View.VISIBLE);

                         activity.statusText.setText("未绑定") ;

                         activity.bindButton.setVisibility(View.VISIBLE);
                         activity.bindButton.setText("绑定银联矿机");
                         // Unlike the bind branch, the unbound layout also resets the button
                         // background to the green drawable.
                         activity.bindButton.setBackgroundResource(R.drawable.btn_green);

                     }else if(content.equals("-2")){
                         Toast toast= Toast.makeText(activity.mContext,"解绑失败！",
                                 Toast.LENGTH_SHORT);
                         toast.show() ;
                     }else if(content.equals("-3")){
                         Toast toast= Toast.makeText(activity.mContext,"不够您的梦想股！",
                                 Toast.LENGTH_SHORT);
                         toast.show() ;
                     }else if(content.equals("-4")){
                         Toast toast= Toast.makeText(activity.mContext,"还没绑定银联矿机！",
                                 Toast.LENGTH_SHORT);
                         toast.show() ;
                     }else if(content.equals("-6")){
                         Toast toast= Toast.makeText(activity.mContext,"支付密码错误！",
                                 Toast.LENGTH_SHORT);
                         toast.show() ;
                     }else if(content.equals("-5")) {
                         Toast toast = Toast.makeText(activity.mContext, "解绑失败！",
                                 Toast.LENGTH_SHORT);
                         toast.show();
                     }else{
                         Toast toast= Toast.makeText(activity.mContext,"解绑失败！",
                                 Toast.LENGTH_SHORT);
                         toast.show() ;
                     }

                 }
             }
         }
    }
}
