/*
 * Hosts a main add button and a set of action buttons with optional text labels. It lays them out
 * either in a vertical stack above the add button or on a quarter arc around it. It animates them
 * between a collapsed pose, stacked on the add button and transparent, and their expanded
 * positions. expand() only sets flags and requests a layout; onLayout then places every child,
 * loads each child's AnimationLayoutParams animators with the offsets it computed, and starts the
 * expand set. collapse() runs the collapse set, and its end listener resets the flags. Posted
 * runnables cast updateListener to FabMenuListener to drive the controller's overlay, pending menu
 * item and content enabling. Only the expanded flag is saved and restored.
 */
package com.getbase.floatingactionbutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenlerel.filemao.R;
import app.resources2.Dimens;
import app.fab.widget.MenuButton;
import app.fab.widget.MenuButtonBase;
import app.fab.widget.MenuButtonClickListener;
import app.ui.main.home.menu.FabMenuController;
import app.fab.FabMenuListener;

public class FloatingActionsMenu extends ViewGroup {
    /**
     * Shared by every child's AnimationLayoutParams: overshoot for expand translations,
     * anticipate-overshoot for collapse translations and fades, decelerate for expand fades, and
     * accelerate for label fades in the arc layout.
     */
    public static final Interpolator overshootInterpolator = new OvershootInterpolator(1.0f);
    public static final Interpolator accelerateInterpolator = new AccelerateInterpolator(1.8f);
    public static final Interpolator anticipateOvershootInterpolator = new AnticipateOvershootInterpolator(1.0f);
    public static final Interpolator decelerateInterpolator = new android.view.animation.DecelerateInterpolator();
    /**
     * In both layouts, labelsPosition 0 anchors the add button at the right edge and puts items to
     * its left; any other value mirrors this to the left edge. A labelsStyle of 0 means no labels
     * are created.
     */
    public int labelsPosition, labelsStyle;
    public boolean addButtonStrokeVisible;
    public int addButtonColorNormal, addButtonColorPressed;
    public int addButtonPlusIconColor;
    public int addButtonSize;
    public MenuButtonBase addButton;
    public RotatingDrawable rotatingDrawable;
    /**
     * Angles are in degrees and are set in init; maxRadius caps the labelsRadius that onMeasure
     * derives from the available space.
     */
    public int maxRadius, startAngle, endAngle;
    public int maxLabelHeight;
    public int maxLabelWidth;
    /**
     * Selects the arc branch of onMeasure and onLayout; when false, both use the vertical stack.
     */
    public boolean arcLayout;
    public int maxChildHeight;
    public int maxChildWidth;
    /**
     * Fixed in onFinishInflate before any labels are appended, so loops bounded by it visit only
     * the add button and the inflated buttons, never the label views.
     */
    public int childCount;
    public int actionsSpacing;
    public int shadowOffset;
    public boolean expanded;
    public int labelsMargin;
    public int labelsRadius;
    public FloatingActionsMenuUpdateListener updateListener;
    /**
     * expandRequested stays set from expand() or a state restore until onLayout starts the
     * animation. collapsing stays true from collapse() until the collapse set ends, and it blocks
     * relayout in the meantime. expanding is only set in the arc layout.
     */
    public boolean expandRequested, collapsing;
    public boolean expanding;
    /**
     * Each child's animators join these sets once, through AnimationLayoutParams.addAnimators. The
     * set durations apply to all joined animators, and collapse drops to 200 ms for the
     * notification case.
     */
    public AnimatorSet expandAnimator = new AnimatorSet().setDuration(300);
    public AnimatorSet expandLabelsAnimator = new AnimatorSet().setDuration(300);
    public AnimatorSet collapseAnimator = new AnimatorSet().setDuration(400);

