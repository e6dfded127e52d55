/*
 * Builds and runs the sign-in dialog. The constructor inflates the content layout and wires the
 * provider, email/phone and sign-up buttons, then picks the header text, animation and status bar
 * color from the loginReason code before it calls prepareLogin. Provider buttons are disabled on
 * tap and handed to loginWithProvider, which queues a RequestConnectTask; SignInResultCallback
 * dismisses the dialog on a true result and re-enables three of those buttons. The status bar
 * color saved in previousStatusBarColor and the task description set at the end of construction
 * are both restored in onDismiss, which runs through DismissListenerWrapper ahead of any listener
 * set with setOnDismissListener. Skip actions go through dismissOrWarn, and layout changes of the
 * scroll view re-run setAnimation after a short delay.
 */
package b.a.verify.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.res.AttrIds;
import app.res.ColorRes2;
import com.fenlerel.filemao.R;
import app.resources2.DrawableIds;
import app.res.StringRes;
import app.resources2.ViewIds;
import app.net.rpc.ApiCallback;
import app.net.rpc.ApiResponse;
import b.a.d0.a.account.ConnectLogin;
import app.login.DialogCallbacks;
import app.syncprefs.PrefsHelper;
import app.resources2.StringResources;
import app.about.HelpIntents;
import app.dorbenix.TaskDescriptionSetter;
import app.util.DialogUtils;
import app.util.DisplayUnits;
import app.inapp.googleplay.IntentUtils;
import app.inapp.googleplay.LicenseManager;
import app.ui.AppContext;
import app.ui.BaseActivity;
import app.ui.common.DeviceUtils;
import app.ui.common.ViewUtils;
import app.serial.util.StringUtils;
import archive.ArchiveUtils;

import com.facebook.FacebookSdk;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.connect.client.connect.ConnectEvent;
import com.fenlerel.connect.client.ui.SignInAnimationType;
import com.fenlerel.connect.client.utils.TextureVideoView;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.login.ILogin;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.registration2.types.LicenseLevel;

import java.util.Locale;

/**
 * Also listens to layout changes of its own scroll view through onLayoutChange; host, toolbar,
 * container and the dismiss machinery used here are inherited from AccountUtils or its ancestors.
 */
public class SignInDialog extends AccountUtils implements View.OnLayoutChangeListener
{

    /**
     * When true, a skip with callListener in a constant layout shows a warning instead of
     * dismissing, and cancelPendingAction refuses to cancel; for a skippable dialog it also
     * installs a dismiss listener that may finish the host activity.
     */
    public boolean mandatory = true;
    /**
     * Handed to AccountUtils.showSignUpDialog when onAttachedToWindow resumes a friend invite.
     */
    public String prefillEmail;
    /**
     * Run by dismissOrWarn(true) after a skip; when it is non-null, onBackPressed also routes
     * through dismissOrWarn.
     */
    public DialogCallbacks callbacks;

