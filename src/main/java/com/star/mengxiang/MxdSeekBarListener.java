/*
 * Fills amountInput with the slider's percentage of the wallet's MXD, kept to 8 decimals;
 * submitting is true only while the text is set, so MxdInputFilter lets it through without limits.
 */
package com.star.mengxiang;

import android.widget.SeekBar;

import org.selrivo.AppUtils;

class MxdSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final exchangeMXDActivity activity;
	
	MxdSeekBarListener(exchangeMXDActivity host) {
		super();
		this.activity = host;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, @SuppressWarnings("unused") int progress, @SuppressWarnings("unused") boolean fromUser) {
		activity.submitting = true;
		activity.seekPercentView.setText(seekBar.getProgress() + "%");
		// For 3 MXD at 25%: 3 × 25 = 75, then 75 / 100 = 0.75.
		double xamt = AppUtils.multiplyPrecise(activity.myglobal.wallet.getMxd(), seekBar.getProgress());
		xamt = AppUtils.dividePrecise(xamt, 100, 8);
		activity.amountInput.setText(AppUtils.formatDecimalStr(xamt, 8));
		activity.submitting = false;
	}

	@Override
	public void onStartTrackingTouch(@SuppressWarnings("unused") SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(@SuppressWarnings("unused") SeekBar seekBar) {
		
	}
}
