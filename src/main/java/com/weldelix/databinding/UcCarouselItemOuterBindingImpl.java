/*
 * Binds one carousel tile to its views. Each of the ten setters stores a value, sets its own bit
 * in mDirtyFlags and asks for a rebind. executeBindings later reads and clears those bits under
 * the instance lock and updates only the views whose inputs changed. The constructor maps the
 * views, creates two click listeners and calls invalidateAll, so the first pass refreshes every
 * view. Clicks on the tile and on the calendar icon come back through _internalCallbackOnClick,
 * which hands the current item to the current listener.
 */
package com.weldelix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melvaria.tbxcore.extension.ViewBindingExtensionsKt;
import com.weldelix.R;

public class UcCarouselItemOuterBindingImpl extends UcCarouselItemOuterBinding implements com.weldelix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the constraint layout is looked up by id, into slot 7; slots 1 to 6 hold the views
        // the bindings update.
        sViewsWithIds.put(R.id.UCCarouselItemConstraintLayout, 7);
    }
    @NonNull
    private final com.weldelix.view.ui.widget.TbxCarouselItemView mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public UcCarouselItemOuterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: index 0 is the root tile, 1 to 6 the bound child views, 7 the constraint
        // layout found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private UcCarouselItemOuterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order (4, 3, 7, 1, 5, 2, 6), not index
        // order, so reordering them would cast a view into the wrong field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (com.weldelix.expcore.view.ui.widget.TbxLabelView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[6]
            );
        // Each view's tag is cleared once the view has been captured in a field.
        this.UCCarouselItemBrand.setTag(null);
        this.UCCarouselItemCalendar.setTag(null);
        this.UCCarouselItemImage.setTag(null);
        this.UCCarouselItemLive.setTag(null);
        this.UCCarouselItemPlay.setTag(null);
        this.UCCarouselItemTitleOuter.setTag(null);
        this.mboundView0 = (com.weldelix.view.ui.widget.TbxCarouselItemView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback8 = new com.weldelix.generated.callback.OnClickListener(this, 1);
        mCallback9 = new com.weldelix.generated.callback.OnClickListener(this, 2);
        // Must run after both listeners exist, because only the full-refresh pass attaches them to
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // An assignment rather than an OR: bit 0x400 alone is enough because every mask
                // tested in executeBindings includes it, so every view is refreshed. It also
                // replaces the all-ones starting value.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the full-refresh bit on its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a value to the setter matching its variable id. An id not listed returns false and
     * changes nothing, and a value of the wrong type fails its cast with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (20 == variableId) {
            setImage((com.melvaria.tbxcore.model.Image) variable);
        }
        else if (25 == variableId) {
            setItem((com.weldelix.model.Item) variable);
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
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same order: store the field, OR in its own bit under the lock,
     * notify observers of its id, then schedule a rebind. Image uses bit 0x1.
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
    public void setSizeCodeRatioType(@Nullable com.melvaria.tbxcore.model.Image.RatioType sizeCodeRatioType) {
        this.mSizeCodeRatioType = sizeCodeRatioType;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    public void setCompParams(@Nullable com.weldelix.model.ComponentParameters CompParams) {
        this.mCompParams = CompParams;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setWidth(@Nullable java.lang.Float Width) {
        this.mWidth = Width;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    public void setShowCalendar(@Nullable java.lang.Boolean ShowCalendar) {
        this.mShowCalendar = ShowCalendar;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    public void setBrandUrl(@Nullable java.lang.String BrandUrl) {
        this.mBrandUrl = BrandUrl;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Bit 0x80 appears in no mask in executeBindings; the listener is read only when a click
     * arrives.
     */
    public void setCallback(@Nullable com.weldelix.view.adapter.ICarouselItemListener Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setShowPlay(@Nullable java.lang.Boolean ShowPlay) {
        this.mShowPlay = ShowPlay;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    public void setHeight(@Nullable java.lang.Float Height) {
        this.mHeight = Height;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, so a setter that runs during this pass marks
        // its bit for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals once, so every view in this pass sees the same values.
        com.melvaria.tbxcore.model.Image image = mImage;
        com.weldelix.model.Item item = mItem;
        com.melvaria.tbxcore.model.Image.RatioType sizeCodeRatioType = mSizeCodeRatioType;
        com.weldelix.model.ComponentParameters compParams = mCompParams;
        java.lang.Float width = mWidth;
        java.lang.Boolean showCalendar = mShowCalendar;
        java.lang.String brandUrl = mBrandUrl;
        com.weldelix.view.adapter.ICarouselItemListener callback = mCallback;
        java.lang.Boolean showPlay = mShowPlay;
        java.lang.Float height = mHeight;
        boolean compParamsNoCroppingImages = false;
        boolean itemLive = false;
        boolean methodGetTextModeIsNone = false;
        boolean itemHappeningNow = false;
        java.lang.String itemTitle = null;
        java.lang.Boolean itemLive1 = null;
        com.weldelix.model.ComponentParameters.TextModeType methodGetTextMode1 = null;
        float widthValue = 0f;
        boolean showCalendarValue = false;
        boolean showPlayValue = false;
        float heightValue = 0f;

        // 0x40d is 0x400 | 0x8 | 0x4 | 0x1, so a change to compParams, sizeCodeRatioType or image,
        // or a full refresh, recomputes the image-loading inputs. A null compParams leaves
        // noCroppingImages false.
        if ((dirtyFlags & 0x40dL) != 0) {
            if (compParams != null) {
                // read compParams.noCroppingImages
                compParamsNoCroppingImages = compParams.isNoCroppingImages();
            }
            // The text mode depends only on compParams (0x8), so an image-only change skips it. A
            // null compParams or a null text mode leaves methodGetTextModeIsNone false, and false
            // is what goneIfTrue then receives.
            if ((dirtyFlags & 0x408L) != 0) {
                if (compParams != null) {
                    // read compParams.getTextMode()
                    methodGetTextMode1 = compParams.getTextMode();
                }
                if (methodGetTextMode1 != null) {
                    // read compParams.getTextMode().isNone()
                    methodGetTextModeIsNone = methodGetTextMode1.isNone();
                }
            }
        }
        // Item bit 0x2. A null item leaves both title and live null, and safeUnbox turns a null
        // live into false.
        if ((dirtyFlags & 0x402L) != 0) {

            if (item != null) {
                // read item.live
                itemLive1 = item.getLive();
                // read item.title
                itemTitle = item.getTitle();
            }
            // read item.live ?: false
            itemLive = ViewDataBinding.safeUnbox(itemLive1);
            if((dirtyFlags & 0x402L) != 0) {
                // These bits exist only in this pass and are never stored in mDirtyFlags: 0x1000
                // means happeningNow must be read, 0x800 means it need not be.
                if(itemLive) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        // Null boxed values unbox to 0 or false; for example, a null width passes 0f to
        // setLayoutWidth.
        if ((dirtyFlags & 0x410L) != 0) {
            widthValue = ViewDataBinding.safeUnbox(width);
        }
        if ((dirtyFlags & 0x420L) != 0) {
            showCalendarValue = ViewDataBinding.safeUnbox(showCalendar);
        }
        if ((dirtyFlags & 0x500L) != 0) {
            showPlayValue = ViewDataBinding.safeUnbox(showPlay);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            heightValue = ViewDataBinding.safeUnbox(height);
        }
        // happeningNow is read only for a live item, so isHappeningNow is never called on an item
        // that is not live.
        if ((dirtyFlags & 0x1000L) != 0) {

                if (item != null) {
                    // read item.happeningNow
                    itemHappeningNow = item.isHappeningNow();
                }
        }

        boolean itemLiveAndItemHappeningNow = false;
        // Example: live true and happeningNow false gives false; live null gives false without
        // reading happeningNow. The result drives both the live badge and the tile's live border.
        if ((dirtyFlags & 0x402L) != 0) {
            // read item.live ? item.happeningNow
            itemLiveAndItemHappeningNow = itemLive ? itemHappeningNow : false;
        }

        if ((dirtyFlags & 0x440L) != 0) {

            // Runs on a brandUrl change (0x40) or a full refresh and passes the URL through
            // unchanged, including null.
            com.melvaria.tbxcore.extension.ImageViewBindingExtensionsKt.loadImageUrlGoneIfEmpty(this.UCCarouselItemBrand, brandUrl);
        }
        // Listeners are attached only on a full refresh. Because they read item and callback at
        // click time, later calls to setItem or setCallback need no reattachment.
        if ((dirtyFlags & 0x400L) != 0) {

            this.UCCarouselItemCalendar.setOnClickListener(mCallback9);
            this.mboundView0.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x420L) != 0) {

            ViewBindingExtensionsKt.goneIfFalse(this.UCCarouselItemCalendar, showCalendarValue);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            // The height goes to the image view, while the width (0x410, below) goes to the whole
            // tile.
            ViewBindingExtensionsKt.setLayoutHeight(this.UCCarouselItemImage, heightValue);
        }
        if ((dirtyFlags & 0x40dL) != 0) {

            // All three inputs are passed together, so a change to any one of them reloads the
            // image with the current values of the other two.
            com.melvaria.tbxcore.extension.ImageViewBindingExtensionsKt.loadUnityImage(this.UCCarouselItemImage, image, sizeCodeRatioType, compParamsNoCroppingImages);
        }
        if ((dirtyFlags & 0x402L) != 0) {

            ViewBindingExtensionsKt.goneIfFalse(this.UCCarouselItemLive, itemLiveAndItemHappeningNow);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.UCCarouselItemTitleOuter, itemTitle);
            this.mboundView0.setShowLiveBorder(itemLiveAndItemHappeningNow);
        }
        if ((dirtyFlags & 0x500L) != 0) {

            ViewBindingExtensionsKt.goneIfFalse(this.UCCarouselItemPlay, showPlayValue);
        }
        if ((dirtyFlags & 0x408L) != 0) {

            // The title is handed to goneIfTrue with true only when the text mode reports none.
            ViewBindingExtensionsKt.goneIfTrue(this.UCCarouselItemTitleOuter, methodGetTextModeIsNone);
        }
        if ((dirtyFlags & 0x410L) != 0) {

            ViewBindingExtensionsKt.setLayoutWidth(this.mboundView0, widthValue);
        }
    }
    /**
     * Reads mItem and mCallback at call time. A null callback makes the click do nothing, while a
     * null item is passed through. The clicked view argument is not used.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.weldelix.model.Item item = mItem;
        // callback
        com.weldelix.view.adapter.ICarouselItemListener callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;



        // Source 1 is the tile and source 2 the calendar icon; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // callback != null
                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {




                    callback.onClickItem(item);
                }
                break;
            }
            case 2: {
                // callback != null
                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {




                    callback.onAddToCalendar(item);
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x400 before any
     * binding pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): image
        flag 1 (0x2L): item
        flag 2 (0x4L): sizeCodeRatioType
        flag 3 (0x8L): compParams
        flag 4 (0x10L): width
        flag 5 (0x20L): showCalendar
        flag 6 (0x40L): brandUrl
        flag 7 (0x80L): callback
        flag 8 (0x100L): showPlay
        flag 9 (0x200L): height
        flag 10 (0x400L): null
        flag 11 (0x800L): null
        flag 12 (0x1000L): null
    flag mapping end*/
}
