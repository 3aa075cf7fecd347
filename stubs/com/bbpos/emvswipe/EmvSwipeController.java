// Stand-in for BBPOS's EmvSwipeController (com.bbpos.emvswipe): the card reader; no reader is ever attached, and it says so to its listener.
package com.bbpos.emvswipe;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Every command that needs the reader (startAudio, checkCard, startEmv, getKsn,
 * getEmvCardNumber) is answered with onNoDeviceDetected on the main thread. The answers that only
 * continue a running transaction (amount, PIN, application, terminal time, final confirmation)
 * have no transaction to continue and do nothing.
 */
public class EmvSwipeController {

	public enum BatteryStatus {
	}

	public enum CheckCardResult {
		NONE, ICC, NOT_ICC, BAD_SWIPE, MCR, NO_RESPONSE, TRACK2_ONLY, USE_ICC_CARD, NFC_TRACK2
	}

	public enum DisplayText {
		REMOVE_CARD
	}

	public enum Error {
		UNKNOWN, TIMEOUT, DEVICE_RESET, DEVICE_BUSY, CMD_NOT_AVAILABLE, INPUT_OUT_OF_RANGE,
		INPUT_INVALID_FORMAT, INPUT_ZERO_VALUES, INPUT_INVALID, CASHBACK_NOT_SUPPORTED, CRC_ERROR,
		COMM_ERROR
	}

	public enum NfcDataExchangeStatus {
	}

	public enum StartEmvResult {
	}

	public enum TerminalSettingStatus {
	}

	public enum TransactionResult {
		DECLINED
	}

	public enum TransactionType {
		GOODS
	}

	public interface EmvSwipeControllerListener {
		void onBatteryLow(BatteryStatus status);

		void onDeviceHere(boolean here);

		void onDevicePlugged();

		void onDeviceUnplugged();

		void onError(Error error);

		void onNoDeviceDetected();

		void onPowerDown();

		void onRequestAdviceProcess(String tlv);

		void onRequestCheckServerConnectivity();

		void onRequestClearDisplay();

		void onRequestDisplayText(DisplayText displayText);

		void onRequestFinalConfirm();

		void onRequestOnlineProcess(String tlv);

		void onRequestPinEntry();

		void onRequestReferProcess(String pan);

		@SuppressWarnings("rawtypes")
		void onRequestSelectApplication(ArrayList appList);

		void onRequestSetAmount();

		void onRequestTerminalTime();

		void onRequestVerifyID(String tlv);

		void onReturnApduResult(boolean success, String apdu, int length);

		void onReturnApduResultWithPkcs7Padding(boolean success, String apdu);

		void onReturnAutoConfigProgress(double percentage);

		void onReturnAutoConfigResult(boolean success, String settings);

		void onReturnBatchData(String tlv);

		void onReturnCancelCheckCardResult(boolean success);

		@SuppressWarnings("rawtypes")
		void onReturnCheckCardResult(CheckCardResult result, Hashtable decodeData);

		@SuppressWarnings("rawtypes")
		void onReturnDeviceInfo(Hashtable deviceInfo);

		void onReturnEmvCardDataResult(boolean success, String tlv);

		void onReturnEmvCardNumber(String cardNumber);

		void onReturnEncryptDataResult(String encryptedData, String ksn);

		void onReturnEncryptPinResult(String epb, String ksn);

		@SuppressWarnings("rawtypes")
		void onReturnKsn(Hashtable ksn);

		void onReturnNfcDataResult(NfcDataExchangeStatus status, String data, int length);

		void onReturnPowerOffIccResult(boolean success);

		void onReturnPowerOffNfcResult(boolean success);

		void onReturnPowerOnIccResult(boolean success, String ksn, String atr, int atrLength);

		void onReturnPowerOnNfcResult(boolean success, String cardInfo, int length);

		void onReturnReadTerminalSettingResult(TerminalSettingStatus status, String value);

		void onReturnReversalData(String tlv);

		void onReturnSetConfigResult(boolean success);

		void onReturnStartEmvResult(StartEmvResult result, String ksn);

		void onReturnTransactionLog(String tlv);

		void onReturnTransactionResult(TransactionResult result);

		@SuppressWarnings("rawtypes")
		void onReturnTransactionResult(TransactionResult result, Hashtable data);

		void onReturnUpdateTerminalSettingResult(TerminalSettingStatus status);

		@SuppressWarnings("rawtypes")
		void onReturnViposBatchExchangeApduResult(Hashtable data);

		void onReturnViposExchangeApduResult(String apdu);

		void onWaitingForCard();
	}

	private final Context context;
	private final EmvSwipeControllerListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String config;

	public EmvSwipeController(Context context, EmvSwipeControllerListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * The reader's TLV data never arrives here, so there is nothing to decode.
	 */
	public static Hashtable<String, String> decodeTlv(String tlv) {
		return new Hashtable<String, String>();
	}

	public void startAudio() {
		reportNoDevice();
	}

	public void stopAudio() {
	}

	public void setConfig(String config) {
		this.config = config;
	}

	public void checkCard(Hashtable<String, String> data) {
		reportNoDevice();
	}

	public void startEmv(Hashtable<String, String> data) {
		reportNoDevice();
	}

	public void getKsn() {
		reportNoDevice();
	}

	public void getEmvCardNumber() {
		reportNoDevice();
	}

	public void setAmount(String amount, String cashbackAmount, String currencyCode, TransactionType type) {
	}

	public void selectApplication(int index) {
	}

	public void sendTerminalTime(String time) {
	}

	public void sendFinalConfirmResult(boolean confirmed) {
	}

	public void sendPinEntryResult(String pin) {
	}

	public void bypassPinEntry() {
	}

	private void reportNoDevice() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onNoDeviceDetected();
			}
		});
	}
}
