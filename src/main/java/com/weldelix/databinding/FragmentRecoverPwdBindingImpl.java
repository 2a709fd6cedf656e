/*
 * Binds the password-recovery screen to a UserSignViewModel in both directions. The email LiveData
 * fills the edit text, and an inverse listener writes each edit back into it. The emailError
 * LiveData switches the surrounding TextInputLayout's error display on or off, and a click on the
 * send button calls initRecoverPassword. Each LiveData and the view model have their own dirty
 * bit; executeBindings refreshes only what those bits cover and attaches the click listener and
 * text watcher only on a full pass.
 */
package com.weldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldelix.R;

public class FragmentRecoverPwdBindingImpl extends FragmentRecoverPwdBinding implements com.weldelix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The title is found by id into slot 4; the root, the text input layout, the edit text and
        // the button come from tags in slots 0 to 3.
        sViewsWithIds.put(R.id.fragRecoverPwdTitle, 4);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView1;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    // etFrecoverEmail -> viewModel.getEmail()
    private androidx.databinding.InverseBindingListener etFrecoverEmailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current field text and stores it in the email LiveData; when the view
            // model or its LiveData is null nothing is written, so such edits stay only in the
            // view.
            java.lang.String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFrecoverEmail);
            com.weldelix.viewmodel.UserSignViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> liveData = viewModel.getEmail();
                if (liveData != null) {
                    // The write-back reaches onChangeViewModelEmail through slot 1, and the pass
                    // it schedules calls setText with the same string, which the adapter skips
                    // when the text already matches.
                    liveData.setValue(value);
                }
            }
        }
    };

    public FragmentRecoverPwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: four tagged views plus the title found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentRecoverPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of LiveData slots: 0 for the e-mail error, 1 for the e-mail.
        super(bindingComponent, root, 2
            , (com.weldelix.expcore.view.ui.widget.TbxMaterialButton) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[4]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.etFrecoverEmail.setTag(null);
        this.btFrecoverSend.setTag(null);
        setRootTag(root);
        // Source id 1 routes clicks to case 1 of _internalCallbackOnClick; the listener itself is
        // attached in executeBindings, not here.
        mCallback1 = new com.weldelix.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8, which the 0xd, 0xe and 0x8 masks all include, so the first pass
                // does everything.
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
        // Id 51 selects the view model; any other id returns false.
        if (51 == variableId) {
            setViewModel((com.weldelix.viewmodel.UserSignViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.weldelix.viewmodel.UserSignViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 re-reads both LiveData but does not reattach the click listener or the text
            // watcher, which read mViewModel only when they fire.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmailError((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmailError(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelEmailError, int fieldId) {
        // Only field id 0 counts as a change; any other id returns false and sets nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits raised during the pass wait for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldelix.viewmodel.UserSignViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelEmailError = null;
        java.lang.Integer viewModelEmailErrorGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
        java.lang.String viewModelEmailGetValue = null;

        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                // read viewModel.getEmailError()
                viewModelEmailError = viewModel.getEmailError();
            }
            // Called even with a null LiveData, which replaces the previous registration in slot
            // 0.
            updateLiveDataRegistration(0, viewModelEmailError);
            if (viewModelEmailError != null) {
                viewModelEmailErrorGetValue = viewModelEmailError.getValue();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                // read viewModel.getEmail()
                viewModelEmail = viewModel.getEmail();
            }
            updateLiveDataRegistration(1, viewModelEmail);
            if (viewModelEmail != null) {
                viewModelEmailGetValue = viewModelEmail.getValue();
            }
        }
        // Only a full invalidate (bit 0x8) attaches the listener and the watcher; the three null
        // callbacks leave the inverse listener as the watcher's only active part.
        if ((dirtyFlags & 0x8L) != 0) {
            this.btFrecoverSend.setOnClickListener(mCallback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFrecoverEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etFrecoverEmailandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null error disables the error display. Example: emailError holds null, so
            // setErrorEnabled(false) runs and the null is still passed on to
            // showTextInputEditTextError.
            mboundView1.setErrorEnabled(viewModelEmailErrorGetValue != null);
            com.weldelix.expcore.extension.ViewBindingExtensionsKt.showTextInputEditTextError(mboundView1, viewModelEmailErrorGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFrecoverEmail, viewModelEmailGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Only source id 1 is handled, and the click does nothing while no view model is set.
        switch(sourceId) {
            case 1: {
                com.weldelix.viewmodel.UserSignViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.initRecoverPassword();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getEmailError()
        flag 1 (0x2L): viewModel.getEmail()
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
