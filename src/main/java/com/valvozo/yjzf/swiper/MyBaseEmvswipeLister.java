/*
 * Adapts the card reader SDK's listener callbacks to the app's narrower CMySwiperStateListener.
 * getInstall hands out one shared adapter. getInstallEmvseipe creates the static controller on its
 * first call, starts audio and loads an optional settings file. On later calls it only swaps in
 * the new listener and reports the device as plugged. Each forwarded callback passes the event on
 * only when both a listener and the controller exist; callbacks with no counterpart in the app
 * interface are ignored.
 */
package com.valvozo.yjzf.swiper;

import android.content.Context;
import android.os.Environment;

import com.bbpos.emvswipe.EmvSwipeController;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Hashtable;

public class MyBaseEmvswipeLister  implements EmvSwipeController.EmvSwipeControllerListener  {
	/**
	 * Static, so one controller is shared by every caller and survives across screens once
	 * getInstallEmvseipe has built it.
	 */
	public static EmvSwipeController emvSwipeController;
	private static MyBaseEmvswipeLister myBaseEmvswipeLister = null;
	/**
	 * Replaced on every getInstallEmvseipe call, so only the most recent caller receives forwarded
	 * events.
	 */
	private CMySwiperStateListener cMySwiperStateListener;
	
	/**
	 * 获取单例对象
	 */
	public static MyBaseEmvswipeLister getInstall() {
		// Created on the first call; every later call returns the same adapter.
		if(myBaseEmvswipeLister==null){
			myBaseEmvswipeLister = new MyBaseEmvswipeLister();
		}
			return myBaseEmvswipeLister;
	}
	public EmvSwipeController getInstallEmvseipe(Context mContext, CMySwiperStateListener CMySwiperStateListener) {
		// Stored before the controller is built, so callbacks arriving after construction reach
		// this listener; the Context is used only on the first call.
		cMySwiperStateListener = CMySwiperStateListener;
		if(emvSwipeController == null){
			emvSwipeController = new EmvSwipeController(mContext, this);
			emvSwipeController.startAudio();
			// Runs only on first creation; an existing controller keeps whatever configuration it
			// already has.
			setExistConfiigFile();
		}else{
			//已经初始化过，直接通知刷卡器已插入
			CMySwiperStateListener.onDevicePlugged();
		}
		return emvSwipeController;
	}


	@Override
	public void onBatteryLow(EmvSwipeController.BatteryStatus arg0) {
	}

	@Override
	public void onDeviceHere(boolean arg0) {
	}

	@Override
	public void onDevicePlugged() {
		// emvSwipeController is assigned only after its constructor returns, so a callback fired
		// during construction is dropped by this check; the same guard is used by every forwarding
		// method below.
		if(cMySwiperStateListener!=null&&emvSwipeController!=null)
		cMySwiperStateListener.onDevicePlugged();
}


	@Override
	public void onDeviceUnplugged() {
		if(cMySwiperStateListener!=null&&emvSwipeController!=null)
		cMySwiperStateListener.onDeviceUnplugged();
	}

	@Override
	public void onError(EmvSwipeController.Error arg0) {
		if(cMySwiperStateListener!=null&&emvSwipeController!=null)
		cMySwiperStateListener.onError(arg0);
	}

	@Override
	public void onNoDeviceDetected() {
		if(cMySwiperStateListener!=null&&emvSwipeController!=null)
		cMySwiperStateListener.onNoDeviceDetected();
	}

	@Override
	public void onPowerDown() {
	}

	@Override
	public void onRequestAdviceProcess(String arg0) {
	}

	@Override
	public void onRequestCheckServerConnectivity() {
	}

	@Override
	public void onRequestClearDisplay() {

	}

	@Override
	public void onRequestDisplayText(EmvSwipeController.DisplayText arg0) {
		if(cMySwiperStateListener!=null&&emvSwipeController!=null)
		cMySwiperStateListener.onRequestDisplayText(arg0);
	}

	@Override
	public void onRequestFinalConfirm() {
		if(cMySwiperStateListener!=null&&emvSwipeController!=null)
		cMySwiperStateListener.onRequestFinalConfirm();
	}

	@Override
	public void onRequestOnlineProcess(String arg0) {
		if(cMySwiperStateListener!=null&&emvSwipeController!=null)
		cMySwiperStateListener.onRequestOnlineProcess(arg0);
	}

	@Override
	public void onRequestPinEntry() {
		if(cMySwiperStateListener!=null&&emvSwipeController!=null)
		cMySwiperStateListener.onRequestPinEntry();
	}

	@Override
	public void onRequestReferProcess(String arg0) {
		
	}

