/*
 * Shows a full-screen, swipeable gallery of images; the integer "call_type" extra decides where
 * the images come from and which controls appear. onCreate chooses the item list for that type
 * (shared lists on myglobal, URLs from the intent, local files, or dynamic items), sets the page
 * label, builds the adapter in setupGallery and jumps to the "index" extra. Taps go through
 * onClick. Action-sheet choices, camera shots, picked images and crops come back through
 * onActivityResult by request code (1, 2, 3, 4, 421, 8421), and server replies go to
 * resultHandler. Every action reads currentIndex, so it must stay inside the list in use.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.star.mengxiang.upgrade.ActionPersonListActivity;
import com.star.mengxiang.upgrade.DynamicTextActivity;
import com.star.mengxiang.upgrade.SendDynamicActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.GalleryNavigator;
import org.selrivo.MyGlobal;
import org.selrivo.crop.CropImage;
import org.selrivo.crop.InternalStorageContentProvider;
import org.selrivo.gallery.ImageGalleryAdapter;
import org.selrivo.gallery.ScalableGallery;
import org.selrivo.items.ActionItem;
import org.selrivo.items.DynamicImageItem2;
import org.selrivo.items.DynamicTempItem;
import org.selrivo.items.Photo;
import org.selrivo.util.FileContainer;

public class ImageViewActivity extends MyBaseActivity implements View.OnClickListener {
	/**
	 * Where the camera writes its photo. ensureTempFile creates it once, and after request 2 it is
	 * the source that gets cropped.
	 */
	private File tempPhotoFile = null;
	/**
	 * Rebuilt by ensurePortraitFile from currentIndex each time a picked or camera image is about
	 * to be cropped.
	 */
	private File portraitFile = null;
	ScalableGallery gallery = null;
	/**
	 * Holds the replaced photo's file name, which is also sent as myglobal.secondParam with
	 * request 325.
	 */
	String albumId = "";
	/**
	 * Records which page a replace (325) or delete (326) request was started from.
	 */
	int pendingIndex = 0;
	/**
	 * Incremented each time a cropped replacement upload is started.
	 */
	int changedCount = 0;
	/**
	 * Number of pages. The page label and the empty check in onCreate use it, and removals update
	 * it.
	 */
	int itemCount = 0;
	/**
	 * Index of the page on screen. It starts from the "index" extra and is kept in step by
	 * removals and by result case 4.
	 */
	int currentIndex;
	String memberName = "";
	public int callType;
	ArrayList urlList = new ArrayList();
	ImageGalleryAdapter galleryAdapter;
	GalleryNavigator navigator;
	TextView indexText;
	LinearLayout topLayout;
	boolean pendingFlag = false;
	/**
	 * FileContainer.MyFile entries for type 16; toggleSelection reads the one at currentIndex.
	 */
	ArrayList localFiles = new ArrayList();
	/**
	 * DynamicTempItem pages for type 18. Several pages can share one name (action id) or one
	 * detail, and like/refuse/remove act on every page that matches.
	 */
	ArrayList dynamicItems = new ArrayList();
	/**
	 * DynamicImageItem2 pages for type 19, also read when saving an image in request 8421.
	 */
	ArrayList imageItems = new ArrayList();

	/**
	 * Passed as the reply handler to every ApiRequest made here, so server results come back
	 * through ImageViewHandler, which is built around this activity.
	 */
	public Handler resultHandler = new ImageViewHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the platform rejects the window feature.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_view);
        
		Intent intent = getIntent();
		
        currentIndex = intent.getIntExtra("index", 0);
        callType = intent.getIntExtra("call_type", 0);
        Button btnRight;
        
        Button btnBack = (Button)findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        
        btnRight = (Button)findViewById(R.id.btnRight);
        // Only portrait mode (1) shows btnRight at this point; types 15, 16, 17 and 18 change it
        // again below.
        if (callType == 1) {
	        btnRight.setVisibility(View.VISIBLE);
	        btnRight.setOnClickListener(this);
        } else {
        	btnRight.setVisibility(View.INVISIBLE);
        }
        
        indexText = (TextView) findViewById(R.id.textIndex);
        topLayout = (LinearLayout)findViewById(R.id.topLayout);

        gallery = (ScalableGallery) findViewById(R.id.gallery);
        gallery.activity = this;

		// Progress overlay shown while a request runs. It is brought in front of the gallery so it
		// covers it, and hidden until a request starts.
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		// Chrome for each type: 14 hides the top bar and finishes on a body tap; 19 hides it and
		// shows the page navigator; 18 shows the more, comment, like and refuse bar.
		if (callType == 14) {
			topLayout.setVisibility(View.GONE);
			findViewById(R.id.secBody).setOnClickListener(new ImageViewFinishListener(this));
		} else if (callType == 19) {
			topLayout.setVisibility(View.GONE);
			findViewById(R.id.secNavi).setVisibility(View.VISIBLE);
		} else if (callType == 18) {
			btnRight.setVisibility(View.GONE);
			findViewById(R.id.secMore).setVisibility(View.VISIBLE);
			findViewById(R.id.secContent).setVisibility(View.VISIBLE);
			findViewById(R.id.secMore).setOnClickListener(this);
			findViewById(R.id.secComment).setOnClickListener(this);
			findViewById(R.id.secLike).setOnClickListener(this);
			findViewById(R.id.secRefuse).setOnClickListener(this);
		}
        
        if (callType == 1) {
        	// Portrait mode shows one fewer item than recordEntryList holds, so the last entry of
        	// that list is never paged to.
        	itemCount = myglobal.recordEntryList.size() - 1;
        } else if (callType == 2) {
        	itemCount = myglobal.fileList.size();
        } else if (callType == 8) {
        	itemCount = myglobal.readFileList.size();
        } else if (callType == 3) {
        	itemCount = myglobal.photoNames.size();
        } else if (callType == 0) {
        	itemCount = myglobal.fileList.size();
        } else if (callType == 6) {
        	itemCount = myglobal.otherFileList.size();
        } else if (callType == 5) {
        	// Type 5 shows a single URL and uses the member name in the title instead of a page
        	// count.
        	memberName = intent.getStringExtra("memberName");
        	urlList.add(intent.getStringExtra("url"));
        	itemCount = urlList.size();
        } else if (callType == 10) {
        	urlList.add(intent.getStringExtra("url"));
        	itemCount = urlList.size();
        } else if (callType == 13) {
        	urlList.add(intent.getStringExtra("url"));
        	itemCount = urlList.size();
        } else if (callType == 7) {
        	itemCount = myglobal.albumPhotos.size();
        } else if (callType == 9) {
        	itemCount = myglobal.productImageList.size();
        } else if (callType == 12) {
        	itemCount = myglobal.couponImages.size();
        } else if (callType == 11) {
        	itemCount = myglobal.imageViewList.size();
        } else if (callType == 15) { // send dynamic
        	// A single image from "image_url". The done button sends it, together with the files
        	// already selected in FileContainer, to SendDynamicActivity.
        	urlList.add(intent.getStringExtra("image_url"));
        	itemCount = 1;
        	btnRight.setVisibility(View.GONE);
        	findViewById(R.id.btnRight2).setVisibility(View.VISIBLE);
        	findViewById(R.id.btnRight2).setEnabled(true);
            findViewById(R.id.btnRight2).setOnClickListener(this);
            ((TextView)findViewById(R.id.btnRight2)).setText("完成");
        } else if (callType == 16) { // send dynamic
        	// RESULT_OK is set first, so leaving by back or btnBack reports OK; the done button
        	// later replaces it with RESULT_CANCELED.
        	setResult(RESULT_OK);
        	localFiles = intent.getParcelableArrayListExtra("curLocalFiles");
        	// With no files there is nothing to page through. Returning here skips all view setup,
        	// because toggleSelection and the adapter index localFiles.
        	if (localFiles == null || localFiles.size() == 0) {
        		finish();
        		return;
        	}
        	for (FileContainer.MyFile file : (ArrayList<FileContainer.MyFile>)localFiles) {
        		urlList.add("file://" + file.getPath());
        	}
        	itemCount = urlList.size();
        	findViewById(R.id.tvSelector).setOnClickListener(this);
        	btnRight.setVisibility(View.GONE);
        	findViewById(R.id.btnRight2).setVisibility(View.VISIBLE);
            findViewById(R.id.btnRight2).setOnClickListener(this);
            findViewById(R.id.secBottomBar).setVisibility(View.VISIBLE);
            // false means sync only: the selector and done button reflect the current file's state
            // without changing it.
            toggleSelection(false);
        } else if (callType == 17) {
        	// Editable list: btnRight becomes a delete button for the current page, and back
        	// returns what is left.
        	urlList.addAll(getIntent().getStringArrayListExtra("dynamicImages"));
        	itemCount = urlList.size();
        	btnRight.setVisibility(View.VISIBLE);
        	btnRight.setOnClickListener(this);
        	btnRight.setText("删除");
        } else if (callType == 18) {
        	dynamicItems.addAll(getIntent().getParcelableArrayListExtra("dynamicImages"));
        	itemCount = dynamicItems.size();
        } else if (callType == 19) {
        	imageItems.addAll(getIntent().getParcelableArrayListExtra("dynamicImages"));
        	itemCount = imageItems.size();
        	navigator = (GalleryNavigator)findViewById(R.id.navi);
        	// The navigator gets the page count so it can show one mark per image.
        	navigator.setCount(itemCount);
        } else {
        	// Any other type shows just the single "image_url".
        	urlList.add(intent.getStringExtra("image_url"));
        	itemCount = 1;
        }
        	
        // An empty list closes the screen. For type 1 this also happens when recordEntryList holds
        // only one entry, because of the minus one above.
        if (itemCount == 0) {
            finish();
        } else {
            if (callType == 5) {
            	indexText.setText(memberName + "的图片");
            } else if (callType == 10) {
            	indexText.setText("宝贝图标");
            } else if (callType == 13) {
            	indexText.setText("矿池图片");
            } else {
            	// The label is one-based: currentIndex 0 with 5 items shows "1 / 5".
            	indexText.setText(Integer.toString(currentIndex + 1) + " / " + itemCount);
            	indexText.setSelected(true);
            }
            setupGallery();
            // setupGallery must come first, because setSelection needs the adapter already set.
            gallery.setSelection(currentIndex);
            // Prepares the camera target now, so launchCamera always has a file to write to.
            ensureTempFile();
        }
        
	}

	/**
	 * With user false it only redraws the selector and done button. With true it flips the current
	 * file's selection in both the MyFile and the FileContainer registry (by id). A new selection
	 * is refused with a toast once the count has reached the maximum: with a maximum of 9 and 9
	 * selected, selecting shows the toast, but deselecting is still allowed. It returns early when
	 * currentIndex is outside localFiles.
	 */
	void toggleSelection(boolean user) {
		if (localFiles == null || currentIndex < 0 || localFiles.size() < currentIndex + 1) {
			return;
		}
		boolean flagged = ((FileContainer.MyFile)localFiles.get(currentIndex)).isSelected();
		int count = FileContainer.getSelectedCount();
		if (user) { // user clicked then toggle it
			boolean newFlagged = !flagged;
			if (newFlagged && count == FileContainer.getMaxCount()) {
				Toast.makeText(this, 
						String.format("你最多只能选择%d张图片", FileContainer.getMaxCount()), Toast.LENGTH_SHORT).show();
				return;
			}
			((FileContainer.MyFile)localFiles.get(currentIndex)).setSelected(newFlagged);
			FileContainer.setSelected(((FileContainer.MyFile)localFiles.get(currentIndex)).getId(), newFlagged);
			flagged = newFlagged;
			
			// The count is adjusted locally instead of being read again, so the label matches the
			// toggle just made.
			count += newFlagged ? 1 : -1;
		} 
		findViewById(R.id.tvSelector).setSelected(flagged);
		
		// The done button is disabled at zero; otherwise it shows the count against the maximum,
		// for example 3 of 9 as "完成(3/9)".
		if (count == 0) {
			((TextView)findViewById(R.id.btnRight2)).setEnabled(false);
			((TextView)findViewById(R.id.btnRight2)).setText("完成");
		} else {
			((TextView)findViewById(R.id.btnRight2)).setEnabled(true);
			((TextView)findViewById(R.id.btnRight2)).setText("完成" + "(" + count + "/" + FileContainer.getMaxCount() + ")");
		}
	}
	
	/**
	 * Type 17 goes through btnBack so the edited list is returned as the result; types 19 and 14
	 * close with the pop-out animation.
	 */
	@Override
	public void onBackPressed () {
		if (callType == 17) {
			findViewById(R.id.btnBack).performClick();
		} else if (callType == 19 || callType == 14) {
			closeWithAnimation();
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvSelector:
			toggleSelection(true);
			break;
		case R.id.btnBack:
			if (callType == 17) {
				Intent data = new Intent();
				ArrayList<String> res = new ArrayList<String>();
				for (String item : (ArrayList<String>)urlList) {
					String path = item.substring("file://".length());
					res.add(path);
				}
				data.putStringArrayListExtra("dynamicImages", res);
				setResult(RESULT_OK, data);
				finish();
			}
			finish();
			break;
		case R.id.btnRight:
			if (callType == 17) {
				if (urlList != null) {
					// Deleting the last image presses back, which returns an empty list.
					urlList.remove(currentIndex);
					if (urlList.size() == 0) {
						findViewById(R.id.btnBack).performClick();
					} else {
						galleryAdapter.notifyDataSetChanged();
					}
				}
			} else {
				// For other types this opens the replace / set portrait / delete sheet, whose
				// choice arrives as request 421.
				showImageOptions();
			}
			break;
		case R.id.secMore:
			if(callType == 18) {
				Intent intent = new Intent(this, ActionSheetActivity.class);
				ArrayList actionList = new ArrayList();
				actionList.add(new ActionItem(1000, "发送给朋友", 0));
				actionList.add(new ActionItem(1001, "保存图片", 0));
				// The delete option is offered only when the logged-in member id equals the
				// current item's summary.
				if (myglobal.memberInfo.getMemberIdx().equals(((DynamicTempItem)dynamicItems.get(currentIndex)).getSummary())) {
					actionList.add(new ActionItem(1002, "删除", 1));
				}
				intent.putParcelableArrayListExtra("actionList", actionList);
				intent.putExtra("actionList", actionList);
				startActivityForResult(intent, 8421);
			}
			break;
		case R.id.btnRight2: // send dynamic or done for select mode
			if (callType == 15) {
				ArrayList dynamicImages = 
						org.selrivo.util.FileContainer.getSelectedPaths();
				dynamicImages.add(((String) urlList.get(0)).substring("file://".length()));
				Intent data = new Intent(this, SendDynamicActivity.class);
        		data.putStringArrayListExtra("dynamicImages", dynamicImages);
        		startActivity(data);
            	setResult(RESULT_OK);
            	dynamicImages.clear();
            	finish();
			} else if (callType == 16){// all selected
				ArrayList dynamicImages = 
						org.selrivo.util.FileContainer.getSelectedPaths();
            	setResult(RESULT_CANCELED);
            	Intent data = new Intent(this, SendDynamicActivity.class);
        		data.putStringArrayListExtra("dynamicImages", dynamicImages);
        		startActivity(data);
        		dynamicImages.clear();
            	finish();
			}
			break;
		case R.id.secLike:
			// Each button flips the state its icon shows now, and passes the current page's action
			// id (its name).
			boolean curLike = findViewById(R.id.ivLike).isSelected();
			sendLike(!curLike, ((DynamicTempItem)dynamicItems.get(currentIndex)).getName());
			break;
		case R.id.secRefuse:
			boolean curRefuse = findViewById(R.id.ivRefuse).isSelected();
			sendRefuse(!curRefuse, ((DynamicTempItem)dynamicItems.get(currentIndex)).getName());
			break;
		case R.id.secComment:
			String actionIdx = ((DynamicTempItem)dynamicItems.get(currentIndex)).getName();
			// The comment screen opens only when ActionPersonListActivity is alive and knows this
			// action id; its result comes back as request 4.
			if (ActionPersonListActivity.getInstance() != null && 
					ActionPersonListActivity.getInstance().findItem(actionIdx) != null) {
				Intent intent = new Intent(this, DynamicTextActivity.class);
				intent.putExtra("dynamicItem",
						ActionPersonListActivity.getInstance().findItem(actionIdx));
				intent.putExtra("logItems", 
						ActionPersonListActivity.getInstance().findItemLogs(actionIdx));
				startActivityForResult(intent, 4);
			}
			break;
		}
	}

	/**
	 * Does nothing while getThread_flag() is set, and sets it before sending request 825 (type 1
	 * to like, 0 to unlike). It updates the screen before any reply: every page with the same
	 * action id gets the new flag and a count changed by one (a count of 4 becomes 5 on like). A
	 * local broadcast tells other screens about the change.
	 */
	private void sendLike(boolean isLike, String actionIdx)
	{
		if (!getThread_flag()) {
			setThread_flag(true);
			ApiRequest request = new ApiRequest();
			RequestParams params = new RequestParams();
			params.put("actionIdx", actionIdx);
			params.put("type", isLike ? 1 : 0);
			request.sendSearch(mContext, 825,
					params, resultHandler, actionIdx);

			if (waitingBox != null) {
				waitingBox.setVisibility(View.VISIBLE);
			}
			
			findViewById(R.id.ivLike).setSelected(isLike);
			
			// All images of one action share its name, so each of them gets the change; the label
			// shows the count of the last match.
			for (int i = 0; i < dynamicItems.size(); i++) {
				if (((DynamicTempItem)dynamicItems.get(i)).getName().equals(
						actionIdx)) {
					((DynamicTempItem)dynamicItems.get(i)).setFlagged(isLike);
					((DynamicTempItem)dynamicItems.get(i)).setCount(
							((DynamicTempItem)dynamicItems.get(i)).getCount() + (isLike ? 1 : -1));
					((TextView)findViewById(R.id.tvLikeCount)).setText("" + 
				((DynamicTempItem)dynamicItems.get(i)).getCount());
				}
			}
			Intent dyIntent = new Intent("com.star.mengxiang.action.like.action");
			dyIntent.putExtra("actionIdx", actionIdx);
			dyIntent.putExtra("isLike", isLike);
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(dyIntent);
		}
	}

	/**
	 * Works like sendLike but sends request 871 with type 3 to refuse and 4 to undo. The locked
	 * flag and the index field act as the refuse state and the refuse counter.
	 */
	private void sendRefuse(boolean isRefuse, String actionIdx)
	{
		if (!getThread_flag()) {
			setThread_flag(true);
			ApiRequest request = new ApiRequest();
			RequestParams params = new RequestParams();
			params.put("actionIdx", actionIdx);
			params.put("type", isRefuse ? 3 : 4);
			request.sendSearch(mContext, 871,
					params, resultHandler, actionIdx);

			if (waitingBox != null) {
				waitingBox.setVisibility(View.VISIBLE);
			}
			
			findViewById(R.id.ivRefuse).setSelected(isRefuse);
			
			for (int i = 0; i < dynamicItems.size(); i++) {
				if (((DynamicTempItem)dynamicItems.get(i)).getName().equals(
						actionIdx)) {
					((DynamicTempItem)dynamicItems.get(i)).setLocked(isRefuse);
					((DynamicTempItem)dynamicItems.get(i)).setIndex(
							((DynamicTempItem)dynamicItems.get(i)).getIndex() + (isRefuse ? 1 : -1));
					((TextView)findViewById(R.id.tvRefuseCount)).setText("" + 
				((DynamicTempItem)dynamicItems.get(i)).getIndex());
				}
			}
			Intent dyIntent = new Intent("com.star.mengxiang.action.refuse.action");
			dyIntent.putExtra("actionIdx", actionIdx);
			dyIntent.putExtra("isRefuse", isRefuse);
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(dyIntent);
		}
	}
	
	/**
	 * Removes every page whose name equals actionIdx, broadcasts the removal with actionType 2,
	 * and finishes when nothing is left. Otherwise it pulls currentIndex back inside the list:
	 * with 5 pages, currentIndex 4 and 2 removed, currentIndex becomes 2 and the label reads "3 /
	 * 3".
	 */
	void removeByActionIdx(String actionIdx) {
		if (dynamicItems == null || dynamicItems.size() == 0) {
			finish();
			return;
		}
		int originSize = dynamicItems.size();
		ArrayList removeItems = new ArrayList();
		for (int i = 0; i < dynamicItems.size(); i++) {
			if (((DynamicTempItem)dynamicItems.get(i)).getName().equals(actionIdx)) {
				removeItems.add((DynamicTempItem)dynamicItems.get(i));
			}
		}
		if (removeItems.size() > 0) {
			dynamicItems.removeAll(removeItems);
		}

		// The broadcast is sent even when no page matched.
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);
		Intent dyIntent = new Intent("com.star.mengxiang.action.remove.action");
		dyIntent.putExtra("relativeIdx", actionIdx);
		dyIntent.putExtra("actionType", 2);
		broadcastManager.sendBroadcast(dyIntent);

		if (dynamicItems.size() == 0) {
			finish();
			return;
		}
		// Only an index past the new end is moved; an index still in range keeps its number, which
		// now points at the next remaining page.
		if (currentIndex >= originSize - removeItems.size())
			currentIndex = originSize - removeItems.size() - 1;
		indexText.setText(new StringBuilder(String.valueOf(currentIndex + 1)).append(" / ")
		.append(originSize - removeItems.size()).toString());
		itemCount = dynamicItems.size();
		galleryAdapter.notifyDataSetChanged();
		refreshDynamicInfo();
		removeItems.clear();
	}
	
	/**
	 * Needs currentIndex to be valid in dynamicItems. It hides the text area when the body is
	 * blank (after trim), shows the like and refuse counts, and marks the icons from the item's
	 * flags.
	 */
	final void refreshDynamicInfo() {
		String content = ((DynamicTempItem)dynamicItems.get(currentIndex)).getBody();
		if (!content.trim().equals("")) {
			findViewById(R.id.secContentTop).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tvContent)).setText(
					myglobal.buildEmojiText(mContext, content));
		} else {
			findViewById(R.id.secContentTop).setVisibility(View.GONE);
		}
		((TextView)findViewById(R.id.tvLikeCount)).setText(
				new StringBuilder(String.valueOf(
						((DynamicTempItem)dynamicItems.get(currentIndex)).getCount())).toString());
		((TextView)findViewById(R.id.tvRefuseCount)).setText(
				new StringBuilder(String.valueOf(
						((DynamicTempItem)dynamicItems.get(currentIndex)).getIndex())).toString());
		findViewById(R.id.ivLike).setSelected(
				((DynamicTempItem)dynamicItems.get(currentIndex)).isFlagged());
		findViewById(R.id.ivRefuse).setSelected(
				((DynamicTempItem)dynamicItems.get(currentIndex)).isLocked());
	}
	
	/**
	 * Each call type chooses an adapter mode string and the list it pages through. The remove
	 * paths work on dynamicItems and urlList and then call notifyDataSetChanged on this adapter.
	 */
	private void setupGallery() {
		// A static field, so it points at the most recently created instance of this screen.
		ImageGalleryAdapter.activity = this;
		if (callType == 1) {
			galleryAdapter = new ImageGalleryAdapter(this, "portrait", myglobal.recordEntryList);
		} else if (callType == 2) {
			galleryAdapter = new ImageGalleryAdapter(this, "tinghekan", myglobal.fileList);
		} else if (callType == 8) {
			galleryAdapter = new ImageGalleryAdapter(this, "wendang1", myglobal.readFileList);
		} else if (callType == 3) {
			galleryAdapter = new ImageGalleryAdapter(this, "xiazai", myglobal.photoNames);
		} else if (callType == 0) {
			galleryAdapter = new ImageGalleryAdapter(this, "file", myglobal.fileList);
		} else if (callType == 5) {
			galleryAdapter = new ImageGalleryAdapter(this, "member", urlList);
		} else if (callType == 6) {
			galleryAdapter = new ImageGalleryAdapter(this, "file", myglobal.otherFileList);
		} else if (callType == 7) {
			galleryAdapter = new ImageGalleryAdapter(this, "friend_portrait", myglobal.albumPhotos);
		} else if (callType == 9) {
			galleryAdapter = new ImageGalleryAdapter(this, "member_product", myglobal.productImageList);
		} else if (callType == 10) {
			galleryAdapter = new ImageGalleryAdapter(this, "member_product_icon", urlList);
		} else if (callType == 12) {
			galleryAdapter = new ImageGalleryAdapter(this, "checkin", myglobal.couponImages);
		} else if (callType == 13) {
			galleryAdapter = new ImageGalleryAdapter(this, "checkin_icon", urlList);
		} else if (callType == 11) {
			galleryAdapter = new ImageGalleryAdapter(this, "product", myglobal.imageViewList);
		} else if (callType == 18) {
			galleryAdapter = new ImageGalleryAdapter(this, "dynamic", dynamicItems);
		} else if (callType == 19) {
			galleryAdapter = new ImageGalleryAdapter(this, "huizhangquan", imageItems);
		} else {
			galleryAdapter = new ImageGalleryAdapter(this, "normal", urlList);
		}
		
		gallery.setAdapter(galleryAdapter);
		
		// Page changes are reported to ImageViewItemSelectedListener, which is built around this
		// activity.
		gallery.setOnItemSelectedListener(new ImageViewItemSelectedListener(this));
	}
	
	/**
	 * Returns false, so the activity consumes no touches of its own.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {		
		event.getAction();
		return false;
	}
	
	/**
	 * Redraws the pages after a rotation or other configuration change.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
    	if (galleryAdapter != null) {
	    	galleryAdapter.notifyDataSetChanged();
    	}
	}
	
	/**
	 * Request 421: take a new photo (1000), pick from the gallery (1001), set as portrait (1002),
	 * or delete (1003).
	 */
	public void showImageOptions() {
		Intent intent = new Intent(this, ActionSheetActivity.class);
		
		ArrayList actionList = new ArrayList();
		
		actionList.add(new ActionItem(1000, "从拍照替换", 0));
		actionList.add(new ActionItem(1001, "从相册替换", 0));

		actionList.add(new ActionItem(1002, "设为头像", 0));
		actionList.add(new ActionItem(1003, "删除", 1));
		
		intent.putParcelableArrayListExtra("actionList", actionList);
		intent.putExtra("actionList", actionList);
		
		startActivityForResult(intent, 421);
	}

	/**
	 * Created only once. It uses external storage when mounted and the app's files directory
	 * otherwise, under the same name in both cases.
	 */
	public void ensureTempFile() {
		if (tempPhotoFile == null) {
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)){
				tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "mxh_temp.jpg");
			} else {
				tempPhotoFile = new File(this.getFilesDir(), "mxh_temp.jpg");
			}
		}
	}
	
	/**
	 * The name is one-based: currentIndex 2 gives person_portrait3.jpg.
	 */
	public void ensurePortraitFile() {
		portraitFile = new File(MyGlobal.imageDir, "person_portrait" + (currentIndex + 1) + ".jpg");
	}
	
	/**
	 * Asks a camera app to write the shot to tempPhotoFile, or to the internal content provider
	 * when external storage is not mounted; a missing camera app shows a toast. The reply is
	 * request 2.
	 */
	private void launchCamera() {
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		try {
			Uri mImageCaptureUri = null;
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				mImageCaptureUri = Uri.fromFile(tempPhotoFile);
			}
			else {
				mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
			}
			
			i.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			i.putExtra("return-data", true);
			
			startActivityForResult(i, 2);
		}
		catch (ActivityNotFoundException e) {
			Toast.makeText(mContext, "未找到相机应用！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Any image picker; the chosen URI comes back as request 1.
	 */
	private void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 1);
	}
	
	/**
	 * Crops srcPath into toPath with a 320:288 (10:9) ratio; the reply, carrying "image-path", is
	 * request 3.
	 */
	private void cropImage(String srcPath, String toPath){
		Intent intent = new Intent(this, CropImage.class);

		intent.putExtra("image-path", srcPath);
		intent.putExtra("dest-path", toPath);
		intent.putExtra("scale", true);
		
		//宽高比例
		intent.putExtra("aspectX", 320);	
		intent.putExtra("aspectY", 288);

		startActivityForResult(intent, 3);
	}
	
	/**
	 * Counts the pages whose detail equals the current page's detail, the current page included,
	 * so the result is at least 1 when the index is valid. It returns 0 outside type 18 or when
	 * currentIndex is outside the list.
	 */
	int countSameDynamic() {
		if (callType != 18 || dynamicItems == null || dynamicItems.size() <= 0 || 
				dynamicItems.size() < currentIndex + 1) {
			return 0;
		}
		String detail = ((DynamicTempItem)dynamicItems.get(currentIndex)).getDetail();
		int count = 0;
		for (DynamicTempItem item : (ArrayList<DynamicTempItem>)dynamicItems) {
			if (item.getDetail().equals(detail)) {
				count++;
			}
		}
		return count;
	}
	
	/**
	 * Removes the current page and every page with the same detail. Unlike removeByActionIdx it
	 * sends no broadcast. When the guard fails nothing is removed, but the index and label are
	 * still refreshed.
	 */
	void removeSameDynamic() {
		int originSize = dynamicItems.size();
		ArrayList removeItems = new ArrayList();
		if (callType != 18 || dynamicItems == null || dynamicItems.size() <= 0 || 
				dynamicItems.size() < currentIndex + 1) {
		} else {
			String detail = ((DynamicTempItem)dynamicItems.get(currentIndex)).getDetail();
			for (DynamicTempItem item : (ArrayList<DynamicTempItem>)dynamicItems) {
				if (item.getDetail().equals(detail)) {
					removeItems.add(item);
				}
			}
			
			dynamicItems.removeAll(removeItems);
		}

		if (dynamicItems.size() == 0) {
			finish();
			return;
		}
		if (currentIndex >= originSize - removeItems.size())
			currentIndex = originSize - removeItems.size() - 1;
		indexText.setText(new StringBuilder(String.valueOf(currentIndex + 1)).append(" / ")
		.append(originSize - removeItems.size()).toString());
		itemCount = dynamicItems.size();
		galleryAdapter.notifyDataSetChanged();
		refreshDynamicInfo();
		removeItems.clear();
	}
	
	/**
	 * Same sheet as the secMore button but without delete; choices also arrive as request 8421.
	 */
	public void showDynamicOptions() {
		Intent intent = new Intent(this, ActionSheetActivity.class);
		
		ArrayList actionList = new ArrayList();
		
		actionList.add(new ActionItem(1000, "发送给朋友", 0));
		actionList.add(new ActionItem(1001, "保存图片", 0));
		
		intent.putParcelableArrayListExtra("actionList", actionList);
		intent.putExtra("actionList", actionList);
		
		startActivityForResult(intent, 8421);
	}

	/**
	 * Only RESULT_OK results are handled; cancelled results are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Copies the picked image into portraitFile and then crops it in place; any read or
			// copy failure shows a toast.
			case 1:
				try {
	            	ensurePortraitFile();
					org.selrivo.crop.StreamUtil.copyToFile(getContentResolver().openInputStream(data.getData()), portraitFile);

			        cropImage(portraitFile.getPath(), portraitFile.getPath()); 

				} catch (Exception e) {
					Toast.makeText(mContext, "图片读取失败！", Toast.LENGTH_SHORT).show();
				}
				break;
			// Crops the camera shot from tempPhotoFile into portraitFile; any failure here is
			// ignored.
			case 2:
				try {
	            	ensurePortraitFile();
				    cropImage(tempPhotoFile.getPath(), portraitFile.getPath());  

				} catch (Exception e) {}
				break;
			// The crop is done. The photo's old URL is evicted from both caches before being
			// replaced by the local file URL, which is evicted as well, so the gallery reloads
			// fresh pixels. The path and old file name go to request 325 through
			// myglobal.firstParam and secondParam.
			case 3:
				String path = data.getStringExtra("image-path");
				
				if (path != null) {
					Photo photo = myglobal.recordEntryList.get(currentIndex);
		        	MemoryCacheUtil.removeFromCache(photo.getPhotoUrl(), imageLoader.getMemoryCache());
		        	DiscCacheUtil.removeFromCache(photo.getPhotoUrl(), imageLoader.getDiscCache());
		        	
		            pendingIndex = currentIndex;
		        	
		        	ApiRequest request = new ApiRequest();
		        	myglobal.firstParam = path;
		        	myglobal.secondParam = photo.getPhotoFileName();
		        	albumId = myglobal.secondParam;
		        	request.request(this, 325, null, resultHandler);

					if (waitingBox != null) {
						waitingBox.setVisibility(View.VISIBLE);
					}
					
					String url = Uri.fromFile(new File(path)).toString();
					MemoryCacheUtil.removeFromCache(url, imageLoader.getMemoryCache());
					DiscCacheUtil.removeFromCache(url, imageLoader.getDiscCache());
		        	
					photo.setPhotoUrl(url);
					photo.setPhotoFileName("");
		        	
					changedCount++;
					
					galleryAdapter.notifyDataSetChanged();
				}
				break;
			// Back from the comment screen: either remove the action, or copy its like/refuse
			// flags and counts onto every matching page. Missing isLike or isRefuse extras count
			// as true.
			case 4:
				if (dynamicItems != null && dynamicItems.size() != 0) {
					String actionIdx = data.getStringExtra("actionIdx");
					boolean isRemove = data.getBooleanExtra("isRemove", false);
					boolean isLike = data.getBooleanExtra("isLike", true);
					boolean isRefuse = data.getBooleanExtra("isRefuse", true);
					int refuseCount = data.getIntExtra("refuseCount", 0);
					int likeCount = data.getIntExtra("likeCount", 0);
					int selectedIndex = data.getIntExtra("selectedIndex", -1);
					if (isRemove) {
						removeByActionIdx(actionIdx);
						break;
					}
					boolean moved = false;
					for (int i = 0; i < dynamicItems.size(); i++) {
						if (((DynamicTempItem)dynamicItems.get(i)).getName().equals(actionIdx)) {
							((DynamicTempItem)dynamicItems.get(i)).setFlagged(isLike);
							((DynamicTempItem)dynamicItems.get(i)).setLocked(isRefuse);
							((DynamicTempItem)dynamicItems.get(i)).setCount(likeCount);
							((DynamicTempItem)dynamicItems.get(i)).setIndex(refuseCount);
							// jump to the selected image, counted from the first item of this dynamic
							if (!moved && selectedIndex != -1) {
								// selectedIndex is counted from the action's first page: a first
								// match at 3 with selectedIndex 1 jumps to page 4, shown as "5 /
								// n".
								currentIndex = selectedIndex + i;
								indexText.setText(Integer.toString(currentIndex + 1) + " / " + dynamicItems.size());
								gallery.setSelection(currentIndex);
								moved = true;
							}
						}
					}
					refreshDynamicInfo();
				}
				break;
			// Carries out the choice made in the sheet from showImageOptions.
			case 421:
				int selected = data.getIntExtra("selected", 0);
				
				if (selected == 1000) {
					launchCamera();
				} else if (selected == 1001) {
					pickImage();
				} else if (selected == 1002) {
					// change portrait

					Photo photo = myglobal.recordEntryList.get(currentIndex);
					// Sets the current photo as portrait: request 324 with its file name in
					// myglobal.firstParam.
					ApiRequest request = new ApiRequest();

					myglobal.firstParam = photo.getPhotoFileName();
					request.request(this, 324, null, resultHandler);

					if (waitingBox != null) {
						waitingBox.setVisibility(View.VISIBLE);
					}
				} else if (selected == 1003) {
					// delete photo

					ApiRequest request = new ApiRequest();
					// Deletes the current photo: request 326 with its file name as "albumName";
					// pendingIndex remembers which page.
					RequestParams params = new RequestParams();
					
					Photo photo = myglobal.recordEntryList.get(currentIndex);
					params.put("albumName", photo.getPhotoFileName());
					
					request.request(this, 326, params, resultHandler);

		        	
					if (waitingBox != null) {
						waitingBox.setVisibility(View.VISIBLE);
					}
					
		            pendingIndex = currentIndex;
				}
				
				break;
			// Carries out a choice from the dynamic sheet: 1000 sends request 34 with firstParam
			// "1", 1001 saves the image, and 1002 asks before deleting.
			case 8421:
				selected = data.getIntExtra("selected", 0);
				
				if (selected == 1000) {
					ApiRequest request = new ApiRequest();
					myglobal.firstParam = "1";
					request.request(this, 34, null, resultHandler);
					
					if (waitingBox != null) {
						waitingBox.setVisibility(View.VISIBLE);
					}
				} else if (selected == 1001) {
					// The disc-cache key is the item's code for type 18 and its image URL for type
					// 19.
					String code = "";
					if (callType == 18) {
						code = ((DynamicTempItem)dynamicItems.get(currentIndex)).getCode();
					} else if (callType == 19) {
						code = ((DynamicImageItem2)imageItems.get(currentIndex)).getImageUrl();
					}
					File savedFile = imageLoader.getDiscCache().get(code);
					if (savedFile.exists()) {
						// A timestamp name keeps each saved copy separate while keeping the source
						// extension; the copy is then added to the media gallery.
						String shortFileName = System.currentTimeMillis() + "." + AppUtils.getFileExtension(code);
						try {
							AppUtils.copyFile(savedFile.getAbsolutePath(), 
									AppUtils.getAppStorageDir(this) + shortFileName);
							AppUtils.insertMediaToGallery(this, AppUtils.getAppStorageDir(this) +
									shortFileName);
							Toast.makeText(mContext, "图片已保存到" + AppUtils.getAppStorageDir(this)
									+ "文件夹", Toast.LENGTH_SHORT).show();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				} else if (selected == 1002) {
					// A count above 1 warns that the whole group posted together will be deleted.
					// The positive button is the cancel one, and the negative button confirms
					// deletion.
					int count = countSameDynamic();
					if (count >= 1) {
						String message = "";
						if (count > 1) {
							message = "\n 与这张照片同时发布的一组照片都会被删除。 \n";
						} else {
							message = "\n 要删除这张照片吗? \n";
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setMessage(message);
						builder.setCancelable(false)
							.setPositiveButton("取消", new CancelDialogListener(this))
							.setNegativeButton("确定", new DeleteConfirmListener(this));
						AlertDialog alert = builder.create();
						alert.show();
					}
				}
				
				break;
			}
		}
	}
	
	/**
	 * overridePendingTransition has to follow finish to set this screen's exit animation.
	 */
	public void closeWithAnimation() {
        finish();
        overridePendingTransition(0, R.anim.pop_out);
	}
}
