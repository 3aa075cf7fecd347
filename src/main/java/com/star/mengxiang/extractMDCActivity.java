/*
 * Converts a chosen amount of the wallet's nuts (MDC) within the low, high and unit limits passed
 * in the Intent. refreshPreview shows the amount times 1000 and its experience cost. OK checks
 * balance, limits, experience and a bound phone number, then startExtract sends request 73 about
 * the pay password; the confirm dialog, or a RESULT_OK return from the password screen (code 4),
 * leads to request 499 with amount and password. getThread_flag keeps one request in flight at a
 * time, and replies go to resultHandler.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;

public class extractMDCActivity extends MyBaseActivity implements View.OnClickListener{
    TextView availableLabel;
    TextView maxLabel;
    TextView consumeExpLabel;
    TextView seekPercentLabel;
    EditText amountInput;
    SeekBar seekBar;
    TextView totalLabel;
    
    double maxAmount;   //最高分解数目（MDC）
    double minAmount;   //最低分解数目（MDC）
    double unitAmount;  //单位分解数目（MDC）

    boolean pendingFlag = false;
    /**
     * Stays null until assigned; the btn_confirm_ok and btn_confirm_no cases dereference it, so
     * those buttons must only be reachable once a dialog exists.
     */
    ConfirmInputDialog payDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.extract_mdc_activity);
        
        // 标题栏
        RelativeLayout btnback = (RelativeLayout) this.findViewById(R.id.btnBack); // 返回按钮
        btnback.setOnClickListener(this);      // 点击事件的实现，下面有实现事件，请查找该方法和case,
        TextView titleBar = (TextView) this.findViewById(R.id.tvTitle);
        titleBar.setText("分解梦想币");
        
        // Absent extras read as 0: a missing oneAmount makes every cost 1, and a missing
        // highAmount makes every positive amount fail the maximum check.
        minAmount = getIntent().getDoubleExtra("lowAmount", 0);
        maxAmount = getIntent().getDoubleExtra("highAmount", 0);
        unitAmount = getIntent().getDoubleExtra("oneAmount", 0);
        
        // 等待框
        waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
        // Raised above its siblings so the overlay covers the form while a request runs; it starts
        // hidden.
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);
        
        amountInput = (EditText)findViewById(R.id.etCount);     //输入框
        // setFilters replaces any filters from the layout, so this filter alone governs what can
        // be typed.
        amountInput.setFilters(new InputFilter[]{new ExtractInputFilter(this, false, true)});
        maxLabel = (TextView) findViewById(R.id.tvMax);
        consumeExpLabel = (TextView) findViewById(R.id.tvConsumeEXP);   
        availableLabel = (TextView)findViewById(R.id.tvAvailMDC);
        seekPercentLabel = (TextView)findViewById(R.id.tvSeekPercent);  
        totalLabel = (TextView)findViewById(R.id.tvTotal);  
        seekBar = (SeekBar) findViewById(R.id.sbSeek);
        
        // Called before getNuts is read, here and again on each OK press, so the label and the
        // checks both use what it leaves in the wallet.
        org.selrivo.AppUtils.syncNuts(mContext);
        availableLabel.setText(org.selrivo.AppUtils.formatDecimalStr(myglobal.wallet.getNuts(), 3));     //设置可用分解梦想币
        maxLabel.setText(org.selrivo.AppUtils.formatDecimalStr(maxAmount, 3));          //显示最多分解数目
        
        // 确认按钮
        Button btnOK = (Button)findViewById(R.id.btnOK);
        btnOK.setOnClickListener(this);
        
        // 输入框的监听事件
        amountInput.addTextChangedListener(new ExtractTextWatcher(this));         //设置输入框输入事件监听
        
        // 滑动条
        seekBar.setMax(100);  
        seekBar.setOnSeekBarChangeListener(new ExtractSeekBarListener(this));
    }
    
    // 提取数额之后重新计算
    void refreshPreview(){
        String amountStr = amountInput.getText().toString().trim();
        double nutAmount = org.selrivo.AppUtils.parseDoubleSafe(amountStr);
        // A non-positive amount or unit resets the preview to a blank total and a cost of 1.
        if(nutAmount > 0.0 && unitAmount > 0.0){
            // Total is amount times 1000 via multiplyPrecise, shown to 8 places; for example 2.5
            // gives 2500.
            double exAmount = org.selrivo.AppUtils.multiplyPrecise(nutAmount, 1000);
            totalLabel.setText(org.selrivo.AppUtils.formatDecimalStr(exAmount, 8));
            int expAmount = 1;
            // Cost rounds amount / unit up: with unit 10, an amount of 30 gives 3 and 25 gives 2 +
            // 1 = 3.
            if(nutAmount % unitAmount == 0)
                expAmount = (int)(nutAmount / unitAmount);
            else
                expAmount = (int)(nutAmount / unitAmount) + 1;
            consumeExpLabel.setText("" + expAmount);    //返回预计消耗值
        }else{
            totalLabel.setText("");
            consumeExpLabel.setText("1");
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnBack:
            finish();
            break;
        case R.id.btnOK:    // 确认提交
            // 如果没有梦想币，不允许提交
            org.selrivo.AppUtils.syncNuts(mContext);
            // A zero or negative balance stops submission before the input is even read.
            if(myglobal.wallet.getNuts() <= 0){
                Toast.makeText(mContext, "您没有梦想币！", Toast.LENGTH_SHORT).show();
                break;
            }
            
            // 如果输入框没有数字，不允许提交
            String nutAmountStr = amountInput.getText().toString().trim();
            double exchangeAmount = org.selrivo.AppUtils.parseDoubleSafe(nutAmountStr);
            // The checks run in this order and stop at the first failure, so one toast shows per
            // press; a low limit of 0 lets any positive amount past the minimum check.
            if(exchangeAmount <= 0){
                Toast.makeText(mContext, "请输入分解数量！", Toast.LENGTH_SHORT).show();
                break;
            }
            // 如果低于最少分解数量不允许提交
            if(exchangeAmount < minAmount){
                Toast.makeText(mContext, "分解最少数量为"+minAmount+"MDC，请重新输入！", Toast.LENGTH_SHORT).show();
                break;
            }
            // 如果高于最高分解数量不允许提交
            if(exchangeAmount > maxAmount){
                Toast.makeText(mContext, "分解最多数量为"+maxAmount+"MDC，请重新输入！", Toast.LENGTH_SHORT).show();
                break;
            }
            // 如果高于可用梦想币不能提交
            if(myglobal.wallet.getNuts() < exchangeAmount){
                Toast.makeText(mContext, "您的梦想币不够！", Toast.LENGTH_SHORT).show();
                break;
            }
            
            // 如果高于可用算力不能提交
            int expAmount = 1;
            // Same round-up rule as refreshPreview: unit 10 and 25 entered give 3, which must not
            // exceed getIntegral; with no unit the cost stays 1.
            if(unitAmount > 0){
                if(exchangeAmount % unitAmount == 0)
                    expAmount = (int)(exchangeAmount / unitAmount);
                else
                    expAmount = (int)(exchangeAmount / unitAmount) + 1;
            }
            if(expAmount > myglobal.wallet.getIntegral()){
                Toast.makeText(mContext, "您的经验算力不够！", Toast.LENGTH_SHORT).show();
                break;
            }
            
            // 检查是否绑定了手机号
            if(myglobal.memberInfo.getPhoneNumber().equals("")){
                // An empty phone number opens phone binding first; a RESULT_OK return under code
                // 22 calls startExtract again. getPhoneNumber must be non-null for the check
                // above.
                Intent intent = new Intent(mContext, banddingshoujiActivity.class);
                startActivityForResult(intent, 22);
                break;
            }
            startExtract();
            break;
        case R.id.btn_confirm_ok:   // 支付密码对话框确定
            // An empty entry keeps the dialog open with a toast; otherwise the text goes into
            // myglobal.payPassword, which startExtractWithPassword sends as orderPass.
            if(!payDialog.inputView.getText().toString().equals("")){
                myglobal.payPassword = payDialog.inputView.getText().toString();
                payDialog.dismiss();
                startExtractWithPassword();
            }else
                Toast.makeText(mContext, "请输入支付密码！", Toast.LENGTH_SHORT).show();
            break;
        case R.id.btn_confirm_no:   // 支付密码对话框取消
            payDialog.dismiss();
            break;
        }
    }
    
    // 查询用户是否设置了支付密码，如果设置了支付密码则弹出输入窗口，否则转到设置密码页面
    void startExtract(){
        // While getThread_flag is true a new press is ignored, not queued, and the flag stays set
        // until something clears it. Request 73 carries no parameters.
        if(!getThread_flag()){
            setThread_flag(true);
            ApiRequest apiRequest = new ApiRequest();
            apiRequest.request(this, 73, null, resultHandler);
            if(waitingBox != null)
                waitingBox.setVisibility(View.VISIBLE);     //设置等待框显示
        }
    }
    
    // 该用户已经设置过支付密码，需要用户密码，提交分解
    void startExtractWithPassword(){
        if(!getThread_flag()){
            setThread_flag(true);
            ApiRequest apiRequest = new ApiRequest();
            RequestParams params = new RequestParams();
            // The trimmed text is sent as typed, not the parsed double, so "25.0" goes as "25.0".
            params.put("amount", amountInput.getText().toString().trim());
            // Reached from code 4 without the dialog, this sends whatever myglobal.payPassword
            // holds at that moment.
            params.put("orderPass", myglobal.payPassword);
            apiRequest.request(mContext, 499, params, resultHandler);
            if(waitingBox != null)
                waitingBox.setVisibility(View.VISIBLE);     //设置等待框显示
        }
    }
    
    // 请求网络数据的消息处理器
    public Handler resultHandler = new ExtractHandler(this);
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
        case 4: // 设置密码页面返回的结果
            // Any result other than RESULT_OK, such as backing out, only shows a toast and submits
            // nothing.
            if(resultCode == RESULT_OK)
                startExtractWithPassword();
            else
                Toast.makeText(mContext, "不能分解梦想币！", Toast.LENGTH_SHORT).show();
            break;
        case 22:    // 手机绑定页面返回的结果
            if(resultCode == RESULT_OK)
                startExtract();
            else
                Toast.makeText(mContext, "不能分解梦想币！", Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
