package com.melvaria.tbxplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melvaria.tbxplayer.R;

public class FragmentTbxplayerBindingImpl extends FragmentTbxplayerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.playerView, 3);
        sViewsWithIds.put(R.id.adUiContainer, 4);
    }

    public FragmentTbxplayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentTbxplayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[3]
            );
        this.FragmentPlayerRootContainer.setTag(null);
        this.artworkContainer.setTag(null);
        this.artworkImageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (com.melvaria.tbxplayer.BR.viewModel == variableId) {
            setViewModel((com.melvaria.tbxplayer.viewmodel.TbxPlayerFragmentViewModel) variable);
        }
        else if (com.melvaria.tbxplayer.BR.artworkImage == variableId) {
            setArtworkImage((com.melvaria.tbxcore.model.Image) variable);
        }
        else if (com.melvaria.tbxplayer.BR.showArtwork == variableId) {
            setShowArtwork((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.melvaria.tbxplayer.viewmodel.TbxPlayerFragmentViewModel ViewModel) {
        // No expression of this layout reads the view model, so nothing is marked dirty.
        this.mViewModel = ViewModel;
    }
    @Override
    public void setArtworkImage(@Nullable com.melvaria.tbxcore.model.Image ArtworkImage) {
        this.mArtworkImage = ArtworkImage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.melvaria.tbxplayer.BR.artworkImage);
        super.requestRebind();
    }
    @Override
    public void setShowArtwork(@Nullable java.lang.Boolean ShowArtwork) {
        this.mShowArtwork = ShowArtwork;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.melvaria.tbxplayer.BR.showArtwork);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melvaria.tbxcore.model.Image ArtworkImage = mArtworkImage;
        java.lang.Boolean ShowArtwork = mShowArtwork;
        int showArtworkViewVISIBLEViewGONE = 0;
        // 0xa is showArtwork (0x2) or a full refresh (0x8).
        if ((dirtyFlags & 0xaL) != 0) {
            boolean androidxDatabindingViewDataBindingSafeUnboxShowArtwork = androidx.databinding.ViewDataBinding.safeUnbox(ShowArtwork);
            showArtworkViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxShowArtwork) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            this.artworkContainer.setVisibility(showArtworkViewVISIBLEViewGONE);
        }
        // 0x9 is artworkImage (0x1) or a full refresh (0x8).
        if ((dirtyFlags & 0x9L) != 0) {
            com.melvaria.tbxcore.extension.ImageViewBindingExtensionsKt.loadImageGoneIfEmpty(this.artworkImageView, ArtworkImage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): artworkImage
        flag 1 (0x2L): showArtwork
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
