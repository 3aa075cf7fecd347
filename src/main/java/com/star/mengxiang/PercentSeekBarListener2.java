/*
 * Turns a seek bar position into an amount: the wallet's MXG balance times the percent, written
 * into amountInput before the preview is refreshed.
 */
package com.star.mengxiang;

import android.widget.SeekBar;

import org.selrivo.AppUtils;

class PercentSeekBarListener2 implements SeekBar.OnSeekBarChangeListener
{
	final extractMXGActivity activity;	
	PercentSeekBarListener2(extractMXGActivity activity)
	{		
		this.activity = activity;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) 
	{
		//设置金额输入框会经过输入过滤，置位标志使过滤不加限制，结束后无论如何都要复位。
		activity.pendingFlag = true;		
		activity.seekPercentLabel.setText(seekBar.getProgress()+"%");

		double baseValue = activity.myglobal.wallet.getMxg();
		// Amount is mxg times progress divided by 100 at 8 digits, then shown to 3 decimals, e.g.
		// 1234.5 at 25% gives 308.625.
		double selectedBuyValue = AppUtils.dividePrecise(AppUtils.multiplyPrecise(baseValue, seekBar.getProgress()),100.0,8);        			
		activity.amountInput.setText(AppUtils.formatDecimal(selectedBuyValue, 3));
		//刷新界面
		activity.refreshPreview();
		
		//复位标志
		activity.pendingFlag = false;
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar){}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar){}
}
