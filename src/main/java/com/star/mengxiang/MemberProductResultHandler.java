/*
 * Dispatches replies to the detail screen's network requests. Each message bundle carries a
 * request code ("type"), a status ("state") and an optional payload ("content"). In most cases
 * status 1 and 2 show an error, and 0 updates the activity's order, product and review views in
 * place. Most cases also hide the waiting box and clear the activity's thread flag, which the tap
 * listeners check before starting a request. Some cases lead to further requests: 475 leads
 * through ReloadListener to request 78, 508 opens the dialog that sends request 400, and 406 and
 * 396 schedule a delayed refresh message.
 */
package com.star.mengxiang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.selrivo.AppUtils;
import org.selrivo.items.Review;

class MemberProductResultHandler extends Handler {
	final memberProductDetailActivity activity;

	MemberProductResultHandler(final memberProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Bundle.getInt returns 0 for an absent key, so a message without "state" takes the
		// success branch, and one without "type" matches no case and does nothing.
		Bundle mydata = msg.getData();
		int type = mydata.getInt("type");
		int result = mydata.getInt("state");
		String content = mydata.getString("content");

		// When the activity has no context, only the thread flag is released so later taps are not
		// blocked; no view is touched.
		if (activity.mContext == null) {
			activity.setThread_flag(false);
		} else {
			switch (type) {

			// open a chat with the owner, or a complaint chat with the exchange assistant
			case 47:
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.GONE);
				activity.setThread_flag(false);

				if (result == 1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
							Toast.LENGTH_SHORT).show();
				} else if (result == 2) {
					Toast.makeText(activity.mContext, "不能收取数据！",
							Toast.LENGTH_SHORT).show();
				} else if (result == 0) {
					Intent intent = new Intent(activity.mContext,
							chattingActivity.class);
					// reloadFlag picks the chat partner. When it is set, the chat goes to the
					// account in requestCode, which case 396 copies from adminValue, with a
					// prefilled complaint naming the owner, the product and its index. When it is
					// unset, the chat goes to the order's owner with no prefilled text.
					if (activity.reloadFlag) {
						intent.putExtra("selectedMemberIdx", activity.requestCode);
						intent.putExtra("selectedMemberName", "换物汇长助理");
						intent.putExtra("presend", "申请关于（汇长号："
								+ activity.orderInfo.getMemberIdx() + "）的"
								+ activity.productInfo.getProductName() + "（宝贝号："
								+ activity.productInfo.getProductIdx()
								+ "）换物方面的维权或投诉。");
					} else {
						intent.putExtra("selectedMemberIdx",
								activity.orderInfo.getMemberIdx());
						intent.putExtra("selectedMemberName",
								activity.orderInfo.getMemberName());
					}
					intent.putExtra("call_type", 2);
					activity.startActivity(intent);
				}

				break;

			// account data loaded
			case 78:
				// This reply follows the request that ReloadListener sends from the case 475
				// dialog; success only opens AccountActivity and changes nothing on this screen.
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.GONE);
				activity.setThread_flag(false);

