/*
 * Binds chat messages to RecyclerView rows using one of three layouts: incoming, outgoing and
 * group event. onBindViewHolder fills the avatar, sender name, text, file icon, link or file
 * preview and upload status for each row. Items are stored newest first, and the binding code
 * reads them in display order through getMessageAt. Bound holders are kept in holdersById by
 * message id, so updateMessage can refresh a visible row's upload status without a full rebind.
 * onViewRecycled drops that entry and cancels the holder's pending avatar load. updateMessage
 * either replaces an item in place or moves it to the slot that its timestamp and pending state
 * call for.
 */
package app.chat.util;

import android.content.Context;
import android.net.MailTo;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.util.MimeUtils;
import app.contacts.ui.SyncManager;
import chat.cache.ImageCache.ImageRequest2;
import app.files2.FileExtUtils;
import app.resources2.Dimens;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources2.StringResources;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.CallbackSupport;
import app.ui.common.ViewUtils;

import com.fenlerel.android.ui.CircleProgress;
import com.fenlerel.connect.common.beans.AccountProfile;
import com.fenlerel.connect.common.beans.GroupEventType;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.files.FileInfo;
import com.fenlerel.connect.common.files.FileResult;
import com.fenlerel.connect.common.files.StreamStatus;
import com.fenlerel.office.chat.Conversation;
import com.fenlerel.office.chat.FilePreview;
import com.fenlerel.office.chat.MessageItem;

import java.util.ArrayList;
import java.util.Date;

public class MessageListAdapter extends SelectableAdapter<RecyclerView.ViewHolder, MessageItem, Integer> {

    /**
     * When null, the chat is treated as personal, so onBindViewHolder never shows sender names.
     */
    public Conversation conversation = null;
    public String currentUserId;
    /**
     * Captured once in the constructor from the network state and passed to getStatusTextRes when
     * choosing status text; nothing here refreshes it afterwards.
     */
    public boolean compactMode;
    public final ImageRequest2 avatarRequestSize;

    /**
     * Maps a message id to the holder last bound to it. Entries are added in onBindViewHolder and
     * removed in onViewRecycled, and updateMessage uses them to reach rows on screen.
     */
    public SparseArray<MessageViewHolder> holdersById = new SparseArray<>();

    public CallbackSupport listener;
    @Override
    public long getItemId(int position) {
        // Row ids are message ids, which the setHasStableIds(true) call in the constructor depends
        // on.
        return getMessageAt(position).messageId;
    }

    public MessageListAdapter(Context context) {
        super(context);

        int size = (int) context.getResources().getDimension(Dimens.chat_item_message_avatar_size);
        // Square request at the avatar dimension, keyed by a string such as "48x48" when size is
        // 48 pixels.
        avatarRequestSize = new ImageRequest2(size, size, size + "x" + size);

        setHasStableIds(true);
        currentUserId = AppContext.getLogin().getUserId();

        compactMode = AppHooks.isAnyNetworkConnected();
    }

