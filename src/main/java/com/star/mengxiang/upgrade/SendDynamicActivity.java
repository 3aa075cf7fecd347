/*
 * Composes a post that is either text only (isOnlyText) or a description with pictures. imagePaths
 * holds the chosen file paths plus, while there are fewer than nine, a trailing "" entry that the
 * grid draws as an add button; refreshGrid appends it and onNewIntent drops it before merging new
 * picks. submitContent checks the input, sets the shared thread flag and sends request 827 with
 * the text. uploadImages needs a non-zero relativeIdx; it packs every real path into a multipart
 * body, broadcasts an "uploading" intent, starts UploadTask and closes the screen. UploadTask's
 * handleResponse clears the flag and broadcasts either "uploaded" with the server's files and idx,
 * or "update".
 */
package com.star.mengxiang.upgrade;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.ImageViewActivity;
import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.util.FileContainer;
import org.selrivo.util.FileSelectorActivity;
import org.selrivo.util.ImageLoader2;
import org.selrivo.widget.ChatEditText;

public class SendDynamicActivity extends MyBaseActivity 
{  	
	ProgressDialog progressDialog;
	   
	/**
	 * Raw list of String paths; a "" entry is the add-button slot, not a file.
	 */
	ArrayList imagePaths = new ArrayList();
	GridView filesGrid;
	/**
	 * Pixel side of one square grid cell, computed in initViews.
	 */
	int gridItemSize = 0;
	
	EditText descriptionEdit;
	ChatEditText textEdit; // 自定义输入View
	
