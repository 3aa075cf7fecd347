// Stand-in for ZBar's ImageScanner (net.sourceforge.zbar): decodes the frame with ZXing (com.google.zxing core).
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class ImageScanner {
	private final MultiFormatReader reader = new MultiFormatReader();
	private final Map<Integer, Integer> config = new java.util.HashMap<Integer, Integer>();
	private SymbolSet results = new SymbolSet();

	public ImageScanner() {
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		reader.setHints(hints);
	}

	/**
	 * The density settings only tune ZBar's own scan; they are kept but ZXing does not need them.
	 */
	public void setConfig(int symbology, int key, int value) {
		config.put(key, value);
	}

	/**
	 * Returns the number of codes found (0 or 1); getResults() then holds them.
	 */
	public int scanImage(Image image) {
		results = new SymbolSet();
		byte[] data = image.getLuminance();
		int width = image.getWidth();
		int height = image.getHeight();
		if (data == null || width <= 0 || height <= 0 || data.length < width * height)
			return 0;
		try {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
					width, height, false);
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			results.add(new Symbol(result.getText()));
		} catch (ReaderException e) {
			// no code in this frame
		} finally {
			reader.reset();
		}
		return results.size();
	}

	public SymbolSet getResults() {
		return results;
	}
}
