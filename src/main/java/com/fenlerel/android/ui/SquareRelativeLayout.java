/*
 * Measures a RelativeLayout with its specs copied or swapped according to
 * SideToUseAttrs.sideToUse, so it can be made square from the width, the height or the smaller
 * side. Only the constructor taking attributes creates the helper; the other two leave it null,
 * and measurement then follows RelativeLayout unchanged.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.ui.common.SideToUseAttrs;

public class SquareRelativeLayout extends RelativeLayout {
	private SideToUseAttrs measureHelper;

	public SquareRelativeLayout(Context context) {
		super(context);
	}

	public SquareRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		measureHelper = new SideToUseAttrs(attrs);
	}

	public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (measureHelper != null) {
			SideToUseAttrs helper = measureHelper;
			// pick the measure specs according to the configured side
			switch (helper.sideToUse) {
				case 0:
					helper.secondarySize = heightMeasureSpec;
					helper.primarySize = heightMeasureSpec;
					break;
				case 1:
					helper.secondarySize = widthMeasureSpec;
					helper.primarySize = widthMeasureSpec;
					break;
				// If the height is smaller, both specs pass through unchanged; otherwise both
				// become the width spec, e.g. 300x400 measures as 300x300.
				case 2: {
					int width = View.MeasureSpec.getSize(widthMeasureSpec);
					if (View.MeasureSpec.getSize(heightMeasureSpec) < width) {
						helper.secondarySize = heightMeasureSpec;
						helper.primarySize = widthMeasureSpec;
						break;
					}
					helper.secondarySize = widthMeasureSpec;
					helper.primarySize = widthMeasureSpec;
					break;
				}
				// Squares on the smaller side: both 400x300 and 300x400 measure as 300x300.
				case 3: {
					int width = View.MeasureSpec.getSize(widthMeasureSpec);
					if (View.MeasureSpec.getSize(heightMeasureSpec) < width) {
						helper.secondarySize = heightMeasureSpec;
						helper.primarySize = heightMeasureSpec;
						break;
					}
					helper.secondarySize = widthMeasureSpec;
					helper.primarySize = widthMeasureSpec;
					break;
				}
				// Any other value keeps the sizes the helper already held.
				default:
					break;
			}
			// primarySize is passed as the width spec and secondarySize as the height spec.
			super.onMeasure(measureHelper.primarySize, measureHelper.secondarySize);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
