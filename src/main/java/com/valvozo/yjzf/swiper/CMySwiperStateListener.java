package com.valvozo.yjzf.swiper;

import com.bbpos.emvswipe.EmvSwipeController;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Callbacks that MyBaseEmvswipeLister forwards from the EmvSwipeController; only a subset of the
 * controller's events reaches this interface, and the rest are dropped.
 */
public interface CMySwiperStateListener {

	
	/**
	 * 检测到了刷卡器插入
	 */
	public void onDevicePlugged();
	/**
	 * 检测到了刷卡器移除
	 */
	public void onDeviceUnplugged();
	/**
     * Called when no swiper is detected
     */
    public void onNoDeviceDetected();
	
	/**
	 * 
	 * 当发生错误时被调用
	 */
	public void onError(EmvSwipeController.Error errorState);
	
	/**
     * Called while waiting for a card
     */
	public void onWaitingForCard();
	/**
	 * Called to ask for terminal time
	 */
    public void onRequestTerminalTime();
    /**
     * Called to ask for PIN
     */
    public void onRequestPinEntry();
    /**
     * Called when amount is to be set
     */
    public void onRequestSetAmount();
    /**
     * Called when the card application can be selected
     */
    public void onRequestSelectApplication(ArrayList<String> applicationNames);
    /**
     * Called to display text on BBPos
     */
    public void onRequestDisplayText(EmvSwipeController.DisplayText displayText);
	/**
	 * 返回检卡结果及解析出的卡数据
	 */
	public void onReturnCheckCardResult(EmvSwipeController.CheckCardResult checkCardResult,
                                        Hashtable<String, String> decodeData);
    /**
     * 返回交易结果
     */
    public void onReturnTransactionResult(EmvSwipeController.TransactionResult transactionResult);
	/**
	 * Receives the card number string reported by the reader during an EMV transaction.
	 */
	public void onReturnEmvCardNumber(String s);
	public void onRequestFinalConfirm();
	/**
	 * Carries the TLV string from the reader when the transaction must go online.
	 */
	public void onRequestOnlineProcess(String tlv);
	 /**
     * Returns the response given back by the BBPOS reader after configuration, 是否配置好了，true代表配置好了
     */
    public void onReturnAutoConfigResult(boolean arg0, String arg1);
    /**
     * Reports progress of the reader's automatic configuration.
     */
    public void onReturnAutoConfigProgress(double percentage);
    /**
     * Called when the KSN data is returned
     * 
     */
    public void onReturnKsn(Hashtable<String,String> tmsdata);
	
}
