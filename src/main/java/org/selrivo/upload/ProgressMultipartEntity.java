package org.selrivo.upload;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * Multipart request body that reports to its listener how many bytes of it have been sent.
 */
public class ProgressMultipartEntity extends MultipartEntity {

	private final ProgressCounter.Listener listener;

	public ProgressMultipartEntity(ProgressCounter.Listener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		super.writeTo(new ProgressCounter(outstream, listener));
	}
}
