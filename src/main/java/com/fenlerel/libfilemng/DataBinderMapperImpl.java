/*
 * Maps layout resource ids and layout tag strings to view-binding objects. The binding framework
 * calls getLayoutId to turn a root view's tag into a layout id, then getDataBinder with that id to
 * build the binding. layoutIds translates resource ids into the small local constants the switch
 * statements use. InnerBrLookup and InnerLayoutIdLookup are static tables that are filled once
 * when each class loads. The mapper from the base adapters library is reported as a dependency.
 */
package com.fenlerel.libfilemng;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.ContactSearchActionItemBinding;

import com.fenlerel.filemao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and the callers
   * treat 0 as "layout not handled here".
   */
  private static final int LAYOUT_CONTACTSEARCHACTIONLISTITEM = 1;

  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.contact_search_action_list_item, LAYOUT_CONTACTSEARCHACTIONLISTITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layout this mapper does not know maps to 0, so the method skips all checks and returns
    // null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case  LAYOUT_CONTACTSEARCHACTIONLISTITEM: {
          // The tag must match exactly. A view inflated from another layout version, or one whose
          // tag was changed, falls through to the IllegalArgumentException below.
          if ("layout/contact_search_action_list_item_0".equals(tag)) {
            return new ContactSearchActionItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(androidx.databinding.a_2.a("The tag for contact_search_action_list_item is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // No case is listed for multi-view layouts, so a known layout only goes through the tag check
    // here and then returns null.
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same "not found" value that layoutIds uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not in the table. For example, 1 gives "item" and 5
    // gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/contact_search_action_list_item_0", R.layout.contact_search_action_list_item);
    }
  }
}
