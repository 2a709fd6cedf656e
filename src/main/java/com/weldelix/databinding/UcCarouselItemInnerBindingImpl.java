/*
 * Binds a carousel item layout's views to ten settable values (image, item, brand URL, listener,
 * play and calendar flags, width, height, ratio type and component parameters) using Android data
 * binding. Each setter stores its value, sets its own bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the instance lock and updates only the
 * views whose inputs changed. Bit 0x400 marks a full rebind; invalidateAll sets it from the
 * constructor, so the first pass sets every view and attaches the click listeners. Clicks on the
 * root and on the calendar view go through numbered listeners to _internalCallbackOnClick, which
 * forwards the current item to the listener.
 */
package com.weldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melvaria.tbxcore.extension.ImageViewBindingExtensionsKt;
import com.melvaria.tbxcore.extension.ViewBindingExtensionsKt;
import com.melvaria.tbxcore.model.Image;
import com.melvaria.tbxcore.model.Network;
import com.weldelix.R;
import com.weldelix.model.ComponentParameters;
import com.weldelix.model.Item;
import com.weldelix.view.adapter.ICarouselItemListener;

public class UcCarouselItemInnerBindingImpl extends UcCarouselItemInnerBinding implements com.weldelix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have ids but no binding expressions, so mapBindings puts them at fixed
     * slots 9 and 10 of the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.UCCarouselItemConstraintLayout, 9);
        sViewsWithIds.put(R.id.ucBannerItemImageGradientSpace, 10);
    }
    // views
    @NonNull
    private final com.weldelix.view.ui.widget.TbxCarouselItemView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Finds the views in the inflated root and collects them into an 11-slot array whose indices
     * match the casts in the private constructor.
     */
    public UcCarouselItemInnerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * The indices here must match the slots filled by mapBindings; a mismatch would cast the wrong
     * view or fail with a ClassCastException.
     */
    private UcCarouselItemInnerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (com.weldelix.expcore.view.ui.widget.TbxLabelView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[8]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[7]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[10]
            );
        // Clears the view tags, which the binding lookup used while mapping, so that the views
        // don't keep stale markers.
        this.UCCarouselItemBrand.setTag(null);
        this.UCCarouselItemCalendar.setTag(null);
        this.UCCarouselItemImage.setTag(null);
        this.UCCarouselItemLive.setTag(null);
        this.UCCarouselItemPlay.setTag(null);
        this.UCCarouselItemSubTitle.setTag(null);
        this.UCCarouselItemTitleInner.setTag(null);
        this.mboundView0 = (com.weldelix.view.ui.widget.TbxCarouselItemView) bindings[0];
        this.mboundView0.setTag(null);
        this.ucBannerItemImageGradient.setTag(null);
        // Tags the root with this binding, so the binding can later be found again from the view.
        setRootTag(root);
        // listeners
        mCallback5 = new com.weldelix.generated.callback.OnClickListener(this, 2);
        // The ids 1 and 2 passed here are the sourceId values that _internalCallbackOnClick
        // switches on: 1 is the whole item and 2 is the calendar view.
        mCallback4 = new com.weldelix.generated.callback.OnClickListener(this, 1);
        // Forces the first executeBindings to set every view, because no setter has marked
        // anything dirty yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces every pending bit with the full-rebind bit alone, because 0x400 already appears
        // in every test mask in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a generic variable id to its typed setter and returns false for ids this layout
     * doesn't declare. A value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (20 == variableId) {
            setImage((com.melvaria.tbxcore.model.Image) variable);
        }
        else if (25 == variableId) {
            setItem((com.weldelix.model.Item) variable);
        }
        else if (4 == variableId) {
            setBrandUrl((java.lang.String) variable);
        }
        else if (7 == variableId) {
            setCallback((com.weldelix.view.adapter.ICarouselItemListener) variable);
        }
        else if (43 == variableId) {
            setShowPlay((java.lang.Boolean) variable);
        }
        else if (16 == variableId) {
            setHeight((java.lang.Float) variable);
        }
        else if (46 == variableId) {
            setSizeCodeRatioType((com.melvaria.tbxcore.model.Image.RatioType) variable);
        }
        else if (8 == variableId) {
            setCompParams((com.weldelix.model.ComponentParameters) variable);
        }
        else if (52 == variableId) {
            setWidth((java.lang.Float) variable);
        }
        else if (38 == variableId) {
            setShowCalendar((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the field, set its dirty bit under the lock,
     * notify observers, then request a rebind. A rebind scheduled in between still sees the new
     * value.
     */
    public void setImage(@Nullable com.melvaria.tbxcore.model.Image Image) {
        this.mImage = Image;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setItem(@Nullable com.weldelix.model.Item Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setBrandUrl(@Nullable java.lang.String BrandUrl) {
        this.mBrandUrl = BrandUrl;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setCallback(@Nullable com.weldelix.view.adapter.ICarouselItemListener Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setShowPlay(@Nullable java.lang.Boolean ShowPlay) {
        this.mShowPlay = ShowPlay;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    public void setHeight(@Nullable java.lang.Float Height) {
        this.mHeight = Height;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setSizeCodeRatioType(@Nullable com.melvaria.tbxcore.model.Image.RatioType SizeCodeRatioType) {
        this.mSizeCodeRatioType = SizeCodeRatioType;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    public void setCompParams(@Nullable com.weldelix.model.ComponentParameters CompParams) {
        this.mCompParams = CompParams;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setWidth(@Nullable java.lang.Float Width) {
        this.mWidth = Width;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    public void setShowCalendar(@Nullable java.lang.Boolean ShowCalendar) {
        this.mShowCalendar = ShowCalendar;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    /**
     * Nothing in this layout is an observable field, so no field change ever marks the binding
     * dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset inside the lock. A setter that runs during the rest of
        // this method sets a fresh bit and causes another pass, so its change isn't lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Image image = mImage;
        Item item = mItem;
        String brandUrl = mBrandUrl;
        ICarouselItemListener callback = mCallback;
        Boolean showPlay = mShowPlay;
        Float height = mHeight;
        Image.RatioType sizeCodeRatioType = mSizeCodeRatioType;
        ComponentParameters compParams = mCompParams;
        Float width = mWidth;
        Boolean showCalendar = mShowCalendar;
        ComponentParameters.TextModeType compParamsTextMode = null;
        boolean compParamsTextModeNone = false;
        boolean compParamsNoCroppingImages = false;
        boolean compParamsTextModeInner = false;

        // Mask 0x4c1 covers image, ratio type, compParams and full rebind. These are the inputs of
        // loadUnityImage, so noCroppingImages is read again whenever any of them changes, even if
        // compParams itself didn't.
        if ((dirtyFlags & 0x4c1L) != 0) {
            if (compParams != null) {
                // read compParams.noCroppingImages
                compParamsNoCroppingImages = compParams.isNoCroppingImages();
            }
            // Mask 0x480 covers only compParams and full rebind. Text mode affects the title and
            // the gradient, not the image.
            if ((dirtyFlags & 0x480L) != 0) {
                if (compParams != null) {
                    // read compParams.textMode
                    compParamsTextMode = compParams.getTextMode();
                }
                if (compParamsTextMode != null) {
                    // read compParams.textMode.none / compParams.textMode.inner
                    compParamsTextModeNone = compParamsTextMode.isNone();
                    compParamsTextModeInner = compParamsTextMode.isInner();
                }
                // These bits record the branch taken so that isOuter is only read when the mode
                // isn't none. A null textMode counts as not none, sets 0x2000, and outer then
                // evaluates to false.
                if (compParamsTextModeNone) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        }

        boolean itemLive = false;
        String itemTitle = null;
        String itemNetworkName = null;
        boolean itemNetworkNameNotEmpty = false;
        // Subtitle visibility depends on both item and compParams (row type), which is why this
        // mask includes 0x80 as well as the item bit.
        if ((dirtyFlags & 0x482L) != 0) {
            // Live state and title depend only on the item, so they are skipped when only
            // compParams changed.
            if ((dirtyFlags & 0x402L) != 0) {
                Boolean live = null;
                if (item != null) {
                    // read item.live / item.title
                    live = item.getLive();
                    itemTitle = item.getTitle();
                }
                // A null live flag, or a null item, unboxes to false.
                itemLive = ViewDataBinding.safeUnbox(live);
                if (itemLive) {
                    // Bit 0x10000 lets isHappeningNow be read only for live items.
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            Network itemNetwork = null;
            if (item != null) {
                // read item.network
                itemNetwork = item.getNetwork();
            }
            if (itemNetwork != null) {
                // read item.network.name
                itemNetworkName = itemNetwork.getName();
            }
            // a missing name counts as not empty
            itemNetworkNameNotEmpty = !(itemNetworkName != null ? itemNetworkName.isEmpty() : false);
            // A null name gives not-empty true, so the subtitle can still show and its text is
            // simply set to null; only an empty name sets 0x800 and hides it.
            if (itemNetworkNameNotEmpty) {
                dirtyFlags |= 0x1000L;
            } else {
                dirtyFlags |= 0x800L;
            }
        }

        // Each value is unboxed only when its own bit or the full-rebind bit is set; a null
        // Boolean becomes false and a null Float becomes 0f.
        boolean showPlayValue = (dirtyFlags & 0x410L) != 0 ? ViewDataBinding.safeUnbox(showPlay) : false;
        float heightValue = (dirtyFlags & 0x420L) != 0 ? ViewDataBinding.safeUnbox(height) : 0f;
        float widthValue = (dirtyFlags & 0x500L) != 0 ? ViewDataBinding.safeUnbox(width) : 0f;
        boolean showCalendarValue = (dirtyFlags & 0x600L) != 0 ? ViewDataBinding.safeUnbox(showCalendar) : false;
        // Both conditions are needed: the live branch bit and a non-null item; otherwise the item
        // counts as not happening now.
        boolean itemHappeningNow = (dirtyFlags & 0x10000L) != 0 && item != null ? item.isHappeningNow() : false;
        // the subtitle is only shown on large simple rows
        boolean showSubTitle = (dirtyFlags & 0x1000L) != 0
                && (compParams != null ? compParams.getRowType() : null) == ComponentParameters.RowType.SIMPLE_LARGE;
        // Reads isOuter only when the none branch was not taken and a mode exists.
        boolean compParamsTextModeOuter = (dirtyFlags & 0x2000L) != 0 && compParamsTextMode != null ? compParamsTextMode.isOuter() : false;
        // Forces the subtitle hidden when item and compParams are both unchanged, or when the
        // network name is empty, whatever the row-type test gave.
        if ((dirtyFlags & 0x482L) == 0 || !itemNetworkNameNotEmpty) {
            showSubTitle = false;
        }
        // The inner title is hidden for mode none or outer. For example, mode inner gives
        // none=false and outer=false, so hideTitle is false and the title shows with the gradient
        // behind it.
        boolean hideTitle = (dirtyFlags & 0x480L) != 0 ? (compParamsTextModeNone ? true : compParamsTextModeOuter) : false;
        // Live display needs both flags: a live item that isn't happening now gives false.
        boolean showLive = (dirtyFlags & 0x402L) != 0 ? (itemLive ? itemHappeningNow : false) : false;

        // The helper name suggests the brand image is hidden when the URL is empty.
        if ((dirtyFlags & 0x404L) != 0) {
            ImageViewBindingExtensionsKt.loadImageUrlGoneIfEmpty(this.UCCarouselItemBrand, brandUrl);
        }
        // Listeners are fixed objects, so they are attached only on a full rebind and not every
        // time a value changes.
        if ((dirtyFlags & 0x400L) != 0) {
            this.UCCarouselItemCalendar.setOnClickListener(mCallback5);
            this.mboundView0.setOnClickListener(mCallback4);
        }
        // The calendar view is hidden unless showCalendar is true; a null flag hides it.
        if ((dirtyFlags & 0x600L) != 0) {
            ViewBindingExtensionsKt.goneIfFalse(this.UCCarouselItemCalendar, showCalendarValue);
        }
        if ((dirtyFlags & 0x420L) != 0) {
            ViewBindingExtensionsKt.setLayoutHeight(this.UCCarouselItemImage, heightValue);
        }
        // Uses the noCroppingImages value computed above; when compParams is null it passes false.
        if ((dirtyFlags & 0x4c1L) != 0) {
            ImageViewBindingExtensionsKt.loadUnityImage(this.UCCarouselItemImage, image, sizeCodeRatioType, compParamsNoCroppingImages);
        }
        // All four updates depend only on the item. The root gets the same live flag for its
        // border that drives the live badge.
        if ((dirtyFlags & 0x402L) != 0) {
            ViewBindingExtensionsKt.goneIfFalse(this.UCCarouselItemLive, showLive);
            TextViewBindingAdapter.setText(this.UCCarouselItemSubTitle, itemNetworkName);
            TextViewBindingAdapter.setText(this.UCCarouselItemTitleInner, itemTitle);
            this.mboundView0.setShowLiveBorder(showLive);
        }
        if ((dirtyFlags & 0x410L) != 0) {
            ViewBindingExtensionsKt.goneIfFalse(this.UCCarouselItemPlay, showPlayValue);
        }
        // Visibility comes from showSubTitle. That value needs a non-empty network name and row
        // type SIMPLE_LARGE; any other row type hides the subtitle.
        if ((dirtyFlags & 0x482L) != 0) {
            ViewBindingExtensionsKt.goneIfFalse(this.UCCarouselItemSubTitle, showSubTitle);
        }
        // The gradient is shown only in inner text mode, so it appears exactly when the title is
        // drawn over the image.
        if ((dirtyFlags & 0x480L) != 0) {
            ViewBindingExtensionsKt.goneIfTrue(this.UCCarouselItemTitleInner, hideTitle);
            ViewBindingExtensionsKt.goneIfFalse(this.ucBannerItemImageGradient, compParamsTextModeInner);
        }
        // The width goes on the root view, while the height at 328 goes on the image only.
        if ((dirtyFlags & 0x500L) != 0) {
            ViewBindingExtensionsKt.setLayoutWidth(this.mboundView0, widthValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.weldelix.model.Item item = mItem;
        // callback
        com.weldelix.view.adapter.ICarouselItemListener callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;



        // Reads item and callback at click time, so the latest values set through the setters are
        // used. A null callback makes the click do nothing, and item may be passed as null.
        switch(sourceId) {
                // Source 1 is the root view's listener and reports a click on the whole item.
                case 1: {

                    callbackJavaLangObjectNull = (callback) != (null);
                    if (callbackJavaLangObjectNull) {

                        callback.onClickItem(item);
                    }
                    break;
                }
                // Source 2 is the calendar view's listener and asks the callback to add this item
                // to the calendar.
                case 2: {

                    callbackJavaLangObjectNull = (callback) != (null);
                    if (callbackJavaLangObjectNull) {

                        callback.onAddToCalendar(item);
                    }
                    break;
                }
        }
    }

}
