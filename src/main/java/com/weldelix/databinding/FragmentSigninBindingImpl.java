/*
 * Keeps the sign-in form and its view model in step in both directions. Model values reach the
 * views through executeBindings: each of the four LiveData fields has its own dirty bit, and
 * onFieldChange sets that bit when the observed LiveData changes, so a pass re-reads only what
 * changed. Typing flows back through the two InverseBindingListener fields, which write the edit
 * text into the model's LiveData, and two click callbacks forward button taps to the model. Every
 * read and write of mDirtyFlags happens under the instance lock, and each pass snapshots the flags
 * and then clears them.
 */
package com.weldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldelix.R;

public class FragmentSigninBindingImpl extends FragmentSigninBinding implements com.weldelix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the title is looked up by id, in slot 6. Slots 0 to 5 and 7 come from binding tags
        // in the layout, which is why the constructor clears those views' tags but not the
        // title's.
        sViewsWithIds.put(R.id.fragSigninTitle, 6);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * The two TextInputLayouts have no field in the base class; they are kept here only to receive
     * error state.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView1;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView3;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    // etFsigninEmail -> viewModel.getEmail()
    private androidx.databinding.InverseBindingListener etFsigninEmailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on every text change of the e-mail field once executeBindings installs it and
            // pushes the current text into getEmail(); when either the model or that LiveData is
            // null, the edit stays in the view only.
            java.lang.String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFsigninEmail);
            com.weldelix.viewmodel.UserSignViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> liveData = viewModel.getEmail();
                if (liveData != null) {
                    liveData.setValue(value);
                }
            }
        }
    };
    // etFsigninPswd -> viewModel.getPwd()
    private androidx.databinding.InverseBindingListener etFsigninPswdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // The password field follows the same path into getPwd(). When that LiveData is
            // observed under local field 3, each keystroke also sets dirty bit 0x8, and the next
            // pass writes the text back.
            java.lang.String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFsigninPswd);
            com.weldelix.viewmodel.UserSignViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> liveData = viewModel.getPwd();
                if (liveData != null) {
                    liveData.setValue(value);
                }
            }
        }
    };

    public FragmentSigninBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, two TextInputLayouts, two edit texts, the two buttons and the
        // title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSigninBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observed fields, matching local ids 0 to 3 that
        // updateLiveDataRegistration and onFieldChange use.
        super(bindingComponent, root, 4
            , (com.weldelix.expcore.view.ui.widget.TbxMaterialButton) bindings[5]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[6]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.etFsigninEmail.setTag(null);
        this.mboundView3 = (com.google.android.material.textfield.TextInputLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.etFsigninPswd.setTag(null);
        this.btFsigninSignin.setTag(null);
        this.btFsigninForgot.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 select the branch in _internalCallbackOnClick. The listeners are
        // created before invalidateAll so the first pass can attach them.
        mCallback1 = new com.weldelix.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.weldelix.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x20 alone drives the one-time listener and
                // text-watcher setup, and because every field mask includes 0x20, it also forces
                // all four LiveData blocks to run.
                mDirtyFlags = 0x20L;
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
        // 51 is the id setViewModel reports through notifyPropertyChanged. Any other id returns
        // false so the caller can tell the variable does not belong to this layout.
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
        // The field is written before the bit is set, so the following pass sees the new model.
        // Bit 0x10 appears in all four field masks, which makes that pass re-read and re-register
        // every LiveData from the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Property listeners are notified first; requestRebind then only schedules the pass
        // instead of running it inside this call.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 3 follow the order of the updateLiveDataRegistration calls in
        // executeBindings, and an unknown id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmailError((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPwdError((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelPwd((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmailError(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelEmailError, int fieldId) {
        // A LiveData change arrives with fieldId 0, so only that case marks bit 0x1 and returns
        // true to request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        // Bit 0x2 makes the next pass rewrite only the e-mail text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPwdError(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPwdError, int fieldId) {
        // Bit 0x4 limits the next pass to the password error block.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPwd(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPwd, int fieldId) {
        // Bit 0x8 limits the next pass to rewriting the password text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so a change that arrives
            // during the pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldelix.viewmodel.UserSignViewModel viewModel = mViewModel;
        // Every value starts as null, so when the model or a LiveData is null the views are bound
        // to null rather than keeping old content.
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelEmailError = null;
        java.lang.Integer viewModelEmailErrorGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
        java.lang.String viewModelEmailGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelPwdError = null;
        java.lang.Integer viewModelPwdErrorGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPwd = null;
        java.lang.String viewModelPwdGetValue = null;

        // Mask 0x31 combines this field's bit 0x1 with the model bit 0x10 and the initial bit
        // 0x20. Example: a new e-mail error sets only 0x1; 0x1 & 0x31 is nonzero, so this block
        // runs, while 0x1 & 0x32 is zero, so the e-mail text is left alone.
        if ((dirtyFlags & 0x31L) != 0) {
            if (viewModel != null) {
                // read viewModel.getEmailError()
                viewModelEmailError = viewModel.getEmailError();
            }
            // Moves the observer on local field 0 to the current LiveData and drops the old one
            // when the model changed; passing null only unregisters. LiveData is observed only
            // once a lifecycle owner is set on the binding.
            updateLiveDataRegistration(0, viewModelEmailError);
            if (viewModelEmailError != null) {
                viewModelEmailErrorGetValue = viewModelEmailError.getValue();
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {
            if (viewModel != null) {
                // read viewModel.getEmail()
                viewModelEmail = viewModel.getEmail();
            }
            updateLiveDataRegistration(1, viewModelEmail);
            if (viewModelEmail != null) {
                viewModelEmailGetValue = viewModelEmail.getValue();
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {
            if (viewModel != null) {
                // read viewModel.getPwdError()
                viewModelPwdError = viewModel.getPwdError();
            }
            updateLiveDataRegistration(2, viewModelPwdError);
            if (viewModelPwdError != null) {
                viewModelPwdErrorGetValue = viewModelPwdError.getValue();
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {
            if (viewModel != null) {
                // read viewModel.getPwd()
                viewModelPwd = viewModel.getPwd();
            }
            updateLiveDataRegistration(3, viewModelPwd);
            if (viewModelPwd != null) {
                viewModelPwdGetValue = viewModelPwd.getValue();
            }
        }
        // Only the initial pass installs listeners and watchers. They read mViewModel when they
        // fire, so a later model swap needs no reinstall.
        if ((dirtyFlags & 0x20L) != 0) {
            this.btFsigninSignin.setOnClickListener(mCallback1);
            this.btFsigninForgot.setOnClickListener(mCallback2);
            // The three null callbacks leave only the inverse listener, which feeds the typed text
            // to the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFsigninEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etFsigninEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFsigninPswd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etFsigninPswdandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Error display is enabled exactly when the LiveData holds a non-null value, and that
            // same Integer, possibly null, is then passed to showTextInputEditTextError.
            mboundView1.setErrorEnabled(viewModelEmailErrorGetValue != null);
            com.weldelix.expcore.extension.ViewBindingExtensionsKt.showTextInputEditTextError(mboundView1, viewModelEmailErrorGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // TextViewBindingAdapter.setText leaves the view untouched when the text is already
            // equal. This stops a keystroke that went to the model from being written back over
            // itself.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFsigninEmail, viewModelEmailGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            mboundView3.setErrorEnabled(viewModelPwdErrorGetValue != null);
            com.weldelix.expcore.extension.ViewBindingExtensionsKt.showTextInputEditTextError(mboundView3, viewModelPwdErrorGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFsigninPswd, viewModelPwdGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The view model is read when the tap happens, so with no model set the tap does nothing.
        switch(sourceId) {
            case 1: {
                com.weldelix.viewmodel.UserSignViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.initSignIn();
                }
                break;
            }
            case 2: {
                com.weldelix.viewmodel.UserSignViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.goToRecoverPassword();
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
        flag 2 (0x4L): viewModel.getPwdError()
        flag 3 (0x8L): viewModel.getPwd()
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
