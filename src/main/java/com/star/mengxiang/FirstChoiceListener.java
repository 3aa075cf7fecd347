/*
 * Applies a pick from the sale-range dialog. The chosen index is stored on the shared product item
 * and read back to look up its label, and an index outside saleRangeOptions shows empty text.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class FirstChoiceListener implements DialogInterface.OnClickListener {
    final createProductActivity activity;

    FirstChoiceListener(createProductActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.myglobal.productItem.setSaleRange(which);
		String rangeText = "";
		if (activity.myglobal.productItem.getSaleRange() >= 0 && activity.myglobal.productItem.getSaleRange() < activity.saleRangeOptions.length) {
			rangeText = activity.saleRangeOptions[activity.myglobal.productItem.getSaleRange()];
		}
		activity.rangeView.setText(rangeText);
	}

}
