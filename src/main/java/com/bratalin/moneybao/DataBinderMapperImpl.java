/*
 * Maps data-binding layout ids and tags to generated binding classes for two layouts,
 * floating_edit_text and floating_edit_text_dialog. getDataBinder turns the resource layout id
 * into a small internal id, checks the root view's tag against the one expected tag for that
 * layout, and only then builds the binding. getLayoutId goes the other way, from tag to resource
 * id. convertBrIdToString reads a fixed table of binding variable names. collectDependencies lists
 * two further mappers so lookups can fall through to them.
 */
package com.bratalin.moneybao;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bratalin.moneybao.databinding.FloatingEditTextBindingImpl;
import com.bratalin.moneybao.databinding.FloatingEditTextDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because a SparseIntArray returns 0 for a missing key, so 0 can mean
   * "layout not handled here".
   */
  private static final int LAYOUT_FLOATINGEDITTEXT = 1;

  private static final int LAYOUT_FLOATINGEDITTEXTDIALOG = 2;

  /**
   * Keyed by R.layout resource id, valued by the internal ids above; it is filled once in the
   * static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bratalin.moneybao.R.layout.floating_edit_text, LAYOUT_FLOATINGEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bratalin.moneybao.R.layout.floating_edit_text_dialog, LAYOUT_FLOATINGEDITTEXTDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0, which fails the > 0 test and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A handled layout must carry a tag on its root view; a missing tag throws rather than
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FLOATINGEDITTEXT: {
          // The tag must equal the exact layout string with suffix _0. Any other non-null tag
          // throws IllegalArgumentException naming the layout and the tag received.
          if ("layout/floating_edit_text_0".equals(tag)) {
            return new FloatingEditTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for floating_edit_text is invalid. Received: " + tag);
        }
        case  LAYOUT_FLOATINGEDITTEXTDIALOG: {
          if ("layout/floating_edit_text_dialog_0".equals(tag)) {
            return new FloatingEditTextDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for floating_edit_text_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty views array returns null before any lookup. Only views[0] is checked for a
    // tag.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout with a tagged first view still returns null. A
      // known layout whose first view has no tag throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag, or a tag not in the map, gives 0. For example, "layout/floating_edit_text_0"
    // gives R.layout.floating_edit_text.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids not put in the table below, so any id other than 0 or 1
    // gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Both dependency mappers are newly created on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Only ids 0 and 1 are filled; the initial capacity of 3 is only a sizing hint.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "mView");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * This is the reverse of INTERNAL_LAYOUT_ID_LOOKUP's keys: each tag string maps to its layout
     * resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/floating_edit_text_0", com.bratalin.moneybao.R.layout.floating_edit_text);
      sKeys.put("layout/floating_edit_text_dialog_0", com.bratalin.moneybao.R.layout.floating_edit_text_dialog);
    }
  }
}
