/*
 * Runs a single or group chat screen. It loads cached messages into a pull-to-refresh list,
 * composes text with emoticons, records voice clips, attaches photos, videos, a location or a name
 * card, and shows chat messages that arrive by broadcast. Each send follows the same path: it puts
 * its arguments into the shared myglobal.firstParam, secondParam and thirdParam fields, starts an
 * ApiRequest (or UploadVideoTask for video) that reports to resultHandler, then appends a local
 * Message2 with index "0" so the message shows at once. Media picking chains activity results:
 * action sheet, then camera, gallery or capture, then crop, then upload. The thread flag is set
 * before most sends, and the click handlers refuse a new send while it is set.
 */
package com.star.mengxiang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.SoundPool;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.SpannableStringBuilder;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.selrivo.AppUtils;
import org.selrivo.ApiRequest;
import org.selrivo.ChatListAdapter;
import org.selrivo.MyGlobal;
import org.selrivo.crop.CropImage;
import org.selrivo.crop.StreamUtil;
import org.selrivo.crop.InternalStorageContentProvider;
import org.selrivo.emoji.EmojiPageAdapter;
import org.selrivo.items.ActionItem;
import org.selrivo.items.Message2;
import org.selrivo.upload.ProgressMultipartEntity;
import org.selrivo.voice.RecMicToMp3;
import org.selrivo.widget.ChatEditText;

/**
 * Chatting Activity
 */
public class chattingActivity extends MyBaseActivity implements View.OnClickListener {
    TextView titleText;
    PullToRefreshListView pullRefreshList;
    ListView  chatListView;
    ChatEditText inputEdit;
    Button modeButton;    
    Button attachButton;    
    Button  voiceButton;
    Button  sendButton;
    LinearLayout bottomPanel;
    LinearLayout emotionPanel;
    LinearLayout appPanel;

    ImageView micIcon;  // microphones icon
    ImageView ampIcon;  // amplitude icon
    ImageView cancelIcon; // cancel icon
    TextView voiceHintText; 

    /**
     * Receives the level messages that sampleAmplitude posts every amplitudeIntervalMs; each
     * message's what field is an index from 0 to 6 into ampDrawables.
     */
    Handler amplitudeHandler = new ChattingAnimationHandler(this);
    
    MyBroadcastReceiver receiver;
    ChatListAdapter chatAdapter=null;
    
    /**
     * True while the text box and send button are showing (keyboard mode); false while the
     * hold-to-talk voice button replaces them.
     */
    boolean voiceMode=true;
    /**
     * Backing list of the chat adapter, so every change must be followed by notifyDataSetChanged
     * on the UI thread; the send methods add to it inside synchronized(messages).
     */
    ArrayList<Message2> messages = new  ArrayList<Message2>();

     /**
      * memberIdx is the partner's index in a single chat and the group's index when isGroup is
      * set; it is also published as myglobal.currentChatIdx while the screen is open.
      */
     String memberIdx="",memberName="";

    public int callType=0;
    int position=0;

    int retryCount=0;
    //
    String[] emoticonCodes=null;    
    /**
     * chatType is "0" for a single chat and "1" for a group; it is passed to the server as a
     * request parameter on each send and in the video upload URL.
     */
    String tempText="",phoneNumber="",chatType="0";

    /*
     * Voice Recording
     */
    RecMicToMp3 recorder=null;
    LinearLayout recordingPanel=null;
    /**
     * Seven amplitude images, one for each level index 0..6 produced by sampleAmplitude.
     */
    int[] ampDrawables = {R.drawable.amp1, R.drawable.amp2, R.drawable.amp3, R.drawable.amp4, R.drawable.amp5,
            R.drawable.amp6, R.drawable.amp7};                
    //
    String voiceFilePrefix="voice_record";
    String voiceFileSuffix=".mp3";
    /**
     * Incremented before each recording starts, so the first clip of a session is number 1 and
     * clips do not overwrite each other.
     */
    int recordCount=0;
    public final long amplitudeIntervalMs = 150L;

    //message variable
    Handler mHandler=new Handler();                       
    public final long startDelayMs = 1000L;
    /**
     * Record state codes for setRecordState; any value other than start or cancel is treated as
     * stop.
     */
    public final int stateStartRecord = 2000;
    public final int stateReadyRecord = 2001;
    public final int stateCancelRecord = 2002;
    public final int stateStopRecord = 2003;
    
    /**
     * True only between a start and the next cancel or stop; onDestroy also clears it.
     */
    boolean recordingActive=false;

    /**
     * Created in onCreate with R.raw.alrim loaded into it, and released in onDestroy.
     */
    private SoundPool soundPool;
    private int alarmSoundId;
    //
    private File tempPhotoFile=null;
    /**
     * Per-photo copy that the crop screen reads from or writes to; renamed for each photo by
     * prepareChatPicFile.
     */
    private File chatPicFile=null;
    /**
     * Numbering for chat_pic files; it advances in showPhotoActionSheet and again in
     * prepareChatPicFile.
     */
    private int picCounter=0;
    private int videoCounter=0;    
    //
    boolean sendingLocation=false;

    /**
     * Location
     */
    LocationClient locationClient;
    /**
     * Filled only by the first location fix; its coordinates are what btnPosition sends.
     */
    LocationData locationData=null;
    /**
     * Set once the first fix arrives; the position button shows a toast and does nothing until
     * then.
     */
    boolean locationReady = false;
    public LocationReceiver locationListener = new LocationReceiver();

