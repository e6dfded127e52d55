/*
 * Holds the views of one chat row and the per-row state that the adapter's binding uses. The
 * constructor looks up each child view by id, reads the theme color used to tint bubbles, and
 * wires the upload cancel click and the text touch handling. Several views are null-checked
 * because some layouts lack them. The hideText and hideFileBlock flags override later visibility
 * requests until the adapter resets them at the start of a bind. Secondary mouse presses become
 * long clicks, and touchLongPressed swallows the release that follows a long press on the text.
 */
package app.chat.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import app.util.DialogUtils;
import app.dorbenix.SecondaryClickDetector;
import app.contacts.ui.SyncManager;
import app.resources2.AttrResources;
import app.resources2.Dimens;
import app.resources2.DrawableIds;
import app.resources2.ViewIds;
import app.resources2.ThemeUtils;
import app.ui.common.CallbackSupport;
import app.ui.common.CircleProgressUpdater;
import b.a.ui.privovia.TaskBinder;
import b.a.ui.privovia.TaskRecord;

import com.fenlerel.android.ui.CircleProgress;
import com.fenlerel.office.chat.AvatarView;
import com.fenlerel.office.chat.MediaPreviewContainer;
import com.fenlerel.office.chat.MessageItem;
import com.fenlerel.office.chat.MessagesListFragment;
import com.fenlerel.office.chat.OptimizedFlexLayout;

public class MessageViewHolder extends ClickableViewHolder<MessageItem> implements View.OnTouchListener {

    public OptimizedFlexLayout messageBlock;
    public TextView textView;
    public TextView detailsView;
    public ImageView fileIconView;
    public AvatarView avatarView;
    public TextView removedFileView;
    public TextView statusText;
    public View progressContainer;
    public CircleProgress progressBar;
    public View cancelUploadView;
    public TextView nameView;
    public MediaPreviewContainer mediaPreviewsContainer;
    public View fileIconContainer;
    public SyncManager.PhotoCallback avatarLoadCallback;

    /**
     * While set, setTextVisible and setFileIconVisibility hide their view whatever visibility is
     * requested.
     */
    public boolean hideText;
    public boolean hideFileBlock;

    public View itemView;

    @ColorInt
    public int messageBackgroundColor;
    public boolean useLightBackground;
    public CallbackSupport listener3;
    /**
     * Bubble width cap in pixels while a preview is visible; otherwise setPreviewVisibility passes
     * -1.
     */
    public int previewMaxWidth;
    /**
     * Set by onLongClick and consumed by the text touch listener to swallow the ACTION_UP after a
     * long press.
     */
    public boolean touchLongPressed;
    /**
     * The update listener currently on progressBar's animator, kept so startProgressAnimation can
     * remove it before adding a new one.
     */
    private CircleProgressUpdater progressUpdater;


    /**
     * Releases the attached preview and clears the reference before removing the views, so a
     * second call releases nothing.
     */
    public void clearMediaPreviews() {
        if (mediaPreviewsContainer != null) {
            DataView preview = mediaPreviewsContainer.preview;
            if (preview != null) {
                preview.release();
                mediaPreviewsContainer.preview = null;
            }
            mediaPreviewsContainer.removeAllViews();
        }
    }

    /**
     * Picks one of four bubble drawables by sender and group position. Outgoing bubbles are always
     * tinted with the theme color; incoming ones are tinted only outside a light theme.
     */
    public void updateBackground(boolean isCurrentUser, boolean firstInGroup) {
        if (messageBlock != null) {
            int backgroundId = firstInGroup ?
                    (isCurrentUser ? DrawableIds.message_sent_light : DrawableIds.message_received_light) :
                    (isCurrentUser ?  DrawableIds.message_sent_def_light : DrawableIds.message_received_def_light);
            Drawable background = DialogUtils.getDrawable(backgroundId);
            if (isCurrentUser || !useLightBackground) {
                background.setColorFilter(messageBackgroundColor, PorterDuff.Mode.MULTIPLY);
            }
            messageBlock.setBackground(background);
        }
    }

    public void setFileIconVisibility(int visibility) {
        if (hideFileBlock) {
            visibility = View.GONE;
        }

        if (fileIconContainer != null && fileIconContainer.getVisibility() != visibility) {
            fileIconContainer.setVisibility(visibility);
        }
    }

