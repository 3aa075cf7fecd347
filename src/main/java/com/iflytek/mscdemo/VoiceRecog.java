/*
 * Runs speech-to-text in one of two modes and passes the recognized text to one static listener. A
 * boolean preference picks the mode: a RecognizerDialog with its own interface, or a
 * SpeechRecognizer with no interface whose callbacks show progress toasts. startRecog stops any
 * session in progress and then calls speechRecog 200 ms later. Each session reads the engine
 * domain, sample rate and optional POI area from SharedPreferences before it starts. The
 * constructor calls initSpeechRecog, which sets up the preferences and toast that every later call
 * relies on.
 */
package com.iflytek.mscdemo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.speech.RecognizerListener;
import com.iflytek.cloud.speech.RecognizerResult;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechListener;
import com.iflytek.cloud.speech.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.mscdemo.util.JsonParser;
import com.star.mengxiang.R;

public class VoiceRecog {

    /**
     * Set for each dialog session and cleared once that session's full result reaches the listener.
     */
    boolean isFirst = true;
    /**
     * Created in initSpeechRecog, and created again wherever it is found null before use.
     */
    private SpeechRecognizer iatRecognizer;
    Context mCtx;
    /**
     * Status code for the first argument of onVoiceRecog; the code shown only ever sends
     * STATUS_SUCCESS.
     */
    public static final int STATUS_FAILURE = 0;
    public static final int STATUS_SUCCESS = 1;


    public VoiceRecog(Context mCtx) {
        this.mCtx = mCtx;
        initSpeechRecog();
    }


    /**
     * When onCompleted gets a non-null error, a login-failure toast appears; the other callbacks
     * do nothing.
     */
    private SpeechListener listener = new SpeechListener() {

        @Override
        public void onEvent(int eventType, Bundle arg1) {
        }

        @Override
        public void onCompleted(SpeechError err) {
            if (err != null) {
                Toast.makeText(mCtx,mCtx.getString(R.string.text_login_fail),Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onData(byte[] data) {
        }
    };


    public static interface OnVoiceRecogListener {
        void onVoiceRecog(int code, String msg);
    }

    /**
     * Static, so every instance delivers to whichever listener was set last; while it is null,
     * results are dropped.
     */
    public static OnVoiceRecogListener mOnVoiceRecogListener = null;

    public static void setOnVoiceRecogListener(OnVoiceRecogListener pOnVoiceRecogListener) {
        mOnVoiceRecogListener = pOnVoiceRecogListener;
    }

    /**
     * Stops the current session, then waits 200 ms before starting the next one. new Handler()
     * binds to the calling thread's Looper, so this must be called on a thread that has one, such
     * as the main thread.
     */
    public void startRecog() {
        if (null != iatRecognizer) {
            if (iatRecognizer.isListening()) {
                iatRecognizer.stopListening();
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                speechRecog();
            }
        }, 200);

    }

    public void stopRecog() {

        if (null != iatRecognizer && iatRecognizer.isListening()) {
            iatRecognizer.stopListening();
        }

    }

    public void initSpeechRecog() {
        // Must run before speechRecog or showTip, since both use mSharedPreferences and mToast set
        // here. The preferences file is named after the package.
        mSharedPreferences = mCtx.getSharedPreferences(mCtx.getPackageName(), Context.MODE_PRIVATE);
        // One toast is reused, so each new tip replaces the text on screen instead of queuing
        // another toast.
        mToast = Toast.makeText(mCtx, "", Toast.LENGTH_SHORT);
        iatRecognizer = SpeechRecognizer.createRecognizer(mCtx);
        if (iatRecognizer.isListening()) {
            iatRecognizer.stopListening();
        }

    }

    public void speechRecog() {

        // When the preference is missing it reads false, so the invisible mode is the default.
        if (mSharedPreferences.getBoolean(mCtx.getString(R.string.preference_key_iat_show),false)) {
            showIatDialog();
        } else {
            // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
            if (null == iatRecognizer) {
                iatRecognizer = SpeechRecognizer.createRecognizer(mCtx);
            }
            // 开始听写
            if (iatRecognizer.isListening()) {
                // In invisible mode a call made while listening works as a toggle: it stops the
                // session and starts no new one.
                iatRecognizer.stopListening();
                showTip("停止录音");
            } else {
                showIatInvisble();
            }
        }
    }

    private Toast mToast;
    private SharedPreferences mSharedPreferences;
    /**
     * 显示提示
     *
     * @param msg
     */
    final void showTip(final String msg) {
        // A null or empty msg shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            mToast.setText(msg);
            mToast.show();
        }
    }

    /**
     * 转写
     */
    private RecognizerDialog iatDialog;
    private final StringBuilder mIatDialogText = new StringBuilder();
    public void showIatDialog() {
        if (null == iatDialog) {
            iatDialog = new RecognizerDialog(mCtx);
        }
        String engine_type = mSharedPreferences.getString(mCtx.getString(R.string.preference_key_iat_engine), mCtx.getString(R.string.preference_default_iat_engine));
        iatDialog.setParameter("cloud_grammar", null);
        iatDialog.setParameter("domain", engine_type);
        // Only the exact stored value "rate8k" selects 8000 Hz; any other value selects 16000 Hz.
        if (mSharedPreferences.getString(mCtx.getString(R.string.preference_key_iat_rate), mCtx.getString(R.string.preference_default_iat_rate)).equals("rate8k")) {
            iatDialog.setParameter("sample_rate", "8000");
        } else {
            iatDialog.setParameter("sample_rate", "16000");
        }
        // 检查是否 poi 搜索，若是，则设置城市信息
        if ("poi".equals(engine_type)) {
            String province = mSharedPreferences.getString(mCtx.getString(R.string.preference_key_poi_province), mCtx.getString(R.string.preference_default_poi_province));
            String city = mSharedPreferences.getString(mCtx.getString(R.string.preference_key_poi_city), mCtx.getString(R.string.preference_default_poi_city));
            // Province and city are joined with no separator, so "X" and "Y" give "XY".
            iatDialog.setParameter("search_area", province + city);
        }

        // Both are reset before the dialog opens, so each dialog session starts with an empty
        // buffer and can deliver its result again.
        isFirst = true;
        mIatDialogText.setLength(0);
        iatDialog.setListener(recognizerDialogListener);
        iatDialog.show();
        showTip(mCtx.getString(R.string.text_iat_begin));
    }

    RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {

        // Chunks are appended in arrival order, and the joined buffer is sent only when a chunk
        // with isLast arrives while isFirst is still true.
        public void onResult(RecognizerResult results, boolean isLast) {
            String text = JsonParser.parseIatResult(results.getResultString());
            // Partial results are collected and the joined text is delivered once, when isLast is
            // true.
            mIatDialogText.append(text);
            if (mOnVoiceRecogListener != null && isFirst && isLast) {
                isFirst = false;
                mOnVoiceRecogListener.onVoiceRecog(VoiceRecog.STATUS_SUCCESS, mIatDialogText.toString());
            }
        }

        // Errors in dialog mode are ignored, so the listener receives no callback for them.
        public void onError(SpeechError error) {

        }
    };

    /**
     * 听写监听器
     */
    RecognizerListener recognizerListener = new RecognizerListener() {
        public void onVolumeChanged(int volume) {
            // Runs on each volume change, updating the shared toast and the log.
            showTip("当前正在说话，音量大小：" + volume);
            Log.w("Recog","Volume:::"+volume);
        }

        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            showTip("开始说话");
            Log.w("Recog","start:::"+"开始说话");
        }

        // The error is only shown and logged; mOnVoiceRecogListener is not told.
        public void onError(SpeechError error) {
            Log.w("Recog","err:::"+error.getPlainDescription(true));
            showTip(error.getPlainDescription(true));
        }

        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            showTip("结束说话");
            Log.w("Recog","end:::"+"结束说话");
        }

