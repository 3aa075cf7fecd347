/*
 * Lets the user pick a money type and one of four preset amounts, then start a send. moneyType
 * comes from the "hb_money_type" preference that hbMoneyTypeActivity writes, and it is read again
 * when that screen returns under request code 10. The send button fires request 475. showDialog
 * opens hbDlgActivity under code 20, and the "pass" it returns goes out with request 801 along
 * with the chosen amount. openWaitActivity hands the product index, zero-based type and amount to
 * hbMdmSendWaitActivity. All requests report to the same handler and share the thread flag from
 * MyBaseActivity.
 */
package com.star.mengxiang.hongbao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;

import com.loopj.android.http.RequestParams;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

public class hbMdmSendActivity extends MyBaseActivity implements View.OnClickListener
{
	TextView moneyTypeText;
	/**
	 * Also used as moneyType - 1 to index amountOptions and unitResIds, so only 1 to 3 may reach
	 * those lookups; refreshSections and onSendClicked return early on 0.
	 */
	int moneyType = 0;	// 0-未选择 1-人名币 2-梦想币 3-梦想股
	/**
	 * Column 0 to 3 in amountOptions, and also the position in sectionViewIds whose check mark is
	 * shown.
	 */
	int amountIndex = 0;
	
	/**
	 * One row per moneyType - 1 and four entries per row, one per section view; for example,
	 * moneyType 2 with amountIndex 3 gives "5.888".
	 */
	final static String[][] amountOptions = {
			{"10", "20", "50", "100"},
			{"1.888", "2.888", "3.888", "5.888"},
			{"1888", "2888", "3888", "5888"}
	};
	/**
	 * Unit text per moneyType - 1, written next to every amount in refreshSections.
	 */
	final static int[] unitResIds = {
		R.string.money_unit_rmb,
		R.string.money_unit_mdc,
		R.string.money_unit_mxg
	};
	
	/**
	 * Order matches onClick, which maps secType1 to secType4 onto amountIndex 0 to 3.
	 */
	final static int[] sectionViewIds = {
		R.id.secType1, R.id.secType2, R.id.secType3, R.id.secType4
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.hb_mdm_send);
		
