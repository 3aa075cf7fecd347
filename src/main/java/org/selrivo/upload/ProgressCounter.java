package org.selrivo.upload;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Output stream that counts the bytes written through it and tells its listener the running
 * total after each write.
 */
public class ProgressCounter extends FilterOutputStream {

	public interface Listener {
		void onProgress(long total);
	}

	private final Listener listener;
	private long transferred = 0;

	public ProgressCounter(OutputStream out, Listener listener) {
		super(out);
		this.listener = listener;
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		out.write(b, off, len);
		transferred += len;
		listener.onProgress(transferred);
	}

	@Override
	public void write(int b) throws IOException {
		out.write(b);
		transferred++;
		listener.onProgress(transferred);
	}
}
