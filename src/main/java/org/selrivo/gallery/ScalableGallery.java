/*
 * Gallery whose pages hold a zoomable ScalableImageView. Pinches go through PinchZoomListener.
 * onTouchEvent feeds the GestureDetector for double tap, long press and single tap, and on
 * ACTION_UP it snaps a zoomed image back into place. onScroll pans an enlarged image until its
 * edge reaches the screen before letting the gallery scroll, and onFling moves one page per fling.
 * The public activity must be set before any touch, because screen sizes are reread from it and
 * the tap handlers cast it to ImageViewActivity. currentImage and zooming are shared with
 * PinchZoomListener.
 */
package org.selrivo.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.star.mengxiang.ImageViewActivity;
import com.star.mengxiang.R;

public class ScalableGallery extends Gallery {

	private GestureDetector gestureDetector;
	
	int pendingIndex = 0;
	
	// Context
	public Activity activity = null;
	
	// Screen size
	int screenWidth;
	int screenHeight;
	
	// Images
	ScalableImageView currentImage;
	
	// Gesture flags
	boolean zooming = false;
	
	public ScalableGallery(Context context) {
		super(context);
		
		initGestures();
		
	}
	
	public ScalableGallery(Context context, AttributeSet attr) {
		super(context, attr);		
		
		initGestures();
	}
	
	public ScalableGallery(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		
		initGestures();
	}
	

	public void initGestures() {
		// The detector is fed from onTouchEvent; the pinch listener, as OnTouchListener, sees each
		// event before onTouchEvent, and since it returns false onTouchEvent still runs.
		gestureDetector = new GestureDetector(new GestureListener());
		this.setOnTouchListener(new PinchZoomListener(this));
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		
		View currentView = getSelectedView();
		if (currentView instanceof android.widget.RelativeLayout) { // should be one
			readScreenSize(activity);
			currentImage = (ScalableImageView)currentView
					.findViewById(R.id.ivScallable);
			float[] content = new float[9];
			Matrix mx = currentImage.getImageMatrix();
			mx.getValues(content);
			// Displayed size in pixels is scale times bitmap size: scale 2 and width 800 give
			// 1600.
			float imageWidth = currentImage.getCurrentScale()*currentImage.getImageWidth();
			float imageHeight = currentImage.getCurrentScale()*currentImage.getImageHeight();
			
			if ((int)imageWidth <= screenWidth && (int)imageHeight <= screenHeight) {
				// Fit in screen width / height
				super.onScroll(e1, e2, distanceX, distanceY);
			} 
			else {					
				// content[2] is the matrix's x translation, the image's left edge on screen;
				// yBottomX is its right edge.
				float yTopX = content[2];
				float yBottomX = yTopX + imageWidth;
				Rect visibleRect = new Rect();
				currentImage.getGlobalVisibleRect(visibleRect);
				
				// A positive distanceX means the finger moved left. The gallery scrolls if the
				// page is already shifted or the image's right edge is inside the screen;
				// otherwise the image pans. Example: screen 1080, left edge -200, width 1600 gives
				// a right edge of 1400, so the image pans.
				if (distanceX > 0) {
					if (visibleRect.left > 0) {
						super.onScroll(e1, e2, distanceX, distanceY);
					}
					else {
						if (yBottomX < screenWidth)
							super.onScroll(e1, e2, distanceX, distanceY);
						else {
							currentImage.translateBy(-distanceX, -distanceY);
						}
					}
					
				} else if (distanceX < 0) {
					
					// Image being moved to the right
					if (visibleRect.right < screenWidth) {
						super.onScroll(e1, e2, distanceX, distanceY);	
							
					}
					else {						
						// Mirror case: the gallery takes over once the image's left edge has come
						// onto the screen.
						if (yTopX > 0){
							super.onScroll(e1, e2, distanceX, distanceY);								
						}
						else {
						    currentImage.translateBy(-distanceX, -distanceY);									
						}		
					}

				}
			}
		} else {
			super.onScroll(e1, e2, distanceX, distanceY);
		}

		return false;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Velocity is ignored; a rightward finger movement (x2 > x1) goes to the previous item,
		// anything else to the next.
		float x2 = e2.getX();
		float x1 = e1.getX();
		
		onKeyDown((x2 > x1) ? KeyEvent.KEYCODE_DPAD_LEFT :
			KeyEvent.KEYCODE_DPAD_RIGHT, null);
		
		return true;		
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		
		// The detector sees every event first, then ACTION_UP realigns the image, and finally the
		// Gallery does its own handling.
		gestureDetector.onTouchEvent(e);
		switch (e.getAction()) {
		case MotionEvent.ACTION_UP: {
			View currentView = getSelectedView();
			if (currentView instanceof android.widget.RelativeLayout) {				
				readScreenSize(activity);
				currentImage = (ScalableImageView)currentView
						.findViewById(R.id.ivScallable);
				float imageWidth = currentImage.getCurrentScale()*currentImage.getImageWidth();
				float imageHeight = currentImage.getCurrentScale()*currentImage.getImageHeight();
				// After a pinch, an image narrower than the screen animates back to the fit scale
				// about the screen center over 200 ms.
				if (zooming) {
					// reading the current scale also refreshes the minimum scale
					currentImage.getCurrentScale();
					currentImage.getFitScale();
					zooming = false;
					if (imageWidth < screenWidth) {
						currentImage.animateScale(currentImage.getFitScale(),screenWidth/2,screenHeight/2,200f);
					}
				}
				else if ((int)imageWidth > screenWidth || (int)imageHeight > screenHeight){				
					
					Matrix matrix = currentImage.getImageMatrix();
					float[] valueM = new float[9];
					matrix.getValues(valueM);
					// valueM[5] is the y translation, the image's top edge on screen.
					float top = valueM[5];
					float bottom = top + imageHeight; 
										
					// A tall image closes any gap at the top or bottom. Example: screen 1920,
					// height 2400, top -600 gives bottom 1800, so it moves down 120 until its
					// bottom meets the screen's bottom.
					if (imageHeight > screenHeight) {
						if (top < 0 || bottom > screenHeight){										
							if (top > 0) {
								currentImage.animateTranslate(-top, 200f);
							}
							if (bottom < screenHeight) {
								currentImage.animateTranslate(screenHeight - bottom, 200f);
							}												
						}		
					}
					else {
						// An image no taller than the screen that sticks out is pulled back in.
						// Example: screen 1920, height 1000, top 1200 gives bottom 2200, so it
						// moves by -280.
						if (top < 0 || bottom > screenHeight){										
							if (top > 0) {
								currentImage.animateTranslate(screenHeight - bottom, 200f);
							}
							
							if (bottom < screenHeight) {
								currentImage.animateTranslate(-top, 200f);
							}						
						}	
					}											
				}		
			}
			break;						
		}	
		
		}

		return super.onTouchEvent(e);

	}

