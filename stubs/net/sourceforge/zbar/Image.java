// Stand-in for ZBar's Image (net.sourceforge.zbar): a frame in "Y800"/"GREY" (8-bit luminance) or "RGB4" (ARGB ints).
package net.sourceforge.zbar;

public class Image {
	private final int width;
	private final int height;
	private final String format;
	private byte[] bytes;
	private int[] pixels;

	public Image(int width, int height, String format) {
		this.width = width;
		this.height = height;
		this.format = format;
	}

	public void setData(byte[] data) {
		this.bytes = data;
		this.pixels = null;
	}

	public void setData(int[] data) {
		this.pixels = data;
		this.bytes = null;
	}

	/**
	 * Only conversion to "Y800"/"GREY" is done: each ARGB pixel becomes its luminance byte.
	 */
	public Image convert(String toFormat) {
		if (!isGrey(toFormat))
			throw new UnsupportedOperationException("unsupported format " + toFormat);
		Image out = new Image(width, height, toFormat);
		if (bytes != null) {
			out.setData(bytes);
		} else if (pixels != null) {
			byte[] grey = new byte[width * height];
			for (int i = 0; i < grey.length && i < pixels.length; i++) {
				int p = pixels[i];
				int r = (p >> 16) & 0xff;
				int g = (p >> 8) & 0xff;
				int b = p & 0xff;
				grey[i] = (byte) ((r * 299 + g * 587 + b * 114) / 1000);
			}
			out.setData(grey);
		}
		return out;
	}

	int getWidth() {
		return width;
	}

	int getHeight() {
		return height;
	}

	byte[] getLuminance() {
		if (isGrey(format))
			return bytes;
		return convert("Y800").bytes;
	}

	static boolean isGrey(String format) {
		return "Y800".equals(format) || "GREY".equals(format);
	}
}
