/*
 * Abstract binding for the section_component_html layout, which exposes no child views or
 * variables. The inflate overloads and bind pass this layout's id and the default binding
 * component to ViewDataBinding. Callers work with the root view of the returned binding.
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

public abstract class SectionComponentHtmlBinding extends ViewDataBinding {
  /**
   * Only the shared binding state is set up, since there are no view fields to assign.
   */
  protected SectionComponentHtmlBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SectionComponentHtmlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<SectionComponentHtmlBinding>inflateInternal(inflater, R.layout.section_component_html, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, which leaves attachment to the caller.
   */
  @NonNull
  public static SectionComponentHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<SectionComponentHtmlBinding>inflateInternal(inflater, R.layout.section_component_html, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a root view that was already inflated from section_component_html.
   */
  @NonNull
  public static SectionComponentHtmlBinding bind(@NonNull View view) {
    return (SectionComponentHtmlBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.section_component_html);
  }
}
