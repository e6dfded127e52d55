/*
 * Grid form of the search adapter: one grid layout for every view type, no description line and no
 * badge binding. bindAvatar adds a logo overlay after the base binding and hides it only when the
 * item's id is the very MORE_ID object, since the test compares references.
 */
package app.contacts.ui;

import android.app.Activity;
import android.view.View;

import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.contacts.info.ContactInfo;

public class ContactSearchGridAdapter extends ContactSearchAdapter {
   public ContactSearchGridAdapter(Activity context) {
      super(context);
   }

   @Override
   public void bindAvatar(ContactViewHolder holder, ContactInfo item) {
      super.bindAvatar(holder, item);
      boolean isMore = item.getId() != MORE_ID;
      int logo = DrawableIds.ic_logo;

      if (isMore) {
         holder.logoView.setVisibility(View.VISIBLE);
         holder.logoView.setImageResource(logo);
      } else {
         holder.logoView.setVisibility(View.GONE);
      }
   }

   @Override
   public void bindContactBadge(ContactViewHolder holder, ContactInfo item) {
      holder.descriptionView.setVisibility(View.GONE);
   }

   @Override
   public void bindBadges(ContactViewHolder holder, ContactInfo item) {

   }

   @Override
   public int getLayoutResource(int viewType) {
      return LayoutRes.contact_list_item_grid;
   }

}
