/*
 * Shows a game detail screen with an image gallery, a description tab and a member list, and lets
 * the user launch or download the game's app. Tapping download launches the installed package if
 * one is found. Otherwise it derives a file name from the game item's download URL and starts
 * DownloadTask, which saves the file to MyGlobal.imageDir with a progress dialog and then opens
 * the system installer. The busy flag set on tap stays set until the task ends. The member list is
 * filled from memberTotalList the first time the order tab opens.
 */
package com.star.mengxiang;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.MyGlobal;
import org.selrivo.ImageGalleryAdapter;
import org.selrivo.gallery.OneFlingGallery;

public class elsbActivity extends MyBaseFragmentActivity implements View.OnClickListener {

	/**
	 * Set in onClick before DownloadTask starts, then read again in doInBackground and
	 * onPostExecute, so it must not change while a download runs.
	 */
	String fileName;
	/**
	 * A new dialog is built for each download; DownloadTask shows it, updates it and hides it.
	 */
	ProgressDialog progressDialog;
	/**
	 * Registered only after a successful download; downloading stays true while it is registered,
	 * and the next finished download unregisters it first.
	 */
	BroadcastReceiver installReceiver;

	TextView userCountView;
	Button orderButton;
	Button detailButton;
	LinearLayout listContainer;
	ScrollView detailScroll;
	PullToRefreshListView pullRefreshList;
	ListView listView;
	org.selrivo.ListItemAdapter2 listAdapter;
	boolean downloading=false;
	/**
	 * Guards initDisplayOptions so the list adapter and refresh listener are created only once.
	 */
	boolean loaded=false;
	ArrayList listData=new ArrayList();
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {      
		super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gold_miner_activity);
    	
    	RelativeLayout backButton=(RelativeLayout)findViewById(R.id.btnBack);
    	backButton.setOnClickListener(this);
    	TextView titleView=(TextView)findViewById(R.id.tvTitle);
    	titleView.setText("贰零肆捌");
    	
		Button downloadButton=(Button)findViewById(R.id.btnDownload);
		downloadButton.setOnClickListener(this);
		
		detailButton=(Button)findViewById(R.id.buttonDetail);
		detailButton.setOnClickListener(this);
		orderButton=(Button)findViewById(R.id.buttonOrder);
		orderButton.setOnClickListener(this);
		
    	ImageView photoView=(ImageView)findViewById(R.id.ivPhoto);
    	String url=ApiRequest.imageBaseUrl+"file/game_2_config.jpg";
    	imageLoader.displayImage(url, photoView, spImageOptions);

		// Progress overlay, kept in front of other views and hidden until needed.
		containerLayout=(RelativeLayout)findViewById(R.id.section_progress);
		containerLayout.bringToFront();
		containerLayout.setVisibility(View.GONE);

    	TextView appTitleView=(TextView)findViewById(R.id.tvAppTitle);
    	appTitleView.setText(myGlobal.gameItem.getGameName());
    	userCountView=(TextView)findViewById(R.id.tvAppUser);
    	userCountView.setText("有"+myGlobal.gameItem.getGameUserCount()+"位用户在玩");
    	TextView contentView=(TextView)findViewById(R.id.tvContent);
   		contentView.setText(myGlobal.gameItem.getRemark());
	
    	pullRefreshList=(PullToRefreshListView)findViewById(R.id.lvList);
    	listView=pullRefreshList.getRefreshableView();
    	pullRefreshList.setScrollingWhileRefreshingEnabled(true);
    	
    	listContainer=(LinearLayout)findViewById(R.id.loListView);
    	detailScroll=(ScrollView)findViewById(R.id.scrollView1);
		
		gallery=(OneFlingGallery)findViewById(R.id.gallery);
		// The gallery gets its size from the shared global width and height instead of the layout.
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(myGlobal.galleryWidth,myGlobal.galleryHeight);
		gallery.setLayoutParams(layoutParams);

