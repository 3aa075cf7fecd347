/*
 * Applies results posted to a chat screen's handler, picking a case by the int "type" in the
 * message's Bundle and reading an int "state" and a string "content" beside it. For most cases,
 * state 0 is success and states 1 and 2 show a network-error toast or a specific can't-do toast. A
 * send result finds its row through myglobal.lastStatusCode, except the upload case, which scans
 * the list for the row. Each case changes the activity's messages list, refreshes chatAdapter,
 * hides waitingBox or clears the thread flag. Case 501 opens a per-message menu whose
 * MessageMenuListener reads the currentIndex stored here.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import org.selrivo.AppUtils;
import org.selrivo.items.Message2;

class ChattingHandler extends Handler {
	/**
	 * The chat screen whose list, adapter, flags and shared myglobal state every case reads and
	 * changes; MessageMenuListener and ImageSaveListener also reach the screen through this field.
	 */
	final chattingActivity activity;

	ChattingHandler(chattingActivity chattingactivity) {
		activity = chattingactivity;
	}

	@Override
	public void handleMessage(Message message) {
		// Bundle.getInt yields 0 for a missing key, so a message without "state" takes the success
		// path; in case 501 "state" is a row position rather than a status, and "content" is a
		// server index for sends but a result code in case 447.
		int type = message.getData().getInt("type");
		final int state = message.getData().getInt("state");
		final String msgIdx = message.getData().getString("content");
		// Once the screen's context is gone, only the thread flag is cleared and the result is
		// dropped before any list or view is touched.
		if (activity.mContext == null) {
			activity.setThread_flag(false);
			return;
		}
		switch (type) {
		// Every send result follows one pattern. On failure the pending row at lastStatusCode is
		// removed only while its index is still "0", so a row the server already confirmed is
		// kept. On success the row takes the server index and setActive(false) ends its sending
		// state.
		case 361:
			if (activity.mContext != null) {
				if (state == 1) {
					if (activity.myglobal.lastStatusCode < activity.messages.size()
							&& activity.messages.get(activity.myglobal.lastStatusCode).getMsgIdx().equals("0"))
						activity.messages.remove(activity.myglobal.lastStatusCode);
					Toast.makeText(activity.mContext, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
					activity.setThread_flag(false);
				} else if (state == 2) {
					if (activity.myglobal.lastStatusCode < activity.messages.size()
							&& activity.messages.get(activity.myglobal.lastStatusCode).getMsgIdx().equals("0"))
						activity.messages.remove(activity.myglobal.lastStatusCode);
					Toast.makeText(activity.mContext, "不能发送声音！", Toast.LENGTH_SHORT).show();
					activity.setThread_flag(false);
				} else if (state == 0 && activity.myglobal.lastStatusCode < activity.messages.size()) {
					activity.messages.get(activity.myglobal.lastStatusCode).setMsgIdx(msgIdx);
					activity.messages.get(activity.myglobal.lastStatusCode).setActive(false);
				}
				// The adapter is refreshed for every state, including one matching no branch, and
				// the method returns instead of breaking out.
				activity.chatAdapter.notifyDataSetChanged();
				activity.setThread_flag(false);
				return;
			}
			break;
		case 374:
			// Cleared before the context check and whatever the state, so a failed or cancelled
			// upload also ends the uploading state.
			activity.videoUploading = false;
			if (activity.mContext != null) {
				// 取得需要更新的位置
				int index = 0;
				// Scans from the newest row backwards for the last entry with friendRequest 5 that
				// is still active; inactive ones are skipped, so an upload that has already been
				// confirmed is never picked.
				for (index=activity.messages.size()-1;index>=0; index--) {
					Message2 result = activity.messages.get(index);
					if (result.getFriendRequest() == 5) {
						if(!result.isActive()) continue;
						break;
					}
				}
				// With no active entry the loop ends at -1 and row 0 is used. Row 0 is removed on
				// failure only if its index is still "0", and no row is updated on success.
				boolean found = index >= 0;
				if(index<0) index=0;
				if (index>=0) {
					if (state == 1) {
						if (index < activity.messages.size()
								&& activity.messages.get(index).getMsgIdx().equals("0"))
							activity.messages.remove(index);
						// On failure a set pictureSending flag turns the network-error toast into
						// a cancelled toast, and the flag is reset.
						if (activity.pictureSending) {
							Toast.makeText(activity.mContext, "发送已取消！", Toast.LENGTH_SHORT).show();
							activity.pictureSending = false;
						} else {
							Toast.makeText(activity.mContext, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
						}
					} else if (state == 2) {
						if (index < activity.messages.size()
								&& activity.messages.get(index).getMsgIdx().equals("0"))
							activity.messages.remove(index);
						Toast.makeText(activity.mContext, "不能发送视频！", Toast.LENGTH_SHORT).show();
					} else if (state == 0 && found && index < activity.messages.size()) {
						activity.messages.get(index).setMsgIdx(msgIdx);
						activity.messages.get(index).setActive(false);
					}
					activity.chatAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 52:
			// The waiting box is hidden before the context check, for every state.
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			if (activity.mContext != null) {
				if (state == 1) {
					activity.setThread_flag(false);
					Toast.makeText(activity.mContext, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					activity.setThread_flag(false);
					Toast.makeText(activity.mContext, "不能删除！", Toast.LENGTH_SHORT).show();
				} else if (state == 0) {
					// When the deleted row is the conversation's only message, the search list
					// screen is told to refresh; the partner is whichever of sender and partner is
					// not the logged-in member.
					if (activity.messages.size() == 1) {
						if (activity.myglobal.searchListActivity != null && activity.callType == 0) {
							String partnerIdx = "";
							Message2 mm = activity.messages.get(0);
							if (mm.getSenderIdx().equals(activity.myglobal.memberInfo.getMemberIdx()))
								partnerIdx = mm.getPartnerIdx();
							else
								partnerIdx = mm.getSenderIdx();
							// Stays -1 when no row in messageList has this partner, and that -1 is
							// still stored in pageIndex before type 70 with state 0 is posted to
							// that screen's responseHandler.
							int conversationIndex = -1;
							for (int k = 0; k < activity.myglobal.searchListActivity.messageList.size(); k++) {
								mm = activity.myglobal.searchListActivity.messageList.get(k);
								if (partnerIdx.equals(mm.getPartnerIdx())) {
									conversationIndex = k;
									break;
								}
							}
							activity.myglobal.searchListActivity.pageIndex = conversationIndex;
							Message message2 = activity.myglobal.searchListActivity.responseHandler.obtainMessage();
							Bundle bundle = new Bundle();
							bundle.putInt("type", 70);
							bundle.putInt("state", 0);
							message2.setData(bundle);
							activity.myglobal.searchListActivity.responseHandler.sendMessage(message2);
						}
					}

					// Removes the row picked in the menu of case 501, which set currentIndex.
					activity.messages.remove(activity.currentIndex);
					activity.chatAdapter.notifyDataSetChanged();
					activity.setThread_flag(false);
				}
			}
			break;
		case 44:
			activity.setThread_flag(false);
			if (activity.mContext != null) {
				if (state == 1) {
					if (activity.myglobal.lastStatusCode < activity.messages.size()) {
						Message2 mm = activity.messages.get(activity.myglobal.lastStatusCode);
						if (mm.getMsgIdx().equals("0"))
							activity.messages.remove(activity.myglobal.lastStatusCode);
					}
					Toast.makeText(activity.mContext, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					if (activity.myglobal.lastStatusCode < activity.messages.size()) {
						Message2 mm = activity.messages.get(activity.myglobal.lastStatusCode);
						if (mm.getMsgIdx().equals("0"))
							activity.messages.remove(activity.myglobal.lastStatusCode);
					}
					Toast.makeText(activity.mContext, "不能发送消息！", Toast.LENGTH_SHORT).show();
				} else if (state == 0) {
					if (activity.myglobal.lastStatusCode < activity.messages.size()) {
						activity.messages.get(activity.myglobal.lastStatusCode).setMsgIdx(msgIdx);
						activity.messages.get(activity.myglobal.lastStatusCode).setActive(false);
					}
				}
				activity.chatAdapter.notifyDataSetChanged();
			}
			break;
		case 106:
			activity.setThread_flag(false);
			if (activity.mContext != null) {
				if (state == 1) {
					if (activity.myglobal.lastStatusCode < activity.messages.size()
							&& activity.messages.get(activity.myglobal.lastStatusCode).getMsgIdx().equals("0"))
						activity.messages.remove(activity.myglobal.lastStatusCode);
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					if (activity.myglobal.lastStatusCode < activity.messages.size()
							&& activity.messages.get(activity.myglobal.lastStatusCode).getMsgIdx().equals("0"))
						activity.messages.remove(activity.myglobal.lastStatusCode);
					Toast.makeText(activity.mContext, "不能发送名片！", Toast.LENGTH_SHORT).show();
				} else if (state == 0 && activity.myglobal.lastStatusCode < activity.messages.size()) {
					activity.messages.get(activity.myglobal.lastStatusCode).setMsgIdx(msgIdx);
					activity.messages.get(activity.myglobal.lastStatusCode).setActive(false);
				}
				activity.chatAdapter.notifyDataSetChanged();
				return;
			}
			break;
		case 47:
			activity.setThread_flag(false);
			if (activity.mContext != null) {
				// The pull-to-refresh spinner is stopped for every state before the result is
				// applied.
				activity.pullRefreshList.onRefreshComplete();
				if (state == 1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					Toast.makeText(activity.mContext, "不能收取数据！", Toast.LENGTH_SHORT).show();
				} else if (state == 0) {
					 // Older messages are put in front, so the row that was on top now sits at
					 // pickedMessageList.size(); with 20 fetched rows the old first row moves to
					 // position 20, and the list is scrolled there to keep the reader in place.
					 activity.messages.addAll(0, activity.myglobal.pickedMessageList);
			         activity.chatAdapter.notifyDataSetChanged();
			         activity.chatListView.setSelectionFromTop(activity.myglobal.pickedMessageList.size(), 0);
				}
			}
			break;
		case 360:
			activity.setThread_flag(false);
			if (activity.mContext != null) {
				if (state == 1) {
					if (activity.myglobal.lastStatusCode < activity.messages.size()
							&& activity.messages.get(activity.myglobal.lastStatusCode).getMsgIdx().equals("0"))
						activity.messages.remove(activity.myglobal.lastStatusCode);
					Toast.makeText(activity.mContext, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					if (activity.myglobal.lastStatusCode < activity.messages.size()
							&& activity.messages.get(activity.myglobal.lastStatusCode).getMsgIdx().equals("0"))
						activity.messages.remove(activity.myglobal.lastStatusCode);
					Toast.makeText(activity.mContext, "不能发送图片！", Toast.LENGTH_SHORT).show();
				} else if (state == 0 && activity.myglobal.lastStatusCode < activity.messages.size()) {
					activity.messages.get(activity.myglobal.lastStatusCode).setMsgIdx(msgIdx);
					activity.messages.get(activity.myglobal.lastStatusCode).setActive(false);
				}
				activity.chatAdapter.notifyDataSetChanged();
				return;
			}
			break;
		case 401:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			if (activity.mContext != null) {
				if (state == 1) {
					activity.setThread_flag(false);
					Toast.makeText(activity.mContext, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					activity.setThread_flag(false);
					Toast.makeText(activity.mContext, "不能获取地址！", Toast.LENGTH_SHORT).show();
				} else if (state == 0) { // 成功
					// Success leaves the list alone and sends a location message built from the
					// address in myglobal and the coordinates in locationData.
					activity.sendLocationMessage(activity.myglobal.formattedAddress, activity.locationData.latitude,
							activity.locationData.longitude);
				}
			}
			break;
		case 447: // 红包的领取
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			if (activity.mContext != null) {
				activity.setThread_flag(false);
				if (state == 1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					Toast.makeText(activity.mContext, "不能接受！", Toast.LENGTH_SHORT).show();
				} else if (state == 0) { // 成功
					if (msgIdx != null) {
						// The codes -4, -2, -3, -6 and -7 each show their own toast and leave the
						// message unchanged; any other non-null value counts as received.
						if(msgIdx.equals("-4")){
							Toast.makeText(activity.mContext, "您已经接受了！", Toast.LENGTH_SHORT).show();
						}else if (msgIdx.equals("-2")) {
							Toast.makeText(activity.mContext, "您还没绑定手机！", Toast.LENGTH_SHORT).show();
						} else if (msgIdx.equals("-3")) {
							Toast.makeText(activity.mContext, "付款方不是你的朋友！", Toast.LENGTH_SHORT).show();
						} else if (msgIdx.equals("-6")) {
							Toast.makeText(activity.mContext, "操作失败！原因可能是您在同一台手机上使用或登录过多个云帆号。", Toast.LENGTH_SHORT).show();
						} else if (msgIdx.equals("-7")) {
							Toast.makeText(activity.mContext, "付款方还没绑定手机！", Toast.LENGTH_SHORT).show();
						} else {
							if (activity.myglobal.lastStatusCode < activity.messages.size()) {
								String msgContent = activity.messages.get(activity.myglobal.lastStatusCode).getMsgContent();
								// The first two characters of the content are replaced by "0 ", so
								// "1 abc" becomes "0 abc"; content of two characters or fewer is
								// written back unchanged.
								if(msgContent.length()>2){
									msgContent = "0 " + msgContent.substring(2);
								}
								activity.messages.get(activity.myglobal.lastStatusCode).setMsgContent(msgContent);
								activity.chatAdapter.notifyDataSetChanged();
							}
							// The animation screen opens with request code 321 and the coin amount
							// from myglobal.redPacketCoin, whether or not lastStatusCode pointed
							// at a row.
							Intent intent = new Intent(activity.mContext, MoneyAnimateActivity.class);
							intent.putExtra("kind", "1");
							intent.putExtra("coin", activity.myglobal.redPacketCoin);
							activity.startActivityForResult(intent, 321);
						}
					} else {
						Toast.makeText(activity.mContext, "发送失败！", Toast.LENGTH_SHORT).show();
					}

				}
			}
			break;
		case 255:
			activity.setThread_flag(false);
			if (activity.mContext != null) {
				if (state == 1) {
					if (activity.myglobal.lastStatusCode < activity.messages.size()
							&& activity.messages.get(activity.myglobal.lastStatusCode).getMsgIdx().equals("0"))
						activity.messages.remove(activity.myglobal.lastStatusCode);
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					if (activity.myglobal.lastStatusCode < activity.messages.size()
							&& activity.messages.get(activity.myglobal.lastStatusCode).getMsgIdx().equals("0"))
						activity.messages.remove(activity.myglobal.lastStatusCode);
					Toast.makeText(activity.mContext, "不能转发！", Toast.LENGTH_SHORT).show();
				} else if (state == 0 && activity.myglobal.lastStatusCode < activity.messages.size()) {
					activity.messages.get(activity.myglobal.lastStatusCode).setMsgIdx(msgIdx);
					activity.messages.get(activity.myglobal.lastStatusCode).setActive(false);
				}
				activity.chatAdapter.notifyDataSetChanged();
				return;
			}
			break;
		case 362:
			activity.setThread_flag(false);
			if (activity.mContext != null) {
				if (state == 1) {
					if (activity.myglobal.lastStatusCode < activity.messages.size()
							&& activity.messages.get(activity.myglobal.lastStatusCode).getMsgIdx().equals("0"))
						activity.messages.remove(activity.myglobal.lastStatusCode);
					Toast.makeText(activity.mContext, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					if (activity.myglobal.lastStatusCode < activity.messages.size()
							&& activity.messages.get(activity.myglobal.lastStatusCode).getMsgIdx().equals("0"))
						activity.messages.remove(activity.myglobal.lastStatusCode);
					Toast.makeText(activity.mContext, "不能发送位置！", Toast.LENGTH_SHORT).show();
				} else if (state == 0 && activity.myglobal.lastStatusCode < activity.messages.size()) {
					activity.messages.get(activity.myglobal.lastStatusCode).setMsgIdx(msgIdx);
					activity.messages.get(activity.myglobal.lastStatusCode).setActive(false);
				}
				activity.chatAdapter.notifyDataSetChanged();
				return;
			}
			break;
		case 455:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			if (activity.mContext != null) {
				activity.setThread_flag(false);
				activity.pullRefreshList.onRefreshComplete();
				if (state == 1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					Toast.makeText(activity.mContext, "不能收取数据！", Toast.LENGTH_SHORT).show();
				} else if (state == 0) { // 成功
					// memberIdx is passed as the group index, and the creator, name and maxCount
					// come from myglobal.resultValue2, resultValue1 and resultValue3, the last
					// parsed from text; request code 700.
					Intent intent = new Intent(activity.mContext, editGroupActivity.class);
					intent.putExtra("groupIdx", activity.memberIdx);
					intent.putExtra("creater", activity.myglobal.resultValue2);
					intent.putExtra("groupName", activity.myglobal.resultValue1);
					intent.putExtra("maxCount", AppUtils.parseIntSafe(activity.myglobal.resultValue3));
					activity.startActivityForResult(intent, 700);
				}
			}
			break;
		case 501:
			if (activity.mContext != null) {
				Message2 item = null;
				// An out-of-range position opens no menu and leaves currentIndex unchanged.
				if (state < activity.messages.size()) {
					activity.currentIndex = state;
					item = activity.messages.get(activity.currentIndex);
					AlertDialog.Builder builder = new AlertDialog.Builder(activity.mContext);
					builder.setTitle(activity.titleName);
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity.mContext,
							android.R.layout.select_dialog_item);
					// Items depend on friendRequest: copy only for 0, save only for 2, forward for
					// every value except 10, and delete always. MessageMenuListener dispatches on
					// these same label strings, so the two must stay identical.
					if (item.getFriendRequest() == 0) {
						adapter.add("复制消息");
					} 
					if (item.getFriendRequest() == 2) {
						adapter.add("保存到手机");
					}
					if (item.getFriendRequest() != 10)
						adapter.add("转发");
					adapter.add("删除消息");
					MessageMenuListener menuListener = new MessageMenuListener(ChattingHandler.this, adapter);
					builder.setAdapter(adapter, menuListener);
					builder.show();
				}
			}
			break;
		case 502: // 重新解析输入框中的表情
			if (activity.mContext != null) {
				String inputText = activity.inputEdit.getText().toString();
				// The caret is read before setText replaces the content and is put back
				// afterwards, so re-parsing emoji keeps it in place; empty input is left alone.
				int selectionStart = activity.inputEdit.getSelectionStart();
				if (inputText.length() > 0) {
					SpannableStringBuilder ssb = activity.myglobal.buildEmojiText(activity.mContext, inputText);
					activity.inputEdit.setText(ssb);
					activity.inputEdit.setSelection(selectionStart);
				}
			}
			break;
		case 38:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			if (activity.mContext != null) {
				activity.setThread_flag(false);
				if (state == 1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					Toast.makeText(activity.mContext, "不能收取数据！", Toast.LENGTH_SHORT).show();
				} else if (state == 0) { // 成功
					// Opens the friend info screen with only chat_hide set to true.
					Intent intent = new Intent(activity.mContext, friendInfoActivity.class);
					intent.putExtra("chat_hide", true);
					activity.startActivity(intent);
				}
			}
			break;
		default:
		}
	}
}
