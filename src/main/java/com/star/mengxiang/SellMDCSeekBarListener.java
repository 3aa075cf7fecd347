/*
 * Turns the seek bar's percentage into a sell quantity in countEdit, based on the wallet balance
 * for the current trade type, then refreshes the total.
 */
package com.star.mengxiang;

import android.widget.SeekBar;
import org.selrivo.AppUtils;

class SellMDCSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final sellMDCActivity activity;

    SellMDCSeekBarListener(sellMDCActivity owner) {
        activity = owner;
    }

    @Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
        // submitting lets the amount filters accept this code-set text without length checks; it
        // is cleared again after updateTotal.
        activity.submitting = true;
        activity.seekPercentText.setText(seekBar.getProgress() + "%");
        double tempRate = 0;
        if (activity.tradeType == jiaoyiTabActivity.tradeTypeDefault) {
            // Example: with 250 nuts at 40 percent, 250 × 40 / 100 = 100, rounded to 8 places,
            // then formatted with 3 decimals for countEdit.
            tempRate = AppUtils.dividePrecise(AppUtils.multiplyPrecise(activity.myglobal.wallet.getNuts(), 
                    (double) seekBar.getProgress()), 100.0, 8);
        } else {
            tempRate = AppUtils.dividePrecise(AppUtils.multiplyPrecise(activity.myglobal.wallet.getMxg(), 
                    (double) seekBar.getProgress()), 100.0, 8);
        }
        if (activity.tradeType == jiaoyiTabActivity.tradeTypeDefault) {
            activity.countEdit.setText(AppUtils.formatDecimal(tempRate, 3));
        } else {
            activity.countEdit.setText(AppUtils.formatDecimal(tempRate, 1));
        }
        activity.updateTotal();
        activity.submitting = false;
	}

}
