/*
 * Receives API results for the product screen as Messages whose data bundle holds type, state and
 * content. Every handled type first hides waitingBox and clears the activity's thread flag, then
 * branches on state: 1 and 2 show failure toasts and 0 is success. Successful results update the
 * shared myglobal product item or image list, refresh views, and sometimes finish the activity or
 * chain into a dialog or another request. Unknown types fall through the switch and are ignored,
 * leaving the waiting box and flag as they were.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class ProductResultHandler extends Handler {

    final createProductActivity productActivity;

    ProductResultHandler(createProductActivity a) {
        productActivity = a;
    }

    public void handleMessage(Message paramAnonymousMessage) {
        // Bundle.getInt returns 0 for a missing key, so a message without "state" is handled as
        // success.
        int type = paramAnonymousMessage.getData().getInt("type");
        int state = paramAnonymousMessage.getData().getInt("state");
        String content = paramAnonymousMessage.getData().getString("content");

        // Hiding the box and clearing the flag before any state check lets the user retry after a
        // failure.
        switch (type) {
            case 78:
                if (productActivity.waitingBox != null) {
                    productActivity.waitingBox.setVisibility(View.GONE);
                }
                productActivity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(productActivity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (state == 2) {
                    Toast.makeText(productActivity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    return;
                }
                // States other than 0, 1 and 2 do nothing here, though the flag is still cleared.
                if (state == 0) {
                    Intent mda = new Intent(productActivity.mContext, AccountActivity.class);
                    productActivity.startActivity(mda);
                }
                return;
            // Result of saving or publishing the product; callType picks between the publish and
            // the save wording in each toast.
            case 390:
                if (productActivity.waitingBox != null) {
                    productActivity.waitingBox.setVisibility(View.GONE);
                }
                productActivity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(productActivity.mContext, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (state == 2) {
                    if (productActivity.callType == createProductActivity.CALL_TYPE_CREATE) {
                        Toast.makeText(productActivity.mContext, "发布失败！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(productActivity.mContext, "不能保存！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (state == 0) {
                    // A success state with no content is still treated as a failure.
                    if (content == null) {
                        if (productActivity.callType == createProductActivity.CALL_TYPE_CREATE) {
                            Toast.makeText(productActivity.mContext, "不能发布！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(productActivity.mContext, "不能保存！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (content.equals("1")) {
                        // Saved, but the product is already on auction: start price and date stay unchanged
                        productActivity.myglobal.productItem.setProductName(productActivity.nameInput.getText().toString());
                        productActivity.myglobal.productItem.setProductRemark(productActivity.descInput.getText().toString());
                        // The activity stays open until the dialog is confirmed;
                        // FinishOnClickListener3 then closes it.
                        AppUtils.showConfirmDialog(productActivity.mContext, "提示",
                                "保存成功，但是该宝贝已经拍卖了，不能修改开始价格和日期！", "确认",
                                new FinishOnClickListener3(this));
                        return;
                    }
                    // The codes -2, -3 and -11 are rejections: they only show a toast and leave
                    // the product item unchanged.
                    if (content.equals("-2")) {
                        Toast.makeText(productActivity.mContext, "该宝贝不存在！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (content.equals("-3")) {
                        Toast.makeText(productActivity.mContext, "该宝贝不是你的！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (content.equals("-11")) {
                        Toast.makeText(productActivity.mContext, "实名认证后才可以！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Any other content counts as full success: name, remark and start price are
                    // copied from the inputs into the shared product item.
                    productActivity.myglobal.productItem.setProductName(productActivity.nameInput.getText().toString());
                    productActivity.myglobal.productItem.setProductRemark(productActivity.descInput.getText().toString());
                    productActivity.myglobal.productItem.setStartPrice(productActivity.priceInput.getText().toString());
                    // Example: start price 100 with current price 80 raises the current price to
                    // 100; a higher current price is kept.
                    if (productActivity.myglobal.productItem.getCurrentPrice() < productActivity.myglobal.productItem.getStartPrice()) {
                        productActivity.myglobal.productItem.setCurrentPrice(productActivity.myglobal.productItem.getStartPrice());
                    }
                    // Count a newly published product only once
                    if (!productActivity.publishCounted && productActivity.callType == createProductActivity.CALL_TYPE_CREATE) {
                        productActivity.myglobal.orderStatusCounts.setOutProductCount(productActivity.myglobal.orderStatusCounts.getOutProductCount() + 1);
                        productActivity.myglobal.orderStatusCounts.setBeingOutProductCount(productActivity.myglobal.orderStatusCounts.getBeingOutProductCount() + 1);
                        // The flag blocks a second increment of both counters if another success
                        // arrives while this activity is alive.
                        productActivity.publishCounted = true;
                    }
                    if (productActivity.callType == createProductActivity.CALL_TYPE_CREATE) {
                        Toast.makeText(productActivity.mContext, "发布成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(productActivity.mContext, "保存成功！", Toast.LENGTH_SHORT).show();
                    }
                    productActivity.finish();
                }
                return;
            // On success the content becomes the main image, displayed through a resized URL built
            // for the productSize dimension.
            case 392:
                if (productActivity.waitingBox != null) {
                    productActivity.waitingBox.setVisibility(View.GONE);
                }
                productActivity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(productActivity.mContext, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (state == 2) {
                    Toast.makeText(productActivity.mContext, "不能上传图片！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (state == 0) {
                    productActivity.myglobal.productItem.setMainImage(content);
                    // getDimension returns pixels as a float; the cast drops the fraction.
                    int size = (int) productActivity.mContext.getResources().getDimension(R.dimen.productSize);
                    String uri = ApiRequest.buildResizeUrl("mproduct", productActivity.myglobal.productItem.getMainImage(), size, 0);
                    productActivity.imageLoader.displayImage(uri, productActivity.iconView, productActivity.optionsIcon);
                    Toast.makeText(productActivity.mContext, "上传成功！", Toast.LENGTH_SHORT).show();
                }
                return;
            // The entry at imageIndex stands for the added image: failure removes it and success
            // replaces it with content. The size check skips the change if the list has become
            // shorter than imageIndex.
            case 393:
                if (productActivity.waitingBox != null) {
                    productActivity.waitingBox.setVisibility(View.GONE);
                }
                productActivity.setThread_flag(false);
                if (state == 1) {
                    if (productActivity.imageIndex < productActivity.myglobal.productImageList.size()) {
                        productActivity.myglobal.productImageList.remove(productActivity.imageIndex);
                    }
                    Toast.makeText(productActivity.mContext, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    if (productActivity.imageIndex < productActivity.myglobal.productImageList.size()) {
                        productActivity.myglobal.productImageList.remove(productActivity.imageIndex);
                    }
                    Toast.makeText(productActivity.mContext, "不能上传图片！", Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    if (productActivity.imageIndex < productActivity.myglobal.productImageList.size()) {
                        productActivity.myglobal.productImageList.set(productActivity.imageIndex, content);
                    }
                    Toast.makeText(productActivity.mContext, "上传成功！", Toast.LENGTH_SHORT).show();
                }
                // Unlike case 395, the adapter is refreshed in every state because the list may
                // have changed on failure too.
                productActivity.imageAdapter.notifyDataSetChanged();
                return;
            // Type 394 replaces an image. Failure restores replacedImagePath, so it must be set before
            // the request.
            case 394:
                if (productActivity.waitingBox != null) {
                    productActivity.waitingBox.setVisibility(View.GONE);
                }
                productActivity.setThread_flag(false);
                if (state == 1) {
                    // Restores the path held before the replacement.
                    if (productActivity.imageIndex < productActivity.myglobal.productImageList.size()) {
                        productActivity.myglobal.productImageList.set(productActivity.imageIndex, productActivity.replacedImagePath);
                    }
                    Toast.makeText(productActivity.mContext, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    if (productActivity.imageIndex < productActivity.myglobal.productImageList.size()) {
                        productActivity.myglobal.productImageList.set(productActivity.imageIndex, productActivity.replacedImagePath);
                    }
                    Toast.makeText(productActivity.mContext, "不能上传图片！", Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    if (productActivity.imageIndex < productActivity.myglobal.productImageList.size()) {
                        productActivity.myglobal.productImageList.set(productActivity.imageIndex, content);
                    }
                    Toast.makeText(productActivity.mContext, "上传成功！", Toast.LENGTH_SHORT).show();
                }
                productActivity.imageAdapter.notifyDataSetChanged();
                return;
            // Only success removes the entry, and only then is the adapter refreshed; failure
            // leaves the list as it was.
            case 395:
                if (productActivity.waitingBox != null) {
                    productActivity.waitingBox.setVisibility(View.GONE);
                }
                productActivity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(productActivity.mContext, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (state == 2) {
                    Toast.makeText(productActivity.mContext, "不能删除图片！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (state == 0) {
                    if (productActivity.imageIndex < productActivity.myglobal.productImageList.size()) {
                        productActivity.myglobal.productImageList.remove(productActivity.imageIndex);
                    }
                    Toast.makeText(productActivity.mContext, "删除成功！", Toast.LENGTH_SHORT).show();
                    productActivity.imageAdapter.notifyDataSetChanged();
                }
                return;
            // State 2 offers a two-button dialog; its confirm button sends request 78 through
            // RetryRequestListener2, whose case 78 here opens AccountActivity on success.
            case 475:
                if (productActivity.waitingBox != null) {
                    productActivity.waitingBox.setVisibility(View.GONE);
                }
                productActivity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(productActivity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (state == 2) {
                    AppUtils.showTwoButtonDialog(productActivity.mContext, "提示", "您需要完善个人全部资料才能进行此操作！", "确定", "取消",
                            new RetryRequestListener2(this), null);
                    return;
                }
                if (state == 0) {
                    // Runs after the flag reset above, so submitProduct starts with the flag
                    // cleared.
                    productActivity.submitProduct();
                }
        }

    }
}