        // Unlike dialog mode, each chunk goes to the listener at once, partial or last, without
        // being collected, so the receiver must join the chunks itself.
        public void onResult(RecognizerResult results, boolean isLast) {
            String text = JsonParser.parseIatResult(results.getResultString());

            if (mOnVoiceRecogListener != null) {
                mOnVoiceRecogListener.onVoiceRecog(VoiceRecog.STATUS_SUCCESS, text);
            }
            Log.w("Recog","result:::"+text);


        }

        public void onEvent(int eventType, int arg1, int arg2, String msg) {
            Log.w("Recog","event:::eventType->"+eventType+"arg1->"+arg1+"arg2->"+arg2+"msg->"+msg);

        }
    };

    /**
     * Applies the same parameter rules as showIatDialog, but to the SpeechRecognizer. All
     * parameters must be set before startListening for the session to use them.
     */
    public void showIatInvisble() {

        if (null == iatRecognizer) {
            iatRecognizer = SpeechRecognizer.createRecognizer(mCtx);
        }
        String engine_type = mSharedPreferences.getString(mCtx.getString(R.string.preference_key_iat_engine), mCtx.getString(R.string.preference_default_iat_engine));
        iatRecognizer.setParameter("cloud_grammar", null);
        iatRecognizer.setParameter("domain", engine_type);
        if (mSharedPreferences.getString(mCtx.getString(R.string.preference_key_iat_rate), mCtx.getString(R.string.preference_default_iat_rate)).equals("rate8k")) {
            iatRecognizer.setParameter("sample_rate", "8000");
        } else {
            iatRecognizer.setParameter("sample_rate", "16000");
        }

        if ("poi".equals(engine_type)) {
            String province = mSharedPreferences.getString(mCtx.getString(R.string.preference_key_poi_province), mCtx.getString(R.string.preference_default_poi_province));
            String city = mSharedPreferences.getString(mCtx.getString(R.string.preference_key_poi_city), mCtx.getString(R.string.preference_default_poi_city));
            iatRecognizer.setParameter("search_area", province + city);
        }

        // Callbacks for this session go to recognizerListener, which sends results to
        // mOnVoiceRecogListener.
        iatRecognizer.startListening(recognizerListener);
        showTip(mCtx.getString(R.string.text_iat_begin));
    }


}
