/*
 * Holds typed references to the five views of the dialog_html_fullscreen layout and the three
 * bindable values (title, message, action text) shown in them. The static inflate and bind methods
 * build an instance from that layout, either by inflating it or by wrapping a view that is already
 * inflated. The concrete subclass implements the three setters so that assigning a value schedules
 * a view update. The getters only read back the last assigned field.
 */
package com.weldelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldelix.R;
import com.weldelix.expcore.view.ui.widget.TbxMaterialButton;
import com.weldelix.expcore.view.ui.widget.TbxTextView;

public abstract class DialogHtmlFullscreenBinding extends ViewDataBinding {
  @NonNull
  public final TbxMaterialButton dialogHtmlFullscreenButton;

  @NonNull
  public final TbxMaterialButton dialogHtmlFullscreenCloseButton;

  @NonNull
  public final ImageView dialogHtmlFullscreenLogo;

  @NonNull
  public final TbxTextView dialogHtmlFullscreenText;

  @NonNull
  public final TbxTextView dialogHtmlFullscreenTitle;

  /**
   * Last value passed to setTitle; getTitle returns it and the subclass reads it when it writes
   * the title view.
   */
  @Bindable
  protected String mTitle;

  /**
   * Typed as CharSequence rather than String, so styled text as well as plain strings can be
   * assigned to the message.
   */
  @Bindable
  protected CharSequence mMsg;

  @Bindable
  protected String mActionText;

  /**
   * Only stores the view references the subclass hands in; the local field count goes to
   * ViewDataBinding as the number of observed fields.
   */
  protected DialogHtmlFullscreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TbxMaterialButton dialogHtmlFullscreenButton,
      TbxMaterialButton dialogHtmlFullscreenCloseButton, ImageView dialogHtmlFullscreenLogo,
      TbxTextView dialogHtmlFullscreenText, TbxTextView dialogHtmlFullscreenTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogHtmlFullscreenButton = dialogHtmlFullscreenButton;
    this.dialogHtmlFullscreenCloseButton = dialogHtmlFullscreenCloseButton;
    this.dialogHtmlFullscreenLogo = dialogHtmlFullscreenLogo;
    this.dialogHtmlFullscreenText = dialogHtmlFullscreenText;
    this.dialogHtmlFullscreenTitle = dialogHtmlFullscreenTitle;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setMsg(@Nullable CharSequence msg);

  @Nullable
  public CharSequence getMsg() {
    return mMsg;
  }

  public abstract void setActionText(@Nullable String actionText);

  @Nullable
  public String getActionText() {
    return mActionText;
  }

  @NonNull
  public static DialogHtmlFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the default component, so both paths inflate the
    // same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHtmlFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the new root is not added to root, and root only supplies layout
    // parameters.
    return ViewDataBinding.<DialogHtmlFullscreenBinding>inflateInternal(inflater, R.layout.dialog_html_fullscreen, root, attachToRoot, component);
  }

  @NonNull
  public static DialogHtmlFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHtmlFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<DialogHtmlFullscreenBinding>inflateInternal(inflater, R.layout.dialog_html_fullscreen, null, false, component);
  }

  @NonNull
  public static DialogHtmlFullscreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHtmlFullscreenBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view instead of inflating one; the view must come from
    // dialog_html_fullscreen, because that layout id is passed along and the result is cast to
    // this type.
    return (DialogHtmlFullscreenBinding)bind(component, view, R.layout.dialog_html_fullscreen);
  }
}
