/*
 * RecyclerView adapter for contact search rows, where special rows (header, invite, contacts,
 * sync, actions, more) carry sentinel ids and other rows are ordinary contacts or groups.
 * getItemViewType maps a sentinel id to a negative view type, and onCreateViewHolder picks the
 * layout and a fixed icon for each type. onBindViewHolder fills contact rows through the
 * overridable bindAvatar, bindName, bindContactBadge and bindBadges hooks, which subclasses
 * replace. The items list and the selected map come from SelectableAdapter, and position reads and
 * bulk additions lock the adapter. Sync rows spin while they are attached to the window.
 */
package app.contacts.ui;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.AnimRes;
import app.resources2.AttrResources;
import app.resources2.ColorResources;
import app.resources2.Dimens;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.chat.util.SelectableAdapter;
import chat.cache.ImageCache;
import app.util.DialogUtils;
import app.ui.AppHooks;
import app.contacts.info.ContactInfo;

import com.fenlerel.connect.common.beans.ContactSearchSection;
import com.fenlerel.office.chat.contact.search.ContactResult;
import com.fenlerel.office.chat.contact.search.GroupResult;

import java.util.List;

public class ContactSearchAdapter extends SelectableAdapter {
   /**
    * Each sentinel id is the string form of the view type getItemViewType returns for it, e.g.
    * HEADER_ID is "-3" and gives type -3; MORE_CONTACTS_ID ("-4") has no branch there and yields
    * type 0.
    */
   public static final String HEADER_ID = String.valueOf(-3);
   public static final String INVITE_ID = String.valueOf(-1);
   public static final String CONTACTS_ID = String.valueOf(-2);
   public static final String MORE_ID = String.valueOf(-7);
   public static final String MORE_CONTACTS_ID = String.valueOf(-4);
   public static final String SYNC_ID = String.valueOf(-5);
   public static final String ACTIONS_ID = String.valueOf(-6);

   /**
    * Resolved once in the constructor and used only by the "more" row, to tint its avatar
    * background and its icon.
    */
   public int titleDividerColor;
   public int moreIconColor;

   /**
    * When false, group rows other than MORE_CONTACTS_ID are bound with zero height instead of
    * being removed, so adapter positions do not shift.
    */
   public boolean expanded = true;

   /**
    * Theme attributes resolved to drawable resource ids: noCheckSelector goes on fixed-icon rows,
    * and the two avatar ids are stacked by createForegroundLayers.
    */
   public int noCheckSelector;
   public int avatarCheck;
   public int avatarBgCheck;

   /**
    * One request descriptor reused for every photo fetch, holding width, height and a key such as
    * "48x48" for a size of 48.
    */
   public final ImageCache.ImageRequest2 avatarSize;

   public ContactSearchAdapter(Activity context) {
      super(context);
      // getAvatarSize is overridable and is called here, so a subclass's size already shapes
      // avatarSize.
      int size = getAvatarSize();
      avatarSize = new ImageCache.ImageRequest2(size, size, size + "x" + size);
      noCheckSelector = AppHooks.resolveThemeResourceId(context.getTheme(), AttrResources.chat_contact_search_no_check_selector);
      avatarBgCheck = AppHooks.resolveThemeResourceId(context.getTheme(), AttrResources.chat_avatar_bg_check);
      avatarCheck = AppHooks.resolveThemeResourceId(context.getTheme(), AttrResources.chat_avatar_check);
      titleDividerColor =
              ContextCompat.getColor(context, ColorResources.chat_contact_picker_title_divider_light);
      moreIconColor = ContextCompat.getColor(context, ColorResources.more_icon_color);
   }

   public int getAvatarSize() {
      return context.getResources().getDimensionPixelSize(Dimens.chat_search_avatar_size);
   }