	/**
	 * relativeIdx must be non-zero before uploadImages will send anything; actionIdx is only
	 * forwarded in the uploading broadcast.
	 */
	String relativeIdx = "0", actionIdx = "0", content = "";
	boolean isOnlyText = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.send_dynamic_activity);             
        
        readIntent();
        initViews();
    }
    
    @Override
    protected void onNewIntent(Intent intent)
    {
    	super.onNewIntent(intent);
    	
    	// 去掉末尾的添加按钮占位项
    	imagePaths.remove(imagePaths.size() - 1);
    	
    	// The merged list and the current mode are put back on the intent and set as current, so
    	// later getIntent calls see the whole selection.
    	imagePaths.addAll(intent.getStringArrayListExtra("dynamicImages"));
    	intent.putExtra("dynamicImages", imagePaths);
    	intent.putExtra("isOnlyText", isOnlyText);
    	
    	setIntent(intent);
    	
    	// refreshGrid adds the add-button slot back.
    	refreshGrid();
    }
    
	void readIntent()
    {
    	Intent intent = this.getIntent();
    	// A missing extra means picture mode.
    	isOnlyText = intent.getBooleanExtra("isOnlyText", false);
    	
    	// Without the extra the list starts empty and refreshGrid adds only the add-button slot.
    	if (intent.getStringArrayListExtra("dynamicImages") != null)
    	{
	    	imagePaths.addAll(intent.getStringArrayListExtra("dynamicImages"));
    	}
    }
    
    void initViews()
    {	
        descriptionEdit = (EditText) findViewById(R.id.etContent);
        textEdit = (ChatEditText) findViewById(R.id.etTextContent);
        textEdit.setHandler(responseHandler);
        
        // The mode also decides which editor submitContent reads and which one onPause hides the
        // keyboard from.
        if (isOnlyText) 
        {
        	((TextView) findViewById(R.id.tvTitle)).setText("发表文字");
        	findViewById(R.id.secImage).setVisibility(View.GONE);
        	findViewById(R.id.secText).setVisibility(View.VISIBLE);
        	textEdit.requestFocus();
        }
        else 
        {
            ((TextView) findViewById(R.id.tvTitle)).setText("发送动态");
            findViewById(R.id.secImage).setVisibility(View.VISIBLE);
            findViewById(R.id.secText).setVisibility(View.GONE);
            descriptionEdit.requestFocus();
        }
    	
    	findViewById(R.id.btnBack).setOnClickListener(this);
    	findViewById(R.id.loOption).setOnClickListener(this);
    	
    	((TextView) findViewById(R.id.btnOption3)).setText("发送");
    	findViewById(R.id.btnOption3).setVisibility(View.VISIBLE);
    	
        waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);
        
        // Four cells share the width minus 80dp, e.g. 1080 px at density 3 gives (1080 - 240) / 4
        // = 210 px.
        gridItemSize = (myglobal.screenWidth - AppUtils.dpToPx(this, 80.0F)) / 4;
        filesGrid = (GridView)findViewById(R.id.gridFiles);
        refreshGrid();
    }
    
    void submitContent()
    {
    	// A request is already in flight, so repeat taps are ignored.
    	if (getThread_flag()) { return; }
    	
    	// 检查
    	content = descriptionEdit.getText().toString().trim();
    	
    	// Picture mode rejects an empty list or one holding only the add-button slot; ["a.jpg",
    	// ""] passes.
    	if (!isOnlyText && (imagePaths == null || imagePaths.size() == 0 || (imagePaths.size() == 1 && "".equals(imagePaths.get(0))))) 
    	{
    		Toast.makeText(this, "请你选择图片", Toast.LENGTH_SHORT).show();
    		return;
    	}    	
    	
    	// In text mode the text editor's content replaces the description.
    	if (isOnlyText)
    	{
    		content = textEdit.getText().toString().trim();
    		if (content.toString().trim().equals(""))
    		{
        		Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
        		return;
    		}
    	}
    	
    	// Set before the request so a second tap during the call is dropped.
    	setThread_flag(true);
    	
    	ApiRequest hia = new ApiRequest();
    	RequestParams params = new RequestParams();
        params.put("content", content);
        // Only the text goes in this request; pictures travel in the separate multipart upload.
        hia.request(this, 827, params, responseHandler);
        
        // Text mode uses the inline waiting box, picture mode a modal dialog; any earlier dialog
        // is dismissed first so only one shows.
        if (isOnlyText)
        {
            if (waitingBox != null) {waitingBox.setVisibility(View.VISIBLE);}
        }
        else 
        {
        	if (progressDialog != null) {progressDialog.dismiss();}
        	progressDialog = ProgressDialog.show(this, "", "正在载入数据...");
        	progressDialog.show();    	
        }
    }
    
    
    void uploadImages()
    {
    	// While the flag is set this only closes the progress dialog and returns.
    	if (getThread_flag())
    	{
    		if (progressDialog != null) {progressDialog.dismiss();}
    		return;
    	}
		
		MultipartEntity reqEntity = new MultipartEntity();		
        
		int cnt = 0; 
        String filePath;
        String files = "";
        for (String str : (ArrayList<String>) imagePaths)
        {
        	filePath = str;
        	// The add-button slot is skipped, so cnt counts real files only.
        	if (filePath.trim().equals("")) {continue;}

        	// Every file goes under the same field uploadfile[], named time_index.jpg and declared
        	// as JPEG.
        	FileBody bin = new FileBody(new File(filePath), System.currentTimeMillis() + "_" + cnt + ".jpg", "image/jpeg", "utf-8");
            reqEntity.addPart("uploadfile[]", bin);
            
            // Builds ",a,b"; the substring(1) below drops the leading comma, and cnt > 0
            // guarantees the string is not empty.
            files += "," + filePath;
            
            ++cnt;
        }
		
		// Nothing to upload, or no non-zero relativeIdx: a toast is shown and no broadcast or
		// upload happens.
		if (cnt == 0 || AppUtils.parseIntSafe(relativeIdx) == 0)
    	{
    		Toast.makeText(this, "请你选择图片", Toast.LENGTH_SHORT).show();
    		return;
    	}
		
		// Stays set until handleResponse clears it.
		setThread_flag(true);	
		
		if (progressDialog != null) {progressDialog.dismiss();}
		
		LocalBroadcastManager m = LocalBroadcastManager.getInstance(mContext);
		// Announces the pending upload with the local paths, text and both idxs before the server
		// replies.
		Intent intent = new Intent("com.star.mengxiang.action.uploading.action");		
		intent.putExtra("files", files.substring(1));
		intent.putExtra("content", content);
		intent.putExtra("relativeIdx", relativeIdx);
		intent.putExtra("actionIdx", actionIdx);
		m.sendBroadcast(intent);
		
        // Posts to apiUrl + "UploadDynamicPhotos/" + memberIdx + "/" + relativeIdx, so member info
        // must be loaded.
        AsyncTask task = new UploadTask(ApiRequest.apiUrl + "UploadDynamicPhotos/" + myglobal.memberInfo.getMemberIdx() + "/" + relativeIdx, reqEntity);
		// The String[] passed here is what the cast in doInBackground relies on.
		task.execute(new String[0]);		
		
        // The screen closes at once; the task keeps running and reports through handleResponse.
        finish();
    }
    
    public Handler responseHandler = new SendDynamicHandler(this);
    
    void refreshGrid()
    {
    	if (imagePaths == null)
    	{
    		filesGrid.setVisibility(View.GONE);
    	}
    	else
    	{ 		
    		filesGrid.setVisibility(View.VISIBLE);
    		
    		// Counted before the add-button slot is appended.
    		FileContainer.imageCount = imagePaths.size();
    		
    		// The add-button slot appears only while there are fewer than nine entries.
    		if (imagePaths.size() < 9) { imagePaths.add(""); }
    		
    		if (imageAdapter == null)
    		{
    			imageAdapter = new ImageAdapter();
    		}
    		
    		filesGrid.setAdapter(imageAdapter);
			imageAdapter.notifyDataSetChanged();
			
			// set height 
			ViewGroup.LayoutParams params = filesGrid.getLayoutParams(); 
			
			// numRows
			int nr = (imagePaths.size() + 3) / 4;

			// gridSize 
			int gridSize = gridItemSize * nr;
			
			// Rows times cell size, plus 10dp between rows and 20dp padding, e.g. 2 rows of 210 px
			// at density 3 give 420 + 30 + 60 = 510 px.
			params.height = gridSize + ((nr - 1) * AppUtils.dpToPx(this, 10.f)) + AppUtils.dpToPx(this, 20.0F);
    	}
    }
    
    ImageAdapter imageAdapter;      
    private class ImageAdapter extends BaseAdapter 
    {
        private LayoutInflater mInflater;
        
        public ImageAdapter() 
        {
            super();
            mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() { return imagePaths.size(); }

        @Override
        public Object getItem(int position) { return null; }

        @Override
        public long getItemId(int position) { return position; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) 
        {	
            ViewHolder holder;
            if (convertView == null) 
            {
            	convertView = mInflater.inflate(R.layout.list_item_1, null);
            	// Each cell is forced square at gridItemSize.
            	convertView.setLayoutParams(new AbsListView.LayoutParams(gridItemSize, gridItemSize));
				holder = new ViewHolder();
				
				holder.imageView = (ImageView) convertView.findViewById(R.id.ivMain);
				convertView.setTag(holder);
            } 
            else 
            {
            	holder = (ViewHolder) convertView.getTag();
            }        
            
            int count = imagePaths.size(); 
            String filePath;
            
        	filePath = (String) imagePaths.get(position);
        	
        	// The "" slot is drawn as the add button.
        	if (filePath.equals("")) 
        	{
        		holder.imageView.setImageResource(R.drawable.selector_menu_add);
        	}
        	else
        	{
	            ImageLoader2.displayImage(SendDynamicActivity.this, holder.imageView, "file://" + filePath, R.drawable.default_noimage,
	            		R.drawable.default_noimage, true, gridItemSize / 2, gridItemSize / 2);
        	}
            
            // Tags are reset on every bind because cells are reused; onClick parses the number
            // after "image".
            holder.imageView.setTag("image" + position);
            holder.imageView.setOnClickListener(SendDynamicActivity.this);
            
            return convertView;
        }

        class ViewHolder 
        {
	        ImageView imageView; 
	    }	    
    }
       
    void openImage(int index)
    {
    	// clone
    	ArrayList im = new ArrayList(); 
    	for (Object aObj : imagePaths) 
    	{
    		if (!((String) aObj).equals("")) {im.add("file://" + (String)aObj);}
    	}
    	
    	Intent intent = new Intent(SendDynamicActivity.this, ImageViewActivity.class);
    	intent.putExtra("index", index);
    	intent.putExtra("call_type", 17);
		intent.putStringArrayListExtra("dynamicImages", im);
    	// Request code 0 lets onActivityResult take the viewer's edited list.
    	this.startActivityForResult(intent, 0);
    	
    	im.clear();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
    }

	@Override
    protected void onPause()
	{
	    super.onPause();
	    
	    // The keyboard is hidden from whichever editor is showing.
	    if (isOnlyText)
	    {
	    	AppUtils.hideKeyboard(mContext, textEdit);
	    }
	    else
	    {
	    	AppUtils.hideKeyboard(mContext, descriptionEdit);
	    }
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Resets the shared static count when this screen goes away.
		FileContainer.imageCount = 0;
	}

    @Override
    public void onClick(View v) 
    {
    	switch (v.getId())
        {
            case R.id.btnBack:
            {	
                finish();
                break;
            }
            case R.id.loOption:
            {
            	submitContent();
            	
            	break;
            }
            default:
                break;
        }
    	
    	// Grid cells carry tags like "image3"; substring(5) gives "3", so index 3.
    	if (v.getTag() == null) { return; }
		String tag = v.getTag().toString();
		if (!tag.startsWith("image")) { return; }
		tag = tag.substring(5);
		
		int index = AppUtils.parseIntSafe(tag);
		
		// An index past the end of the list is ignored.
		if (this.imagePaths == null || this.imagePaths.size() < (index + 1)) { return; }
		// The add-button slot opens the file selector, started without a request code.
		if (((String) this.imagePaths.get(index)).equals("")) 
		{
			startActivity(new Intent(this, FileSelectorActivity.class));
		}
		else
		{
			openImage(index);
		}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	// The viewer's list replaces every entry; refreshGrid then re-adds the add-button slot.
    	if (resultCode == Activity.RESULT_OK && requestCode == 0) 
    	{
    		imagePaths.clear(); 
    		imagePaths.addAll(data.getStringArrayListExtra("dynamicImages"));
    		
    		refreshGrid();
        }

    	super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * doInBackground runs off the main thread and onPostExecute runs back on it, so handleResponse
     * can touch the UI.
     */
    private class UploadTask extends AsyncTask 
	{	
		HttpClient httpClient;
		String url;
		MultipartEntity entity;
		
		public UploadTask(String url, MultipartEntity multiPartEntity)
		{
			this.url = url;
			this.entity = multiPartEntity;
		}
		
		@Override
		protected void onPreExecute() 
		{
		}

		@Override
		protected Object doInBackground(Object... params) 
		{		
			return sendRequest((String[])params);
		}
		
		@Override
		protected void onPostExecute(Object resultObj) 
		{
			handleResponse((String) resultObj);
		}

		@Override
		protected void onProgressUpdate(Object... values) 
		{
			handleProgress((Integer[])values);
		}

		@Override
		protected void onCancelled()
		{
		}
		
		protected String sendRequest(String... params) 
		{
			// A fresh client per upload; finally shuts its connections down even after a
			// successful return.
			httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(entity);
			
			try 
			{
				HttpResponse response = httpClient.execute(httpPost, localContext);
				HttpEntity resEntity = response.getEntity();
				
				// The body is read in full here, before the finally block closes the connection.
				return EntityUtils.toString(resEntity);
			} 
			catch (ClientProtocolException e) 
			{
				e.printStackTrace();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			finally
			{
				httpClient.getConnectionManager().shutdown();
			}
			
			// On a network failure an empty body is returned. Its result code then stays at -1, so
			// the lists are told to reload the post as the server holds it.
			return "";
		}
		
		protected void handleProgress(Integer... progresses) 
		{
		}
		
		protected void handleResponse(String response2) 
		{
			// The raw body is logged only when debugEnabled is 1.
			if (ApiRequest.debugEnabled == 1) {Log.w("<HTTP>", response2);}
			
			// Cleared first, so the guard is released even for null or unparseable replies.
			setThread_flag(false);
	        
	        // A null reply ends here with no broadcast.
	        if (response2 == null) { return; }
        	
    		int _resultCode = -1;
    		String _files = "", _relativeIdx = "";
    		JSONObject obj;
	    	try 
	    	{
	    		obj = (JSONObject) JSONValue.parseWithException(new String(response2));
		    	_resultCode = AppUtils.objectToInt(obj.get("result"));
		    	_relativeIdx = AppUtils.toStringSafe(obj.get("dynamicIdx"));
		    	_files = AppUtils.toStringSafe(obj.get("files"));		    	
	    	} 
	    	catch (ParseException e) {e.printStackTrace(); _files = "";}
	    	
	    	// A result of 0 means success. Only then are the stored files and the new dynamic idx
	    	// broadcast; otherwise the lists drop the uploading post by reloading.
	    	if (_resultCode == 0)
	    	{
	    		LocalBroadcastManager m = LocalBroadcastManager.getInstance(mContext);
	    		Intent intent = new Intent("com.star.mengxiang.action.uploaded.action");	    		
	    		intent.putExtra("files", _files);
	    		intent.putExtra("relativeIdx", _relativeIdx);
	    		m.sendBroadcast(intent);
	    		
	    		finish();
	    	}
	    	else
	    	{
	    		LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.star.mengxiang.action.update.action"));
	    	}
		}
	}
}
