/*
 * Draws a chart from the cost log list in MyGlobal, one column per entry: a grid, three
 * average-cost curves, hour labels, volume bars, and candle wicks and bodies. Every onDraw rescans
 * the list for extremes, derives the scales, and broadcasts the volume step, price step and
 * minimum cost. A touch down shades the touched column; a touch up that moved little broadcasts
 * the position and column geometry, then clears the shading.
 */
package org.selrivo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.selrivo.items.CostLog;

public class KLineView extends View {
	MyGlobal globalState;
	int viewWidth = 0, viewHeight = 0, itemCount = 0;
	long volumeMax = 0;
	/**
	 * For the candle price axis, axisBottom is the lowest positive minimum cost and axisTop is the
	 * highest maximum cost padded upward by a fifth of their span.
	 */
	double axisTop = 0, axisBottom = 0, minLow = 0, axisMax = 0, maxHigh = 0,
			axisRange = 0;
	double maxLine1 = 0, minLine1 = 0, minLine1Raw = 0, maxLine1Raw = 0,
			rangeLine1 = 0;
	double maxLine2 = 0, minLine2 = 0, minLine2Raw = 0, maxLine2Raw = 0,
			rangeLine2 = 0;
	double maxLine3 = 0, minLine3 = 0, minLine3Raw = 0, maxLine3Raw = 0,
			rangeLine3 = 0;
	float barWidth, scaleLine1, scaleLine2, scaleLine3, candleScale, gridUnit;
	int drawIndex, chartHeight, timeAxisHeight, touchDownX = 0, touchDownY = 0;
	Paint paint = new Paint();
	Context context;

	public KLineView(Context context) {
		super(context);
		this.context = context;
	}

