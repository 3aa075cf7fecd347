/*
 * Scans each camera preview frame for codes with the ZBar scanner. On the first frame where a code
 * is found, it marks the camera invalid, detaches this callback and stops the preview. It then
 * passes the decoded text to sendResultMessage.
 */
package com.star.mengxiang;

import android.hardware.Camera;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import java.util.Iterator;

class QrPreviewCallback implements android.hardware.Camera.PreviewCallback {
    final CaptureActivity activity;

    QrPreviewCallback(CaptureActivity captureactivity)
    {
        super();
        activity = captureactivity;
    }

    public void onPreviewFrame(byte abyte0[], Camera camera)
    {
        android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
        // The raw preview bytes are handed to ZBar as a Y800 greyscale image at the current
        // preview size.
        Image image = new Image(size.width, size.height, "Y800");
        image.setData(abyte0);
        // scanImage returns the number of symbols found, and zero means the frame is dropped.
        // Detaching the callback first keeps later frames from being scanned again.
        if(activity.scanner.scanImage(image) != 0){
            activity.cameraValid = false;
            activity.camera.setPreviewCallback(null);
            activity.camera.stopPreview();
            SymbolSet symbolset = activity.scanner.getResults();
            String s = "";
            // When a frame holds several symbols, only the last one's data survives the loop.
            // stopDecode is set after each symbol.
            for(Iterator iterator = symbolset.iterator(); iterator.hasNext(); activity.stopDecode = true){
                Symbol symbol = (Symbol)iterator.next();
                s = symbol.getData();
            }

            activity.sendResultMessage(s);
        }
    }
}