   @Override
   public int getItemViewType(int position) {
      ContactInfo item;
      // Reads take the adapter lock because addNewItems and addItemsUpTo change items while
      // holding it.
      synchronized (this) {
         item = (ContactInfo) items.get(position);
      }
      String id = item.getId();

      // Ids with no sentinel match fall through to 0, the ordinary contact row.
      int type = 0;

      if (CONTACTS_ID.equals(id)) {
         return -2;
      } else if (INVITE_ID.equals(id)) {
         return -1;
      } else if (HEADER_ID.equals(id)) {
         return -3;
      } else if (SYNC_ID.equals(id)) {
         return -5;
      } else if (ACTIONS_ID.equals(id)) {
         return -6;
      } else if (MORE_ID.equals(id)) {
         return -7;
      }

      return type;
   }

   @Override
   public void notifySelectionChanged(Object id) {
      // Counts positions alongside the scan, refreshes only the first row whose non-null id equals
      // id, and does nothing when no row matches.
      int selectedPos = 0;
      for (Object row : items) {
         ContactInfo contactInfo = (ContactInfo) row;
         if (contactInfo.getId() != null && contactInfo.getId().equals(id)) {
            notifyItemChanged(selectedPos);
            break;
         }
         selectedPos++;
      }
   }

   @Override
   public void setSingleSelection(boolean singleSelection) {
      // Entering single mode drops a multi-selection; leaving it clears the selection if any
      // selected value is a GroupResult, so a group is not carried into multi mode.
      if (singleSelection) {
         if (isMultiSelected()) {
            clearSelection();
         }
      } else {
         boolean clear = false;
         for (Object value : selected.values()) {
            if (value instanceof GroupResult) {
               clear = true;
               break;
            }
         }
         if (clear) {
            clearSelection();
         }
      }
   }

   /**
    * Handed to each bound holder as listener2 and detached again in onViewRecycled.
    */
   public ContactClickListener holderCallback;

   /**
    * Appends only items not already present by equals, in their given order, and refreshes once
    * afterwards; a batch made only of known items causes no refresh. contains is a linear scan, so
    * each call costs list size times batch size.
    */
   public synchronized void addNewItems(List<ContactInfo> items) {
      boolean newItems = false;
      for (ContactInfo contactInfo : items) {
         if (!this.items.contains(contactInfo)) {
            this.items.add(contactInfo);
            newItems = true;
         }
      }
      if (newItems) {
         notifyDataSetChanged();
      }
   }

   @Override
   public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
      final BaseContactViewHolder viewHolder = (BaseContactViewHolder) holder;
      final ContactInfo item;
      synchronized (this) {
         item = (ContactInfo) items.get(position);
      }

