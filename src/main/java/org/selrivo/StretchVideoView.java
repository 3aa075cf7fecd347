/*
 * Video view that fills the whole display in landscape. When the default display is wider than
 * tall, it measures to the full display size, ignoring the video's aspect ratio and the parent's
 * specs; otherwise VideoView measures as usual.
 */
package org.selrivo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.VideoView;

public class StretchVideoView extends VideoView {

   public StretchVideoView(Context context) {
      super(context);
   }

   public StretchVideoView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public StretchVideoView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      Display d = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int w = d.getWidth();
        int h = d.getHeight();
        // A square display does not count as landscape and takes the normal path.
        if (w > h) {
      setMeasuredDimension(w, h);
        } else {
        	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
   }

}