    public SignInDialog(final ConnectLogin host, final boolean canSkip, int loginReason, boolean mandatory,
            String prefillEmail, String email, String phone, final ILogin.LoginStateListener loginCompletedListener,
            DialogCallbacks callbacks)
    {
        // The superclass constructor runs before any field is touched, receiving the fixed tag
        // "DialogSignIn" and the sign-in title.
        super(host, "DialogSignIn", (StringRes.signin_title), false, null);

        // Callbacks are only run from the skip path in dismissOrWarn, so a dialog given callbacks
        // must be skippable.
        if (callbacks != null)
            Debug.check(canSkip);

        this.mandatory = mandatory;
        this.prefillEmail = prefillEmail;
        this.callbacks = callbacks;

        if (canSkip) {
            // The skip action may be absent from the layout, hence the null check; tapping it is a
            // skip with listeners, dismissOrWarn(true).
            final TextView skipButton = (TextView) findViewById(ViewIds.right_side_action);

            if (skipButton != null) {
                skipButton.setFocusable(true);
                skipButton.setText(StringRes.btn_skip);
                skipButton.setTextColor(host.getLoginDialogHost().getResources().getColor(ColorRes2.black));
                skipButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        dismissOrWarn (true);
                    }
                });
            }

            if (toolbar != null) {
                toolbar.setNavigationIcon(null);
            }

            // Only skippable mandatory dialogs get this listener: dismissing without a signed-in
            // user in a constant layout finishes the host activity, and a failure to finish is
            // only logged.
            if (mandatory) {
                final DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!host.hasUser() && DialogUtils.isConstantLayout()) {
                            try {
                                host.getLoginDialogHost().finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                // super.setOnDismissListener is called directly because this class's own override
                // would wrap the already wrapped listener a second time, so onDismiss would run
                // twice.
                super.setOnDismissListener(new DismissListenerWrapper(this, listener));
            }
        }

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // The content layout is inflated into the inherited container; the lookups below use
        // scrollView, the buttons and others without null checks, so they must exist in that
        // layout.
        inflater.inflate(getContentLayoutId(), container);

        final ScrollView scrollView = (ScrollView) findViewById(ViewIds.scroll_view);
        // Keeps the scroll bar permanently visible instead of letting it fade out.
        scrollView.setScrollbarFadingEnabled(false);

        facebookButton = (Button) findViewById(ViewIds.signin_fb);
        setButtonIcon(facebookButton, DrawableIds.connect_facebook);

        // In TV mode facebookButton is set to GONE, though its click listener is still attached
        // below.
        final boolean facebookVisible;
        if (DeviceUtils.isTvMode()) {
            VersionCompatibilityUtils.getInstance();
            facebookVisible = false;
        } else {
            facebookVisible = true;
        }
        if (!facebookVisible) {
            facebookButton.setVisibility(View.GONE);
        }

        facebookButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The SDK is fully initialized right before the login request is queued; disabling
                // the button stops repeated taps until loginWithProvider or SignInResultCallback
                // enables it again.
                FacebookSdk.fullyInitialize ();
                facebookButton.setEnabled (false);
                loginWithProvider(SignInDialog.this, 2L);
            }
        });

        huaweiButton = (Button) findViewById(ViewIds.signin_huawei);
        // huaweiButton is always set to GONE here, yet it still gets an icon and a listener that
        // passes id 6.
        huaweiButton.setVisibility(View.GONE);

        setButtonIcon(huaweiButton, DrawableIds.ic_huawei_logo);
        huaweiButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                huaweiButton.setEnabled(false);
                loginWithProvider(SignInDialog.this, 6L);
            }
        });

        googleButton = (Button) findViewById(ViewIds.signin_gp);

        setButtonIcon(googleButton, DrawableIds.ic_google_logo);

        googleButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        googleButton.setEnabled(false);
                        loginWithProvider(SignInDialog.this, 3L);
                    }
                }
        );

        appleButton = (Button) findViewById(ViewIds.signin_apple);
        setButtonIcon(appleButton, DrawableIds.ic_apple_icon);
        appleButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        appleButton.setEnabled(false);
                        loginWithProvider(SignInDialog.this, 5L);
                    }
                }
        );

        final Button emailPhoneButton = (Button) findViewById(ViewIds.signin_email_phone);
        setButtonIcon(emailPhoneButton, DrawableIds.connect_mail);

        emailPhoneButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Email/phone sign-in runs ShowVerificationTask on the host activity instead of
                // going through loginWithProvider, so this button is not disabled on tap.
                ArchiveUtils.runTask(
                        getActivity(),
                        new ShowVerificationTask(SignInDialog.this, null));
            }
        });

        final View signUpButton = findViewById(ViewIds.sign_up);
        signUpButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Opens sign-up with false, whereas onAttachedToWindow passes true when it resumes
                // a still-valid code.
                ArchiveUtils.runTask(
                        getActivity(),
                        new ShowSignUpTask(SignInDialog.this, false));
            }
        });

        // video
        final boolean showVideo = getContext().getResources().getBoolean(R.bool.show_sign_in_video);
        // The video plays only when the show_sign_in_video boolean resource is true; a layout
        // without the video view skips this block.
        final TextureVideoView video = (TextureVideoView) findViewById(ViewIds.video);
        if (video != null) {
            if (showVideo) {
                video.setVideoSizeListener(new TextureVideoView.VideoSizeListener() {});

                video.play();
            } else
                video.setVisibility(View.GONE);
        }

        final TextView header = (TextView) findViewById(ViewIds.signin_title);

        // Learn more opens the sign-in help intent through startActivitySafeWithError, which
        // receives unable_to_open_url as its error message.
        TextView learnMoreView = getLearnMoreView();
        final Activity activity = this.host.getLoginDialogHost();
        learnMoreView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // open Sign In help
                IntentUtils.startActivitySafeWithError(activity, HelpIntents.createSignInHelpIntent(), StringRes.unable_to_open_url);
            }
        });

        // Stays 0 unless the status bar branch below runs.
        int headerColor = 0;
        // Inside the constructor, canSkip() is the method, not the parameter; it returns true, so
        // on Lollipop and later, where Window.setStatusBarColor exists, the status bar changes on
        // every non-tablet layout.
        boolean changeStatusBar = !DialogUtils.isTabletLayout(AppContext.get(), false) && canSkip();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && changeStatusBar) {
            // set the status bar here
            TypedArray a = getContext().getTheme().obtainStyledAttributes(new int[]{AttrIds.mscStatusBarColor});
            // Falls back to 0 when the theme does not define mscStatusBarColor; the TypedArray is
            // recycled once read.
            headerColor = a.getColor(0, 0);
            a.recycle();
            // The current color is saved before it is overwritten so that onDismiss can put it
            // back.
            previousStatusBarColor = currentStatusBarColor();
            setStatusBarColor(headerColor);
        }

        // Each listed loginReason picks a header text and usually an animation; any other code
        // keeps the layout's header text and sets no animation, so animationType stays null and
        // refreshAnimation changes nothing.
        if (loginReason == 0) {
            header.setText(StringResources.sign_in_description_fc);
            setAnimation(SignInAnimationType.FC_DEVICES, canSkip);
        }
        else if (loginReason == 11) {
            header.setText(StringRes.sign_in_backup_photos_v2);
            setAnimation(SignInAnimationType.BACK_UP_MEDIA, canSkip);
        }
        else if (loginReason == 3) {
            header.setText(R.string.sign_in_description_dorleria_fc_v2);
            setAnimation(SignInAnimationType.FC_DRIVE, canSkip);
        }
        else if (loginReason == 6) {
            header.setText(StringResources.sign_in_description_dorleria_fc_v2);
            setAnimation(SignInAnimationType.FC_DRIVE, canSkip);
        }
        else if (loginReason == 4) {
            header.setText(R.string.sign_in_description_chat_fc);
            setAnimation(SignInAnimationType.FC_CHATS, canSkip);
        }
        else if (loginReason == 5) {
            // Code 5 replaces the animated header with signin_dude_header and hides the icon, the
            // header, title, learn-more and signin_with texts; setAnimation is not called, so
            // animationType stays null.
            ViewUtils.hide(toolbar);

            ViewUtils.show(findViewById(ViewIds.signin_dude_header));
            ViewUtils.hide(getAnimationHeader());

            final ImageView logoView = getSignInIcon();
            ViewUtils.hide(logoView);

            ViewUtils.hide((TextView) findViewById(ViewIds.signin_header));
            ViewUtils.hide((TextView) findViewById(ViewIds.signin_title));
            ViewUtils.hide(getLearnMoreView());
            ViewUtils.hide((TextView) findViewById(ViewIds.signin_with));

            // enlarge the bold part of the title
            try {
                // Takes the range and flags of the first bold or bold-italic span and gives that
                // range a size of 24sp in pixels; for example, a bold span over characters 6 to 12
                // gets an AbsoluteSizeSpan over 6 to 12 with the same flags. Any exception here
                // leaves the title as it was.
                TextView title = (TextView) findViewById(ViewIds.signin_dude_title);
                if (title != null) {
                    CharSequence text = title.getText();
                    // Only a SpannedString title is processed; plain text is left unchanged.
                    if (text instanceof SpannedString) {
                        SpannedString s = (SpannedString) text;
                        int length = s.length();
                        Object spans[] = s.getSpans(0, length, Object.class);
                        // start stays -1 when no bold span is found, which skips the resize.
                        int start = -1;
                        int end = 0;
                        int flags = 0;
                        if (spans != null) {
                            for (Object span : spans) {
                                if (span instanceof StyleSpan) {
                                    StyleSpan ss = (StyleSpan) span;
                                    if (ss.getStyle() == Typeface.BOLD || ss.getStyle() == Typeface.BOLD_ITALIC) {
                                        start = s.getSpanStart(span);
                                        end = s.getSpanEnd(span);
                                        flags = s.getSpanFlags(span);
                                        break;
                                    }
                                }
                            }

                            if (start >= 0 && end <= length) {
                                // A SpannedString cannot take new spans, so it is copied into a
                                // SpannableString first.
                                SpannableString spannable = new SpannableString(s);
                                float bufferTextViewSize = DisplayUnits.spToPx(24);
                                spannable.setSpan(new AbsoluteSizeSpan((int) bufferTextViewSize), start, end, flags);
                                title.setText(spannable);
                            }
                        }
                    }
                }
            } catch (Throwable t) {

            }

            // This close button passes false, so it dismisses without the mandatory warning,
            // callbacks or a loginSkipped notification.
            View headerClose = findViewById(ViewIds.dude_header_close);
            headerClose.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dismissOrWarn(false);
                }
            });

            // flat blue toolbar without title
            if (toolbar != null) {
                // The toolbar is styled even though it was hidden at the start of this branch: no
                // elevation, no title and a blue background.
                ViewCompat.setElevation(toolbar, 0);

                // remove title
                toolbar.setTitle(null);

                // set the toolbar color to blue
                int blueColor = ContextCompat.getColor(AppContext.get(), ColorRes2.fb_go_premium_card_blue);
                toolbar.setBackgroundColor(blueColor);
            }

            // set status bar color
            boolean isPhone = StringUtils.getAppConfiguration().screenWidthDp < 720;
            if (isPhone) {
                // If the earlier status bar branch already saved a color, that original is kept
                // instead of the header color it set, so onDismiss restores the color from before
                // the dialog.
                if (previousStatusBarColor == 0)
                    previousStatusBarColor = currentStatusBarColor();
                int color = ContextCompat.getColor(AppContext.get(), ColorRes2.fb_go_premium_card_placeholder_blue);
                setStatusBarColor(color);
            }
        }
        else if (loginReason == 7) {
            // Besides the animation, code 7 shows signin_header with the subscription title above
            // the description.
            setAnimation(SignInAnimationType.SUBSCRIPTION_KEY, canSkip);
            // show the header text also for these dialogs
            final TextView headerText = (TextView) findViewById(ViewIds.signin_header);
            headerText.setText(StringRes.subscr_login_title);
            ViewUtils.show(headerText);

            header.setText(StringRes.subscr_login_msg);
        }
        else if (loginReason == 8) {
            setAnimation(SignInAnimationType.DRIVE, canSkip);
            header.setText(StringRes.sign_in_description_share_as_link_v2);
        }
        else if (loginReason == 9) {
            // Code 9 clears the welcome-premium notify flag and passes skipEnabled false, so the
            // header close button dismisses without warning or callbacks.
            MonetizationUtils.setWelcomePremiumNotify(false);
            setAnimation(SignInAnimationType.WELCOME_PREMIUM, false);

            // override dimension here
            getAnimationView().getLayoutParams().height = (int) DisplayUnits.dipToPx(184);
            getAnimationView().requestLayout();
            ViewUtils.hide(getSignInIcon());
            TextView textView = new TextView(getActivity());
            // A bold 18sp welcome line is built in code and placed below animation_view_frame,
            // with 16dp side margins and an 18dp bottom margin.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, findViewById(ViewIds.animation_view_frame).getId());
            layoutParams.setMargins((int) DisplayUnits.dipToPx(16), 0, (int) DisplayUnits.dipToPx(16), (int) DisplayUnits.dipToPx(18));

            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
            TypedArray a = getContext().getTheme()
                    .obtainStyledAttributes(new int[]{AttrIds.mscSignInWelcomeTextColor});
            int color = a.getColor(0, 0);
            a.recycle();
            textView.setTextColor(color);
            textView.setText(StringRes.welcome_trial_head_2);
            // The BELOW rule only applies inside a RelativeLayout, so the line is added only when
            // the animation header is one.
            if (getAnimationHeader() instanceof RelativeLayout) {
                ((RelativeLayout) getAnimationHeader()).addView(textView);
            }

            LinearLayout.LayoutParams textLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The description is given 25dp side margins, a 14dp top margin and 14sp text.
            textLayout.setMargins((int) DisplayUnits.dipToPx(25), (int) DisplayUnits.dipToPx(14), (int) DisplayUnits.dipToPx(25), 0);
            header.setLayoutParams(textLayout);
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The link text is wrapped in an anchor so that Html.fromHtml turns it into a
            // clickable span.
            String href = AppContext.get().getString(StringRes.sign_in_description_welcome_premium_link);
            String url = "<a href=\"#\">" + href + "<a/>";
            // storage size in GB depends on the license level
            int storageGb = LicenseLevel.pro == LicenseManager.get().licenseInfo.level ? 15 : 50;
            String storage = String.format(Locale.ENGLISH, "%s %s", String.valueOf(storageGb),
                    AppContext.get().getString(StringRes.file_size_gb));
            // The format string receives the storage text, the app name and the anchor as its
            // three arguments, in that order.
            String text = AppContext.get().getString(StringRes.sign_in_description_welcome_premium_v2, storage, AppContext
                    .get().getString(StringRes.app_name), url);
            SpannableString htmlText = new SpannableString(Html.fromHtml(text));

            // Each clickable span that Html.fromHtml built from the anchor is replaced over the
            // same range by a LinkClickSpan bound to this dialog and the host activity, so a tap
            // goes there instead of to the "#" href.
            for (ClickableSpan span : htmlText.getSpans(0, htmlText.length(), ClickableSpan.class)) {
                int start = htmlText.getSpanStart(span);
                int end = htmlText.getSpanEnd(span);
                htmlText.removeSpan(span);
                htmlText.setSpan(new LinkClickSpan(SignInDialog.this, activity), start, end, 0);
            }

            header.setText(htmlText);
            // Without LinkMovementMethod the TextView would not pass taps on to the clickable
            // spans.
            header.setMovementMethod(LinkMovementMethod.getInstance());

            ViewUtils.show(findViewById(ViewIds.signin_separator));
        }
        else if (loginReason == 10) {
            header.setText(R.string.sign_in_edit_popup_title);
            setAnimation(SignInAnimationType.EDIT_DOCUMENTS, canSkip);
        }

        // Entered data is discarded once its code is no longer valid; while the code is still
        // valid, onAttachedToWindow resumes from that data instead.
        if (!AccountUtils.isCodeStillValid())
            AccountUtils.clearEnteredData();

        final TextView agreementView = (TextView) findViewById(ViewIds.signin_eula);
        final String agreementText = AppContext.get().getString(StringRes.gdpr_terms_conds_privacy_policy);

        // Same pattern as the welcome text: the terms text becomes an anchor, and its spans are
        // swapped for ExternalLinkSpan over the same ranges.
        final String htmlLink = AppContext.get().getString(StringRes.gdpr_terms_conds_text, "<a href=\"#\">" + agreementText + "<a/>");
        final SpannableString htmlLinkText = new SpannableString(Html.fromHtml(htmlLink));

        for (ClickableSpan span : htmlLinkText.getSpans(0, htmlLinkText.length(), ClickableSpan.class)) {
            int start = htmlLinkText.getSpanStart(span);
            int end = htmlLinkText.getSpanEnd(span);
            htmlLinkText.removeSpan(span);
            htmlLinkText.setSpan(new ExternalLinkSpan(this, activity), start, end, 0);
        }

        agreementView.setText(htmlLinkText);
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());

        // Layout changes of the scroll view reach onLayoutChange, which re-applies the animation
        // once the layout settles.
        scrollView.addOnLayoutChangeListener (this);

        // Runs only after all views are wired, with the email, phone and completion listener taken
        // from the constructor arguments.
        prepareLogin(email, phone, loginCompletedListener);

        // set a temporary task description
        final Activity act = getActivity();
        // The task description set here is replaced by the theme's in onDismiss.
        if (act instanceof TaskDescriptionSetter) {
            ((TaskDescriptionSetter) act).setModuleTaskDescription(-1);
        }
    }

    /**
     * Returns true; within the constructor, the parameter of the same name hides it, and it is
     * called only for the status bar decision.
     */
    public boolean canSkip()
    {
        return true;
    }

    /**
     * Result handler for a Boolean API call: it drops results once the host activity is destroyed,
     * dismisses the dialog on a true value, and otherwise re-enables facebookButton, googleButton
     * and appleButton whatever the value.
     */
    public class SignInResultCallback implements ApiCallback<Boolean> {
        public final SignInDialog outer = SignInDialog.this;

        @Override
        public boolean isActive() {
            // Reports itself active unconditionally; the destroyed-activity check happens in
            // onResult instead.
            return true;
        }

        @Override
        public void onResult(ApiResponse<Boolean> response) {
            // The context's activity is cast to BaseActivity; a result that arrives after it is
            // destroyed leaves the buttons as they are.
            if (((BaseActivity) ViewUtils.findActivity(getContext())).isDestroyed())
                return;

            // A null or false value leaves the dialog open and only resets the buttons.
            if (response.value != null) {
                if (response.value) {
                    // isShowing keeps a dialog that is already closed from being dismissed again.
                    if (isShowing()) {
                        dismiss();
                    }
                } else {
                    ApiException error = response.error;
                    if (error != null)
                        error.getApiErrorCode();
                }
            }
            facebookButton.setEnabled(true);
            googleButton.setEnabled(true);
            appleButton.setEnabled(true);
        }
    }

    public Button huaweiButton;
    public Button googleButton;
    public Button facebookButton;
    public Button appleButton;

    /**
     * Puts the drawable on the left side at its intrinsic size; AppCompatResources also loads
     * vector drawables on older platform versions.
     */
    public static void setButtonIcon(Button button, @DrawableRes int id)
    {
        final Context context = button.getContext();
        final Drawable drawable = AppCompatResources.getDrawable(context, id);
        button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Queues a RequestConnectTask for the given provider id on the dialog's activity. Outside a
     * constant layout, facebookButton, googleButton and appleButton are re-enabled at once; in a
     * constant layout they stay disabled here, and SignInResultCallback.onResult is the code shown
     * that re-enables them.
     */
    public static void loginWithProvider(SignInDialog dialog, long id)
    {
        ArchiveUtils.runTask(
                dialog.getActivity(),
                new RequestConnectTask(dialog, id));

        final boolean constantLayout = DialogUtils.isConstantLayout();
        if (!constantLayout) {
            dialog.facebookButton.setEnabled(true);
            dialog.googleButton.setEnabled(true);
            dialog.appleButton.setEnabled(true);
        }
    }

    /**
     * Looked up on every call, so it returns null when the current layout has no animation_view.
     */
    public final ImageView getAnimationView()
    {
        return (ImageView) findViewById(ViewIds.animation_view);
    }

    /**
     * 0 means nothing saved; onDismiss restores only a non-zero value, so an original color of
     * exactly 0 is not put back.
     */
    public int previousStatusBarColor = 0;

    /**
     * Stored by setAnimation so that refreshAnimation can re-apply the same header after a layout
     * change.
     */
    public SignInAnimationType animationType = null;
    public boolean skipEnabled = false;

    /**
     * Stores both arguments first, even a null type, for later refreshes. With a non-null type it
     * hides the icon and toolbar, shows the animation header, shows or hides learn-more per
     * _showLearnMore, binds the header close button to dismissOrWarn(skipEnabled) and displays the
     * type's static drawable; a null type changes no views.
     */
    public final void setAnimation(@Nullable SignInAnimationType animationType, boolean skipEnabled)
    {
        this.animationType = animationType;
        this.skipEnabled = skipEnabled;

        if (animationType != null) {
            final ImageView logoView = getSignInIcon();
            ViewUtils.hide(logoView);

            // animation header set here ..
            ViewUtils.hide(toolbar);

            ViewUtils.show(getAnimationHeader());
            if (animationType._showLearnMore)
                ViewUtils.show(getLearnMoreView());
            else
                ViewUtils.hide(getLearnMoreView());

            ImageView headerClose = (ImageView) findViewById(ViewIds.signin_header_close);
            if (headerClose != null) {
                headerClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissOrWarn(skipEnabled);
                    }
                });
            }

            if (getAnimationView() != null) {
                ImageView animationView = getAnimationView();
                int staticRes = animationType._staticAnimationDrawable;
                animationView.setImageDrawable(AppCompatResources.getDrawable(animationView.getContext(), staticRes));
            }
        }
    }

    /**
     * With callListener true in a mandatory constant layout, only a warning alert with a close
     * button appears and the dialog stays open; otherwise the dialog is dismissed. Either way,
     * callListener true then runs callbacks if set and notifies host listeners of loginSkipped;
     * false does neither.
     */
    public final void dismissOrWarn(boolean callListener) {
        boolean constantLayout = DialogUtils.isConstantLayout();

        if (callListener && mandatory && constantLayout) {
            // The alert theme is resolved from the mscAlertDialog attribute, and the message
            // inserts the app name.
            final AlertDialog.Builder b = new AlertDialog.Builder(getContext(), ArchiveUtils.resolveThemeAttr(getContext(), AttrIds.mscAlertDialog));
            b.setTitle(StringRes.signin_mandatory_title);
            b.setMessage(getContext().getString(StringRes.signin_mandatory_text, getContext().getString(StringRes.app_name)));
            b.setNegativeButton(StringRes.close, null);

            final AlertDialog d = b.create();
            DialogUtils.showDialog(d);
        } else {
            dismiss();
        }
        if (callListener && callbacks != null)
            callbacks.run();

        if (callListener)
            host.notifyListeners(ConnectEvent.Type.loginSkipped, null);
    }

    /**
     * Returns 0 when there is no host, activity or window, or the platform is older than Lollipop;
     * callers treat 0 as nothing to restore.
     */
    public final int currentStatusBarColor() {
        ConnectLogin currentHost = this.host;
        if (currentHost == null)
            return 0;

        final Activity activity = currentHost.getLoginDialogHost();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                return window.getStatusBarColor();
            }
        }

        return 0;
    }

    /**
     * Does nothing in the same cases where currentStatusBarColor returns 0.
     */
    public final void setStatusBarColor(int color) {
        ConnectLogin currentHost = this.host;
        if (currentHost == null)
            return;

        final Activity activity = currentHost.getLoginDialogHost();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                window.setStatusBarColor(color);
            }
        }
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.connect_dialog_wrapper_sign_in;
    }

    public int getContentLayoutId()
    {
        return R.layout.connect_dialog_signin;
    }

    /**
     * Each time the dialog is attached, a still-valid code resumes from the lastEnteredData
     * preferences: verificationType 1 runs SendPhoneCodeTask, 2 runs ShowSignUpTask with true, and
     * the default 0 or any other value does nothing. Otherwise a non-empty friend invite id opens
     * the sign-up dialog with the entered phone, or with the entered email when the phone is
     * empty.
     */
    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        if (AccountUtils.isCodeStillValid()){
            final SharedPreferences sp = PrefsHelper.getPrefs("lastEnteredData");
            final int verType = sp.getInt("verificationType", 0);
            if (verType == 1){
                ArchiveUtils.runTask(getActivity(), new SendPhoneCodeTask(this));
            }else if (verType == 2){
                ArchiveUtils.runTask(getActivity(), new ShowSignUpTask(this, true));
            }
        } else if (!TextUtils.isEmpty(AccountUtils.getFriendInviteId())){
            final String phone = AccountUtils.getEnteredPhone();
            String enteredContact = TextUtils.isEmpty(phone) ?
                    AccountUtils.getEnteredEmail() : phone;
            AccountUtils.showSignUpDialog(this, enteredContact, prefillEmail);
        }
    }

    /**
     * After the superclass handles back, a dialog with callbacks goes through dismissOrWarn(true).
     * Then a mandatory constant layout with no signed-in user finishes the host activity, and a
     * failure is only logged; in every other case loginSkipped is reported.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed ();
        if (callbacks != null)
            dismissOrWarn(true);
        if (mandatory && !host.hasUser() && DialogUtils.isConstantLayout()) {
            try {
                host.getLoginDialogHost().finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            host.notifyListeners(ConnectEvent.Type.loginSkipped, null);
        }
    }

    /**
     * Every outside listener is wrapped so that this dialog's onDismiss runs first; a null
     * listener is accepted, and then only onDismiss runs.
     */
    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(new DismissListenerWrapper(this, listener));
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only real bound changes count. Removing the pending refreshAnimation before posting it
        // again debounces bursts: three changes 20ms apart lead to one setAnimation call 50ms
        // after the last.
        if (top != oldTop || left != oldLeft || right != oldRight || bottom != oldBottom) {
            AppContext.mainHandler.removeCallbacks(refreshAnimation);
            AppContext.mainHandler.postDelayed(refreshAnimation, 50);
        }
    }

    /**
     * Re-applies the last setAnimation arguments, which changes nothing while animationType is
     * null.
     */
    public Runnable refreshAnimation = new Runnable()
    {
        @Override
        public void run()
        {
            setAnimation(animationType, skipEnabled);
        }
    };

    public final ImageView getSignInIcon() {
        return (ImageView) findViewById(ViewIds.signin_icon);
    }

    public final TextView getLearnMoreView() {
        return (TextView) findViewById(ViewIds.signin_learn_more);
    }

    public final View getAnimationHeader() {
        return findViewById(ViewIds.signin_animation_header);
    }

    /**
     * A mandatory dialog never allows its pending action to be cancelled; otherwise the superclass
     * decides.
     */
    @Override
    public boolean cancelPendingAction()
    {
        if (mandatory)
            return false;

        return super.cancelPendingAction();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (previousStatusBarColor != 0) {
            setStatusBarColor(previousStatusBarColor);
            previousStatusBarColor = 0;
        }

        // restore task description
        final Activity act = getActivity();
        if (act instanceof TaskDescriptionSetter) {
            ((TaskDescriptionSetter) act).setModuleTaskDescriptionFromTheme();
        }
    }
}
