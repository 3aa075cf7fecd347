/*
 * Applies a pick from the product-type dialog. The chosen index is stored on the shared product
 * item and read back to look up its label, and an index outside productTypeOptions shows empty
 * text.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class SecondChoiceListener implements DialogInterface.OnClickListener {
    final createProductActivity activity;

    SecondChoiceListener(createProductActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.myglobal.productItem.setProductType(which);
		String typeText = "";
		if (activity.myglobal.productItem.getProductType() >= 0 && activity.myglobal.productItem.getProductType() < activity.productTypeOptions.length) {
			typeText = activity.productTypeOptions[activity.myglobal.productItem.getProductType()];
		}
		activity.productTypeView.setText(typeText);
	}

}