    /**
     * Returns 2 for the same event types isAccountEvent checks, 1 for messages whose sender is the
     * logged-in user, and 0 otherwise, including a null sender. onCreateViewHolder maps these to
     * the information, outgoing and incoming layouts.
     */
    @Override
    public int getItemViewType(int position) {
        MessageItem message = getMessageAt(position);
        GroupEventType eventType = message.eventType;

        if (eventType == GroupEventType.accountsRemoved || eventType == GroupEventType.accountsAdded ||
                eventType == GroupEventType.nameEdit || eventType == GroupEventType.pictureEdit) {
            return 2;
        }

        AccountProfile accountProfile = message.sender;
        if (accountProfile != null && isCurrentUser(accountProfile.getId())) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MessageViewHolder mHolder = (MessageViewHolder) holder;
        final MessageItem message = getMessageAt(position);

        mHolder.data = message;
        mHolder.context = context;
        // The holder's click listener comes from the base adapter; this class's own listener field
        // is handed over separately as listener3 further down.
        mHolder.listener = super.listener;

        // Layouts without a message block let the whole row take clicks, long clicks and touches
        // instead.
        if (mHolder.messageBlock != null) {
            mHolder.messageBlock.setOnClickListener(mHolder);
            mHolder.messageBlock.setOnLongClickListener(mHolder);
            mHolder.messageBlock.setOnTouchListener(mHolder);
        } else {
            mHolder.itemView.setOnClickListener(mHolder);
            mHolder.itemView.setOnLongClickListener(mHolder);
            mHolder.itemView.setOnTouchListener(mHolder);
        }

        // Position - 1 is the previous, older row. A message starts a new visual group unless that
        // row has the same sender and is not an account event; for example, three messages in a
        // row from one sender show the avatar only on the first. Both senders must be non-null
        // here.
        boolean firstInGroup = true;
        if (position > 0) {
            MessageItem prevMessage = getMessageAt(position - 1);
            if ((prevMessage.sender.equals(message.sender) && !isAccountEvent(prevMessage))){
                firstInGroup = false;
            }
        }

        // Account events always show the avatar, even when they are not first in a group.
        if (firstInGroup || isAccountEvent(message)) {
            ViewUtils.show(mHolder.avatarView);
            bindSenderAvatar(mHolder, message);
        }
        else {
            ViewUtils.makeInvisible(mHolder.avatarView);
        }

        mHolder.updateBackground(isCurrentUser(message.sender.getId()), firstInGroup);

        // Reset state a recycled holder may carry from its previous message; only
        // bindFileThumbnail sets hideText and hideFileBlock again.
        mHolder.setPreviewVisibility(View.GONE);
        mHolder.clearMediaPreviews();

        mHolder.hideText     = false;
        mHolder.hideFileBlock = false;

        mHolder.setTextVisible(true);

        boolean containsMessage = message.eventType == GroupEventType.message;
        // Only plain messages get auto links. bindPreview later reads the URL spans this creates,
        // so the text must be set before bindPreview runs.
        mHolder.textView.setAutoLinkMask(containsMessage ?
                Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.MAP_ADDRESSES : 0);
        mHolder.textView.setText(message.body);
        mHolder.textView.setOnLongClickListener(mHolder);
        mHolder.textView.setOnClickListener(mHolder);

        mHolder.textView.setSingleLine(GroupEventType.containsAddedFiles(message.eventType));
        bindPreview(mHolder, message);

        mHolder.textView.setVisibility(View.VISIBLE);

        String dateText = MessageItem.formatTimestamp(context, new Date(message.timestamp));
        GroupEventType eventType = message.eventType;


        AccountProfile senderAccount = message.sender;
        if (senderAccount != null) {
            // Removed messages and account events take this branch. The date is written to
            // detailsView only in the other branch.
            if (message.removed || eventType.equals(GroupEventType.accountsAdded) ||
                    eventType.equals(GroupEventType.accountsRemoved) ||
                    eventType.equals(GroupEventType.nameEdit) ||
                    eventType.equals(GroupEventType.pictureEdit)) {

                // A removed file or message hides its body. Account events instead show the text
                // from ChatUtils.eventText, and hide the avatar when the event is by the current
                // user.
                if (GroupEventType.containsAddedFiles(eventType) || eventType == GroupEventType.message) {
                    mHolder.textView.setVisibility(View.GONE);
                } else {
                    String text = ChatUtils.eventText(message);
                    mHolder.textView.setText(text);
                    if (isCurrentUser(message.sender.getId())) {
                        ViewUtils.hide(mHolder.avatarView);
                    }
                    else {
                        bindSenderAvatar(mHolder, message);
                        ViewUtils.show(mHolder.avatarView);
                    }
                }

                // removed file view
                boolean fileRemoved = GroupEventType.containsAddedFiles(eventType);
                if (mHolder.removedFileView != null) {
                    mHolder.removedFileView.setText(fileRemoved ? StringResources.chat_file_removed : StringResources.chat_message_removed);
                }

                // Removed items show the removed label in place of the file icon and details.
                if (fileRemoved || message.removed) {
                    ViewUtils.show(mHolder.removedFileView);
                    mHolder.setFileIconVisibility(View.GONE);
                    ViewUtils.hide(mHolder.detailsView);
                }


            } else {
                mHolder.detailsView.setText(dateText);

                if (GroupEventType.containsAddedFiles(eventType)) {
                    // Folders get the folder icon; other files get an icon from the extension that
                    // getMimeType picks.
                    int fileIconRes = isFolder(message) ? DrawableIds.ic_folder : FileExtUtils.getExtensionIcon(getMimeType(message));
                    mHolder.fileIconView.setImageResource(fileIconRes);
                    mHolder.setFileIconVisibility(View.VISIBLE);
                } else {
                    mHolder.setFileIconVisibility(View.GONE);
                }

                // Undo the removed-state visibility that a recycled holder may still have.
                mHolder.removedFileView.setVisibility(View.GONE);
                mHolder.setTextVisible(true);
                mHolder.detailsView.setVisibility(View.VISIBLE);
            }
        }

        // name
        boolean isPersonal = conversation == null ||
                (conversation.groupProfile != null && conversation.groupProfile.isPersonal());

        if (isPersonal || isCurrentUser(message.sender.getId()) || !firstInGroup) {
            ViewUtils.hide(mHolder.nameView);
        } else {
            String nameText = ChatUtils.accountDisplayName(message.sender);
            if (mHolder.nameView != null) {
                mHolder.nameView.setText(nameText);
                ViewUtils.show(mHolder.nameView);
            }
        }

        // status
        updateUploadStatus(mHolder, message, false);
        // The progress container's click handler reads listener3 to find and cancel the upload
        // task.
        mHolder.listener3 = listener;

        // Registered so updateMessage can refresh this row's upload status directly.
        holdersById.put(message.messageId, mHolder);
    }

