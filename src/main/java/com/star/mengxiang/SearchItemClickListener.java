/*
 * Turns a tap on a row of SearchListActivity's list into the action for the current callType: a
 * network request for a friend, a liked member or a message, or a prompt for adding a friend.
 * Requests go through ApiRequest with activity.responseHandler, and SearchListHandler has a case
 * for each request number sent here, where the reply is handled. Each request path sets the
 * activity's thread flag before sending and shows waitingBox, and the handler clears the flag
 * again, so a second tap while a request is pending does nothing. Taps are also ignored while a
 * pull-to-refresh search runs.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchListActivity activity;

    SearchItemClickListener(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        // 显示用户信息同时发送请求
        int index = position - 1;
        // The check comes before pageIndex is written, so a tap during a refresh leaves the
        // previous pageIndex intact.
        if (activity.searching)
            return;
        // pageIndex is set even when index is out of range. Row position 3 gives index 2, while
        // position 0 gives -1, which each branch below rejects. SearchListHandler later reads
        // pageIndex to find the tapped row.
        activity.pageIndex = index;
        if (activity.callType == SearchListActivity.typeMyFriends) {
            // 显示我的好朋友
            if (index >= 0 && index < activity.friendList.size()) {
                if (!activity.getThread_flag()) {
                    activity.setThread_flag(true);
                    // A friend whose flag is 33 gets request 128 with no parameters. Any other
                    // friend gets request 38, which needs the member uid in myglobal.firstParam
                    // first and carries the current latitude and longitude.
                    if (activity.friendList.get(index)
                            .getFriendFlag() == 33) {
                        new ApiRequest().request(
                                activity.mContext,
                                128,
                                null, activity.responseHandler);
                    } else {
                        activity.myglobal.firstParam = activity.friendList
                                .get(index).getMemberUid();
                        ApiRequest apiRequest = new ApiRequest();
                        RequestParams params = new RequestParams();
                        params.put("lat", activity.myglobal.locationData.latitude);
                        params.put("lon", activity.myglobal.locationData.longitude);
                        apiRequest.request(activity.mContext,
                                38,
                                params, activity.responseHandler);
                    }
                    // waitingBox may be null; SearchListHandler hides it again when the reply
                    // arrives.
                    if (activity.waitingBox != null)
                        activity.waitingBox.setVisibility(View.VISIBLE);
                }
            }
        } else if (activity.callType == SearchListActivity.typeSelectFriend) {
            // 增加好友
            if (index < 0 || index >= activity.friendList.size())
                return;
            // This branch takes no thread flag, because it only builds a local prompt; the send
            // happens later in AddFriendConfirmListener with this memberIdx.
            final String memberIdx = activity.friendList.get(index)
                    .getMemberUid();
            View view = LayoutInflater.from(activity.mContext).inflate(
                    R.layout.prompt3, null);
            // Width and height both come from memberIconSize2, cast from float pixels to int, so
            // the image is requested square.
            String imageUrl = ApiRequest.buildImageUrl(
                    4, memberIdx,
                    (int) activity.mContext.getResources().getDimension(R.dimen.memberIconSize2),
                    (int) activity.mContext.getResources().getDimension(R.dimen.memberIconSize2),
                    4);
            activity.imageLoader.displayImage(
                    imageUrl,
                    (ImageView) view.findViewById(R.id.ivLogo),
                    activity.optionsPortrait);
            ((TextView) view.findViewById(R.id.tvName))
                    .setText(activity.friendList.get(index)
                            .getMemberName());
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    activity.mContext);
            builder.setView(view);
            // setCancelable(false) keeps the back key and outside taps from closing the prompt, so
            // only one of the two buttons closes it. The cancel-labelled button is the positive
            // one, with CancelDialogListener3, and the confirm-labelled button is the negative
            // one, with AddFriendConfirmListener.
            builder.setCancelable(false)
                    .setPositiveButton("取消", new CancelDialogListener3(this))
                    .setNegativeButton("确定", new AddFriendConfirmListener(this, memberIdx));
            AlertDialog alert = builder.create();
            alert.show();
        } else if (activity.callType == SearchListActivity.typeLikedByMe) {
            if (index >= 0 && index < activity.friendList.size()) {
                if (!activity.getThread_flag()) {
                    activity.setThread_flag(true);
                    activity.myglobal.firstParam = activity.friendList
                            .get(index).getMemberUid();
                    // Unlike the friends branch, request 38 goes out here with no location
                    // parameters.
                    new ApiRequest()
                            .request(
                                    activity.mContext,
                                    38,
                                    null, activity.responseHandler);
                    if (activity.waitingBox != null)
                        activity.waitingBox.setVisibility(View.VISIBLE);
                }
            }
        } else if (activity.callType == SearchListActivity.typeMessages) {
            if (index >= 0 && index < activity.messageList.size()) {
                if (!activity.getThread_flag()) {
                    activity.setThread_flag(true);
                    // A friendRequest of zero or more opens a conversation through request 47. A
                    // negative value sends request 131 with firstParam "1" instead.
                    if (activity.messageList.get(index)
                            .getFriendRequest() >= 0) {
                        // chatMessageList is emptied before the request, so no earlier
                        // conversation's messages remain in it.
                        activity.myglobal.chatMessageList.clear();
                        activity.myglobal.firstParam = activity.messageList
                                .get(activity.pageIndex).getPartnerIdx();
                        activity.myglobal.secondParam = "-1";
                        activity.myglobal.thirdParam = activity.messageList
                                .get(activity.pageIndex).getMsgType();
                        // sending records whether msgType is "1". SearchListHandler's case 47
                        // reads it to choose where the partner name comes from and to set the
                        // isGroup extra.
                        if (activity.messageList.get(activity.pageIndex)
                                .getMsgType().equals("1"))
                            activity.sending = true;
                        else
                            activity.sending = false;
                        new ApiRequest().request(
                                activity.mContext,
                                47,
                                null, activity.responseHandler);
                        if (activity.waitingBox != null)
                            activity.waitingBox.setVisibility(View.VISIBLE);
                    } else {
                        activity.myglobal.firstParam = "1";
                        new ApiRequest().request(
                                activity.mContext,
                                131,
                                null, activity.responseHandler);
                        if (activity.waitingBox != null)
                            activity.waitingBox.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