	/**
	 * The raw ArrayList goes to a parameter typed ArrayList<String> through an unchecked
	 * conversion; element types are not checked here.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void onRequestSelectApplication(ArrayList arg0) {
		if(cMySwiperStateListener!=null&&emvSwipeController!=null)
		cMySwiperStateListener.onRequestSelectApplication(arg0);
	}

	@Override
	public void onRequestSetAmount() {
		if(cMySwiperStateListener!=null&&emvSwipeController!=null)
		cMySwiperStateListener.onRequestSetAmount();
	}

	@Override
	public void onRequestTerminalTime() {
		if(cMySwiperStateListener!=null&&emvSwipeController!=null)
		cMySwiperStateListener.onRequestTerminalTime();
	}

	@Override
	public void onRequestVerifyID(String arg0) {
		
	}

	@Override
	public void onReturnApduResult(boolean arg0, String arg1, int arg2) {
		
	}

	@Override
	public void onReturnApduResultWithPkcs7Padding(boolean arg0, String arg1) {
		
	}

	@Override
	public void onReturnAutoConfigProgress(double arg0) {
		if(cMySwiperStateListener!=null&&emvSwipeController!=null)
		cMySwiperStateListener.onReturnAutoConfigProgress(arg0);
	}

	@Override
	public void onReturnAutoConfigResult(boolean arg0, String arg1) {
		if(cMySwiperStateListener!=null&&emvSwipeController!=null)
		cMySwiperStateListener.onReturnAutoConfigResult(arg0, arg1);
	}

	@Override
	public void onReturnBatchData(String arg0) {
		
	}

	@Override
	public void onReturnCancelCheckCardResult(boolean arg0) {
	}

	/**
	 * The raw Hashtable is passed as Hashtable<String,String> without checking its entries.
	 */
	@Override
	public void onReturnCheckCardResult(EmvSwipeController.CheckCardResult arg0,
			Hashtable arg1) {
		if(cMySwiperStateListener!=null&&emvSwipeController!=null)
		cMySwiperStateListener.onReturnCheckCardResult(arg0, arg1);
	}

	@Override
	public void onReturnDeviceInfo(Hashtable arg0) {
		
	}

	@Override
	public void onReturnEmvCardDataResult(boolean arg0, String arg1) {
	}

	@Override
	public void onReturnEmvCardNumber(String arg0) {
		if(cMySwiperStateListener!=null&&emvSwipeController!=null)
		cMySwiperStateListener.onReturnEmvCardNumber(arg0);
	}

	@Override
	public void onReturnEncryptDataResult(String arg0, String arg1) {
	}

	@Override
	public void onReturnEncryptPinResult(String arg0, String arg1) {
		
	}

	@Override
	public void onReturnKsn(Hashtable arg0) {
		if(cMySwiperStateListener!=null&&emvSwipeController!=null)
		cMySwiperStateListener.onReturnKsn(arg0);
	}

	@Override
	public void onReturnNfcDataResult(EmvSwipeController.NfcDataExchangeStatus arg0, String arg1,
			int arg2) {
		
	}

	@Override
	public void onReturnPowerOffIccResult(boolean arg0) {
		
	}

	@Override
	public void onReturnPowerOffNfcResult(boolean arg0) {
		
	}

	@Override
	public void onReturnPowerOnIccResult(boolean arg0, String arg1, String arg2,
			int arg3) {
		
	}

	@Override
	public void onReturnPowerOnNfcResult(boolean arg0, String arg1, int arg2) {
		
	}

	@Override
	public void onReturnReadTerminalSettingResult(EmvSwipeController.TerminalSettingStatus arg0,
			String arg1) {
		
	}

	@Override
	public void onReturnReversalData(String arg0) {
		
	}

	@Override
	public void onReturnSetConfigResult(boolean arg0) {
		
	}

	@Override
	public void onReturnStartEmvResult(EmvSwipeController.StartEmvResult arg0, String arg1) {
		
	}

	@Override
	public void onReturnTransactionLog(String arg0) {
		
	}


	/**
	 * This single-argument variant forwards nothing; only the two-argument variant below reaches
	 * the app.
	 */
	@Override
	public void onReturnTransactionResult(EmvSwipeController.TransactionResult arg0) {
		
	}

	@Override
	public void onReturnTransactionResult(EmvSwipeController.TransactionResult arg0,
			Hashtable arg1) {
		// The Hashtable argument is dropped; the app listener receives only the result value.
		if(cMySwiperStateListener!=null&&emvSwipeController!=null)
		cMySwiperStateListener.onReturnTransactionResult(arg0);
	}

	@Override
	public void onReturnUpdateTerminalSettingResult(
			EmvSwipeController.TerminalSettingStatus arg0) {
	}

	@Override
	public void onReturnViposBatchExchangeApduResult(Hashtable arg0) {
	}

	@Override
	public void onReturnViposExchangeApduResult(String arg0) {
	}

	@Override
	public void onWaitingForCard() {
		if(cMySwiperStateListener!=null&&emvSwipeController!=null)
		cMySwiperStateListener.onWaitingForCard();
}



	/**
	 * Reads settings.txt from the reader's folder on external storage and passes its whole text to
	 * setConfig. If the file is absent, the controller keeps its default configuration. Any
	 * exception, such as a read failure, is printed and swallowed, so setup carries on.
	 */
	private void setExistConfiigFile(){
		try {
			String dir = "/Android/data/com.bbpos.emvswipe/";
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + dir;
			if (new File(path, "settings.txt").exists()) {
				FileInputStream fis = new FileInputStream(path
						+ "settings.txt");
				// The buffer is sized from available() and filled by one read call; the bytes are
				// decoded with the platform default charset.
				byte[] buffer = new byte[fis.available()];
				fis.read(buffer);
				fis.close();
				String config = new String(buffer);
				emvSwipeController.setConfig(config);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
