/*
 * Draws a diagonal corner ribbon as a view that does not take touches. ribbonPoints describes a
 * four-point band filled in red, and foldPointsLeft and foldPointsRight describe two darker fold
 * triangles. The text is drawn white, rotated -45 degrees and centered on the band's centroid. Its
 * size is grown until it spans a diagonal measured across the band. Callers must set the point
 * arrays and text before drawing; nothing is drawn while the text is null or empty.
 */
package com.fenlerel.files.GoPremium;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class GoPremiumRibbonFC extends View {
    public int ribbonOffsetX;
    public int ribbonOffsetY;
    public int ribbonWidth;
    public int ribbonHeight;

    public static final int ribbonFillColor = Color.parseColor("#ff2b2b");
    public static final int ribbonShadowColor = Color.parseColor("#9f0a0d");
    public static final int ribbonTextColor = Color.parseColor("#ffffff");

    public int ribbonTop;
    public int ribbonLeft;

    public int ribbonRight;
    /**
     * onDraw reads indexes 0 to 3 of ribbonPoints and 0 to 2 of each fold array, so these arrays
     * need at least that many points.
     */
    public Point[] ribbonPoints;
    public Point[] foldPointsLeft;
    public Point[] foldPointsRight;
    public String ribbonText;

    public Paint paint = new Paint();


    public GoPremiumRibbonFC(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Clears the will-not-draw flag so the framework calls onDraw for this view.
        setWillNotDraw(false);
    }

    public final float distance (Point p1, Point p2 ) {
        return (float) Math.sqrt(Math.pow((p2.x - p1.x), 2) + Math.pow(p2.y - p1.y, 2));
    }

    public final Path createTrianglePath (Point... trianglePoints) {
        Path path = new Path();
        path.moveTo(trianglePoints[0].x, trianglePoints[0].y);
        path.lineTo(trianglePoints[1].x, trianglePoints[1].y);
        path.lineTo(trianglePoints[2].x, trianglePoints[2].y);
        path.lineTo(trianglePoints[0].x, trianglePoints[0].y);
        return path;
    }

    /**
     * Uses an integer average, so results truncate. For example, (0,0), (10,0), (10,5) and (0,5)
     * give (5,2). An empty argument list would divide by zero.
     */
    public final Point centroid (Point... vertices) {
        int sumX = 0, sumY = 0;
        for (Point p:vertices) {
            sumX += p.x;
            sumY += p.y;
        }

        return new Point(sumX / vertices.length, sumY / vertices.length);
    }

    public int getRibbonWidth() {
        return ribbonWidth;
    }

    /**
     * Writes ribbonWidth, the value getRibbonWidth returns; onDraw itself never reads it.
     */
    public void setxFar(int xFar) {
        this.ribbonWidth = xFar;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Returning here, before ribbonPoints is read, means a view with no text never needs its
        // points set.
        if (ribbonText == null || ribbonText.length() == 0) {
            return;
        }

        super.onDraw(canvas);

        paint.setAntiAlias(true);

        paint.setColor(ribbonFillColor);
        paint.setStyle(Paint.Style.FILL);

        Point[] _ribbonPoints = ribbonPoints;
        //Path for the ribbon
        Path path = new Path();
        path.moveTo(_ribbonPoints[0].x, _ribbonPoints[0].y);
        path.lineTo(_ribbonPoints[1].x, _ribbonPoints[1].y);
        path.lineTo(_ribbonPoints[2].x, _ribbonPoints[2].y);
        path.lineTo(_ribbonPoints[3].x, _ribbonPoints[3].y);
        path.lineTo(_ribbonPoints[0].x, _ribbonPoints[0].y);

        canvas.drawPath(path, paint);
        paint.setColor(ribbonShadowColor);

        canvas.drawPath(createTrianglePath(foldPointsLeft), paint);
        canvas.drawPath(createTrianglePath(foldPointsRight), paint);

        paint.setColor(ribbonTextColor);

        // The target text length is the distance from the left edge at mid-height to the top
        // edge's midpoint. With points (0,0), (100,0), (100,40) and (0,40), this runs from (0,40)
        // to (50,0), about 64 px.
        int y0Text = ribbonPoints[3].y + ((ribbonPoints[2].y - ribbonPoints[3].y) / 2);
        int x0Text = ribbonPoints[0].x + ((ribbonPoints[1].x - ribbonPoints[0].x) / 2);

        Point from = new Point (ribbonPoints[0].x, y0Text);
        Point to = new Point (x0Text, ribbonPoints[0].y);


        int textLength = (int) distance(from, to);
        int textSize = 0;

        // Grow the text size until the text spans the ribbon's diagonal
        if (ribbonText != null && ribbonText.length() != 0) {
            Paint textPaint = new Paint();
            Rect bounds = new Rect();
            textPaint.setTextSize(1);

            textPaint.getTextBounds(ribbonText, 0, ribbonText.length(), bounds);
            textSize = 1;
            // Steps the size up one unit at a time until the measured width reaches the target. If
            // the text is already that wide at size 1, it stays at 1.
            while (bounds.width() < textLength) {
                textSize++;
                textPaint.setTextSize(textSize);

                textPaint.getTextBounds(ribbonText, 0, ribbonText.length(), bounds);
            }
        }

        paint.setTextSize(textSize);

        float x = centroid(ribbonPoints).x;
        float y = centroid(ribbonPoints).y;

        float s0 = distance(ribbonPoints[0],  ribbonPoints[1]);
        float s1 = distance(ribbonPoints[1],  ribbonPoints[2]);
        float s2 = distance(ribbonPoints[2],  ribbonPoints[3]);
        float s3 = distance(ribbonPoints[3],  ribbonPoints[0]);

        float s = (s1 + s2 - s3);

        float area =  (float) Math.sqrt((s - s0) * (s1 - s2 - s3 + s0) * (-s1 + s2 + s3 + s0) * (s + s0) / (4 * Math.pow(s1 - s3, 2)));

        Rect rect = new Rect();
        paint.getTextBounds(ribbonText, 0, ribbonText.length(), rect);

        x -= (rect.width() / 2);
        y = rect.height() / 2;


        x = rect.width() / 2;
        y = rect.height() / 2;

        // Moves the text left by half its width and the baseline down by half its height, which
        // centers the text box on the centroid.
        x = centroid(ribbonPoints).x - (rect.width() / 2);
        y = centroid(ribbonPoints).y + ((rect.height() / 2));

        // Saving and restoring keeps the rotation from affecting anything drawn after this view.
        canvas.save();

        canvas.rotate(-45, centroid(ribbonPoints).x, centroid(ribbonPoints).y);
        canvas.drawText(ribbonText, x, y, paint);

        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch unconsumed, so it passes to the views behind the
        // ribbon.
        return false;
    }

    public void setRibbonText (String s) {
        ribbonText = s;
    }
}
