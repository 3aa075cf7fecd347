/*
 * Recomputes the withdraw preview on every text change. It parses the typed amount, echoes it, and
 * shows what is left after subtracting the activity's percent. When expPerCoin is positive, it
 * also shows the amount divided by expPerCoin, rounded up.
 */
package com.star.mengxiang;

import android.text.Editable;
import android.text.TextWatcher;

import org.selrivo.AppUtils;

class WithdrawAmountWatcher implements TextWatcher
{
	final withdrawActivity activity;
	
	WithdrawAmountWatcher(withdrawActivity activity)
	{
		this.activity = activity;
	}

	public void afterTextChanged(Editable arg0)
	{
	}

	public void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3)
	{
	}

	public void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3)
	{
		long drawAmount = AppUtils.parseLongSafe(this.activity.amountInput
				.getText().toString());

		this.activity.coinText.setText("" + drawAmount);

		// Example: amount 1000 with percent 5 gives 1000 * 95 / 100 = 950.00.
		double realCoin = drawAmount * (100.0F - this.activity.percent) / 100.0F;

		this.activity.realCoinText
				.setText(AppUtils.formatDecimal(realCoin, 2));

		// This is ceiling division: 1001 with expPerCoin 100 gives (1001 + 99) / 100 = 11. The
		// guard prevents a division by zero.
		if (this.activity.expPerCoin > 0)
			this.activity.currentExpText
					.setText("" + (int) ((drawAmount + this.activity.expPerCoin - 1L) / this.activity.expPerCoin));
	}
}
