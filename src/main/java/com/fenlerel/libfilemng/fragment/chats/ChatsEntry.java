/*
 * Adapts a ChatItem into a row of the browser list. It binds the title, the date, the unread
 * badge, the avatar, a nested list of message search results, italics for removed last events and
 * a mute icon. Avatar loading uses a fresh callback on each bind, which unbind cancels. The static
 * loadedPhotoKeys set, shared by every entry, decides whether fetchPhoto is called or the callback
 * is run at once with null. A click opens the chat through ChatsFragment.openChat. A long click on
 * a nested search result opens that message. isSameAs treats two entries as the same only when
 * every displayed ChatItem field matches.
 */
package com.fenlerel.libfilemng.fragment.chats;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.resources2.AttrResources;
import app.resources2.LayoutRes;
import app.resources2.StyleIds;
import app.resources2.ViewIds;
import app.browser.grid.EntryViewHolder;
import app.chats.loader.ChatAvatarCallback;
import app.chat.util.MessageListAdapter;
import app.chat.util.SelectableAdapter;
import chat.cache.ImageCache;
import app.contacts.ui.SyncManager;
import app.chat.cache2.GroupsConfigManager;
import app.util.DialogUtils;
import app.fileitems.FileEntry;
import app.ui.AppContext;
import app.ui.common.ViewUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.login.ILogin;
import com.fenlerel.office.chat.MessageItem;
import com.fenlerel.office.chat.MessagesListFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;

