/*
 * Records a portrait video from the device camera into the file named by the save_path extra, then
 * lets the user play it back, return its path to the caller, or move it into app storage.
 * initCamera opens the camera and adds a CameraPreview to videoViewContainer. Pressing record
 * builds a MediaRecorder in prepareRecorder, which unlocks the camera for it, and startRecording
 * and stopRecording flip the recording and recorded flags that gate play, send and save.
 * releaseRecorder relocks the camera, so a recorder must be released while the camera is still
 * open; tearDownCamera and onDestroy keep that order. onPause tears down recorder and camera and
 * sets a flag so that onResume reopens the camera.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.selrivo.AppUtils;
import org.selrivo.video.CameraPreview;
import org.selrivo.video.CustomVideoView;

/*
 * Activity用来录制视频。
 */
public class videoCaptureActivity extends MyBaseActivity implements
		Camera.ErrorCallback, SurfaceHolder.Callback, View.OnClickListener
{
	/*
	 * 相机。
	 */
	Camera camera;
	/*
	 * 相机预览控件。
	 */
	private CameraPreview cameraPreview;
	/*
	 * 录制媒体Recorder。
	 */
	private MediaRecorder recorder;
	/*
	 * 录制控件。
	 */
	private Button recordButton;
	/*
	 * 保存按钮。
	 */
	Button saveButton;
	/*
	 * 发送按钮。
	 */
	Button sendButton;
	/*
	 * 返回按钮。
	 */
	Button backButton;
	/*
	 * 录制视频播放按钮。
	 */
	ImageView playButton;
	/*
	 * 录制视频播放控件。
	 */
	CustomVideoView playbackView;
	/*
	 * 录制时间显示控件。
	 */
	TextView recTimeView;
	/*
	 * 视频文件信息。
	 */
	TextView capacityView;
	/*
	 * 录制状态表示图像控件。
	 */
	ImageView recIcon;
	/*
	 * 相机预览尺寸列表。
	 */
	private List previewSizes;
	/*
	 * Activity是否可见。
	 */
	boolean activityVisible=false;
	/*
	 * 录制时间计数。
	 */
	int recordSeconds=0;
	/*
	 * 主线程Handler。
	 */
	Handler uiHandler=new Handler();
	/*
	 * 视频保存路径。
	 */
	private String savePath="";
	/*
	 * 相机预览控件容器。
	 */
	FrameLayout videoViewContainer;
	/*
	 * 视频录制标志。
	 */
	boolean recording=false;
	/*
	 * 是否已经录制视频标志。
	 */
	private boolean recorded=false;
	/*
	 * UI控件page容器。
	 */
	RelativeLayout footer;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// 设置页面为竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.video_capture_activity);
		//获取录制控件
		recordButton=(Button) findViewById(R.id.btnRecord);
		//设置录制按钮事件响应
		recordButton.setOnClickListener(this);
		//获取录制状态图像
		recIcon=(ImageView) this.findViewById(R.id.recIcon);
		recTimeView=(TextView) this.findViewById(R.id.recTime);
		capacityView=(TextView) this.findViewById(R.id.recCapacity);
		//获取返回按钮
		backButton=(Button) findViewById(R.id.btnBack);
		//设置返回按钮事件响应
		backButton.setOnClickListener(this);
		sendButton=(Button) findViewById(R.id.btnSend);
		sendButton.setOnClickListener(this);
		saveButton=(Button) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(this);
		//获取录制视频播放控件
		playbackView=(CustomVideoView) findViewById(R.id.video);
		playbackView.setVisibility(View.INVISIBLE);
		// Both dimension resources are converted to pixels and truncated to int by the cast before
		// they go to setDimensions.
		playbackView.setDimensions((int)this.getResources().getDimension(R.dimen.capture_video_width), 
				(int)this.getResources().getDimension(R.dimen.capture_video_height));
		//获取播放按钮
		playButton=(ImageView) this.findViewById(R.id.btnPlay);
		// The play button stays hidden until a recording exists; setPlaybackMode(false) shows it
		// again.
		playButton.setVisibility(View.GONE);
		//设置播放按钮事件响应
		playButton.setOnClickListener(this);
		//获取视频UI控件定义层
		footer=(RelativeLayout) findViewById(R.id.loFooter);
		//获取视频预览容器
		videoViewContainer=(FrameLayout) this.findViewById(R.id.videoview);
		//初始化Camera预览视频
		initCamera();
		//获取录制视频保存地址
		Intent intent=getIntent();
		// The same extra is read again in prepareRecorder, so every new take goes to the caller's
		// path even after a save has moved savePath elsewhere.
		savePath=intent.getStringExtra("save_path");
        //更新录制时间显示
        updateRecordTime();
		// updateRecordTime has already run once, showing 0:00 and leaving recordSeconds at 1.
		activityVisible=true;
		//添加时间更新消息队列到主线程
		Message message=Message.obtain();
		message.what=1000;
		// The first timer message, with what set to 1000, is delivered to the VideoProgressHandler
		// one second after creation.
		timerHandler.sendMessageDelayed(message, 1000);
	}
	/*
	 * 更新录制时间控件的显示
	 */
	void updateRecordTime()
	{
		// The seconds are split into hours, minutes and seconds; for example 3725 gives h=1, m=2,
		// s=5 and shows 1:02:05, while 125 shows 2:05 without an hour field.
		int s=recordSeconds%60;
		int m=(recordSeconds/60)%60;
		int h=recordSeconds/3600;
		if (h>0) 
		{
			recTimeView.setText(String.format("%d:%02d:%02d", h,m,s));
		}
		else 
		{
			recTimeView.setText(String.format("%d:%02d", m,s));
		}
		// The counter advances after the text is set, so each call shows the current count;
		// startRecording resets it to 0.
		recordSeconds++;
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) 
	{
	}

	/*
	 * 初始化surface控件。
	 */
	public void surfaceCreated(SurfaceHolder holder) 
	{
		// Preview can only start once a display surface exists, so it is started here rather than
		// in initCamera; only an IOException from setPreviewDisplay is reported.
		try 
		{
			//设置相机预览
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} 
		catch (IOException e) //设备不支持，则显示提示。
		{
			Toast.makeText(this, "\u8bbe\u5907\u4e0d\u652f\u6301\uff01", Toast.LENGTH_LONG).show();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) 
	{
	}
	/*
	 * 初始化媒体录制
	 */
	final boolean prepareRecorder() 
	{
		// prepared stays true unless prepare throws one of the two exceptions caught below.
		boolean prepared=true;
		// The camera is closed while the Activity is paused; a delayed start that runs then does
		// nothing.
		if (camera==null) return false;
		//实例化媒体录制Recorder
		recorder = new MediaRecorder();
		//解锁相机
		camera.unlock();
		//设置相机输出
		recorder.setCamera(camera);
		//设置输入
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// MediaRecorder needs its calls in a fixed order: camera and sources first, then the
		// output format, then size and encoders, then the output file, and prepare last.
		recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		//设置媒体输出文件格式、编码，输出位置。
		//设置视频大小。
		recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		// The video size comes from getOptimalPreviewSize, so previewSizes must already have been
		// filled by a successful initCamera.
		recorder.setVideoSize(this.getOptimalPreviewSize().width, this.getOptimalPreviewSize().height);
		recorder.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		// The path is re-read from the Intent because a save replaces savePath with the moved
		// file's location.
		savePath=getIntent().getStringExtra("save_path");
		recorder.setOutputFile(savePath);
		recorder.setPreviewDisplay(cameraPreview
				.getHolder().getSurface());
		//输出视频旋转90度
		try {recorder.setOrientationHint(90);} catch (Exception e) {}
		//MediaRecorder设置为准备录制状态
		try 
		{
			// If prepare fails, releaseRecorder resets and frees the recorder and locks the camera
			// again, and the method returns false.
			recorder.prepare();
		}
		catch (IllegalStateException e)  //设备不支持，则显示提示。
		{
			Toast.makeText(this, "\u8bbe\u5907\u4e0d\u652f\u6301\uff01", Toast.LENGTH_LONG).show();
			releaseRecorder();
			prepared=false;
		} 
		catch (IOException e) //设备不支持，则显示提示。
		{
			Toast.makeText(this, "\u8bbe\u5907\u4e0d\u652f\u6301\uff01", Toast.LENGTH_LONG).show();
			releaseRecorder();
			prepared=false;
		} 
		return prepared;
	}

	Handler timerHandler=new VideoProgressHandler(this);
	/*
	 * 如果是录制状态，退出录制。
	 */
	@Override
	protected void onPause() 
	{
		super.onPause();
	    // stopRecording already frees the recorder; in the other branch releaseRecorder frees a
	    // recorder that may have been built but not started, and does nothing when none exists.
	    if (recording) 
	    {
	        // 停止录制，并释放相关对象
	        stopRecording();
	    }
	    else
	    {
	    	//释放录制对象
	    	releaseRecorder();
	    }
	    if (camera!=null)
	    {
	    	tearDownCamera();
	    	// The flag is set only when a camera was actually open, so onResume reopens only what
	    	// onPause closed.
	    	cameraReleasedOnPause=true;
	    }
	}
	/*
	 * 暂停时释放的相机在恢复时重新打开。
	 */
	private boolean cameraReleasedOnPause=false;
	@Override
	protected void onResume()
	{
		super.onResume();
		// The first onResume after onCreate finds the flag false and does not reopen, because
		// onCreate has already called initCamera.
		if (cameraReleasedOnPause)
		{
			cameraReleasedOnPause=false;
			initCamera();
		}
	}
	/*
	 * 设置相机预览
	 */
	void initCamera()
	{
		//如果相机没有打开
		if(camera==null)
		{
			//打开相机
			camera = openCamera();
			//创建相机预览控件
			cameraPreview = new CameraPreview(this,camera);
		}
		else              //否则，重新打开。
		{
			//释放相机对象
			camera.release();
			//打开相机
			camera = openCamera();
			//创建相机预览控件
			cameraPreview = new CameraPreview(this,camera);
		}
		//添加预览控件到容器
		videoViewContainer.addView(cameraPreview);
		// If openCamera returned null, getParameters throws a NullPointerException, which this
		// catch also takes, so record is disabled and a toast is shown.
		try 
		{	
			Camera.Parameters parameters = camera.getParameters();
			// A raw key-value camera parameter; it takes effect only through setParameters below.
			parameters.set("cam_mode", 1);
			//预览画面旋转90度
			camera.setDisplayOrientation(90);
			camera.setParameters(parameters);
			// previewSizes is read only after setParameters succeeds; on any failure it keeps its
			// previous value, which is null on a first open.
			previewSizes = parameters.getSupportedPreviewSizes();
		} 
		catch (Exception e) //设备不支持，则显示提示。
		{
			recordButton.setEnabled(false);
			Toast.makeText(this, "\u521d\u59cb\u5316\u5931\u8d25\uff01", Toast.LENGTH_LONG).show();
		}
	}
	/*
	 * 释放预览控件和媒体录制，相机。
	 */
	void tearDownCamera()
	{
		//从容器中删除预览控件
		videoViewContainer.removeView(cameraPreview);
		//释放录制媒体对象
		releaseRecorder();
		//释放相机
		releaseCamera();
		camera=null;
	}
	/*
	 * 开始录制媒体。
	 */
	void startRecording()
	{
		//开始录制
		recorder.start();
		//录制按钮显示状态
		recordButton.setBackgroundResource(R.drawable.video_recorder_recording_btn);
		//设置录制状态标志，及录制时间
		recording=true;
		// recorded is cleared while a take is running, so play, send and save refuse until
		// stopRecording sets it.
		recorded=false;
		recordSeconds=0;
		//设置录制状态图像动画
        recIcon.setImageResource(R.anim.rec_icon_anim);
        // The cast requires rec_icon_anim to inflate to an AnimationDrawable, and start is what
        // makes its frames run.
        AnimationDrawable recAD=(AnimationDrawable)recIcon.getDrawable();
        recAD.start();
	}
	/*
	 * 停止录制视频
	 */
	void stopRecording()
	{
		//停止录制，释放录制对象。
		try {recorder.stop();} catch (RuntimeException e) {}
		// releaseRecorder also locks the camera; the lock below requires camera to be non-null at
		// this point.
		releaseRecorder();
		camera.lock();
		//设置录制按钮状态
		recordButton.setBackgroundResource(R.drawable.video_recorder_start_btn);
		//设置录制状态标志
		recording=false;
		// Marking the take as recorded enables play, send and save and lets the playback branch of
		// setPlaybackMode show the file size.
		recorded=true;
        recIcon.setImageResource(R.drawable.recording_icon_light);
	}
	/*
	 * 切换录制预览与回放显示模式
	 */
	void setPlaybackMode(boolean flag)
	{
		// true shows the live preview and hides playback; false hides the preview, shows the
		// player and the play button, and shows the file size.
		if (flag) //录制预览
		{
			capacityView.setVisibility(View.GONE);
			videoViewContainer.setVisibility(View.VISIBLE);
			playbackView.setVisibility(View.GONE);
			playButton.setVisibility(View.GONE);
		}
		else     //回放
		{
			capacityView.setVisibility(View.VISIBLE);
			videoViewContainer.setVisibility(View.GONE);
			playbackView.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.VISIBLE);
	        File movFile=new File(savePath);
	        // Integer division gives whole kilobytes, so 1536000 bytes shows as 1500 KB;
	        // File.length gives 0 for a missing file.
	        capacityView.setText(""+(movFile.length()/1024)+" KB");
		}
	}
	/*
	 * 程序Destory时销毁相关对象。
	 */
	@Override
	protected void onDestroy()
	{
		// Teardown follows the same order as onPause: stop or release the recorder while the
		// camera is open, then release the camera.
		super.onDestroy();
		//设置非活动窗口标志
		activityVisible=false;
		//如果处于录制状态
		if (recording) 
		{
			// 停止录制，释放相关对象资源
			stopRecording();
		}
		else
		{
			releaseRecorder();
		}
		//释放相机
		releaseCamera();
	}
	/*
	 * 释放录制媒体对象和相关资源
	 */
	final void releaseRecorder() 
	{
		if (recorder != null) 
		{
			recorder.reset();
			recorder.release();
			recorder = null;
			// Taking the camera back requires camera to be non-null, so every caller releases the
			// recorder before releaseCamera clears camera.
			camera.lock();
		}
	}
	/*
	 * 释放相机资源
	 */
	private void releaseCamera()
	{
		if (camera!= null) 
		{
			camera.release();
			camera = null;
		}
	}
	/*
	 * 获取相机，失败时返回null
	 */
	private Camera openCamera()
	{
		Camera camera=null;
		try 
		{
			// Camera.open returns the first back-facing camera or null when there is none, and any
			// exception it throws is swallowed, so callers see null on every failure.
			camera=Camera.open();
		}
		catch (Exception e) {}
		return camera;
	}
	/*
	 * 错误回调处理
	 */
	public void onError(int type, Camera camera) 
	{
		// Only server-died and unknown errors close the camera and finish the Activity; other
		// error codes are ignored.
		if (type==Camera.CAMERA_ERROR_SERVER_DIED || type==Camera.CAMERA_ERROR_UNKNOWN)
		{
			//释放相机
			releaseCamera();
			//结束Activity
			this.finish();
			Toast.makeText(this, "\u76f8\u673a\u65e0\u6cd5\u4f7f\u7528\uff01", Toast.LENGTH_LONG).show();
		}
	}
	/*
	 * 获取宽度不超过640的最大预览尺寸。
	 */
	public Camera.Size getOptimalPreviewSize()
	{
		int index=0;
		// Starting at 320 means only widths above 320 and up to 640 qualify; with sizes {1280,
		// 320} none match, index stays 0, and 1280 is returned.
		int maxWidth=320;
		// The loop checks every supported size. For widths {1280, 640, 480}, the result is 640.
		for(int i=0;i<previewSizes.size();i++)
		{
			if(((Camera.Size)previewSizes.get(i)).width>maxWidth && ((Camera.Size)previewSizes.get(i)).width<=640)
			{
				maxWidth=((Camera.Size)previewSizes.get(i)).width;
				index=i;
			}
		}
		return (Camera.Size) previewSizes.get(index);
	}
	private String buildOutputPath() 
	{
		// The name is stamped to the second, so two saves within the same second build the same
		// target name.
		String fname="cat_video_"+new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())+".mp4";
		return AppUtils.getAppStorageDir(mContext)+fname;		
	}
	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
		// Record is a toggle. While recording it stops, switches to playback and closes the
		// camera; otherwise it returns to preview and starts a new take.
		case R.id.btnRecord: //录制
			//如果是线程工作状态，则返回。
			if (getThread_flag()) 
			{
				Toast.makeText(this, "\u73b0\u5728\u4fdd\u5b58\u4e2d\uff01", Toast.LENGTH_LONG).show();
				return;
			}
			//停止播放
			if (playbackView.isPlaying()) playbackView.stopPlayback();
			//如果正在录制
	        if (recording)
            {
            	//停止录制
            	stopRecording();
            	//设置播放录制视频模式
            	setPlaybackMode(false);
            	// Closing the camera after a take frees it while the user is in playback; the next
            	// press reopens it in the branch below.
            	if (camera!=null) this.tearDownCamera();
            }
            else   //否则
            {
            	//设置录制预览界面
            	setPlaybackMode(true);
            	if (camera==null) 
            	{
            		this.initCamera();
            		// A fresh camera is not prepared right away; a VideoToggleRunnable is posted
            		// 300 ms later on a Handler of the calling UI thread.
            		new Handler().postDelayed(new VideoToggleRunnable(this), 300);
            	}
            	else 
            	{
            		// When the camera is already open, the recorder is prepared and started in the
            		// same click; if preparing fails nothing is started.
            		if (prepareRecorder()) this.startRecording();
				    else this.releaseRecorder();
            	}
            }
			break;
		case R.id.btnBack:
			//退出Activity
			finish();
			break;
		case R.id.btnPlay:
			//如果线程正在工作，则返回。
			if (getThread_flag()) 
			{
				Toast.makeText(this, "\u73b0\u5728\u4fdd\u5b58\u4e2d\uff01", Toast.LENGTH_LONG).show();
				return;
			}
			// Playback only runs for a finished take, and the play button is hidden while the
			// video plays.
			if (recorded) 
			{
				//隐藏播放按钮
				playButton.setVisibility(View.GONE);
				//创建MediaController
				MediaController mediaController=new MediaController(this);
				// Bottom padding equal to the footer height keeps the player controls above the
				// footer.
				mediaController.setPadding(0, 0, 0, footer.getHeight());
				playbackView.setMediaController(mediaController);
				//设置视频播放错误处理类
				playbackView.setOnErrorListener(new VideoErrorListener(this));
				//设置视频播放完成处理类
				playbackView.setOnCompletionListener(new VideoCompletionListener(this));
				//设置控件得到焦点
				playbackView.requestFocus();
				//设置播放视频URI
				playbackView.setVideoURI(Uri.parse(savePath));
				playbackView.start();
			}
			break;
		case R.id.btnSend:
			// Send is ignored silently while recording; the later checks show a toast instead.
			if (recording) return;     //活动处于录制状态，直接返回。
			//如果线程正在工作，则返回。
			if (getThread_flag()) 
			{
				Toast.makeText(this, "\u73b0\u5728\u4fdd\u5b58\u4e2d\uff01", Toast.LENGTH_LONG).show();
				return;
			}
			//如果未录制，则返回
			if (!recorded) 
			{
				Toast.makeText(this, "\u8bf7\u62cd\u6444\u89c6\u9891\uff01", Toast.LENGTH_LONG).show();
				return; 
			}
			//返回视频存储文件路径
			Intent intent=new Intent();
			// The returned path is the current savePath, which is the moved file's location if the
			// take was saved first.
			intent.putExtra("path", savePath);
			//设置返回数据
			setResult(RESULT_OK, intent);
			//结束Activity
			finish();
			break;
		case R.id.btnSave:
			if (recording) return;     //活动处于录制状态，直接返回。
			//如果未录制，则返回
			if (!recorded) 
			{
				Toast.makeText(this, "\u8bf7\u62cd\u6444\u89c6\u9891\uff01", Toast.LENGTH_LONG).show();
				return; 
			}
			//如果线程正在工作，则不处理。
			if (!getThread_flag()) 
			{
				// The flag is raised around the move, which runs on the UI thread, so record, play
				// and send all see it as busy.
				setThread_flag(true);
				String path=buildOutputPath();
				//移动文件到保存路径。
				try 
				{
					if (false) throw (IOException) null;
					AppUtils.moveFile(savePath, path);
					// savePath changes only after moveFile returns without an exception; on
					// IOException it keeps the old location.
					savePath=path;
					Toast.makeText(mContext, "\u89c6\u9891\u5df2\u4fdd\u5b58\u5230"+savePath+"\uff01", Toast.LENGTH_SHORT).show();
				}
				catch (IOException e) 
				{
					e.printStackTrace();
					Toast.makeText(mContext, "\u4e0d\u80fd\u4fdd\u5b58\uff01", Toast.LENGTH_SHORT).show();
				}
				// The flag is cleared on both the success and the failure path.
				setThread_flag(false);
			}
			break;
		}
	}
}
