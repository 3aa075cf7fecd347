/*
 * Works the reverse way from the primary watcher, running only while hasAddr is set and confirmed
 * is clear. It divides the rmbInput amount by currCost to 8 places and writes the result to
 * mdcInput with 3 decimals, then writes that value times (100 − percent)% to realCoinView with 2
 * decimals.
 */
package com.star.mengxiang;

import android.text.Editable;
import android.text.TextWatcher;

import org.selrivo.AppUtils;

class SecondaryAmountWatcher implements TextWatcher {

		final zhuanchuActivity activity;
		SecondaryAmountWatcher(zhuanchuActivity activity) 
		{
			this.activity = activity;
		}
	
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// codeRequested is raised while either watcher writes, so this check stops the two
			// watchers from triggering each other.
			if (activity.codeRequested || activity.confirmed
					|| !activity.hasAddr) {
				return;
			}
			double drmb = AppUtils.parseDoubleSafe(activity.rmbInput.getText()
					.toString().trim());
			// A currCost of zero or less skips the update and avoids dividing by zero. For
			// example, 20 at cost 4 gives 5, and with percent 10 realCoinView gets 5 × 0.9 = 4.5.
			if (activity.currCost > 0) {
				activity.codeRequested = true;
				double dmdc = AppUtils.dividePrecise(drmb, activity.currCost, 8);
				double dPortion = AppUtils
						.multiplyPrecise(100.0f - activity.percent, 0.01);
				double dreal = AppUtils.multiplyPrecise(dmdc, dPortion);
				activity.mdcInput.setText(AppUtils.formatDecimal(dmdc, 3));
				activity.realCoinView.setText(AppUtils.formatDecimal(dreal, 2)+"");
				activity.codeRequested = false;
			}

		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	}
