/*
 * Drives a form for setting up and sending an action: the user picks a payment type, enters an
 * amount and chooses either an immediate start or a custom date and time. Tapping send runs local
 * checks and then sends request 475 through ApiRequest, with its response going to the shared
 * handler. The password dialog opened by openPasswordDialog returns with request code 20, and
 * onActivityResult then calls sendWithPassword, which posts request 855 with the form fields. The
 * chosen type is kept in the "hb_money_type" preference and read back after the type chooser
 * returns with code 10. The base class's thread flag keeps a second request from starting while
 * one is pending.
 */
package org.selrivo.lock;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.hongbao.hbDlgActivity;
import com.star.mengxiang.hongbao.hbMoneyTypeActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

public class ScreenLockSendHbAction extends MyBaseActivity {
    /**
     * 0 means no type chosen, and checkAndSend refuses to send in that case; 1, 2 and 3 pick the
     * unit strings, and the value sent to the server is one less.
     */
    int moneyType = 0;
    EditText amountInput;
    
    TextView moneyUnit1, moneyUnit2;
    TextView moneyTypeView, totalAmountView, calcView, timeView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.activity_create_hongbao_action, false);
        
        this.initViews();
    }
    
    private void initViews() {
        // waitingBox is inherited, starts hidden and is shown while a request is pending.
        waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);
        
        moneyUnit1 = (TextView) findViewById(R.id.tvMoneyUnit1);
        moneyUnit2 = (TextView) findViewById(R.id.tvMoneyUnit2);
        
        moneyTypeView = (TextView) findViewById(R.id.tvMoneyType);
        moneyTypeView.setOnClickListener(this);
        
        totalAmountView = (TextView) findViewById(R.id.tvTotalAmount);
        calcView = (TextView) findViewById(R.id.tvCalc);
        timeView = (TextView) findViewById(R.id.tvTime);
        
        findViewById(R.id.tvTimeJust).setOnClickListener(this);
        findViewById(R.id.tvTimeDefine).setOnClickListener(this);
        findViewById(R.id.secSendHb).setOnClickListener(this);
        findViewById(R.id.secCalc).setOnClickListener(this);
        findViewById(R.id.secTime).setOnClickListener(this);
        findViewById(R.id.ivClose).setOnClickListener(this);
        findViewById(R.id.ivActionLog).setOnClickListener(this);
        
        amountInput = (EditText) findViewById(R.id.etAmount);
        amountInput.addTextChangedListener(new AmountTextWatcher(this));
        
        // A stored value that parses to 0 is replaced by 1 and saved, so the screen never opens
        // with no type selected.
        int type = AppUtils.parseIntSafe(readPrefer("hb_money_type"));
        if (type == 0) {
            savePrefer("hb_money_type", "1");
            type = 1;
        }
        setMoneyType(type);
        
        // Starts in immediate mode, which also fills empty date and time fields with the current
        // values.
        this.selectTimeMode(true);
        
        findViewById(R.id.secBody).setOnTouchListener(new ScreenTouchListener(this));
    }
    
    private void selectTimeMode(boolean isJust) {
        findViewById(R.id.tvTimeJust).setSelected(isJust);
        findViewById(R.id.tvTimeDefine).setSelected(!isJust);
        // INVISIBLE keeps the layout in place, and this visibility is the only record of the mode:
        // checkAndSend and sendWithPassword test it to decide whether a custom start time applies.
        findViewById(R.id.secTimeDefine).setVisibility(isJust ? View.INVISIBLE : View.VISIBLE);
        
        // Only empty fields are filled, so switching modes keeps a date or time the user already
        // picked.
        if (((TextView)findViewById(R.id.tvCalc)).getText().toString().trim().equals("")) {
            ((TextView)findViewById(R.id.tvCalc)).setText(AppUtils.formatNow("yyyy-MM-dd"));
        }
        if (((TextView)findViewById(R.id.tvTime)).getText().toString().trim().equals("")) {
            ((TextView)findViewById(R.id.tvTime)).setText(AppUtils.formatNow("HH:mm"));
        }
    }
    
    private void setMoneyType(int type) {
        moneyType = type;
        String vText = "";
        
        if (moneyType == 0) {
            vText = getString(R.string.title_hongbao_10) + "， ";
            moneyUnit1.setText(R.string.money_unit_rmb);
            moneyUnit2.setText(R.string.money_unit_rmb);
            
        } else if (moneyType == 1) {
            vText = getString(R.string.title_hongbao_11) + getString(R.string.money_title_rmb) + getString(R.string.title_hongbao_12) + "， ";
            moneyUnit1.setText(R.string.money_unit_rmb);
            moneyUnit2.setText(R.string.money_unit_rmb);
            
        } else if (moneyType == 2) {
            vText = getString(R.string.title_hongbao_11) + getString(R.string.money_title_mdc) + getString(R.string.title_hongbao_12) + "， ";
            moneyUnit1.setText(R.string.money_unit_mdc);
            moneyUnit2.setText(R.string.money_unit_mdc);
            
        } else if (moneyType == 3) {
            vText = getString(R.string.title_hongbao_11) + getString(R.string.money_title_mxg) + getString(R.string.title_hongbao_12) + "， ";
            moneyUnit1.setText(R.string.money_unit_mxg);
            moneyUnit2.setText(R.string.money_unit_mxg);
        }
        
        String rvText = vText + getString(R.string.tl_more);
        SpannableStringBuilder style = new SpannableStringBuilder(rvText);
        // Colours the last two characters of the combined text, which come from the end of
        // tl_more; for a 10-character text the span covers indices 8 to 10.
        style.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.hongbao_blue)), rvText.length()-2, rvText.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneyTypeView.setText(style);
    }
    
    private void showDatePicker() {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR), month = c.get(Calendar.MONTH), day = c.get(Calendar.DAY_OF_MONTH);
        
        // The field holds "yyyy-MM-dd" text. The month is lowered by one because DatePickerDialog
        // takes zero-based months, so "03" becomes 2.
        String title = ((TextView)findViewById(R.id.tvCalc)).getText().toString().trim();
        if (!title.equals("")) {
            try {
                year = AppUtils.parseIntSafe(title.split("-")[0]);
                month = AppUtils.parseIntSafe(title.split("-")[1]) - 1;
                day = AppUtils.parseIntSafe(title.split("-")[2]);
            } catch (Exception e) {
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
            }
        }
        
        DatePickerDialog dpd = new DatePickerDialog(this, new DateSetListener(this), year, month, day);  
        dpd.show();
    }
    
    private void showTimePicker() {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY), minute = c.get(Calendar.MINUTE);
        
        String title = ((TextView)findViewById(R.id.tvTime)).getText().toString().trim();
        if (!title.equals("")) {
            try {
                hour = AppUtils.parseIntSafe(title.split(":")[0]);
                minute = AppUtils.parseIntSafe(title.split(":")[1]);
            } catch (Exception e) {
                hour = c.get(Calendar.HOUR_OF_DAY);
                minute = c.get(Calendar.MINUTE);
            }
        }
        
        // The false argument makes the picker use a 12-hour display.
        TimePickerDialog tpd = new TimePickerDialog(this, new TimeSetListener(this), hour, minute, false);
        tpd.show();
    }

    /**
     * Joins a candidate date, whose month is zero-based and so raised by one, with the current
     * time field. It returns true when that moment is not earlier than now; for example, month 0
     * is formatted as "01". It is package-visible so helper classes can call it.
     */
    final boolean isDateTimeValid(int year, int month, int day) {
        String timeText = ((TextView)findViewById(R.id.tvTime)).getText().toString().trim();
        
        Date curDateTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        boolean result = false;
        try {
            String dateTimeText = String.format("%04d-%02d-%02d %02d:%02d", year, month + 1, day, 
                AppUtils.parseIntSafe(timeText.split(":")[0]), AppUtils.parseIntSafe(timeText.split(":")[1]));
            Date setDate = formatter.parse(dateTimeText);
            result = (setDate.getTime() >= curDateTime.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            result = false;
        } catch (NullPointerException e) {}

        return result;
    }
    
    /**
     * Unlike isDateTimeValid, both parts come from the text fields, whose month is already
     * one-based, so no adjustment is made.
     */
    private boolean isStartTimeValid() {
        String dateText = ((TextView)findViewById(R.id.tvCalc)).getText().toString().trim();
        String timeText = ((TextView)findViewById(R.id.tvTime)).getText().toString().trim();
        
        Date curDateTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        boolean result = false;
        try {
            String dateTimeText = String.format("%04d-%02d-%02d %02d:%02d", 
                AppUtils.parseIntSafe(dateText.split("-")[0]),
                AppUtils.parseIntSafe(dateText.split("-")[1]),
                AppUtils.parseIntSafe(dateText.split("-")[2]),
                AppUtils.parseIntSafe(timeText.split(":")[0]),
                AppUtils.parseIntSafe(timeText.split(":")[1]));
            
            Date setDate = formatter.parse(dateTimeText);
            result = (setDate.getTime() >= curDateTime.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            result = false;
        } catch (NullPointerException e) {}

        return result;
    }
    
    /**
     * Same check as isStartTimeValid, but with a candidate hour and minute in place of the time
     * field.
     */
    final boolean isTimeInFuture(int hour, int minute) {
        String dateText = ((TextView)findViewById(R.id.tvCalc)).getText().toString().trim();
        
        Date curDateTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        boolean result = false;
        try {
            String dateTimeText = String.format("%04d-%02d-%02d %02d:%02d", 
                AppUtils.parseIntSafe(dateText.split("-")[0]),
                AppUtils.parseIntSafe(dateText.split("-")[1]),
                AppUtils.parseIntSafe(dateText.split("-")[2]),
                hour, minute);
            
            Date setDate = formatter.parse(dateTimeText);
            result = (setDate.getTime() >= curDateTime.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            result = false;
        } catch (NullPointerException e) {}

        return result;
    }
    
    /**
     * Checks run in order: a type must be chosen, the amount must be at least 1, then any custom
     * start time must not be in the past; only then is the pre-check request sent.
     */
    private void checkAndSend() {
        if (moneyType == 0) {
            Toast.makeText(this, "请你选择付款方式", Toast.LENGTH_SHORT).show();
            return;
        }
        // The amount text is parsed with parseFloatSafe, and any value below 1 for types 1 to 3
        // stops the send with a toast naming that unit.
        double aV = AppUtils.parseFloatSafe(amountInput.getText().toString());
        
        if (moneyType == 1 && aV < 1) {
            Toast.makeText(this, "调皮，每个至少发1元", Toast.LENGTH_SHORT).show();
            return;
            
        } else if (moneyType == 2 && aV < 1) {
            Toast.makeText(this, "调皮，每个至少发1币", Toast.LENGTH_SHORT).show();
            return;
            
        } else if (moneyType == 3 && aV < 1) {
            Toast.makeText(this, "调皮，每个至少发1股", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // The start time is checked only in custom mode; immediate mode has nothing to validate.
        if (findViewById(R.id.secTimeDefine).getVisibility() == View.VISIBLE && isStartTimeValid() == false) {
            Toast.makeText(mContext, "活动时间不能为小于当前时间!", Toast.LENGTH_SHORT).show();
            return;
        }
        
        this.sendPreCheck();
    }
    
    /**
     * Request code 20 matches the branch in onActivityResult that passes the returned password to
     * sendWithPassword.
     */
    final void openPasswordDialog() {
        Intent intent = new Intent(this, hbDlgActivity.class);
        intent.putExtra("show_case", 3); 
        this.startActivityForResult(intent, 20);
    }
    
    /**
     * Receives the responses to both request 475 and request 855.
     */
    public Handler handler = new SendHbHandler(this);
    
    private void sendPreCheck() {
        // While the flag is set, further taps do nothing.
        if (getThread_flag() == false) {
            setThread_flag(true);
            new ApiRequest().request(mContext, 475, null, handler);
            
            if (waitingBox != null) {
                waitingBox.setVisibility(View.VISIBLE);
            }
        }
    }
    
    private void sendWithPassword(String pass) {
        if (getThread_flag() == false) {
            setThread_flag(true);
            
            // The server uses zero-based types, so 1, 2 and 3 become 0, 1 and 2.
            int moneyType0 = moneyType - 1;
            float aV = AppUtils.parseFloatSafe(amountInput.getText().toString());
            
            ApiRequest apiRequest = new ApiRequest();
            RequestParams params = new RequestParams();
            params.put("groupIdx", "0");
            params.put("title", ((EditText)this.findViewById(R.id.etActionTitle)).getText().toString().trim());
            params.put("orderPass", pass);
            params.put("moneyType", String.valueOf(moneyType0));
            params.put("amount", String.valueOf(aV));
            
            // The start time is checked again because it may have passed while the password dialog
            // was open. The flag is cleared on failure so a later send is not blocked.
            if (this.findViewById(R.id.secTimeDefine).getVisibility() == View.INVISIBLE) {
                // An empty startTime stands for an immediate start.
                params.put("startTime", "");
            } else {
                if (isStartTimeValid() == false) {
                    Toast.makeText(mContext, "活动时间不能为小于当前时间!", Toast.LENGTH_SHORT).show();
                    setThread_flag(false);
                    return;
                }
                // Sent as the date text, a space, then the time text, in the form "yyyy-MM-dd
                // HH:mm".
                params.put("startTime", ((TextView)this.findViewById(R.id.tvCalc)).getText().toString().trim() + " " + 
                    ((TextView)this.findViewById(R.id.tvTime)).getText().toString().trim());
            }
        
            apiRequest.request(mContext, 855, params, handler);
            
            if (waitingBox != null) {
                waitingBox.setVisibility(View.VISIBLE);
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        // Any click handled here first hides the keyboard for the amount field.
        AppUtils.hideKeyboard(mContext, amountInput);
        
        switch (v.getId()) {
        case R.id.ivActionLog:
            startActivity(new Intent(this, ScreenLockHbLogActivity.class));
            break;
        case R.id.tvTimeJust:
            this.selectTimeMode(true);
            break;
        case R.id.tvTimeDefine:
            this.selectTimeMode(false);
            break;
        case R.id.secCalc:
            this.showDatePicker();
            break;
        case R.id.secTime:
            this.showTimePicker();
            break;
        case R.id.secSendHb:
            this.checkAndSend();
            break;
        case R.id.tvMoneyType:
            {
                Intent intent = new Intent(this, hbMoneyTypeActivity.class);
                intent.putExtra("isShowLeftMenu", false);
                // Request code 10 makes onActivityResult refresh the money type when the chooser
                // returns OK.
                this.startActivityForResult(intent, 10);
            }
            break;
        case R.id.ivClose: finish(); break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Results other than OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {
                // The type is read back from the preference rather than from the returned Intent.
                setMoneyType(AppUtils.parseIntSafe(readPrefer("hb_money_type")));
            } else if (requestCode == 20) {
                sendWithPassword(data.getStringExtra("pass"));
            } else if (requestCode == 30) {
                // Code 30 passes an OK result to this screen's caller and closes it.
                setResult(Activity.RESULT_OK);
                finish();
                
            }
        }
    }
}
