/*
 * Handles API replies for tinghekanActivity and its two list pages, and each branch for states 0
 * to 2 clears the activity's busy flag so another request can start. Type 13 carries list data:
 * when loaded is true, it replaces memberList (lastPosition 0) or memberList2 (lastPosition 1)
 * with extraMemberList, stops that page's refresh and resets its page counter to 1; otherwise it
 * only redraws the adapters. Type 14 opens the item chosen in TinghekanItemClickListener, either
 * as a video through initDisplayOptions or as a document in wendangActivity. Type 78 opens
 * AccountActivity.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;
import org.selrivo.items.AdvertDetailItem;

import java.util.List;

class TinghekanHandler extends Handler {
    final tinghekanActivity activity;

    TinghekanHandler(tinghekanActivity tinghekanactivity) {
        activity = tinghekanactivity;
    }

    public void handleMessage(Message message) {
        int type = message.getData().getInt("type");
        int state = message.getData().getInt("state");
        message.getData().getString("content");
        // With context null the reply is dropped, but busy is still cleared.
        if (activity.context == null) {
            activity.setBusy(false);
            return;
        }
        switch (type) {
            default:
                break;

            case 13:
                if (state == 1) {
                    Toast.makeText(activity, "\u7F51\u7EDC\u9519\u8BEF\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\u3002", Toast.LENGTH_SHORT).show();
                    // Resetting loaded allows item taps again, since TinghekanItemClickListener
                    // refuses them while loaded is true. lastPosition 0 or 1 picks which pull list
                    // stops its refresh indicator, and any other value stops none.
                    activity.loaded = false;
                    if (activity.lastPosition == 0) {
                        activity.adPullListView.onRefreshComplete();
                    } else if (activity.lastPosition == 1) {
                        activity.recordPullListView.onRefreshComplete();
                    }
                    activity.setBusy(false);
                } else if (state == 2) {
                    Toast.makeText(activity, "\u4E0D\u80FD\u6536\u53D6\u6570\u636E\u3002", Toast.LENGTH_SHORT).show();
                    activity.loaded = false;
                    if (activity.lastPosition == 0)
                        activity.adPullListView.onRefreshComplete();
                    else if (activity.lastPosition == 1)
                        activity.recordPullListView.onRefreshComplete();
                    activity.setBusy(false);
                } else if (state == 0) {
                    // When loaded is true, the list of the page at lastPosition is replaced rather
                    // than only redrawn, and loaded goes back to false.
                    if (activity.loaded) {
                        activity.loaded = false;

                        if (activity.lastPosition == 0) {
                            // extraMemberList is emptied after copying, so the next reply does not
                            // reuse its rows.
                            activity.myGlobal.memberList.clear();
                            activity.myGlobal.memberList.addAll(activity.myGlobal.extraMemberList);
                            activity.myGlobal.extraMemberList.clear();
                            activity.adAdapter.notifyDataSetChanged();

                            activity.adPullListView.onRefreshComplete();

                            // Resets the page 0 counter that TinghekanScrollListener increments,
                            // so the next scroll-triggered load asks for page 2.
                            activity.startMode = 1;
                            if (activity.myGlobal.memberList.size() == 0) {
                                // With an empty list, the no-items image is shown only when
                                // isComplete is exactly "0"; null or any other value hides it.
                                if ((activity.myGlobal.isComplete == null) || (!activity.myGlobal.isComplete.equals("0"))) {
                                    if (activity.noImageView != null)
                                        activity.noImageView.setVisibility(View.GONE);
                                } else {
                                    if (activity.noImageView != null) {
                                        activity.noImageView.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                if (activity.noImageView != null) {
                                    activity.noImageView.setVisibility(View.GONE);
                                }
                            }
                        } else if (activity.lastPosition == 1) {
                            activity.myGlobal.memberList2.clear();
                            activity.myGlobal.memberList2.addAll(activity.myGlobal.extraMemberList);
                            activity.myGlobal.extraMemberList.clear();
                            activity.recordAdapter.notifyDataSetChanged();

                            activity.recordPullListView.onRefreshComplete();

                            // Same reset for page 1's counter.
                            activity.pageState = 1;
                        }
                    } else {
                        // Each adapter is redrawn only if it exists.
                        if (activity.adAdapter != null) {
                            activity.adAdapter.notifyDataSetChanged();
                        }

                        if (activity.recordAdapter != null) {
                            activity.recordAdapter.notifyDataSetChanged();
                        }

                    }

                    // busy is cleared only after the lists are updated.
                    activity.setBusy(false);
                }
                break;

            //视频或文档详情
            case 14:
                // Hides the containerLayout that TinghekanItemClickListener showed and clears busy
                // before the state check, so failures also allow taps again.
                if (activity.containerLayout != null) {
                    activity.containerLayout.setVisibility(View.GONE);
                }

                activity.setBusy(false);
                if (state == 1) {
                    Toast.makeText(activity, "\u7F51\u7EDC\u9519\u8BEF\u3002\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\u3002", Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    Toast.makeText(activity, "\u4E0D\u80FD\u6536\u53D6\u6570\u636E\u3002", Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    // A null or empty fileList is treated as a failure even when the state is
                    // success.
                    if ((activity.myGlobal.fileList == null) || (activity.myGlobal.fileList.size() == 0)) {
                        Toast.makeText(activity, "\u4E0D\u80FD\u6536\u53D6\u6570\u636E\u3002", Toast.LENGTH_SHORT).show();
                    } else {
                        List<AdvertDetailItem> items = null;
                        // callType and selectedPosition were set from the tapped fragment's
                        // pageIndex and position in TinghekanItemClickListener. callType 0 reads
                        // memberList and 1 reads memberList2.
                        if (activity.callType == 0)
                            items = activity.myGlobal.memberList;
                        else if (activity.callType == 1)
                            items = activity.myGlobal.memberList2;

                        // The position was checked against the fragment's items when the row was
                        // tapped.
                        AdvertDetailItem item = items.get(activity.selectedPosition);

                        //视频
                        if (item.isVideo()) {
                            // On WiFi, initDisplayOptions runs at once. Otherwise a two-button
                            // dialog is shown, and TinghekanDialogListener makes the same
                            // initDisplayOptions call when its button is pressed.
                            if (AppUtils.isWifiConnected(activity)) {
                                activity.initDisplayOptions();
                            } else {
                                AppUtils.showTwoButtonDialog(activity.context, "\u63D0\u793A", "\u89C6\u9891\u6D41\u91CF\u8F83\u5927\uFF0C\u5EFA\u8BAE\u5C4C\u4E1D\u4EEC\u5728WiFi\u4E0B\u89C2\u770B\uFF0C\u571F\u8C6A\u8BF7\u968F\u610F\uFF01", "\u571F\u8C6A", "\u5C4C\u4E1D", new TinghekanDialogListener(this), null);
                            }
                        }
                        //文档
                        else {
                            Intent intent = new Intent(activity, wendangActivity.class);
                            // wendangActivity gets the position as "position" and the list choice
                            // as "page", and its result comes back under request code 21.
                            intent.putExtra("position", activity.selectedPosition);
                            intent.putExtra("page", activity.callType);
                            activity.startActivityForResult(intent, 21);
                        }
                    }
                }
                break;

            case 78: // 'N'
                // Hides the containerLayout that TinghekanButtonListener showed before sending
                // request 78.
                if (activity.containerLayout != null) {
                    activity.containerLayout.setVisibility(View.GONE);
                }

                activity.setBusy(false);
                if (state == 1) {
                    Toast.makeText(activity, "\u7F51\u7EDC\u9519\u8BEF\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\u3002", Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    Toast.makeText(activity, "\u4E0D\u80FD\u6536\u53D6\u6570\u636E\u3002", Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    Intent intent = new Intent(activity, AccountActivity.class);
                    activity.startActivity(intent);
                }
                break;
        }
    }
}