    /**
     * Msg Receiver
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        /**
         * Handles the two actions registered in onCreate. For a new message,
         * myglobal.currentChatMessage holds it: in a group it is added only when someone else sent
         * it and its partner index is this group, and the phone vibrates only then; in a single
         * chat it is added only when its sender is this partner, but the phone vibrates for every
         * new-message broadcast, including ones for other chats.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // The null checks guard against a broadcast that has no action or arrives when the
            // activity context is gone.
            if(intent != null && intent.getAction()!=null && mContext!=null)
            {
                if(intent.getAction().equals("com.star.mengxiang.action.NewChatMessage"))
                {
                	if(isGroup==true)
                	{
                		if(myglobal.currentChatMessage != null
                				&& !myglobal.currentChatMessage.getSenderIdx().equals(myglobal.memberInfo.getMemberIdx())
                				&& myglobal.currentChatMessage.getPartnerIdx().equals(memberIdx)) 
                		{
                			if(myglobal.currentChatMessage != null) 
                			{
                				messages.add(myglobal.currentChatMessage);
                				chatAdapter.notifyDataSetChanged();
                				scrollToLatest();
                			}
        					Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        	                // Vibration pattern in milliseconds: wait 0, vibrate 200, pause 300,
        	                // vibrate 500; the repeat index -1 plays it once.
        	                long[] pattern = {0, 200, 300, 500};
        	                //
        	                vibrator.vibrate(pattern, -1);
                		}
                	}
                	else
                	{
                		if(myglobal.currentChatMessage != null && myglobal.currentChatMessage.getSenderIdx().equals(memberIdx)) 
                		{
                			messages.add(myglobal.currentChatMessage);
                			chatAdapter.notifyDataSetChanged();
                			scrollToLatest();
                		}
    					Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    	                long[] pattern = {0, 200, 300, 500};
    	                //
    	                vibrator.vibrate(pattern, -1);
                	}
                }
                else if(intent.getAction().equals("com.star.mengxiang.action.CloseChatView"))
                {
                	// Sent when the user has been removed from the group: shows a toast saying so
                	// and closes the screen.
                	Toast.makeText(mContext, "你已被该群聊移除了!", Toast.LENGTH_SHORT).show();
                	finish();
                }
            }
        }        
    }            
    /**
     * Uses only the first non-null fix: it copies latitude, longitude, radius and direction into
     * locationData, sets locationReady, then stops the client and sets it to null, so later fixes
     * are ignored and onDestroy skips stopping it.
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                if (locationReady != true) {
                    locationData.latitude = location.getLatitude();
                    locationData.longitude = location.getLongitude();
                    locationData.accuracy = location.getRadius();
                    locationData.direction = location.getDerect();
                    locationReady = true;
                    if (locationClient != null) {
                        locationClient.stop();
                        locationClient = null;
                    }
                }
            }
        }

        @Override
        public void onReceivePoi(BDLocation location) {
        }
    }                
    /**
     * Reads the chat partner from the intent, switches group-specific UI, removes this chat's
     * pending notifications, wires all views and listeners, fills the list from the cached
     * messages, starts the location client, registers the broadcast receiver and loads the alert
     * sound.
     */
    @SuppressLint("ShowToast")
	@Override
    public void onCreate(Bundle savedInstanceState) {
            
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws because
        // content has already been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chatting_activity);                
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //
        RelativeLayout b1=(RelativeLayout)findViewById(R.id.btnBack);
        b1.setOnClickListener(this);
        //
        Intent intent = getIntent();

        // memberName defaults to an empty string below when the extra is missing; memberIdx gets
        // no such default and is used directly in string comparisons.
        memberIdx = intent.getStringExtra("selectedMemberIdx");
        memberName = intent.getStringExtra("selectedMemberName");
 
        if (memberName == null) {
            memberName = "";
        }
        position = intent.getIntExtra("position", 0);
        callType = intent.getIntExtra("call_type", 0);
        // A non-empty presend text schedules ChattingReloadRunnable 500 ms after creation.
        presendText = intent.getStringExtra("presend");
        isGroup = intent.getBooleanExtra("isGroup", false);
        
        
        // Group chats show an option button with the group icon; its container loOption sends
        // request 455 in onClick.
        if(isGroup)
        {
        	chatType = "1";
        	TextView opttv = (TextView)findViewById(R.id.btnOption);
        	opttv.setVisibility(View.VISIBLE);
        	opttv.setBackgroundResource(R.drawable.nearbygroup_icon);
        	opttv.setText("");
        	
        	RelativeLayout optlo = (RelativeLayout)findViewById(R.id.loOption);
        	optlo.setOnClickListener(this);
        }
        else
        	chatType = "0";

        if (presendText == null) {
            presendText = "";
        }
        // An empty phone number hides the call row further down.
        phoneNumber = myglobal.phoneNumber;

        // Tells the rest of the app which chat is open; onDestroy resets it to an empty string.
        myglobal.currentChatIdx = memberIdx;
        // 
        titleText = (TextView) findViewById(R.id.tvTitle);
        //
        titleName = (!(memberName.equals("")) ? memberName : memberIdx);
        //
        titleText.setText(titleName);        

        // remove pending notifications of this chat
        synchronized (myglobal.pendingMessages) {
            // Walks the list from the end so that remove(i) only shifts entries already checked;
            // with three entries, removing index 2 leaves indexes 1 and 0 in place. Group chats
            // match on the partner index, single chats on the sender index. The lock on
            // pendingMessages keeps other threads from changing the list while it is being walked.
            for (int i = myglobal.pendingMessages.size() - 1; i >= 0; i--) {
            	if(isGroup)
            	{
            		if (myglobal.pendingMessages.get(i).getPartnerIdx().equals(memberIdx)) 
            			myglobal.pendingMessages.remove(i);
            	}
            	else
            	{
                    if (myglobal.pendingMessages.get(i).getSenderIdx().equals(memberIdx)) 
                        myglobal.pendingMessages.remove(i);
            	}
            }
        }

        //
        waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
        // The progress overlay is brought to the front and hidden; the location and group-option
        // requests show it while they run.
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);
        //
        inputEdit = (ChatEditText) findViewById(R.id.etContent);
        // The edit box reports to the same resultHandler as the network requests.
        inputEdit.setHandler(resultHandler);
        //
        messages.addAll(myglobal.pickedMessageList);
        //
        emoticonCodes=myglobal.emojiCodes;
        //        
        modeButton = (Button) findViewById(R.id.chatting_mode_btn);
        modeButton.setOnClickListener(this);
        attachButton = (Button) findViewById(R.id.chatting_attach_btn);
        attachButton.setOnClickListener(this);
        sendButton = (Button) findViewById(R.id.btnSend);
        sendButton.setOnClickListener(this);
        // The send button starts disabled and gray; setSendButtonEnabled is the only switch for it
        // in this class.
        this.setSendButtonEnabled(false);
        //
        recordingPanel = (LinearLayout) findViewById(R.id.sec_recording); 
        micIcon = (ImageView) findViewById(R.id.ivMic);
        ampIcon = (ImageView) findViewById(R.id.ivAmp);
        cancelIcon = (ImageView) findViewById(R.id.ivCancel);
        voiceHintText = (TextView) findViewById(R.id.tvText); 
        //
        voiceButton = (Button) findViewById(R.id.voice_record_bt);
        voiceButton.setOnTouchListener(new ChattingTouchListener(this));
        //
        bottomPanel = (LinearLayout) findViewById(R.id.chatting_bottom_panel);
        emotionPanel = (LinearLayout) findViewById(R.id.emot_pan_layout);
        appPanel = (LinearLayout) findViewById(R.id.app_pan_layout);