    /**
     * A file event counts as a folder only once its fileInfo is a FileInfo reporting isDir and the
     * message is no longer uploading. While uploading it is treated as a file.
     */
    public final boolean isFolder(MessageItem message) {
        return GroupEventType.containsAddedFiles(message.eventType) &&
                message.fileInfo instanceof FileInfo && message.status != StreamStatus.uploading &&
                ((FileInfo)message.fileInfo).isDir();
    }

    /**
     * Null or empty ids never match, so a sender without an id counts as another user.
     */
    public final boolean isCurrentUser(String accountId) {
        return !TextUtils.isEmpty(accountId) && accountId.equals(currentUserId);
    }

    public final boolean isAccountEvent(MessageItem message) {
        GroupEventType eventType = message.eventType;
        return eventType == GroupEventType.accountsAdded || eventType == GroupEventType.accountsRemoved ||
                eventType == GroupEventType.nameEdit || eventType == GroupEventType.pictureEdit;
    }

    /**
     * The new AvatarBitmapCallback is stored on the holder so onViewRecycled can mark it
     * cancelled. A null sender leaves the avatar view untouched.
     */
    public final void bindSenderAvatar(final MessageViewHolder mHolder, MessageItem data) {
        AccountProfile senderProfile = data.sender;
        if (senderProfile != null) {
            mHolder.avatarLoadCallback = new AvatarBitmapCallback(mHolder);
            mHolder.avatarView.setContactName(senderProfile.getName());
            SyncManager.getInstance().fetchPhoto(senderProfile.getNativeId(), senderProfile.getPhotoUrl(), mHolder.avatarLoadCallback, avatarRequestSize);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        if (viewType == 0) {
            view = inflater.inflate(LayoutRes.msg_list_item_message_in, parent, false);
        } else if (viewType == 1) {
            view = inflater.inflate(LayoutRes.msg_list_item_message_out, parent, false);
        } else {
            view = inflater.inflate(LayoutRes.msg_list_item_information, parent, false);
        }
        return new MessageViewHolder(context, view);
    }

    /**
     * Detaches the holder from pending work before reuse. listener3 is cleared, the avatar
     * callback is marked cancelled, and previews are released.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        MessageViewHolder mHolder = (MessageViewHolder) holder;
        mHolder.listener3 = null;
        if (mHolder.avatarLoadCallback != null) {
            mHolder.avatarLoadCallback.cancelled = true;
            mHolder.avatarLoadCallback = null;
        }
        mHolder.clearMediaPreviews();

        // Remove the mapping only if it still points to this holder, since another holder may have
        // been bound to the same message id since.
        if (holdersById.get(mHolder.data.messageId) == mHolder) {
            holdersById.remove(mHolder.data.messageId);
        }

        super.onViewRecycled(mHolder);
    }

    /**
     * Returns a file extension rather than a MIME type, or null for non-file events. It starts
     * from the extension of the name in body. For a finished, non-folder FileInfo, a non-empty
     * extension mapped from its content type replaces it.
     */
    public final String getMimeType(MessageItem data) {
        String mimeFromItem;
        mimeFromItem = GroupEventType.containsAddedFiles(data.eventType) && data.body != null ?
                FileExtUtils.getExtension(data.body) : null;
        Object fileInfo = data.fileInfo;

        if (GroupEventType.containsAddedFiles(data.eventType) && fileInfo instanceof FileInfo &&
                data.status != StreamStatus.uploading && !((FileInfo) fileInfo).isDir()) {
            String mime = ((FileInfo) fileInfo).getContentType();
            String mimeFromFile = MimeUtils.getExtensionForMime(mime);
            if (!TextUtils.isEmpty(mimeFromFile)) {
                mimeFromItem = mimeFromFile;
            }
        }

        return mimeFromItem;
    }

    /**
     * Builds at most one preview per row: a link list for plain messages with non-mailto URL
     * spans, or a FilePreview for non-folder file events. The preview is attached only if its view
     * is visible.
     */
    public final void bindPreview(MessageViewHolder mHolder, MessageItem data) {
        DataView dataView = null;
        if (data.eventType == GroupEventType.message && data.body != null && !data.removed) {
            CharSequence text = mHolder.textView.getText();
            if (text instanceof Spannable) {
                // These spans exist only because auto-linking ran when onBindViewHolder set the
                // text.
                URLSpan[] urlSpans = ((Spannable)text).getSpans(0, text.length(), URLSpan.class);
                if (urlSpans != null && urlSpans.length > 0) {
                    ArrayList<String> links = new ArrayList<>(urlSpans.length);
                    for (URLSpan span : urlSpans) {
                        if (!MailTo.isMailTo(span.getURL())) {
                            links.add(span.getURL());
                        }
                    }
                    if (!links.isEmpty()) {
                        String[] words = data.body.split("\\s+");
                        // The flag is true when the body splits into exactly as many
                        // whitespace-separated words as there are links, for example a body that
                        // is a single URL.
                        boolean addStartEndSpace = words != null && words.length == links.size();
                        dataView = new LinkPreviewList(mHolder.context);
                        ((LinkPreviewList)dataView).setOrientation(LinearLayout.VERTICAL);
                        ((LinkPreviewList)dataView).setData(links);
                        ((LinkPreviewList)dataView).setListener(new PreviewLoadTracker(this
                                , addStartEndSpace, links, mHolder, data));
                    }
                }
            }
        } else if (GroupEventType.containsAddedFiles(data.eventType) && !data.removed &&
                data.fileInfo != null && !isFolder(data)) {
            Object fileInfo = data.fileInfo;
            FilePreview filePreview = (FilePreview) LayoutInflater.from(mHolder.context).inflate(LayoutRes.file_preview, null);
            FilePreview.Data filePreviewData = new FilePreview.Data((FileInfo)fileInfo, FileExtUtils.getExtensionIcon(getMimeType(data)));

            filePreview.setData(filePreviewData);

            // Without a thumbnail the FilePreview is set to GONE, so the visibility check below
            // skips attaching it.
            boolean useThumb = fileInfo instanceof FileResult && ((FileResult)fileInfo).isHasThumbnail();
            if (useThumb) {
                bindFileThumbnail(mHolder, data);
            } else {
                filePreview.setVisibility(View.GONE);
            }

            filePreview.setListener(new FilePreviewHolder(this, useThumb, filePreview, mHolder, data));
            dataView = filePreview;
        }

        // A preview is loaded only after it has been added to the container. With no container the
        // preview is neither attached nor loaded, but the preview area is still made visible.
        if (dataView != null && dataView.getView().getVisibility() == View.VISIBLE) {
            if (mHolder.mediaPreviewsContainer != null) {
                mHolder.mediaPreviewsContainer.preview = dataView;
                mHolder.mediaPreviewsContainer.addView(dataView.getView(), new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                dataView.load();
            }
            mHolder.setPreviewVisibility(View.VISIBLE);
        }
    }

    /**
     * Scans for the item by messageId. If none matches, pos ends equal to items.size() and old
     * stays null.
     */
    public synchronized void updateMessage(MessageItem updatedItem, boolean move) {
        int pos = 0;
        MessageItem old = null;
        for (MessageItem existing : items) {
            if (existing.messageId == updatedItem.messageId) {
                old = existing;
                break;
            }
            ++pos;
        }

        // In-place update: the stored item is replaced and only the status views of a bound holder
        // are refreshed, with animated progress. No notify call is made here.
        if (!move) {
            if (pos < items.size()) {
                items.set(pos, updatedItem);
            }
            MessageViewHolder holder = holdersById.get(updatedItem.messageId);
            if (holder != null) {
                updateUploadStatus(holder, updatedItem, true);
            }
        } else {
            // Moving keeps the old upload progress when it was positive, so the bar does not jump
            // back. Whenever pos < size, old is non-null.
            if (pos < items.size()) {
                items.remove(pos);
                if (old.uploadProgress > 0) {
                    updatedItem.uploadProgress = old.uploadProgress;
                }
            }

            // Pending items go to index 0, the newest end. Others go before the first non-pending
            // item that is older. For example, stored timestamps [30, 20, 10] and a new 25 give
            // index 1.
            int index = 0;
            if (!updatedItem.isPending) {
                for (MessageItem existing : items) {
                    if (!existing.isPending && updatedItem.timestamp > existing.timestamp) {
                        break;
                    }
                    index++;
                }
            }

            addItem(index, updatedItem);
        }
    }

    /**
     * Shows status text for pending items and unfinished uploads, a failure message for failed
     * items, and hides it otherwise. The last row keeps the status space as INVISIBLE, while other
     * rows collapse it with hide.
     */
    public final void updateUploadStatus(MessageViewHolder mHolder, MessageItem updatedItem, boolean animate) {
        boolean isMessage = updatedItem.eventType == GroupEventType.message;
        boolean isCurrent = isCurrentUser(updatedItem.sender.getId());

        int statusMsg = 0;
        int uploadedPerc = updatedItem.uploadProgress;

        if (updatedItem.isPending || (updatedItem.isUpload() && uploadedPerc < 100)) {
            statusMsg = updatedItem.getStatusTextRes(compactMode);
            if (statusMsg != 0) {
                mHolder.statusText.setText(statusMsg);
            }

            if (isMessage) {
                ViewUtils.show(mHolder.statusText);
                ViewUtils.makeInvisible(mHolder.progressContainer);
            } else if (updatedItem.isUpload()) {

                if (isCurrent) {
                    // A negative percentage means progress is unknown, so the endless spin
                    // animation runs instead.
                    if (uploadedPerc > -1) {
                        if (mHolder.progressBar != null) {
                            final CircleProgress progressBar = mHolder.progressBar;
                            synchronized (progressBar) {
                                if (animate) {
                                    progressBar.animateProgress(uploadedPerc);
                                } else {
                                    // Without animation the angle is set in proportion to
                                    // uploadedPerc out of maxProgress and redrawn at once.
                                    progressBar.currentAngle = (progressBar.maxAngle / progressBar.maxProgress) * uploadedPerc;
                                    progressBar.invalidate();
                                }
                            }
                        }
                    }
                    else {
                        mHolder.startProgressAnimation();
                    }

                    // At exactly 0 the container stays invisible but keeps its space.
                    if (uploadedPerc != 0){
                        ViewUtils.show(mHolder.progressContainer);
                    }
                    else {
                        ViewUtils.makeInvisible(mHolder.progressContainer);
                    }
                    ViewUtils.show(mHolder.statusText);
                    ViewUtils.show(mHolder.cancelUploadView);
                } else {
                    // Uploads by other users show only a spinner, with the cancel control kept
                    // invisible.
                    mHolder.startProgressAnimation();

                    ViewUtils.show(mHolder.progressContainer);
                    if (mHolder.getAdapterPosition() == items.size() - 1) {
                        ViewUtils.makeInvisible(mHolder.statusText);
                    } else {
                        ViewUtils.hide(mHolder.statusText);
                    }

                    ViewUtils.makeInvisible(mHolder.cancelUploadView);
                }
            } else {
                ViewUtils.show(mHolder.statusText);
            }
        }
        else {
            if (updatedItem.status == StreamStatus.failed) {
                statusMsg = updatedItem.getStatusTextRes(compactMode);
                if (statusMsg != 0){
                    mHolder.statusText.setText(statusMsg);
                }
                ViewUtils.show(mHolder.statusText);
                ViewUtils.makeInvisible(mHolder.progressContainer);
            } else {
                if (mHolder.getAdapterPosition() == items.size() - 1) {
                    ViewUtils.makeInvisible(mHolder.statusText);
                } else {
                    ViewUtils.hide(mHolder.statusText);
                }
                ViewUtils.makeInvisible(mHolder.progressContainer);
            }
        }
    }

    /**
     * Flips the removed flag on each message whose fileInfo equals targetInfo and whose flag
     * differs, notifying each changed display position. A null target changes nothing.
     */
    public void setFileRemoved(FileId targetInfo, boolean removeVal) {
            for (int i = 0; targetInfo != null && i < dataSize(); i++) {
                if (getMessageAt(i).fileInfo != null &&
                        getMessageAt(i).fileInfo.equals(targetInfo)&&
                        getMessageAt(i).removed != removeVal) {
                    getMessageAt(i).removed = removeVal;
                    notifyItemChanged(i);
                }
            }
        }

    // Items are kept newest first, so positions are counted from the end.
    public synchronized MessageItem getMessageAt(int position) {
        // With 5 items, position 0 reads index 4 and position 4 reads index 0.
        return items.get(items.size() - position - 1);
    }

    /**
     * Puts the row in thumbnail-only mode. hideText and hideFileBlock stay set until the next
     * bind, so later setTextVisible and setFileIconVisibility calls keep the text and icon hidden.
     * The background uses the not-first-in-group shape.
     */
    public final void bindFileThumbnail(MessageViewHolder mHolder, MessageItem data) {
        mHolder.hideText = true;
        mHolder.hideFileBlock  = true;
        mHolder.setFileIconVisibility(View.GONE);
        mHolder.updateBackground(isCurrentUser(data.sender.getId()), false);
        mHolder.setTextVisible(false);
        mHolder.setPreviewVisibility(View.VISIBLE);
    }
}