public class ChatsEntry extends BaseEntry implements View.OnClickListener,
    SelectableAdapter.ItemClickListener {

  /**
   * Keys are contactNativeId followed by photoUrl. A present key makes bind skip fetchPhoto and
   * call onResult(null) directly.
   */
  public static HashSet<String> loadedPhotoKeys = new HashSet<>();
  public final ChatItem _chatItem;
  /**
   * Square request sized from ChatsFragment.chatSearchAvatarSize when the entry is built. For
   * example, a size of 48 gives 48, 48 and the label "48x48".
   */
  public final ImageCache.ImageRequest2 _avatarLoadSize;
  public SyncManager.PhotoCallback _imageLoadedListener;

  public ChatsEntry(GroupProfile item) {
    super(LayoutRes.chats_list_item);
    int avatarSize = ChatsFragment.chatSearchAvatarSize;
    _avatarLoadSize = new ImageCache.ImageRequest2(avatarSize, avatarSize,
        avatarSize + "x" + avatarSize);
    _chatItem = new ChatItem(item);
  }

  public ChatsEntry(ChatItem item) {
    super(LayoutRes.chats_list_item);
    int avatarSize = ChatsFragment.chatSearchAvatarSize;
    _avatarLoadSize = new ImageCache.ImageRequest2(avatarSize, avatarSize,
        avatarSize + "x" + avatarSize);
    _chatItem = item;
  }

  @Override
  public void bindViewHolder(final EntryViewHolder h) {
    super.bindViewHolder(h);

    // Any unread message switches both the title and the date to the unread text styles.
    boolean hasUnreadMsg = _chatItem._unseenMsgNum > 0;

    int titleAppearanceId = hasUnreadMsg
        ? StyleIds.UnreadChatItemNameAppearance
        : StyleIds.FBFileTextAppearance
    ;
    int dateAppearanceId = hasUnreadMsg
        ? StyleIds.UnreadChatItemDateAppearance
        : StyleIds.FBFileTextAppearance_Secondary
        ;

    String lastMsgDate = MessageItem.formatDate(h.getChatDate().getContext(), _chatItem._lastMessageDate);
    h.getChatDate().setText(lastMsgDate);

    // Before API 23 only the setTextAppearance overload that takes a Context exists. From M on,
    // the style-only overload is used.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      h.getLabel().setTextAppearance(h.getLabel().getContext(), titleAppearanceId);
      h.getChatDate().setTextAppearance(h.getLabel().getContext(), dateAppearanceId);
    } else {
      h.getLabel().setTextAppearance(titleAppearanceId);
      h.getChatDate().setTextAppearance(dateAppearanceId);
    }
    ((TextView)h.findCachedView(ViewIds.chat_item_unread_msg_num)).setVisibility(hasUnreadMsg ? View.VISIBLE : View.INVISIBLE);
    ((TextView)h.findCachedView(ViewIds.chat_item_unread_msg_num)).setText(String.valueOf(_chatItem._unseenMsgNum));

    final ImageCache.ImageRequest2 req = _avatarLoadSize;
    // Cleared first because view holders are reused, so another chat's avatar can't show while
    // this one loads.
    h.getAvatar().setImageDrawable(null);
    if (_chatItem._isPersonal)
      h.getAvatar().setContactName(getName());
    if (_chatItem._isJustYou) {
      ILogin login = AppContext.getLogin();
      Drawable defaultUserPhoto = login.getIcon(AttrResources.mscDefaultUserPicSettings);
      h.getAvatar().setImageDrawable(defaultUserPhoto);
    } else {
      // A new callback is made on every bind. unbindViewHolder marks it cancelled and drops it.
      _imageLoadedListener = new ChatAvatarCallback(this, h);
      // For example, contact "c1" with URL "u" gives the key "c1u". Group chats give "" followed
      // by the group photo URL.
      String key = _chatItem._contactNativeId + _chatItem._photoUrl;
      if (!loadedPhotoKeys.contains(key)) {
        SyncManager.getInstance().fetchPhoto(_chatItem._contactNativeId, _chatItem._photoUrl, _imageLoadedListener, req);
      } else {
        _imageLoadedListener.onResult(null);
      }
    }

    // Hidden with GONE when there are no results, so the row keeps its normal height.
    if (_chatItem._searchResults.isEmpty())
      h.getSearchResults().setVisibility(View.GONE);
    else {
      h.getSearchResults().setVisibility(View.VISIBLE);
      // Nested scrolling is off so that the outer list does the scrolling. A new adapter and
      // layout manager are attached on each bind.
      h.getSearchResults().setNestedScrollingEnabled(false);
      SelectableAdapter adapter = new MessageListAdapter(h.getSearchResults().getContext());
      adapter.addItems(_chatItem._searchResults);
      // Routes clicks on nested results to this entry's onItemClick and onItemLongClick.
      adapter.listener = this;
      h.getSearchResults().setAdapter(adapter);
      LinearLayoutManager lm = new LinearLayoutManager(h.getSearchResults().getContext());
      h.getSearchResults().setLayoutManager(lm);
    }

    // Both branches set the style from the current typeface because holders are reused. Otherwise
    // italics from an earlier row would stay.
    Typeface descriptionTypeface = h.getDescription().getTypeface();
    if (_chatItem._isLastEventRemove) {
      h.getDescription().setTypeface(Typeface.create(descriptionTypeface, Typeface.ITALIC));
    } else {
      h.getDescription().setTypeface(Typeface.create(descriptionTypeface, Typeface.NORMAL));
    }
    // The icon follows GroupsConfigManager's current state, not _chatItem._isMuted.
    if (GroupsConfigManager.getInstance().isMuted(_chatItem._groupId)) {
      ViewUtils.show((ImageView) h.findCachedView(ViewIds.title_label_icon));
    } else {
      ViewUtils.hide((ImageView) h.findCachedView(ViewIds.title_label_icon));
    }
  }

  @Override
  public void unbindViewHolder(EntryViewHolder h) {
    // Marks the pending avatar callback cancelled so a late photo result isn't drawn into a holder
    // that now shows another row.
    if (_imageLoadedListener != null) {
      _imageLoadedListener.cancelled = true;
      _imageLoadedListener = null;
    }
  }

  @Override
  public CharSequence getDescription() {
    return _chatItem.getDescription();
  }

  @Override
  public String getFileName() {
    return _chatItem._name;
  }

  @Override
  public boolean canRename() {
    return false;
  }

  @Override
  public long getTimestamp() {
    return 0;
  }

  public boolean canBeShared() {
    return false;
  }

  public boolean handlesOwnClick() {
    return true;
  }

  @Override
  public boolean isDirectory() {
    return false;
  }

  @Override
  public void loadContent() {
  }

  @NonNull
  @Override
  public Uri getUri() {
    return Uri.EMPTY.buildUpon().scheme("chats").
        authority(new StringBuilder("").
            append(_chatItem._groupId).
            toString()).
        build();
  }

  @Override
  public boolean isSameAs(FileEntry other) {
    if (!super.isSameAs(other)) {
      return false;
    }

    // This cast runs only after super.isSameAs has accepted other.
    ChatsEntry that = (ChatsEntry) other;
    ChatItem o = that._chatItem;
    ChatItem n = this._chatItem;

    // getDescription may compute and cache the description on either item while the two are
    // compared.
    return DialogUtils.equalsSafe(n._name, o._name) &&
        DialogUtils.equalsSafe(n.getDescription(), o.getDescription()) &&
        n._groupId == o._groupId &&
        n._unseenMsgNum == o._unseenMsgNum &&
        DialogUtils.equalsSafe(n._lastMessageDate, o._lastMessageDate) &&
        n._isPersonal == o._isPersonal &&
        n._isLastEventRemove == o._isLastEventRemove &&
        DialogUtils.equalsSafe(n._contactNativeId, o._contactNativeId) &&
        DialogUtils.equalsSafe(n._photoUrl, o._photoUrl) &&
        n._isJustYou == o._isJustYou &&
        n._isMuted == o._isMuted &&
        DialogUtils.listsEqual(n._searchResults, o._searchResults);
  }

  @Override
  public InputStream openInputStream() throws IOException {
    return null;
  }

  @Override
  public boolean hasThumbnail() {
    return false;
  }

  public void onDataChanged() {

  }

  @Override
  public void onItemClick(Object item, View v) {
    MessageItem messageItem = (MessageItem) item;
    onDataChanged();
  }

  @Override
  public void onClick(View v) {
    // A group id of 0 opens nothing.
    if (_chatItem._groupId != 0)
    {
      ChatsFragment.openChat(v.getContext(), _chatItem._groupId, -1, false);
    }
  }

  @Override
  public void onItemLongClick(Object item, View v) {
    MessageItem messageItem = (MessageItem) item;
    Context c = v.getContext();
    // The message opens only when the view's context is an AppCompatActivity, which Debug.check
    // tests before the cast.
    if (Debug.check(c instanceof AppCompatActivity))
        MessagesListFragment.openMessage((AppCompatActivity) c, messageItem);
  }
}