	public KLineView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int i;
		globalState = (MyGlobal) this.context.getApplicationContext();
		if (viewWidth == 0)
			viewWidth = this.getWidth();
		if (viewHeight == 0)
			viewHeight = this.getHeight();
		itemCount = globalState.costLogList.size();
		// The chart takes 48/54 of the height and the rest is the time axis; a 540 px view gives
		// 480 and 60.
		chartHeight = viewHeight * 48 / 54;
		timeAxisHeight = viewHeight - chartHeight;
		paint.setColor(0xfff0f0f0);
		canvas.drawRect(new RectF(0, 0, viewWidth, viewHeight), paint);
		paint.setColor(0xffd1d1d1);
		paint.setStrokeWidth(1);
		canvas.drawLine(0, chartHeight / 4, viewWidth, chartHeight / 4, paint);
		canvas.drawLine(0, chartHeight / 2, viewWidth, chartHeight / 2, paint);
		canvas.drawLine(0, chartHeight * 3 / 4, viewWidth, chartHeight * 3 / 4,
				paint);
		canvas.drawLine(0, chartHeight, viewWidth, chartHeight, paint);
		// With no width or no entries, only the background and grid are drawn, and no broadcast is
		// sent.
		if (viewWidth > 0 && itemCount > 0) {
			// Both operands are ints, so the remainder is dropped: 1000 px over 30 entries gives
			// 33 px columns and leaves 10 px on the right.
			barWidth = viewWidth / itemCount;
			gridUnit = chartHeight / 4;
			if (touchDownX > 0) {
				// The touched column is x divided by the column width; with 33 px columns, x 995
				// gives 30, which is beyond the last entry and is skipped.
				i = (int) (touchDownX / barWidth);
				if (i >= 0 && i < itemCount) {
					paint.setColor(0xffe3e3e3);
					canvas.drawRect(new RectF(i * barWidth, 0, (i + 1)
							* barWidth, chartHeight), paint);
				}
			}
			axisMax = minLow = maxLine1Raw = minLine1Raw = maxLine2Raw = minLine2Raw = maxLine3Raw = minLine3Raw = maxHigh = 0;
			for (i = 0; i < itemCount; i++) {
				if (maxHigh == 0 || maxHigh < globalState.costLogList.get(i).getTotalMdc())
					maxHigh = globalState.costLogList.get(i).getTotalMdc();
				// Minimums take only positive values, so entries with a zero cost do not drag the
				// axis bottom to zero; maximums accept any value.
				if ((minLow == 0 || minLow > globalState.costLogList.get(i).getMinCost()) && globalState.costLogList.get(i).getMinCost()>0)
					minLow = globalState.costLogList.get(i).getMinCost();
				if ((minLine1Raw == 0 || minLine1Raw > globalState.costLogList.get(i).getAvgCost1()) && globalState.costLogList.get(i).getAvgCost1()>0)
					minLine1Raw = globalState.costLogList.get(i).getAvgCost1();
				if ((minLine2Raw == 0 || minLine2Raw > globalState.costLogList.get(i).getAvgCost7()) && globalState.costLogList.get(i).getAvgCost7()>0)
					minLine2Raw = globalState.costLogList.get(i).getAvgCost7();
				if ((minLine3Raw == 0 || minLine3Raw > globalState.costLogList.get(i).getAvgCost30()) && globalState.costLogList.get(i).getAvgCost30()>0)
					minLine3Raw = globalState.costLogList.get(i).getAvgCost30();
				if (axisMax == 0 || axisMax < globalState.costLogList.get(i).getMaxCost())
					axisMax = globalState.costLogList.get(i).getMaxCost();
				if (maxLine1Raw == 0 || maxLine1Raw < globalState.costLogList.get(i).getAvgCost1())
					maxLine1Raw = globalState.costLogList.get(i).getAvgCost1();
				if (maxLine2Raw == 0 || maxLine2Raw < globalState.costLogList.get(i).getAvgCost7())
					maxLine2Raw = globalState.costLogList.get(i).getAvgCost7();
				if (maxLine3Raw == 0 || maxLine3Raw < globalState.costLogList.get(i).getAvgCost30())
					maxLine3Raw = globalState.costLogList.get(i).getAvgCost30();
			}
			// A flat curve would have a zero range and an infinite scale, so it borrows the candle
			// range instead.
			if (maxLine1Raw==minLine1Raw){
				maxLine1Raw=axisMax;
				minLine1Raw=minLow;
			}
			if (maxLine2Raw==minLine2Raw){
				maxLine2Raw=axisMax;
				minLine2Raw=minLow;
			}
			if (maxLine3Raw==minLine3Raw){
				maxLine3Raw=axisMax;
				minLine3Raw=minLow;
			}
			// The padding leaves headroom above the highest value: a span from 10 to 20 becomes 10
			// to 22.
			axisMax += (axisMax - minLow) / 5;
			maxLine1Raw += (maxLine1Raw - minLine1Raw) / 5;
			maxLine2Raw += (maxLine2Raw - minLine2Raw) / 5;
			maxLine3Raw += (maxLine3Raw - minLine3Raw) / 5;
			// The volume step is a quarter of the largest total mdc rounded up, then rounded to a
			// multiple of 5 or 10 for larger values. For example, 43 gives 10.75, then 11, then
			// 15, so volumeMax is 60.
			int order;
			if (maxHigh < 10)
				order = 1;
			else if (maxHigh < 100)
				order = 5;
			else
				order = 10;
			long step1=(long)Math.ceil(maxHigh/4);
			if (order>1) step1=(step1+order-1)/order*order;
			// A zero largest volume would give a zero step and a zero divisor for the bar heights,
			// so the step is at least 1.
			if (step1==0) step1=1;
			double step2=(axisMax-minLow)/3f;
			Intent intent = new Intent("com.star.mxhtablet.action.ShowStep");
			intent.putExtra("step1", step1);
			intent.putExtra("step2", step2);
			intent.putExtra("minCost", minLow);
			context.sendBroadcast(intent);
			volumeMax = step1 * 4;
			axisBottom = minLow;
			axisTop = axisMax;
			axisRange = axisTop - axisBottom;
			// Price y is axisTop minus the value, times this scale, so axisTop lands at y 0 and
			// axisBottom at three grid units down; a 120 px unit over a span of 12 gives 30 px per
			// unit.
			candleScale = gridUnit * 3f / (float) axisRange;
			// 计算曲线位置
			maxLine1 = minLine1Raw;
			// For the first curve the roles are swapped: maxLine1 holds the raw low and minLine1
			// the padded high, so its y is measured down from minLine1 and the range stays
			// positive.
			minLine1 = maxLine1Raw;
			rangeLine1 = minLine1 - maxLine1;
			scaleLine1 = gridUnit * 3f / (float) rangeLine1;
			minLine2 = minLine2Raw;
			maxLine2 = maxLine2Raw;
			rangeLine2 = maxLine2 - minLine2;
			scaleLine2 = gridUnit * 3f / (float) rangeLine2;
			minLine3 = minLine3Raw;
			maxLine3 = maxLine3Raw;
			rangeLine3 = maxLine3 - minLine3;
			scaleLine3 = gridUnit * 3f / (float) rangeLine3;
			// 曲线
			float lineY1, lineY2;
			paint.setColor(0xFF001FFF);
			paint.setStrokeWidth(1);
			// Segments join adjacent column centres, but the first starts at x 0 and the last ends
			// at the right edge. With two entries only the first branch runs; with one entry
			// nothing is drawn.
			for (drawIndex = 0; drawIndex < itemCount - 1; drawIndex++) {
				lineY1 = (float) (minLine1 - (float) globalState.costLogList
						.get(drawIndex).getAvgCost1()) * scaleLine1;
				lineY2 = (float) (minLine1 - (float) globalState.costLogList
						.get(drawIndex + 1).getAvgCost1()) * scaleLine1;
				if (drawIndex == 0)
					canvas.drawLine(0, lineY1, barWidth * 1.5f, lineY2, paint);
				else if (drawIndex == itemCount - 2)
					canvas.drawLine(drawIndex * barWidth + barWidth / 2, lineY1,
							viewWidth, lineY2, paint);
				else
					canvas.drawLine(drawIndex * barWidth + barWidth / 2, lineY1,
							(drawIndex + 1) * barWidth + barWidth / 2, lineY2, paint);
			}
			paint.setColor(0xFFff0000);
			paint.setStrokeWidth(1);
			for (drawIndex = 0; drawIndex < itemCount - 1; drawIndex++) {
				lineY1 = (float) (maxLine2 - (float) globalState.costLogList
						.get(drawIndex).getAvgCost7()) * scaleLine2;
				lineY2 = (float) (maxLine2 - (float) globalState.costLogList
						.get(drawIndex + 1).getAvgCost7()) * scaleLine2;
				if (drawIndex == 0)
					canvas.drawLine(0, lineY1, barWidth * 1.5f, lineY2, paint);
				else if (drawIndex == itemCount - 2)
					canvas.drawLine(drawIndex * barWidth + barWidth / 2, lineY1,
							viewWidth, lineY2, paint);
				else
					canvas.drawLine(drawIndex * barWidth + barWidth / 2, lineY1,
							(drawIndex + 1) * barWidth + barWidth / 2, lineY2, paint);
			}
			paint.setColor(0xFFff9600);
			paint.setStrokeWidth(1);
			for (drawIndex = 0; drawIndex < itemCount - 1; drawIndex++) {
				lineY1 = (float) (maxLine3 - (float) globalState.costLogList
						.get(drawIndex).getAvgCost30()) * scaleLine3;
				lineY2 = (float) (maxLine3 - (float) globalState.costLogList
						.get(drawIndex + 1).getAvgCost30()) * scaleLine3;
				if (drawIndex == 0)
					canvas.drawLine(0, lineY1, barWidth * 1.5f, lineY2, paint);
				else if (drawIndex == itemCount - 2)
					canvas.drawLine(drawIndex * barWidth + barWidth / 2, lineY1,
							viewWidth, lineY2, paint);
				else
					canvas.drawLine(drawIndex * barWidth + barWidth / 2, lineY1,
							(drawIndex + 1) * barWidth + barWidth / 2, lineY2, paint);
			}
			// 时间
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(AppUtils.dpToPx(context, 14f));
			String logTime;
			int logHour, logMinute;
			for (drawIndex = 0; drawIndex < itemCount; drawIndex++) {
				// The label is characters 11 to 15 of the log time, the HH:mm part of a
				// date-space-time string; a shorter string throws.
				logTime = globalState.costLogList.get(drawIndex).getLogTime()
						.substring(11, 16);
				logHour = AppUtils.parseIntSafe(logTime.substring(0, 2));
				logMinute = AppUtils.parseIntSafe(logTime.substring(3));
				// Only whole hours divisible by three get a line and label: 09:00 does, while
				// 10:00 and 09:30 do not.
				if ((logHour % 3) == 0 && logMinute == 0) {
					paint.setColor(0xffd1d1d1);
					canvas.drawLine((drawIndex * 2 + 1) * barWidth / 2 - 1, 0,
							(drawIndex * 2 + 1) * barWidth / 2 - 1, chartHeight - 1,
							paint);
					paint.setColor(0xff111111);
					canvas.drawText(logTime, (drawIndex * 2 + 1) * barWidth / 2,
							(float) chartHeight + (float)gridUnit * 9f / 24f, paint);
				}
			}
			// 交易量
			paint.setColor(0xFF00a1e9);
			for (drawIndex = 0; drawIndex < itemCount; drawIndex++) {
				// Bar tops scale against volumeMax from the chart bottom; with volumeMax 60 and a
				// 480 px chart, a total of 15 starts at y 360.
				float mdcHeight = (float) (volumeMax - globalState.costLogList.get(drawIndex)
						.getTotalMdc()) * (float) chartHeight / (float) volumeMax;
				if (mdcHeight>chartHeight-1)mdcHeight=(float)chartHeight-1;
				canvas.drawRect(
						new RectF(barWidth * drawIndex + barWidth / 4, mdcHeight,
								barWidth * drawIndex + barWidth * 3f / 4f, chartHeight), paint);
			}
			// 影线
			paint.setColor(0xff000000);
			for (drawIndex = 0; drawIndex < itemCount; drawIndex++) {
				// The wick runs from the y of the maximum cost, despite the name bodyLow, down to
				// the y of the minimum cost.
				float bodyLow = (float) (axisTop - (float) globalState.costLogList.get(drawIndex)
						.getMaxCost()) * candleScale;
				float bodyHigh = (float) (axisTop - (float) globalState.costLogList.get(drawIndex)
						.getMinCost()) * candleScale;
				canvas.drawLine(barWidth * drawIndex + barWidth / 2 - 1, bodyLow,
						barWidth * drawIndex + barWidth / 2 - 1, bodyHigh, paint);
			}
			// 蜡烛
			for (drawIndex = 0; drawIndex < itemCount; drawIndex++) {
				float bodyMax=(float) Math.max(globalState.costLogList.get(drawIndex).getFirstCost(), globalState.costLogList.get(drawIndex).getLastCost());
				float bodyMin=(float)  Math.min(globalState.costLogList.get(drawIndex).getFirstCost(), globalState.costLogList.get(drawIndex).getLastCost());
				float bodyHigh = (float) (axisTop - bodyMax)* candleScale;
				float bodyLow = (float) (axisTop - bodyMin)* candleScale;
				boolean showColor=true;
				// Bodies under 2 px are stretched to 2 px and left plain black, since a fill inset
				// by 1 px would not fit.
				if (bodyLow-bodyHigh < 2) {
					bodyLow = bodyHigh+2;
					showColor=false;
				}
				RectF bodyRect = new RectF(drawIndex * barWidth + barWidth / 4,
						bodyHigh, drawIndex * barWidth + barWidth * 3 / 4, bodyLow);
				paint.setColor(0xFF000000);
				canvas.drawRect(bodyRect, paint);
				if (showColor){
					bodyRect = new RectF(drawIndex * barWidth + barWidth / 4 + 1,
							bodyHigh + 1, drawIndex * barWidth + barWidth * 3 / 4 - 1,
							bodyLow - 1);
					// The fill, inset 1 px to keep a black border, is red when the buy amount
					// exceeds the sell amount and green otherwise, including ties.
					if (globalState.costLogList.get(drawIndex).getBuyAmount() > globalState.costLogList
							.get(drawIndex).getSellAmount())
						paint.setColor(0xFFF10400);
					else
						paint.setColor(0xFF35A700);
					canvas.drawRect(bodyRect, paint);
				}
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int eventX = (int) event.getX(), eventY = (int) event.getY();
		// Move events are ignored, so the shaded column stays where the finger went down.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = eventX;
			touchDownY = eventY;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// A tap is horizontal movement under a fiftieth of the width, 20 px on a 1000 px view;
			// vertical movement is not checked.
			if (Math.abs(eventX - touchDownX) < viewWidth / 50) {
				Intent intent = new Intent("com.star.mengxiang.action.ShowDetail");
				intent.putExtra("x", eventX);
				intent.putExtra("y", eventY);
				intent.putExtra("paneWidth", barWidth);
				intent.putExtra("boardHeight", chartHeight);
				context.sendBroadcast(intent);
			}
			touchDownY = touchDownX = 0;
			invalidate();
			break;
		}
		return true;
	}
}
