package com.melvaria.tbxplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.melvaria.tbxcore.model.Image;
import com.melvaria.tbxplayer.R;
import com.melvaria.tbxplayer.viewmodel.TbxPlayerFragmentViewModel;

/**
 * Typed view handles and variables for R.layout.fragment_tbxplayer: the player view, the ad
 * container and the artwork shown in audio (radio) mode.
 */
public abstract class FragmentTbxplayerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout FragmentPlayerRootContainer;

  @NonNull
  public final FrameLayout adUiContainer;

  @NonNull
  public final FrameLayout artworkContainer;

  @NonNull
  public final ImageView artworkImageView;

  @NonNull
  public final PlayerView playerView;

  @Bindable
  protected TbxPlayerFragmentViewModel mViewModel;

  /**
   * Image shown behind the player while showArtwork is true.
   */
  @Bindable
  protected Image mArtworkImage;

  /**
   * A null value counts as false: the artwork is hidden.
   */
  @Bindable
  protected Boolean mShowArtwork;

  protected FragmentTbxplayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout FragmentPlayerRootContainer, FrameLayout adUiContainer,
      FrameLayout artworkContainer, ImageView artworkImageView, PlayerView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.FragmentPlayerRootContainer = FragmentPlayerRootContainer;
    this.adUiContainer = adUiContainer;
    this.artworkContainer = artworkContainer;
    this.artworkImageView = artworkImageView;
    this.playerView = playerView;
  }

  public abstract void setViewModel(@Nullable TbxPlayerFragmentViewModel viewModel);

  @Nullable
  public TbxPlayerFragmentViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setArtworkImage(@Nullable Image artworkImage);

  @Nullable
  public Image getArtworkImage() {
    return mArtworkImage;
  }

  public abstract void setShowArtwork(@Nullable Boolean showArtwork);

  @Nullable
  public Boolean getShowArtwork() {
    return mShowArtwork;
  }

  @NonNull
  public static FragmentTbxplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTbxplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTbxplayerBinding>inflateInternal(inflater, R.layout.fragment_tbxplayer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTbxplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTbxplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTbxplayerBinding>inflateInternal(inflater, R.layout.fragment_tbxplayer, null, false, component);
  }

  @NonNull
  public static FragmentTbxplayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTbxplayerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTbxplayerBinding)bind(component, view, R.layout.fragment_tbxplayer);
  }
}
