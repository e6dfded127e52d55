/*
 * Builds a purchase button that shows a price, plus a struck-through second price and a corner
 * ribbon when a positive discount is set. The constructor inflates the layout into this view and
 * caches the child views. Each price setter changes the text and then calls updateDiscountView
 * and/or adjustWidth, so the inner root view's width follows the content. onLayout works out the
 * ribbon's corner geometry from the window's btn_container margins and height, and writes it
 * straight into the ribbon's public fields. Because minWidth remembers the widest result so far,
 * the width only grows across calls.
 */
package com.fenlerel.files.GoPremium;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.registration2.InAppPurchaseApi;

public class GoPremiumButtonFC extends RelativeLayout {

    /**
     * Filled on first use by getTxtPrice, which the constructor's adjustWidth call already
     * triggers; read it through that getter.
     */
    @Deprecated
    public TextView txtPrice;

    public TextView originalPrice;
    public GoPremiumRibbonFC ribbon;
    public ProgressBar progressBar;

    /**
     * Any value at or below zero counts as no discount in updateDiscountView, so the default of -1
     * hides the discount views.
     */
    public float discount = -1f;
    /**
     * Null after setPrice(String); while null, the discount views stay hidden and applyPriceText
     * does nothing.
     */
    public InAppPurchaseApi.Price price;

    public GoPremiumButtonFC(Context context, AttributeSet attrs) {
        super(context, attrs);

        //Inflate the layout
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this layout makes it the parent of the inflated views, which is why the
        // findViewById calls below can find them.
        layoutInflater.inflate(R.layout.go_premium_button_fc, this, true);

        originalPrice = (TextView) findViewById(R.id.original_price);
        progressBar = (ProgressBar) findViewById(R.id.marker_progress);
        ribbon = (GoPremiumRibbonFC) findViewById(R.id.ribbon);

        // The strike-through flag is ORed in so the text view's existing paint flags are kept.
        originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // SRC_IN recolors the spinner drawable with the resource color and keeps the drawable's
        // alpha shape.
        progressBar.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(getContext(), R.color.go_premium_progressbar),
                PorterDuff.Mode.SRC_IN);
        // ViewGroups skip their own drawing by default; clearing this flag lets this layout's draw
        // pass run.
        setWillNotDraw(false);