        Button b=(Button)findViewById(R.id.btnEmoji);
        b.setOnClickListener(this);
        b=(Button)findViewById(R.id.btnPicture);
        b.setOnClickListener(this);
        b=(Button)findViewById(R.id.btnPosition);
        b.setOnClickListener(this);
        b=(Button)findViewById(R.id.btnNameCard);
        b.setOnClickListener(this);
        b=(Button)findViewById(R.id.btnVideo);
        b.setOnClickListener(this);
        //
        b=(Button)findViewById(R.id.btnCallPhone);
        b.setOnClickListener(this);
        LinearLayout l=(LinearLayout)findViewById(R.id.loCallPhone);
        // INVISIBLE rather than GONE keeps the call row's space in the layout when there is no
        // phone number.
        if (phoneNumber.equals("")) {
            l.setVisibility(View.INVISIBLE);
        } else {
            l.setVisibility(View.VISIBLE);
        }
        //
        EmojiPageAdapter mPageAdapter = new EmojiPageAdapter(this, emotionPanel, myglobal.emojiCodes);
        // Emoji cells use the base size from myglobal and half of it as the second size.
        mPageAdapter.setItemSize(myglobal.emojiBaseSize, myglobal.emojiBaseSize/2);
        mPageAdapter.build();         
        //
        inputEdit.setOnTouchListener(new ChattingHideEmojiListener(this));
        //
        inputEdit.addTextChangedListener(new ChattingTextWatcher(this));
                
        //
        // ListView part
        //
        pullRefreshList = (PullToRefreshListView) findViewById(R.id.lvList);
        chatListView = pullRefreshList.getRefreshableView(); 
        //
        pullRefreshList.setScrollingWhileRefreshingEnabled(true);
        chatAdapter = new ChatListAdapter(this,"xiaoxineirong",messages);
        //
        chatAdapter.isSelf = isGroup;
        chatAdapter.userId = memberIdx;
        chatAdapter.userNickname = memberName;
        //
        chatListView.setAdapter(chatAdapter);     
        //
        chatListView.setOnItemClickListener(new ChattingItemClickListener(this));
        //
        pullRefreshList.setOnRefreshListener(new ChattingRefreshListener(this));
  
    // Jumps to the newest message when the cached list is not empty; scrollToLatest below also
    // scrolls there once layout is done.
    if (messages.size() > 0)
        chatListView.setSelection(messages.size() - 1);
    /*
     * Camera initialization
     */
    ensureTempPhotoFile();
    /*
     * Location initialization
     */
    locationClient = new LocationClient(this);
    locationData = new LocationData();
    //注册监听函数
    locationClient.registerLocationListener(locationListener);
    //
    LocationClientOption option = new LocationClientOption();
    option.setOpenGps(true);
    option.setCoorType("bd09ll");
    option.setScanSpan(1000);  
    locationClient.setLocOption(option);
    locationClient.start();      

    //
    scrollToLatest();
    //
    // broadcast manager
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.star.mengxiang.action.NewChatMessage");
    filter.addAction("com.star.mengxiang.action.CloseChatView");
    
    receiver = new MyBroadcastReceiver();
    // Registered here and unregistered in onDestroy; the two calls must stay paired.
    this.registerReceiver(receiver, filter);
    
    if (!this.presendText.equals("")) {
        Handler handler= new Handler();
        handler.postDelayed(new ChattingReloadRunnable(this),500);
    }

    // Pool of up to 10 streams on the music stream with default quality 0; load returns the id
    // used to play the alert sound.
    soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    soundPool.setOnLoadCompleteListener(new ChattingSoundLoadListener(this));
    alarmSoundId = soundPool.load(this, R.raw.alrim, 1); 
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        item.getItemId();
        
        return true;
    }        
    /**
     * Disabled shows gray text, enabled shows black text; the button's state and color always
     * change together.
     */
    void setSendButtonEnabled(boolean enabled) {
        if ( enabled != true ) {
            sendButton.setEnabled(false);
            sendButton.setTextColor(Color.GRAY);
        } else {
            sendButton.setEnabled(true);
            sendButton.setTextColor(Color.BLACK);
        }
    }
