/*
 * Gives typed access to the language selector dialog's tab layout, view pager, cancel button and
 * OK button, with static methods that inflate or bind R.layout.dialog_lang_selector. The layout
 * has no binding variables, so callers use only the view handles and wire the views themselves.
 */
package com.melvaria.tbxplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvaria.tbxplayer.R;

/**
 * Typed view handles for R.layout.dialog_lang_selector (no variables).
 */
public abstract class DialogLangSelectorBinding extends ViewDataBinding {
  /**
   * Set once by the constructor and never reassigned; the Impl fills them from its binding array.
   */
  @NonNull
  public final Button dialogLangSelectorCancelButton;

  @NonNull
  public final Button dialogLangSelectorOkButton;

  @NonNull
  public final TabLayout dialogLangSelectorTabLayout;

  @NonNull
  public final ViewPager dialogLangSelectorViewPager;

  /**
   * The Impl passes 0 for _localFieldCount since nothing here is observed.
   */
  protected DialogLangSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button dialogLangSelectorCancelButton, Button dialogLangSelectorOkButton,
      TabLayout dialogLangSelectorTabLayout, ViewPager dialogLangSelectorViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogLangSelectorCancelButton = dialogLangSelectorCancelButton;
    this.dialogLangSelectorOkButton = dialogLangSelectorOkButton;
    this.dialogLangSelectorTabLayout = dialogLangSelectorTabLayout;
    this.dialogLangSelectorViewPager = dialogLangSelectorViewPager;
  }

  /**
   * Each inflate overload ends in inflateInternal with this layout id; the forms that take an
   * explicit component are deprecated in favour of the default one.
   */
  @NonNull
  public static DialogLangSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLangSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLangSelectorBinding>inflateInternal(inflater, R.layout.dialog_lang_selector, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLangSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLangSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLangSelectorBinding>inflateInternal(inflater, R.layout.dialog_lang_selector, null, false, component);
  }

  /**
   * bind goes through the mapper, which checks that the root's tag names this layout.
   */
  @NonNull
  public static DialogLangSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLangSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogLangSelectorBinding)bind(component, view, R.layout.dialog_lang_selector);
  }
}
