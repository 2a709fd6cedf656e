/*
 * Declares typed handles to the cast controls screen's views and its one view-model variable, plus
 * static entry points that inflate or bind R.layout.activity_cast_controls. Every inflate and bind
 * overload funnels into ViewDataBinding with this layout id. The runtime then picks
 * ActivityCastControlsBindingImpl through the mapper's tag check. Callers set the view model
 * afterwards with setViewModel, and the binding reads it again on each later pass and on each
 * click.
 */
package com.melvaria.tbxplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvaria.tbxplayer.R;
import com.melvaria.tbxplayer.viemodel.CastControlsViewModel;
import com.melvaria.tbxplayer.view.widget.TbxCastSeekBar;

/**
 * Typed view handles and the view model of R.layout.activity_cast_controls.
 */
public abstract class ActivityCastControlsBinding extends ViewDataBinding {
  /**
   * The view handles are final and set once by the constructor from the Impl's binding array, so
   * they point at the same views for the binding's whole lifetime.
   */
  @NonNull
  public final ImageView actCastControlsBtnAudioSubs;

  @NonNull
  public final ImageView actCastControlsBtnForward;

  @NonNull
  public final ImageView actCastControlsBtnPlay;

  @NonNull
  public final ImageView actCastControlsBtnRewind;

  @NonNull
  public final ProgressBar actCastControlsLoading;

  @NonNull
  public final TextView actCastControlsReceiverName;

  @NonNull
  public final TextView actCastControlsStreamDuration;

  @NonNull
  public final TextView actCastControlsStreamPosition;

  @NonNull
  public final TbxCastSeekBar actCastControlsStreamPositionSeekBar;

  @NonNull
  public final Toolbar actCastControlsToolbar;

  /**
   * Its showAudioSubtitlesButton shows the audio/subtitles button; taps on that button and on the
   * duration go to the view model.
   */
  @Bindable
  protected CastControlsViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, passed straight to
   * ViewDataBinding.
   */
  protected ActivityCastControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView actCastControlsBtnAudioSubs, ImageView actCastControlsBtnForward,
      ImageView actCastControlsBtnPlay, ImageView actCastControlsBtnRewind,
      ProgressBar actCastControlsLoading, TextView actCastControlsReceiverName,
      TextView actCastControlsStreamDuration, TextView actCastControlsStreamPosition,
      TbxCastSeekBar actCastControlsStreamPositionSeekBar, Toolbar actCastControlsToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actCastControlsBtnAudioSubs = actCastControlsBtnAudioSubs;
    this.actCastControlsBtnForward = actCastControlsBtnForward;
    this.actCastControlsBtnPlay = actCastControlsBtnPlay;
    this.actCastControlsBtnRewind = actCastControlsBtnRewind;
    this.actCastControlsLoading = actCastControlsLoading;
    this.actCastControlsReceiverName = actCastControlsReceiverName;
    this.actCastControlsStreamDuration = actCastControlsStreamDuration;
    this.actCastControlsStreamPosition = actCastControlsStreamPosition;
    this.actCastControlsStreamPositionSeekBar = actCastControlsStreamPositionSeekBar;
    this.actCastControlsToolbar = actCastControlsToolbar;
  }

  /**
   * The Impl stores the model, marks it dirty and requests a rebind; null is allowed and leads to
   * the audio/subtitles button being hidden.
   */
  public abstract void setViewModel(@Nullable CastControlsViewModel viewModel);

  @Nullable
  public CastControlsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses DataBindingUtil's default component; with attachToRoot true the inflated layout is added
   * to root.
   */
  @NonNull
  public static ActivityCastControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCastControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCastControlsBinding>inflateInternal(inflater, R.layout.activity_cast_controls, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ActivityCastControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCastControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCastControlsBinding>inflateInternal(inflater, R.layout.activity_cast_controls, null, false, component);
  }

  @NonNull
  public static ActivityCastControlsBinding bind(@NonNull View view) {
    // Expects a root view inflated from this layout; the mapper rejects a root whose tag names
    // another layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCastControlsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCastControlsBinding)bind(component, view, R.layout.activity_cast_controls);
  }
}
