/*
 * Declares the embedded player fragment's web view handle and its html variable, with static
 * methods that inflate or bind R.layout.fragment_embeddedplayer. Setting html through setHtml is
 * what gets the page into the web view; getHtml only returns the last value stored.
 */
package com.melvaria.tbxplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvaria.tbxplayer.R;

/**
 * Typed view handle and page variable for R.layout.fragment_embeddedplayer.
 */
public abstract class FragmentEmbeddedplayerBinding extends ViewDataBinding {
  @NonNull
  public final WebView embeddedPlayerWebView;

  /**
   * The HTML page loaded in the web view.
   */
  @Bindable
  protected String mHtml;

  /**
   * embeddedPlayerWebView is stored once and never reassigned.
   */
  protected FragmentEmbeddedplayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView embeddedPlayerWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.embeddedPlayerWebView = embeddedPlayerWebView;
  }

  /**
   * The Impl stores the string, flags it dirty and requests a rebind, which hands the value to the
   * web view; null is passed through unchanged.
   */
  public abstract void setHtml(@Nullable String html);

  @Nullable
  public String getHtml() {
    return mHtml;
  }

  /**
   * Both plain inflate overloads use DataBindingUtil's default component; the deprecated ones
   * accept a component directly.
   */
  @NonNull
  public static FragmentEmbeddedplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmbeddedplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEmbeddedplayerBinding>inflateInternal(inflater, R.layout.fragment_embeddedplayer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEmbeddedplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmbeddedplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEmbeddedplayerBinding>inflateInternal(inflater, R.layout.fragment_embeddedplayer, null, false, component);
  }

  /**
   * The mapper behind bind accepts only a root tagged for this layout.
   */
  @NonNull
  public static FragmentEmbeddedplayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmbeddedplayerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEmbeddedplayerBinding)bind(component, view, R.layout.fragment_embeddedplayer);
  }
}
