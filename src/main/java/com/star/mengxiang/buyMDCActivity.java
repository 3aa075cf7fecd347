/*
 * Buy screen for a tradable asset. It reads price and amount limits from the starting intent and
 * shows live max-count and total estimates as the inputs change. On OK the entries are checked in
 * turn, then a bound phone is required before the trade starts. startTrade and submitOrder send
 * API requests whose replies go to PayResultHandler3. The thread flag allows one request at a
 * time.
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
import org.selrivo.AppUtils;

public class buyMDCActivity extends MyBaseActivity implements View.OnClickListener{
	
	EditText priceInput;
	EditText countInput;
	TextView recommendView;
	TextView maxView;
	TextView totalView;
	TextView tradeRateView;
	TextView availableView;
	TextView seekPercentView;
	SeekBar seekBar;
	/**
	 * Fee as a percent; prices are scaled by (100 + fee) / 100.
	 */
	double tradeFeePercent;
	
	/**
	 * Bounds from the intent, all 0 when absent; price and count are bounded by the Price and
	 * Amount pairs, the fee-inclusive total by the Total pair.
	 */
	double lowPrice;
	double lowTotal;
	double lowAmount;
	double highPrice;
	double highTotal;
	double highAmount;
	boolean ready = false;
	int tradeState = 0;
	
	/**
	 * Starts null; the confirm cases in onClick use it, so it must be set before its buttons can
	 * be clicked.
	 */
	ConfirmInputDialog passwordDialog = null;
	double recommendPrice = 0;
	int tradeType = 0;
	String unit = "枚";
	String tradeName = "梦想币";

	/**
	 * Gets the replies to requests 73 and 426.
	 */
	public Handler handler = new PayResultHandler3(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.buy_mdc_activity);
		RelativeLayout btnBack = (RelativeLayout)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
		TextView tvUnit1 = (TextView)findViewById(R.id.tvUnit1);
		TextView tvUnit2 = (TextView)findViewById(R.id.tvUnit2);
		
		priceInput = (EditText)findViewById(R.id.etPrice);
		
		recommendPrice = getIntent().getDoubleExtra("recommend", 0);
		tradeFeePercent = getIntent().getDoubleExtra("percent", 0);
		lowPrice = getIntent().getDoubleExtra("lowPrice", 0);
		lowTotal = getIntent().getDoubleExtra("lowTotal", 0);
		lowAmount = getIntent().getDoubleExtra("lowAmount", 0);
		highPrice = getIntent().getDoubleExtra("highPrice", 0);
		highTotal = getIntent().getDoubleExtra("highTotal", 0);
		highAmount = getIntent().getDoubleExtra("highAmount", 0);
		// Any type other than tradeTypeDefault uses the second name and unit.
		tradeType = getIntent().getIntExtra("tradeType", jiaoyiTabActivity.tradeTypeDefault);
		
		if(tradeType == jiaoyiTabActivity.tradeTypeDefault)
		{
			tradeName = "梦想币";
			unit = "枚";
		}
		else
		{
			tradeName = "梦想股";
			unit = "股";
		}
		
		tvTitle.setText("买入"+tradeName);
		tvUnit1.setText("元/"+unit);
		tvUnit2.setText(unit);
		
		priceInput.setHint("此出价为1"+unit+"的价格");
		// Both fields get input filters built with this activity; they limit what can be typed,
		// not the range checks in onClick.
		priceInput.setFilters(new InputFilter[]{new AmountInputFilter(this, false,true)});
		
		countInput = (EditText)findViewById(R.id.etCount);
		countInput.setFilters(new InputFilter[]{new SecondAmountInputFilter(this, false,true)});
		
		recommendView = (TextView)findViewById(R.id.tvRecommend);
		maxView = (TextView)findViewById(R.id.tvMax);
		totalView = (TextView)findViewById(R.id.tvTotal);
		tradeRateView = (TextView)findViewById(R.id.tvTradeRate);
		availableView = (TextView)findViewById(R.id.tvAvailRMB);
		seekPercentView = (TextView)findViewById(R.id.tvSeekPercent);
		seekBar = (SeekBar)findViewById(R.id.sbSeek);
		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		// Refreshes the wallet's RMB before it is shown below; the same sync runs again before OK
		// is checked.
		AppUtils.syncRmb(mContext);

		tradeRateView.setText(AppUtils.formatDecimalStr(tradeFeePercent,3));
		// The default type shows the recommended price to 3 decimals and RMB to 2; other types use
		// 4 for both.
		if(tradeType == jiaoyiTabActivity.tradeTypeDefault)
		{
			recommendView.setText(AppUtils.formatDecimalStr(recommendPrice,3));
			availableView.setText(AppUtils.formatDecimalStr(myglobal.wallet.getRmb(),2));			
		}
		else
		{
			recommendView.setText(AppUtils.formatDecimalStr(recommendPrice,4));
			availableView.setText(AppUtils.formatDecimalStr(myglobal.wallet.getRmb(),4));			
		}
		

		Button btnOK = (Button)findViewById(R.id.btnOK);
		btnOK.setOnClickListener(this);
		
		priceInput.addTextChangedListener(new PrimaryTextWatcher(this));
		countInput.addTextChangedListener(new SecondaryTextWatcher(this));
		
		seekBar.setMax(100);	
		seekBar.setOnSeekBarChangeListener(new PercentSeekBarListener(this));
	}

	/**
	 * Updates the max-count and total labels from the current inputs; refreshMax false leaves the
	 * max label as it is.
	 */
	void refreshEstimates(boolean refreshMax)
	{
		double price = AppUtils.parseDoubleSafe(priceInput.getText().toString().trim());
		if(price > 0)
		{
			// Price with fee: price 2 and fee 0.5 give 2 × 1.005 = 2.01 per unit.
			double pricePerCoin = AppUtils.multiplyPrecise(price,AppUtils.multiplyPrecise(100+tradeFeePercent,0.01));
			if(pricePerCoin > 0)
			{
				if(refreshMax)
				{
					// Max affordable count at 8 decimals: 100 RMB at 2.01 gives 49.75124378, then
					// shown to 3 decimals, or 1 for other types.
					double max = AppUtils.dividePrecise(myglobal.wallet.getRmb(),pricePerCoin,8);
					if(tradeType == jiaoyiTabActivity.tradeTypeDefault)
					{
						maxView.setText(AppUtils.formatDecimal(max,3));
					}
					else
					{
						maxView.setText(AppUtils.formatDecimal(max,1));
					}
				}

				double count = AppUtils.parseDoubleSafe(countInput.getText().toString().trim());
				if(count > 0)
				{
					double total = AppUtils.multiplyPrecise(pricePerCoin,count);
					if(tradeType == jiaoyiTabActivity.tradeTypeDefault)
					{
						totalView.setText(AppUtils.formatDecimalStr(total,2));
					}
					else
					{
						totalView.setText(AppUtils.formatDecimalStr(total,4));
					}
					// Returning here keeps the total; every other path, including an empty count,
					// clears it below.
					return;
				}
			}
			
			
		}
		else
		{
			maxView.setText("");
		}
		
		totalView.setText("");
	}
	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.btnBack:
					finish();
					break;
			case R.id.btnOK:
					AppUtils.syncRmb(mContext);
				
					if(myglobal.wallet.getRmb() <= 0)
					{
						Toast.makeText(mContext, "您没有人民币！", Toast.LENGTH_SHORT).show();
						break;					
					}
				
					// Checks run in order and each failure stops with a toast: RMB, price, price
					// range, count, count range, affordability, total range.
					double price = AppUtils.parseDoubleSafe(priceInput.getText().toString().trim());
					if(price <= 0)
					{
						Toast.makeText(mContext, "请输入买入价格！", Toast.LENGTH_SHORT).show();
						break;					
					}
					if(price < lowPrice)
					{
						Toast.makeText(mContext, "买入最低价格为" + lowPrice + "元，请重新输入！", Toast.LENGTH_SHORT).show();
						break;					
					}
					if(price > highPrice)
					{
						Toast.makeText(mContext, "买入最高价格为" + highPrice + "元，请重新输入！", Toast.LENGTH_SHORT).show();
						break;					
					}
					// Only a warning; checking goes on. 1.1f is a float, so the limit is a little
					// above 1.1 × recommendPrice.
					if(price > recommendPrice*1.1f)
					{
						Toast.makeText(mContext, "您的出价高于建议价10%了哦！", Toast.LENGTH_SHORT).show();
					}
					
					double count = AppUtils.parseDoubleSafe(countInput.getText().toString().trim());
					if(count <= 0)
					{
						Toast.makeText(mContext, "请输入买入数量！", Toast.LENGTH_SHORT).show();
						break;					
					}
					if(count < lowAmount)
					{
						Toast.makeText(mContext, "买入最少数量为" + lowAmount + unit + "，请重新输入！", Toast.LENGTH_SHORT).show();
						break;					
					}
					if(count > highAmount)
					{
						Toast.makeText(mContext, "买入最多数量为" + highAmount + unit + "，请重新输入！", Toast.LENGTH_SHORT).show();
						break;					
					}
					
					
					// Same fee-inclusive total as the estimate: price 2, fee 0.5, count 10 gives
					// 20.1 RMB.
					double total = AppUtils.multiplyPrecise(AppUtils.multiplyPrecise(price,AppUtils.multiplyPrecise(100+tradeFeePercent,0.01)) ,count);
					if(myglobal.wallet.getRmb() < total)
					{
						Toast.makeText(mContext, "您的人民币不够！", Toast.LENGTH_SHORT).show();
						break;					
					}
					
					if(total < lowTotal)
					{
						Toast.makeText(mContext, "买入最低总价为" + lowTotal + "元，请重新输入！", Toast.LENGTH_SHORT).show();
						break;					
					}
					if(total > highTotal)
					{
						Toast.makeText(mContext, "买入最高总价为" + highTotal + "元，请重新输入！", Toast.LENGTH_SHORT).show();
						break;					
					}
					

						
					// Without a bound phone number the bind screen opens with code 22, and the
					// trade starts only when it returns OK.
					if(myglobal.memberInfo.getPhoneNumber().equals(""))
					{
						Intent intent = new Intent(mContext, banddingshoujiActivity.class);
						startActivityForResult(intent, 22);							
					}
					else
					{
						startTrade();
					}
					break;
				// Saves the typed pay password globally and sends the order; an empty entry keeps
				// the dialog open.
				case R.id.btn_confirm_ok:
					if(!passwordDialog.inputView.getText().toString().equals(""))
					{
						myglobal.payPassword = passwordDialog.inputView.getText().toString();
						passwordDialog.dismiss();
						submitOrder();					
					}
					else
					{
						Toast.makeText(mContext, "请输入支付密码！", Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.btn_confirm_no:
					passwordDialog.dismiss();
					break;
				default:
					break;
		}
		
	}
	
	void startTrade()
	{
		// Blocks a second request while one is pending; the flag stays true here, so it must be
		// cleared before another trade or order can be sent.
		if(!getThread_flag())
		{
			setThread_flag(true);
			ApiRequest apiRequest = new ApiRequest();
			apiRequest.request(buyMDCActivity.this, 73,null,handler);
			if(waitingBox != null)
			{
				waitingBox.setVisibility(View.VISIBLE);
			}
			
		}
	}
	
	void submitOrder()
	{
		if(!getThread_flag())
		{
			setThread_flag(true);
			ApiRequest apiRequest = new ApiRequest(); 
			RequestParams params = new RequestParams();
			// Price and amount are sent as typed and trimmed, not as the parsed doubles.
			params.put("buyCost",priceInput.getText().toString().trim());
			params.put("buyAmount",countInput.getText().toString().trim());
			params.put("orderPass",myglobal.payPassword);
			// The trade type goes in the request's category, not in the params.
			apiRequest.category = "" + tradeType;
			apiRequest.request(mContext, 426, params, handler);
			if(waitingBox != null)
			{
				waitingBox.setVisibility(View.VISIBLE);
			}
			
		}
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) 
    {
        super.onActivityResult(requestCode, resultCode, intent);
        
        switch(requestCode)
        {
        // Code 4 returning OK sends the order; code 22 returning OK starts the trade. Any other
        // result shows the cannot-buy toast.
        case 4:
        	if(resultCode == RESULT_OK)
			{
        		submitOrder();
			}
        	else
        	{
        		Toast.makeText(mContext, "不能买入"+tradeName+"！", Toast.LENGTH_SHORT).show();
        	}
        	break;
        case 22:
        	if(resultCode == RESULT_OK)
			{
        		startTrade();
			}
        	else
        	{
        		Toast.makeText(mContext, "不能买入"+tradeName+"！", Toast.LENGTH_SHORT).show();
        	}
    	    break;
        default:
        	break;
	    }
    }
		
}
