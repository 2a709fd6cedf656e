package com.melvaria.tbxplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TbxplayerZappingItemBindingImpl extends TbxplayerZappingItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback1 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            com.melvaria.tbxplayer.view.adapter.TbxZappingBroadCastAdapter.TbxZappingBroadCastInterface callback = mCallback;
            com.melvaria.tbxcore.model.Broadcast broadcast = mBroadcast;
            if (callback != null && broadcast != null) {
                callback.selectedBroadCast(broadcast);
            }
        }
    };

    public TbxplayerZappingItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TbxplayerZappingItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tbxplayerZappingItemLogo.setTag(null);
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
        if (com.melvaria.tbxplayer.BR.broadcast == variableId) {
            setBroadcast((com.melvaria.tbxcore.model.Broadcast) variable);
        }
        else if (com.melvaria.tbxplayer.BR.selected == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else if (com.melvaria.tbxplayer.BR.callback == variableId) {
            setCallback((com.melvaria.tbxplayer.view.adapter.TbxZappingBroadCastAdapter.TbxZappingBroadCastInterface) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBroadcast(@Nullable com.melvaria.tbxcore.model.Broadcast Broadcast) {
        this.mBroadcast = Broadcast;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.melvaria.tbxplayer.BR.broadcast);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.melvaria.tbxplayer.BR.selected);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.melvaria.tbxplayer.view.adapter.TbxZappingBroadCastAdapter.TbxZappingBroadCastInterface Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.melvaria.tbxplayer.BR.callback);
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
        com.melvaria.tbxcore.model.Broadcast Broadcast = mBroadcast;
        java.lang.Boolean Selected = mSelected;
        com.melvaria.tbxplayer.view.adapter.TbxZappingBroadCastAdapter.TbxZappingBroadCastInterface Callback = mCallback;
        // 0x9 is broadcast (0x1) or a full refresh (0x8).
        if ((dirtyFlags & 0x9L) != 0) {
            com.melvaria.tbxcore.model.Image broadcastFirstImage = null;
            if (Broadcast != null) {
                broadcastFirstImage = Broadcast.getFirstImage();
            }
            com.melvaria.tbxcore.extension.ImageViewBindingExtensionsKt.loadImageGoneIfEmpty(this.tbxplayerZappingItemLogo, broadcastFirstImage);
        }
        // 0xa is selected (0x2) or a full refresh (0x8).
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView0.setSelected(androidx.databinding.ViewDataBinding.safeUnbox(Selected));
        }
        // 0xc is callback (0x4) or a full refresh (0x8).
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView0.setOnClickListener(Callback != null ? mCallback1 : null);
            this.mboundView0.setClickable(Callback != null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): broadcast
        flag 1 (0x2L): selected
        flag 2 (0x4L): callback
        flag 3 (0x8L): null
    flag mapping end*/
}
