/*
 * Receives ApiRequest replies for the profile screen and routes each by the "type" code in the
 * message data. Most cases follow one pattern: hide the waiting box, clear the activity's thread
 * flag, then act on "state", where 0 is success, 1 shows a network error toast and 2 shows a
 * failure toast. Result data other than the "content" string is read from shared fields of
 * activity.myglobal, such as firstValue, secondValue and recordEntryList. On success a case either
 * starts another activity or updates views and stored profile data.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.star.mengxiang.hongbao.hbMainActivity;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.Photo;

/**
 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
 * creates it; every case touches views and needs that to be the main thread.
 */
class WodeMessageHandler extends Handler {
    final wodeActivity activity;

    WodeMessageHandler(wodeActivity homeFragment) {
        activity = homeFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        int requestType = msg.getData().getInt("type");
        int networkFlag = msg.getData().getInt("state");
        String content = msg.getData().getString("content");
        // With no context the thread flag is still cleared before the reply is dropped, so the
        // flag does not stay set after a reply arrives.
        if (activity.mContext == null) {
            activity.setThread_flag(false);
            return;
        }
        switch (requestType) {
            // 打开好友列表
            case 34: {
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                if (activity.mContext != null) {
                    activity.setThread_flag(false);
                    // States 1 and 2 only show a toast; any state other than 0, 1 or 2 does
                    // nothing beyond hiding the box and clearing the flag.
                    if (networkFlag == 1) {
                        Toast.makeText(activity.mContext,
                                "网络错误请检查网络设置。",
                                Toast.LENGTH_SHORT).show();
                    } else if (networkFlag == 2) {
                        Toast.makeText(activity.mContext,
                                "你没有朋友！",
                                Toast.LENGTH_SHORT).show();
                    } else if (networkFlag == 0) {
                        // No friend data travels in the intent; SearchListActivity is told only
                        // which list to show through call_type.
                        Intent intent = new Intent(activity.mContext, SearchListActivity.class);
                        intent.putExtra("call_type", SearchListActivity.typeMyFriends);
                        activity.startActivity(intent);
                    }
                }
                break;
            }
            // 打开消息列表
            case 46: {
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                if (activity.mContext != null) {
                    activity.setThread_flag(false);
                    if (networkFlag == 1) {
                        Toast.makeText(activity.mContext,
                                "网络错误请检查网络设置。",
                                Toast.LENGTH_SHORT).show();
                    } else if (networkFlag == 2) {
                        Toast.makeText(activity.mContext,
                                "不能收取数据。",
                                Toast.LENGTH_SHORT).show();
                    } else if (networkFlag == 0) {
                        Intent intent = new Intent(activity.mContext, SearchListActivity.class);
                        // Same pattern as the friend list, with typeMessages selecting the message
                        // list.
                        intent.putExtra("call_type", SearchListActivity.typeMessages);
                        activity.startActivity(intent);
                    }
                }
                break;
            }
            // 打开账户页面
            case 78: {
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                if (activity.mContext != null) {
                    activity.setThread_flag(false);
                    if (networkFlag == 1) {
                        Toast.makeText(activity.mContext,
                                "网络错误请检查网络设置。",
                                Toast.LENGTH_SHORT).show();
                    } else if (networkFlag == 2) {
                        Toast.makeText(activity.mContext,
                                "不能收取数据。",
                                Toast.LENGTH_SHORT).show();
                    } else if (networkFlag == 0) {
                        // AccountActivity is started without extras.
                        Intent intent = new Intent(activity.mContext, AccountActivity.class);
                        activity.startActivity(intent);
                    }
                }
                break;
            }
            // 设置用户签名
            case 359: {
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                if (activity.mContext != null) {
                    activity.setThread_flag(false);
                    if (networkFlag == 1) {
                        Toast.makeText(activity.mContext,
                                "网络错误请检查网络设置。",
                                Toast.LENGTH_SHORT).show();
                    } else if (networkFlag == 2) {
                        Toast.makeText(activity.mContext,
                                "不能收取数据。",
                                Toast.LENGTH_SHORT).show();
                    } else if (networkFlag == 0) {
                        Toast.makeText(activity.mContext,
                                "设置成功！",
                                Toast.LENGTH_SHORT).show();
                        // Only after success does the pending text become the member's signature;
                        // saveUserProfile then persists the profile before the labels are redrawn.
                        activity.myglobal.memberInfo.setSignature(activity.pendingInfo);
                        AppUtils.saveUserProfile(activity.mContext);
                        // A blank or whitespace-only signature such as "  " shows the edit prompt
                        // instead of empty space, while the stored signature keeps the untrimmed
                        // text.
                        if (activity.pendingInfo.trim().equals("")) {
                            activity.signText.setText("点击这里编辑签名");
                        } else {
                            activity.signText.setText(activity.pendingInfo);
                        }
                        activity.redrawLeftUserSign();
                    }
                }
                break;
            }
            // 显示照片列表，末尾追加一个空项用于添加照片
            case 322: {
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                if (activity.mContext != null) {
                    activity.setThread_flag(false);
                    if (networkFlag == 1) {
                        Toast.makeText(activity.mContext,
                                "网络错误请检查网络设置。",
                                Toast.LENGTH_SHORT).show();
                    } else if (networkFlag == 2) {
                        Toast.makeText(activity.mContext,
                                "不能收取数据。",
                                Toast.LENGTH_SHORT).show();
                    } else if (networkFlag == 0) {
                        // On success the placeholder image is hidden and the gallery shown.
                        activity.galleryImage.setVisibility(View.GONE);
                        activity.gallery.setVisibility(View.VISIBLE);
                        // This check runs before the empty slot is appended below, so with zero
                        // photos the counter stays hidden.
                        if (activity.myglobal.recordEntryList.size() == 0) {
                            activity.positionText.setVisibility(View.GONE);
                        } else {
                            activity.positionText.setVisibility(View.VISIBLE);
                        }
                        // Every entry's photoUrl is rebuilt from its file name; the gallery
                        // listeners treat a non-empty photoUrl as an entry with a photo.
                        for (int i = 0; i < activity.myglobal.recordEntryList.size(); i++) {
                            activity.myglobal.recordEntryList.get(i).setPhotoUrl(ApiRequest.buildImageUrl(7, activity.myglobal.recordEntryList.get(i).getPhotoFileName(), 0, 0, 0));
                        }
                        // Appended after the URL loop so the slot is not given a URL;
                        // WodeItemSelectedListener subtracts one from its total for it.
                        Photo item = new Photo();
                        activity.myglobal.recordEntryList.add(item);
                        // Called after the append so the gallery includes the slot.
                        activity.setupGallery();
                    }
                }
                break;
            }
            // 上传照片
            case 323: {
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                if (activity.mContext != null) {
                    activity.setThread_flag(false);
                    if (networkFlag == 1) {
                        Toast.makeText(activity.mContext,
                                "网络错误请检查网络设置。",
                                Toast.LENGTH_SHORT).show();
                    } else if (networkFlag == 2) {
                        Toast.makeText(activity.mContext,
                                "不能上传图片！",
                                Toast.LENGTH_SHORT).show();
                    } else if (networkFlag == 0) {
                        // activity.mode is the index of the entry being replaced and must be a
                        // valid recordEntryList index, or get() throws; the new file name comes
                        // from the message's "content".
                        activity.myglobal.recordEntryList.get(activity.mode).setPhotoFileName(content);
                        // Built with myglobal.photoUrlParam as the third argument, where the 322
                        // case passes 0.
                        activity.myglobal.recordEntryList.get(activity.mode).setPhotoUrl(ApiRequest.buildImageUrl(7, activity.myglobal.recordEntryList.get(activity.mode).getPhotoFileName(), activity.myglobal.photoUrlParam, 0, 0));
                        // Both the memory and disc cache entries for this URL are removed so the
                        // image loader loads the uploaded image instead of an older copy cached
                        // under the same URL.
                        MemoryCacheUtil.removeFromCache(activity.myglobal.recordEntryList.get(activity.mode).getPhotoUrl(), activity.imageLoader.getMemoryCache());
                        DiscCacheUtil.removeFromCache(activity.myglobal.recordEntryList.get(activity.mode).getPhotoUrl(), activity.imageLoader.getDiscCache());
                        Toast.makeText(activity.mContext,
                                "上传图片成功！",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            // 进入邂逅页面
            case 363: {
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }

                if (activity.mContext != null) {
                    activity.setThread_flag(false);
                    if (networkFlag == 1) {
                        Toast.makeText(activity.mContext,
                                "网络错误请检查网络设置。",
                                Toast.LENGTH_SHORT).show();
                    } else if (networkFlag == 2) {
                        Toast.makeText(activity.mContext,
                                "不能收取数据。",
                                Toast.LENGTH_SHORT).show();
                    } else if (networkFlag == 0) {
                        // An empty or "0" member index in drawResult is treated as no result: a
                        // toast is shown and xiehouActivity is not opened.
                        if (activity.myglobal.drawResult.getMemberIdx().equals("") || activity.myglobal.drawResult.getMemberIdx().equals("0")) {
                            Toast.makeText(activity.mContext, "您不能见面！", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(activity.mContext, xiehouActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                }
                break;
            }
            // 刷新好友数和魅力值
            case 365: {
                // Only success is handled here: the waiting box and thread flag are not touched,
                // and failures are silent.
                if (networkFlag == 0) {
                    // The attraction count is turned into a String first because setText with an
                    // int would be read as a string resource id.
                    activity.haoyouText.setText(activity.myglobal.firstValue);
                    activity.meiliText.setText(activity.myglobal.userProfile.getAttractionCount() + "");
                    activity.refreshUserInfo();
                }
                break;
            }
            // 修改背景图片
            case 822: {
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                if (activity.mContext != null) {
                    activity.setThread_flag(false);
                    if (networkFlag == 1) {
                        Toast.makeText(activity.mContext,
                                "网络错误请检查网络设置。",
                                Toast.LENGTH_SHORT).show();
                    } else if (networkFlag == 2) {
                        Toast.makeText(activity.mContext,
                                "不能收取数据。",
                                Toast.LENGTH_SHORT).show();
                    } else if (networkFlag == 0) {
                        // firstValue is shared by several request types in this handler, so it is
                        // emptied once read and a later reply that leaves it unset cannot reapply
                        // this URL.
                        String url = activity.myglobal.firstValue;
                        activity.myglobal.firstValue = "";
                        activity.setUserBackground(url);
                    }
                }
                break;
            }
            // 清除删除头像文件
            case 823: {
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                if (activity.mContext != null) {
                    activity.setThread_flag(false);
                    if (networkFlag == 1) {
                        Toast.makeText(activity.mContext,
                                "网络错误请检查网络设置。",
                                Toast.LENGTH_SHORT).show();
                    } else if (networkFlag == 2) {
                        Toast.makeText(activity.mContext,
                                "不能收取数据。",
                                Toast.LENGTH_SHORT).show();
                    } else if (networkFlag == 0) {
                        // On success the cached user logo files are cleared by the activity.
                        activity.clearUserLogoCache();
                    }
                }
                break;
            }
            // 获得用户勋章信息
            case 870: {
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }

                if (activity.mContext != null) {
                    activity.setThread_flag(false);
                    // Failures hide the box and clear the flag but show no toast.
                    if (networkFlag == 0) {
                        // myglobal.secondValue is emptied after it is read, for the same reason.
                        activity.userMedalInfo = activity.myglobal.secondValue;
                        activity.myglobal.secondValue = "";
                        activity.showMedals();
                    }
                }
                break;
            }

            // 保存用户操作信息
            case 821: {
                // Unlike most cases, the waiting box is left as it is, and failures are silent.
                if (activity.mContext != null) {
                    activity.setThread_flag(false);
                    if (networkFlag == 0) {
                        // Read and emptied like the background URL in the 822 case.
                        String url = activity.myglobal.firstValue;
                        activity.myglobal.firstValue = "";
                        activity.saveActionInfo(url);
                    }
                }
                break;
            }
            // 红包信息
            case 445: {
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }

                if (activity.mContext != null) {
                    activity.setThread_flag(false);
                    if (networkFlag == 1) {
                        Toast.makeText(activity.mContext,
                                "网络错误请检查网络设置。",
                                Toast.LENGTH_SHORT).show();
                    } else if (networkFlag == 2) {
                        Toast.makeText(activity.mContext,
                                "不能收取数据。",
                                Toast.LENGTH_SHORT).show();
                    } else if (networkFlag == 0) {
                        Intent intent = new Intent(activity.mContext, hongbaoActivity.class);
                        // The five limits arrive as strings in firstValue to fifthValue and become
                        // int and float extras through the AppUtils parsers; unlike the 822 case,
                        // these fields are not emptied afterwards.
                        intent.putExtra("availCount", AppUtils.parseIntSafe(activity.myglobal.firstValue));
                        intent.putExtra("availAmount", AppUtils.parseFloatSafe(activity.myglobal.secondValue));
                        intent.putExtra("maxCount", AppUtils.parseIntSafe(activity.myglobal.thirdValue));
                        intent.putExtra("maxAmount", AppUtils.parseFloatSafe(activity.myglobal.fourthValue));
                        intent.putExtra("minAmount", AppUtils.parseFloatSafe(activity.myglobal.fifthValue));
                        activity.startActivity(intent);
                    }
                }
                break;
            }
            // 红包列表
            case 802: {
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }

                if (activity.mContext != null) {
                    activity.setThread_flag(false);
                    if (networkFlag == 1) {
                        Toast.makeText(activity.mContext,
                                "网络错误请检查网络设置。",
                                Toast.LENGTH_SHORT).show();
                    } else if (networkFlag == 2) {
                        Toast.makeText(activity.mContext,
                                "不能收取数据。",
                                Toast.LENGTH_SHORT).show();
                    } else if (networkFlag == 0) {
                        Intent intent = new Intent(activity.mContext, hbMainActivity.class);
                        // The new accepted and request counts are saved as preferences before
                        // hbMainActivity starts.
                        activity.savePrefer("hb_new_acept_count", activity.myglobal.firstValue);
                        activity.savePrefer("hb_new_req_count", activity.myglobal.secondValue);
                        activity.startActivity(intent);
                    }
                }
                break;
            }
            // 获取我点过赞的人
            case 373: {
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }

                if (activity.mContext != null) {
                    activity.setThread_flag(false);
                    if (networkFlag == 1) {
                        Toast.makeText(activity.mContext,
                                "网络错误请检查网络设置。",
                                Toast.LENGTH_SHORT).show();
                    } else if (networkFlag == 2) {
                        Toast.makeText(activity.mContext,
                                "不能收取数据。",
                                Toast.LENGTH_SHORT).show();
                    } else if (networkFlag == 0) {
                        Intent intent = new Intent(activity.mContext, SearchListActivity.class);
                        // typeLikedByMe selects the list of people this user has liked.
                        intent.putExtra("call_type", SearchListActivity.typeLikedByMe);
                        activity.startActivity(intent);
                    }
                }
                break;
            }
        }
    }
}
