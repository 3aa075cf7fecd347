package org.selrivo.star;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

/**
 * Biorhythm chart for a birthday: the physical (23 days), emotional (28) and intellectual (33)
 * cycles as curves over the days around a chosen date, which is marked in the middle. The chart
 * leaves offsetHeight pixels free at the bottom. Index 0 draws all three curves, 1 to 3 only that
 * one.
 */
public class GraphView extends View {

	private static final int[] PERIODS = { 23, 28, 33 };
	private static final int[] COLORS = { 0xffe84f3c, 0xff36a701, 0xff2f8fd8 };
	private static final String[] NAMES = { "体力", "情绪", "智力" };
	// 图中显示的天数，所选日期居中
	private static final int DAYS_SHOWN = 31;
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	private Calendar birthday;
	private final Calendar shownDate = Calendar.getInstance();
	private int graphIndex = 0;
	private int offsetHeight = 0;

	public GraphView(Context context) {
		this(context, null);
	}

	public GraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(2 * density);
		axisPaint.setColor(Color.GRAY);
		axisPaint.setStrokeWidth(density);
		textPaint.setTextSize(12 * density);
		showToday();
	}

	public void setOffsetHeight(int offsetHeight) {
		this.offsetHeight = offsetHeight;
	}

	/**
	 * month is 1 to 12.
	 */
	public void setBirthday(int year, int month, int day, int graphIndex) {
		birthday = Calendar.getInstance();
		birthday.clear();
		birthday.set(year, month - 1, day);
		this.graphIndex = graphIndex;
	}

	public void showToday() {
		Calendar today = Calendar.getInstance();
		shownDate.clear();
		shownDate.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
	}

	public void moveDays(int days) {
		shownDate.add(Calendar.DAY_OF_MONTH, days);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight() - offsetHeight - (int) textPaint.getTextSize() * 2;
		if (birthday == null || width == 0 || height <= 0) {
			return;
		}
		float midY = height / 2f;
		float amplitude = height / 2f * 0.9f;
		float step = (float) width / (DAYS_SHOWN - 1);
		long startDay = daysLived(shownDate) - DAYS_SHOWN / 2;

		canvas.drawLine(0, midY, width, midY, axisPaint);
		canvas.drawLine(width / 2f, 0, width / 2f, height, axisPaint);

		float legendX = 0;
		for (int c = 0; c < PERIODS.length; c++) {
			if (graphIndex != 0 && graphIndex != c + 1) {
				continue;
			}
			path.reset();
			for (int i = 0; i < DAYS_SHOWN; i++) {
				double phase = 2 * Math.PI * (startDay + i) / PERIODS[c];
				float y = midY - (float) (Math.sin(phase) * amplitude);
				if (i == 0) {
					path.moveTo(0, y);
				} else {
					path.lineTo(i * step, y);
				}
			}
			linePaint.setColor(COLORS[c]);
			canvas.drawPath(path, linePaint);

			double today = 2 * Math.PI * daysLived(shownDate) / PERIODS[c];
			textPaint.setColor(COLORS[c]);
			String label = NAMES[c] + " " + Math.round(Math.sin(today) * 100) + "%";
			canvas.drawText(label, legendX, height + textPaint.getTextSize() * 1.5f, textPaint);
			legendX += textPaint.measureText(label) + textPaint.getTextSize();
		}

		textPaint.setColor(Color.GRAY);
		String date = (shownDate.get(Calendar.MONTH) + 1) + "月" + shownDate.get(Calendar.DAY_OF_MONTH) + "日";
		canvas.drawText(date, width / 2f + 4, textPaint.getTextSize(), textPaint);
	}

	private long daysLived(Calendar date) {
		return Math.round((double) (date.getTimeInMillis() - birthday.getTimeInMillis()) / DAY_MILLIS);
	}
}
