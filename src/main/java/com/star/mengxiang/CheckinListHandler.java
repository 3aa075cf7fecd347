/*
 * Handles the responses sent to checkinListActivity's handler, reading type, state and content
 * from the message data bundle. Type 525 fills the paged check-in list from
 * myglobal.checkinSummaryList. Type 401 takes the resolved location, stores it in the activity and
 * in preferences, then calls requestCheckInList. Type 533 opens checkinDetailActivity after a
 * tapped item's detail request. The 525 and 533 branches always clear the thread flag, which the
 * click, scroll and refresh listeners check before sending a request.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class CheckinListHandler extends Handler {
    final checkinListActivity activity;

    CheckinListHandler(checkinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        String rspcontent = msg.getData().getString("content");
        // Without a context no toast or activity can be shown, so the message is dropped; the flag
        // is still cleared so later requests are not blocked.
        if (activity.mContext == null) {
            activity.setThread_flag(false);
            return;
        }
        switch (what) {
            case 525:
                // The pull-to-refresh indicator is ended for every outcome, before the state is
                // examined.
                activity.listView.onRefreshComplete();
                activity.setThread_flag(false);
                if (state == 1) {
                    // A failed append undoes the scroll listener's pageIndex increment, e.g. page
                    // 4 back to 3, so the next scroll retries the same page; a failed full reload
                    // (isLoading set) leaves pageIndex as is.
                    if (!activity.isLoading) activity.pageIndex--;
                    activity.isLoading = false;
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    if (!activity.isLoading) activity.pageIndex--;
                    activity.isLoading = false;
                    Toast.makeText(activity.mContext, "不能收取数据。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    // When isLoading is set the response replaces the list: old items are dropped
                    // and pageIndex restarts at 1, with a toast if that first page came back
                    // empty.
                    if (activity.isLoading) {
                        activity.isLoading = false;
                        activity.items.clear();
                        activity.pageIndex = 1;
                        if (activity.myglobal.checkinSummaryList.size() == 0) {
                            Toast.makeText(activity.mContext, "没有矿池！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The shared global list is emptied after copying, so a later response does
                    // not append the same rows again.
                    activity.items.addAll(activity.myglobal.checkinSummaryList);
                    activity.myglobal.checkinSummaryList.clear();
                    // hasMore1 from this response decides whether the scroll listener may request
                    // another page.
                    activity.isFilterEnabled = activity.myglobal.hasMore1;

                    activity.adapter.notifyDataSetChanged();
                }
                break;
            case 401:
                if (activity.mContext == null) {
                    break;
                }
                if (state == 1) {
                    activity.setThread_flag(false);
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置！",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    activity.setThread_flag(false);
                    Toast.makeText(activity.mContext, "不能获取地址！",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    activity.isCityReady = true;
                    activity.city = activity.myglobal.locationCity;
                    // An empty city falls back to a fixed default name; otherwise a name ending in
                    // 市 loses that last character, so a three-character name keeps its first two.
                    if (!AppUtils.isNotEmpty(activity.city)) {
                        activity.city = "北京";
                    } else if (activity.city.endsWith("市")) {
                        activity.city = activity.city.substring(0, activity.city.length() - 1);
                    }
                    activity.searchKeyword = activity.myglobal.locationDistrict;

                    activity.cityText.setText(activity.city);
                    activity.addressText.setText(activity.myglobal.locationDistrict
                            + activity.myglobal.locationStreet);
                    // The location is written to preferences, with latitude and longitude stored
                    // as Double.toString text, before the list request goes out.
                    AppUtils.putPrefString(activity.mContext, "format_address",
                            activity.myglobal.formattedAddress);
                    AppUtils.putPrefString(activity.mContext, "city",
                            activity.city);
                    AppUtils.putPrefString(activity.mContext, "district",
                            activity.myglobal.locationDistrict);
                    AppUtils.putPrefString(activity.mContext, "street",
                            activity.myglobal.locationStreet);
                    AppUtils.putPrefString(activity.mContext, "latitude",
                            Double.toString(activity.latitude));
                    AppUtils.putPrefString(activity.mContext, "longitude",
                            Double.toString(activity.longitude));

                    // Only a successful location result starts the list request; on failure the
                    // flag is cleared and nothing is requested.
                    activity.requestCheckInList();
                }
                break;
            case 533:
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                activity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    Toast.makeText(activity.mContext, "不能收取数据。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    // Type 533 follows a tap in CheckinListItemClickListener; the detail screen is
                    // started with no extras.
                    Intent intent = new Intent(activity.mContext,
                            checkinDetailActivity.class);
                    activity.startActivity(intent);
                }
                break;
        }
    }
}
