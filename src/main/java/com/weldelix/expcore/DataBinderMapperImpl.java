/*
 * Lets data binding turn an inflated expcore layout into its binding object. A layout resource id
 * is first mapped to a small local number, then the root view's tag must equal the layout name
 * with "_0" before the matching Binding class is built. Layout tags and BR ids are also mapped
 * back the other way, and the base-adapter mapper is chained in so its layouts resolve too.
 */
package com.weldelix.expcore;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldelix.expcore.databinding.TbxCarouselItemViewBindingImpl;
import com.weldelix.expcore.databinding.TbxCarouselItemViewSeeMoreBindingImpl;
import com.weldelix.expcore.databinding.TbxCarouselItemViewTextShowBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the expcore data-binding layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get yields 0 for an id it does not hold, and 0
   * here means the layout is not one of these three.
   */
  private static final int LAYOUT_TBXCAROUSELITEMVIEW = 1;

  private static final int LAYOUT_TBXCAROUSELITEMVIEWSEEMORE = 2;

  private static final int LAYOUT_TBXCAROUSELITEMVIEWTEXTSHOW = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldelix.expcore.R.layout.tbx_carousel_item_view, LAYOUT_TBXCAROUSELITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldelix.expcore.R.layout.tbx_carousel_item_view_see_more, LAYOUT_TBXCAROUSELITEMVIEWSEEMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.weldelix.expcore.R.layout.tbx_carousel_item_view_text_show, LAYOUT_TBXCAROUSELITEMVIEWTEXTSHOW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id from another module this is 0, so the method falls through to the final
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root carries no tag is treated as an error, not as a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_TBXCAROUSELITEMVIEW: {
          // E.g. the resource id of tbx_carousel_item_view gives 1, and only the tag
          // "layout/tbx_carousel_item_view_0" builds the binding; any other tag throws with the
          // tag that was received.
          if ("layout/tbx_carousel_item_view_0".equals(tag)) {
            return new TbxCarouselItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tbx_carousel_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TBXCAROUSELITEMVIEWSEEMORE: {
          if ("layout/tbx_carousel_item_view_see_more_0".equals(tag)) {
            return new TbxCarouselItemViewSeeMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tbx_carousel_item_view_see_more is invalid. Received: " + tag);
        }
        case  LAYOUT_TBXCAROUSELITEMVIEWTEXTSHOW: {
          if ("layout/tbx_carousel_item_view_text_show_0".equals(tag)) {
            return new TbxCarouselItemViewTextShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tbx_carousel_item_view_text_show is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller this mapper does not own the layout, so other mappers can be tried.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The multi-root overload never builds a binding for these layouts: it returns null on empty
    // input and, after checking that a known layout's first view has a tag, still returns null.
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
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check: "layout/tbx_carousel_item_view_see_more_0" gives that layout's
    // resource id, while a null or unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // E.g. 25 gives "item"; an id missing from the table gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Chains the base-adapter mapper so that bindings defined there are found as well.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.brandUrl, "brandUrl");
      sKeys.put(BR.height, "height");
      sKeys.put(BR.image, "image");
      sKeys.put(BR.imageSize, "imageSize");
      sKeys.put(BR.item, "item");
      sKeys.put(BR.noCropImages, "noCropImages");
      sKeys.put(BR.showCalendar, "showCalendar");
      sKeys.put(BR.showLiveLabel, "showLiveLabel");
      sKeys.put(BR.showPlay, "showPlay");
      sKeys.put(BR.width, "width");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/tbx_carousel_item_view_0", com.weldelix.expcore.R.layout.tbx_carousel_item_view);
      sKeys.put("layout/tbx_carousel_item_view_see_more_0", com.weldelix.expcore.R.layout.tbx_carousel_item_view_see_more);
      sKeys.put("layout/tbx_carousel_item_view_text_show_0", com.weldelix.expcore.R.layout.tbx_carousel_item_view_text_show);
    }
  }
}
