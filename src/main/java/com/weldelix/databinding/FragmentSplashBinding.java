/*
 * Declares the splash layout's logo and version views together with a nullable version string. The
 * subclass supplies setAppVersion, which stores the string for display. The static inflate and
 * bind methods resolve fragment_splash through the default binding component.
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

public abstract class FragmentSplashBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView fragmentSplashLogo;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView fragmentSplashVersion;

  /**
   * Held as given, and getAppVersion returns it without any formatting.
   */
  @Bindable
  protected java.lang.String mAppVersion;

  protected FragmentSplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView fragmentSplashLogo,
      com.weldelix.expcore.view.ui.widget.TbxTextView fragmentSplashVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentSplashLogo = fragmentSplashLogo;
    this.fragmentSplashVersion = fragmentSplashVersion;
  }

  /**
   * Null is accepted and leaves the version view empty after the next pass.
   */
  public abstract void setAppVersion(@Nullable java.lang.String appVersion);

  @Nullable
  public java.lang.String getAppVersion() {
    return mAppVersion;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentSplashBinding>inflateInternal(inflater, R.layout.fragment_splash, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentSplashBinding>inflateInternal(inflater, R.layout.fragment_splash, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View view) {
    return (FragmentSplashBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_splash);
  }
}