        adjustWidth();
    }

    /**
     * The discounted text is shown only when both a Price object and a positive discount exist.
     * Otherwise the ribbon becomes INVISIBLE rather than GONE, so it still takes up its layout
     * space.
     */
    public final void updateDiscountView() {
        if (price != null && discount > 0) {
            originalPrice.setVisibility(VISIBLE);
            originalPrice.setText(price.getPriceDiscountedAndFormatted(discount));
            ribbon.setVisibility(VISIBLE);
        } else {
            originalPrice.setText("");
            originalPrice.setVisibility(GONE);
            ribbon.setVisibility(INVISIBLE);
        }
    }

    public int minWidth = 0;

    /**
     * Passing 0 as the measure spec is MeasureSpec UNSPECIFIED, so each text view reports its
     * natural width. Example at density 2: the margin is 50 px and the floor is 300 px. With 80 +
     * 120 + 60 px of content the total is 310, which becomes minWidth. Later content totalling 250
     * is raised to 300 by the floor and then to 310 by minWidth.
     */
    public final void adjustWidth() {
        originalPrice.measure(0, 0);
        getTxtPrice().measure(0, 0);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int marginLeftBtn = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25.0f, dm);
        int minBtnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150.0f, dm);

        int needWidth = 0;

        needWidth += marginLeftBtn;

        needWidth += originalPrice.getMeasuredWidth() + originalPrice.getPaddingLeft() + originalPrice.getPaddingRight();
        needWidth += getTxtPrice().getMeasuredWidth() + getTxtPrice().getPaddingLeft() + getTxtPrice().getPaddingRight();
        needWidth += ribbon.getRibbonWidth();

        if (needWidth < minBtnWidth) {
            needWidth = minBtnWidth;
        }

        if (needWidth < minWidth) {
            // keep the max size
            needWidth = minWidth;

        } else if (needWidth > minWidth) {
            minWidth = needWidth;
        }

        // The width is applied to the inflated R.id.root child, not to this layout. Its layout
        // params exist because it was inflated with this view as its parent.
        View root = findViewById(R.id.root);
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        lp.width = needWidth;
        root.setLayoutParams(lp);
    }

    /**
     * With no text yet, the label is applied at once. Otherwise the same 200 ms animation fades
     * both text views out and, through a single REVERSE repeat, back in. The text is swapped in
     * onAnimationRepeat, the moment the views are fully transparent.
     */
    public void setPriceAnimated(final InAppPurchaseApi.Price price, final boolean isTrialButton, boolean animated) {
        this.price = price;

        if (getTxtPrice().getText().length() == 0) {
            applyPriceText(isTrialButton);
        } else {
            AlphaAnimation fadeOutIn = new AlphaAnimation(1.0f, 0.0f);
            fadeOutIn.setDuration(200);
            fadeOutIn.setRepeatCount(1);
            fadeOutIn.setRepeatMode(Animation.REVERSE);
            fadeOutIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    applyPriceText(isTrialButton);
                }
            });

            getTxtPrice().startAnimation(fadeOutIn);
            originalPrice.startAnimation(fadeOutIn);
        }
    }

    public final void applyPriceText(boolean isTrialButton) {
        // The guard has to stop here, because every line below dereferences price.
        if (Debug.checkFalse(price == null))
            return;

        String s;
        // For a trial button the label is picked in this order: free trial period, then
        // introductory price, then the generic action string. Newlines are stripped so the label
        // fits on one line. A non-trial button shows the formatted price instead.
        if (isTrialButton) {
            if (price.getFreeTrialPeriod() != null) {
                s = getContext().getString(R.string.go_premium_X_day_trial_button, 7).toUpperCase();
            } else if (price.getIntroductoryPrice() != null) {
                s = getContext().getString(R.string.fc_go_premium_message_action_v2);
            } else {
                s = getContext().getString(R.string.fc_go_premium_action);
            }
            s = s.replace("\n", "");
        } else {
            s = price.getPriceFormatted();
        }

        // The text is set before adjustWidth so that the measurement sees the new string.
        getTxtPrice().setText(s);
        updateDiscountView();
        adjustWidth();
    }


    public TextView getTxtPrice() {
        if (txtPrice != null) return txtPrice;
        txtPrice = (TextView) findViewById(R.id.price);
        return txtPrice;
    }

    /**
     * Example: with leftMargin 20, topMargin 10 and a container 100 px high, ribbonWidth = 10 +
     * 100 = 110 and ribbonHeight = 5 + 100 = 105. Integer division then gives ribbonLeft 36 and
     * ribbonTop 35. The window must contain a btn_container with margin layout params, or the cast
     * below fails.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        View viewMin = ribbon.getRootView().findViewById(R.id.btn_container);

        // margins of the button container
        ViewGroup.MarginLayoutParams marginMin = (ViewGroup.MarginLayoutParams) viewMin.getLayoutParams();
        ribbon.ribbonOffsetX = marginMin.leftMargin;
        ribbon.ribbonOffsetY = marginMin.topMargin;
        int widthRibbon = ribbon.getWidth();
        int heightRibbon = ribbon.getHeight();
        int widthBtContainer = viewMin.getWidth();
        int heightBtContainer = viewMin.getHeight();
        ribbon.ribbonRight = heightBtContainer;

        // space taken by the ribbon in the corner
        ribbon.ribbonWidth = ribbon.ribbonOffsetX / 2 + heightBtContainer;
        ribbon.ribbonHeight = ribbon.ribbonOffsetY / 2 + heightBtContainer;

        ribbon.ribbonLeft = ribbon.ribbonWidth / 3;
        ribbon.ribbonTop = ribbon.ribbonHeight / 3;

        // corners of the ribbon area
        ribbon.ribbonPoints = new Point[]{
                new Point(ribbon.ribbonLeft, 0), // left top
                new Point(ribbon.ribbonWidth, 0), // right top
                new Point(0, ribbon.ribbonHeight), // right bottom
                new Point(0, ribbon.ribbonTop),    // left bottom
        };

        Point pointMax = ribbon.ribbonPoints[1];

        // get points for ribbon background
        Point[] pointsRibbon = new Point[3];
        // A copy is made so that the fold points do not share an object with ribbonPoints. With
        // the example values the fold is (110,0), (110,10), (90,10).
        pointsRibbon[0] = new Point(pointMax);
        pointsRibbon[1] = new Point(pointMax.x, pointMax.y + ribbon.ribbonOffsetY);
        pointsRibbon[2] = new Point(pointMax.x - ribbon.ribbonOffsetX, pointsRibbon[1].y);

        ribbon.foldPointsLeft = pointsRibbon;

        // get points for shadow ribbon
        Point pointMin = ribbon.ribbonPoints[2];
        Point[] pointsShadow = new Point[3];
        // With the example values the shadow triangle is (20,95), (20,105), (0,105).
        pointsShadow[0] = new Point(pointMin.x + ribbon.ribbonOffsetX, pointMin.y - ribbon.ribbonOffsetY);
        pointsShadow[1] = new Point(pointsShadow[0].x, pointMin.y);
        pointsShadow[2] = new Point(pointMin);

        ribbon.foldPointsRight = pointsShadow;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
        updateDiscountView();
        adjustWidth();
    }

    /**
     * The listener goes to the inner R.id.btn child, so clicks land there and this outer layout
     * keeps no listener of its own.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        findViewById(R.id.btn).setOnClickListener(l);
    }

    /**
     * Clearing price makes a later updateDiscountView hide the discount and makes applyPriceText
     * return early. This method itself only re-measures the width.
     */
    public void setPrice(String formatted) {
        getTxtPrice().setText(formatted);
        price = null;
        adjustWidth();
    }

    public void setRibbonText(String text) {
        ribbon.setRibbonText(text);
    }
}
