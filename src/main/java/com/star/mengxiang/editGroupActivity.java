/*
 * Shows a group chat's details: a member grid from the shared memberBriefList, the group name, the
 * capacity and a QR image built from the current member and group ids. Taps open a quit
 * confirmation or a rename prompt, or toggle the large QR overlay. When an OK result for request
 * 505 returns, the group and member ids go into the shared global and request 456 is sent to
 * messageHandler while the waiting box shows.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.GroupListAdapter;
import org.selrivo.widget.ExpandableHeightGridView;

/**
 * 编辑群组
 * 
 */
public class editGroupActivity extends MyBaseActivity implements
		View.OnClickListener {

	GroupListAdapter adapter = null;

	TextView titleView;
	String draft = "";
	String groupName = "";
	String creator = "";
	String groupIdx = "";
	String draftName = "";
	boolean modified = false;
	ExpandableHeightGridView gridView;
	TextView nameView;
	TextView countView;

	String memberIdx = "";
	String memberName = "";

	int selectedIndex = 0;
	/**
	 * Group capacity from the intent, defaulting to 0, shown as "<n>人群".
	 */
	int maxCount = 0;

	/**
	 * Receives replies to the requests this screen sends, including request 456 below.
	 */
	Handler messageHandler = new EditGroupHandler(this);

	ImageView qrImage;
	RelativeLayout qrContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_group_activity);

		RelativeLayout buttonBack = (RelativeLayout) findViewById(R.id.btnBack);
		buttonBack.setOnClickListener(this);

		// 组件捆绑
		titleView = (TextView) findViewById(R.id.tvTitle);

		Intent intent = getIntent();
		groupName = intent.getStringExtra("groupName");
		// The creator id decides whether the add button appears in the grid.
		creator = intent.getStringExtra("creater");
		groupIdx = intent.getStringExtra("groupIdx");
		maxCount = intent.getIntExtra("maxCount", 0);
		// The title shows the shared list's size; 8 members gives "聊天信息（8人）".
		titleView.setText("聊天信息（" + myglobal.memberBriefList.size() + "人）");

		gridView = (ExpandableHeightGridView) findViewById(R.id.gvGrid);
		nameView = (TextView) findViewById(R.id.tvName);
		countView = (TextView) findViewById(R.id.tvCount);
		countView.setText(maxCount + "人群");

		LinearLayout loName = (LinearLayout) findViewById(R.id.loName);
		loName.setOnClickListener(this);

		LinearLayout loQR = (LinearLayout) findViewById(R.id.loQR);
		loQR.setOnClickListener(this);

		Button btnOK = (Button) findViewById(R.id.btnOK);
		btnOK.setOnClickListener(this);

		qrContainer = (RelativeLayout) findViewById(R.id.loQRCode);

		qrImage = (ImageView) findViewById(R.id.ivLargeQR);
		qrImage.setOnClickListener(this);

		// Get a reference for the section progress bar.
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		// Brought to the front so the progress overlay covers the other views once shown; it stays
		// hidden until a request starts.
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		RelativeLayout.LayoutParams rel_btn = (RelativeLayout.LayoutParams) qrImage
				.getLayoutParams();
		// The QR image is square: its width is emojiBaseSize minus AppUtils.dpToPx(mContext,
		// 30.0F), and its height copies the width.
		rel_btn.width = myglobal.emojiBaseSize - AppUtils.dpToPx(mContext, 30.0F);
		rel_btn.height = rel_btn.width;
		qrImage.setLayoutParams(rel_btn);

		String url = ApiRequest.buildGroupQrUrl(myglobal.memberInfo.getMemberIdx(),
				groupIdx, 6);
		imageLoader.displayImage(url, qrImage, optionsNone);

		adapter = new GroupListAdapter(this, "group", myglobal.memberBriefList);
		adapter.currentUserId = creator;
		// Only the creator sees the add button.
		if (myglobal.memberInfo.getMemberIdx().equals(creator)) {
			adapter.showAddButton = true;
		} else {
			adapter.showAddButton = false;
		}
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new GroupItemClickListener(this));

		// An empty group name shows the placeholder "未命名".
		nameView.setText(groupName.equals("") ? "未命名" : groupName);

	}

	@Override
	public void onClick(View v) {
		// 点击事件处理
		switch (v.getId()) {
		case R.id.btnBack:

			finish();
			break;
		case R.id.btnOK:
			// Confirming runs QuitDialogListener; cancelling runs EmptyDialogListener.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext)
					.setMessage("删除并退出，将不再接收此群聊信息 ")
					.setPositiveButton("确定", new QuitDialogListener(this))
					.setNegativeButton("取消", new EmptyDialogListener(this));
			alertDialogBuilder.create().show();
			break;
		case R.id.loName:

			final View customView = LayoutInflater.from(mContext).inflate(
					R.layout.prompt, null);

			AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(
					mContext);

			alertDialogBuilder2.setView(customView);

			TextView title = (TextView) customView.findViewById(R.id.tvTitle);
			title.setText("请输入群聊名称：");
			final EditText etName = (EditText) customView
					.findViewById(R.id.etValue);
			// The prompt starts with the current name, ready to be edited.
			etName.setText(groupName);

			// The button roles are swapped: the positive slot is labelled cancel and the negative
			// slot confirm, so RenameDialogListener sits on the negative button and reads the new
			// name from etName; setCancelable(false) forces a choice between them.
			alertDialogBuilder2
					.setCancelable(false)
					.setPositiveButton("取消", new CancelDialogListener7(this))
					.setNegativeButton("确定", new RenameDialogListener(this, etName));

			alertDialogBuilder2.create().show();

			break;
		// Tapping the QR row shows the large QR overlay, and tapping the large image hides it
		// again.
		case R.id.loQR:
			qrContainer.setVisibility(View.VISIBLE);
			break;
		case R.id.ivLargeQR:
			qrContainer.setVisibility(View.GONE);
			break;
		default:

			break;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results are handled, and data is read without a null check, so an OK result for
		// 505 must carry the memberIdx and memberName extras.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 505:
				memberIdx = data.getStringExtra("memberIdx");
				memberName = data.getStringExtra("memberName");
				// The busy flag is set before sending; firstParam and secondParam carry the group
				// and the picked member to request 456, which is sent with no params.
				setThread_flag(true);
				myglobal.firstParam = groupIdx;
				myglobal.secondParam = memberIdx;
				new ApiRequest().request(mContext, 456, null, messageHandler);
				if (waitingBox != null) {
					waitingBox.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	}
}
