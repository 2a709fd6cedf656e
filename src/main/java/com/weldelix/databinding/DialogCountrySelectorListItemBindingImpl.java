/*
 * Carries the country row's data into its views. setCountry and setCallback store a value, set a
 * dirty bit and request a rebind; executeBindings then writes only the views whose bits are set.
 * The flag image gets the country's short code through loadFlagImage, and the name view gets the
 * country name. A click on the row reaches _internalCallbackOnClick through mCallback1, which
 * hands the current country to the current callback.
 */
package com.weldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldelix.R;

public class DialogCountrySelectorListItemBindingImpl extends DialogCountrySelectorListItemBinding implements com.weldelix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    public DialogCountrySelectorListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the row's LinearLayout, 1 the flag image and 2 the name, as the casts
        // below expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogCountrySelectorListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.dialogCountrySelectorListItemFlag.setTag(null);
        this.dialogCountrySelectorListItemName.setTag(null);
        setRootTag(root);
        // Created once with source id 1 and built before invalidateAll, so it exists when the
        // first full rebind attaches it to the row; clicks come back through
        // _internalCallbackOnClick, which switches on that id.
        mCallback1 = new com.weldelix.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit: it passes both the 0x5 and the 0x4 tests in
                // executeBindings, so every view is written.
                mDirtyFlags = 0x4L;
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
        // Variable id 10 is the country and 7 is the callback; any other id returns false so the
        // caller knows this layout does not use it.
        if (10 == variableId) {
            setCountry((com.weldelix.expcore.model.unity.bootstrap.Country) variable);
        }
        else if (7 == variableId) {
            setCallback((com.weldelix.view.adapter.CountryListAdapter.ICountryListAdapterListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCountry(@Nullable com.weldelix.expcore.model.unity.bootstrap.Country Country) {
        this.mCountry = Country;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.weldelix.view.adapter.CountryListAdapter.ICountryListAdapterListener Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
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
        com.weldelix.expcore.model.unity.bootstrap.Country country = mCountry;
        com.weldelix.view.adapter.CountryListAdapter.ICountryListAdapterListener callback = mCallback;
        java.lang.String countryShortCode = null;
        java.lang.String countryName = null;

        // Mask 0x5 covers a country change (0x1) and a full rebind (0x4). Example: after
        // setCallback alone the bits are 0x2, which fails every test, so no view changes. After
        // setCountry they are 0x1, which refreshes the flag and name but leaves the click listener
        // as it was.
        if ((dirtyFlags & 0x5L) != 0) {
            if (country != null) {
                // With a null country, both the code and the name stay null and are still passed
                // to the views below.
                countryShortCode = country.getShortCode();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            if (country != null) {
                countryName = country.getName();
            }
        }
        // The listener is attached only on a full rebind; it never needs refreshing because it
        // reads the fields at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            com.weldelix.expcore.extension.ViewBindingExtensionsKt.loadFlagImage(this.dialogCountrySelectorListItemFlag, countryShortCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialogCountrySelectorListItemName, countryName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // A null callback drops the click, while a null country is still passed on as
                // null.
                com.weldelix.expcore.model.unity.bootstrap.Country country = mCountry;
                com.weldelix.view.adapter.CountryListAdapter.ICountryListAdapterListener callback = mCallback;
                if (callback != null) {
                    callback.onSelectCountry(country);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): country
        flag 1 (0x2L): callback
        flag 2 (0x4L): null
    flag mapping end*/
}