      // Header rows show only the item's name, and actions rows (-6) get nothing but listener2;
      // every other type is bound as a contact row.
      if (viewHolder.getItemViewType() == -3) {
         HeaderViewHolder headerHolder = (HeaderViewHolder) viewHolder;
         final String headerName = item.getName();
         headerHolder.headerView.setText(headerName);
      } else if (viewHolder.getItemViewType() != -6) {
         final ContactViewHolder contactHolder = (ContactViewHolder) viewHolder;

         contactHolder.data = item;
         contactHolder.context = context;
         contactHolder.listener = listener;

         // The checkmark follows whether the item's id is a key in the selection map.
         contactHolder.avatar.setChecked(selected.containsKey(item.getId()));

         contactHolder.rowView.setOnClickListener(viewHolder);
         contactHolder.rowView.setOnLongClickListener(viewHolder);

         bindAvatar(contactHolder, item);
         bindName(contactHolder, item);
         bindContactBadge(contactHolder, item);
         bindBadges(contactHolder, item);

         // The height is reset to WRAP_CONTENT on every bind because a recycled holder may still
         // carry 0 from a collapsed group.
         ViewGroup.LayoutParams params = contactHolder.rowView.getLayoutParams();
         params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

         // E.g. with expanded false, a GroupResult with an ordinary id gets height 0 and is
         // hidden, while a MORE_CONTACTS_ID row stays visible.
         if (!expanded && item instanceof GroupResult && !MORE_CONTACTS_ID.equals(item.getId())) {
            params.height = 0;
         }

         contactHolder.rowView.setLayoutParams(params);
      }
      viewHolder.listener2 = holderCallback;
   }

   public void bindAvatar(ContactViewHolder holder, ContactInfo item) {
      // Avatar params are rewritten only when the size differs, so an unchanged holder triggers no
      // extra layout pass.
      int size = getAvatarSize();
      ViewGroup.LayoutParams layoutParams = holder.avatar.getLayoutParams();
      if (size != layoutParams.height || size != layoutParams.width) {
         layoutParams.height = size;
         layoutParams.width = size;
         holder.avatar.setLayoutParams(layoutParams);
      }

      // Only these types load photos; fixed-icon rows keep the image set in onCreateViewHolder.
      // The image is cleared first so a recycled holder does not show the previous photo while the
      // fetch is pending, and a new callback per bind lets onViewRecycled cancel this binding's
      // fetch.
      if (holder.getItemViewType() == 0 || holder.getItemViewType() == -4) {
         holder.avatar.setImageDrawable(null);
         holder.avatarCallback = new AvatarCallback(holder);
         // Groups without a photo URL get the generic group icon and no fetch; contacts always
         // fetch, after the avatar receives the description when present and otherwise the name.
         if (item instanceof GroupResult) {
            if (!TextUtils.isEmpty(item.getPhotoUrl())) {
               SyncManager.getInstance().fetchPhoto(item
                       .getNativeId(), item.getPhotoUrl(), holder.avatarCallback, avatarSize);
            } else {
               holder.avatar.setImageResource(DrawableIds.ic_group);
            }
         } else {
            holder.avatar
                    .setContactName(!TextUtils.isEmpty(item.getDescription()) ? item
                            .getDescription() : item.getName());
            SyncManager.getInstance().fetchPhoto(item
                    .getNativeId(), item.getPhotoUrl(), holder.avatarCallback, avatarSize);
         }
      }
   }

   public void bindContactBadge(ContactViewHolder holder, ContactInfo item) {
      int itemViewType = holder.getItemViewType();
      // Sync, contacts and invite rows never show the secondary line.
      if (itemViewType == -5 || itemViewType == -2 || itemViewType == -1) {
         holder.descriptionView.setVisibility(View.GONE);
      } else if (!TextUtils.isEmpty(item.getDescription()) && item instanceof ContactResult) {
         holder.descriptionView.setVisibility(View.VISIBLE);
         holder.descriptionView.setText(item.getName());
      } else {
         holder.descriptionView.setVisibility(View.GONE);
      }
   }

   public void bindName(ContactViewHolder holder, ContactInfo item) {
      String description = item.getDescription();
      if (!TextUtils.isEmpty(description) && item instanceof ContactResult) {
         holder.nameView.setText(description);
      } else {
         holder.nameView.setText(item.getName());
      }
   }

   public void bindBadges(ContactViewHolder holder, ContactInfo item) {
      holder.officeBadge.setVisibility(item.hasOfficeSuite() ? View.VISIBLE : View.GONE);
      holder.commanderBadge.setVisibility(item.hasFileCommander() ? View.VISIBLE : View.GONE);
      // The invite button appears only for the contacts or business section when neither feature
      // flag is set.
      boolean visible = (item.getSection() == ContactSearchSection.contacts || item
              .getSection() == ContactSearchSection.business) && !item.hasOfficeSuite() && !item
              .hasFileCommander();
      holder.inviteView.setVisibility(visible ? View.VISIBLE : View.GONE);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(context);
      // The layout comes from the overridable getLayoutResource, so subclasses can swap it for all
      // types.
      View rootView =
              inflater.inflate(getLayoutResource(viewType), parent, false);

      BaseContactViewHolder viewHolder;

      if (viewType == -3) {
         viewHolder = new HeaderViewHolder(context, rootView);
      } else if (viewType == -6) {
         viewHolder = new PermissionsViewHolder(context, rootView);
      } else {
         ContactViewHolder contactViewHolder = new ContactViewHolder(context, rootView);
         // Icons are set once here because RecyclerView reuses a holder only for the same view
         // type; type 0 gets the name "Me" and a layered check foreground, and -4 or unknown types
         // get no extra setup.
         switch (viewType) {
            case 0:
               contactViewHolder.avatar.setContactName("Me");
               contactViewHolder.avatar
                       .setForegroundSelector(new LayerDrawable(createForegroundLayers()));
               break;
            case -1:
               contactViewHolder.avatar.setImageResource(DrawableIds.ic_invite_friends);
               contactViewHolder.avatar.setForegroundSelector(noCheckSelector);
               break;
            case -2:
               contactViewHolder.avatar.setImageResource(DrawableIds.ic_contacts);
               contactViewHolder.avatar.setForegroundSelector(noCheckSelector);
               break;
            case -7:
               contactViewHolder.avatar.setImageResource(DrawableIds.ic_more_horizontal);
               // SRC_ATOP tints only the drawn pixels, so the background keeps its shape in the
               // divider color and the icon takes moreIconColor.
               contactViewHolder.avatar.getBackground()
                .setColorFilter(titleDividerColor, PorterDuff.Mode.SRC_ATOP);
               contactViewHolder.avatar.setColorFilter(moreIconColor, PorterDuff.Mode.SRC_ATOP);
               break;
            case -5:
               contactViewHolder.avatar.setImageResource(DrawableIds.ic_sync);
               contactViewHolder.avatar.setForegroundSelector(noCheckSelector);
               break;
         }
         viewHolder = contactViewHolder;
      }
      return viewHolder;
   }

   public int getLayoutResource(int viewType) {
      // Header (-3) and actions (-6) have their own layouts; every other type shares
      // contact_list_item.
      return viewType == -3 ? LayoutRes.contact_list_header_item : viewType == -6 ? LayoutRes.contact_list_actions_item : LayoutRes.contact_list_item;
   }

   public Drawable[] createForegroundLayers() {
      // Layer order puts the check drawable above its background.
      return new Drawable[]{DialogUtils.getDrawable(context, avatarBgCheck),
              DialogUtils.getDrawable(context, avatarCheck)};
   }

   @Override
   public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
      BaseContactViewHolder viewHolder = (BaseContactViewHolder) holder;
      super.onViewAttachedToWindow(viewHolder);

      // The sync row's avatar rotates without end while on screen; onViewDetachedFromWindow clears
      // the animation.
      if (viewHolder.getItemViewType() == -5) {
         Animation rotation = AnimationUtils.loadAnimation(context, AnimRes.rotate_around_center);
         rotation.setRepeatCount(Animation.INFINITE);
         ((ContactViewHolder) viewHolder).avatar.startAnimation(rotation);
      }
   }

   @Override
   public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
      BaseContactViewHolder viewHolder = (BaseContactViewHolder) holder;
      super.onViewDetachedFromWindow(viewHolder);

      if (viewHolder.getItemViewType() == -5) {
         ((ContactViewHolder) viewHolder).avatar.clearAnimation();
      }
   }

   @Override
   public void onViewRecycled(RecyclerView.ViewHolder holder) {
      BaseContactViewHolder viewHolder = (BaseContactViewHolder) holder;
      super.onViewRecycled(viewHolder);

      // Marking the pending callback cancelled keeps a late photo from landing on a holder already
      // reused for another item.
      if (viewHolder.getItemViewType() == 0) {
         ContactViewHolder contactViewHolder = (ContactViewHolder) viewHolder;
         if (contactViewHolder.avatarCallback != null) {
            contactViewHolder.avatarCallback.cancelled = true;
            contactViewHolder.avatarCallback = null;
         }
      }
      // Cleared for every type so a recycled holder no longer calls holderCallback.
      viewHolder.listener2 = null;
   }

   /**
    * Adds new items only until the list reaches firstItemSize, and returns at once if it is
    * already that long. E.g. 3 items, limit 5, a batch of 4 new ones: two are added, the size hits
    * 5 and the loop stops. Duplicates are skipped and do not count.
    */
   public synchronized void addItemsUpTo(List<ContactInfo> items, int firstItemSize) {
      if (this.items.size() >= firstItemSize) {
         return;
      }

      boolean newItems = false;
      for (ContactInfo contactInfo : items) {
         if (!this.items.contains(contactInfo)) {
            this.items.add(contactInfo);
            newItems = true;
         } else {
            continue;
         }
         if (this.items.size() >= firstItemSize) {
            break;
         }
      }

      if (newItems) {
         notifyDataSetChanged();
      }
   }
}
