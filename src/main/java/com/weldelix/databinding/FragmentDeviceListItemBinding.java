/*
 * Typed handle for the fragment_device_list_item layout. It exposes three text views plus the edit
 * and delete ImageViews, and holds two bindable values: a Device and a Boolean current-device
 * mark. Values reach the views only through the abstract setters, which the implementation turns
 * into dirty flags and a rebind. The getters return whatever was last stored, which may be null,
 * and the static factories inflate or bind this layout with the default binding component.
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
 * Row of the device list: name, description and a mark on the device in use.
 */
public abstract class FragmentDeviceListItemBinding extends ViewDataBinding {
  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView fragmentDeviceListItemCurrent;

  @NonNull
  public final android.widget.ImageView fragmentDeviceListItemDelBtn;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView fragmentDeviceListItemDescription;

  @NonNull
  public final android.widget.ImageView fragmentDeviceListItemEditBtn;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView fragmentDeviceListItemName;

  @Bindable
  protected com.weldelix.expcore.model.unity.Device mDevice;

  /**
   * This is a Boolean rather than a boolean, so null is a possible value distinct from false, and
   * code reading it must handle that case.
   */
  @Bindable
  protected java.lang.Boolean mIsCurrentDevice;

  /**
   * The parameters are in alphabetical field order, which the subclass must match when it casts
   * its mapped slots.
   */
  protected FragmentDeviceListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.weldelix.expcore.view.ui.widget.TbxTextView fragmentDeviceListItemCurrent,
      android.widget.ImageView fragmentDeviceListItemDelBtn,
      com.weldelix.expcore.view.ui.widget.TbxTextView fragmentDeviceListItemDescription,
      android.widget.ImageView fragmentDeviceListItemEditBtn,
      com.weldelix.expcore.view.ui.widget.TbxTextView fragmentDeviceListItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentDeviceListItemCurrent = fragmentDeviceListItemCurrent;
    this.fragmentDeviceListItemDelBtn = fragmentDeviceListItemDelBtn;
    this.fragmentDeviceListItemDescription = fragmentDeviceListItemDescription;
    this.fragmentDeviceListItemEditBtn = fragmentDeviceListItemEditBtn;
    this.fragmentDeviceListItemName = fragmentDeviceListItemName;
  }

  /**
   * Callers should go through this setter; assigning the field alone marks nothing dirty.
   */
  public abstract void setDevice(@Nullable com.weldelix.expcore.model.unity.Device device);

  @Nullable
  public com.weldelix.expcore.model.unity.Device getDevice() {
    return mDevice;
  }

  public abstract void setIsCurrentDevice(@Nullable java.lang.Boolean isCurrentDevice);

  @Nullable
  public java.lang.Boolean getIsCurrentDevice() {
    return mIsCurrentDevice;
  }

  @NonNull
  public static FragmentDeviceListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentDeviceListItemBinding>inflateInternal(inflater, R.layout.fragment_device_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentDeviceListItemBinding>inflateInternal(inflater, R.layout.fragment_device_list_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceListItemBinding bind(@NonNull View view) {
    // The cast relies on the view being the root of a fragment_device_list_item tree.
    return (FragmentDeviceListItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_device_list_item);
  }
}
