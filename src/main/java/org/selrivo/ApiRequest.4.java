package org.selrivo;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.mengxiang.R;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.selrivo.items.ImageItem;
import org.selrivo.items.LimitConfig;
import org.selrivo.items.Photo;
import org.selrivo.items.PriceOffer;
import org.selrivo.items.Product;
import org.selrivo.items.Review;
import org.selrivo.items.ReviewItem;
import org.selrivo.items.VProductPriceItem;

public class ApiRequest {
    public static int environment = 1;
    public static final String baseUrl;
    public static String imageBaseUrl = "";
    public static String apiUrl = "";
    static Context appContext = null;
    static MyGlobal appGlobal = null;
    int requestCode = 0;

    class ImageLoadThread extends Thread {
        int action = 0;

        @Override
        public void run() {
            switch (this.action) {
                case 5:
                    if (!ApiRequest.appGlobal.imageCache.getPath().equals("")) {
                        ApiRequest.downloadImage(ApiRequest.appContext, 9, ApiRequest.appGlobal.imageCache.getPath(), (int) ApiRequest.appContext.getResources().getDimension(R.dimen.productSize), (int) ApiRequest.appContext.getResources().getDimension(R.dimen.productSize), 0);
                    }
                    ApiRequest.this.sendStateMessage(0, "0");
                    return;
                default:
                    return;
            }
        }
    }

    // Server base address depends on the selected environment
    static {
        String sb;
        if (environment == 1) {
            sb = "http://b.api-server.example/";
        } else if (environment == 2) {
            sb = "http://try.api-server.example/";
        } else if (environment == 0) {
            sb = "http://192.168.0.18/";
        } else {
            sb = "http://192.168.0.15:8090/";
        }
        baseUrl = sb;
    }

