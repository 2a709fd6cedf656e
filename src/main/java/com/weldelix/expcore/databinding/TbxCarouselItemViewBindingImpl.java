/*
 * Finds the carousel item views, records which layout variables changed as bits in mDirtyFlags,
 * and pushes those values into the views when executeBindings runs. Only the width, brandUrl,
 * showLiveLabel, showPlay and height setters set a bit and request a rebind, while the other five
 * variables are only stored. The included bottom layout is tracked as local field 0 and is
 * invalidated, rebound and given the lifecycle owner along with this binding. The two stubs are
 * rebound only once inflated.
 */
package com.weldelix.expcore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.imageview.ShapeableImageView;
import com.melvaria.tbxcore.extension.ImageViewBindingExtensionsKt;
import com.melvaria.tbxcore.extension.ViewBindingExtensionsKt;
import com.melvaria.tbxcore.model.Image;
import com.weldelix.expcore.BR;
import com.weldelix.expcore.R;
import com.weldelix.expcore.model.unity.ComponentItem;
import com.weldelix.expcore.view.ui.widget.TbxLabelView;

public class TbxCarouselItemViewBindingImpl extends TbxCarouselItemViewBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are eight binding slots, and the root in slot 0 contains the include whose binding is
    // placed in slot 5.
    sIncludes = new IncludedLayouts(8);
    sIncludes.setIncludes(0, 
            new String[] {"tbx_carousel_item_view_text_show"},
            new int[] {5},
            new int[] {R.layout.tbx_carousel_item_view_text_show});
    // These views are found by id rather than by tag; both are the stubs, placed in slots 6 and 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tbx_carousel_item_over_container, 6);
    sViewsWithIds.put(R.id.tbx_carousel_item_bottom_container, 7);
  }

  public TbxCarouselItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and fills the eight-slot array that the private
    // constructor reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private TbxCarouselItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot numbers must match the tables above: 0 is the root container, 1 the image, 2 the live
    // label, 3 the brand, 4 the play icon, 5 the include, 6 the over stub and 7 the bottom stub.
    super(bindingComponent, root, 1
      , (ImageView) bindings[3]
      , new ViewStubProxy((ViewStub) bindings[7])
      , (TbxCarouselItemViewTextShowBinding) bindings[5]
      , (TbxLabelView) bindings[2]
      , new ViewStubProxy((ViewStub) bindings[6])
      , (ImageView) bindings[4]
      , (ShapeableImageView) bindings[1]
      , (ConstraintLayout) bindings[0]
      );
    // The tags used to find views during mapping are cleared so they do not remain on the views.
    this.UCCarouselItemBrand.setTag(null);
    // Each stub is told its parent binding, so a binding created when the stub inflates is linked
    // back to this one.
    this.tbxCarouselItemBottomContainer.setContainingBinding(this);
    setContainedBinding(this.tbxCarouselItemBottomLayout);
    this.tbxCarouselItemLiveLabel.setTag(null);
    this.tbxCarouselItemOverContainer.setContainingBinding(this);
    this.tbxCarouselItemPlayIcon.setTag(null);
    this.tbxCarouselItemViewImage.setTag(null);
    this.tbxCarouselItemViewMainContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x800 is flag 11, and every mask tested in executeBindings includes it, so all five view
        // updates run on the next pass. For example, 0x800 & 0x810 is nonzero, so the width is
        // applied even if setWidth was never called.
        mDirtyFlags = 0x800L;
    }
    // The include is invalidated as well, because it is rebound from this binding's pass.
    tbxCarouselItemBottomLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included layout counts as pending work here too.
    if (tbxCarouselItemBottomLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for an id this layout does not declare, so a caller can tell the value was not
    // accepted; a value of the wrong type throws ClassCastException.
    boolean variableSet = true;
    if (BR.image == variableId) {
      setImage((com.melvaria.tbxcore.model.Image) variable);
    }
    else if (BR.item == variableId) {
      setItem((com.weldelix.expcore.model.unity.ComponentItem) variable);
    }
    else if (BR.noCropImages == variableId) {
      setNoCropImages((java.lang.Boolean) variable);
    }
    else if (BR.width == variableId) {
      setWidth((java.lang.Float) variable);
    }
    else if (BR.showCalendar == variableId) {
      setShowCalendar((java.lang.Boolean) variable);
    }
    else if (BR.brandUrl == variableId) {
      setBrandUrl((java.lang.String) variable);
    }
    else if (BR.imageSize == variableId) {
      setImageSize((com.melvaria.tbxcore.model.Image.RatioType) variable);
    }
    else if (BR.showLiveLabel == variableId) {
      setShowLiveLabel((java.lang.Boolean) variable);
    }
    else if (BR.showPlay == variableId) {
      setShowPlay((java.lang.Boolean) variable);
    }
    else if (BR.height == variableId) {
      setHeight((java.lang.Float) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * This setter, like the ones for item, noCropImages, showCalendar and imageSize, only stores the
   * value. It sets no dirty bit and requests no rebind, and executeBindings never reads these
   * fields.
   */
  @Override
  public void setImage(@Nullable Image Image) {
    this.mImage = Image;
  }
  @Override
  public void setItem(@Nullable ComponentItem Item) {
    this.mItem = Item;
  }
  @Override
  public void setNoCropImages(@Nullable Boolean NoCropImages) {
    this.mNoCropImages = NoCropImages;
  }
  @Override
  public void setWidth(@Nullable Float Width) {
    // Sets bit 0x10, and because executeBindings tests 0x810, the next pass applies the new width
    // to the main container.
    this.mWidth = Width;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    // Observers of this binding are notified, and requestRebind schedules executeBindings rather
    // than running it immediately.
    notifyPropertyChanged(BR.width);
    super.requestRebind();
  }
  @Override
  public void setShowCalendar(@Nullable Boolean ShowCalendar) {
    this.mShowCalendar = ShowCalendar;
  }
  @Override
  public void setBrandUrl(@Nullable String BrandUrl) {
    this.mBrandUrl = BrandUrl;
    synchronized(this) {
        // Bit 0x40 is tested through mask 0x840, which reloads the brand image.
        mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.brandUrl);
    super.requestRebind();
  }
  @Override
  public void setImageSize(@Nullable Image.RatioType ImageSize) {
    this.mImageSize = ImageSize;
  }
  @Override
  public void setShowLiveLabel(@Nullable Boolean ShowLiveLabel) {
    this.mShowLiveLabel = ShowLiveLabel;
    synchronized(this) {
        // Bit 0x100 pairs with mask 0x900, which sets the live label's visibility.
        mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(BR.showLiveLabel);
    super.requestRebind();
  }
  @Override
  public void setShowPlay(@Nullable Boolean ShowPlay) {
    this.mShowPlay = ShowPlay;
    synchronized(this) {
        // Bit 0x200 pairs with mask 0xa00, which sets the play icon's visibility.
        mDirtyFlags |= 0x200L;
    }
    notifyPropertyChanged(BR.showPlay);
    super.requestRebind();
  }
  @Override
  public void setHeight(@Nullable Float Height) {
    this.mHeight = Height;
    synchronized(this) {
        // Bit 0x400 pairs with mask 0xc00, which sets the image view's layout height.
        mDirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(BR.height);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The owner is passed on so that the included layout's observers follow the same lifecycle.
    tbxCarouselItemBottomLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the included bottom layout; any other id is reported as not handled.
    switch (localFieldId) {
      case 0 :
        return onChangeTbxCarouselItemBottomLayout((com.weldelix.expcore.databinding.TbxCarouselItemViewTextShowBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTbxCarouselItemBottomLayout(TbxCarouselItemViewTextShowBinding TbxCarouselItemBottomLayout, int fieldId) {
    // Only a whole-object change (BR._all) sets bit 0x1, and returning true tells the base class
    // the change counts.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock, so a setter that runs during this pass sets
    // bits for the next pass instead of having them wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Each variable is read into a local once, so one pass uses a consistent value even if a
    // setter runs meanwhile.
    java.lang.Float width = mWidth;
    java.lang.String brandUrl = mBrandUrl;
    java.lang.Boolean showLiveLabel = mShowLiveLabel;
    float widthJavaLangObjectNull = 0.0f;
    boolean showLiveLabelJavaLangObjectNull = false;
    boolean showPlayJavaLangObjectNull = false;
    java.lang.Float height = mHeight;
    float heightJavaLangObjectNull = 0.0f;
    java.lang.Boolean showPlay = mShowPlay;

    // safeUnbox turns null into 0f or false; for example, setWidth(null) passes a width of 0f to
    // setLayoutWidth.
    if ((dirtyFlags & 0x810L) != 0) {
        // read width
        widthJavaLangObjectNull = ViewDataBinding.safeUnbox(width);
    }
    if ((dirtyFlags & 0x900L) != 0) {
        // read showLiveLabel
        showLiveLabelJavaLangObjectNull = ViewDataBinding.safeUnbox(showLiveLabel);
    }
    if ((dirtyFlags & 0xa00L) != 0) {
        // read showPlay
        showPlayJavaLangObjectNull = ViewDataBinding.safeUnbox(showPlay);
    }
    if ((dirtyFlags & 0xc00L) != 0) {
        // read height
        heightJavaLangObjectNull = ViewDataBinding.safeUnbox(height);
    }
    if ((dirtyFlags & 0x840L) != 0) {
        ImageViewBindingExtensionsKt.loadImageUrlGoneIfEmpty(this.UCCarouselItemBrand, brandUrl);
    }
    if ((dirtyFlags & 0x900L) != 0) {
        ViewBindingExtensionsKt.goneIfFalse(this.tbxCarouselItemLiveLabel, showLiveLabelJavaLangObjectNull);
    }
    if ((dirtyFlags & 0xa00L) != 0) {
        ViewBindingExtensionsKt.goneIfFalse(this.tbxCarouselItemPlayIcon, showPlayJavaLangObjectNull);
    }
    if ((dirtyFlags & 0xc00L) != 0) {
        ViewBindingExtensionsKt.setLayoutHeight(this.tbxCarouselItemViewImage, heightJavaLangObjectNull);
    }
    if ((dirtyFlags & 0x810L) != 0) {
        ViewBindingExtensionsKt.setLayoutWidth(this.tbxCarouselItemViewMainContainer, widthJavaLangObjectNull);
    }
    // The include is rebound on every pass, whichever bits are set.
    executeBindingsOn(tbxCarouselItemBottomLayout);
    // A stub that has not been inflated has no binding yet, so it is skipped.
    if (tbxCarouselItemBottomContainer.getBinding() != null) {
        executeBindingsOn(tbxCarouselItemBottomContainer.getBinding());
    }
    if (tbxCarouselItemOverContainer.getBinding() != null) {
        executeBindingsOn(tbxCarouselItemOverContainer.getBinding());
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): tbxCarouselItemBottomLayout
        flag 1 (0x2L): image
        flag 2 (0x4L): item
        flag 3 (0x8L): noCropImages
        flag 4 (0x10L): width
        flag 5 (0x20L): showCalendar
        flag 6 (0x40L): brandUrl
        flag 7 (0x80L): imageSize
        flag 8 (0x100L): showLiveLabel
        flag 9 (0x200L): showPlay
        flag 10 (0x400L): height
        flag 11 (0x800L): null
    flag mapping end*/
}
