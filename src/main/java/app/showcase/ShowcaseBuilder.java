/*
 * Builds and shows one hint overlay over a view, either as a rectangle around it or as a circle,
 * and keeps the current overlay in showcase. The builder registers itself as the overlay's event
 * listener. onShowStart darkens the status bar and remembers its old color, and onDismiss clears
 * showcase and restores that color. A tap on the overlay goes to handleClick, which passes it to
 * the target view only when it lands inside that view's bounds, then dismisses. isShowing and
 * dismiss both read showcase, so they act on nothing once onDismiss has run.
 */
package app.showcase;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import app.resources2.ViewIds;
import app.util.AppUtils;

import com.fenlerel.showcase.BubbleView;
import com.fenlerel.showcase.ShowcaseView;

public class ShowcaseBuilder implements ShowcaseEventListener {
    /**
     * Overlay from the last showHint; null before any hint and after onDismiss, which is what
     * isShowing tests.
     */
    public ShowcaseView showcase;
    /**
     * Status bar color saved in onShowStart and put back in onDismiss.
     */
    @ColorInt
    public int themeColor;

    @Override
    public void onTouch( MotionEvent event ){
    }

    @Override
    public void onShowStart( ShowcaseView showcaseView ){
        Activity ac = (Activity)showcaseView.getContext();
        themeColor = AppUtils.getStatusBarColor( ac );
        final float[] hsv = new float[3];
        Color.colorToHSV( themeColor, hsv );
        // Scales brightness by 0.6 and keeps hue and saturation, so a value of 0.9 becomes 0.54
        // and the status bar darkens behind the overlay.
        hsv[2] *= 0.6f;
        int color = Color.HSVToColor( hsv );
        AppUtils.setStatusBarColor( color, ac );
    }

    @Override
    public void onShowEnd( ShowcaseView showcaseView ){
    }

    @Override
    public void onDismiss( ShowcaseView showcaseView ){
        // Cleared first so isShowing is false and a later dismiss call returns at once.
        showcase = null;
        Activity ac = (Activity)showcaseView.getContext();
        AppUtils.setStatusBarColor( themeColor, ac );
    }

    /**
     * Hit-tests the overlay's last click position against the view's window rectangle, edges
     * included. A view at (100, 200) sized 50 by 40 accepts (150, 240) but not (151, 240). A hit
     * clicks the view and then dismisses with animation; no view or no overlay does nothing.
     */
    public final void handleClick( View v ){
        if( v != null && showcase != null ){
            int[] viewCoords = new int[2];
            v.getLocationInWindow( viewCoords );

            int leftBound = viewCoords[0];
            int rightBound = leftBound + v.getWidth();
            int topBound = viewCoords[1];
            int bottomBound = topBound + v.getHeight();
            float clickX = showcase.getClickX();
            float clickY = showcase.getClickY();

            if( (clickX >= viewCoords[0] && clickX <= rightBound)
                    && (clickY >= viewCoords[1] && clickY <= bottomBound) ){
                v.callOnClick();
                dismiss( true );
            }
        }
    }

    public void dismiss( boolean animate ){
        // Does nothing when no overlay is held; animate selects the overlay's dismiss, otherwise
        // hide(false).
        if( !isShowing() )
            return;

        if( animate ){
            showcase.dismiss();
        }
        else{
            showcase.hide( false );
        }
    }

    public boolean isShowing(){
        return showcase != null;
    }

