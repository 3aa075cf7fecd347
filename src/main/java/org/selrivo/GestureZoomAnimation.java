package org.selrivo;

import org.selrivo.imageview.gesture.GestureImageView;
import org.selrivo.imageview.gesture.GestureFrameCallback;

/**
* A frame listener for moving around smoothly in between steps of a gesture.
* This listener is what keeps the movement smooth and constant.
*
*/
public class GestureZoomAnimation implements GestureFrameCallback{
   
   private long elapsed = 0;
   private long duration = 100;
   private boolean first = true;
   private float startX;
   private float startY;
   private float endX;
   private float endY;
   
   private PositionListener listener;
   
   /**
    * Moves linearly from the view's position at the first frame to (endX, endY) over duration ms.
    * Returns false once finished.
    */
   @Override
   public boolean onFrame(GestureImageView view, long t) {
       elapsed += t;
       boolean animIsActive = false;
       // Initialize starting position
       if(first) {
           first = false;
           startX = view.getImageX();
           startY = view.getImageY();
       }
       // Check to see if animation is over
       if(elapsed < duration) {
           // Example: 50 of 100ms elapsed gives a ratio of 0.5, the midpoint.
           float elapsedRatio = (float) elapsed  / duration;
           float x = (endX-startX) * elapsedRatio + startX;
           float y = (endY-startY) * elapsedRatio + startY;
           if(listener != null) {
               listener.onPositionChanged(x, y);
           }
           animIsActive = true;
       } else {
           // At the end of the animation
           if(listener != null) {
               // The last frame snaps exactly to the end so rounding cannot leave the image short.
               listener.onPositionChanged(endX, endY);
           }
       }
       return animIsActive;
   }
   
   public void setListener(PositionListener listener) {
       this.listener = listener;
   }

}