		registerReceivers();
	}
	
	private ImageGalleryAdapter goldAdapter;
	OneFlingGallery gallery=null;
	
	/**
	 * Wires the gallery to an adapter over the game item's image URLs, plus item select and click
	 * listeners.
	 */
	private void registerReceivers() {
	    goldAdapter=new ImageGalleryAdapter(this, "gold", myGlobal.gameItem.getImageUrls());
        gallery.setAdapter(goldAdapter);
		gallery.setOnItemSelectedListener(new EmptyItemSelectedListener(this));
		gallery.setOnItemClickListener(new EmptyItemClickListener(this));
	}

	/**
	 * Runs on each tap of the order tab but does its work only on the first one, copying
	 * memberTotalList into listData; later taps only switch visibility.
	 */
	void initDisplayOptions() {
		if (loaded==false) {
			loaded=true;
	    	listData.addAll(myGlobal.memberTotalList);
		    listAdapter=new org.selrivo.ListItemAdapter2(this, "gold_miner", listData);
	    	listView.setAdapter(listAdapter);
			pullRefreshList.setOnRefreshListener(new RefreshListener(this));
		}
	}
	
	boolean listLoaded=false;
	ArrayList pendingList=new ArrayList();
	public Handler handler=new ElsbHandler(this);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	    	case R.id.btnBack:
	    		finish();
	    		break;
	    	case R.id.btnDownload: {
	    		// isBusy stops double taps; the launch and empty-URL paths clear it here, and the
	    		// download path leaves it set until onPostExecute.
	    		if (isBusy()==false) {
	    			setBusy(true);
	    			PackageManager manager=getPackageManager();
					try {
						// A null launch intent is turned into NameNotFoundException, so a missing
						// package and an app with no launcher both lead to the download branch.
						Intent intent=manager.getLaunchIntentForPackage("com.star.mengxiang.elsb");
						if (intent==null) throw new PackageManager.NameNotFoundException();
						setBusy(false);
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						startActivity(intent);
					} catch (PackageManager.NameNotFoundException e) {
						String url=myGlobal.gameItem.getDownloadUrl();
				   		if (url.equals("")) {
				   			Toast.makeText(this, "没有下载地址！", Toast.LENGTH_SHORT).show();
				   			setBusy(false);
				   		} else {
				   			if (url.startsWith("http")==false) {
				   				url="https://"+url;
				   			}
				   			// The name is the text after the last slash: a trailing "game" becomes
				   			// game.apk. A URL ending in a slash gives an empty name, which becomes
				   			// ".apk" and is then replaced by 10 random characters plus .apk.
				   			fileName=url.substring(url.lastIndexOf('/')+1, url.length());
				   			if (fileName.contains(".")==false) {
				   				fileName+=".apk";
				   			}
				   			if (fileName.equals(".apk")) {
				   				fileName=org.selrivo.AppUtils.randomString(10)+".apk";
				   			}
				   			
				   			// The dialog cannot be cancelled, so it stays up for the whole
				   			// download while busy is set.
				   			progressDialog=new ProgressDialog(this);
				   			progressDialog.setMessage("下载中！");
				   			progressDialog.setIndeterminate(false);
				   			progressDialog.setMax(100);
				   			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				   			progressDialog.setCanceledOnTouchOutside(false);
				   			progressDialog.setCancelable(false);
				   		   	new DownloadTask().execute(url);
				   		}
					}
	    		}
	    		break;
	    	}
	    	// The two tabs swap text color and background and show either the detail scroll or the
	    	// list container; only the order tab loads the list.
	    	case R.id.buttonDetail:
	    		detailButton.setTextColor(Color.WHITE);
	    		detailButton.setBackgroundResource(R.drawable.game_detail_pressed);
	    		orderButton.setTextColor(0xff969696);
	    		orderButton.setBackgroundResource(R.drawable.game_friend_rank_normal);
	    		detailScroll.setVisibility(View.VISIBLE);
	    		listContainer.setVisibility(View.GONE);
	    		break;
	    	case R.id.buttonOrder:
	    		detailButton.setTextColor(0xff969696);
	    		detailButton.setBackgroundResource(R.drawable.game_detail_normal);
	    		orderButton.setTextColor(Color.WHITE);
	    		orderButton.setBackgroundResource(R.drawable.game_friend_rank_pressed);
	    		detailScroll.setVisibility(View.GONE);
	    		listContainer.setVisibility(View.VISIBLE);
	    		initDisplayOptions();
	    		break;
	    	default:
	    		break;
		}
	}
	
	/**
	 * Downloads the file in the background and reports percent progress. doInBackground returns
	 * null on success or the exception text on failure, and onPostExecute uses that to choose the
	 * outcome.
	 */
	class DownloadTask extends AsyncTask<String, Integer, String> {
	    final elsbActivity activity=elsbActivity.this;
	    /**
	     * Both are written on the background thread and read in onProgressUpdate for the KB text;
	     * totalBytes keeps -1 when the length is unknown.
	     */
	    long bytesRead=0L;
	    int totalBytes=0;
	    @Override
	    protected String doInBackground(String... sUrl) {
			InputStream input=null;
			OutputStream output=null;
			try {
				URL url=new URL(sUrl[0]);
				URLConnection connection=url.openConnection();
				connection.connect();
				// getContentLength gives -1 when the server sends no length.
				int fileLength=connection.getContentLength();
				totalBytes=fileLength;
				// unknown length: assume 5 MB for the progress bar
				if (fileLength==-1) fileLength=5*1024*1024;
				input=new BufferedInputStream(url.openStream());
				output=new FileOutputStream(MyGlobal.imageDir+fileName);
	
				byte data[]=new byte[1024];
				long total=0L;
				int count;
				int count1=0;
				while ((count=input.read(data))!=-1) {
					total+=count;
					bytesRead=total;
					count1++;
					// The percent is computed as a long before the cast: 2,621,440 of 5,242,880
					// bytes gives 262,144,000 / 5,242,880 = 50.
					publishProgress((int) (total*100/fileLength));
					output.write(data, 0, count);
				}
	
				output.flush();
			} catch (Exception e) {
				// A failure returns its text instead of throwing, and finally still closes both
				// streams.
				return e.toString();
			} finally {
				try { if (output!=null) output.close(); } catch (Exception e) { }
				try { if (input!=null) input.close(); } catch (Exception e) { }
			}
			return null;
	    }
	
	    @Override
	    protected void onPreExecute() {
	            super.onPreExecute();
	            progressDialog.show();
	    }
	
	    @Override
	    protected void onProgressUpdate(Integer... progress) {
	            super.onProgressUpdate(progress);
	            progressDialog.setProgress(progress[0]);
	            // With unknown length only the KB received so far is shown, such as 3072KB;
	            // otherwise it shows received/total KB.
	            if (totalBytes==-1) {
	       		    progressDialog.setMessage("下载中！("+Integer.toString((int) (bytesRead/1024))+"KB)");
	            } else {
	            	progressDialog.setMessage("下载中！("+Integer.toString((int) (bytesRead/1024))+"KB/"+Integer.toString(totalBytes/1024)+"KB)");
	            }
	    }
	
	    @Override
	    protected void onPostExecute(String result) {
			// Busy is cleared whether the download failed or succeeded.
			progressDialog.hide();
			setBusy(false);
			// A receiver left from an earlier successful download is removed before any new one is
			// made, so at most one is registered at a time.
			if (downloading) {
				unregisterReceiver(installReceiver);
			}
			downloading=false;
			if (result!=null) {
				Toast.makeText(activity, "下载失败！", Toast.LENGTH_SHORT).show();
				return;
			}

			installReceiver=new PackageInstallReceiver2(this);
			IntentFilter filter=new IntentFilter(); 	
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_INSTALL);
			// Package added and install broadcasts carry a package: data URI, so the filter must
			// list that scheme to match them.
			filter.addDataScheme("package");
			registerReceiver(installReceiver, filter);

			downloading=true;
			java.io.File file=new java.io.File(MyGlobal.imageDir, fileName);
			// Opens the saved file with the APK MIME type so the system installer handles it.
			Intent intent=new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			startActivity(intent);
	    }
	}

}
