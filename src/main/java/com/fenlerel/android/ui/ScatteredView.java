/*
 * Places each visible child at a random spot inside the padded content area, keeping its centre
 * about minRadius away from the view's centre on each axis. onMeasure only sizes the view from its
 * specs and suggested minimums; onLayout remeasures each visible child and draws positions from
 * the shared Random until one clears the children laid out before it or the try limit passes. With
 * useEndpointIdSeed, each child's tag must be a NearbyConnectionsFragment.Endpoint, whose id fixes
 * the sequence of positions tried.
 */
package com.fenlerel.android.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fenlerel.screensharing.ui.NearbyConnectionsFragment;

import java.util.Random;

public class ScatteredView extends ViewGroup {

    private int minRadius = 0;
	private boolean allowOverlap = false;
	private boolean useEndpointIdSeed = false;
	private static final int MAX_PLACEMENT_TRIES = 100;

	private final Rect candidateRect = new Rect();
	private final Rect otherRect = new Rect();
	private final Rect bounds = new Rect();
	private final Point position = new Point();

	private final Random random = new Random();


	public ScatteredView(Context context) {
		this(context, null);
	}

	public ScatteredView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScatteredView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAllowOverlap(boolean allowOverlap) {
		this.allowOverlap = allowOverlap;
	}

	public int getMinRadius() {
		return minRadius;
	}

	public void setMinRadius(int minRadius) {
		this.minRadius = minRadius;
	}

	public void setUseEndpointIdSeed(boolean useEndpointIdSeed) {
		this.useEndpointIdSeed = useEndpointIdSeed;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int childrenCount = getChildCount();

		bounds.set(
				this.getPaddingLeft(),
				this.getPaddingTop(),
				this.getMeasuredWidth() - this.getPaddingRight(),
				this.getMeasuredHeight() - this.getPaddingBottom()
		);

		// GONE children are skipped and keep their previous layout.
		for (int i = 0; i < childrenCount; i++) {
			View child = getChildAt(i);
			int visibility = child.getVisibility();
			if (visibility == GONE) {
				continue;
			}

			// Remeasured against the content area with AT_MOST, so placement uses sizes that fit
			// the space available here rather than onMeasure's specs.
			child.measure(
					MeasureSpec.makeMeasureSpec(bounds.width(), MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(bounds.height(), MeasureSpec.AT_MOST));

			int iterationsForCurrentChild = 0;
			boolean positionFound = false;
			// Without allowOverlap, this loop runs until a non-overlapping spot is drawn; after
			// MAX_PLACEMENT_TRIES failed draws, the next one is taken, overlap or not.
			while (!positionFound) {
				if (useEndpointIdSeed) {
					// make the seed depend on the endpoint's id
					long seed = 0L;
					// The cast fails if the tag is not an Endpoint. The seed is the sum of the
					// id's char codes plus the try count: id "AB" gives 65+66=131, so tries use
					// seeds 131, 132, and so on; equal ids, or ids with equal sums, get the same
					// sequence of candidate positions for the same sizes.
					String endpointId = ((NearbyConnectionsFragment.Endpoint) child.getTag()).endpointId;

					for (int j = 0; j < endpointId.length(); j++) {
						seed += endpointId.charAt(j);
					}

					random.setSeed(seed + iterationsForCurrentChild);
				}
				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();

				// Random.nextInt needs a positive bound, so the content area must exceed the child
				// plus 2*minRadius on each axis. With width 500, child 100 and minRadius 50, px is
				// drawn from 0..299.
				int px = random.nextInt(bounds.width() - childWidth - (minRadius << 1));
				int py = random.nextInt(bounds.height() - childHeight - (minRadius << 1));

				// positions past the middle are shifted by the diameter so the child stays
				// out of the central area of radius minRadius

				if (px > (bounds.width()/2 - (childWidth/2) - minRadius)) {
					px += (minRadius << 1);
				}

				if (py > (bounds.height()/2 - (childHeight/2) - minRadius)) {
					py += (minRadius << 1);
				}

				position.set(bounds.left + px, bounds.top + py);

				if (allowOverlap || iterationsForCurrentChild >= MAX_PLACEMENT_TRIES) {
					positionFound =  true;
				} else {
					//we need to ensure that we can fit this view in a place where it does not overlap any other view

					candidateRect.set(
							position.x,
							position.y,
							position.x + childWidth,
							position.y + childHeight
					);

					positionFound = true;

					// Only earlier children are compared, by their current layout bounds; later
					// children must in turn avoid this one.
					for (int j = 0; j < i; j++) {
						View otherChild = getChildAt(j);

						otherRect.set(
								otherChild.getLeft(),
								otherChild.getTop(),
								otherChild.getRight(),
								otherChild.getBottom()
						);

						if (Rect.intersects(candidateRect, otherRect)) {
							positionFound = false;
							break;
						}
					}
				}

				iterationsForCurrentChild++;
			}

			child.layout(
					position.x,
					position.y,
					position.x + child.getMeasuredWidth(),
					position.y + child.getMeasuredHeight()
			);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childrenCount = getChildCount();

		int maxWidth = 0;
		int maxHeight = 0;
		int childState = 0;

		for (int i = 0; i < childrenCount; i++) {
			View child = getChildAt(i);
			int visibility = child.getVisibility();
			if (visibility == GONE) {
				continue;
			}

			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			childState = combineMeasuredStates(childState, child.getMeasuredState());
		}
		// maxWidth and maxHeight stay 0, so the wanted size is just the suggested minimum;
		// children are measured only to gather their too-small state bits for resolveSizeAndState.
		maxWidth += getSuggestedMinimumWidth();
		maxHeight += getSuggestedMinimumHeight();

		setMeasuredDimension(
				resolveSizeAndState(maxWidth, widthMeasureSpec, childState),
				resolveSizeAndState(maxHeight, heightMeasureSpec, childState)
		);
	}
}