	private class GestureListener extends
			GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			View currentView = getSelectedView();
			if (currentView instanceof android.widget.RelativeLayout) {
				readScreenSize(activity);
				currentImage = (ScalableImageView)currentView
						.findViewById(R.id.ivScallable);
				// Double tap toggles: above the fit scale it returns to fit; otherwise it goes to
				// scale 1, one bitmap pixel per screen pixel.
				if (currentImage.getCurrentScale() > currentImage.getFitScale()) {
					currentImage.animateScale(currentImage.getFitScale(),screenWidth/2,screenHeight/2, 200);
				} else {
					currentImage.animateScale(1.0f, screenWidth/2, screenHeight/2, 200);		
				}				
			}
						
			return true;
		}
		
		@Override
		public void onLongPress(MotionEvent e) {
			// handling long press
			
			if (activity != null)
				if (((ImageViewActivity)activity).callType == 19) {
					((ImageViewActivity)activity).showDynamicOptions();
				}
			super.onLongPress(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Closes the activity with its animation only for callType 19 or 14; a null activity
			// skips this.
			if (activity != null)
				if (((ImageViewActivity)activity).callType == 19 || ((ImageViewActivity)activity).callType == 14) {
					((ImageViewActivity)activity).closeWithAnimation();
				}
			
			return super.onSingleTapConfirmed(e);
		}	
		
	}

	/**
	 * Rereads the display on each scroll, ACTION_UP and double tap, so the sizes follow the
	 * current display; a null activity throws here.
	 */
	public void readScreenSize(Activity act) {
		Display display = act.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		screenWidth = width;
		screenHeight = height;
	}
}
