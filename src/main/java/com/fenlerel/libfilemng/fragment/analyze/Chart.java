/*
 * Draws a donut chart of storage use. Callers add segments and set the size fields. onDraw sweeps
 * each segment clockwise from angle 0 in proportion to its share of totalSize plus all segment
 * values, outlines the rest of the ring, then overlays the used arc with an end marker and a thin
 * outer arc for extraSize. Padding and ring widths are converted from dp when the view is
 * attached, and drawArc draws into the canvas only while onDraw runs.
 */
package com.fenlerel.libfilemng.fragment.analyze;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.fenlerel.libfilemng.ResourceIds;

import java.util.ArrayList;

public class Chart extends View
{
	private Canvas canvas;
	private float centerX;
	private float centerY;
	private float smallPadding;
	private float largePadding;
	private float arcInset;
	private float arcWidth;
	private Path path = new Path();
	private Paint paint = new Paint();
	private Rect bounds = new Rect();

	/**
	 * Segment colors are resource ids resolved at draw time, whereas usedColor and extraColor are
	 * color values set directly.
	 */
	ArrayList<Segment> segments = new ArrayList<Segment>();
	public int usedColor;
	public int extraColor;
	public long usedSize = 0;
	public long extraSize;
	public long totalSize = 0;

	private static final class Segment
	{
		public final int color;
		public final String label = null;
		public final long value;

		public Segment(long value, int color)
		{
			this.color = color;
			this.value = value;
		}
	}

	public Chart(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public Chart(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public Chart(Context context)
	{
		this(context, null);
	}

	public final void addSegment(long value, int color)
	{
		// Zero values are dropped so that they never become the 2-degree minimum slice.
		if (value != 0)
			segments.add(new Segment(value, color));
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		smallPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics);
		largePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics);
		arcInset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, metrics);
		arcWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics);
	}

	/** Draws a donut slice.
	 * @return the angle of the drawn arc, which may be slightly different from what was specified */
	private float drawArc(float outerRadius, float innerRadius, float start, float angle, boolean fixPrecision)
	{
		// For example, start 361 and angle 0.5 become start 359 and angle 2.
		if (fixPrecision)
		{
			// keep the start within the circle and the slice at least 2 degrees wide
			if (start > 359) start = 359;
			if (start < 0) start = 0;
			if (angle < 2) angle = 2;
		}

		path.reset();
		// The outer arc runs forward and the inner arc runs back, so closing the path gives a ring
		// sector.
		path.arcTo(new RectF(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius), start, angle);
		path.arcTo(new RectF(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius), start + angle, -angle);
		path.close();
		canvas.drawPath(path, paint);
		return angle;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		try
		{
			this.canvas = canvas;

			float total = totalSize;
			for (Segment s : segments)
				total += s.value;

			canvas.drawColor(0);
			paint.reset();
			paint.setAntiAlias(true);
			paint.setAlpha(255);

			centerX = getWidth() / 2;
			centerY = getHeight() / 2;
			float outerRadius = (centerX < centerY ? centerX : centerY) - smallPadding - largePadding;
			float innerRadius = outerRadius - arcInset;

			float usedAngle = 0;

			for (int i = 0; i < segments.size(); i++)
			{
				Segment seg = segments.get(i);
				// With totalSize 600 and segments of 300 and 100, total is 1000, so the slices
				// span 108 and 36 degrees and the next drawing starts at 144.
				float segAngle = (float) seg.value / total * 360f;
				paint.setColor(getResources().getColor(seg.color));
				usedAngle += drawArc(outerRadius, innerRadius, usedAngle, segAngle, true);
			}

			paint.setColor(getResources().getColor(ResourceIds.color.analyzer_chart_used_space));
			// Only thin edges, 2 pixels wide, outline the unused remainder of the ring.
			drawArc(outerRadius, outerRadius - 2, usedAngle, 360 - usedAngle - 0.0001f, false);
			drawArc(innerRadius + 2, innerRadius, usedAngle, 360 - usedAngle - 0.0001f, false);

			if (usedSize > 0)
			{
				paint.setColor(usedColor);
				float a = drawArc(outerRadius, innerRadius, 0, (float) usedSize / total * 360f, true);

				// The sweep of -2 is raised to 2, giving a 2-degree mark that ends at the used
				// arc's end and reaches arcWidth further inward.
				drawArc(outerRadius, innerRadius - arcWidth, a - 2, -2, true);
			}

			if (extraSize > 0)
			{
				float r = (centerX < centerY ? centerX : centerY) - smallPadding;
				paint.setColor(extraColor);
				drawArc(r, r - smallPadding, 0, (float) extraSize / total * 360f + 0.5f, true);
			}
		}
		finally
		{
			this.canvas = null;
		}
	}
}
