/*
 * Turns a layout resource id and a root view into the binding object for the player's five
 * data-binding layouts, and answers the reverse lookups the binding runtime asks for.
 * getDataBinder first maps the resource id through INTERNAL_LAYOUT_ID_LOOKUP to a small local
 * constant. It then checks the root view's tag string before building the matching Impl class.
 * getLayoutId goes the other way, from tag string to resource id, through InnerLayoutIdLookup.
 * convertBrIdToString names binding variable ids through InnerBrLookup, and collectDependencies
 * hands the runtime one further mapper to consult.
 */
package com.melvaria.tbxplayer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvaria.tbxplayer.databinding.ActivityCastControlsBindingImpl;
import com.melvaria.tbxplayer.databinding.DialogLangSelectorBindingImpl;
import com.melvaria.tbxplayer.databinding.FragmentEmbeddedplayerBindingImpl;
import com.melvaria.tbxplayer.databinding.FragmentTbxplayerBindingImpl;
import com.melvaria.tbxplayer.databinding.TbxplayerZappingItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the player's data-binding layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for an id it does not
   * hold, so 0 can mean "not one of these layouts" in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYCASTCONTROLS = 1;

  private static final int LAYOUT_DIALOGLANGSELECTOR = 2;

  private static final int LAYOUT_FRAGMENTEMBEDDEDPLAYER = 3;

  private static final int LAYOUT_FRAGMENTTBXPLAYER = 4;

  private static final int LAYOUT_TBXPLAYERZAPPINGITEM = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvaria.tbxplayer.R.layout.activity_cast_controls, LAYOUT_ACTIVITYCASTCONTROLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvaria.tbxplayer.R.layout.dialog_lang_selector, LAYOUT_DIALOGLANGSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvaria.tbxplayer.R.layout.fragment_embeddedplayer, LAYOUT_FRAGMENTEMBEDDEDPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvaria.tbxplayer.R.layout.fragment_tbxplayer, LAYOUT_FRAGMENTTBXPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melvaria.tbxplayer.R.layout.tbxplayer_zapping_item, LAYOUT_TBXPLAYERZAPPINGITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id yields 0 and falls through to return null. Example:
    // R.layout.fragment_tbxplayer maps to 4, and a root tagged "layout/fragment_tbxplayer_0" then
    // gets a new FragmentTbxplayerBindingImpl.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to its variant, so this throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCASTCONTROLS: {
          if ("layout/activity_cast_controls_0".equals(tag)) {
            return new ActivityCastControlsBindingImpl(component, view);
          }
          // A root whose tag names another layout or variant is rejected here rather than bound
          // with the wrong view slots.
          throw new IllegalArgumentException("The tag for activity_cast_controls is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLANGSELECTOR: {
          if ("layout/dialog_lang_selector_0".equals(tag)) {
            return new DialogLangSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_lang_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMBEDDEDPLAYER: {
          if ("layout/fragment_embeddedplayer_0".equals(tag)) {
            return new FragmentEmbeddedplayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_embeddedplayer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTBXPLAYER: {
          if ("layout/fragment_tbxplayer_0".equals(tag)) {
            return new FragmentTbxplayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tbxplayer is invalid. Received: " + tag);
        }
        case  LAYOUT_TBXPLAYERZAPPINGITEM: {
          if ("layout/tbxplayer_zapping_item_0".equals(tag)) {
            return new TbxplayerZappingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tbxplayer_zapping_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup. For a known layout the first view must
    // still carry a tag, but no case here builds a binding from several root views, so the result
    // is null either way.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag missing from InnerLayoutIdLookup both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id not in InnerBrLookup; for example 51 gives "viewModel".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The data-binding library's base adapters mapper is listed so the runtime consults it as
    // well.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Filled on first use of convertBrIdToString, since a nested class's static block runs only when
   * that class is first touched.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.artworkImage, "artworkImage");
      sKeys.put(BR.broadcast, "broadcast");
      sKeys.put(BR.callback, "callback");
      sKeys.put(BR.html, "html");
      sKeys.put(BR.selected, "selected");
      sKeys.put(BR.showArtwork, "showArtwork");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_cast_controls_0", com.melvaria.tbxplayer.R.layout.activity_cast_controls);
      sKeys.put("layout/dialog_lang_selector_0", com.melvaria.tbxplayer.R.layout.dialog_lang_selector);
      sKeys.put("layout/fragment_embeddedplayer_0", com.melvaria.tbxplayer.R.layout.fragment_embeddedplayer);
      sKeys.put("layout/fragment_tbxplayer_0", com.melvaria.tbxplayer.R.layout.fragment_tbxplayer);
      sKeys.put("layout/tbxplayer_zapping_item_0", com.melvaria.tbxplayer.R.layout.tbxplayer_zapping_item);
    }
  }
}
