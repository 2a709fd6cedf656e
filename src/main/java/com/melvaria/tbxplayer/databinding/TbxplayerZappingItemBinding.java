package com.melvaria.tbxplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvaria.tbxcore.model.Broadcast;
import com.melvaria.tbxplayer.R;
import com.melvaria.tbxplayer.view.adapter.TbxZappingBroadCastAdapter;

/**
 * Typed view handle and variables for R.layout.tbxplayer_zapping_item: a channel of the zapping
 * strip, marked when selected; a tap sends the broadcast to the callback.
 */
public abstract class TbxplayerZappingItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView tbxplayerZappingItemLogo;

  @Bindable
  protected Broadcast mBroadcast;

  @Bindable
  protected Boolean mSelected;

  /**
   * With no callback the item is not clickable.
   */
  @Bindable
  protected TbxZappingBroadCastAdapter.TbxZappingBroadCastInterface mCallback;

  protected TbxplayerZappingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView tbxplayerZappingItemLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tbxplayerZappingItemLogo = tbxplayerZappingItemLogo;
  }

  public abstract void setBroadcast(@Nullable Broadcast broadcast);

  @Nullable
  public Broadcast getBroadcast() {
    return mBroadcast;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  public abstract void setCallback(@Nullable TbxZappingBroadCastAdapter.TbxZappingBroadCastInterface callback);

  @Nullable
  public TbxZappingBroadCastAdapter.TbxZappingBroadCastInterface getCallback() {
    return mCallback;
  }

  @NonNull
  public static TbxplayerZappingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TbxplayerZappingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TbxplayerZappingItemBinding>inflateInternal(inflater, R.layout.tbxplayer_zapping_item, root, attachToRoot, component);
  }

  @NonNull
  public static TbxplayerZappingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TbxplayerZappingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TbxplayerZappingItemBinding>inflateInternal(inflater, R.layout.tbxplayer_zapping_item, null, false, component);
  }

  @NonNull
  public static TbxplayerZappingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TbxplayerZappingItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (TbxplayerZappingItemBinding)bind(component, view, R.layout.tbxplayer_zapping_item);
  }
}