		initViews();
	} // end of onCreate
	
	private void initViews()
	{
		RelativeLayout oBtnBack = (RelativeLayout)findViewById(R.id.btnBack);
		oBtnBack.setOnClickListener(this);
		
        // Hidden at start; the request methods make it visible while a call is pending.
        waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);
        
        TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.title_hongbao_31);
        
        moneyTypeText = (TextView)findViewById(R.id.tvMoneyType);
        
        // Reads the same preference hbMoneyTypeActivity saves, so a type chosen earlier is
        // restored when this screen opens.
        setMoneyType(AppUtils.parseIntSafe(readPrefer("hb_money_type")));
        // Preselects the first amount; each setter calls refreshSections, so the sections are
        // drawn twice during setup.
        setAmountIndex(0);
	}
	
	private void setMoneyType(int nIdx)
	{
		moneyType = nIdx;
		
		// For type 0 the text is a prompt to choose; for 1 to 3 it names the chosen money between
		// two fixed strings; any other value leaves tmpStr empty.
		String tmpStr = "";
		if(moneyType == 0)
		{
			tmpStr = getString(R.string.title_hongbao_10) + "， ";
		}
		else if(moneyType == 1)
		{
			tmpStr = getString(R.string.title_hongbao_11) + getString(R.string.money_title_rmb) + getString(R.string.title_hongbao_12) + "， ";
		}
		else if(moneyType == 2)
		{
			tmpStr = getString(R.string.title_hongbao_11) + getString(R.string.money_title_mdc) + getString(R.string.title_hongbao_12) + "， ";
		}
		else if(moneyType == 3)
		{
			tmpStr = getString(R.string.title_hongbao_11) + getString(R.string.money_title_mxg) + getString(R.string.title_hongbao_12) + "， ";
		}
		
		String aStr = tmpStr + getString(R.string.tl_more);
		SpannableStringBuilder builder = new SpannableStringBuilder(aStr);  
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.hongbao_blue));   
        // colour the trailing two characters
        builder.setSpan(redSpan, aStr.length() - 2, aStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 		
		
        moneyTypeText.setText(builder);
		
		// Redraws the sections so the amounts and units switch to the new type's row.
		refreshSections();
	}
	
	private void refreshSections()
	{
		// With no type chosen there is no row to index, so the section views keep their layout
		// text.
		if(moneyType == 0)
			return;
		
		for(int i = 0; i < 4; i++)
		{
			RelativeLayout aView = (RelativeLayout)findViewById(sectionViewIds[i]);		
			TextView tvAmount = (TextView)aView.findViewById(R.id.tvAmount);
			TextView tvUnit = (TextView)aView.findViewById(R.id.tvUnit);
			
			if(i == amountIndex)
			{
				aView.findViewById(R.id.ivCheck).setVisibility(View.VISIBLE);
			}
			else
			{
				aView.findViewById(R.id.ivCheck).setVisibility(View.GONE);				
			}
			// E.g. moneyType 3, i 0 shows "1888" with the unit from money_unit_mxg.
			tvAmount.setText(amountOptions[moneyType - 1][i]);
			tvUnit.setText(unitResIds[moneyType - 1]);
		}
	}
	
	private void setAmountIndex(int nIdx)
	{
		amountIndex = nIdx;
		refreshSections();
	}
	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId()) 
		{
		case R.id.btnBack:
			finish();
			break;
		case R.id.secType1:
			setAmountIndex(0);
			break;
		case R.id.secType2:
			setAmountIndex(1);
			break;
		case R.id.secType3:
			setAmountIndex(2);
			break;
		case R.id.secType4:
			setAmountIndex(3);
			break;
			
		case R.id.tvMoneyType:
			// The result for code 10 is handled by re-reading the preference, not by reading the
			// returned Intent.
			startActivityForResult(new Intent(this, hbMoneyTypeActivity.class), 10);
			break;
		case R.id.tvSend:
			onSendClicked();
			break;
		default:
			break;
		}
	}
	
	void onSendClicked()
	{
		// Stops the send before any lookup uses moneyType - 1, which would be -1 here.
		if(moneyType == 0)
		{
			Toast.makeText(this, "请你选择付款方式", Toast.LENGTH_SHORT).show();
			return;
		}
		requestOrder();
	}
	
    private void requestOrder() 
    {
        // While the thread flag is set, further taps start nothing, so this screen has one request
        // in flight at a time.
        if (!getThread_flag()) 
        {
            setThread_flag(true);

            final ApiRequest api = new ApiRequest();
            // Request 475 carries no parameters; its reply goes to handler.
            api.request(mContext, 475, null, handler);
            if (waitingBox != null)
                waitingBox.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                	setMoneyType(AppUtils.parseIntSafe(readPrefer("hb_money_type")));
                    break;

                case 20:
                	// data holds the password entered in the dialog that showDialog opened under
                	// code 20.
                	sendRedPacket(data.getStringExtra("pass"));                    	
                    break;
            }
        }
    } // end of onActivityResult

    /**
     * Given this activity and passed to every ApiRequest here as the reply target.
     */
    public Handler handler = new SendStatusHandler(this);
    
    private void sendRedPacket(final String password)
    {
    	if (!getThread_flag()) 
        {
            setThread_flag(true);
            
            // Taken from the current type row and selected column at send time.
            final String amount = amountOptions[moneyType - 1][amountIndex];
        	
            final ApiRequest api = new ApiRequest();
            final RequestParams pParam = new RequestParams();
            pParam.put("orderPass", password);
            pParam.put("productType", "5");
            pParam.put("friends", "0");
            // The type is sent zero-based: moneyType 1 goes out as "0".
            pParam.put("moneyType", String.valueOf(moneyType - 1));            
            pParam.put("amount", amount);
            pParam.put("text", "");
            pParam.put("nCount", "0");
            pParam.put("requestIdx", "0");
            
            api.request(mContext, 801, pParam, handler);
            if(waitingBox != null)
            	waitingBox.setVisibility(View.VISIBLE);
        }
    }
    
    final void showDialog()
    {
    	Intent it = new Intent(hbMdmSendActivity.this, hbDlgActivity.class);
		// show_case 3 picks the dialog variant; its result comes back under code 20.
		it.putExtra("show_case", 3);
		startActivityForResult(it, 20); 
    }
    
    void openWaitActivity(final String productIdx)
    {
    	// 打开等待界面
    	Intent it = new Intent(this, hbMdmSendWaitActivity.class);
		it.putExtra("productIdx", productIdx);
		// Converts to the zero-based code that hbMdmSendWaitActivity expects in its moneyType
		// field.
		it.putExtra("moneyType", moneyType - 1);	    // 0-人名币 1-梦想币 2-梦想股
		it.putExtra("amount", amountOptions[moneyType - 1][amountIndex]);          // 付款金额
		startActivity(it);
    }

}
