package org.selrivo.crop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a stream (a picked image, a download, an asset) into a file. copyStream closes neither
 * stream; copyToFile closes both, also when the copy fails.
 */
public class StreamUtil {

	public static void copyStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[4096];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	public static void copyToFile(InputStream input, File file) throws IOException {
		try {
			OutputStream output = new FileOutputStream(file);
			try {
				copyStream(input, output);
			} finally {
				output.close();
			}
		} finally {
			input.close();
		}
	}
}