    /**
     * Modes 2, 4 and 5 build a circle sized from the ACTION_BAR radius; every other mode builds a
     * rectangle sized from the view, which must exist now. mode is also passed on as the hint
     * gravity.
     */
    public void showHint( ShowcaseViewTarget.ViewProvider provider, Activity activity, @StringRes int hintText, @StringRes int buttonText, int mode ){
        // The old overlay is asked to dismiss before any check below, so it is asked to go even
        // when the early return builds nothing new.
        if( showcase != null )
            showcase.dismiss();

        ShowcaseStyle style;
        int size;
        ShowcaseView showCase;
        final ShowcaseViewTarget target = new ShowcaseViewTarget( provider );


        if( mode != 2 && mode != 4 && mode != 5 ){
            ShowcaseView.RectType type = ShowcaseView.RectType.HOME_TILE;

            final View view = provider.getView();
            if( view == null )
                return;

            // These write onto the shared HOME_TILE constant, so each call overwrites the size
            // stored by the previous one.
            type.height = view.getHeight();
            type.width = view.getWidth();

            showCase = new ShowcaseView( activity );
            showCase.setTarget( ShowcaseTarget.EMPTY );

            final ViewGroup contentView = (ViewGroup)activity.findViewById( android.R.id.content );
            // The child count, taken before insertion, is passed as the insertion index, one past
            // the last existing child.
            int attachIndex = contentView.getChildCount();

            final Resources r = activity.getResources();

            style = new ShowcasePaints();
            ((ShowcasePaints) style).height = type.height;
            ((ShowcasePaints) style).width = type.width;

            ShowcaseView.setStyle( showCase, ((ShowcasePaints) style) );
            showCase.setTarget( target );

            showCase.setOnShowcaseEventListener( this );

            BubbleView.HighlightType highlightType = BubbleView.HighlightType.RECT;
            size = type.offset;
            BubbleView hintView = new BubbleView( size, activity );
            hintView.highlightType = highlightType;
            hintView.marginBottom = type.width;
            ((TextView)(hintView.bubbleView.findViewById( ViewIds.hint_message ))).setText( hintText );
            hintView.measure();
            ((Button)(hintView.bubbleView.findViewById( ViewIds.hint_action_button ))).setText( buttonText );
            int hintWidth = hintView.bubbleWidth;
            RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams( hintWidth, ViewGroup.LayoutParams.WRAP_CONTENT );
            showCase.addView( hintView.bubbleView, par );

            showCase.setHintView( hintView );

            showCase.setButtonListener( null );
            ShowcaseView.setHintGravity( showCase, mode );
            ShowcaseView.setBlockTouches( showCase, true );
            showCase.setClickable( true );
            ShowcaseView.insertIntoParent( showCase, contentView, attachIndex );

            showcase = showCase;

            // The view is fetched again at click time, so the hit test uses its current position
            // rather than the one at build time.
            showcase.setOnClickListener( v -> handleClick( provider.getView() ) );
        }
        else {
            // circle handling
            ShowcaseView.CircleType type = ShowcaseView.CircleType.ACTION_BAR;

            showCase = new ShowcaseView( activity );
            showCase.setTarget( ShowcaseTarget.EMPTY );

            final ViewGroup contentView = (ViewGroup)activity.findViewById( android.R.id.content );
            int attachIndex = contentView.getChildCount();

            final Resources r = activity.getResources();

            style = new ShowcasePaints();
            ((ShowcasePaints) style).radius = type._radiusPx;

            ShowcaseView.setStyle( showCase, ((ShowcasePaints) style) );
            showCase.setTarget( target );

            showCase.setOnShowcaseEventListener( this );

            BubbleView.HighlightType highlightType = BubbleView.HighlightType.CIRCLE;
            // The bubble here is sized from the circle radius in pixels, the same value given to
            // the paints.
            size = type._radiusPx;
            BubbleView hintView = new BubbleView( size, activity );
            hintView.highlightType = highlightType;
            ((TextView)(hintView.bubbleView.findViewById( ViewIds.hint_message ))).setText( hintText );
            hintView.measure();
            ((Button)(hintView.bubbleView.findViewById( ViewIds.hint_action_button ))).setText( buttonText );
            int hintWidth = hintView.bubbleWidth;
            RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams( hintWidth, ViewGroup.LayoutParams.WRAP_CONTENT );
            showCase.addView( hintView.bubbleView, par );

            showCase.setHintView( hintView );

            showCase.setButtonListener( null );
            ShowcaseView.setHintGravity( showCase, mode );
            ShowcaseView.setBlockTouches( showCase, true );
            showCase.setClickable( true );
            ShowcaseView.insertIntoParent( showCase, contentView, attachIndex );

            showcase = showCase;

            showcase.setOnClickListener( v -> handleClick( provider.getView() ) );
        }
    }
}