    /**
     * Passes a null attribute set, so init reads every styled attribute at its default.
     */
    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Creates one TextView per titled action button, themed and styled with labelsStyle. It
     * appends each label as a child and stores it on its button under R.id.fab_label, which is how
     * measure and layout find it. The tag check makes repeated calls add nothing.
     */
    public final void addLabels() {
        ContextThemeWrapper labelContextWrapper = new ContextThemeWrapper(getContext(),
            labelsStyle);
        // childCount is not updated by addView, so labels appended in this loop are never visited
        // as buttons.
        for (int i = 0; i < childCount; i++) {
            FloatingActionButton button = (FloatingActionButton) getChildAt(i);
            CharSequence title = button.getTitle();

            // Skip the add button, untitled buttons and buttons that already have a label
            if (button == addButton || title == null || button.getTag(R.id.fab_label) != null) {
                continue;
            }

            TextView label = new TextView(labelContextWrapper);
            label.setTextAppearance(getContext(), labelsStyle);

            label.setText(button.getTitle());
            addView(label);

            // Keep track which label corresponds to given button
            button.setTag(R.id.fab_label, label);
        }
    }

    /**
     * Must run before any layout. It computes the spacing dimensions, reads the styled attributes,
     * picks the arc angles, creates the add button as the first child and registers the animation
     * listeners that keep the state flags in step.
     */
    public final void init(Context context, AttributeSet attributeSet) {

        // The gap between buttons is the configured spacing minus the shadow radius and the shadow
        // offset, truncated to whole pixels. For example, 16 − 12 − 3 gives 1 px.
        actionsSpacing = (int) (getResources().getDimension(Dimens.fab_actions_spacing) -
            getResources().getDimension(Dimens.fab_shadow_radius) - getResources().getDimension
            (Dimens.fab_shadow_offset));
        labelsMargin = getResources().getDimensionPixelSize(Dimens.fab_labels_margin);
        shadowOffset = getResources().getDimensionPixelSize(Dimens.fab_shadow_offset);

        // The theme accent colour, or 0 if it is unset, becomes the default for both add-button
        // colours below.
        TypedArray accentArray = context.obtainStyledAttributes(new TypedValue().data, new int[]{R.attr.colorAccent});
        int color = accentArray.getColor(0, 0);
        accentArray.recycle();

        TypedArray attr = context.obtainStyledAttributes(attributeSet, R.styleable.FloatingActionsMenu, 0, 0);
        addButtonPlusIconColor = attr.getColor(R.styleable.FloatingActionsMenu_fab_addButtonPlusIconColor, getResources().getColor(android.R.color.white));
        addButtonSize = attr.getInt(R.styleable.FloatingActionsMenu_fab_addButtonSize, 0);
        addButtonStrokeVisible = attr.getBoolean(R.styleable.FloatingActionsMenu_fab_addButtonStrokeVisible, true);
        labelsStyle = attr.getResourceId(R.styleable.FloatingActionsMenu_fab_labelStyle, 0);
        labelsPosition = attr.getInt(R.styleable.FloatingActionsMenu_fab_labelsPosition, 0);
        addButtonColorNormal = attr.getColor(R.styleable.FloatingActionsMenu_fab_addButtonColorNormal, color);
        addButtonColorPressed = attr.getColor(R.styleable.FloatingActionsMenu_fab_addButtonColorPressed, color);
        attr.recycle();

        // Position 0 sweeps from 0° (directly left of the add button) up to 90° (directly above
        // it). Otherwise the sweep goes from 180° (directly right) back to 90°, because onLayout
        // subtracts the cosine term.
        if (labelsPosition == 0) {
            startAngle = 0;
            endAngle = 90;
        } else {
            startAngle = 180;
            endAngle = 90;
        }
        // 190 dp becomes both the cap and the starting radius; at a density of 2 that is 380 px.
        maxRadius = labelsRadius = (int) TypedValue.applyDimension(TypedValue
            .COMPLEX_UNIT_DIP, 190, context.getResources().getDisplayMetrics());

        // The focus targets here are the collapsed defaults, and onLayout restores them whenever
        // the menu lays out collapsed.
        addButton = new MenuButton(this, context);

        addButton.setId(R.id.fab_expand_menu_button);
        addButton.setNextFocusForwardId(R.id.bottom_navigation);
        addButton.setNextFocusDownId(R.id.bottom_navigation);
        addButton.setNextFocusUpId(R.id.content_container);

        addButton.setSize(addButtonSize);
        addButton.setOnClickListener(new MenuButtonClickListener(this));

        // Uses the base class's plain params rather than this class's override, so the add button
        // gets no AnimationLayoutParams; every layout loop skips it before casting.
        addView(addButton, super.generateDefaultLayoutParams());

        // While the collapse runs, the whole menu is disabled and the add button switches back
        // from its end drawable.
        collapseAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                FloatingActionsMenu.this.setEnabled(false);

                if (addButton.getEndDrawable() != null) {
                    addButton.setUseEndDrawable(false);
                    addButton.updateBackground();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                expanded = false;
                collapsing = false;
                FloatingActionsMenu.this.setEnabled(true);
                requestLayout();
                collapseAnimator.setDuration(400);

                post(onCollapsedRunnable);
            }
        });

        // The end drawable is shown as soon as the expand starts. The menu is disabled in expand()
        // and only re-enabled here when the animation ends.
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animation) {

                if (addButton.getEndDrawable() != null) {
                    addButton.setUseEndDrawable(true);
                    addButton.updateBackground();
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                FloatingActionsMenu.this.setEnabled(true);
                expanded = true;
                expanding = false;
            }
        });
    }

    /**
     * Collapses the menu.
     */
    public void collapse(boolean hasNotification) {
        if (expanded) {
            collapsing = true;
            expandAnimator.cancel();
            expanded = false;
            post(notifyCollapseRunnable);

            if (hasNotification) {
                collapseAnimator.setDuration(200);
            }
            collapseAnimator.start();
        }
    }

    /**
     * Expands the menu.
     */
    public void expand() {
        if (!expanded) {
            expanded = true;
            FloatingActionsMenu.this.setEnabled(false);
            expandRequested = true;
            requestLayout();
        }
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return super.checkLayoutParams(p);
    }

    /**
     * Every child without explicit params is wrapped in AnimationLayoutParams, including the
     * labels added in addLabels. onLayout relies on this when it casts each child's params.
     */
    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new AnimationLayoutParams(super.generateDefaultLayoutParams());
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new AnimationLayoutParams(super.generateLayoutParams(attrs));
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new AnimationLayoutParams(super.generateLayoutParams(p));
    }

    /**
     * bringChildToFront moves the add button to the last index. The reverse loops in onLayout
     * therefore start with it, skip it, and place the last inflated button nearest the add button.
     * The label loop runs only when a label style was supplied.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        bringChildToFront(addButton);
        childCount = getChildCount();

        if (labelsStyle != 0) {
            addLabels();
        }
    }

    /**
     * Posted by collapse(). It starts the controller's overlay-hide animation, but only when an
     * overlay exists. Any registered listener must be a FabMenuListener, because all three
     * runnables cast it.
     */
    public Runnable notifyCollapseRunnable = new Runnable() {
        @Override
        public void run() {
            FloatingActionsMenuUpdateListener listener = updateListener;
            if (listener != null) {
                FabMenuController controller = ((FabMenuListener) listener).controller;
                if (controller.overlay != null) {
                    controller.overlayHideAnimator.start();
                }
            }
        }
    };
    /**
     * Posted when the collapse ends. It hands a pending menu item to the item listener exactly
     * once, clearing it whether or not a listener exists. It then notifies the collapse listener
     * and re-enables the controller's content.
     */
    public Runnable onCollapsedRunnable = new Runnable() {
        @Override
        public void run() {
            FloatingActionsMenuUpdateListener listener = updateListener;
            if (listener != null) {
                FabMenuListener menuListener = (FabMenuListener) listener;
                FabMenuController controller = menuListener.controller;
                MenuItem item = controller.pendingMenuItem;
                if (item != null) {
                    FabMenuController.ItemListener itemListener = controller.itemListener;
                    if (itemListener != null) {
                        itemListener.onItemSelected(item);
                    }
                    menuListener.controller.pendingMenuItem = null;
                }
                FabMenuController.CollapseListener collapseListener = menuListener.controller.collapseListener;
                if (collapseListener != null) {
                    collapseListener.onCollapsed();
                }
                menuListener.controller.setContentEnabled(true);
            }
        }
    };
    /**
     * Posted when onLayout starts an expand. It shows the overlay and runs its show animation,
     * then reports overlay state 0 to the item listener. The controller's content is disabled even
     * when no overlay is set.
     */
    public Runnable onExpandedRunnable = new Runnable() {
        @Override
        public void run() {
            FloatingActionsMenuUpdateListener listener = updateListener;
            if (listener != null) {
                FabMenuListener menuListener = (FabMenuListener) listener;
                View overlay = menuListener.controller.overlay;
                if (overlay != null) {
                    overlay.setVisibility(View.VISIBLE);
                    menuListener.controller.overlayShowAnimator.start();
                    FabMenuController.ItemListener itemListener = menuListener.controller.itemListener;
                    if (itemListener != null) {
                        itemListener.onOverlayStateChanged(0);
                    }
                }
                menuListener.controller.setContentEnabled(false);
            }
        }
    };

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (arcLayout) {

            if (!collapsing) {

                // On the left side, the add button's left edge is 0. Otherwise its right edge
                // touches the view's right edge; for example, with a width of 500 and a 56 px
                // button, it starts at 444.
                boolean left = labelsPosition == 1;

                int addButtonY = b - t - addButton.getMeasuredHeight();
                int buttonsHorizontalAddCenter = left ? 0 :
                    r - l;
                int addButtonLeft = buttonsHorizontalAddCenter - (left ? 0 :
                    addButton.getMeasuredWidth());
                addButton.layout(addButtonLeft, addButtonY, addButtonLeft +
                    addButton.getMeasuredWidth(), addButtonY + addButton.getMeasuredHeight());

                // Angle between neighbouring items on the arc
                float arcAngleRange = (float) (endAngle - startAngle) / Math.max(1, childCount - 2);
                // childCount − 2 is the number of gaps between action buttons, because childCount
                // includes the add button. With four children there are three actions, so the step
                // is 90 / 2 = 45° and they land at 0°, 45° and 90°. Max(1, …) prevents division by
                // zero with a single action.
                int drawIdx = 0;

                int addCenterX = addButtonLeft + addButton.getMeasuredWidth() / 2;
                int addCenterY = addButtonY + addButton.getMeasuredHeight() / 2;
                View prevBtn = addButton;

                for (int i = childCount - 1; i >= 0; i--) {
                    View child = getChildAt(i);

                    if (child == addButton || child.getVisibility() == GONE) {
                        continue;
                    }

                    // Set the position of the menu item
                    int x = (int) (addCenterX - labelsRadius * Math.cos(Math
                        .toRadians(startAngle + (drawIdx * arcAngleRange))) - child
                        .getMeasuredWidth() / 2);
                    // Each centre lies labelsRadius from the add button's centre. With a radius of
                    // 200 at 0°, a child is centred 200 px to the left on the same row; at 90°, it
                    // is centred 200 px directly above.
                    int y = (int) (addCenterY - labelsRadius * Math.sin(Math
                        .toRadians(startAngle + (drawIdx * arcAngleRange))) - child
                        .getMeasuredHeight() / 2);

                    child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                    drawIdx++;

                    // Set translation offsets for collapsed animation
                    float translateYSteep = addCenterY - addButton.getMeasuredHeight() / 2 - y;
                    // These offsets move the child's top-left corner onto the add button's
                    // top-left corner, since centre minus half the add button's size is the add
                    // button's origin.
                    float translateXSteep = addCenterX - addButton.getMeasuredWidth() / 2 - x;

                    child.setTranslationY(expanded ? 0 : translateYSteep);
                    child.setTranslationX(expanded ? 0 : translateXSteep);
                    child.setAlpha(expanded ? 1f : 0f);

                    AnimationLayoutParams params = (AnimationLayoutParams) child
                        .getLayoutParams();
                    // Values are refreshed on every layout. Because addAnimators joins the same
                    // animator objects only once, the sets already hold them and pick up the new
                    // offsets.
                    params.collapseTranslationY.setFloatValues(0f, translateYSteep);
                    params.collapseTranslationX.setFloatValues(0f, translateXSteep);
                    params.expandTranslationY.setFloatValues(translateYSteep, 0f);
                    params.expandTranslationX.setFloatValues(translateXSteep, 0f);

                    params.setTargetView(child);
                    params.addAnimators(expandAnimator, collapseAnimator);

                    // The label is found through the tag that addLabels stored.
                    View label = (View) child.getTag(R.id.fab_label);

                    if (label != null) {
                        // As passed to layout, labelRight is the left edge, labelLeft the top edge
                        // and labelTop the right edge. The label ends just above its button's top
                        // and extends away from the button's outer side, so on the left side it
                        // starts at the button's right edge.
                        int labelLeft = child.getTop() - label.getMeasuredHeight();
                        int labelRight = left ? child.getRight() : child.getLeft() - label
                            .getMeasuredWidth();
                        int labelTop = left ? child.getRight() + label.getMeasuredWidth() : child
                            .getLeft();
                        int labelBottom = labelLeft + label.getMeasuredHeight();
                        label.layout(labelRight, labelLeft, labelTop, labelBottom);
                        label.setAlpha(expanded ? 1f : 0f);
                        AnimationLayoutParams labelParams = (AnimationLayoutParams) label
                            .getLayoutParams();
                        labelParams.setTargetView(label);
                        // A 0→0 collapse fade hides the label at the first frame of the collapse.
                        // The expand fade goes into expandLabelsAnimator, which onLayout starts
                        // together with expandAnimator. Labels get no translation here, so
                        // addAnimators skips their translation animators.
                        labelParams.collapseAlpha.setFloatValues(0f, 0f);
                        labelParams.expandAlpha.setInterpolator(accelerateInterpolator);
                        labelParams.addAnimators(expandLabelsAnimator, collapseAnimator);

                        label.setFocusable(false);

                    }

                    // Only expanded buttons take focus. When expanded, forward focus runs from the
                    // add button through each child in placement order and back to the add button.
                    // When collapsed, the chain is cleared and the add button gets its default
                    // targets again.
                    child.setFocusable(expanded);

                    if (expanded) {
                        child.setVisibility(View.VISIBLE);
                        prevBtn.setNextFocusForwardId(child.getId());
                    } else {
                        child.setVisibility(View.INVISIBLE);

                        // The add button is prevBtn only for the first placed child, so its
                        // default focus targets are restored once per collapsed pass.
                        boolean first = prevBtn.getId() == addButton.getId();

                        prevBtn.setNextFocusForwardId(View.NO_ID);

                        if (first) {
                            addButton.setNextFocusForwardId(R.id.bottom_navigation);
                            addButton.setNextFocusDownId(R.id.bottom_navigation);
                            addButton.setNextFocusUpId(R.id.content_container);
                        }

                    }
                    prevBtn = child;

                }

                if (prevBtn != addButton) {
                    if (expanded) {
                        prevBtn.setNextFocusForwardId(addButton.getId());
                    } else {
                        prevBtn.setNextFocusForwardId(View.NO_ID);
                    }
                }

                // The expand starts here, after the children have their start offsets and targets.
                // expanding keeps onMeasure at full size until the expand listener clears it.
                if (expandRequested &&
                    (expanded)) {

                    collapseAnimator.cancel();

                    expanding = true;
                    expandAnimator.start();
                    expandLabelsAnimator.start();

                    expandRequested = false;
                    post(onExpandedRunnable);
                }

                // When expanded and not animating, the icon is held at 135°. This only applies
                // once a rotatingDrawable has been assigned.
                if (!expanding && (expanded)) {
                    if (rotatingDrawable != null) {
                        rotatingDrawable.setRotation(135f);
                    }
                }

            }

        } else if (!collapsing) {
            // For position 0 the column is centred half the widest button in from the right edge.
            // For example, with a width of 300 and a widest button of 56, the centre is at 272 and
            // a 56 px add button starts at 244.
            final int addButtonY = b - t - addButton.getMeasuredHeight();
            final int buttonsHorizontalCenter = labelsPosition == 0
                ? r - l - maxChildWidth / 2
                : maxChildWidth / 2;
            final int addButtonLeft = buttonsHorizontalCenter - addButton
                .getMeasuredWidth() / 2;
            addButton.layout(addButtonLeft, addButtonY, addButtonLeft + addButton.getMeasuredWidth(),
                addButtonY + addButton.getMeasuredHeight());

            // The label edge nearest the buttons lies labelsMargin beyond half the widest button.
            // With 28 + 8 = 36, that edge is at 236 in the example above.
            int labelsOffset = maxChildWidth / 2 + labelsMargin;
            final int labelsXNearButton = labelsPosition == 0
                ? buttonsHorizontalCenter - labelsOffset
                : buttonsHorizontalCenter + labelsOffset;

            // Buttons stack upward from the add button's top, with actionsSpacing between each
            // pair.
            int nextY = addButtonY - actionsSpacing;
            for (int i = childCount - 1; i >= 0; i--) {
                final View child = getChildAt(i);

                if (child == addButton || child.getVisibility() == GONE) continue;

                int childX = buttonsHorizontalCenter - child.getMeasuredWidth() / 2;
                int childY = nextY - child.getMeasuredHeight();
                child.layout(childX, childY, childX + child.getMeasuredWidth(), childY +
                    child.getMeasuredHeight());

                // This positive distance moves the child down until its top meets the add button's
                // top, which is its collapsed pose.
                float collapsedTranslation = addButtonY - childY;
                child.setTranslationY(expanded ? 0 : collapsedTranslation);
                child.setAlpha(expanded ? 1f : 0f);

                AnimationLayoutParams params = (AnimationLayoutParams) child.getLayoutParams();
                params.collapseTranslationY.setFloatValues(0f, collapsedTranslation);
                params.expandTranslationY.setFloatValues(collapsedTranslation, 0f);
                params.setTargetView(child);

                params.addAnimators(expandAnimator, collapseAnimator);

                View label = (View) child.getTag(R.id.fab_label);
                if (label != null) {
                    // The label reaches one label width farther out from the near edge, and left
                    // and right are chosen by side. It is centred vertically on its button, then
                    // raised by shadowOffset.
                    int labelXAwayFromButton = labelsPosition == 0
                        ? labelsXNearButton - label.getMeasuredWidth()
                        : labelsXNearButton + label.getMeasuredWidth();
                    int labelLeft = labelsPosition == 0 ? labelXAwayFromButton : labelsXNearButton;
                    int labelRight = labelsPosition == 0 ? labelsXNearButton : labelXAwayFromButton;
                    int labelTop = childY - shadowOffset + (child.getMeasuredHeight() - label
                        .getMeasuredHeight()) / 2;
                    label.layout(labelLeft, labelTop, labelRight, labelTop + label.getMeasuredHeight());

                    // In this layout labels slide with their button and share its translation, and
                    // they join the same expand and collapse sets.
                    label.setTranslationY(expanded ? 0 : collapsedTranslation);
                    label.setAlpha(expanded ? 1f : 0f);
                    AnimationLayoutParams labelParams = (AnimationLayoutParams) label
                        .getLayoutParams();
                    labelParams.collapseTranslationY.setFloatValues(0f, collapsedTranslation);
                    labelParams.expandTranslationY.setFloatValues(collapsedTranslation, 0f);
                    labelParams.setTargetView(label);
                    labelParams.addAnimators(expandAnimator, collapseAnimator);
                }

                nextY = childY - actionsSpacing;
            }

            // The stacked layout only uses expandAnimator and never sets expanding.
            if (expandRequested) {

                collapseAnimator.cancel();
                expandAnimator.start();

                expandRequested = false;
                post(onExpandedRunnable);

            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (arcLayout) {

            measureChildren(widthMeasureSpec, heightMeasureSpec);

            maxChildWidth = 0;
            maxChildHeight = 0;

            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE || (!(child instanceof MenuButtonBase) &&
                    !(expanded) && !expandRequested && !collapsing)) {
                    continue;
                }

                maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth());
                maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());

                TextView label = (TextView) child.getTag(R.id.fab_label);
                if (label != null) {
                    // These fields are never reset in this method, so they keep the largest label
                    // size seen in any pass.
                    maxLabelWidth = Math.max(maxLabelWidth, label.getMeasuredWidth());
                    maxLabelHeight = Math.max(maxLabelHeight, label.getMeasuredHeight());
                }
            }

            int width;
            int height;
            if (!expanded && !expanding && !expandRequested && !collapsing) {
                width = maxChildWidth;
                height = maxChildHeight;
            } else {
                // The radius comes from the smaller dimension of the spec. For example, a width of
                // 400 that is below a height of 800, with a 56 px button and a 120 px label, gives
                // 400 − 56 − 120 = 224, capped at maxRadius. The width is then 56 + 224 + 120 =
                // 400.
                int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
                int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

                if (widthSize < heightSize) {
                    labelsRadius = widthSize - maxChildWidth - maxLabelWidth;
                } else {
                    labelsRadius = heightSize - maxChildHeight - maxLabelHeight;
                }

                if (labelsRadius > maxRadius) {
                    labelsRadius = maxRadius;
                }

                width = maxChildWidth + labelsRadius + maxLabelWidth;
                height = labelsRadius + maxChildHeight + maxLabelHeight;
            }

            setMeasuredDimension(width, height);
        } else {

            measureChildren(widthMeasureSpec, heightMeasureSpec);

            maxChildWidth = 0;
            maxChildHeight = 0;

            // expandableCount includes the add button. nextButton is the included child with the
            // lowest index, and its height sizes the extra headroom below.
            int expandableCount = 0;
            int maxLabelWidth = 0;
            int height = 0;
            View nextButton = null;

            for (int i = 0; i < childCount; i++) {

                View child = getChildAt(i);

                if (child.getVisibility() == GONE || (!(child instanceof MenuButtonBase) &&
                    !(expanded) && !collapsing)) {
                    continue;
                }

                expandableCount++;
                nextButton = nextButton == null ? child : nextButton;

                maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth());
                height += child.getMeasuredHeight();

                TextView label = (TextView) child.getTag(R.id.fab_label);
                if (label != null) {
                    maxLabelWidth = Math.max(maxLabelWidth, label.getMeasuredWidth());
                }
            }

            // Label margin and width are added only if some measured label is wider than 0 px.
            int width = maxChildWidth + (maxLabelWidth > 0 ? labelsMargin + maxLabelWidth : 0);
            // Three 56 px buttons with 16 px spacing give 3×16 + 168 + (72×132/1000 = 9) + 28 =
            // 253. When collapsed and not collapsing, the height is just the sum of the counted
            // buttons' heights.
            if (collapsing || expanded) {
                // Stacked buttons and spacing, plus 13.2% of a button with spacing and half a button
                height = (expandableCount * actionsSpacing) + height
                        + ((nextButton.getMeasuredHeight() + actionsSpacing) * 132 / 1000)
                        + (nextButton.getMeasuredHeight() / 2);
            }

            setMeasuredDimension(width, height);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            expanded = savedState.expanded;
            expandRequested = expanded;

            if (rotatingDrawable != null) {
                rotatingDrawable.setRotation(expanded ? 135f : 0f);
            }

            super.onRestoreInstanceState(savedState.getSuperState());
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.expanded = expanded;

        return ss;
    }

    public void setOnFloatingActionsMenuUpdateListener(FloatingActionsMenuUpdateListener listener) {
        this.updateListener = listener;
    }

    /**
     * Stores the expanded flag as an int written after the superclass data. The Parcel constructor
     * must read it back in that same order.
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public boolean expanded;

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        private SavedState(Parcel in) {
            super(in);
            expanded = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(@NonNull Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(expanded ? 1 : 0);
        }
    }

    /**
     * Holds six animators per child: expand and collapse for each of X translation, Y translation
     * and alpha. Their values are filled in by onLayout, and the targets are bound through
     * setTargetView.
     */
    public class AnimationLayoutParams extends LayoutParams {
        public ObjectAnimator expandTranslationY, expandTranslationX, expandAlpha;
        public ObjectAnimator collapseTranslationY, collapseTranslationX, collapseAlpha;
        public boolean animatorsAdded;

        public AnimationLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            expandTranslationY = new ObjectAnimator();
            expandTranslationY.setInterpolator(overshootInterpolator);
            expandTranslationY.setProperty(View.TRANSLATION_Y);

            expandTranslationX = new ObjectAnimator();
            expandTranslationX.setInterpolator(overshootInterpolator);
            expandTranslationX.setProperty(View.TRANSLATION_X);

            collapseTranslationY = new ObjectAnimator();
            collapseTranslationY.setInterpolator(anticipateOvershootInterpolator);
            collapseTranslationY.setProperty(View.TRANSLATION_Y);

            collapseTranslationX = new ObjectAnimator();
            collapseTranslationX.setInterpolator(anticipateOvershootInterpolator);
            collapseTranslationX.setProperty(View.TRANSLATION_X);

            collapseAlpha = new ObjectAnimator();
            collapseAlpha.setInterpolator(anticipateOvershootInterpolator);
            collapseAlpha.setProperty(View.ALPHA);
            // The fades have fixed default values, so they always join the sets. The translation
            // animators have no values until onLayout sets them.
            collapseAlpha.setFloatValues(1f, 0f);

            expandAlpha = new ObjectAnimator();
            expandAlpha.setInterpolator(decelerateInterpolator);
            expandAlpha.setProperty(View.ALPHA);
            expandAlpha.setFloatValues(0f, 1f);
        }

        /**
         * Joins each animator to its set once per params object. An animator is skipped while
         * getAnimatedValue is null, which means no values were set, so arc labels add only their
         * fades. Later layouts update values in place instead of adding duplicates.
         */
        public void addAnimators(AnimatorSet expandAnimatorSet, AnimatorSet collapseAnimatorSet) {
            if (!animatorsAdded) {
                if (expandTranslationY.getAnimatedValue() != null) {
                    expandAnimatorSet.play(expandTranslationY);
                }
                if (expandTranslationX.getAnimatedValue() != null) {
                    expandAnimatorSet.play(expandTranslationX);
                }
                if (collapseTranslationY.getAnimatedValue() != null) {
                    collapseAnimatorSet.play(collapseTranslationY);
                }
                if (collapseTranslationX.getAnimatedValue() != null) {
                    collapseAnimatorSet.play(collapseTranslationX);
                }
                if (expandAlpha.getAnimatedValue() != null) {
                    expandAnimatorSet.play(expandAlpha);
                }
                if (collapseAlpha.getAnimatedValue() != null) {
                    collapseAnimatorSet.play(collapseAlpha);
                }
                animatorsAdded = true;
            }
        }

        /**
         * All six animators animate the same view and must be rebound before the sets run.
         */
        public void setTargetView(View view) {
            collapseAlpha.setTarget(view);
            collapseTranslationY.setTarget(view);
            collapseTranslationX.setTarget(view);
            expandAlpha.setTarget(view);
            expandTranslationY.setTarget(view);
            expandTranslationX.setTarget(view);
        }
    }

    /**
     * Wraps a single drawable and draws it rotated by rotation degrees about the centre of its
     * bounds. onLayout and state restore use 0° for collapsed and 135° for expanded.
     */
    public static class RotatingDrawable extends LayerDrawable {

        public float rotation;

        public RotatingDrawable(Drawable drawable) {
            super(new Drawable[]{drawable});
        }

        @Override
        public void draw(Canvas canvas) {
            // save and restore keep the rotation from affecting later drawing on the same canvas.
            canvas.save();
            canvas.rotate(rotation, getBounds().centerX(), getBounds().centerY());
            super.draw(canvas);
            canvas.restore();
        }

        public float getRotation() {
            return rotation;
        }

        /**
         * invalidateSelf triggers a redraw so the new angle shows.
         */
        public void setRotation(float rotation) {
            this.rotation = rotation;
            invalidateSelf();
        }
    }

    /**
     * Declares no methods. The runnables cast a registered listener to FabMenuListener to reach
     * its controller.
     */
    public interface FloatingActionsMenuUpdateListener {
    }

}
