/*
 * Base binding for the profile add/edit dialog. It exposes the dialog's views as public final
 * fields, including a separate binding for the included CTA part, and two bindable values: a title
 * string and a DialogProfileViewModel. The setters are abstract and left to an implementing class;
 * the getters return the last stored value, which is null until set. The static methods inflate
 * R.layout.dialog_profile_add_edit or bind a view built from it, using the default binding
 * component.
 */
package com.weldelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldelix.R;

public abstract class DialogProfileAddEditBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout adminContainer;

  @NonNull
  public final android.widget.ImageView closeDialog;

  @NonNull
  public final android.widget.LinearLayout container;

  /**
   * This is a binding object of its own rather than a view, so the included part's PIN, e-mail and
   * rating views are reached through its fields.
   */
  @NonNull
  public final com.weldelix.databinding.DialogProfileCtaBinding ctaContainer;

  @NonNull
  public final android.widget.ImageView imageView;

  @NonNull
  public final android.widget.CheckBox isAdmin;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView isAdminText;

  @NonNull
  public final com.weldelix.view.ui.widget.TbxCircularProgressButton ok;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxEditText profileName;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView tvDialogProfileTitle;

  /**
   * Null until setTitle stores a value; getTitle only returns this field.
   */
  @Bindable
  protected java.lang.String mTitle;

  @Bindable
  protected com.weldelix.viewmodel.DialogProfileViewModel mViewModel;

  protected DialogProfileAddEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout adminContainer,
      android.widget.ImageView closeDialog,
      android.widget.LinearLayout container,
      com.weldelix.databinding.DialogProfileCtaBinding ctaContainer,
      android.widget.ImageView imageView,
      android.widget.CheckBox isAdmin,
      com.weldelix.expcore.view.ui.widget.TbxTextView isAdminText,
      com.weldelix.view.ui.widget.TbxCircularProgressButton ok,
      com.weldelix.expcore.view.ui.widget.TbxEditText profileName,
      com.weldelix.expcore.view.ui.widget.TbxTextView tvDialogProfileTitle) {
    // The view arguments are stored unchanged; because the fields are final, each must already be
    // the view from the inflated layout and cannot be swapped later.
    super(_bindingComponent, _root, _localFieldCount);
    this.adminContainer = adminContainer;
    this.closeDialog = closeDialog;
    this.container = container;
    this.ctaContainer = ctaContainer;
    this.imageView = imageView;
    this.isAdmin = isAdmin;
    this.isAdminText = isAdminText;
    this.ok = ok;
    this.profileName = profileName;
    this.tvDialogProfileTitle = tvDialogProfileTitle;
  }

  public abstract void setTitle(@Nullable java.lang.String title);

  @Nullable
  public java.lang.String getTitle() {
    return mTitle;
  }

  public abstract void setViewModel(@Nullable com.weldelix.viewmodel.DialogProfileViewModel viewModel);

  @Nullable
  public com.weldelix.viewmodel.DialogProfileViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogProfileAddEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root at once; with false, root only
    // lends its layout parameters.
    return ViewDataBinding.<DialogProfileAddEditBinding>inflateInternal(inflater, R.layout.dialog_profile_add_edit, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogProfileAddEditBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DialogProfileAddEditBinding>inflateInternal(inflater, R.layout.dialog_profile_add_edit, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogProfileAddEditBinding bind(@NonNull View view) {
    return (DialogProfileAddEditBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_profile_add_edit);
  }
}
