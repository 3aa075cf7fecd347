/*
 * Handles a choice in the product-type dialog: stores the chosen index as the product item's type
 * and shows the matching entry of productTypeOptions in productTypeView.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class ItemSelectListener implements android.content.DialogInterface.OnClickListener {

    final createProductActivity productActivity;

    ItemSelectListener(createProductActivity a) {
        productActivity = a;
    }

    public void onClick(DialogInterface dialog, int which) {
        productActivity.myglobal.productItem.setProductType(which);
        String typeLabel;
        // An index outside productTypeOptions shows an empty label instead of throwing.
        if (productActivity.myglobal.productItem.getProductType() < 0 || productActivity.myglobal.productItem.getProductType() >= productActivity.productTypeOptions.length) {
            typeLabel ="";
        } else {
            // The label comes from the value read back through getProductType, so the view matches
            // what the product item holds.
            typeLabel = productActivity.productTypeOptions[productActivity.myglobal.productItem.getProductType()];
        }
        productActivity.productTypeView.setText(typeLabel);
    }
}