    // Resets the cached data for the current request, then fills it from the JSON response
    final String handleResponse(String response) {
        String errorCode = "-1";
        if (this.requestCode == 2 || this.requestCode == 466 || this.requestCode == 3 || this.requestCode == 58 || this.requestCode == 84) {
            appGlobal.account.clear();
        } else if (this.requestCode == 8 || this.requestCode == 11) {
            appGlobal.hongbaoInfo.clear();
        } else if (this.requestCode == 21 || this.requestCode == 338 || this.requestCode == 340) {
            appGlobal.shopList.clear();
            appGlobal.bannerNames.clear();
            appGlobal.shopInfo.reset();
        } else if (this.requestCode == 29 || this.requestCode == 30) {
            appGlobal.recordInfo.clear();
        } else if (this.requestCode == 38) {
            appGlobal.userInfo.clear();
            appGlobal.gradeInfo.reset();
            appGlobal.albumPhotos.clear();
        } else if (this.requestCode == 54 || this.requestCode == 55 || this.requestCode == 95 || this.requestCode == 96) {
            appGlobal.shareInfo.clear();
        } else if (this.requestCode == 32) {
            appGlobal.moneyInfo.reset();
        } else if (this.requestCode == 61) {
            appGlobal.tradeList.reset();
        } else if (this.requestCode == 50 || this.requestCode == 56 || this.requestCode == 115) {
            appGlobal.photoList.reset();
        } else if (this.requestCode == 99 || this.requestCode == 101) {
            appGlobal.friendSearch.reset();
        } else if (this.requestCode == 140) {
            appGlobal.friendList.reset();
        } else if (this.requestCode == 120) {
            appGlobal.inviteInfo.reset();
        } else if (this.requestCode == 124) {
            appGlobal.taskList.clear();
        } else if (this.requestCode == 132) {
            appGlobal.activityList.reset();
        } else if (this.requestCode == 302 || this.requestCode == 303 || this.requestCode == 512) {
            appGlobal.gameRecord.clear();
        } else if (this.requestCode == 301) {
            appGlobal.gameInfo.reset();
        } else if (this.requestCode == 513) {
            appGlobal.gameInfo.reset();
        } else if (this.requestCode == 251) {
            appGlobal.giftInfo.clear();
        } else if (this.requestCode == 254) {
            appGlobal.noticeList.reset();
        } else if (this.requestCode == 321) {
            appGlobal.rankList.reset();
        } else if (this.requestCode == 342) {
            appGlobal.productList.reset();
            appGlobal.bannerNames.clear();
            appGlobal.shopInfo.reset();
        } else if (this.requestCode == 357) {
            appGlobal.productInfo.reset();
            appGlobal.productDetails.clear();
        } else if (this.requestCode == 363) {
            appGlobal.chargeInfo.reset();
        } else if (this.requestCode == 33) {
            appGlobal.settingList.reset();
        } else if (this.requestCode == 387) {
            appGlobal.orderInfo.clear();
        } else if (this.requestCode == 391) {
            appGlobal.goodsInfo.reset();
        } else if (this.requestCode == 396) {
            appGlobal.goodsInfo.reset();
            appGlobal.goodsReviews.clear();
            appGlobal.goodsImages.clear();
            appGlobal.goodsBuyLog.clear();
            appGlobal.goodsReviewList.clear();
            appGlobal.goodsProducts.clear();
        } else if (this.requestCode == 414) {
            appGlobal.luckyInfo.reset();
        } else if (this.requestCode == 78) {
            appGlobal.weiboInfo.clear();
        } else if (this.requestCode == 533) {
            appGlobal.couponInfo.clear();
            appGlobal.couponImages.clear();
            appGlobal.couponReviews.clear();
        }
        JSONObject jRoot2;
        try {
            Object jOutObject = JSONValue.parse(response);
            if (jOutObject == null) {
                return "-1";
            }
            jRoot2 = (JSONObject) jOutObject;
        } catch (OutOfMemoryError e) {
            return errorCode;
        } catch (Exception e2) {
            return errorCode;
        }
        if (this.requestCode == 124) {
            appGlobal.taskList.load(jRoot2);
            errorCode = appGlobal.taskList.getResult();
        } else if (this.requestCode == 251) {
            appGlobal.giftInfo.load(jRoot2);
            errorCode = appGlobal.giftInfo.getResult();
        } else if (this.requestCode == 363) {
            appGlobal.chargeInfo.load(jRoot2);
            appGlobal.chargeInfo.setVip(!appGlobal.account.isExpired());
            errorCode = appGlobal.chargeInfo.getResult();
        } else if (this.requestCode == 304) {
            int result = AppUtils.parseIntSafe(jRoot2.get("result").toString());
            if (result >= 0) {
                appGlobal.gameName = (String) jRoot2.get("gameName");
                appGlobal.gameToken = (String) jRoot2.get("gameToken");
                appGlobal.adminValue = response;
            }
            errorCode = new StringBuilder(String.valueOf(result)).toString();
        } else {
            String result2 = (String) jRoot2.get("result");
            if (result2 == null || result2.equals("0")) {
                errorCode = "0";
                if (this.requestCode == 2 || this.requestCode == 466 || this.requestCode == 3 || this.requestCode == 58 || this.requestCode == 84) {
                    JSONObject jInfo = (JSONObject) jRoot2.get("userInfo");
                    appGlobal.account.load(jInfo);
                    if (appGlobal.account.needsRefresh()) {
                        ImageLoader.getInstance().clearMemoryCache();
                        ImageLoader.getInstance().clearDiscCache();
                    }
                    appGlobal.userSummary.load(jInfo);
                    JSONObject jGrade = (JSONObject) jRoot2.get("gradeInfo");
                    appGlobal.userSummary.load(jGrade);
                    appGlobal.moneyInfo.load(jGrade);
                    appGlobal.adminString = (String) jRoot2.get("adminString");
                    appGlobal.lockContent = (String) jRoot2.get("lockContent");
                    appGlobal.confirmCardString = (String) jRoot2.get("confirmCard_String");
                    appGlobal.chatServer = (String) jRoot2.get("chatServer");
                    appGlobal.videoServer = (String) jRoot2.get("videoServer");
                    appGlobal.photoServer = (String) jRoot2.get("photoServer");
                    appGlobal.tradeServer = (String) jRoot2.get("tradeServer");
                    appGlobal.screenServer = (String) jRoot2.get("screenServer");
                    imageBaseUrl = "http://" + appGlobal.photoServer + "/uploads2/";
                    apiUrl = "http://" + appGlobal.photoServer + "/ydh_api/";
                    appGlobal.totalMakeNuts = (String) jRoot2.get("totalMakeNuts");
                    appGlobal.currentNuts = (String) jRoot2.get("currentNuts");
                    appGlobal.currCost = (String) jRoot2.get("currCost");
                    appGlobal.currMXGCost = (String) jRoot2.get("currMXGCost");
                    appGlobal.groupIds = (String) jRoot2.get("groupIds");
                    appGlobal.newRedIdx = (String) jRoot2.get("newRedIdx");
                } else if (this.requestCode == 8 || this.requestCode == 11) {
                    appGlobal.hongbaoInfo.load(jRoot2);
                } else if (this.requestCode == 21 || this.requestCode == 338 || this.requestCode == 340) {
                    JSONObject jInfo3 = (JSONObject) jRoot2.get("shopInfo");
                    appGlobal.shopList.load(jRoot2);
                    appGlobal.shopInfo.load(jInfo3);
                    JSONArray jArray2 = (JSONArray) jRoot2.get("banner");
                    if (jArray2 != null) {
                        for (int i = 0; i < jArray2.size(); i++) {
                            appGlobal.bannerNames.add((String) ((JSONObject) jArray2.get(i)).get("fileName"));
                        }
                    }
                } else if (this.requestCode == 29 || this.requestCode == 30) {
                    appGlobal.recordInfo.load(jRoot2);
                } else if (this.requestCode == 24) {
                    appGlobal.phoneInfo.load(jRoot2);
                    appGlobal.phoneMoney.clear();
                    JSONArray jArray3 = (JSONArray) jRoot2.get("phoneMoneyArray");
                    if (jArray3 != null && jArray3.size() > 0) {
                        for (int i2 = 0; i2 < jArray3.size(); i2++) {
                            JSONObject jInfo4 = (JSONObject) jArray3.get(i2);
                            if (jInfo4 != null) {
                                appGlobal.phoneMoney.add(Integer.valueOf(AppUtils.parseIntSafe((String) jInfo4.get("chargeMoney"))));
                            }
                        }
                    }
                    appGlobal.qqMoney.clear();
                    JSONArray jArray4 = (JSONArray) jRoot2.get("qqMoneyArray");
                    if (jArray4 != null && jArray4.size() > 0) {
                        for (int i3 = 0; i3 < jArray4.size(); i3++) {
                            JSONObject jInfo5 = (JSONObject) jArray4.get(i3);
                            if (jInfo5 != null) {
                                appGlobal.qqMoney.add(Integer.valueOf(AppUtils.parseIntSafe((String) jInfo5.get("chargeMoney"))));
                            }
                        }
                    }
                    appGlobal.taobaoMoney.clear();
                    JSONArray jArray5 = (JSONArray) jRoot2.get("taobaoMoneyArray");
                    if (jArray5 != null && jArray5.size() > 0) {
                        for (int i4 = 0; i4 < jArray5.size(); i4++) {
                            JSONObject jInfo6 = (JSONObject) jArray5.get(i4);
                            if (jInfo6 != null) {
                                appGlobal.taobaoMoney.add(Integer.valueOf(AppUtils.parseIntSafe((String) jInfo6.get("chargeMoney"))));
                            }
                        }
                    }
                    appGlobal.caifutongMoney.clear();
                    JSONArray jArray6 = (JSONArray) jRoot2.get("caifutongMoneyArray");
                    if (jArray6 != null && jArray6.size() > 0) {
                        for (int i5 = 0; i5 < jArray6.size(); i5++) {
                            JSONObject jInfo7 = (JSONObject) jArray6.get(i5);
                            if (jInfo7 != null) {
                                appGlobal.caifutongMoney.add(Integer.valueOf(AppUtils.parseIntSafe((String) jInfo7.get("chargeMoney"))));
                            }
                        }
                    }
                    for (int i6 = appGlobal.phoneMoney.size(); i6 < 6; i6++) {
                        appGlobal.phoneMoney.add(Integer.valueOf(0));
                    }
                    for (int i7 = appGlobal.qqMoney.size(); i7 < 6; i7++) {
                        appGlobal.qqMoney.add(Integer.valueOf(0));
                    }
                    for (int i8 = appGlobal.taobaoMoney.size(); i8 < 6; i8++) {
                        appGlobal.taobaoMoney.add(Integer.valueOf(0));
                    }
                    for (int i9 = appGlobal.caifutongMoney.size(); i9 < 6; i9++) {
                        appGlobal.caifutongMoney.add(Integer.valueOf(0));
                    }
                } else if (this.requestCode == 32) {
                    appGlobal.userSummary.load(jRoot2);
                    appGlobal.moneyInfo.load(jRoot2);
                } else if (this.requestCode == 33) {
                    appGlobal.settingList.load(jRoot2);
                } else if (this.requestCode == 38) {
                    JSONObject jInfo8 = (JSONObject) jRoot2.get("userInfo");
                    appGlobal.userInfo.load(jInfo8);
                    JSONObject jInfo9 = (JSONObject) jRoot2.get("settingInfo");
                    appGlobal.userInfo.loadSettings(jInfo9);
                    JSONObject jInfo10 = (JSONObject) jRoot2.get("gradeInfo");
                    appGlobal.gradeInfo.load(jInfo10);
                    JSONArray jArray7 = (JSONArray) jRoot2.get("albumInfo");
                    if (jArray7 == null) {
                        return "-1";
                    }
                    for (int i10 = 0; i10 < jArray7.size(); i10++) {
                        JSONObject jInfo11 = (JSONObject) jArray7.get(i10);
                        Photo item = new Photo();
                        item.fromJson(jInfo11);
                        appGlobal.albumPhotos.add(item);
                    }
                    for (int i11 = 0; i11 < appGlobal.albumPhotos.size(); i11++) {
                        ((Photo) appGlobal.albumPhotos.get(i11)).setPhotoUrl(buildImageUrl(7, ((Photo) appGlobal.albumPhotos.get(i11)).getPhotoFileName(), appGlobal.photoDir, 0, 0));
                    }
                    appGlobal.userInfo.setFriend((String) jRoot2.get("isFriend"));
                    appGlobal.userInfo.setAttraction((String) jRoot2.get("isAttraction"));
                    appGlobal.position = (String) jRoot2.get("position");
                    appGlobal.isPhone = (String) jRoot2.get("isPhone");
                    appGlobal.isEmail = (String) jRoot2.get("isEmail");
                    appGlobal.isComplete = (String) jRoot2.get("isComplete");
                    appGlobal.showMoney = (String) jRoot2.get("showMoney");
                    appGlobal.distance = (String) jRoot2.get("distance");
                } else if (this.requestCode == 50 || this.requestCode == 56 || this.requestCode == 115) {
                    appGlobal.photoList.load(jRoot2);
                    JSONArray jArray8 = (JSONArray) jRoot2.get("images");
                    appGlobal.photoNames.clear();
                    for (int i12 = 0; i12 < jArray8.size(); i12++) {
                        JSONObject jInfo12 = (JSONObject) jArray8.get(i12);
                        if (jInfo12 != null) {
                            appGlobal.photoNames.add((String) jInfo12.get("fileName"));
                        }
                    }
                } else if (this.requestCode == 54 || this.requestCode == 55 || this.requestCode == 95 || this.requestCode == 96) {
                    appGlobal.shareInfo.load(jRoot2);
                    if (this.requestCode == 54) {
                        ((LimitConfig) appGlobal.limitConfigs.get(0)).setRemainCount(appGlobal.shareInfo.getCount());
                    } else if (this.requestCode == 55) {
                        ((LimitConfig) appGlobal.limitConfigs.get(1)).setRemainCount(appGlobal.shareInfo.getCount());
                    } else if (this.requestCode == 95) {
                        ((LimitConfig) appGlobal.limitConfigs.get(4)).setRemainCount(appGlobal.shareInfo.getCount());
                    } else if (this.requestCode == 96) {
                        ((LimitConfig) appGlobal.limitConfigs.get(3)).setRemainCount(appGlobal.shareInfo.getCount());
                    }
                    appGlobal.shareString = (String) jRoot2.get("shareString");
                    String sharing = (String) jRoot2.get("sharing");
                    if (sharing == null) {
                        sharing = "";
                    }
                    appGlobal.memberIdx = sharing;
                    if (this.requestCode == 54 || this.requestCode == 55 || this.requestCode == 95) {
                        appGlobal.userSummary.load(jRoot2);
                        AppUtils.saveWalletBalances(appContext);
                    }
                } else if (this.requestCode == 78) {
                    appGlobal.account.load(jRoot2);
                    appGlobal.weiboInfo.load(jRoot2);
                } else if (this.requestCode == 61) {
                    appGlobal.tradeList.load(jRoot2);
                } else if (this.requestCode == 99 || this.requestCode == 101) {
                    appGlobal.friendSearch.load(jRoot2);
                } else if (this.requestCode == 140) {
                    appGlobal.friendList.load(jRoot2);
                } else if (this.requestCode == 132) {
                    appGlobal.activityList.load(jRoot2);
                } else if (this.requestCode == 302 || this.requestCode == 303 || this.requestCode == 512) {
                    JSONObject item2 = (JSONObject) jRoot2.get("gameInfo");
                    appGlobal.gameRecord.loadRecord(item2);
                } else if (this.requestCode == 301) {
                    JSONObject jInfo13 = (JSONObject) jRoot2.get("gameInfo");
                    appGlobal.gameInfo.load(jInfo13);
                    appGlobal.gameName = (String) jRoot2.get("gameName");
                    appGlobal.gameToken = (String) jRoot2.get("gameToken");
                    appGlobal.reward = (String) jRoot2.get("reward");
                    appGlobal.firstGoal = (String) jRoot2.get("firstGoal");
                } else if (this.requestCode == 513) {
                    appGlobal.gameDetail.load(jRoot2);
                } else if (this.requestCode == 254) {
                    appGlobal.noticeList.load(jRoot2);
                } else if (this.requestCode == 321) {
                    appGlobal.rankList.load(jRoot2);
                } else if (this.requestCode == 342) {
                    appGlobal.productList.load(jRoot2);
                    JSONObject jInfo14 = (JSONObject) jRoot2.get("shopInfo");
                    appGlobal.shopInfo.load(jInfo14);
                    JSONArray jArray9 = (JSONArray) jRoot2.get("banner");
                    if (jArray9 != null) {
                        for (int i13 = 0; i13 < jArray9.size(); i13++) {
                            appGlobal.bannerNames.add((String) ((JSONObject) jArray9.get(i13)).get("fileName"));
                        }
                    }
                } else if (this.requestCode == 357) {
                    JSONObject jInfo15 = (JSONObject) jRoot2.get("productInfo");
                    appGlobal.productInfo.load(jInfo15);
                    JSONArray jArray10 = (JSONArray) jRoot2.get("productDetail");
                    if (jArray10 == null) {
                        return "-1";
                    }
                    for (int i14 = 0; i14 < jArray10.size(); i14++) {
                        JSONObject jInfo16 = (JSONObject) jArray10.get(i14);
                        VProductPriceItem item3 = new VProductPriceItem();
                        item3.loadFromJson(jInfo16);
                        appGlobal.productDetails.add(item3);
                    }
                } else if (this.requestCode == 387) {
                    appGlobal.orderInfo.load(jRoot2);
                    JSONObject jInfo17 = (JSONObject) jRoot2.get("money");
                    appGlobal.userSummary.load(jInfo17);
                } else if (this.requestCode == 391) {
                    appGlobal.goodsInfo.load(jRoot2);
                    JSONArray jArray11 = (JSONArray) jRoot2.get("images");
                    appGlobal.goodsImages.clear();
                    for (int i15 = 0; i15 < jArray11.size(); i15++) {
                        JSONObject jInfo18 = (JSONObject) jArray11.get(i15);
                        if (jInfo18 != null) {
                            appGlobal.goodsImages.add((String) jInfo18.get("imageName"));
                        }
                    }
                } else if (this.requestCode == 396) {
                    appGlobal.goodsInfo.load(jRoot2);
                    appGlobal.goodsReviews.load(jRoot2);
                    JSONArray jArray12 = (JSONArray) jRoot2.get("images");
                    if (jArray12 == null) {
                        return "-1";
                    }
                    for (int i16 = 0; i16 < jArray12.size(); i16++) {
                        appGlobal.goodsImages.add((String) ((JSONObject) jArray12.get(i16)).get("imageName"));
                    }
                    JSONArray jArray13 = (JSONArray) jRoot2.get("buylog");
                    if (jArray13 == null) {
                        return "-1";
                    }
                    for (int i17 = 0; i17 < jArray13.size(); i17++) {
                        JSONObject jInfo19 = (JSONObject) jArray13.get(i17);
                        PriceOffer item4 = new PriceOffer();
                        item4.fromJson(jInfo19);
                        appGlobal.goodsBuyLog.add(item4);
                    }
                    JSONArray jArray14 = (JSONArray) jRoot2.get("reviews");
                    if (jArray14 == null) {
                        return "-1";
                    }
                    for (int i18 = 0; i18 < jArray14.size(); i18++) {
                        JSONObject jInfo20 = (JSONObject) jArray14.get(i18);
                        Review item5 = new Review();
                        item5.fromJson(jInfo20);
                        appGlobal.goodsReviewList.add(item5);
                    }
                    JSONArray jArray15 = (JSONArray) jRoot2.get("products");
                    if (jArray15 == null) {
                        return "-1";
                    }
                    for (int i19 = 0; i19 < jArray15.size(); i19++) {
                        JSONObject jInfo21 = (JSONObject) jArray15.get(i19);
                        Product item6 = new Product();
                        item6.fromJson(jInfo21);
                        appGlobal.goodsProducts.add(item6);
                    }
                    appGlobal.adminValue = (String) jRoot2.get("admin");
                } else if (this.requestCode == 414) {
                    appGlobal.luckyInfo.load(jRoot2);
                } else if (this.requestCode == 479) {
                    appGlobal.cardInfo.load(jRoot2);
                } else if (this.requestCode == 533) {
                    appGlobal.couponInfo.load(jRoot2);
                    JSONArray jArray16 = (JSONArray) jRoot2.get("images");
                    for (int i20 = 0; i20 < jArray16.size(); i20++) {
                        ImageItem item22 = new ImageItem();
                        item22.loadFromJson((JSONObject) jArray16.get(i20));
                        appGlobal.couponImages.add(item22);
                    }
                    JSONArray jArray17 = (JSONArray) jRoot2.get("reviews");
                    for (int i21 = 0; i21 < jArray17.size(); i21++) {
                        ReviewItem item23 = new ReviewItem();
                        item23.loadFromJson((JSONObject) jArray17.get(i21));
                        appGlobal.couponReviews.add(item23);
                    }
                    appGlobal.adminValue = (String) jRoot2.get("min_amount");
                    appGlobal.minCount = (String) jRoot2.get("min_count");
                    appGlobal.percent = (String) jRoot2.get("percent");
                }
            } else {
                errorCode = result2;
                if (this.requestCode == 466 || this.requestCode == 3 || this.requestCode == 58 || this.requestCode == 84) {
                    appGlobal.memberIdx = (String) jRoot2.get("block");
                    appGlobal.refInfo = (String) jRoot2.get("refInfo");
                    appGlobal.error = (String) jRoot2.get("error");
                } else if (this.requestCode == 2) {
                    appGlobal.memberIdx = (String) jRoot2.get("memberIdx");
                }
            }
        }
        return errorCode;
    }
}