				if (result == 1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
							Toast.LENGTH_SHORT).show();
				} else if (result == 2) {
					Toast.makeText(activity.mContext, "不能收取数据。",
							Toast.LENGTH_SHORT).show();
				} else if (result == 0) {
					Intent intent = new Intent(activity.mContext,
							AccountActivity.class);
					activity.startActivity(intent);
				}

				break;

			// package delivered
			case 408:
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.GONE);
				activity.setThread_flag(false);

				if (result == 1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
							Toast.LENGTH_SHORT).show();
				} else if (result == 2) {
					Toast.makeText(activity.mContext, "发货失败！", Toast.LENGTH_SHORT)
							.show();
				} else if (result == 0) {
					Toast.makeText(activity.mContext, "发货成功！",
							Toast.LENGTH_SHORT).show();
					// Status 2 is written locally rather than refetched, and the status label and
					// courier rows are updated to match it. updateBuyButton runs last, after the
					// new status is in place.
					activity.orderInfo.setSaleStatus(2);
					activity.remainTimeView.setText("已结束 - 等待收币");

					// State was just set to 2, so this branch depends only on the delivery type
					// being at least 2.
					if (activity.orderInfo.getSaleStatus() < 2
							|| activity.productInfo.getDeliveryType() < 2) {
						activity.companyLayout.setVisibility(View.GONE);
						activity.deliveryNoLayout.setVisibility(View.GONE);
					} else {
						activity.companyLayout.setVisibility(View.VISIBLE);
						activity.deliveryNoLayout.setVisibility(View.VISIBLE);
						activity.companyView.setText(activity
								.courierName(activity.orderInfo.getCompany()));
						activity.deliveryNoView.setText(activity.orderInfo
								.getDelivery());
					}

					activity.updateBuyButton();
				}

				break;

			// receipt confirmed
			case 409:
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.GONE);
				activity.setThread_flag(false);

				if (result == 1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
							Toast.LENGTH_SHORT).show();
				} else if (result == 2) {
					Toast.makeText(activity.mContext, "确认失败！", Toast.LENGTH_SHORT)
							.show();
				} else if (result == 0) {
					// Success shows a dialog rather than a toast, then updates the screen in place
					// as case 408 does, only with status 5 and its own label.
					AppUtils.showMessageDialog(activity.mContext, "提示",
							"恭喜您拍卖" + activity.productInfo.getProductName() + "成功！");

					// State 5 is written before the check below, so the courier and delivery rows
					// show unless the delivery type is under 2.
					activity.orderInfo.setSaleStatus(5);
					activity.remainTimeView.setText("已结束 - 拍卖成功");

					if (activity.orderInfo.getSaleStatus() < 2
							|| activity.productInfo.getDeliveryType() < 2) {
						activity.companyLayout.setVisibility(View.GONE);
						activity.deliveryNoLayout.setVisibility(View.GONE);
					} else {
						activity.companyLayout.setVisibility(View.VISIBLE);
						activity.deliveryNoLayout.setVisibility(View.VISIBLE);
						activity.companyView.setText(activity
								.courierName(activity.orderInfo.getCompany()));
						activity.deliveryNoView.setText(activity.orderInfo
								.getDelivery());
					}

					activity.updateBuyButton();
				}

				break;

			// periodic product refresh
			case 406:
				// This polling reply leaves the waiting box and thread flag alone, so it neither
				// blocks nor unblocks user actions. Only success schedules the next message 1001
				// on delayHandler 5000 ms later. A failed refresh therefore ends the cycle until
				// something schedules it again, as case 396 does in refresh mode.
				if (result == 0) {
					activity.refreshProduct();

					Message resultMsg = Message.obtain();
					resultMsg.what = 1001;
					activity.delayHandler.sendMessageDelayed(resultMsg, 5000);
				}

				break;

			// product deleted
			case 397: {
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.GONE);
				activity.setThread_flag(false);

				// Only the two failure branches set resumed back to true. With status 0 the screen
				// either reports a refusal from the content or finishes, and resumed is left
				// unchanged.
				if (result == 1) {
					activity.resumed = true;
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
							Toast.LENGTH_SHORT).show();
				} else if (result == 2) {
					activity.resumed = true;
					Toast.makeText(activity.mContext, "不能删除！",
							Toast.LENGTH_SHORT).show();
				} else if (result == 0) {
					// With status 0 the content carries the outcome. Null, "1", "-2" and "-3" are
					// refusals, each with its own message, and any other value counts as a
					// successful delete and closes the screen.
					if (content == null) {
						Toast.makeText(activity.mContext, "不能删除！",
								Toast.LENGTH_SHORT).show();
					} else if (content.equals("1")) {
						AppUtils.showMessageDialog(activity.mContext, "提示",
								"该宝贝已经拍卖了，不能删除！");
					} else if (content.equals("-2")) {
						Toast.makeText(activity.mContext, "该宝贝不存在！",
								Toast.LENGTH_SHORT).show();
					} else if (content.equals("-3")) {
						Toast.makeText(activity.mContext, "该宝贝不是你的！",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity.mContext, "删除成功！",
								Toast.LENGTH_SHORT).show();
						activity.finish();
					}
				}
			}

				break;

			// product detail loaded
			case 396: {
				activity.setThread_flag(false);
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.GONE);

				if (result == 1) {
					activity.resumed = true;
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
							Toast.LENGTH_SHORT).show();
				} else if (result == 2) {
					activity.resumed = true;
					Toast.makeText(activity.mContext, "不能收取数据。",
							Toast.LENGTH_SHORT).show();
				} else if (result == 0) {
					// requestCode takes myglobal.adminValue on every successful load; case 47
					// later uses it as the complaint chat's target.
					activity.requestCode = activity.myglobal.adminValue;
					// refreshing selects the mode. In refresh mode the flag is cleared, the
					// current screen reloads in place, and the 5000 ms refresh cycle restarts.
					// Otherwise, as after a tap handled by MemberProductItemClickListener, a new
					// instance of this activity is started.
					if (activity.refreshing) {
						activity.refreshing = false;
						activity.reloadData();

						Message resultMsg = Message.obtain();
						resultMsg.what = 1001;
						activity.delayHandler.sendMessageDelayed(resultMsg,
								5000);
					} else {
						Intent intent = new Intent(activity.mContext,
								memberProductDetailActivity.class);
						activity.startActivity(intent);
					}
				}

				break;
			}

			// review posted
			case 398:
				activity.setThread_flag(false);
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.GONE);

				if (result == 1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
							Toast.LENGTH_SHORT).show();
				} else if (result == 2) {
					Toast.makeText(activity.mContext, "评论失败！",
							Toast.LENGTH_SHORT).show();
				} else if (result == 0) {
					// The review is built locally instead of reloading the list. content supplies
					// its review index, lastMessage the text that was sent, the logged-in member
					// the author, and the device's current local time the date. Type is false
					// here, while case 400 uses true for replies.
					Review review = new Review();
					review.setReviewIdx(content);
					review.setReview(activity.lastMessage);
					review.setMemberIdx(activity.myglobal.memberInfo.getMemberIdx());
					review.setMemberName(activity.myglobal.memberInfo.getMemberName());
					review.setType(false);
					review.setRegDate(new java.text.SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));

					// The entry is appended at the end and counted locally: reviewCount goes up by
					// one and the count label is rebuilt from it.
					activity.reviewData.add(review);
					activity.reviewAdapter.notifyDataSetChanged();
					AppUtils.fitListViewToContent(activity.reviewListView);

					activity.orderInfo.setReviewCount(activity.orderInfo.getReviewCount() + 1);
					activity.reviewCountView.setText("当前共"
							+ activity.orderInfo.getReviewCount() + "条评论");
				}

				break;

			// reply posted, inserted below the review it answers
			case 400:
				activity.setThread_flag(false);
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.GONE);

				if (result == 1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
							Toast.LENGTH_SHORT).show();
				} else if (result == 2) {
					Toast.makeText(activity.mContext, "回复失败！",
							Toast.LENGTH_SHORT).show();
				} else if (result == 0) {
					Review review = new Review();
					review.setReviewIdx(content);
					review.setReview(activity.lastMessage);
					review.setMemberIdx(activity.myglobal.memberInfo.getMemberIdx());
					review.setMemberName(activity.myglobal.memberInfo.getMemberName());
					review.setType(true);
					review.setRegDate(new java.text.SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));

					// The reply goes directly below the review it answers, because pendingValue
					// holds that review's position from case 508. For example, with pendingValue 3
					// the reply lands at index 4 and later entries shift down, so a second reply
					// to the same review appears above the first. If the target is the last entry,
					// the index equals the size and add appends.
					activity.reviewData.add(activity.pendingValue + 1, review);
					activity.reviewAdapter.notifyDataSetChanged();
					AppUtils.fitListViewToContent(activity.reviewListView);

					activity.orderInfo.setReviewCount(activity.orderInfo.getReviewCount() + 1);
					activity.reviewCountView.setText("当前共"
							+ activity.orderInfo.getReviewCount() + "条评论");
				}

				break;

			// followed
			case 402:
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.GONE);
				activity.setThread_flag(false);

				if (result == 1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
							Toast.LENGTH_SHORT).show();
				} else if (result == 2) {
					Toast.makeText(activity.mContext, "关注失败！",
							Toast.LENGTH_SHORT).show();
				} else if (result == 0) {
					Toast.makeText(activity.mContext, "关注成功！",
							Toast.LENGTH_SHORT).show();
					// The follow state and the heart icon are switched locally on success; case
					// 403 reverses both.
					activity.orderInfo.setIsAttent(true);
					activity.heartView.setImageResource(R.drawable.heart_on);
				}

				break;

			// follow cancelled
			case 403:
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.GONE);
				activity.setThread_flag(false);

				if (result == 1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
							Toast.LENGTH_SHORT).show();
				} else if (result == 2) {
					Toast.makeText(activity.mContext, "不能取消关注！",
							Toast.LENGTH_SHORT).show();
				} else if (result == 0) {
					Toast.makeText(activity.mContext, "取消成功！",
							Toast.LENGTH_SHORT).show();
					activity.orderInfo.setIsAttent(false);
					activity.heartView.setImageResource(R.drawable.heart_off);
				}

				break;

			// profile check before bidding
			case 475: {
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.GONE);
				activity.setThread_flag(false);

				if (result == 1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
							Toast.LENGTH_SHORT).show();
				} else if (result == 2) {
					// Status 2 opens a dialog whose confirm button runs ReloadListener, which
					// sends request 78 so that case 78 can open the account screen. The cancel
					// button gets no listener. Success goes straight to placeBid.
					AppUtils.showTwoButtonDialog(activity.mContext, "提示",
							"您需要完善个人全部资料才能进行此操作！ ", "确定", "取消",
							new ReloadListener(this), null);
				} else if (result == 0) {
					activity.placeBid();
				}

				break;
			}

			// bid placed
			case 405:
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.GONE);
				activity.setThread_flag(false);

				if (result == 1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
							Toast.LENGTH_SHORT).show();
				} else if (result == 2) {
					AppUtils.showMessageDialog(activity.mContext, "提示",
							"参数错误！");
				} else if (result == 0) {
					// With status 0 the content carries the bid outcome. Only "0" records the bid
					// locally through addBidRecord. Each listed negative code gets its own dialog,
					// and any other non-null value shows nothing.
					if (content != null) {
						if (content.equals("0")) {
							activity.addBidRecord();
							Toast.makeText(activity.mContext, "拍卖成功！",
									Toast.LENGTH_SHORT).show();
						} else if (content.equals("-2")) {
							AppUtils.showMessageDialog(activity.mContext, "提示",
									"有效期已过。");
						} else if (content.equals("-3")) {
							AppUtils.showMessageDialog(activity.mContext, "提示",
									"不能购买。");
						} else if (content.equals("-4")) {
							AppUtils.showMessageDialog(activity.mContext, "提示",
									"操作失败！原因可能是您在同一台手机上使用或登录过多个汇长号。");
						} else if (content.equals("-5")) {
							AppUtils.showMessageDialog(activity.mContext, "提示",
									"您的梦想币不足。");
						} else if (content.equals("-6")) {
							AppUtils.showMessageDialog(activity.mContext, "提示",
									"支付密码不对。");
						} else if (content.equals("-7")) {
							AppUtils.showMessageDialog(activity.mContext, "提示",
									"抱歉!您的exp算力不足3600，无法参与换物。");
						} else if (content.equals("-11")) {
							AppUtils.showMessageDialog(activity.mContext, "提示",
									"实名认证后才可以。");
						}
					} else {
						Toast.makeText(activity.mContext, "不能收取数据。",
								Toast.LENGTH_SHORT).show();
					}
				}

				break;

			// location check
			case 407:
				// Only the flag is released here and the waiting box is left as it is.
				// locationAllowed is set on success, but this case never resets it to false on
				// failure.
				activity.setThread_flag(false);

				if (result == 0)
					activity.locationAllowed = true;

				break;

			// reply requested on a review; content holds its index
			case 508:
				// Replies are offered only while the order's sale status is 0. content must parse
				// to a position inside reviewData; otherwise no dialog appears.
				if (activity.orderInfo.getSaleStatus() == 0) {
					final int reviewIndex = AppUtils.parseIntSafe(content);
					if (reviewIndex >= 0
							&& reviewIndex < activity.reviewData.size()) {
						// pendingValue keeps the target review's position for ReplyConfirmListener
						// and for the insert in case 400, so it must stay unchanged until the
						// reply result arrives.
						activity.pendingValue = reviewIndex;

						final View reviewInput = ((LayoutInflater) activity.mContext
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
								.inflate(R.layout.prompt, null, false);
						android.app.AlertDialog.Builder reviewEditSeller = new android.app.AlertDialog.Builder(
								activity.mContext);
						reviewEditSeller.setView(reviewInput);

						TextView tvTitleSeller = (TextView) reviewInput.findViewById(R.id.tvTitle);
						tvTitleSeller.setText("请输入回复内容：");
						final EditText etValueSeller = (EditText) reviewInput.findViewById(R.id.etValue);
						etValueSeller.setText("");

						// With cancelable set to false, the back key does not close the dialog, so
						// only its buttons close it. The positive button runs CancelReplyListener,
						// and the negative button runs ReplyConfirmListener with the input field.
						reviewEditSeller
								.setCancelable(false)
								.setPositiveButton("取消",
										new CancelReplyListener(this))
								.setNegativeButton(
										"确定",
										new ReplyConfirmListener(this, etValueSeller));

						android.app.AlertDialog reviewDlgSeller = reviewEditSeller.create();
						reviewDlgSeller.show();
					}
				}

				break;
			}
		}
	}
}
