/*
 * Recomputes the coin preview on every edit. It parses coinInput with parseLongSafe, echoes the
 * value in coinText and shows the amount left after feeRate percent in realCoinText.
 */
package com.star.mengxiang;

import org.selrivo.AppUtils;

import android.text.Editable;
import android.text.TextWatcher;

class CoinAmountTextWatcher implements TextWatcher
{
	final rengongchongzhi1Activity activity;

	CoinAmountTextWatcher( rengongchongzhi1Activity activity )
	{
		this.activity = activity;
	}
	
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    	long coin;
    	
    	coin = AppUtils.parseLongSafe(activity.coinInput.getText().toString());
		activity.coinText.setText("" + coin);
		// The long is multiplied by a float, so the text shows a decimal; e.g. coin 200 and
		// feeRate 5 give 200*95/100 = "190.0".
		activity.realCoinText.setText("" + coin * (100.0f - activity.feeRate)/100.0f);
    }
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    public void afterTextChanged(Editable s) {
    }

};
