/*
 * Adapter for the strip of selected contacts, reusing the search adapter's binding with the grid
 * layout, a separate avatar size, only the first word of the name, no description or badges, and a
 * remove mark in place of the check mark. Toggling an item that ends up unselected removes its
 * row. notifyItemChanged(Object) reports an insertion at the last position of the list.
 */
package app.contacts.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.contacts.info.ContactInfo;
import app.resources2.AttrResources;
import app.resources2.Dimens;
import app.resources2.LayoutRes;
import app.util.DialogUtils;
import app.ui.AppHooks;

public class ContactSearchSelectedAdapter extends ContactSearchAdapter {

   public int avatarRemoveSelector;

   public ContactSearchSelectedAdapter(Activity context) {
      super(context);
      avatarRemoveSelector = AppHooks.resolveThemeResourceId(context.getTheme(), AttrResources.chat_avatar_remove);
   }

   @Override
   public void notifyItemChanged(Object value) {
      ContactInfo contactInfo = (ContactInfo) value;
      // An empty list gives position -1 here.
      notifyItemInserted(items.size() - 1);
   }

   @Override
   public boolean toggleSelection(Object cacheKey, Object value) {
      boolean multiselect = super.toggleSelection((String) cacheKey, (ContactInfo) value);

      if (!multiselect) {
         removeItem((ContactInfo) value);
      }

      return multiselect;
   }

   @Override
   public void bindContactBadge(ContactViewHolder holder, ContactInfo item) {
      holder.descriptionView.setVisibility(View.GONE);
   }

   @Override
   public void bindName(ContactViewHolder holder, ContactInfo item) {
      String name = item.getName();
      if (name != null) {
         // Shows only the text before the first space, e.g. "A B" shows "A".
         holder.nameView.setText(name.split(" ")[0]);
      }
   }

   @Override
   public void bindBadges(ContactViewHolder holder, ContactInfo item) {

   }

   @Override
   public int getAvatarSize() {
      // The base constructor also calls this, so avatarSize uses the selected-avatar size for
      // photo fetches.
      return context.getResources().getDimensionPixelSize(Dimens.chat_search_selected_avatar_size);
   }

   @Override
   public int getLayoutResource(int viewType) {
      return LayoutRes.contact_list_item_grid;
   }

   public boolean removeItemIfMissing(String item, ContactInfo contactInfo) {
      // Same toggle-and-remove step as toggleSelection, but with typed arguments.
      boolean selected = super.toggleSelection(item, contactInfo);

      if (!selected) {
         removeItem(contactInfo);
      }

      return selected;
   }

   @Override
   public Drawable[] createForegroundLayers() {
      // The remove drawable takes the check mark's place as the top layer.
      return new Drawable[]{DialogUtils.getDrawable(context, avatarBgCheck),
              DialogUtils.getDrawable(context, avatarRemoveSelector)};
   }


}
