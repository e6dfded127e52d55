package com.fenlerel.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
	private SideToUseAttributes measureHelper;

	public SquareRelativeLayout(Context context) {
		super(context);
	}

	public SquareRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor creates the helper. With the other constructors, measuring falls
		// through to plain RelativeLayout.
		measureHelper = new SideToUseAttributes(attrs);
	}

	public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (measureHelper != null) {
			SideToUseAttributes helper = measureHelper;
			// pick the measure specs according to the configured side
			switch (helper.sideToUse) {
				case 0:
					helper.heightOffset = heightMeasureSpec;
					helper.heightLimit = heightMeasureSpec;
					break;
				case 1:
					helper.heightOffset = widthMeasureSpec;
					helper.heightLimit = widthMeasureSpec;
					break;
				case 2: {
					int width = View.MeasureSpec.getSize(widthMeasureSpec);
					if (View.MeasureSpec.getSize(heightMeasureSpec) < width) {
						helper.heightOffset = heightMeasureSpec;
						helper.heightLimit = widthMeasureSpec;
						break;
					}
					helper.heightOffset = widthMeasureSpec;
					helper.heightLimit = widthMeasureSpec;
					break;
				}
				case 3: {
					int width = View.MeasureSpec.getSize(widthMeasureSpec);
					if (View.MeasureSpec.getSize(heightMeasureSpec) < width) {
						helper.heightOffset = heightMeasureSpec;
						helper.heightLimit = heightMeasureSpec;
						break;
					}
					helper.heightOffset = widthMeasureSpec;
					helper.heightLimit = widthMeasureSpec;
					break;
				}
				default:
					break;
			}
			// heightLimit is passed as the width spec and heightOffset as the height spec.
			super.onMeasure(measureHelper.heightLimit, measureHelper.heightOffset);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
