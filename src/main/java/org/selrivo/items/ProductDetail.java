/*
 * Holds the detail of one product together with data on the member who listed it, parsed from a
 * single JSONObject. fromJson routes fifteen keys through setters that ignore null. The three
 * counts are parsed to long, currentPrice to double and isFriend to int, while the rest are stored
 * as text. A TextView can be attached with setView to keep a widget bound to this entry, and
 * fromJson does not touch it.
 */
package org.selrivo.items;

import android.widget.TextView;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class ProductDetail {
    private String productIdx = "";//产品Id
    private String productName = "";//产品名称
    private double currentPrice = 0;//当前价格
    private String saleEndDate = "";//售卖结束时间
    private String mainImage = "";//主要图片
    /**
     * Counts use long. Their setters parse text with parseLongSafe and have no catch, unlike
     * setCurrentPrice.
     */
    private long attentionCount = 0;//关注数
    private long buylogCount = 0;//出价数
    private long reviewCount = 0;//评论数
    private String location = "";//所在地
    /**
     * Holds an Android TextView, so this object keeps that view, and through it the view's
     * Context, reachable for as long as the object lives.
     */
    private TextView view = null;//关联视图
    //发布该产品者信息
    private String memberIdx = "";//发布者ID
    private String memberName = "";//发布者昵称
    private String signature = "";//签名
    private String aliasName = "";//别名
    private String saleStartDate = "";//出售开始时间
    /**
     * Only the parsed integer is kept, and this class gives no meaning to particular values.
     */
    private int isFriend = 0;//是否是好友
    public String getProductIdx(){ return productIdx;}
    public void setProductIdx(String data){
        if(data != null)    productIdx = data;
    }
    public String getProductName(){ return productName;}
    public void setProductName(String data){
        if(data != null)    productName = data;
    }
    public double getCurrentPrice(){ return currentPrice;}
    /**
     * A NumberFormatException from the parse sets the price to 0, and null keeps the old price.
     */
    public void setCurrentPrice(String data){
        if(data != null){
            try{
                currentPrice = AppUtils.parseDoubleSafe(data);
            }catch(NumberFormatException e){
                currentPrice = 0;
            }
        }
    }
    public String getSaleEndDate(){ return saleEndDate;}
    public void setSaleEndDate(String data){
        if(data != null)    saleEndDate = data;
    }
    public String getMainImage(){ return mainImage;}
    public void setMainImage(String data){
        if(data != null)    mainImage = data;
    }
    public long getAttentionCount(){ return attentionCount;}
    /**
     * The value is parsed with AppUtils.parseLongSafe, and any exception from it propagates while
     * the count keeps its prior value.
     */
    public void setAttentionCount(String data){
        if(data != null){
            attentionCount = AppUtils.parseLongSafe(data);
        }
    }
    public long getBuylogCount(){ return buylogCount;}
    public void setBuylogCount(String data){
        if(data != null){
            buylogCount = AppUtils.parseLongSafe(data);
        }
    }
    public long getReviewCount(){ return reviewCount;}
    public void setReviewCount(String data){
        if(data != null){
            reviewCount = AppUtils.parseLongSafe(data);
        }
    }
    public String getMemberIdx(){ return memberIdx;}
    public void setMemberIdx(String data){
        if(data != null)    memberIdx = data;
    }
    public String getMemberName(){ return memberName;}
    public void setMemberName(String data){
        if(data != null)    memberName = data;
    }
    public String getSignature(){ return signature;}
    public void setSignature(String data){
        if(data != null)    signature = data;
    }
    public String getAliasName(){ return aliasName;}
    public void setAliasName(String data){
        if(data != null)    aliasName = data;
    }
    public String getLocation(){ return location;}
    public void setLocation(String data){
        if(data != null)    location = data;
    }
    public String getSaleStartDate(){ return saleStartDate;}
    public void setSaleStartDate(String data){
        if(data != null)    saleStartDate = data;
    }
    public int getIsFriend(){ return isFriend;}
    public void setIsFriend(String data){
        if(data != null){
            isFriend = AppUtils.parseIntSafe(data);
        }
    }
    public TextView getView(){ return view;}
    /**
     * Only the caller attaches this view; fromJson never sets or clears it.
     */
    public void setView(TextView data){ view = data;}

    /**
     * Reading every key as String means numeric counts must arrive quoted. json-simple yields Long
     * for an unquoted integer, and the cast would throw ClassCastException.
     */
    public void fromJson(JSONObject object){
        if(object != null){
            this.setProductIdx((String)object.get("productIdx"));
            this.setProductName((String)object.get("productName"));
            this.setCurrentPrice((String)object.get("currentPrice"));
            this.setSaleEndDate((String)object.get("saleEndDate"));
            this.setMainImage((String)object.get("mainImage"));
            this.setAttentionCount((String)object.get("attentionCount"));
            this.setBuylogCount((String)object.get("buylogCount"));
            this.setReviewCount((String)object.get("reviewCount"));
            this.setLocation((String)object.get("location"));
            this.setMemberIdx((String)object.get("memberIdx"));
            this.setMemberName((String)object.get("memberName"));
            this.setSignature((String)object.get("signature"));
            this.setAliasName((String)object.get("aliasName"));
            this.setSaleStartDate((String)object.get("saleStartDate"));
            this.setIsFriend((String)object.get("isFriend"));
        }
    }
}
