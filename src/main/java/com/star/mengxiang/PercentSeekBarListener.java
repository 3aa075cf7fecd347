/*
 * Turns the seek bar's percent into a quantity: the share of the available RMB that the entered
 * price, plus the trade fee, can buy.
 */
package com.star.mengxiang;

import android.widget.SeekBar;
import org.selrivo.AppUtils;

class PercentSeekBarListener
implements SeekBar.OnSeekBarChangeListener
{
	final buyMDCActivity activity;
	PercentSeekBarListener(final buyMDCActivity act)
	{
		activity = act;
	}

	public void onStopTrackingTouch(SeekBar seekBar){}

	public void onStartTrackingTouch(SeekBar seekBar){}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		//显示刷新
		activity.seekPercentView.setText(seekBar.getProgress() + "%");
		
		double price = AppUtils.parseDoubleSafe(
				activity.priceInput.getText().toString().trim());
		double totalWealth = 0.0;
		double quantity = 0.0;
		double cost = 0.0;
		
		if(price > 0.0)
		{
			// ready stays true while countInput is written, so the amount filters skip their
			// length and decimal limits for this text.
			activity.ready = true;
			//要用的金额数
			cost = AppUtils.multiplyPrecise(
	        		price, 
	        		AppUtils.multiplyPrecise(activity.tradeFeePercent+100.0, 0.01));
			//能买多少
			//客户的可用资金
			if(cost > 0.0)
			{
				totalWealth = activity.myglobal.wallet.getRmb();
				// With 1005 RMB and a cost of 10.05, the result is 100 units; at 50% progress,
				// this gives 50.
				quantity = AppUtils.dividePrecise(totalWealth, cost, 8);
				quantity = AppUtils.multiplyPrecise(
						quantity, 
						(double)seekBar.getProgress());
				quantity = AppUtils.dividePrecise(quantity, 100.0, 8); 
				
				// The quantity is shown with 3 decimals for the default trade type, otherwise with
				// 1: here "50.000".
				if(activity.tradeType == jiaoyiTabActivity.tradeTypeDefault)
					activity.countInput.setText(AppUtils.formatDecimal(quantity, 3));
				else
					activity.countInput.setText(AppUtils.formatDecimal(quantity, 1));
	    	}
			activity.ready = false;
		}
	}

}
