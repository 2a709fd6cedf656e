/*
 * Binds one device row: the device's name and description go into two text views, and the
 * is-current flag is passed to goneIfFalse for the current-device view. Each setter stores its
 * value, raises its own dirty bit and requests a rebind. executeBindings later reads those bits
 * and touches only the views whose inputs changed. The dirty bits are read and written only inside
 * synchronized(this) blocks, so setters and the binding pass see a consistent set.
 */
package com.weldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldelix.R;

public class FragmentDeviceListItemBindingImpl extends FragmentDeviceListItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The edit and delete buttons are found by id into slots 4 and 5; mapBindings fills the
        // other slots from view tags, with the root in slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragmentDeviceListItemEditBtn, 4);
        sViewsWithIds.put(R.id.fragmentDeviceListItemDelBtn, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDeviceListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree once and fills a six-slot array, which the private
        // constructor casts into the typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.fragmentDeviceListItemName.setTag(null);
        this.fragmentDeviceListItemDescription.setTag(null);
        this.fragmentDeviceListItemCurrent.setTag(null);
        setRootTag(root);
        // Runs last so the views are mapped before the first pass is scheduled; it replaces the
        // all-ones initial flag value with the single invalidate-all bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone forces a full pass because both masks in executeBindings include
                // it (0x5 and 0x6).
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one raised by a setter before a pass has
            // run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 13 and 22 are the same ids the setters pass to notifyPropertyChanged; any other id
        // returns false, so the caller learns the variable is not part of this layout.
        if (13 == variableId) {
            setDevice((com.weldelix.expcore.model.unity.Device) variable);
        }
        else if (22 == variableId) {
            setIsCurrentDevice((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDevice(@Nullable com.weldelix.expcore.model.unity.Device Device) {
        this.mDevice = Device;
        synchronized(this) {
            // Only bit 0x1 is raised, so the next pass redoes the name and description texts and
            // leaves the current-device view as it was.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setIsCurrentDevice(@Nullable java.lang.Boolean IsCurrentDevice) {
        this.mIsCurrentDevice = IsCurrentDevice;
        synchronized(this) {
            // Bit 0x2 covers only the current-device view; a null Boolean later unboxes to false.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since 0 is passed to super, so no field change ever
        // marks anything dirty here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step, so a setter that runs during this
        // pass raises fresh bits for a later pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldelix.expcore.model.unity.Device device = mDevice;
        java.lang.Boolean isCurrentDevice = mIsCurrentDevice;
        java.lang.String deviceName = null;
        java.lang.String deviceDescription = null;
        boolean isCurrentDeviceBoolean = false;

        // 0x5 means device or invalidate-all; with a null device both texts stay null and are set
        // as null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (device != null) {
                deviceName = device.getName();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            if (device != null) {
                deviceDescription = device.getDescription();
            }
        }
        // Example: setIsCurrentDevice(null) leaves flags at 0x2, which passes 0x6 but not 0x5;
        // safeUnbox turns null into false and only goneIfFalse runs.
        if ((dirtyFlags & 0x6L) != 0) {
            isCurrentDeviceBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isCurrentDevice);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentDeviceListItemName, deviceName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentDeviceListItemDescription, deviceDescription);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.goneIfFalse(this.fragmentDeviceListItemCurrent, isCurrentDeviceBoolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): device
        flag 1 (0x2L): isCurrentDevice
        flag 2 (0x4L): null
    flag mapping end*/
}
