/*
 * Paints a filled pie chart on request. setGeometry, setSkinParams and setData only store values,
 * and onDraw reads all of them together. The drawing rectangle is the width×height area shrunk by
 * the four gaps. Slices are laid out clockwise one after another, and the drawable named by
 * overlayId is drawn last over the same rectangle.
 */
package com.dalvavik.RAMOptimization;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.List;

/**
 * A pie chart drawn inside the given geometry: each item is a slice of count/max of the circle,
 * in its own colour, one after the other, with the overlay drawable on top. The view is never
 * laid out, so it draws from its geometry, not from its own size.
 */
public class MemoryPieView extends View {

	private int width, height, gapLeft, gapRight, gapTop, gapBottom, overlayId;
	private int bgColor;
	private List<PieChartItem> data;
	private int max;

	public MemoryPieView(Context context) {
		super(context);
	}

	public void setGeometry(int width, int height, int gapLeft, int gapRight, int gapTop, int gapBottom, int overlayId) {
		this.width = width;
		this.height = height;
		this.gapLeft = gapLeft;
		this.gapRight = gapRight;
		this.gapTop = gapTop;
		this.gapBottom = gapBottom;
		this.overlayId = overlayId;
	}

	public void setSkinParams(int bgColor) {
		this.bgColor = bgColor;
	}

	/**
	 * Must be called before the first draw, since onDraw iterates data with no null check. If the
	 * counts add up to less than max, the rest of the circle keeps the background colour.
	 */
	public void setData(List<PieChartItem> data, int max) {
		this.data = data;
		this.max = max;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(bgColor);
		Rect bounds = new Rect(gapLeft, gapTop, width - gapRight, height - gapBottom);
		RectF area = new RectF(bounds);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		float start = 0;
		for (PieChartItem item : data) {
			// The float maths keeps small slices. Count 500 of max 2000 gives 360×500/2000 = 90
			// degrees, and the next slice starts at 90.
			float sweep = 360f * item.count / max;
			paint.setColor(item.color);
			canvas.drawArc(area, start, sweep, true, paint);
			start += sweep;
		}
		Drawable overlay = getResources().getDrawable(overlayId);
		overlay.setBounds(bounds);
		overlay.draw(canvas);
	}
}
