/*
 * Base binding for the profile CTA layout. It exposes the PIN and e-mail edit texts and the rating
 * radio group, and holds the DialogProfileViewModel whose values they show and edit. The setter is
 * abstract; the implementing class keeps the view model's live values and these views in step in
 * both directions. The static methods inflate R.layout.dialog_profile_cta or bind a view built
 * from it.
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

/**
 * The rating choice of a profile (when there is more than one rating to choose), then its PIN and
 * e-mail, shown only while the view model asks for the adult fields; all edit the view model's
 * values in place.
 */
public abstract class DialogProfileCtaBinding extends ViewDataBinding {
  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxEditText dialogProfileCtaEmail;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxEditText dialogProfileCtaPin;

  /**
   * On each relevant rebind it is passed the view model's rating list and current selection,
   * rather than holding fixed choices.
   */
  @NonNull
  public final android.widget.RadioGroup dialogProfileCtaRatings;

  /**
   * Null until setViewModel runs; with no view model, the text fields get null text and the rating
   * choices get null inputs.
   */
  @Bindable
  protected com.weldelix.viewmodel.DialogProfileViewModel mViewModel;

  protected DialogProfileCtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.weldelix.expcore.view.ui.widget.TbxEditText dialogProfileCtaEmail,
      com.weldelix.expcore.view.ui.widget.TbxEditText dialogProfileCtaPin,
      android.widget.RadioGroup dialogProfileCtaRatings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogProfileCtaEmail = dialogProfileCtaEmail;
    this.dialogProfileCtaPin = dialogProfileCtaPin;
    this.dialogProfileCtaRatings = dialogProfileCtaRatings;
  }

  public abstract void setViewModel(@Nullable com.weldelix.viewmodel.DialogProfileViewModel viewModel);

  @Nullable
  public com.weldelix.viewmodel.DialogProfileViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogProfileCtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Root only lends layout parameters unless attachToRoot is true.
    return ViewDataBinding.<DialogProfileCtaBinding>inflateInternal(inflater, R.layout.dialog_profile_cta, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogProfileCtaBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DialogProfileCtaBinding>inflateInternal(inflater, R.layout.dialog_profile_cta, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogProfileCtaBinding bind(@NonNull View view) {
    return (DialogProfileCtaBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_profile_cta);
  }
}
