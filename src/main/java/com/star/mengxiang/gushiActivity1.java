/*
 * Shows one entry's title, intro and picture and plays the files of the shared myglobal.fileList.
 * playItem picks the action from the file type: audio "1" plays in mediaPlayer, video "2" opens
 * shipinActivity, and "3" sends request 256; starting audio or video also sends play-count request
 * 336 through recordPlay. AudioPrepareTask loads audio on a background thread, starts it and posts
 * message 202, and run posts 203 each second while it plays. mediaPlayer is made in onResume and
 * released and nulled in onDestroy, which both the task and the poller check.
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

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.ListItemAdapter2;
import org.selrivo.items.FileItem;

public class gushiActivity1 extends MyBaseActivity implements
		View.OnClickListener,
		Runnable
{
	Bitmap bitmap=null;
	ListItemAdapter2 adapter=null;
	ListView listView=null;
	
	Button playButton;
	SeekBar seekBar;
	/**
	 * True only while audio should be sounding; pausing sets it false but keeps currentIndex.
	 */
	boolean playing=false; // 播放中
	private boolean active=false;
	/**
	 * Exists only between onResume and onDestroy; other threads test it for null first.
	 */
	MediaPlayer mediaPlayer;
	LinearLayout controllerLayout;
	TextView audioTitleView;
	TextView audioEndView;
	TextView audioCurrentView;
	/**
	 * -1 means no audio item is loaded, so the next audio tap loads a file rather than resuming.
	 */
	int currentIndex=-1;  // 当前播放的文件顺序号
	boolean busy=false;
	
	// 从传递进来的数据
	String advertIdx="";
	String advertTitle="";
	String advertIntro="";
	String selectedFileIdx="";  // 从前面被选中的文件的序号
	String selectedTitle="";
	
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
		// A missing extra leaves its field null; only selectedFileIdx is checked below.
		advertIdx=intent.getStringExtra("advertIdx");
		advertTitle=intent.getStringExtra("advertTitle");
		advertIntro=intent.getStringExtra("advertIntro");
		selectedFileIdx=intent.getStringExtra("selectedFileIdx");
		
		tvTitle.setText(advertTitle);
		TextView tvTitle1 = (TextView) this.findViewById(R.id.tvTitle1);
		tvTitle1.setText(advertTitle);
		TextView tvContent=(TextView)this.findViewById(R.id.tvContent);
		tvContent.setText(advertIntro);
		
		super.waitingBox=(RelativeLayout)this.findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		ImageView ivPhoto= (ImageView)this.findViewById(R.id.ivPhoto);
			
		// 显示图片
		String url=ApiRequest.buildImageUrl(24,
								advertIdx, 0, 0, 24);
		((UIBaseActivity) mContext).imageLoader.displayImage(url,ivPhoto, ((UIBaseActivity) mContext).optionsIcon);
		
		// 加载列表
		listView=(ListView) this.findViewById(R.id.lvList);
        // The adapter reads myglobal.fileList directly, so check marks show only after
        // notifyDataSetChanged.
        adapter = new ListItemAdapter2(this,
        		"mp3_detail1", myglobal.fileList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GushiItemClickListener(this));
	    // 同步坚果的信息
		AppUtils.syncNuts(mContext);
		
        // 设备播放控制器
        controllerLayout=(LinearLayout)this.findViewById(R.id.controllerLayout);
        audioTitleView=(TextView)this.findViewById(R.id.audioTitle);
        audioEndView=(TextView)this.findViewById(R.id.audioEnd);
        audioCurrentView=(TextView)this.findViewById(R.id.audioCurrent);
        playButton=(Button)this.findViewById(R.id.audioPlay);
        playButton.setOnClickListener(this);
        seekBar=(SeekBar)this.findViewById(R.id.audioSeek);
        seekBar.setOnSeekBarChangeListener(new GushiSeekBarListener(this));
		
		// 启动来电监听
        IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		// Paired with unregisterReceiver at the start of onDestroy.
		registerReceiver(phoneStateReceiver, intentFilter);
		
		// 若有预先选中的文件，定位后发送播放消息
        if(selectedFileIdx!=null&&!selectedFileIdx.equals("")&&
        		!selectedFileIdx.equals("0"))
        {for(int i=0; i< myglobal.fileList.size(); i++)
          {
        	FileItem fileItem=myglobal.fileList.get(i);
        	// The first item whose file index matches is chosen and the search stops; with no
        	// match no message is posted.
        	if(fileItem.getFileIdx().equals(selectedFileIdx))
        	{
        		// Message 201 carries the matched index.
        		AppUtils.sendStateMessage(201, i, "", this.handler);
        		return;
        	}
          }
        }
	}  // end oncreate

	// 监听来电状态
	private BroadcastReceiver phoneStateReceiver = new PhoneStateReceiver1(this);
	/**
	 * Field initializers run before onCreate, so the receiver and handler already exist when
	 * onCreate registers and posts to them.
	 */
	public Handler handler = new Gushi1MessageHandler(this);
		
	//点击事件
	public void onClick(View state)
	{
		switch(state.getId())
		{
		case R.id.btnBack:
			   this.finish();
			   break;
		case R.id.audioPlay:
			   // currentIndex is -1 until an audio item has been chosen.
			   AppUtils.sendStateMessage(201, currentIndex, "", this.handler);
			   break;
		}
	}

	// 播放当前项mp3
	void playItem(int position)
	{
		// Any type other than "1", "2" or "3" only refreshes the list.
		if(myglobal.fileList.get(position).getFileType().equals("1"))
		{
		// Not playing: load a new item, or resume the paused current one.
		if(playing==false)
		{
			myglobal.fileList.get(position).setChecked(true);
			if(currentIndex!=position)
			   {
				// The old file must be stopped and reset to idle before setDataSource accepts the
				// next one.
				if(currentIndex>=0)
					 {mediaPlayer.stop();
					  mediaPlayer.reset();
					 } 
				 // 加載新文件
				new AudioPrepareTask().execute(myglobal.fileList.get(position).getFileNameU());
			 }
			 else
			 {if(!mediaPlayer.isPlaying())
					{mediaPlayer.start();
					 // The poller is restarted on resume because run exits when playback stops.
					 new Thread(this).start();
				}
			}
			// Set before loading completes; onPrepared clears them again if prepare fails.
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
			{// 要播放另一项，则停止上一个，将新项设为当前项
				if(mediaPlayer.isPlaying())
				 {mediaPlayer.stop();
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
				  currentIndex=-1;
			    }
				playing=false;
				playButton.setBackgroundResource(R.drawable.audio_play_button);
			}
			myglobal.fileList.get(position).setChecked(true);
			// The audio controller is hidden because this item plays in shipinActivity.
			controllerLayout.setVisibility(View.GONE); // 隐藏播放控制器
			// 播放新选定视频
			Intent intent=new Intent(this, shipinActivity.class);
			intent.putExtra("url", myglobal.fileList.get(position).getFileNameU());
			intent.putExtra("title", myglobal.fileList.get(position).getFileContent());
			intent.putExtra("content",advertTitle+"\n"+advertIntro);
			intent.putExtra("scanIdx",advertIdx);
			intent.putExtra("fileIdx",myglobal.fileList.get(position).getFileIdx());
			intent.putExtra("call_type",6);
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
				  currentIndex=-1;
			    }
				playing=false;
				playButton.setBackgroundResource(R.drawable.audio_play_button);
			}
			myglobal.fileList.get(position).setChecked(true);
			controllerLayout.setVisibility(View.GONE); // 隐藏播放控制器
			
			// 通过网络请求该文件
			selectedTitle=myglobal.fileList.get(position).getFileContent();
			myglobal.firstParam=advertIdx;  // 请求参数
			myglobal.secondParam=myglobal.fileList.get(position).getFileIdx();
			ApiRequest apiRequest=new ApiRequest();
			// Request 256 reads firstParam and secondParam, set just above, and replies to
			// handler.
			apiRequest.request(mContext, 256, null, handler);
			
			// 设置显示标记
			if(super.waitingBox!=null)  
				waitingBox.setVisibility(View.VISIBLE);
		}
		// One refresh shows the changed checked flags for whichever branch ran.
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Play counter request 336. It overwrites myglobal.firstParam and secondParam.
	 */
	void recordPlay(int position)
	{// 记录在线文件播放次数, 参数
		ApiRequest apiRequest=new ApiRequest();
		myglobal.firstParam=advertIdx;  // 请求参数
		myglobal.secondParam=myglobal.fileList.get(position).getFileIdx();
		// Sends the play count for the item whose file index was just placed in secondParam.
		apiRequest.request(this, 336, null, handler);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch(requestCode)
		{
		// Request code 21 also closes this screen; all codes still go to the superclass.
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
          if(mediaPlayer.isPlaying())
          {
            mediaPlayer.stop();
            mediaPlayer.reset();
          }
          mediaPlayer.release();
          // Nulling the field tells onPrepared and run that the player has been released.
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
	  // Built only when absent, so coming back to the screen keeps the loaded audio.
	  if(mediaPlayer==null)
	  {mediaPlayer = new MediaPlayer();
	  mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      }
	}

	@Override
	public void run()
	{int currentPosition;

	 // Runs on its own thread, posting message 203 with the position in milliseconds once a second
	 // until playback stops or the player is gone.
	 while (mediaPlayer != null && mediaPlayer.isPlaying())
	 {try 
		 {Thread.sleep(1000);
		  // A released player throws IllegalStateException here, and the general catch ends the
		  // loop.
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
	 * Whole hours, minutes and seconds, rest dropped: 59999 gives "00:59", and 3600000 gives
	 * "01:00:00".
	 */
	final String formatTime(int millisec)
	{int seconds = (millisec/1000);
	 int remainingSeconds = seconds%60;
	 int remainingMinutes = ( seconds/60 )%60;
	 int remainingHours = (seconds/3600);

	 if (remainingHours == 0)
	 {
	   return "" + String.format("%02d:%02d",remainingMinutes, remainingSeconds);  
	 }
	 return "" + String.format("%02d:%02d:%02d",remainingHours, remainingMinutes,
	            remainingSeconds);
	}

	/**
	 * Prepares one audio URL in the background; a new task is created for each load because an
	 * AsyncTask can run only once.
	 */
	class AudioPrepareTask extends AsyncTask<String, Void, Boolean> 
	{
	  /**
	   * Created with the task in playItem, shown in onPreExecute and closed in onPrepared.
	   */
	  private ProgressDialog progressDialog = new ProgressDialog(gushiActivity1.this);
	  /**
	   * Reference to the screen for objects given this task, such as the completion listener set
	   * in prepareAudio.
	   */
	  final gushiActivity1 activity = gushiActivity1.this;
	  
	  protected Boolean prepareAudio(String... filename) 
	  {  
	    boolean prepared = false;
	    try 
	    {  
	      // Needs the player in the idle state, which playItem ensures by resetting any loaded
	      // file first.
	      mediaPlayer.setDataSource(filename[0]);
	      mediaPlayer.setOnCompletionListener(new GushiCompletionListener(this));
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
	   * Back on the main thread, where onPrepared may update views and the list.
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
	   // A failed prepare resets the player and clears the playing state, current index and check
	   // mark that playItem set.
	   if (!prepared)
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
	   // Message 202 is posted only after playback has actually started.
	   AppUtils.sendStateMessage(202, 0, "", handler);
      }
	}
}
