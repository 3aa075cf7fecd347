/*
 * Shows the details of one downloadable app. It either opens the app when its package is already
 * installed, or downloads the APK and hands it to the system installer. onCreate fills a list
 * header from the global program detail and picks the button label. onClick repeats the installed
 * check; otherwise it normalises the URL, derives a file name and starts DownloadTask, which
 * streams the file into the global image directory while updating a progress dialog. On success
 * the task registers a package-added receiver and launches the installer. A shared thread flag
 * stops a second download from starting while one is running.
 */
package com.star.mengxiang;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.ListItemAdapter2;
import org.selrivo.MyGlobal;
import org.selrivo.items.ProgramDetail;

public class xiazaiyingyongActivity extends MyBaseActivity implements OnClickListener {
    /**
     * Detail of the app on show, taken from the global object in onCreate; onClick reads its
     * download URL from here.
     */
    ProgramDetail app = null; 
    /**
     * Package install listener. installApk unregisters any earlier one before registering a new
     * one, and onDestroy unregisters the current one.
     */
    BroadcastReceiver installReceiver = null;
    boolean installing = false;
    String programIndex = "";
	Button downloadButton;
	TextView countView;
	ProgressDialog progressDialog;
	/**
	 * File name the download is saved under. It is set in onClick before the task runs, and
	 * installApk reads it again to find the file.
	 */
	String apkName;
	ListView listView = null;
	ListItemAdapter2 adapter = null;
	
