/*
 * Caches one product's details as plain strings, plus an optional bitmap and a purchase count.
 * Every string field has a setter and getter with no checks, so prices and the stock flag stay as
 * text and callers must parse them. clear() empties the strings and frees the bitmap so the object
 * can be reused for another product.
 */
package com.valvozo.yjzf.data;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 商品类(用于缓存商品信息)
 *
 */
public class ProductInfo implements Serializable {
    /**
     * Fixed at 1 so that serialized copies stay readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String mId = null;       					// 商品Id
    private String mBarCode = null;           			// 商品条码
    private String mName = null;      				// 商品名称
    private String mImageUrl = null; 					// 商品图片
    private String mType = null;             			// 商品类别
    private String mParPrice = null;   				// 商品市场价
    private String mSellPrice = null;					// 商品售价
    private String mCostPrice = null;					// 商品成本价
    private String mProductInfo = null;              	// 商品描述
    /**
     * Kept as text, not a boolean, so its meaning depends on what the caller stores.
     */
    private String mIsInstock = null;     				// 是否有库存
    private String mSpec = null;
    private String mUnit = null;
    private String mProvider = null;

    /**
     * Freed by clear(), which recycles it but keeps the reference.
     */
    private Bitmap mBitmap = null;
    /**
     * Purchase count, starting at 0; clear() leaves it unchanged.
     */
    private int mNumber = 0;

    /**
     * Sets every string field back to null and frees the bitmap's pixel memory.
     */
    public void clear()
    {
        mId = null;
        mBarCode = null;
        mName = null;
        mImageUrl = null;
        mType = null;
        mParPrice = null;
        mSellPrice = null;
        mCostPrice = null;
        mProductInfo = null;
        mIsInstock = null;
        mSpec = null;
        mUnit = null;
        mProvider = null;

        // The isRecycled check stops a second clear() from recycling the same bitmap twice; after
        // clear() the bitmap must not be drawn.
        if(mBitmap != null && mBitmap.isRecycled() == false) {
            mBitmap.recycle();
        }
    }

	public void setProductId(String id) {
        mId = id;
    }

    public String getProductid() {
        return mId;
    }

    public void setProductBarcode(String barcode) {
        mBarCode = barcode;
    }

    public String getProductBarcode() {
        return mBarCode;
    }

    public void setProductName(String name) {
        mName = name;
    }

    public String getProductName() {
        return mName;
    }

    public void setProductImage(String image) {
        mImageUrl = image;
    }

    public String getProductImage() {
        return mImageUrl;
    }

    public void setProductType(String type) {
        mType = type;
    }

    public String getProductType() {
        return mType;
    }

    public void setProductParPrice(String price) {
        mParPrice = price;
    }
    public String getProductParPrice() {
        return mParPrice;
    }

    public void setProductCostPrice(String price) {
        mCostPrice = price;
    }
    public String getProductCostPrice() {
        return mCostPrice;
    }

    public void setProductSellPrice(String price) {
        mSellPrice = price;
    }

    public String getProductSellPrice() {
        return mSellPrice;
    }

    public void setProductInfo(String info) {
        mProductInfo = info;
    }

    public String getProductInfo() {
        return mProductInfo;
    }

    public void setIsInStock(String isInStock) {
        mIsInstock = isInStock;
    }

    public String getIsInStock() {
        return mIsInstock;
    }

    public void setProductSpec(String spec) {
        mSpec = spec;
    }

    public String getProductSpec() {
        return mSpec;
    }

    public void setProductUnit(String unit) {
        mUnit = unit;
    }

    public String getProductUnit() {
        return mUnit;
    }

    public void setProductProvider(String provider) {
        mProvider = provider;
    }

    public String getProductProvider() {
        return mProvider;
    }

    public void setProductBitmap(Bitmap bitmap, int number) {

    }

    public void setProductPurchaseNum(int number) { mNumber = number; }

    public int getProductPurchaseNum() { return mNumber; }
}
