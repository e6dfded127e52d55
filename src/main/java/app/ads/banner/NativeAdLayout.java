/*
 * A base for native ad layouts that rearrange a RelativeLayout button, headline and body text
 * after each size change. onSizeChanged posts adjustLayout so it runs with the new measured size,
 * and subclasses supply the child ids through the abstract getters. On API 21 and later it
 * installs a rounded outline, and configuration changes reset the inner native ad view's height.
 */
package app.ads.banner;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.strings2.Dimen;
import app.resources2.ViewIds;

public abstract class NativeAdLayout extends FrameLayout
{
	public NativeAdLayout(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
	}

	public int getNativeAdViewId()
	{
		return ViewIds.native_ad_layout;
	}

	/**
	 * Example at density 2.0, where 400 dp is 800 px and 110 dp is 220 px. A width of 700 px moves
	 * the button to the parent bottom and lets the headline span the full width. A width of 900 px
	 * aligns the button with the icon top and ends the headline at the button. A width of exactly
	 * 800 changes neither. A height of 220 px or more allows two body lines; otherwise one.
	 */
	public final void adjustLayout()
	{
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int breakPointForTwoLinesOfTextPX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, dm);
		int breakPointForIconAboveButtonPX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, dm);

		int height = this.getMeasuredHeight();
		int width = this.getMeasuredWidth();
		int maxMumLines = height >= breakPointForIconAboveButtonPX ? 2 : 1;

		if (width < breakPointForTwoLinesOfTextPX)
		{
			View actionButton = this.findViewById(getButtonId());
			RelativeLayout.LayoutParams buttonLp = (RelativeLayout.LayoutParams) actionButton.getLayoutParams();
			// A value of 0 removes a rule and -1 is RelativeLayout.TRUE, so each branch undoes the
			// other's rules.
			buttonLp.addRule(RelativeLayout.ALIGN_TOP, 0);
			buttonLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			buttonLp.topMargin = getResources().getDimensionPixelSize(Dimen.native_ad_dialog_type_button_top_margin);
			actionButton.setLayoutParams(buttonLp);

			View textHeadline = this.findViewById(getTextHeadlineId());
			RelativeLayout.LayoutParams textHeadlineLp = (RelativeLayout.LayoutParams) textHeadline.getLayoutParams();
			textHeadlineLp.addRule(RelativeLayout.START_OF, 0);
			textHeadline.setLayoutParams(textHeadlineLp);
		}
		else if (width > breakPointForTwoLinesOfTextPX)
		{
			View actionButton = this.findViewById(getButtonId());
			RelativeLayout.LayoutParams buttonLp = (RelativeLayout.LayoutParams) actionButton.getLayoutParams();
			buttonLp.addRule(RelativeLayout.ALIGN_TOP, getIconId());
			buttonLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			buttonLp.topMargin = 0;
			actionButton.setLayoutParams(buttonLp);

			View textHeadline = this.findViewById(getTextHeadlineId());
			RelativeLayout.LayoutParams textHeadlineLp = (RelativeLayout.LayoutParams) textHeadline.getLayoutParams();
			textHeadlineLp.addRule(RelativeLayout.START_OF, getButtonId());
			textHeadline.setLayoutParams(textHeadlineLp);
		}

		setTextBodyNumLines(maxMumLines);

		// Runs after every call, so the new rules and line count take effect even when neither
		// width branch applied.
		invalidate();
		requestLayout();
	}

	public abstract int getIconId();

	public abstract int getTextHeadlineId();

	public abstract int getTextBodyId();

	public void setTextBodyNumLines(int maxMumLines)
	{
		TextView textBody = (TextView) this.findViewById(getTextBodyId());
		// Setting only on change avoids an extra layout request when the count is already right.
		if (textBody.getMaxLines() != maxMumLines)
		{
			textBody.setMaxLines(maxMumLines);
		}
	}

	public abstract int getButtonId();

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		View nativeAd = findViewById(getNativeAdViewId());
		ViewGroup.LayoutParams lp = nativeAd.getLayoutParams();
		// The height is written into the existing LayoutParams object and takes effect when that
		// view is next laid out.
		lp.height = getResources().getDimensionPixelSize(Dimen.native_ad_dialog_type_height_wo_padding);
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();

		// Outline providers and outline clipping are available from API 21.
		if (Build.VERSION.SDK_INT >= 21)
		{
			setOutlineProvider(new BannerOutlineProvider(this));
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// Posting defers adjustLayout until after the current layout pass, when the measured width
		// and height match the new size.
		post(this::adjustLayout);
	}
}