    public void setPreviewVisibility(int visibility) {
        if (mediaPreviewsContainer != null) {
            mediaPreviewsContainer.setVisibility(visibility);
        }
        if (messageBlock != null) {
            messageBlock.setMaxWidth(visibility == View.VISIBLE ? previewMaxWidth : -1);
        }
    }

    public MessageViewHolder(Context context, View itemView) {
        super(context, itemView);
        this.itemView = itemView;

        textView = ((TextView) itemView.findViewById(ViewIds.text_view));
        detailsView = itemView.findViewById(ViewIds.details_view);
        fileIconView = itemView.findViewById(ViewIds.file_icon);
        avatarView = itemView.findViewById(ViewIds.avatar);
        messageBlock = itemView.findViewById(ViewIds.message_block);
        removedFileView = itemView.findViewById(ViewIds.removed_file_view);
        statusText = itemView.findViewById(ViewIds.status_text);
        progressBar = itemView.findViewById(ViewIds.progress_bar);
        cancelUploadView = itemView.findViewById(ViewIds.cancel_upload);
        progressContainer = itemView.findViewById(ViewIds.progress_container);
        nameView = itemView.findViewById(ViewIds.name_view);
        mediaPreviewsContainer = itemView.findViewById(ViewIds.media_previews_container);
        fileIconContainer = itemView.findViewById(ViewIds.file_icon_conteiner);

        TypedValue val = new TypedValue();
        // Resolved once per holder; for a color attribute, val.data holds the color itself.
        this.context.getTheme().resolveAttribute(AttrResources.message_background_color, val, true);
        useLightBackground = ThemeUtils.isLightTheme(this.context);
        messageBackgroundColor = val.data;

        previewMaxWidth = itemView.getResources().getDimensionPixelSize(Dimens.preview_max_width);

        if (progressContainer != null) {
            progressContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // listener3 is read at click time, so after onViewRecycled has cleared it the
                    // click does nothing.
                    CallbackSupport callback = listener3;
                    if (callback != null) {
                        int messageId = data.messageId;
                        // Cancels the running upload task of this message
                        TaskBinder binder = ((MessagesListFragment.MessageListener) callback).fragment.getTaskController().taskBinder;
                        if (binder != null) {
                            TaskRecord task = (TaskRecord) binder.service.tasks.get(messageId);
                            if (task != null) {
                                task.cancelTask();
                            }
                        }
                    }
                }
            });
        }

        // Secondary presses act as long clicks. After a long press the next ACTION_UP is consumed,
        // so the text does not also fire a click. Each ACTION_DOWN clears the flag in case no UP
        // followed.
        textView.setOnTouchListener((v, event) -> {
            if (SecondaryClickDetector.isSecondaryButtonPress(event)) {
                v.performLongClick();
                return true;
            }

            if (event.getAction() == MotionEvent.ACTION_UP && touchLongPressed) {
                touchLongPressed = false;
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchLongPressed = false;
            }
            return v.onTouchEvent(event);
        });
    }

    /**
     * Runs an endless loop over 0 to 3000 with a linear interpolator. The previous updater is
     * removed first, so only one listener drives the bar. progressBar must not be null here.
     */
    public void startProgressAnimation() {
        CircleProgress progress = this.progressBar;
        if (progress.animator.isRunning()) {
            progress.animator.cancel();
        }

        progress.animator.setRepeatCount(ValueAnimator.INFINITE);
        progress.animator.setInterpolator(new LinearInterpolator());
        progress.animator.setIntValues(0, 3000);
        progress.animator.setDuration(Integer.MAX_VALUE);
        if (progressUpdater != null) {
            progress.animator.removeUpdateListener(progressUpdater);
        }
        progressUpdater = new CircleProgressUpdater(progress);
        progress.animator.addUpdateListener(progressUpdater);
        progress.animator.start();
    }

    public void setTextVisible(boolean visible) {
        textView.setVisibility(visible && !hideText ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks the long press for the text touch listener and always consumes it, even when there is
     * no listener.
     */
    @Override
    public boolean onLongClick(View view) {
        touchLongPressed = true;
        if (listener != null) {
            listener.onItemClick(data, view);
        }
        return true;
    }

    /**
     * Only secondary-button presses are handled; all other events return false so the view's
     * normal handling runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (SecondaryClickDetector.isSecondaryButtonPress(event)) {
            v.performLongClick();
            return true;
        }
        return false;
    }
}
