/*
 * Binds the provider-login screen to a LoginTveViewModel. The country list LiveData feeds the
 * country selector, one Boolean LiveData drives both the selector and the grid, and another drives
 * the web view container. Three LiveData slots are registered so their changes reach
 * onFieldChange, which maps each slot to its own dirty bit; setViewModel raises a separate bit
 * that covers all three. executeBindings snapshots the bits and refreshes only the views whose
 * inputs changed, while the e-mail button's click handler is set once in the constructor and does
 * not use the view model.
 */
package com.weldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldelix.R;

public class FragmentLoginTveBindingImpl extends FragmentLoginTveBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings finds all five views through their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentLoginTveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, then the selector, grid, web view container and e-mail button
        // at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentLoginTveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData registration slots used in executeBindings: 0 for the
        // country list, 1 for the provider-controls flag, 2 for the web-view flag.
        super(bindingComponent, root, 3
            , (com.weldelix.view.ui.widget.TbxCountrySelector) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (com.weldelix.expcore.view.ui.widget.TbxMaterialButton) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.fragLoginTveCountrySelect.setTag(null);
        this.fragLoginTveGridIdp.setTag(null);
        this.fragLoginTveWebViewContainer.setTag(null);
        // The click handler set next casts the button's context to Activity, so the view has to
        // carry an Activity as its context.
        this.fragLoginTveEmail.setTag(null);
        // fragLoginTveEmail: the e-mail account screens of the navigation graph
        this.fragLoginTveEmail.setOnClickListener(v -> com.weldelix.action.navigation.LaunchNavHostedFragmentAction.showGraph(
                (android.app.Activity) v.getContext(), R.xml.nav_graph, R.id.nav_auth_landing));
        setRootTag(root);
        // Sets only bit 0x10, which all three masks in executeBindings include, so the first pass
        // reads every LiveData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any bits set so far rather than adding to them, because the full pass
                // covers them all.
                mDirtyFlags = 0x10L;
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
        // Id 51 selects the view model; any other id returns false.
        if (51 == variableId) {
            setViewModel((com.weldelix.viewmodel.LoginTveViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.weldelix.viewmodel.LoginTveViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in all three masks (0x19, 0x1a, 0x1c), so a new view model causes every
            // LiveData to be read and registered again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration; an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCountryList((androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.weldelix.expcore.model.unity.bootstrap.Country>>) object, fieldId);
            case 1 :
                return onChangeViewModelShowIdpControls((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelShowWebView((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCountryList(androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.weldelix.expcore.model.unity.bootstrap.Country>> ViewModelCountryList, int fieldId) {
        // Only field id 0 counts as a change; any other id returns false and sets no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowIdpControls(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowIdpControls, int fieldId) {
        // Slot 1 maps to bit 0x2, which only the 0x1a mask includes.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowWebView(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowWebView, int fieldId) {
        // Example: the web-view flag changes, so flags become 0x4; 0x4 & 0x1c is nonzero while 0x4
        // & 0x19 and 0x4 & 0x1a are 0, so only the web view container is updated.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step, so changes during the pass raise new
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldelix.viewmodel.LoginTveViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.weldelix.expcore.model.unity.bootstrap.Country>> viewModelCountryList = null;
        java.util.ArrayList<com.weldelix.expcore.model.unity.bootstrap.Country> viewModelCountryListGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowIdpControls = null;
        java.lang.Boolean viewModelShowIdpControlsGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowWebView = null;
        java.lang.Boolean viewModelShowWebViewGetValue = null;
        boolean showIdpControls = false;
        boolean showWebView = false;

        // 0x19 combines invalidate-all 0x10, view model 0x8 and country list 0x1.
        if ((dirtyFlags & 0x19L) != 0) {
            if (viewModel != null) {
                // read viewModel.getCountryList()
                viewModelCountryList = viewModel.getCountryList();
            }
            // Runs even when the LiveData is null, replacing the slot's previous registration, so
            // a cleared view model no longer drives this view.
            updateLiveDataRegistration(0, viewModelCountryList);
            if (viewModelCountryList != null) {
                viewModelCountryListGetValue = viewModelCountryList.getValue();
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            if (viewModel != null) {
                // read viewModel.getShowIdpControls()
                viewModelShowIdpControls = viewModel.getShowIdpControls();
            }
            updateLiveDataRegistration(1, viewModelShowIdpControls);
            if (viewModelShowIdpControls != null) {
                viewModelShowIdpControlsGetValue = viewModelShowIdpControls.getValue();
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            if (viewModel != null) {
                // read viewModel.getShowWebView()
                viewModelShowWebView = viewModel.getShowWebView();
            }
            updateLiveDataRegistration(2, viewModelShowWebView);
            if (viewModelShowWebView != null) {
                viewModelShowWebViewGetValue = viewModelShowWebView.getValue();
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // safeUnbox turns a null value, whether from a missing view model or an unset
            // LiveData, into false.
            showIdpControls = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowIdpControlsGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            showWebView = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowWebViewGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // A null list, from no view model or no value yet, is passed unchanged to
            // setCountryList.
            this.fragLoginTveCountrySelect.setCountryList(viewModelCountryListGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The same showIdpControls value goes to both views, so they change together.
            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.goneIfFalse(this.fragLoginTveCountrySelect, showIdpControls);
            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.goneIfFalse(this.fragLoginTveGridIdp, showIdpControls);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Independent of showIdpControls: both flags can be true or false at once, and each
            // view follows only its own flag.
            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.goneIfFalse(this.fragLoginTveWebViewContainer, showWebView);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getCountryList()
        flag 1 (0x2L): viewModel.getShowIdpControls()
        flag 2 (0x4L): viewModel.getShowWebView()
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
