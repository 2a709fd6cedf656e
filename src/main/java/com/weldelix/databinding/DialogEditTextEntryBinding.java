/*
 * Entry points for the text entry dialog's binding: the inflate variants build
 * R.layout.dialog_edit_text_entry, and bind wraps a view already built from it, each using the
 * default binding component. No views or variables are exposed beyond what the base class gives.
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

public abstract class DialogEditTextEntryBinding extends ViewDataBinding {
  protected DialogEditTextEntryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogEditTextEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DialogEditTextEntryBinding>inflateInternal(inflater, R.layout.dialog_edit_text_entry, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogEditTextEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout parameters from a container until it is
    // added to one.
    return ViewDataBinding.<DialogEditTextEntryBinding>inflateInternal(inflater, R.layout.dialog_edit_text_entry, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogEditTextEntryBinding bind(@NonNull View view) {
    return (DialogEditTextEntryBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_edit_text_entry);
  }
}
