/*
 * Draws a row of dots, painting the one at selectedIndex with the selected paint and the rest with
 * the normal paint. Its measured size comes only from count, radius and spacing, whatever the
 * parent offers. The setters change fields without invalidating, so the caller must request a
 * redraw or relayout.
 */
package org.selrivo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class GalleryNavigator extends View {
	/**
	 * The defaults give five dots of radius 4 with 6 px gaps, all in raw pixels.
	 */
	private int spacing = 6, radius = 4, count = 5, selectedIndex = 0;
	private Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
			normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public GalleryNavigator(Context context) {
		super(context);
		selectedPaint.setColor(0xccffffff);
		normalPaint.setColor(0x66ffffff);
	}
	public GalleryNavigator(Context context,AttributeSet attr) {
		super(context, attr);
		selectedPaint.setColor(0xccffffff);
		normalPaint.setColor(0x66ffffff);
	}
	public GalleryNavigator(Context context, int count) {
		this(context);
		this.count = count;
	}

	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}
	
	public void setSelectedColor(String color){
		this.selectedPaint.setColor(Color.parseColor(color));
	}
	
	public void setNormalColor(String color){
		this.normalPaint.setColor(Color.parseColor(color));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Centres step by one diameter plus the spacing along the top edge; with the defaults they
		// sit at x 4, 18, 32, 46 and 60.
		for (int i = 0; i < count; i++)
			if (i == selectedIndex)
				canvas.drawCircle((radius * 2 + spacing) * i + radius, radius,
						radius, selectedPaint);
			else
				canvas.drawCircle((radius * 2 + spacing) * i + radius, radius,
						radius, normalPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With the defaults the view measures 64 by 8.
		setMeasuredDimension(count * (radius * 2 + spacing) - spacing,
				radius * 2);
	}

	public void setSelectedIndex(int newIndex) {
		this.selectedIndex = newIndex;
	}

	public void setCount(int newCount) {
		this.count = newCount;
	}

	public void setColors(int selectedColor, int normalColor) {
		this.selectedPaint.setColor(selectedColor);
		this.normalPaint.setColor(normalColor);
	}

	public void resetColors() {
		setColors(0xE6000000, 0x66000000);
	}
}
