/*
 * Base binding for one country row. It holds the flag image, the name text and two bindable
 * values: the country shown and the listener told about clicks. The setters are left to the
 * implementing class, which marks them dirty and schedules a rebind; the getters only return what
 * was last set. The static inflate and bind methods tie a binding to
 * R.layout.dialog_country_selector_list_item with the default binding component.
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
 * Row of the country picker: flag and name; a click picks the bound country.
 */
public abstract class DialogCountrySelectorListItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView dialogCountrySelectorListItemFlag;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView dialogCountrySelectorListItemName;

  /**
   * Null until setCountry runs; a null country reaches the flag and name views as null inputs at
   * the next rebind.
   */
  @Bindable
  protected com.weldelix.expcore.model.unity.bootstrap.Country mCountry;

  /**
   * Read when the row is clicked rather than at bind time, so a replacement takes effect on the
   * next click without any view update.
   */
  @Bindable
  protected com.weldelix.view.adapter.CountryListAdapter.ICountryListAdapterListener mCallback;

  protected DialogCountrySelectorListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView dialogCountrySelectorListItemFlag,
      com.weldelix.expcore.view.ui.widget.TbxTextView dialogCountrySelectorListItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogCountrySelectorListItemFlag = dialogCountrySelectorListItemFlag;
    this.dialogCountrySelectorListItemName = dialogCountrySelectorListItemName;
  }

  public abstract void setCountry(@Nullable com.weldelix.expcore.model.unity.bootstrap.Country country);

  @Nullable
  public com.weldelix.expcore.model.unity.bootstrap.Country getCountry() {
    return mCountry;
  }

  public abstract void setCallback(@Nullable com.weldelix.view.adapter.CountryListAdapter.ICountryListAdapterListener callback);

  @Nullable
  public com.weldelix.view.adapter.CountryListAdapter.ICountryListAdapterListener getCallback() {
    return mCallback;
  }

  @NonNull
  public static DialogCountrySelectorListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When root is given it supplies layout parameters; with attachToRoot false the row comes back
    // unattached for the caller to add.
    return ViewDataBinding.<DialogCountrySelectorListItemBinding>inflateInternal(inflater, R.layout.dialog_country_selector_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCountrySelectorListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DialogCountrySelectorListItemBinding>inflateInternal(inflater, R.layout.dialog_country_selector_list_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCountrySelectorListItemBinding bind(@NonNull View view) {
    return (DialogCountrySelectorListItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_country_selector_list_item);
  }
}
