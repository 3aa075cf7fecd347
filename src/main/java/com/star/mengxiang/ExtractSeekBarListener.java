/*
 * Turns the seek bar position into an amount, writing that percentage of the wallet's nuts into
 * amountInput and refreshing the preview; pendingFlag is true only while this text is set, so
 * ExtractInputFilter skips its digit limits.
 */
package com.star.mengxiang;

import android.widget.SeekBar;

import org.selrivo.AppUtils;

class ExtractSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final extractMDCActivity activity;
	
	ExtractSeekBarListener(extractMDCActivity host) {
		super();
		this.activity = host;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, @SuppressWarnings("unused") int progress, @SuppressWarnings("unused") boolean fromUser) {
		activity.pendingFlag = true;
		activity.seekPercentLabel.setText(seekBar.getProgress() + "%"); 
		// For 12.5 nuts at 40%: 12.5 × 40 = 500, then 500 / 100 = 5, formatted to 3 decimals.
		double xamt = AppUtils.multiplyPrecise(activity.myglobal.wallet.getNuts(), seekBar.getProgress());
		xamt = AppUtils.dividePrecise(xamt, 100, 8); 
		activity.amountInput.setText(AppUtils.formatDecimal(xamt, 3));
		activity.refreshPreview();  
		activity.pendingFlag = false;
	}

	@Override
	public void onStartTrackingTouch(@SuppressWarnings("unused") SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(@SuppressWarnings("unused") SeekBar seekBar) {
		
	}
}
