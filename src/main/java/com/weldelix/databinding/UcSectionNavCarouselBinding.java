/*
 * Gives typed access to a section carousel layout made of a title, a RecyclerView row, a progress
 * bar, an error text and a see-more button, positioned with a constraint barrier. It binds two
 * values, the component and a see-more switch, through abstract setters and plain getters. The
 * views are fixed at construction and public, so callers can configure them directly.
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

public abstract class UcSectionNavCarouselBinding extends ViewDataBinding {
  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView UCCarouselError;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView UCCarouselRow;

  @NonNull
  public final android.widget.ProgressBar UCCarouselRowProgressBar;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxMaterialButton UCCarouselSeeMore;

  @NonNull
  public final com.weldelix.expcore.view.ui.widget.TbxTextView UCCarouselTitle;

  /**
   * A Barrier is a ConstraintLayout helper that positions views against the edge of several
   * others, and it draws nothing itself.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Barrier UCCarouselTitleBarrier;

  @Bindable
  protected com.weldelix.model.Component mComponent;

  /**
   * Boxed, so null is possible, and a caller reading getShowSeeMore must not unbox it blindly.
   */
  @Bindable
  protected java.lang.Boolean mShowSeeMore;

  protected UcSectionNavCarouselBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.weldelix.expcore.view.ui.widget.TbxTextView UCCarouselError,
      androidx.recyclerview.widget.RecyclerView UCCarouselRow,
      android.widget.ProgressBar UCCarouselRowProgressBar,
      com.weldelix.expcore.view.ui.widget.TbxMaterialButton UCCarouselSeeMore,
      com.weldelix.expcore.view.ui.widget.TbxTextView UCCarouselTitle,
      androidx.constraintlayout.widget.Barrier UCCarouselTitleBarrier) {
    super(_bindingComponent, _root, _localFieldCount);
    this.UCCarouselError = UCCarouselError;
    this.UCCarouselRow = UCCarouselRow;
    this.UCCarouselRowProgressBar = UCCarouselRowProgressBar;
    this.UCCarouselSeeMore = UCCarouselSeeMore;
    this.UCCarouselTitle = UCCarouselTitle;
    this.UCCarouselTitleBarrier = UCCarouselTitleBarrier;
  }

  /**
   * Abstract, so the concrete subclass supplies the behaviour.
   */
  public abstract void setComponent(@Nullable com.weldelix.model.Component component);

  @Nullable
  public com.weldelix.model.Component getComponent() {
    return mComponent;
  }

  public abstract void setShowSeeMore(@Nullable java.lang.Boolean showSeeMore);

  @Nullable
  public java.lang.Boolean getShowSeeMore() {
    return mShowSeeMore;
  }

  @NonNull
  public static UcSectionNavCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a parent, the parent's type decides the root's layout parameters, and attachToRoot
    // decides whether the view is added to it.
    return ViewDataBinding.<UcSectionNavCarouselBinding>inflateInternal(inflater, R.layout.uc_section_nav_carousel, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UcSectionNavCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<UcSectionNavCarouselBinding>inflateInternal(inflater, R.layout.uc_section_nav_carousel, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UcSectionNavCarouselBinding bind(@NonNull View view) {
    // Expects a view tree inflated from uc_section_nav_carousel.
    return (UcSectionNavCarouselBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.uc_section_nav_carousel);
  }
}
