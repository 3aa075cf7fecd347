/*
 * Receives the replies to SearchListActivity's network requests and updates that activity. Each
 * Message carries a bundle with an int type, which selects the case, an int state and an optional
 * content string. In every case, state 1 shows a network-error toast and state 2 reports a failure
 * or an empty result. State 0 refreshes the lists or opens the next screen. Most cases also hide
 * waitingBox and clear the thread flag that SearchItemClickListener sets before sending, so the
 * next request can start.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.io.Serializable;

import org.selrivo.AppUtils;

class SearchListHandler extends Handler {

	final SearchListActivity activity;
	SearchListHandler(SearchListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Bundle.getInt returns 0 for a missing key. A message with no type therefore matches no
		// case, and one with no state is treated as success.
		int type_msg = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String strContent = msg.getData().getString("content");
		// With no context left the reply is dropped, but the flag is still released so a later
		// request can start.
		if (activity.mContext == null)
			activity.setThread_flag(false);
		else {
			// A type value with no case passes through the switch with no effect and leaves the
			// flag as it was.
			switch (type_msg) {
			// 搜索好友
			case 33: {
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.GONE);
				if (activity.mContext == null)
					return;
				// The flag and the refresh state are reset before the state branch, so every
				// search outcome ends the pending request.
				activity.setThread_flag(false);
				if (activity.searching) {
					activity.searching = false;
					activity.pullListView.onRefreshComplete();
				}
				if (state == 1) {
					Toast.makeText(activity.mContext,
							"网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					Toast.makeText(activity.mContext,
							"你搜索的好友没有！", Toast.LENGTH_SHORT)
							.show();
					// 清理
					activity.friendList.clear();
					// A not-found search empties friendList and redraws, so no rows from an
					// earlier search remain.
					activity.adapter.notifyDataSetChanged();
				} else if (state == 0) {
					// 显示好友信息
					if (activity.myglobal.friendItem.getMemberUid().equals("")) {
						// 没有找到
						Toast.makeText(activity.mContext,
								"你搜索的好友没有！", Toast.LENGTH_SHORT)
								.show();
					} else {
						// A found friend replaces all of friendItems with that one entry. When
						// friendItem's uid is empty, friendItems is left as it was, but
						// filterResults still runs below.
						activity.myglobal.friendItems.clear();
						activity.myglobal.friendItems
								.add(activity.myglobal.friendItem);
					}
					// 发送好友头像请求
					activity.filterResults(activity.searchEdit.getText().toString());
					activity.adapter.notifyDataSetChanged();
				}
			}
				break;
			// 显示我的好友
			case 34: {
				if (activity.mContext == null)
					return;
				// Here the flag and searching are reset inside each state branch rather than
				// before it, so a state outside 0, 1 and 2 leaves the flag set.
				activity.pullListView.onRefreshComplete();
				if (state == 1) {
					activity.setThread_flag(false);
					if (activity.searching) {
						activity.searching = false;
					}
					Toast.makeText(activity.mContext,
							"网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					// 通知系统错误
					activity.setThread_flag(false);
					if (activity.searching) {
						activity.searching = false;
					}
					Toast.makeText(activity.mContext, "你没有朋友！",
							Toast.LENGTH_SHORT).show();
				} else if (state == 0) {
					// 显示我的好友
					if (activity.searching) {
						// During a pull-to-refresh (searching), the fresh page replaces
						// friendItems and currentPage restarts at 1; otherwise the page is
						// appended. For example, with 20 items held and a new page of 20, a
						// refresh leaves 20 and a later page leaves 40.
						activity.myglobal.friendItems.clear();
						activity.myglobal.friendItems
								.addAll(activity.myglobal.friendList);
						activity.searching = false;
						activity.currentPage = 1;
					} else {
						activity.myglobal.friendItems
								.addAll(activity.myglobal.friendList);
					}
					// Rebuilds the shown rows from the current search text, and the flag is
					// released only after that returns.
					activity.filterResults(activity.searchEdit.getText().toString());
					activity.setThread_flag(false);
				}
			}
				break;
			// 显示梦想好友
			case 35: {
				if (activity.mContext == null)
					return;
				// The flag and searching are reset before the state is checked, so the refresh
				// ends on any reply; each branch only stops the refresh spinner.
				activity.setThread_flag(false);
				activity.searching = false;
				if (state == 1) {
					// 通知系统错误
					activity.pullListView.onRefreshComplete();
					Toast.makeText(activity.mContext,
							"网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					// 通知系统错误
					activity.pullListView.onRefreshComplete();
					Toast.makeText(activity.mContext,
							"梦想好友列表是空的！",
							Toast.LENGTH_SHORT).show();
				} else if (state == 0) {
					// 显示喜爱好友
					// 发送好友头像请求
					activity.filterResults(activity.searchEdit.getText().toString());
					activity.pullListView.onRefreshComplete();
				}
			}
				break;
			// 显示朋友信息
			case 38: {
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.GONE);
				if (activity.mContext == null)
					return;
				// This is the reply to request 38, sent from a friends row or a liked-by-me row;
				// success opens the info screen under request code 22.
				activity.setThread_flag(false);
				if (state == 1) {
					// 通知系统错误
					Toast.makeText(activity.mContext,
							"网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					// 你不能收取数据
					Toast.makeText(activity.mContext, "不能收取数据！",
							Toast.LENGTH_SHORT).show();
				} else if (state == 0) {
					// 显示朋友信息页面
					Intent intent = new Intent(
							activity.mContext,
							friendInfoActivity.class);
					// pageIndex is the row the user tapped; originalIndices maps it so the opened
					// info screen shows that friend.
					intent.putExtra("position", (int) activity.originalIndices.get(activity.pageIndex));
					activity
							.startActivityForResult(intent, 22);
				}
			}
				break;
			// 显示聊天信息
			case 46: {
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.GONE);
				activity.pullListView.onRefreshComplete();
				if (activity.mContext == null)
					return;
				if (state == 1) {
					// 通知系统错误
					activity.setThread_flag(false);
					if (activity.searching) {
						activity.searching = false;
					}
					Toast.makeText(activity.mContext,
							"网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					// 你不能收取数据
					activity.setThread_flag(false);
					if (activity.searching) {
						activity.searching = false;
					}
					Toast.makeText(activity.mContext,
							"不能收取数据。",
							Toast.LENGTH_SHORT).show();
				} else if (state == 0) {
					// 显示聊天信息
					if (activity.searching) {
						// Uses the same replace-or-append rule as the friend list, applied to
						// messageItems from myglobal.messageList.
						activity.myglobal.messageItems.clear();
						activity.myglobal.messageItems
								.addAll(activity.myglobal.messageList);
						activity.searching = false;
						activity.currentPage = 1;
					} else {
						activity.myglobal.messageItems
								.addAll(activity.myglobal.messageList);
					}
					activity.filterResults(activity.searchEdit.getText().toString());
					activity.setThread_flag(false);
				}
			}
				break;
			// 增加朋友
			case 37: {
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.GONE);
				if (activity.mContext == null)
					return;
				activity.setThread_flag(false);
				if (state == 1) {
					Toast.makeText(activity.mContext,
							"网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					AppUtils.showMessageDialog(activity.mContext, "提示",
							"添加朋友请求失败！");
				} else if (state == 0) {
					// flag starts at 2. It becomes 1 when the content is "3" or "2", both of which
					// report that the two are already friends. "4" and any other content keep 2,
					// and "5" returns before any row changes. For example, content "3" sets flag 1
					// on the row at targetPosition in both lists.
					int flag = 2;
					if (strContent.equals("4")) {
						// 请求已经发送过了
						AppUtils.showMessageDialog(activity.mContext, "提示",
								"你已经发送请求!");
					} else if (strContent.equals("3")) {
						// 对方以及发送过请求，互为好友
						flag = 1;
						AppUtils.showMessageDialog(activity.mContext, "提示",
								"对方已发送过请求，你们已经是朋友了。");
					} else if (strContent.equals("2")) {
						flag = 1;
						AppUtils.showMessageDialog(activity.mContext, "提示",
								"你们已经是朋友了!");
					} else if (strContent.equals("5")) {
						AppUtils.showMessageDialog(activity.mContext, "提示", "输入的汇长号就是你的，请再输入吧！");
						return;
					} else {
						AppUtils.showMessageDialog(activity.mContext, "提示",
								"添加朋友请求发送了！");
					}
					// friendList holds the shown rows; originalIndices maps each shown row to its
					// position in myglobal.friendItems so both copies get the same flag.
					activity.friendList.get(activity.myglobal.targetPosition).setFriendFlag(flag);
					activity.myglobal.friendItems.get(activity.originalIndices.get(activity.myglobal.targetPosition)).setFriendFlag(flag);
					// friendState is set only on the paths that update a row, never when the
					// content is "5".
					activity.myglobal.friendState.setValue("1");
					activity.adapter.notifyDataSetChanged();
				}
			}
				break;
			// 新朋友
			case 128: {
				// This is the reply to request 128, which SearchItemClickListener sends for a
				// friend whose flag is 33; success opens newFriendActivity under request code 23.
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.GONE);
				if (activity.mContext == null)
					return;
				activity.setThread_flag(false);
				if (state == 1) {
					Toast.makeText(activity.mContext,
							"网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					// 你不能收取数据
					Toast.makeText(activity.mContext, "不能收取数据！",
							Toast.LENGTH_SHORT).show();
				} else if (state == 0) {
					// 显示新朋友页面
					Intent intent = new Intent(
							activity.mContext,
							newFriendActivity.class);
					activity.startActivityForResult(
							intent, 23);
				}
			}
				break;
			// 删除消息
			case 70: {
				if (activity.mContext == null)
					return;
				if (state == 1) {
					// 通知系统错误
					activity.setThread_flag(false);
					Toast.makeText(activity.mContext,
							"网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					// 不能收取数据
					activity.setThread_flag(false);
					Toast.makeText(activity.mContext,
							"不能收取数据。",
							Toast.LENGTH_SHORT).show();
				} else if (state == 0) {
					// pageIndex may be -1, from a tap on position 0, or outside messageList. A bad
					// index releases the flag and drops the reply without deleting anything.
					if (activity.pageIndex < 0
							|| activity.pageIndex >= activity.messageList
									.size()) {
						activity.setThread_flag(false);
                        return;
					}
					// key is the other party of the conversation: the partner when the current
					// member sent the message, otherwise the sender.
					String key = null;
					if (activity.messageList.get(activity.pageIndex)
							.getSenderIdx()
							.equals(activity.myglobal.memberInfo.getMemberIdx()))
						key = activity.messageList.get(activity.pageIndex)
								.getPartnerIdx();
					else
						key = activity.messageList.get(activity.pageIndex)
								.getSenderIdx();
					// Queued messages from that party are removed while holding a lock on the list
					// itself. The loop runs from the end, so a removal never shifts an entry that
					// is not yet visited.
					synchronized (activity.myglobal.pendingMessages) {
						for (int q = activity.myglobal.pendingMessages
								.size() - 1; q >= 0; q--) {
							if (activity.myglobal.pendingMessages.get(q)
									.getSenderIdx().equals(key))
								activity.myglobal.pendingMessages.remove(q);
						}
					}
					// removedIdx has to be read before originalIndices loses this row. Because it
					// is an int, messageItems.remove drops the item by position.
					int removedIdx = activity.originalIndices.get(activity.pageIndex);
					activity.myglobal.messageItems
							.remove(removedIdx);
					activity.messageList
							.remove(activity.pageIndex);
					activity.originalIndices
							.remove(activity.pageIndex);
					// Mapping entries past the removed item shift down by one to stay aligned with
					// messageItems. For example, originalIndices [0, 2, 5] with pageIndex 1
					// removes messageItems[2] and leaves [0, 5], which then becomes [0, 4].
					for (int i = 0; i < activity.originalIndices.size(); i++)
						if (activity.originalIndices.get(i) > removedIdx)
							activity.originalIndices.set(i, activity.originalIndices.get(i) - 1);
					activity.adapter.notifyDataSetChanged();
					activity.setThread_flag(false);
				}
			}
				break;
			// 显示聊天清单
			case 47: {
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.GONE);
				if (activity.mContext == null)
					return;
				// This is the reply to request 47 from a message row. pageIndex still points at
				// that row in messageList, and originalIndices maps it into messageItems.
				activity.setThread_flag(false);
				if (state == 1) {
					Toast.makeText(activity.mContext,
							"网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					// 你不能收取数据
					Toast.makeText(activity.mContext, "不能收取数据！",
							Toast.LENGTH_SHORT).show();
				} else if (state == 0) {
					// 显示聊天清单页面
					Intent intent = new Intent(
							activity.mContext, chattingActivity.class);
					intent.putExtra("selectedMemberIdx",
							activity.myglobal.messageItems
								.get(activity.originalIndices
										.get(activity.pageIndex))
								.getPartnerIdx());
					// sending was set when the row was tapped, true when msgType was "1". Then the
					// name comes from resultValue2 and isGroup is true; otherwise the name is the
					// item's partner name.
					if (activity.sending)
						intent.putExtra("selectedMemberName",
								activity.myglobal.resultValue2);
					else
						intent.putExtra("selectedMemberName", activity.myglobal.messageItems.get(
								activity.originalIndices.get(activity.pageIndex)).getPartnerName());
					// The cast selects the Serializable overload of putExtra, so the index is
					// stored as an Integer object.
					intent.putExtra("position", (Serializable) activity.originalIndices.get(activity.pageIndex));
					intent.putExtra("isGroup", activity.sending);
					intent.putExtra("call_type", 0);
					activity.startActivityForResult(
							intent, 21);
				}
			}
				break;
			// 显示通知
			case 131: {
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.GONE);
				if (activity.mContext == null)
					return;
				activity.setThread_flag(false);
				if (state == 1) {
					Toast.makeText(activity.mContext,
							"网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					// 你不能收取数据
					Toast.makeText(activity.mContext, "不能收取数据。",
							Toast.LENGTH_SHORT).show();
				} else if (state == 0) {
					// 显示通知页面
					Intent intent = new Intent(
							activity.mContext,
							noticeActivity.class);
					// Opened with startActivity, so no result comes back from the notice screen.
					activity.startActivity(intent);
				}
			}
				break;
			// 显示好友列表
			case 373: {
				if (activity.mContext == null)
					return;
				// Handled like case 34: a refresh replaces friendItems and resets currentPage, and
				// a later page appends.
				activity.pullListView.onRefreshComplete();
				if (state == 1) {
					// 通知系统错误
					activity.setThread_flag(false);
					if (activity.searching) {
						activity.searching = false;
					}
					Toast.makeText(activity.mContext,
							"网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					// 不能收取数据
					activity.setThread_flag(false);
					if (activity.searching) {
						activity.searching = false;
					}
					Toast.makeText(activity.mContext,
							"不能收取数据！",
							Toast.LENGTH_SHORT).show();
				} else if (state == 0) {
					// 显示好友列表
					if (activity.searching) {
						activity.myglobal.friendItems.clear();
						activity.myglobal.friendItems
								.addAll(activity.myglobal.friendList);
						activity.searching = false;
						activity.currentPage = 1;
					} else {
						activity.myglobal.friendItems
								.addAll(activity.myglobal.friendList);
					}
					activity.filterResults(activity.searchEdit.getText().toString());
					activity.setThread_flag(false);
				}
			}
				break;
			// 编辑群组
			case 455: {
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.GONE);
				if (activity.mContext == null)
					return;
				activity.setThread_flag(false);
				if (state == 1) {
					Toast.makeText(activity.mContext,
							"网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					// 你不能收取数据
					Toast.makeText(activity.mContext, "不能收取数据！",
							Toast.LENGTH_SHORT).show();
				} else if (state == 0) {
					// 显示编辑群组页面
					Intent intent = new Intent(
							activity.mContext,
							editGroupActivity.class);
					// All four extras come from shared myglobal fields, not from this message;
					// only maxCount is parsed, with parseIntSafe.
					intent.putExtra("groupIdx", activity.myglobal.thirdParam);
					intent.putExtra("creater", activity.myglobal.resultValue2);
					intent.putExtra("groupName", activity.myglobal.resultValue1);
					intent.putExtra("maxCount", AppUtils.parseIntSafe(activity.myglobal.resultValue3));
					activity.startActivityForResult(
							intent, 21);
				}
			}
				break;
			// 选择群组
			case 465: {
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.GONE);
				if (activity.mContext == null)
					return;
				activity.setThread_flag(false);
				if (state == 1) {
					Toast.makeText(activity.mContext,
							"网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					// 你不能收取数据
					Toast.makeText(activity.mContext, "不能收取数据。",
							Toast.LENGTH_SHORT).show();
				} else if (state == 0) {
					// 跳转到选择群组页面
					Intent intent = new Intent(
							activity.mContext,
							selectGroupActivity.class);
					// Opened with startActivity, so no result comes back here.
					activity.startActivity(intent);
				}
			}
				break;
			// 添加群组朋友
			case 467: {
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.GONE);
				if (activity.mContext == null)
					return;
				activity.setThread_flag(false);
				if (state == 1) {
					Toast.makeText(activity.mContext,
							"网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					// 你不能收取数据
					Toast.makeText(activity.mContext, "不能收取数据！",
							Toast.LENGTH_SHORT).show();
				} else if (state == 0) {
					// 显示选择朋友界面
					Intent intent = new Intent(
							activity.mContext,
							createGroupActivity.class);
					// Here maxCount comes from the reply content itself, parsed with parseIntSafe,
					// unlike case 455, which reads resultValue3.
					intent.putExtra("maxCount", AppUtils.parseIntSafe(strContent));
					activity.startActivityForResult(
							intent, 450);
				}
			}
				break;
			}
		}
	}
}
