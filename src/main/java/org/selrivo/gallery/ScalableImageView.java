/*
 * ImageView that draws its bitmap through a matrix combining baseMatrix, which this class does not
 * modify, and supportMatrix, which every zoom and pan changes. Each change is pushed with
 * setImageMatrix. Callers must set viewWidth, viewHeight, imageWidth and imageHeight before
 * scaling, since fitScale and minScale derive from them. scaleTo clamps the requested scale to the
 * range from minScale to 4, scales about a focus point and recenters. animateScale and
 * animateTranslate post ScaleAnimationTask and TranslateAnimationTask on the view's handler, and
 * these call back into scaleTo and translateBy.
 */
package org.selrivo.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

public class ScalableImageView extends ImageView {
	
	public int viewWidth; 
	public int viewHeight;
	protected Matrix baseMatrix = new Matrix(); 	// baseMatrix maps the bitmap to the view's coordinate system  
	protected Matrix supportMatrix = new Matrix(); 	// supportMatrix holds the user's zoom and pan  
	private final Matrix displayMatrix = new Matrix();  
    private final float[] matrixValues = new float[9];  
    protected Bitmap bitmap = null;
    public int imageWidth;
    public int imageHeight;
    
    int unusedF = -1;
    int unusedG = -1;
    /**
     * Zero until the first scale read sets it; example: view width 1080 and image width 540 give
     * 1080 / 2 / 540 = 1.
     */
    float minScale;
    float maxScale = 4f;
    
    protected Handler handler = new Handler();

	
	public ScalableImageView(Context context, int imageWidth, int imageHeight) {
		super(context);
		
		this.imageHeight = imageHeight;
		this.imageWidth = imageWidth;
		initScaleType();
	}
	
	public ScalableImageView(Context context) {
		super(context);
	}
	
	public ScalableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ScalableImageView(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
	}
	
	public ScalableImageView(Context context, AttributeSet attrs, int imageWidth, int imageHeight) {
		super(context, attrs);
		
		this.imageHeight = imageHeight;
		this.imageWidth = imageWidth;
		initScaleType();
	}

	private float fitScale;
	private void computeFitScale() {
		// Example: a 1080x1920 view and a 2160x1920 image give min(0.5, 1) = 0.5, so the whole
		// image is visible. An imageWidth of 0 gives infinity from the float division rather than
		// throwing.
		float widthRatio = (float)viewWidth / imageWidth;
		float heightRatio = (float)viewHeight / imageHeight;
		
		fitScale = Math.min(widthRatio, heightRatio);
	}
	
	public float getFitScale() {
		return fitScale;
	}
	
	public int getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starting tracking on the first press lets onKeyUp see isTracking and handle back as a
		// completed press.
		if (keyCode == KeyEvent.KEYCODE_BACK
	            && event.getRepeatCount() == 0) {
			event.startTracking();		    
			return true;
		}else
		return super.onKeyDown(keyCode, event);		
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// back resets the zoom when scale > 1
		if (keyCode == KeyEvent.KEYCODE_BACK
	            && event.isTracking() && !event.isCanceled()
	            && getCurrentScale() > 1.0f) {
			// Back is consumed only while zoomed beyond scale 1; otherwise it passes on as usual.
			zoomTo(1.0f);
			return true;
		}else
		return super.onKeyUp(keyCode, event);		
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// Kept for centerImage, which maps the bitmap's own bounds.
		bitmap = bm;
		
		// Uses whatever imageWidth and imageHeight hold at this moment, so they should describe
		// this bitmap.
		computeFitScale();
		scaleTo(fitScale, (float)viewWidth/2, (float)viewHeight/2);

	}

	protected void centerImage(boolean horizontal, boolean vertical) {
		if (bitmap == null) {
			return;
		}

		Matrix m = getDisplayMatrix();

		float deltaX = 0, deltaY = 0;

		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		
		// Maps the bitmap bounds through the display matrix to get the image's rectangle on
		// screen.
		m.mapRect(rect);

		float height = rect.height();
		float width = rect.width();

		if (vertical) {
			int viewHeight = this.viewHeight;
			// A smaller image is centered, while a larger one closes a gap at an edge. Example:
			// viewHeight 1920, height 1000, top 100 give deltaY = 460 - 100 = 360.
			if (height < viewHeight) {
				deltaY = (viewHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = viewHeight - rect.bottom;
			}
		}

		if (horizontal) {
			int viewWidth = this.viewWidth;
			if (width < viewWidth) {
				deltaX = (viewWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}

		translateBy(deltaX, deltaY);
		setImageMatrix(getDisplayMatrix());

	}
	
	private void initScaleType() {
		setScaleType(ScaleType.MATRIX);
	}
	
	public void resetToFit() {
		computeFitScale(); 
		scaleTo(fitScale, (float)viewWidth/2, (float)viewHeight/2);	
	}

	protected float getMatrixValue(Matrix matrix, int valueIndex) {  
        matrix.getValues(matrixValues);  
        // Every scale read also resets minScale to half the fit-to-width scale, so scaleTo reads
        // the scale before it clamps.
        minScale = (float)viewWidth/2/imageWidth;
        return matrixValues[valueIndex];  
    }  
	
	protected float getMatrixScale(Matrix matrix) {
		return getMatrixValue(matrix, Matrix.MSCALE_X);
	}
	
	protected float getCurrentScale() {
		return getMatrixScale(supportMatrix);
	}

	
	protected Matrix getDisplayMatrix() {  
	    displayMatrix.set(baseMatrix);  
	    displayMatrix.postConcat(supportMatrix);  
	    return displayMatrix;  
	}
	
	protected void scaleTo(float scale, float scaleX, float scaleY) {
		float currentScale = getCurrentScale();
		if (scale > maxScale) {
			scale = maxScale;			
		}
		else if (scale < minScale) {
			scale = minScale;
		}
		
		// postScale multiplies, so the relative factor is needed: current 2 and target 3 give 1.5.
		float deltaScale = scale/currentScale;
		
		supportMatrix.postScale(deltaScale, deltaScale, scaleX, scaleY);
		setImageMatrix(getDisplayMatrix());
		// Each scale recenters the image; this does nothing until a bitmap has been set.
		centerImage(true, true);
	}
	
	protected void animateScale(final float targetScale, float scaleX, float scaleY, float duration) {
		// The rate is per millisecond, matching currentTimeMillis in the task: from 1 to 2 over
		// 200 gives 0.005.
		float scaleSpeed = (targetScale - getCurrentScale()) / duration; 
		float startScale = getCurrentScale();
		long startTime = System.currentTimeMillis();
		
		handler.post(new ScaleAnimationTask(this, duration, startTime,
				startScale, scaleSpeed, scaleX, scaleY));
	}
	
	protected void zoomTo(float scale) {  
	    scaleTo(scale, (float)viewWidth/2, (float)viewHeight/2);
	}
	
	public void translateBy(float dx, float dy) {
		// Unlike scaleTo, panning is neither clamped nor recentered.
		supportMatrix.postTranslate(dx, dy);
		setImageMatrix(getDisplayMatrix());
	}
	
	protected void animateTranslate(float distance, float duration) {
		long startTime = System.currentTimeMillis();
		// Only the vertical axis moves: -300 over 200 ms gives -1.5 pixels per millisecond.
		handler.post(new TranslateAnimationTask(this, duration, startTime, distance/duration));
		
	}
	
}