	Handler handler = new DownloadAppHandler(this);

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xiazaiyingyong_activity);

        RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("下载应用");
        downloadButton = (Button) findViewById(R.id.btnDownload);
        downloadButton.setOnClickListener(this);
        
        Intent intent = getIntent();
        programIndex = intent.getStringExtra("programIdx");

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout header = (LinearLayout) inflater.inflate(R.layout.xiazaiyingyong_header, null);
        ImageView photo = (ImageView) header.findViewById(R.id.ivPhoto);
        TextView title = (TextView) header.findViewById(R.id.tvAppTitle);
        TextView version = (TextView) header.findViewById(R.id.tvAppVersion);
        TextView type = (TextView) header.findViewById(R.id.tvAppType);
        TextView size = (TextView) header.findViewById(R.id.tvAppSize);
        TextView reward = (TextView) header.findViewById(R.id.tvAppInfo);
        TextView condition = (TextView) header.findViewById(R.id.tvAppCondition);
        TextView desc = (TextView) header.findViewById(R.id.tvAppDesc);
        countView = (TextView) header.findViewById(R.id.tvAppCount);

        // Every header field below is read from this global detail object, so it has to be filled
        // before this screen opens.
        app = myglobal.programDetail;

        // The icon is requested only when the detail has a non-empty image name; otherwise the
        // image view is left as it is.
        if (!app.getProgramImage().equals("")) {
            String imageUrl = ApiRequest.buildImageUrl(16, app.getProgramIdx(), 0, 0, 0);
            ((UIBaseActivity)mContext).imageLoader.displayImage(imageUrl, photo, ((UIBaseActivity)mContext).optionsIcon);
        }
        title.setText(app.getProgramName());
        String rewardType;
        // A reward type of "0" is shown as experience, and any other value as dream coins.
        if (app.getRewardType().equals("0"))
	    		rewardType = "经验";
	    	else
	    		rewardType = "枚梦想币";
        size.setText("大小：" + app.getProgramSize());
        reward.setText("奖励：" + app.getReward() + rewardType);
        condition.setText(myglobal.programDetail.getProgramSpec());
        desc.setText(myglobal.programDetail.getProgramStory());
        type.setText(myglobal.programDetail.getProgramCategory());
        version.setText("版本：" + myglobal.programDetail.getProgramVersion());
        // The download count shown is the sum of the real count and the added count.
        countView.setText("下载数：" + Integer.toString(myglobal.programDetail.getProgramDownCount() + myglobal.programDetail.getProgramDownAddCount()));
        
        installing = false;
        
        listView = (ListView) findViewById(R.id.lvList);
        adapter = new ListItemAdapter2(this, "xiazai", myglobal.photoNames);
        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        listView.addHeaderView(header);
        listView.setAdapter(adapter);
        
        // 如果这个应用是已安装应用，则用“打开”替代“下载”按钮
        if ((myglobal.programDetail.getProgramSchema().trim().length() > 0) && AppUtils.isPackageInstalled(mContext, myglobal.programDetail.getProgramSchema()))
        	downloadButton.setText("打 开");
        else
        	downloadButton.setText("下 载");
    }

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.btnBack:
	        finish();
	        break;
	    case R.id.btnDownload:
	    	// Same check as in onCreate: when the package name is non-blank and installed, the
	    	// button opens the app through its launch intent instead of downloading.
	    	if ((myglobal.programDetail.getProgramSchema().trim().length() > 0) && AppUtils.isPackageInstalled(mContext, myglobal.programDetail.getProgramSchema())) {
	    		Intent i = getPackageManager().getLaunchIntentForPackage(myglobal.programDetail.getProgramSchema());
	    		i.addCategory(Intent.CATEGORY_LAUNCHER);
	    		startActivity(i);
	    	} else {
			    String url = app.getProgramURL();
			    // An empty URL stops here with a message and clears the thread flag.
			    if (url.equals("")) {
			    	Toast.makeText(this, "没有下载地址！", Toast.LENGTH_SHORT).show();
			    	setThread_flag(false);   
			        break;
			    }
			    // The thread flag is set before the task starts and is cleared when the task ends,
			    // so taps during a download do nothing.
			    if (!getThread_flag()) {
			        setThread_flag(true);   
			    	// 如果下载地址前没有带"http"，自动添加"https://"
			        if (!url.startsWith("http"))
			        	url = "https://" + url;
			        // 组合下载文件名
		        	apkName = url.substring(url.lastIndexOf('/') + 1, url.length());
		        	if (!apkName.contains("."))
		        		apkName += ".apk";
		        	if (apkName.equals(".apk"))
		        		apkName = AppUtils.randomString(10) + ".apk";
			        // 显示进度
		        	progressDialog = new ProgressDialog(this);
		            progressDialog.setMessage("下载中！");
		            progressDialog.setIndeterminate(false);
		            // The bar runs from 0 to 100, matching the percentages that the task
		            // publishes.
		            progressDialog.setMax(100);
		            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			        // 开始下载
			        new DownloadTask().execute(url);
			    }
	    	}
		    break;
	    default:
	        break;
	    }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	        super.onActivityResult(requestCode, resultCode, intent);
	        // Request codes 21 and 22 are handled the same way: report RESULT_OK to the caller and
	        // close this screen.
	        if (requestCode == 21) {
	        	setResult(RESULT_OK);
	            finish();
	        } else if (requestCode == 22) {
	        	setResult(RESULT_OK);
	            finish();
	        }
   }

	@Override
	protected void onDestroy() {
        if (installReceiver != null)
        	unregisterReceiver(installReceiver);
		System.gc();
		super.onDestroy();
	}
	
	/**
	 * Downloads one URL into the global image directory under apkName. doInBackground returns null
	 * on success and the exception text on failure, and onPostExecute branches on that value.
	 */
	class DownloadTask extends AsyncTask<String, Integer, String> {
	    long downloadedBytes = 0;
        int totalBytes = 0;
        final xiazaiyingyongActivity activity = xiazaiyingyongActivity.this;

        private DownloadTask() {
        }

		@Override
		protected String doInBackground(String... url) {
		    InputStream input = null;
		    OutputStream output = null;
		    try {
		        URL sourceUrl = new URL(url[0]);
		        URLConnection connection = sourceUrl.openConnection();
		        connection.connect();
		        // 取得文件大小
		        int fileLength = connection.getContentLength();
		        totalBytes = fileLength;
		        // When the server sends no length, 5 MB is assumed only for the percentage.
		        // totalBytes keeps -1 so that the message shows the bytes received without a
		        // total; for example, 2.5 MB received of an unknown size shows 50%.
		        if (fileLength == -1)
		        	fileLength = 1024 * 1024 * 5;

		        // download the file
		        input = new BufferedInputStream(sourceUrl.openStream());
		        output = new FileOutputStream(MyGlobal.imageDir + apkName); 

		        byte data[] = new byte[1024];
		        long total = 0;
		        int count;
		        int i = 0;
		        while ((count = input.read(data)) != -1) {
		            total += count;
		            downloadedBytes = total;
		            i++;
		            // The percentage is published after each read of up to 1 KB; for example,
		            // 3,145,728 of 6,291,456 bytes gives 50.
		            publishProgress((int)(total * 100 / fileLength));
		            output.write(data, 0, count);
		        }

		        output.flush();
		    } catch (Exception e) {
		        return e.toString();
		    } finally {
		        // Both streams are closed whether the copy finished or threw, and errors from
		        // closing are ignored.
		        try { if (output != null) output.close(); } catch (Exception e) { }
		        try { if (input != null) input.close(); } catch (Exception e) { }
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
			// 显示下载百分比
		    super.onProgressUpdate(progress);
		    progressDialog.setProgress(progress[0]);
		    // Shows the received size in KB, plus the total when it is known, for example
		    // 3072KB/6144KB.
		    if (totalBytes == -1)
		    	progressDialog.setMessage("下载中！(" + Integer.toString((int)(downloadedBytes / 1024)) + "KB)");
		    else
		    	progressDialog.setMessage("下载中！(" + Integer.toString((int)(downloadedBytes / 1024)) + "KB/" + Integer.toString(totalBytes / 1024) + "KB)");
		}
		
		@Override
		protected void onPostExecute(String string) {
			// A non-null result is the exception text from doInBackground, meaning the download
			// failed: hide the dialog, free the flag and report the failure.
			if (string != null) {
				progressDialog.hide();
				setThread_flag(false);
				Toast.makeText(activity, "下载失败！", Toast.LENGTH_SHORT).show();
				return;
			}
			installApk(string);
		}
		
		/**
		 * Runs only after a successful download. A new receiver is registered for package-added
		 * and package-install broadcasts with the package scheme, and installing is set true once
		 * it is listening. The saved file is then offered to the system installer through
		 * ACTION_VIEW with the APK MIME type.
		 */
		protected void installApk(String string) {
	        // 隐藏进度框
			progressDialog.hide();
			// 释放线程标志
			setThread_flag(false);
	  	    installing = false;
		    // 监听是否安装完成
	  	    if (installReceiver != null)
	  	    	unregisterReceiver(installReceiver);
	  	    installReceiver = new PackageInstallReceiver(this);
	        IntentFilter filter = new IntentFilter();
	        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
	        filter.addAction(Intent.ACTION_PACKAGE_INSTALL);
	        filter.addDataScheme("package");
	        registerReceiver(installReceiver, filter);
	    	installing = true;
	    	// 开始安装
	    	File file = new File(MyGlobal.imageDir, apkName);
	        Intent i = new Intent(Intent.ACTION_VIEW);
	        i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
	        startActivity(i);
		}
	}
}
