/*
 * Recomputes the derived fields from the amount in mdcInput. The amount times currCost goes to
 * rmbInput with 2 decimals, and the amount times (100 − percent)% goes to realCoinView with 3
 * decimals. It runs only while confirmed is set and hasAddr is clear, which
 * PrimaryFieldFocusListener arranges on focus. It raises codeRequested around its own setText
 * calls so that the other watcher and the amount filters let those writes through.
 */
package com.star.mengxiang;

import android.text.Editable;
import android.text.TextWatcher;

import org.selrivo.AppUtils;

class PrimaryAmountWatcher implements TextWatcher {
		
		final zhuanchuActivity activity;
		PrimaryAmountWatcher(zhuanchuActivity activity) 
		{
			this.activity = activity;
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// 程序自身更新输入框时不再联动计算
			if (activity.codeRequested || activity.hasAddr) {
				 return;
			 }
			
			if (!activity.confirmed) {
				  return;
			}
			
			 activity.codeRequested = true;
			
			 double dmdc =  AppUtils.parseDoubleSafe(activity.mdcInput.getText().toString().trim());
			 
			 double drmb = AppUtils.multiplyPrecise(dmdc, activity.currCost);
			 
			 // With percent 5, dPortion is 95 × 0.01 = 0.95, so an amount of 10 shows 9.5 in
			 // realCoinView.
			 double dPortion = AppUtils.multiplyPrecise(100.0f - activity.percent, 0.01);
			
			 double dreal = AppUtils.multiplyPrecise(dmdc, dPortion);
			
			 activity.rmbInput.setText(AppUtils.formatDecimal(drmb, 2));
			 
			 activity.realCoinView.setText(AppUtils.formatDecimal(dreal, 3));
			 
			 activity.codeRequested = false;
			
			
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	}
