/*
 * Handles reply messages from the group editing requests and updates the group screen to match.
 * Each message carries a Bundle with an int "type" naming the request, an int "state" (1 network
 * error, 2 failed request, 0 reply received) and a String "content" holding the server's result
 * code. Every handled type first hides the waiting box and clears the activity's busy flag, then
 * acts on the state. Successful add, remove and rename replies rebuild the summary string in
 * myglobal.resultValue2 from the group name and member count. A successful leave finishes the
 * screen with RESULT_OK.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;

import org.selrivo.AppUtils;
import org.selrivo.items.MemberBriefItem;

//Handler to deal with message from API request
class EditGroupHandler extends Handler {
    final editGroupActivity activity;
    EditGroupHandler(editGroupActivity a) {
        activity = a;
    }
    @Override
    public void handleMessage(Message msg) {
        // Missing keys read as 0 from the Bundle, so a message without "state" is handled as a
        // success and one without "type" falls through to the default branch.
        int devType=msg.getData().getInt("type");
        int state=msg.getData().getInt("state");
        String content=msg.getData().getString("content");
        switch(devType) {
            case 38: {
                if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);

                // GroupItemClickListener ignores every tap while this flag is true, so clearing it
                // here is what lets the next member tap send a request.
                activity.setThread_flag(false);

                if(state==1) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if(state==2) {
                    Toast.makeText(activity.mContext, "不能收取数据！", Toast.LENGTH_SHORT).show();;
                } else if(state==0) {
                    // Opens the member profile; the member id was placed in myglobal.firstParam
                    // before the request was sent.
                    Intent intent = new Intent(activity.mContext, friendInfoActivity.class);
                    activity.startActivity(intent);
                }
                break;
            }
            case 456: {
                if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);

                activity.setThread_flag(false);

                if(state==1) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if(state==2) {
                    Toast.makeText(activity.mContext, "不能添加！", Toast.LENGTH_SHORT).show();;
                } else if(state==0) {
                    // A success state with null content is treated as a failed add; any code other
                    // than -2, -3 and -12 counts as a successful add.
                    if(content!=null) {
                        if(content.equals("-2")) {
                            Toast.makeText(activity.mContext, "你不是该群聊的会员！", Toast.LENGTH_SHORT).show();
                        } else if(content.equals("-3")) {
                            Toast.makeText(activity.mContext, "他已经是该群聊的会员！", Toast.LENGTH_SHORT).show();
                        } else if(content.equals("-12")) {
                            Toast.makeText(activity.mContext, "该群已满！", Toast.LENGTH_SHORT).show();
                        } else {
                            // The new member's id and name come from activity.memberIdx and
                            // memberName, which have to be set before request 456 is sent, because
                            // nothing from the reply is stored.
                            final MemberBriefItem item=new MemberBriefItem();
                            item.setMemberIdx(activity.memberIdx);
                            item.setMemberName(activity.memberName);
                            activity.myglobal.memberBriefList.add(item);
                            activity.adapter.notifyDataSetChanged();

                            Toast.makeText(activity.mContext, "添加成功！", Toast.LENGTH_SHORT).show();

                            //Modify related data
                            activity.titleView.setText("聊天信息（"+activity.myglobal.memberBriefList.size()+"）");

                            // Example: an empty groupName with 3 members gives "群聊（3人）", and a
                            // group named A with 3 members gives "A（3人）".
                            activity.myglobal.resultValue2=(activity.groupName.equals("")?"群聊":activity.groupName)+"（"+activity.myglobal.memberBriefList.size()+"人）";
                        }
                    } else {
                        Toast.makeText(activity.mContext, "不能添加！", Toast.LENGTH_SHORT).show();;
                    }
                }
                break;
            }
            case 457: {
                if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);

                activity.setThread_flag(false);

                if(state==1) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if(state==2) {
                    Toast.makeText(activity.mContext, "不能移除！", Toast.LENGTH_SHORT).show();;
                } else if(state==0) {
                    if(content!=null) {
                        if(content.equals("-2")) {
                            Toast.makeText(activity.mContext, "该群聊不是你来发起的，不能移除！", Toast.LENGTH_SHORT).show();
                        } else if(content.equals("-3")) {
                            Toast.makeText(activity.mContext, "不允许移除自己！", Toast.LENGTH_SHORT).show();
                        } else if(content.equals("-4")) {
                            Toast.makeText(activity.mContext, "该汇长不是群聊的会员！", Toast.LENGTH_SHORT).show();
                        } else {
                            // selectedIndex is set by GroupItemClickListener when the removal is
                            // requested. If it is out of range (for example -1, or 5 in a list of
                            // 5), no member is removed and the title stays as it is, but the
                            // summary, refresh and cache eviction below still run.
                            if(activity.selectedIndex>=0&&activity.selectedIndex<activity.myglobal.memberBriefList.size()) {
                                activity.myglobal.memberBriefList.remove(activity.selectedIndex);

                                activity.titleView.setText("聊天信息（"+activity.myglobal.memberBriefList.size()+"）");
                            }

                            activity.myglobal.resultValue2=(activity.groupName.equals("")?"群聊":activity.groupName)+"（"+activity.myglobal.memberBriefList.size()+"人）";

                            activity.adapter.notifyDataSetChanged();

                            Toast.makeText(activity.mContext, "移除成功！", Toast.LENGTH_SHORT).show();

                            // The group icon URL is used as the image cache key; evicting it from
                            // both the memory and disk caches means the next display of this
                            // group's icon is not served from either cache.
                            String key = AppUtils.buildGroupIconUrl(activity.mContext, activity.groupIdx);

                            MemoryCacheUtil.removeFromCache(key, activity.imageLoader.getMemoryCache());

                            DiscCacheUtil.removeFromCache(key, activity.imageLoader.getDiscCache());
                        }
                    } else {
                        Toast.makeText(activity.mContext, "不能移除！", Toast.LENGTH_SHORT).show();;
                    }
                }
                break;
            }
            case 458: {
                if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);

                activity.setThread_flag(false);

                if(state==1) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if(state==2) {
                    Toast.makeText(activity.mContext, "不能退出！", Toast.LENGTH_SHORT).show();;
                } else if(state==0) {
                    if(content!=null) {
                        if(content.equals("-2")) {
                            Toast.makeText(activity.mContext, "你不是该群聊的会员！", Toast.LENGTH_SHORT).show();
                        } else {
                            // Leaving drops the cached group icon in the same way before the
                            // screen closes.
                            String key = AppUtils.buildGroupIconUrl(activity.mContext, activity.groupIdx);

                            MemoryCacheUtil.removeFromCache(key, activity.imageLoader.getMemoryCache());

                            DiscCacheUtil.removeFromCache(key, activity.imageLoader.getDiscCache());

                            Toast.makeText(activity.mContext, "退出成功！", Toast.LENGTH_SHORT).show();

                            // The result is set before finish() so that the calling screen
                            // receives RESULT_OK.
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    } else {
                        Toast.makeText(activity.mContext, "不能退出！", Toast.LENGTH_SHORT).show();;
                    }
                }
                break;
            }
            case 459: {
                if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);

                activity.setThread_flag(false);

                if(state==1) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if(state==2) {
                    Toast.makeText(activity.mContext, "不能修改！", Toast.LENGTH_SHORT).show();;
                } else if(state==0) {
                    // draftName was stored by RenameDialogListener when the request was sent. It
                    // becomes the real name only now that the reply succeeded, so a failed rename
                    // leaves groupName unchanged.
                    activity.groupName=activity.draftName;
                    // An empty name is shown with the placeholder 未命名 but stored as the empty
                    // string, so resultValue2 below still falls back to 群聊.
                    activity.nameView.setText(activity.groupName.equals("")?"未命名":activity.groupName);
                    Toast.makeText(activity.mContext, "修改成功！", Toast.LENGTH_SHORT).show();

                    activity.myglobal.resultValue2=(activity.groupName.equals("")?"群聊":activity.groupName)+"（"+activity.myglobal.memberBriefList.size()+"人）";
                }
                break;
            }
            default: break;
        }
    }
}
