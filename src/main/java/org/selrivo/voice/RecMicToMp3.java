package org.selrivo.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone, mono 16-bit at the given sample rate, into the given file on a thread
 * of its own until stop(). The file holds the sound as uncompressed PCM in a WAV container, which
 * the players read by content whatever the file's name.
 * The handler gets message 0 when recording starts, 1 when it has stopped, and 2 to 8 for errors:
 * 2 no buffer size for the rate, 3 file not created, 4 recording not started, 5 microphone read
 * failed, 7 file not written, 8 file not closed.
 */
public class RecMicToMp3 {

	private static final int MSG_REC_STARTED = 0;
	private static final int MSG_REC_STOPPED = 1;
	private static final int MSG_ERROR_GET_MIN_BUFFERSIZE = 2;
	private static final int MSG_ERROR_CREATE_FILE = 3;
	private static final int MSG_ERROR_REC_START = 4;
	private static final int MSG_ERROR_AUDIO_RECORD = 5;
	private static final int MSG_ERROR_WRITE_FILE = 7;
	private static final int MSG_ERROR_CLOSE_FILE = 8;

	private static final int WAV_HEADER_SIZE = 44;

	private final String filePath;
	private final int sampleRate;
	private Handler handler;
	private volatile boolean recording = false;
	private volatile double amplitude = 0;

	public RecMicToMp3(String filePath, int sampleRate) {
		this.filePath = filePath;
		this.sampleRate = sampleRate;
	}

	public void setHandle(Handler handler) {
		this.handler = handler;
	}

	public void start() {
		if (recording) {
			return;
		}
		recording = true;
		new Thread() {
			@Override
			public void run() {
				record();
			}
		}.start();
	}

	public void stop() {
		recording = false;
	}

	public boolean isRecording() {
		return recording;
	}

	/**
	 * The loudest sample of the last block read, 0 to 32767.
	 */
	public double getAmplitude() {
		return amplitude;
	}

	private void record() {
		int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		if (minBufferSize <= 0) {
			fail(MSG_ERROR_GET_MIN_BUFFERSIZE);
			return;
		}
		AudioRecord audioRecord;
		try {
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 2);
		} catch (RuntimeException e) {
			fail(MSG_ERROR_AUDIO_RECORD);
			return;
		}
		if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			audioRecord.release();
			fail(MSG_ERROR_AUDIO_RECORD);
			return;
		}

		RandomAccessFile output;
		try {
			output = new RandomAccessFile(filePath, "rw");
			output.setLength(0);
			output.write(new byte[WAV_HEADER_SIZE]);
		} catch (IOException e) {
			audioRecord.release();
			fail(MSG_ERROR_CREATE_FILE);
			return;
		}

		try {
			audioRecord.startRecording();
		} catch (IllegalStateException e) {
			audioRecord.release();
			closeQuietly(output);
			fail(MSG_ERROR_REC_START);
			return;
		}
		send(MSG_REC_STARTED);

		short[] buffer = new short[minBufferSize / 2];
		byte[] bytes = new byte[buffer.length * 2];
		long dataSize = 0;
		int error = -1;
		while (recording) {
			int read = audioRecord.read(buffer, 0, buffer.length);
			if (read < 0) {
				error = MSG_ERROR_AUDIO_RECORD;
				break;
			}
			int max = 0;
			for (int i = 0; i < read; i++) {
				int sample = buffer[i];
				max = Math.max(max, Math.abs(sample));
				bytes[i * 2] = (byte) (sample & 0xff);
				bytes[i * 2 + 1] = (byte) ((sample >> 8) & 0xff);
			}
			amplitude = max;
			try {
				output.write(bytes, 0, read * 2);
				dataSize += read * 2;
			} catch (IOException e) {
				error = MSG_ERROR_WRITE_FILE;
				break;
			}
		}

		try {
			audioRecord.stop();
		} catch (IllegalStateException e) {
		}
		audioRecord.release();

		try {
			output.seek(0);
			output.write(wavHeader(dataSize));
			output.close();
		} catch (IOException e) {
			if (error < 0) {
				error = MSG_ERROR_CLOSE_FILE;
			}
		}
		amplitude = 0;
		if (error >= 0) {
			fail(error);
		} else {
			recording = false;
			send(MSG_REC_STOPPED);
		}
	}

	private byte[] wavHeader(long dataSize) {
		int byteRate = sampleRate * 2;
		byte[] h = new byte[WAV_HEADER_SIZE];
		putAscii(h, 0, "RIFF");
		putInt(h, 4, (int) (dataSize + 36));
		putAscii(h, 8, "WAVE");
		putAscii(h, 12, "fmt ");
		putInt(h, 16, 16);
		putShort(h, 20, 1);
		putShort(h, 22, 1);
		putInt(h, 24, sampleRate);
		putInt(h, 28, byteRate);
		putShort(h, 32, 2);
		putShort(h, 34, 16);
		putAscii(h, 36, "data");
		putInt(h, 40, (int) dataSize);
		return h;
	}

	private void putAscii(byte[] b, int off, String s) {
		for (int i = 0; i < s.length(); i++) {
			b[off + i] = (byte) s.charAt(i);
		}
	}

	private void putInt(byte[] b, int off, int v) {
		b[off] = (byte) v;
		b[off + 1] = (byte) (v >> 8);
		b[off + 2] = (byte) (v >> 16);
		b[off + 3] = (byte) (v >> 24);
	}

	private void putShort(byte[] b, int off, int v) {
		b[off] = (byte) v;
		b[off + 1] = (byte) (v >> 8);
	}

	private void closeQuietly(RandomAccessFile file) {
		try {
			file.close();
		} catch (IOException e) {
		}
	}

	private void fail(int what) {
		recording = false;
		send(what);
	}

	private void send(int what) {
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}
}
