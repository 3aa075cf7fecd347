/*
 * Shows one entry's title, intro and picture and plays the files of the shared myglobal.fileList.
 * onCreate and the play button post message 201 with an item index to handler. playItem picks the
 * action from the file type: audio plays in mediaPlayer, video opens shipinActivity, and type "3"
 * sends request 257. Audio loads in AudioPrepareTask on a background thread, which starts it and
 * posts message 202; run then posts 203 each second while it plays. mediaPlayer is created in
 * onResume and released and nulled in onDestroy, and both the task and the poller test for that
 * null.
 */
package com.star.mengxiang;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.ListItemAdapter2;
import org.selrivo.items.FileItem;

/**
 * Screen that shows one entry's picture, title and intro, and plays the files in the shared list
 * myglobal.fileList: audio in place, video in shipinActivity, other files through a server request.
 */
public class gushiActivity extends MyBaseActivity implements
		View.OnClickListener,
		Runnable
{
	Bitmap bitmap=null;
	ArrayList items = null;
	ListItemAdapter2 adapter=null;
	ListView listView=null;
	/**
	 * List position from the "position" extra, or -1 when the extra is missing.
	 */
	int listPosition;
	
	Button playButton;
	SeekBar seekBar;
	boolean playing=false; // 播放中
	private boolean active=false;
	/**
	 * Created in onResume and set to null in onDestroy; the prepare task and the run loop check
	 * for null before using it.
	 */
	MediaPlayer mediaPlayer;
	LinearLayout controllerLayout;
	
	TextView audioTitleView;
	TextView audioEndView;
	TextView audioCurrentView;
	/**
	 * -1 means no audio item is loaded; playItem stops and resets the player only when this is 0
	 * or more.
	 */
	int currentIndex=-1;  // 当前播放的文件顺序号
	boolean busy=false;
	String selectedTitle="";
	
	// 从传递进来的数据
	String advertIdx="";
	String advertTitle="";
	String advertIntro="";
	String selectedFileIdx="";  // 从前面被选中的文件的序号
	
    // 最初始启动
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gushi_activity);

		RelativeLayout btnBack= (RelativeLayout)this.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		// 从传递过来的数据初始化各参数
		TextView tvTitle=(TextView)this.findViewById(R.id.tvTitle);
		Intent intent = this.getIntent();
		// Each missing extra leaves its field null; selectedFileIdx is tested for null below.
		advertIdx=intent.getStringExtra("advertIdx");
		advertTitle=intent.getStringExtra("advertTitle");
		advertIntro=intent.getStringExtra("advertIntro");
		selectedFileIdx=intent.getStringExtra("selectedFileIdx");
		listPosition=intent.getIntExtra("position",-1);
		
		
		tvTitle.setText(advertTitle);
		TextView tvTitle1 = (TextView)this.findViewById(R.id.tvTitle1);
		tvTitle1.setText(advertTitle);
		TextView tvContent=(TextView)this.findViewById(R.id.tvContent);
		tvContent.setText(advertIntro);
		
		super.waitingBox=(RelativeLayout)this.findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		ImageView ivPhoto= (ImageView)this.findViewById(R.id.ivPhoto);
			
		// 显示图片
		String url=ApiRequest.buildImageUrl(13,
								advertIdx, 0, 0, 13);
		((UIBaseActivity) mContext).imageLoader.displayImage(url,ivPhoto, ((UIBaseActivity) mContext).optionsIcon);
		// 同步坚果的信息
		AppUtils.syncNuts(mContext);
		
		// 加载列表
		listView=(ListView) this.findViewById(R.id.lvList);
        // The adapter reads myglobal.fileList directly, so checked flags changed in playItem appear only
        // after notifyDataSetChanged.
        adapter = new ListItemAdapter2(this,
        		"mp3_detail", myglobal.fileList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener2(this));
        
        // 设备播放控制器
        controllerLayout=(LinearLayout)this.findViewById(R.id.controllerLayout);
        audioTitleView=(TextView)this.findViewById(R.id.audioTitle);
        audioEndView=(TextView)this.findViewById(R.id.audioEnd);
        audioCurrentView=(TextView)this.findViewById(R.id.audioCurrent);
        playButton=(Button)this.findViewById(R.id.audioPlay);
        playButton.setOnClickListener(this);
        seekBar=(SeekBar)this.findViewById(R.id.audioSeek);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		
		// 启动来电监听
        IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		// Registered here and unregistered first thing in onDestroy, so the two calls must stay
		// paired.
		registerReceiver(phoneStateReceiver, intentFilter);
		
		// 若有预先选中的文件，定位后发送播放消息
        if(selectedFileIdx!=null&&!selectedFileIdx.equals("")&&
        		!selectedFileIdx.equals("0"))
        {for(int i=0; i< myglobal.fileList.size(); i++)
          {
        	FileItem fileItem=myglobal.fileList.get(i);
        	// Only the first item whose file index equals the passed-in value is chosen; with no
        	// match, nothing is posted.
        	if(fileItem.getFileIdx().equals(selectedFileIdx))
        	{
        		// The message carries this index; currentIndex stays -1 so playItem loads the file.
        		// The return skips the rest of the search after the first match.
        		AppUtils.sendStateMessage(201, i, "", this.handler);
        		return;
        	}
          }
        }
	}  // end oncreate

	// 监听来电状态
	private BroadcastReceiver phoneStateReceiver = new PhoneStateReceiver(this);
	/**
	 * Field initializers run when the activity object is built, before onCreate, so
	 * registerReceiver and the 201 message above already have these objects.
	 */
	public Handler handler = new GushiMessageHandler(this);
	
	
	//点击事件
	public void onClick(View state)
	{
		switch(state.getId())
		{
		case R.id.btnBack:
			   this.finish();
			   break;
		case R.id.audioPlay:
			   // Posts the current index, which is still -1 until an audio item has been chosen.
			   AppUtils.sendStateMessage(201, currentIndex, "", this.handler);
			   break;
		}
	}
	
	
	// 播放当前项mp3
	void playItem(int position)
	{
		// Type "1" is audio played here, "2" is video and "3" is fetched by request; any other
		// type only refreshes the list.
		if(myglobal.fileList.get(position).getFileType().equals("1"))
		{
		// Not playing means either a new item or a resume. Example: item 0 paused and item 2
		// tapped resets the player and loads item 2; tapping item 0 instead resumes at its paused
		// position.
		if(playing==false)
		{myglobal.fileList.get(position).setChecked(true);
		    if(currentIndex!=position)
			     {
		    	  // A loaded player must be stopped and reset to the idle state before
		    	  // setDataSource in AudioPrepareTask accepts a new file.
		    	  if(currentIndex>=0)
		    	  {
		    		  mediaPlayer.stop();
		    		  mediaPlayer.reset();
		    	  }
		    	  // 加载新文件
		    	  new AudioPrepareTask().execute(myglobal.fileList.get(position).getFileNameU());
			     }
			  else
			   {
				if(!mediaPlayer.isPlaying())
				{mediaPlayer.start();
				  // Resuming starts the position poller again, because run ends once the player
				  // stops playing.
				  new Thread(this).start();
			    }
			   }
		    // These are set as soon as the task starts, before the file is ready; a failed prepare
		    // undoes them in onPrepared.
		    playing=true;
		    currentIndex=position;
		    playButton.setBackgroundResource(R.drawable.audio_pause_button);
		    recordPlay(position);  // 记录在线文件的播放次数
		} // 按钮为播放
		else
		 {myglobal.fileList.get(currentIndex).setChecked(false);
			if(currentIndex==position)
			 {
			 playing=false;
			  if(mediaPlayer.isPlaying())
				  mediaPlayer.pause();
			  playButton.setBackgroundResource(R.drawable.audio_play_button);
			  }  // 停止当前项
			  else
			  {
				// 要播放另一项，则停止上一个，将新项设为当前项
				 if(mediaPlayer.isPlaying())
				 {
					 mediaPlayer.stop();
					 mediaPlayer.reset();
				 }
				 myglobal.fileList.get(position).setChecked(true);
				 // 加载新文件
		    	 new AudioPrepareTask().execute(myglobal.fileList.get(position).getFileNameU());
				 currentIndex=position;
				 // 记录在线文件的播放次数
				 recordPlay(position);
			  }
		 }
		}  // end if, 播放音频
		else if(myglobal.fileList.get(position).getFileType().equals("2"))
		{
			// 停止当前播放
			if(playing)
			{myglobal.fileList.get(currentIndex).setChecked(false);
			   if(mediaPlayer.isPlaying())
			    { 
				   mediaPlayer.stop();
				   mediaPlayer.reset();
			    }
			   // Clearing currentIndex makes the next audio tap load its file again instead of
			   // resuming.
			   playing=false;
			   currentIndex=-1;
			   playButton.setBackgroundResource(R.drawable.audio_play_button);
			}
			myglobal.fileList.get(position).setChecked(true);
			controllerLayout.setVisibility(View.GONE); // 隐藏播放控制器
			// 播放新选定视频
			Intent intent=new Intent(this, shipinActivity.class);
			intent.putExtra("url", myglobal.fileList.get(position).getFileNameU());
			intent.putExtra("title", myglobal.fileList.get(position).getFileContent());
			intent.putExtra("content",advertTitle+"\n"+advertIntro);
			intent.putExtra("scanIdx",advertIdx);
			intent.putExtra("fileIdx",myglobal.fileList.get(position).getFileIdx());
			intent.putExtra("call_type",5);
			startActivity(intent);
			// 记录在线文件的播放次数
			recordPlay(position);
		}
		else if(myglobal.fileList.get(position).getFileType().equals("3"))
		{
			// 停止当前播放
			if(playing)
			{myglobal.fileList.get(currentIndex).setChecked(false);
			   if(mediaPlayer.isPlaying())
			    { 
				   mediaPlayer.stop();
				   mediaPlayer.reset();
			    }
			   playing=false;
			   currentIndex=-1;
			   playButton.setBackgroundResource(R.drawable.audio_play_button);
			}
			myglobal.fileList.get(position).setChecked(true);
			controllerLayout.setVisibility(View.GONE); // 隐藏播放控制器
			
			// 通过网络请求该文件
			selectedTitle=myglobal.fileList.get(position).getFileContent();
			// firstParam and secondParam are shared request parameters; set them right before the request so a
			// later request cannot overwrite them first.
			myglobal.firstParam=advertIdx;  // 请求参数
			myglobal.secondParam=myglobal.fileList.get(position).getFileIdx();
			ApiRequest apiRequest=new ApiRequest();
			apiRequest.request(mContext, 257, null, handler);
			
			// 设置显示标记
			if(super.waitingBox!=null)  waitingBox.setVisibility(View.VISIBLE);
		}
		// One refresh covers every branch, since each branch only changes checked flags in the
		// list the adapter reads.
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Sends the play counter request 116 for the given item. It overwrites myglobal.firstParam and secondParam.
	 */
	void recordPlay(int position)
	{
		// 记录在线文件播放次数, 参数
		ApiRequest apiRequest=new ApiRequest();
		myglobal.firstParam=advertIdx;  // 请求参数
		myglobal.secondParam=myglobal.fileList.get(position).getFileIdx();
		apiRequest.request(mContext, 116, null, handler);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch(requestCode)
		{
		// A result with request code 21 closes this screen too; every code still reaches the
		// superclass.
		case 21:
		   this.finish(); 
		   break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy()
	{
		this.unregisterReceiver(phoneStateReceiver);
		
		// 停止播放
        if(mediaPlayer!=null)
        {
          // A paused player is not stopped here; the player is released below.
          if(mediaPlayer.isPlaying())
          {
            mediaPlayer.stop();
            mediaPlayer.reset();
          }
          mediaPlayer.release();
          // The null lets onPrepared and the run loop see that the player is gone.
          mediaPlayer=null;
        }
    	
		// 回收图片
    	if(bitmap!=null)
    	{
    		bitmap.recycle();
    		bitmap=null;
    	}
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{super.onResume();
	  // The player is built here, and only when none exists, so returning to the screen keeps the
	  // loaded file and its position.
	  if(mediaPlayer==null)
	  {mediaPlayer = new MediaPlayer();
	  mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      }
	}

	@Override
	public void run()
	{
		int currentPosition;

		// Polls once a second on its own thread until the player is paused, stopped or gone,
		// posting message 203 with the position in milliseconds.
		while (mediaPlayer != null && mediaPlayer.isPlaying())
		{try 
		 {
			Thread.sleep(1000);
			// On a released player getCurrentPosition throws IllegalStateException, and the
			// general catch below turns that into the end of the loop.
			currentPosition = mediaPlayer.getCurrentPosition();
		 } 
		 catch (InterruptedException e) 
		  {return;
		  } 
		 catch (Exception e) 
		  {return;
		  }
		 AppUtils.sendStateMessage(203, currentPosition, "", this.handler);
		}

	}

	/**
	 * Splits milliseconds into whole hours, minutes and seconds, dropping the rest: 125000 gives
	 * "02:05", and 3725000 is 3725 s, so "01:02:05". Hours are not capped.
	 */
	final String formatTime(int millisec)
	{int seconds = (millisec/1000);
	 int remainingSeconds = seconds%60;
	 int remainingMinutes = ( seconds/60 )%60;
	 int remainingHours = (seconds/3600);

	 if (remainingHours == 0)
	 {return "" + String.format("%02d:%02d",remainingMinutes, remainingSeconds);  
	    }

	  return "" + String.format("%02d:%02d:%02d",remainingHours, remainingMinutes,
	            remainingSeconds);
	}

	/**
	 * Loads one audio URL into mediaPlayer off the main thread; playItem creates a new task for
	 * each load, since an AsyncTask runs only once.
	 */
	class AudioPrepareTask extends AsyncTask<String, Void, Boolean> 
	{
	  /**
	   * Built when playItem creates the task, shown in onPreExecute and closed in onPrepared.
	   */
	  private ProgressDialog progressDialog = new ProgressDialog(gushiActivity.this);
	  final gushiActivity activity = gushiActivity.this;
	  
	  protected Boolean prepareAudio(String... filename) 
	  {  
	    boolean prepared = false;
	    try 
	    {  
	      // prepare blocks until the file is ready, which is why this runs in doInBackground; any
	      // caught error leaves prepared false.
	      mediaPlayer.setDataSource(filename[0]);
	      mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
	      mediaPlayer.prepare();
	      prepared = true;
	    } 
	      catch (IllegalArgumentException e) 
	      {e.printStackTrace();
	      } 
	  
	      catch (SecurityException e) 
		  { e.printStackTrace(); 
		  } 
	  
	      catch (IllegalStateException e) 
		  {e.printStackTrace(); 
		  } 
	      catch (IOException e) 
	      {e.printStackTrace();
	      }
		return prepared;
	  }
	    
	  @Override
	  protected Boolean doInBackground(String... filename) 
	  {return prepareAudio(filename);
	  }
	  
	  /**
	   * Runs on the main thread, so onPrepared may touch views and the list.
	   */
	  @Override
	  protected void onPostExecute(Boolean prepared) 
	  { onPrepared(prepared);
	  }
  
	  public AudioPrepareTask() 
	  {
	  }
	  
	  @Override
	  protected void onPreExecute() 
	  {super.onPreExecute();
	   progressDialog.setMessage("正在缓冲！");
	   progressDialog.show();
	  }
	  
	  protected void onPrepared(Boolean prepared) 
	  {super.onPostExecute(prepared);
		
	   if (progressDialog.isShowing()) 
	    {progressDialog.cancel();
	    }
	   // The screen was closed while the file loaded: its player is already released.
	   if(mediaPlayer==null)
	    {return;
	    }
	   // On failure the player is reset so that a later load can set a new source, and the state
	   // playItem set is rolled back.
	   if(!prepared)
	    {mediaPlayer.reset();
	     playing=false;
	     if(currentIndex>=0)
	       myglobal.fileList.get(currentIndex).setChecked(false);
	     currentIndex=-1;
	     playButton.setBackgroundResource(R.drawable.audio_play_button);
	     adapter.notifyDataSetChanged();
	     return;
	    }
	   mediaPlayer.start();
	   AppUtils.sendStateMessage(202, 0, "", handler);
      }
	}
}
