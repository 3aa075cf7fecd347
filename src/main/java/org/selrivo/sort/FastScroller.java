package org.selrivo.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * Fast scroll index overlay implementation
 */
public class FastScroller {
	/* Params */
	private float density;
	private float scaledDensity;
	private float columnWidth;
	private float verticalMargin;
	private float bubblePadding;
	
	/* Views */
	private RectF bounds;
	private int viewWidth;
	private int viewHeight;
	
	/* AnimState */
	public static final int STATE_HIDDEN = 0;
	public static final int STATE_FADE_IN = 1;
	public static final int STATE_VISIBLE = 2;
	public static final int STATE_FADE_OUT = 3;	
	int state = 0;
	float fadeProgress;
	
	/* Interaction */
	private int selectedSection = -1;
	private boolean dragging = false;
	
	/* Adapter info */
	ListView listView = null;
	private SectionIndexer indexer = null;
	private String[] sections = null;
	
	/* Handler */
	private Handler handler = new ScrollHandler(this);
	
	public FastScroller(Context context, ListView listView) {
		density = context.getResources().getDisplayMetrics().density;
		scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		this.listView = listView;
		setAdapter(this.listView.getAdapter());
		columnWidth = 20 * density;
		verticalMargin = 10 * density;
		bubblePadding = 5 * density;
	}
	
	public void draw(Canvas canvas) {
		do {
			if (state == STATE_HIDDEN)
				break;
			
			// Draw default track
			Paint defaultPaint = new Paint();
			defaultPaint.setColor(Color.BLACK);
			defaultPaint.setAlpha((int)(64 * fadeProgress));
			defaultPaint.setAntiAlias(true);
			
			canvas.drawRoundRect(bounds, 5*density, 5*density, defaultPaint);
			
			if (sections == null || sections.length <= 0)
				break;
			
			// Draw indicator
			if (selectedSection >= 0) {
				Paint bubblePaint = new Paint();
				bubblePaint.setColor(Color.BLACK);
				bubblePaint.setAlpha(96);
				bubblePaint.setAntiAlias(true);
				bubblePaint.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));
				
				Paint textPaint = new Paint();
				textPaint.setColor(Color.WHITE);
				textPaint.setAntiAlias(true);
				textPaint.setTextSize(50 * scaledDensity);
				
				float descent = textPaint.descent();
				float sectionWidth = textPaint.measureText(sections[selectedSection]);
				float bubbleHeight =  2*bubblePadding + descent - textPaint.ascent();
				RectF bubbleArea = new RectF(
				(viewWidth - bubbleHeight) / 2, 
				(viewHeight - bubbleHeight)/ 2, 
				(viewWidth - bubbleHeight)/ 2 + bubbleHeight,
				(viewHeight - bubbleHeight)/ 2 + bubbleHeight
					);
				canvas.drawRoundRect(bubbleArea, 5*density, 5*density, bubblePaint);
				   float xPos = bubbleArea.left + ((bubbleHeight - sectionWidth)/2 );
				   float yPos = bubbleArea.top + bubblePadding - textPaint.ascent();
				   xPos -=1;
				   yPos +=1;
				canvas.drawText(sections[selectedSection],xPos, yPos, textPaint);
			}
			
			// Draw letters
			Paint textPaint = new Paint();
			textPaint.setColor(Color.WHITE);
			textPaint.setAlpha((int)(255f * fadeProgress));
			textPaint.setAntiAlias(true);
			textPaint.setTextSize(12 * scaledDensity);
			
			float sectionHeight = (bounds.height() - 2*verticalMargin) / sections.length;
			float paddingTop = (sectionHeight - (textPaint.descent() - textPaint.ascent())) / 2;
			for (int i = 0; i < sections.length; i++) {
				float paddingLeft = (columnWidth - textPaint.measureText(sections[i])) / 2;
				canvas.drawText(sections[i], paddingLeft + bounds.left, 
						bounds.top + verticalMargin + i * sectionHeight + paddingTop - textPaint.ascent(), textPaint);
				
			}
		} while (false);
	}
	
	public boolean handleTouch(MotionEvent ev) {
		boolean result = false;
		do {
			if (indexer == null)
				break;
				
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				do {
					if (state == STATE_HIDDEN ||
						contains(ev.getX(), ev.getY()) == false) {
						break;
					}

					setState(STATE_VISIBLE);
					dragging = true;
					selectedSection = sectionForY(ev.getY());
					listView.setSelection(indexer.getPositionForSection(selectedSection));
					result = true;
				} while (false);
				break;

			case MotionEvent.ACTION_MOVE:
				do {
					if (dragging == false) {
						break;
					}
					
					if (contains(ev.getX(), ev.getY())) {
						selectedSection = sectionForY(ev.getY());
						listView.setSelection(indexer.getPositionForSection(selectedSection));
					}
					result = true;
				} while (false);
				break;

			case MotionEvent.ACTION_UP:
				if (dragging) {
					dragging = false;
					selectedSection = -1;
				}
				if (state == STATE_VISIBLE) {
					setState(STATE_FADE_OUT);
				}
				break;
			}
		} while (false);
		
		return result;
	}
	
	public void updateBounds(int w, int h, int oldw, int oldh) {
		viewWidth = w;
		viewHeight = h;
		bounds = new RectF(w - verticalMargin - columnWidth, verticalMargin, 
				w - verticalMargin, h - verticalMargin);
	}
	
	public void show() {
		if (state == STATE_HIDDEN) {
			setState(STATE_FADE_IN);
		} else if (state == STATE_FADE_OUT) {
			setState(STATE_FADE_OUT);
		}
	}
	
	public void hide() {
		if (state == STATE_VISIBLE) {
			setState(STATE_FADE_OUT);
		}
	}
	
	public void setAdapter(Adapter adapter) {
		if (adapter instanceof SectionIndexer) {
			indexer  = (SectionIndexer) adapter;
			sections = (String[])indexer.getSections();
		}
	}
	
	void setState(int newState) {
		do {
			if (newState < STATE_HIDDEN || newState > STATE_FADE_OUT)
				break;
			
			state = newState;
			switch (state) {
			case STATE_HIDDEN:
				handler.removeMessages(0);
				break;
			case STATE_FADE_IN:
				fadeProgress = 0f;
				scheduleFrame(0l);
				break;
			case STATE_VISIBLE:
				handler.removeMessages(0);
				break;
			case STATE_FADE_OUT:
				fadeProgress = 1f;
				scheduleFrame(3000l);
				break;
			}
		} while (false);
	}
	
	private boolean contains(float x, float y) {
		return x >= bounds.left && 
			   y >= bounds.top &&
			   y <= bounds.top + bounds.height();
	}
	
	private int sectionForY(float y) {
		int result = 0;
		do {
			if (sections == null || sections.length == 0)
				break;
			
			if (y < bounds.top + verticalMargin) {
				result = 0;
				break;
			}
			
			if (y >= bounds.top + bounds.height() - verticalMargin) {
				result = sections.length - 1;
				break;
			}
			
			float sectionHeight = (bounds.height() - 2*verticalMargin) / sections.length;
			result = (int)((y - bounds.top - verticalMargin) / sectionHeight);
		} while (false);
		
		return result;
	}
	
	void scheduleFrame(long delay) {
		handler.removeMessages(0);
		handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
	}
}
