package org.selrivo.lock;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Pattern;

/**
 * Keeps the amount field to digits with an optional point and at most two decimals, mirroring it
 * into the total view.
 */
class AmountTextWatcher implements TextWatcher {
	final ScreenLockSendHbAction owner;

	String amountPattern;

	AmountTextWatcher(ScreenLockSendHbAction owner) {
		this.owner = owner;

		// Accepts "12", "12.", "12.5", "12.50"; rejects "12.505" or "1.2.3".
		amountPattern = "^[0-9]+\\.{0,1}[0-9]{0,2}$";
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 对数字的验证，输入了重复的点以及非数字情况的处理
		String userText = null;
		if (s != null) {
			userText = owner.amountInput.getText().toString().trim();
			// An invalid or zero value drops only the last typed character, so pasting several bad
			// characters at once is trimmed one per change.
			if (".".equals(userText)
					|| !Pattern.matches(amountPattern, userText)
					|| 0 == Float.parseFloat(userText)) {
				// An empty field shows a zero total and is not cut; substring would fail on length zero.
				if (userText.length() < 1) {
					owner.totalAmountView.setText(String.format("%.02f", 0f));
					return;
				}
				// 去掉最后一个输入的字符
				owner.amountInput.setText(userText.substring(0,
						userText.length() - 1));
				// 将光标移到最后
				owner.amountInput.setSelection(userText.length() - 1);
			} else {
				try {

					// Displays two decimals, e.g. "3.5" shows as "3.50".
					owner.totalAmountView.setText(String.format("%.02f",
							Float.parseFloat(userText)));

				} catch (Exception e) {

				}
			}

		}

	}

	public void afterTextChanged(Editable s) {

	}
}
