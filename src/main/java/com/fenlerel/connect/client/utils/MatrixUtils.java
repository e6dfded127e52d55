/*
 * Converts density-independent pixels to pixels using the system display density. It also builds
 * Matrix objects by concatenation or by mapping point sets and rectangles onto each other with
 * setPolyToPoly.
 */
package com.fenlerel.connect.client.utils;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class MatrixUtils {

	public static int dpToPx(float dps) {
		final float scale = Resources.getSystem().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 75 dp at
		// density 1.5 gives 112.5 + 0.5 = 113.
		return (int) (dps * scale + 0.5f);
	}

	// Concatenates the first two matrices, skipping null ones.
	public static Matrix concatMatrices(Matrix... matrices) {
		Matrix result = new Matrix();
		// Only indices 0 and 1 are read, so at least two arguments are required. Because of
		// postConcat, the first matrix is applied before the second.
		for (int i = 0; i < 2; i++) {
			Matrix matrix = matrices[i];
			if (matrix != null) {
				result.postConcat(matrix);
			}
		}
		return result;
	}

	public static Matrix rectMatrix(RectF before, RectF after) {
		return polyToPolyMatrix(rectToPoints(before), rectToPoints(after));
	}

	private static float[] rectToPoints(RectF rect) {
		return new float[] { rect.left, rect.top,  rect.right, rect.top, rect.right, rect.bottom, rect.left, rect.bottom };
	}

	// The first half of the coordinates is mapped onto the second half.
	public static Matrix pointsMatrix(float... points) {
		// An odd count drops the last value. setPolyToPoly accepts at most four points, so at most
		// 16 values can be passed.
		float[] before = new float[points.length/2];
		float[] after = new float[points.length/2];
		for (int i = 0; i < before.length; i++) {
			before[i] = points[i];
			after[i] = points[i + points.length/2];
		}

		return polyToPolyMatrix(before, after);
	}

	private static Matrix polyToPolyMatrix(float[] before, float[] after) {
		Matrix result = new Matrix();
		result.setPolyToPoly(before, 0, after, 0, before.length/2);
		return result;
	}
}
