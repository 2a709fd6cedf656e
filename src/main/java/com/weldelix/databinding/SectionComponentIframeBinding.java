/*
 * Gives typed access to the section_component_iframe layout through the data binding library. The
 * static inflate and bind methods create a binding for that layout or attach one to an existing
 * view, and the concrete binding supplies the rest. The layout exposes no named views and no
 * variables, so these entry points are all the class adds.
 */
package com.weldelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldelix.R;

public abstract class SectionComponentIframeBinding extends ViewDataBinding {
  protected SectionComponentIframeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Inflates the layout with the default binding component. The new view is added to root only
   * when root is non-null and attachToRoot is true.
   */
  @NonNull
  public static SectionComponentIframeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<SectionComponentIframeBinding>inflateInternal(inflater, R.layout.section_component_iframe, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SectionComponentIframeBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<SectionComponentIframeBinding>inflateInternal(inflater, R.layout.section_component_iframe, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that was already inflated from section_component_iframe, using the same default
   * component as both inflate methods.
   */
  @NonNull
  public static SectionComponentIframeBinding bind(@NonNull View view) {
    return (SectionComponentIframeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.section_component_iframe);
  }
}