/*
 * Switches the voice recording panel and the recorder
 */
    void setRecordState(int newstate){
        // Start shows the mic and amplitude icons, creates a new recorder writing the next
        // numbered mp3 with 8000 as its second argument, and sets recordingActive. Cancel clears
        // the flag first, shows the cancel icon and stops the recorder if it is still recording,
        // keeping the panel visible. Any other state hides the panel and runs ChattingStopRunnable
        // after 1000 ms.
        if (newstate == stateStartRecord) {
            recordingPanel.setVisibility(View.VISIBLE);
            micIcon.setVisibility(View.VISIBLE);
            ampIcon.setVisibility(View.VISIBLE);                
            cancelIcon.setVisibility(View.GONE);
            voiceHintText.setBackgroundResource(0);                
            //
            // Start the microphures
            recordCount++;
            recorder = new RecMicToMp3(MyGlobal.imageDir + voiceFilePrefix + recordCount + voiceFileSuffix , 8000);
            // Recorder errors are routed to ChattingErrorHandler for this activity.
            recorder.setHandle(new ChattingErrorHandler(this));
            recorder.start();
            //
            recordingActive = true;
        } else if(newstate == stateCancelRecord) {
            recordingActive = false;
            recordingPanel.setVisibility(View.VISIBLE);
            micIcon.setVisibility(View.GONE);
            ampIcon.setVisibility(View.GONE);               
            cancelIcon.setVisibility(View.VISIBLE);
            voiceHintText.setBackgroundResource(R.drawable.rcd_cancel_bg);
            //
            if (recorder != null && recorder.isRecording()) {
                recorder.stop();                    
            }
        } else { // stopstate
            recordingActive = false;
            recordingPanel.setVisibility(View.GONE);
            //
            new Handler().postDelayed(new ChattingStopRunnable(this), 1000);
        }
    }
    // Amplitude animation for microphones record
    final void sampleAmplitude(){
        //
        double amplitude = recorder.getAmplitude();
        int index=0;
        if(amplitude<150)
            index = 0;
        else if(amplitude<1000)
            index = 1;
        else if(amplitude<2500)
            index = 2;
        else if(amplitude<4000)
            index = 3;
        else if(amplitude<6000)
            index = 4;
        else if(amplitude<8000)
            index = 5;
        else index = 6;
        // Message.obtain reuses a pooled Message instead of allocating a new one each time.
        Message msg = Message.obtain();
        msg.what = index;
        amplitudeHandler.sendMessageDelayed(msg, amplitudeIntervalMs);                            
    }        
    /**
     * Tears down in order: clears the recording flag and current chat index, empties the message
     * list, stops adapter playback and any recording, unregisters the receiver, stops the location
     * client if still running and releases the sound pool before calling super.
     */
    @Override    
    protected void onDestroy() {
        recordingActive = false;
        
        myglobal.currentChatIdx = "";
        //
        synchronized(messages) {
            messages.clear();
        }
        if (chatAdapter != null) {
            chatAdapter.stopPlayer();
        }
        if(recorder!= null && recorder.isRecording()) {
            recorder.stop();
        }                        
        unregisterReceiver(receiver);

        if (locationClient != null) {
            locationClient.stop();
        }
        if (soundPool != null) {
            soundPool.release();
        }
        //
        super.onDestroy();
    }
    /**
     * Dispatches on the clicked view's id, then separately treats any view that carries a tag as
     * an emoticon key. Cases that return early, such as a send refused while the thread flag is
     * set, skip the tag handling.
     */
    @Override
    public void onClick(View vw) {
        int id=vw.getId();        
        
        switch (id) {
        case R.id.btnBack:
            finish();
            break;
        case R.id.chatting_mode_btn:
            // Switching to voice mode hides the keyboard, the bottom panel, the send button and
            // the text box and shows the hold-to-talk button; switching back restores the text box
            // and send button.
            if(voiceMode) {
                InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                if (getCurrentFocus() != null)
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),                        
                0);                                                        
                voiceMode=false;
                modeButton.setBackgroundResource(R.drawable.chat_setmod_keyboard);
                bottomPanel.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                inputEdit.setVisibility(View.GONE);
                voiceButton.setVisibility(View.VISIBLE);
            } else {        
                voiceMode=true;
                modeButton.setBackgroundResource(R.drawable.chatting_setmode_voice_btn);
                inputEdit.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.VISIBLE);
                voiceButton.setVisibility(View.GONE);
            }                    
            break;                        
        case R.id.chatting_attach_btn:
            // Opening attachments always returns to text mode, shows the app panel and hides the
            // emoticon panel.
            voiceMode=true;
            modeButton.setBackgroundResource(R.drawable.chatting_setmode_voice_btn);
            bottomPanel.setVisibility(View.VISIBLE);
            appPanel.setVisibility(View.VISIBLE);
            emotionPanel.setVisibility(View.GONE);
            //
            sendButton.setVisibility(View.VISIBLE);
            inputEdit.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.GONE);
            //
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); 
            break;
        case R.id.btnSend:
            // The thread flag is set before sending, so a second tap while a send is pending does
            // nothing.
            if (!getThread_flag()) {
                this.setThread_flag(true);
                InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                if (getCurrentFocus() != null)
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                0);
                sendTextMessage(inputEdit.getText().toString());
            } else {
                return;
            }
            break;
        case R.id.btnEmoji:
            InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null)
                imm1.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); 
            appPanel.setVisibility(View.GONE);
            emotionPanel.setVisibility(View.VISIBLE);
            break;
        case R.id.btnPicture:
            if (!this.getThread_flag()) {
                showPhotoActionSheet();
            } else {
                return;
            }
            break;
        case R.id.btnVideo:
        	// Video is also refused while a previous video upload has set videoUploading.
        	if (!this.getThread_flag() && !videoUploading) {
        		showVideoActionSheet();
            } else {
                return;
            }
            break;    
        case R.id.btnPosition:
            if (!this.getThread_flag()) {
                // Shows a "location not obtained yet" toast until the first fix arrives, then
                // sends latitude as category and longitude as requestBody with request 401 and
                // shows the progress overlay.
                if (!locationReady) {
                    Toast.makeText(mContext, "还没获取位置！",
                                  Toast.LENGTH_SHORT).show();
                    return;
                }
                if (locationData != null) {
                    this.setThread_flag(true);
                    ApiRequest api = new ApiRequest();
                    api.category = Double.toString(locationData.latitude);
                    api.requestBody = Double.toString(locationData.longitude);
                    api.request(this, 401, null,
                           resultHandler);                            
                    if (waitingBox != null) {
                        waitingBox.setVisibility(View.VISIBLE);
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
            break;
        case R.id.btnNameCard:
            // Opens the friend picker; its result comes back as request 503 and becomes a name
            // card message.
            Intent intent1 = new Intent(mContext, selectFriendActivity.class);
            intent1.putExtra("memberIdx", memberIdx);
            startActivityForResult(intent1, 503);                    
            break;
        case R.id.btnCallPhone:
            String uri = "tel:" + phoneNumber;
            // ACTION_CALL dials immediately rather than opening the dialer, which needs the
            // CALL_PHONE permission.
            Intent intent2 = new Intent(Intent.ACTION_CALL);
            intent2.setData(Uri.parse(uri));
            startActivity(intent2);
            break;
        case R.id.loOption:
        	if(isGroup)
            {
        		// Group option passes the group index through myglobal.firstParam to request 455,
        		// guarded by the same thread flag as the sends.
        		if (!getThread_flag()) 
        		{
        			setThread_flag(true);
        			myglobal.firstParam = memberIdx;
        			ApiRequest api = new ApiRequest();        			
        			api.request(this, 455, null, resultHandler);
        			if (waitingBox != null)
        				waitingBox.setVisibility(View.VISIBLE);                    
        		} 
        		else 
        		{
        			return;
        		}                            
        		break;
            }
            break;            
        default:
            break;
            }
        // A tag of "emdt" acts as backspace; any other tag is emoticon text that is converted by
        // buildEmojiText and appended. After appending "ab" with a 4-character code, the cursor
        // goes to 2 + the built length, the end of the text.
        if (vw.getTag() != null) {
            String temp = vw.getTag().toString();
            String oldText =inputEdit.getText().toString();
            SpannableStringBuilder ss=new SpannableStringBuilder();
            if(temp.equals("emdt")) {
                // Backspace on an empty box does nothing; otherwise it rebuilds the whole text so
                // the emoticon images stay correct after the cut.
                if(oldText.length()>0) {
                    oldText=stripEmoticonTail(oldText);
                    ss=myglobal.buildEmojiText(mContext,oldText);
                    inputEdit.setText(ss);
                    inputEdit.setSelection(ss.length());
                }                                                                                    
            } else {
                ss=myglobal.buildEmojiText(mContext, temp);
                inputEdit.append(ss);
                inputEdit.setSelection(oldText.length()+ss.length());
            }
        }
    }
    /**
     * Posting to the list view runs the scroll after pending layout, so a message just added is
     * already counted.
     */
    private void scrollToLatest() {
        chatListView.post(new ChattingScrollRunnable(this));
    }
    /**
     * Removes the last emoticon code if the text ends with one of the 4-character codes, otherwise
     * the last single character. For "hi" plus a code (6 characters) it returns "hi"; for "hello"
     * it returns "hell"; one character gives "". The text must not be empty, and emoticonCodes
     * must be set when the text has four or more characters.
     */
    public String stripEmoticonTail(String text){
      //
        boolean is=false;
        String ss="";
        
        if(text.length()>=4) {
            ss=text.substring(text.length()-4);
            for(int i=0;i<emoticonCodes.length;i++) {
                if(emoticonCodes[i].equals(ss)) {
                    is=true;
                    break;
                }
            }
        }        
        if (is) {
            ss=text.substring(0,text.length()-4);
        } else {
            ss=text.substring(0, text.length()-1);
        }                            
        return ss;                        
    }
    /*
     * Photo related part
     */
    public void showPhotoActionSheet() {
        //
        picCounter++;
        this.clearInputFocus();
        Intent intent2 = new Intent(this, ActionSheetActivity.class);
        ArrayList<ActionItem> _actionList = new ArrayList<ActionItem>();

        _actionList.add(new ActionItem(1000, "拍  照", 0));  
        _actionList.add(new ActionItem(1001, "选择本地图片", 1));
        //
        intent2.putParcelableArrayListExtra("actionList", _actionList);
        intent2.putExtra("actionList", _actionList);                    
        startActivityForResult(intent2, 421);                
    }        
    public void showVideoActionSheet() {
        //
    	videoCounter++;
        // Opens an action sheet with shoot-video (1005) and pick-from-album (1006); the chosen id
        // returns as "selected" for request 431.
        this.clearInputFocus();
        Intent intent2 = new Intent(this, ActionSheetActivity.class);
        ArrayList<ActionItem> _actionList = new ArrayList<ActionItem>();

        _actionList.add(new ActionItem(1005, "拍摄视频", 0));  
        _actionList.add(new ActionItem(1006, "从手机相册选择", 1));
        //
        intent2.putParcelableArrayListExtra("actionList", _actionList);
        intent2.putExtra("actionList", _actionList);                    
        startActivityForResult(intent2, 431);         
    }
    public void clearInputFocus() {
        inputEdit.clearFocus();        
    }
    /**
     * Picks the camera output file once: mxh_temp.jpg on external storage when it is mounted,
     * otherwise in the app's files directory.
     */
    public void ensureTempPhotoFile() {
        if ( tempPhotoFile == null) {
            if ( Environment.MEDIA_MOUNTED.equals(
                     android.os.Environment.getExternalStorageState())) {
                tempPhotoFile = new File(Environment.getExternalStorageDirectory(),
                "mxh_temp.jpg");
            } else {
                tempPhotoFile = new File(getFilesDir(), "mxh_temp.jpg");                        
            }
        }                
    }
    public void prepareChatPicFile() {
        // With picCounter at 2, the file is MyGlobal.imageDir/chat_pic2.jpg and the counter moves
        // on to 3.
        chatPicFile = new File(MyGlobal.imageDir, "chat_pic"+picCounter
                +".jpg");
        //
        picCounter++;
    }
    public String buildVideoPath() {
        // Returns the next mp4 path and sets videoThumbPath to the matching jpg: with videoCounter
        // 0 they are chat_video0.mp4 and chat_video0.jpg, then the counter becomes 1.
        // sendVideoMessage writes its thumbnail to videoThumbPath, so this must run before a video
        // is sent.
        String path = MyGlobal.imageDir + "chat_video"+videoCounter
                +".mp4";
    	videoThumbPath = MyGlobal.imageDir + "chat_video"+videoCounter
                +".jpg";
        //
        videoCounter++;
        return path;
    }    
    /**
     * Launches the system camera with an output Uri: the temp file when external storage is
     * mounted, otherwise the internal content provider. The result returns as request 2; a missing
     * camera app shows a toast instead.
     */
    private void openCamera() {
        Intent intent0 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
          try {
              ensureTempPhotoFile();
 
              Uri imageUri = null;
              String state = Environment.getExternalStorageState();
              if (Environment.MEDIA_MOUNTED.equals(state)) {
                  imageUri = Uri.fromFile(tempPhotoFile);
              } else {
                  imageUri = InternalStorageContentProvider.CONTENT_URI;
              }
               intent0.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
               intent0.putExtra("return-data", true);
               startActivityForResult(intent0,
                                   2);
          } catch (ActivityNotFoundException e) {
              Toast.makeText(mContext, "未找到相机应用！", Toast.LENGTH_SHORT).show();
          }                    
    }
    private void openVideoCapture() {
        // The capture screen records to the path built here and returns it in the "path" extra of
        // request 5.
        Intent intent1 = new Intent(mContext, videoCaptureActivity.class);
        String path=buildVideoPath();
        intent1.putExtra("save_path", path);
        startActivityForResult(intent1, 5);
    }
    private void pickGalleryImage() {
    	buildVideoPath();
        // Gallery image pick; the chosen Uri returns as request 1.
        Intent intent2 = new Intent(Intent.ACTION_PICK);
         intent2.setType("image/*");
         startActivityForResult(intent2, 1);        
    }
    private void pickGalleryVideo() {
    	buildVideoPath();
        // Any app that returns video content can answer; the Uri returns as request 4, and
        // buildVideoPath has already set the thumbnail path.
        Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);  
         intent2.setType("video/*");
         startActivityForResult(intent2, 4);                    
    }
    /**
     * Opens the crop screen on srcFilePath with a fixed 1:1 aspect ratio, scaling and the
     * original-size option enabled; the cropped file path returns in "image-path" of request 3.
     */
    private void startCropImage(String srcFilePath, String destFilePath) {
        Intent intent4 = new Intent(this, CropImage.class);
        intent4.putExtra("image-path", srcFilePath);
        intent4.putExtra("dest-path", destFilePath);
        intent4.putExtra("scale", true);
        intent4.putExtra("aspectX", 1);
        intent4.putExtra("aspectY", 1);                    
        intent4.putExtra("originalEnabled", true);
        startActivityForResult(intent4, 3);                                                     
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode,intent);
        
        // Request 321 opens the hongbao log whatever the result code, so it is checked before
        // RESULT_OK.
        if(requestCode == 321)
        {
        	Intent intent5 = new Intent(mContext, hongbaoLogActivity.class);
        	startActivity(intent5);                	
        }
        else if (resultCode == Activity.RESULT_OK) {
            // Photo chain: 421 with 1000 opens the camera, then 2 crops the temp file into
            // chatPicFile; 421 with 1001 opens the gallery, then 1 copies the picked image into
            // chatPicFile and crops it in place; 3 then sends the crop. Video chain: 431 with 1005
            // records, then 5 sends; 431 with 1006 picks, then 4 checks size and sends.
            switch (requestCode) {                    
                case 1:
                try {
                    this.prepareChatPicFile();
                    // Copies the picked content into a local file first so the crop screen gets a
                    // file path; any failure shows a read-failed toast.
                    StreamUtil.copyToFile(getContentResolver().openInputStream(intent.getData()), chatPicFile);
                    startCropImage(chatPicFile.getPath(), chatPicFile.getPath());
                } catch (Exception e) {
                    Toast.makeText(mContext, "图片读取失败！", Toast.LENGTH_SHORT).show();
                }
                break;                            
             case 2:
                try {
                    this.prepareChatPicFile();
                    // Errors here are dropped without a message.
                    startCropImage(tempPhotoFile.getPath(), chatPicFile.getPath());
                } catch (Exception e) {                                                                
                }
                break;    	
            case 3:
                String path = intent.getStringExtra("image-path");
                if (path != null) {                            
                    // Sets the thread flag before the upload so picture and send taps are refused
                    // until it is cleared.
                    this.setThread_flag(true);
                    sendImageMessage(path);
                }                                                                                        
                break;                
            case 5:
                String videopath = intent.getStringExtra("path");
                if (videopath != null) {
                    sendVideoMessage(videopath);
                }                            
                break;    
            case 4:
                Uri uri1 = intent.getData(); 
                String path1= AppUtils.getFilePathFromUri(mContext, uri1);
                
                File f=new File(path1);
                //
                if (f!=null && f.length() <= 25000000) {
                    sendVideoMessage(f.getAbsolutePath());
                } else {
                    Toast.makeText(mContext, "视频文件过大！", Toast.LENGTH_LONG).show();
                }     
                break;
            case 421:
                int selected = intent.getIntExtra("selected", 0);
                if (selected == 1000) {                            
                    //
                    openCamera();
                } else if (selected == 1001) {
                    pickGalleryImage();
                }
                break;
            case 431:
                int vd_selected = intent.getIntExtra("selected", 0);
                if (vd_selected == 1005) {
                    openVideoCapture();
                }                        
                else if (vd_selected == 1006) {                            
                    pickGalleryVideo();
                }
                break;    
            case 503:
                sendNameCardMessage(intent.getStringExtra("memberIdx"),
                                    intent.getStringExtra("memberName"));
                break;
            case 504:
                sendForwardMessage(intent.getStringExtra("memberIdx"),
                                    intent.getStringExtra("memberName"));                            
                break;
            case 700:
                // When a RESULT_OK comes back for request 700, removes this chat's entry from the
                // friend list if position is in range, asks other screens to redraw message
                // counts, and closes this chat with RESULT_OK.
                if (myglobal.friendList.size() > position  && position>=0) {
                    myglobal.friendList.remove(position);
                    //
                    Intent int2 = new Intent("com.star.mengxiang.action.RedrawMessageCount");
                    mContext.sendBroadcast(int2);
                }
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
            }
        }
        else if (requestCode == 700) {
            // Any other result from request 700 refreshes the title from myglobal.resultValue2,
            // falling back to the index as in onCreate.
            memberName = myglobal.resultValue2;
            titleName = (!(memberName.equals("")) ? memberName : memberIdx);
            titleText.setText(this.titleName);
        }
    }
    /**
     * Sends text as request 44 with the partner and chat type in the global params. statusCode is
     * set to messages.size() before the local copy is added, so it carries the index the new
     * message takes: with 5 messages, statusCode is 5 and the message lands at index 5.
     */
    final void sendTextMessage(String _text) {
            myglobal.firstParam = memberIdx;
            myglobal.secondParam = chatType;
            ApiRequest api = new ApiRequest();
            api.statusCode = messages.size();
            RequestParams param = new RequestParams();
            param.put("content", _text);
            api.request(this, 44, param, resultHandler);

            Message2 msg = new Message2();
            msg.setSenderIdx(myglobal.memberInfo.getMemberIdx());
            msg.setSenderName(myglobal.memberInfo.getMemberName());
            msg.setPartnerIdx(memberIdx);
            msg.setPartnerName(memberName);
            msg.setMsgDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            // Message type codes used in this class: 0 text, 1 name card, 2 image, 3 voice, 4
            // location, 5 video; forwarding copies the original's code.
            msg.setFriendRequest(0);
            msg.setMsgContent(_text);
            // Local entries carry msgIdx "0" and are marked active.
            msg.setMsgIdx("0");
            msg.setActive(true);

            synchronized (messages) {
                messages.add(msg);
            }
            // The input box is cleared only after the text has been passed to the request and the
            // local message.
            inputEdit.setText("");
            chatAdapter.notifyDataSetChanged();
            scrollToLatest();
    }
    /**
     * Uploads a cropped image as request 360. The remote file name is the timestamp, this user's
     * index and the partner's index, as "yyyyMMddHHmmss_me_partner.jpg". The local message gets
     * the expected server URL as its content and the local path as setContent so the picture shows
     * before the upload ends.
     */
    private void sendImageMessage(String sourcePath) {
        String _currentTime = (new SimpleDateFormat("yyyyMMddHHmmss"))
                            .format(new Date());
        String threadname = _currentTime + "_" + myglobal.memberInfo.getMemberIdx() + "_"
                           + memberIdx + ".jpg";

        myglobal.firstParam = sourcePath;        
        myglobal.secondParam = threadname;   
        myglobal.thirdParam = chatType;
         //进行线程上传任务文件
        ApiRequest api = new ApiRequest();
        api.statusCode = messages.size();
        api.request(this,  360, null, resultHandler);

        Message2 msg2 = new Message2();
        msg2.setSenderIdx(myglobal.memberInfo.getMemberIdx());
        msg2.setSenderName(myglobal.memberInfo.getMemberName());
        msg2.setPartnerIdx(memberIdx);
        msg2.setPartnerName(memberName);
        msg2.setFriendRequest(2);
        msg2.setMsgDate((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
                        .format(new Date()));
        msg2.setMsgContent("http://" + myglobal.photoServer + "/uploads2/chatfile/" + threadname);

        msg2.setContent(sourcePath);
        msg2.setMsgIdx("0");
        msg2.setActive(true);

        synchronized (messages) {
            messages.add(msg2);                
        }
        chatAdapter.notifyDataSetChanged();
        scrollToLatest();
    }
    @SuppressLint({ "NewApi", "SimpleDateFormat" })
	final void sendVoiceMessage(String filePath) {
        this.setThread_flag(true);

        String _currentTime = (new SimpleDateFormat("yyyyMMddHHmmss"))
                            .format(new Date());

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(filePath);

        String duration = mmr
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); // miliseconds
        try {
            mmr.release();
        } catch (java.io.IOException e) {
        }
        // extractMetadata returns null when the file has no duration, and Long.parseLong then
        // throws a NumberFormatException.
        long laota = Long.parseLong(duration);
        laota = (laota + 999) / 1000;
        String threadname = laota + "_" + _currentTime + "_"
                                   + myglobal.memberInfo.getMemberIdx() + "_" + memberIdx + ".mp3";

        myglobal.firstParam = filePath;        
        myglobal.secondParam = threadname;  
        myglobal.thirdParam = chatType;
        
         //进行线程上传任务文件
        ApiRequest api = new ApiRequest();
        api.statusCode = messages.size();
        api.request(this,  361, null, resultHandler);
        // 录音成功添加一条信息在适配器底部
        Message2 msg2 = new Message2();
        msg2.setSenderIdx(myglobal.memberInfo.getMemberIdx());
        msg2.setSenderName(myglobal.memberInfo.getMemberName());
        msg2.setPartnerIdx(memberIdx);
        msg2.setPartnerName(memberName);
        msg2.setFriendRequest(3);
        msg2.setMsgDate((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
                        .format(new Date()));
        msg2.setMsgContent("http://" + myglobal.photoServer + "/uploads2/chatfile/" + threadname);

        msg2.setContent(myglobal.firstParam);
        msg2.setMsgIdx("0");
        msg2.setActive(true);

        synchronized (messages) {
            messages.add(msg2);
        }
        chatAdapter.notifyDataSetChanged();
        scrollToLatest();
    }
    /**
     * Set when a video send starts; while it is true the video button is refused.
     */
    boolean videoUploading=false;
    /**
     * Sends a video through UploadVideoTask rather than ApiRequest. Its URL uses the
     * /uploads/file/ path, while image and voice use /uploads2/chatfile/. A MINI_KIND thumbnail of
     * the video is saved to videoThumbPath and becomes the message's local content.
     */
    private void sendVideoMessage(String path) {    
    	videoUploading=true;
        String _currentTime = (new SimpleDateFormat("yyyyMMddHHmmss"))
                        .format(new Date());

        String threadname = _currentTime + "_" +
                      myglobal.memberInfo.getMemberIdx() + "_" + memberIdx + ".mp4";
        myglobal.firstParam = path;        
        myglobal.secondParam = threadname; 
        myglobal.thirdParam = chatType;
        // The global params are set before execute because doInBackground reads firstParam and
        // secondParam on the background thread.
        new UploadVideoTask().execute("");

        Message2 msg2 = new Message2();
        msg2.setSenderIdx(myglobal.memberInfo.getMemberIdx());
        msg2.setSenderName(myglobal.memberInfo.getMemberName());
        msg2.setPartnerIdx(memberIdx);
        msg2.setPartnerName(memberName);
        msg2.setFriendRequest(5);
        msg2.setMsgDate((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
                        .format(new Date()));
        msg2.setMsgContent("http://" + myglobal.photoServer + "/uploads/file/" + threadname);
        Bitmap bm=ThumbnailUtils.createVideoThumbnail(myglobal.firstParam, MediaStore.Images.Thumbnails.MINI_KIND);
        // The thumbnail can be null, for example on an unreadable file; then nothing is saved, but
        // the message still points at videoThumbPath.
        if (bm != null) {
            AppUtils.saveBitmapAsJpeg(bm, videoThumbPath);
            bm.recycle();
        }
        //
        msg2.setContent(videoThumbPath);
        
        msg2.setMsgIdx("0");
        msg2.setActive(true);

        synchronized (messages) {
            messages.add(msg2);
        }
        chatAdapter.notifyDataSetChanged();
        scrollToLatest();        
    }    
    /**
     * Sends request 362 with name, latitude and longitude as form params. The local text puts
     * longitude first: name "Park" at latitude 39.9, longitude 116.4 shows "Park(116.4,39.9)".
     */
    final void sendLocationMessage(String locationName, double latitude, double longitude) {
        ApiRequest api = new ApiRequest();
        api.statusCode = messages.size();
        myglobal.firstParam = memberIdx;
        myglobal.secondParam = chatType;	
        //
        RequestParams param = new RequestParams();
        param.put("locationName", locationName);
        param.put("latitude", Double.toString(latitude));
        param.put("longitude", Double.toString(longitude));
        api.request(mContext, 362, param,
                       resultHandler);
        Message2 msg = new Message2();
        msg.setSenderIdx(myglobal.memberInfo.getMemberIdx());
        msg.setSenderName(myglobal.memberInfo.getMemberName());
        msg.setPartnerIdx(memberIdx);
        msg.setPartnerName(memberName);
        msg.setFriendRequest(4);
        msg.setMsgDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date()));
        msg.setMsgContent(locationName + "(" + longitude + "," +
                          latitude+ ")");
        msg.setMsgIdx("0");
        msg.setActive(true);
        //
        synchronized(messages) {
            messages.add(msg);
        }
        chatAdapter.notifyDataSetChanged();
        scrollToLatest();
    }
    /**
     * Sends a card for friend idx to this chat as request 106: firstParam is the card's owner,
     * secondParam the partner. The local text is "idx name", or just idx when the name is empty.
     */
    private void sendNameCardMessage(String idx, String name) {
        myglobal.firstParam = idx;
        myglobal.secondParam = memberIdx;
        myglobal.thirdParam = chatType;
        // send card
        ApiRequest api = new ApiRequest();
        api.statusCode = messages.size();
        api.request(mContext, 106,
                null, resultHandler);
        Message2 msg2 = new Message2();
        msg2.setSenderIdx(myglobal.memberInfo.getMemberIdx());
        msg2.setSenderName(myglobal.memberInfo.getMemberName());
        msg2.setPartnerIdx(memberIdx);
        msg2.setPartnerName(memberName);
        msg2.setFriendRequest(1);
        msg2.setMsgDate((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
                .format(new Date()));
        msg2.setMsgContent(AppUtils.isNotEmpty(name) ? idx+" "+name : idx);
        msg2.setMsgIdx("0");
        msg2.setActive(true);
        //
        synchronized(messages) {
            messages.add(msg2);
        }
        chatAdapter.notifyDataSetChanged();
        scrollToLatest();
    }
    private void sendForwardMessage(String idx, String name){
        // Forwards the message at currentIndex to idx as request 255. A local copy, with the
        // original's type and content, is appended only when the target is the partner of this
        // screen; other targets get the request alone.
        if (currentIndex < messages.size()) {
            Message2 msg = messages.get(currentIndex);
            myglobal.firstParam = idx;
            myglobal.secondParam = msg.getMsgIdx();
            myglobal.thirdParam = "0";
            ApiRequest api = new ApiRequest();
            api.statusCode = messages.size();
            api.request(mContext, 255, null, resultHandler);
            //
            if (memberIdx.equals(idx)) {
                Message2 msg2 = new Message2();
                msg2.setSenderIdx(myglobal.memberInfo.getMemberIdx());
                msg2.setSenderName(myglobal.memberInfo.getMemberName());
                msg2.setPartnerIdx(memberIdx);
                msg2.setPartnerName(memberName);
                msg2.setFriendRequest(msg.getFriendRequest());
                msg2.setMsgDate((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
                                .format(new Date()));
                msg2.setMsgContent(msg.getMsgContent());
                msg2.setContent(msg.getContent());
                msg2.setSelected(false);
                msg2.setMsgIdx("0");
                msg2.setActive(true);
                //
                synchronized(messages) {
                    messages.add(msg2);
                }
                chatAdapter.notifyDataSetChanged();
                scrollToLatest();                            
            }
        }            
    }
    /**
     * Uses the text-only clipboard API below Honeycomb and a plain-text ClipData labeled
     * "mxh-chatting" from Honeycomb on.
     */
    public void copyToClipboard(Context mContext, String message) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) mContext
                            .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(message);
        } else {
            // 得到剪贴板管理器
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mContext
                            .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("mxh-chatting", message);
            clipboard.setPrimaryClip(clip);
        }
    }
    /**
     * Posts the video as multipart fields "uploadfile" and "filename" to the chat video endpoint
     * for chatType. onPostExecute reports state 374 to resultHandler: 0 with the server's result
     * on success, 2 when the reply has no usable result, 1 when no response was received.
     */
    class UploadVideoTask extends AsyncTask<String, Integer, String> {
        //
        long totalBytes;        
        
        @Override
        protected void onPreExecute() {
        }
 
        @Override
        protected String doInBackground(String... params) {
            String response = null;
            
            // The client is also stored in the httpClient field; the finally block shuts its
            // connection manager down whether the post succeeded or not.
            HttpClient client = httpClient = new DefaultHttpClient();
            BasicHttpContext localContext = new BasicHttpContext();
            HttpPost httpPost = new HttpPost("http://" + myglobal.photoServer + "/user_process/UploadChatVideo/" + chatType);
             try {
                ProgressMultipartEntity entity = new ProgressMultipartEntity(
                             new ChattingLoadProgressListener(this));

                File file = new File(myglobal.firstParam);
                entity.addPart("uploadfile", new FileBody(file));
                entity.addPart("filename", new StringBody(myglobal.secondParam));
                totalBytes = entity.getContentLength();
                httpPost.setEntity(entity);

                HttpResponse sResponse = httpClient.execute(httpPost,
                                               localContext);
                // Marks 100 percent once the request returns, before the response body is read.
                publishProgress(100);
                response = EntityUtils.toString(sResponse.getEntity()); 
            } catch (Exception e) {
                System.out.println(e);
            } finally {
                client.getConnectionManager().shutdown();
            }
            return response;
        }
        /**
         * Lets the progress listener report percentages, because AsyncTask.publishProgress is
         * protected and cannot be called from another class.
         */
        void onUploadProgress(int percent) {
            publishProgress(percent);
        }
        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Updates the adapter's upload bar only when the adapter currently has one.
            if (chatAdapter != null &&
                chatAdapter.uploadProgress != null) {
                chatAdapter.uploadProgress.setProgress(progress[0]);
                chatAdapter.uploadProgress.setSecondaryProgress(0);
            }

        }
        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                // video send result
                String r = parseUploadResponse(result);
                if (r.equals("-1")) {
                    AppUtils.sendStateMessage(374,
                          2, "", resultHandler);
                } else {
                    AppUtils.sendStateMessage(374,
                         0, r, resultHandler);
                }
            } else {
                AppUtils.sendStateMessage(374,
                        1, "", resultHandler);
            }                    
        }
    }
    /**
     * Returns the "result" string from a JSON reply, or "-1" when the reply does not parse, is not
     * a JSON object, or has no result.
     */
    private String parseUploadResponse(String response) {
        String r="-1";
        JSONObject jo = null;
        
        try {
            jo = (JSONObject) JSONValue.parse(response);
            if (jo == null) {
               return r;
            }
        } catch (Exception e) {
            return r;
        }
        //
        r = (String)jo.get("result");
        if ( r == null) {
            r = "-1";
        }
        return r;
    }
    public HttpClient httpClient;
    /**
     * Index into messages of the entry that sendForwardMessage forwards.
     */
    int currentIndex=0;
    String titleName="",videoThumbPath="";
    int selectedPosition=0;
    public boolean pictureSending=false;
	/**
	 * Single callback for every ApiRequest started here, for the upload task's 374 state messages
	 * and for the edit box.
	 */
	public Handler resultHandler=new ChattingHandler(this);
    //
    boolean resumed=false,isGroup=false;
    /**
     * Text to send on opening; empty when the intent has none.
     */
    String presendText;
}
