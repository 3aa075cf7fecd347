/*
 * Shows a game's detail page with an image gallery, a description and a rank-list tab, plus a
 * button that either launches the installed game or downloads its APK and opens the system
 * installer. onCreate binds the views and sets up the gallery. The first time the rank tab is
 * opened, the list is filled from myGlobal.memberTotalList. The download button uses the base
 * class's busy flag to block repeat taps until the task ends. DownloadTask streams the file into
 * MyGlobal.imageDir under apkFileName and updates progressDialog; on success it registers
 * installReceiver for package broadcasts before starting the install intent.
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
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.ListItemAdapter2;
import org.selrivo.MyGlobal;
import org.selrivo.ImageGalleryAdapter;
import org.selrivo.gallery.OneFlingGallery;

public class GoldMinerActivity extends MyBaseFragmentActivity 
implements View.OnClickListener{
	/**
	 * Built in onClick just before DownloadTask runs; onPreExecute shows it, so it must be
	 * assigned before execute is called.
	 */
	ProgressDialog progressDialog;
	BroadcastReceiver installReceiver;
	/**
	 * True only while installReceiver is registered, so onPostExecute knows whether a receiver
	 * from an earlier download must be unregistered first.
	 */
	boolean installStarted = false;
	/**
	 * Written in onClick from the URL's last path segment, then used by doInBackground to name the
	 * output file and by onPostExecute to find it for install.
	 */
	String apkFileName;
	TextView userCountText;
	Button detailButton,orderButton;
	LinearLayout listContainer;
	ScrollView detailScroll;
	PullToRefreshListView pullListView;
	ListView listView;
	ListItemAdapter2 listAdapter;
	boolean isListShown = false;
	/**
	 * Holds the rows shown by listAdapter; it is filled once, by initDisplayOptions.
	 */
	ArrayList items = new ArrayList();
	boolean listLoaded=false;
	ArrayList<Integer> pendingItems = new ArrayList<Integer>();
	
	OneFlingGallery gallery = null;
	private ImageGalleryAdapter galleryAdapter;
	public Handler handler = new GoldMinerHandler(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gold_miner_activity);

		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvTitle.setText("梦想金矿");
       
		Button btnDownload = (Button) findViewById(R.id.btnDownload);
		btnDownload.setOnClickListener(this);
		
        detailButton = (Button)findViewById(R.id.buttonDetail);
        detailButton.setOnClickListener(this);
        orderButton = (Button)findViewById(R.id.buttonOrder);
        orderButton.setOnClickListener(this);
        
        ImageView imageConfig = (ImageView)findViewById(R.id.ivPhoto);
        // The header image URL is the shared image base URL plus a fixed file path.
        String url = ApiRequest.imageBaseUrl +"file/game_1_config.jpg";
		imageLoader.displayImage(url, imageConfig,spImageOptions);
        
        TextView tvAppTitle = (TextView)findViewById(R.id.tvAppTitle);
        tvAppTitle.setText(myGlobal.gameItem.getGameName());

        TextView tvAppContent = (TextView)findViewById(R.id.tvContent);
        userCountText = (TextView)findViewById(R.id.tvAppUser);
        userCountText.setText("有"+myGlobal.gameItem.getGameUserCount()+"位用户在玩");
        tvAppContent.setText(myGlobal.gameItem.getRemark());
       
        pullListView = (PullToRefreshListView)findViewById(R.id.lvList);
		listView = pullListView.getRefreshableView();
		pullListView.setScrollingWhileRefreshingEnabled(true);
        
        listContainer = (LinearLayout)findViewById(R.id.loListView);
        
        detailScroll = (ScrollView)findViewById(R.id.scrollView1);
		
		gallery = (OneFlingGallery) findViewById(R.id.gallery);
    	LinearLayout.LayoutParams params;
		// The gallery takes its size from the global galleryWidth and galleryHeight, not from the
		// layout file.
		params = new LinearLayout.LayoutParams(myGlobal.galleryWidth,  myGlobal.galleryHeight);
		gallery.setLayoutParams(params);

        registerReceivers();
    }

    /**
     * Only sets up the gallery: it builds the adapter from the game's image URLs and attaches the
     * selection and click listeners. No broadcast receiver is registered here.
     */
    private void registerReceivers() {
		galleryAdapter = new ImageGalleryAdapter(this, "gold", myGlobal.gameItem.getImageUrls());
    	gallery.setAdapter(galleryAdapter);
    	gallery.setOnItemSelectedListener(new GoldMinerItemSelectedListener(this));
    	gallery.setOnItemClickListener(new GoldMinerItemClickListener(this));
    }
    
    // Fills the rank list only the first time its tab is shown
    void initDisplayOptions(){
    	// listLoaded is set first, so later taps on the rank tab do not append memberTotalList to
    	// items a second time.
    	if (!listLoaded){
    		listLoaded = true;
    		items.addAll(myGlobal.memberTotalList);
    		listAdapter = new ListItemAdapter2(this,"gold_miner",items);
    		listView.setAdapter(listAdapter);
    		pullListView.setOnRefreshListener(new GoldMinerRefreshListener(this));
    	}
    } 
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnDownload:
			// The busy flag stays set while a download runs; it is cleared on launch, when there
			// is no URL, and in onPostExecute.
			if (!isBusy()){
				setBusy(true);
				PackageManager pm = getPackageManager();
				try {
					// The call returns null when the package has no launch intent, so throwing
					// sends both "not installed" and "not launchable" into the download branch.
					Intent intent = pm.getLaunchIntentForPackage("com.star.smallfund.goldminer");
					if (intent == null){
						throw new PackageManager.NameNotFoundException();
					}else{
						setBusy(false);
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						startActivity(intent);
					}
				} catch (PackageManager.NameNotFoundException e) {
					// Game not installed: download its APK instead
					String apkurl = myGlobal.gameItem.getDownloadUrl();
					if (apkurl.equals("")){
						Toast.makeText(this, "没有下载地址！", Toast.LENGTH_SHORT).show();
						setBusy(false);
					}else{
						if (!apkurl.startsWith("http"))apkurl = "https://"+apkurl;
						// The file name is the text after the last '/'. For example,
						// "host/dl/game" gives "game", which becomes "game.apk". "host/dl/" gives
						// "", which becomes ".apk" and is then replaced by 10 random characters
						// plus ".apk".
						apkFileName = apkurl.substring(apkurl.lastIndexOf('/')+1, apkurl.length());	    			
						if (!apkFileName.contains(".")) apkFileName = apkFileName + ".apk";
						if (apkFileName.equals(".apk")) apkFileName = AppUtils.randomString(10) + ".apk";
						
						progressDialog = new ProgressDialog(GoldMinerActivity.this);
						progressDialog.setMessage("下载中！");
						progressDialog.setIndeterminate(false);
						// The range is 0 to 100 to match the percentages that doInBackground
						// publishes; with no cancel, the dialog stays up until onPostExecute.
						progressDialog.setMax(100);
						progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.setCancelable(false);
						
						new DownloadTask().execute(apkurl);
					}
				}
			}
			break;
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
		}
	}

	class DownloadTask extends AsyncTask<String, Integer, String> {
		final GoldMinerActivity goldMinerActivity = GoldMinerActivity.this;
		/**
		 * Written on the background thread for each chunk and read in onProgressUpdate to build
		 * the KB label.
		 */
		long downloadedBytes = 0;
		/**
		 * Holds the content length, or -1 when the server sends none; onProgressUpdate picks its
		 * label format from this.
		 */
		int totalBytes = 0;
		
		private DownloadTask() {
		}
		
		@Override
		protected String doInBackground(String... url) {
            InputStream input = null;
            OutputStream output = null;
            try{
            	URL myFileUrl = new URL(url[0]);
            	URLConnection conexion = myFileUrl.openConnection();
                conexion.connect();
            	totalBytes = conexion.getContentLength();
            	int progressTotal = totalBytes;
            	// Assume 5 MB when the server sends no content length
            	if (progressTotal == -1) {
        			// With this guess, the percentage can pass 100 if the real file is larger than
        			// 5 MB. For example, 2,621,440 bytes received gives 50.
        			progressTotal = 5*1024*1024;
        		}
                input = new BufferedInputStream(myFileUrl.openStream());
                output = new FileOutputStream(MyGlobal.imageDir + apkFileName);
                byte data[] = new byte[1024];
                long total = 0;
                int count2 = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    downloadedBytes = total;
            		count2++;
            		// total*100 is computed as a long before dividing, so large files do not
            		// overflow int. For example, 524,288 of 1,048,576 bytes gives 50.
            		publishProgress((int) ((total * 100) / progressTotal));
                    output.write(data, 0, count);
                }

                output.flush();
            }catch(Exception e){
                // Any failure returns the exception text as a non-null result, which onPostExecute
                // treats as a failed download.
                return e.toString();
            }finally{
                // Both streams are closed whether the copy succeeded or not, and errors from close
                // are ignored.
                try { if (output != null) output.close(); } catch (Exception e) { }
                try { if (input != null) input.close(); } catch (Exception e) { }
            }
            // A null result means success.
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
            // When the total is unknown, the label shows only the KB received; otherwise it shows
            // received/total KB.
            if (totalBytes == -1){
            	progressDialog.setMessage("下载中！("+Integer.toString((int)(downloadedBytes/1024))+"KB)");
            }else{
	            progressDialog.setMessage("下载中！("+Integer.toString((int)(downloadedBytes/1024))+"KB"+"/"
	            	+Integer.toString((int)(totalBytes/1024))+"KB)");
            }
        }
        
		@Override
		protected void onPostExecute(String result) {
            progressDialog.hide();
            setBusy(false);
            // Drops the receiver left over from an earlier download, so no more than one is
            // registered at a time.
            if (installStarted) {
            	unregisterReceiver(installReceiver);
            }
            installStarted = false;
            if (result != null) {
            	Toast.makeText(GoldMinerActivity.this, "下载失败！", Toast.LENGTH_SHORT).show();
            	return;
            }
            
            // The receiver is registered before the installer starts, so the package-added
            // broadcast is not missed.
            installReceiver = new GoldMinerInstallReceiver(this);
            IntentFilter filter = new IntentFilter();
    		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
    		filter.addAction(Intent.ACTION_PACKAGE_INSTALL);
    		filter.addDataScheme("package");
    		registerReceiver(installReceiver, filter);
    		installStarted = true;
			File file;
			file= new File(MyGlobal.imageDir, apkFileName);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// A file Uri with the APK MIME type hands the downloaded file to the system package
			// installer.
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			startActivity(intent);
        }
	}

}
