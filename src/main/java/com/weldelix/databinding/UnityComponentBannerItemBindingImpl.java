/*
 * Binds a banner tile. A TbxSCBannerItem supplies the main and brand images, the title, the
 * network name, and the play and live indicators. Separate variables supply the live-pill wording,
 * whether the network label shows, and the ratio and scale used to load the main image. Each
 * setter stores its value, ORs its bit into mDirtyFlags and requests a rebind. executeBindings
 * snapshots and clears the bits, derives only the values whose masks overlap them, then pushes
 * each group to its views. The item bit 0x2 is in every mask except the showNetwork one, so a new
 * item refreshes nearly the whole tile.
 */
package com.weldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldelix.R;

public class UnityComponentBannerItemBindingImpl extends UnityComponentBannerItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The gradient view has an id but no bound expression, so it is placed by id into slot 7
        // of the eight-slot array that mapBindings fills.
        sViewsWithIds.put(R.id.ucBannerItemImageGradient, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public UnityComponentBannerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private UnityComponentBannerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[7]
            , (com.weldelix.expcore.view.ui.widget.TbxMaterialButton) bindings[3]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[5]
            , (com.qhutch.elevationimageview.ElevationImageView) bindings[6]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ucBannerItemBrandImg.setTag(null);
        this.ucBannerItemImage.setTag(null);
        this.ucBannerItemLivePill.setTag(null);
        this.ucBannerItemNetwork.setTag(null);
        this.ucBannerItemPlay.setTag(null);
        this.ucBannerItemTitle.setTag(null);
        setRootTag(root);
        // Sets only the full-refresh bit 0x80, which every mask below includes, so the first pass
        // binds all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Seven ids map to the seven variables; an unknown id returns false, and a value of the
        // wrong type fails the cast.
        if (24 == variableId) {
            setIsLiveNow((java.lang.Boolean) variable);
        }
        else if (25 == variableId) {
            setItem((com.weldelix.expcore.view.ui.sectionComponents.TbxSCBannerItem) variable);
        }
        else if (26 == variableId) {
            setLiveNowText((java.lang.String) variable);
        }
        else if (42 == variableId) {
            setShowNetwork((java.lang.Boolean) variable);
        }
        else if (27 == variableId) {
            setLiveText((java.lang.String) variable);
        }
        else if (33 == variableId) {
            setRatioType((com.melvaria.tbxcore.model.Image.RatioType) variable);
        }
        else if (35 == variableId) {
            setScaleType((android.widget.ImageView.ScaleType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsLiveNow(@Nullable java.lang.Boolean IsLiveNow) {
        // Only stores the value: no dirty bit is set and no rebind is requested. The pill text is
        // chosen from item.isLiveNow, not from this field.
        this.mIsLiveNow = IsLiveNow;
    }
    @Override
    public void setItem(@Nullable com.weldelix.expcore.view.ui.sectionComponents.TbxSCBannerItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 lies in masks 0xf6, 0xe2, 0x82 and 0x96, so an item change reloads both
            // images and refreshes the texts, play, live pill and pill text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setLiveNowText(@Nullable java.lang.String LiveNowText) {
        this.mLiveNowText = LiveNowText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setShowNetwork(@Nullable java.lang.Boolean ShowNetwork) {
        this.mShowNetwork = ShowNetwork;
        synchronized(this) {
            // Bit 0x8 appears only in mask 0x88, so toggling it touches just the network label's
            // visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    @Override
    public void setLiveText(@Nullable java.lang.String LiveText) {
        this.mLiveText = LiveText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setRatioType(@Nullable com.melvaria.tbxcore.model.Image.RatioType RatioType) {
        this.mRatioType = RatioType;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setScaleType(@Nullable android.widget.ImageView.ScaleType ScaleType) {
        this.mScaleType = ScaleType;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // item.isLiveNow
        boolean JIsLiveNow = false;
        // item
        com.weldelix.expcore.view.ui.sectionComponents.TbxSCBannerItem JVal = mItem;
        // liveNowText
        java.lang.String JLiveNowText = mLiveNowText;
        // Holds the pill text picked further down; it stays null when neither the item nor either
        // text changed.
        java.lang.String JLiveNowTextJItemJIsLiveNow = null;
        // showNetwork
        java.lang.Boolean JShowNetwork = mShowNetwork;
        // liveText
        java.lang.String JLiveText = mLiveText;
        // ratioType
        com.melvaria.tbxcore.model.Image.RatioType JRatioType = mRatioType;
        // scaleType
        android.widget.ImageView.ScaleType JScaleType = mScaleType;
        com.melvaria.tbxcore.model.Image JVal0ImageToUse = null;
        com.melvaria.tbxcore.model.Image JItemBrandImage = null;
        java.lang.String JItemBrandImageUrl = null;
        boolean JItemShowPlay = false;
        java.lang.String JItemNetworkName = null;
        boolean JItemCItemIsLive = false;
        java.lang.String JItemCItemTitle = null;

        // 0xf6 gathers every bit that needs item-derived values: full refresh, scaleType,
        // ratioType, liveText, liveNowText and item. A change of showNetwork alone (0x8) skips the
        // whole block.
        if ((dirtyFlags & 0xf6L) != 0) {

            // 0xe2 is full refresh, scaleType, ratioType or item, all inputs of the main image
            // load. That is why imageToUse is read again even when only the ratio changed.
            if (((dirtyFlags & 0xe2L) != 0)) {

                    if (JVal != null) {
                        // read item.imageToUse
                        JVal0ImageToUse = JVal.getImageToUse();
                    }
            }
            // 0x82 is item or full refresh; a null item or null cItem leaves the title, network,
            // live and play values at null or false.
            if (((dirtyFlags & 0x82L) != 0)) {

                    if (JVal != null) {
                        // read item.brandImage
                        JItemBrandImage = JVal.getBrandImage();
                        // read item.showPlay
                        JItemShowPlay = JVal.getShowPlay();
                        // read item.networkName
                        JItemNetworkName = JVal.getNetworkName();
                        // read item.cItem
                        com.weldelix.expcore.model.unity.ComponentItem JItemCItem = JVal.getCItem();

                        if (JItemCItem != null) {
                            // read item.cItem.isLive
                            JItemCItemIsLive = JItemCItem.isLive();
                            // read item.cItem.title
                            JItemCItemTitle = JItemCItem.getTitle();
                        }
                    }

                // With no brand image the url stays null, and that null is what goneIfNull and
                // loadUrlImage receive.
                if (JItemBrandImage != null) {
                    // read item.brandImage.url
                    JItemBrandImageUrl = JItemBrandImage.getUrl();
                }
            }
            // 0x96 covers item, liveNowText, liveText and full refresh, the inputs of the pill
            // text. For example, setLiveText alone sets 0x10, which hits 0xf6 and 0x96 but not
            // 0xe2 or 0x82, so only the pill text is recomputed.
            if (((dirtyFlags & 0x96L) != 0)) {

                    if (JVal != null) {
                        // read item.isLiveNow
                        JIsLiveNow = JVal.isLiveNow();
                    }
                if((dirtyFlags & 0x96L) != 0) {
                    // Either branch picks liveNowText when the item is live now and liveText
                    // otherwise, and records the branch in bit 0x200 or 0x100 of the local copy. A
                    // null item reads as not live, so liveText is used.
                    if(JIsLiveNow) {
                            dirtyFlags |= 0x200L;
                        // read item.isLiveNow ? liveNowText : liveText
                        JLiveNowTextJItemJIsLiveNow = ((JIsLiveNow) ? (JLiveNowText) : (JLiveText));
                    }
                    else {
                            dirtyFlags |= 0x100L;
                        // read item.isLiveNow ? liveNowText : liveText
                        JLiveNowTextJItemJIsLiveNow = ((JIsLiveNow) ? (JLiveNowText) : (JLiveText));
                    }
                }
            }
            else {
                    // Reached when only scaleType or ratioType changed; the 0x96 check below is
                    // also false then, so this null never reaches the pill.
                    JLiveNowTextJItemJIsLiveNow = null;
            }
        }
        // read showNetwork
        boolean JShowNetworkBooleanFalse = false;
        // safeUnbox turns a null showNetwork into false.
        if ((dirtyFlags & 0x88L) != 0) {
            // read safeUnbox(showNetwork)
            JShowNetworkBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(JShowNetwork);
        }

        // These are applied together because all come from the item. The live pill's visibility
        // follows cItem.isLive, while its text follows item.isLiveNow.
        if ((dirtyFlags & 0x82L) != 0) {
            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.goneIfNull(this.ucBannerItemBrandImg, JItemBrandImageUrl);
            com.melvaria.tbxcore.extension.ImageViewBindingExtensionsKt.loadUrlImage(this.ucBannerItemBrandImg, JItemBrandImageUrl);
            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.goneIfFalse(this.ucBannerItemLivePill, JItemCItemIsLive);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ucBannerItemNetwork, JItemNetworkName);
            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.goneIfFalse(this.ucBannerItemPlay, JItemShowPlay);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ucBannerItemTitle, JItemCItemTitle);
        }
        if ((dirtyFlags & 0xe2L) != 0) {
            // Ratio and scale come from the localized fields, so values of variables never set
            // arrive as null.
            com.melvaria.tbxcore.extension.ImageViewBindingExtensionsKt.loadUnityImage(this.ucBannerItemImage, JVal0ImageToUse, JRatioType, true, JScaleType, 1.0f);
        }
        if ((dirtyFlags & 0x96L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ucBannerItemLivePill, JLiveNowTextJItemJIsLiveNow);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            // The network label's visibility depends only on showNetwork, while its text is set
            // from the item in the 0x82 block.
            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.goneIfFalse(this.ucBannerItemNetwork, JShowNetworkBooleanFalse);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isLiveNow
        flag 1 (0x2L): item
        flag 2 (0x4L): liveNowText
        flag 3 (0x8L): showNetwork
        flag 4 (0x10L): liveText
        flag 5 (0x20L): ratioType
        flag 6 (0x40L): scaleType
        flag 7 (0x80L): null
        flag 8 (0x100L): item.isLiveNow ? liveNowText : liveText
        flag 9 (0x200L): item.isLiveNow ? liveNowText : liveText
    flag mapping end*/
}
