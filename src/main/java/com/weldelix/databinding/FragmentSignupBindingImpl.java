/*
 * Binds a sign-up form's views to a UserSignViewModel in both directions. LiveData values from the
 * view model fill five text fields, the checkbox, the sign-up button's enabled state and the error
 * display of five input layouts, and edits to the fields and checkbox are written back into the
 * same LiveData. Pending work is kept as bits in mDirtyFlags: one bit per observed LiveData, bit
 * 0x800 when the view model is replaced, and bit 0x1000 for a full pass requested by
 * invalidateAll. executeBindings takes and clears those bits, re-reads only the affected values,
 * re-registers their observers and pushes the results into the views. The inverse listeners and
 * the click callback read mViewModel each time they fire, so with no view model set, typing and
 * clicks change nothing in the model.
 */
package com.weldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldelix.R;

/**
 * Implements the callback Listener so the single click listener created in the constructor routes
 * button clicks back into _internalCallbackOnClick.
 */
public class FragmentSignupBindingImpl extends FragmentSignupBinding implements com.weldelix.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are bound, so mapBindings receives null here and finds every view inside
     * this layout's own hierarchy.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views located by their resource id instead of by a binding tag, mapped to their slot in the
     * bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The view with id fragLoginTveTitle is the only entry and lands in slot 13, the last of
        // the 14 slots, which the constructor hands to the superclass as a TbxTextView.
        sViewsWithIds.put(R.id.fragLoginTveTitle, 13);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * The five input layouts sit at the odd slots 1 to 9 and show errors, as executeBindings wires
     * them: mboundView1 for emailError, mboundView3 for pwdError, mboundView5 for pwdVerifyError,
     * mboundView7 for firstNameError and mboundView9 for lastNameError.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView1;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView3;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView5;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView7;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    // Inverse Binding Event Handlers

        private androidx.databinding.InverseBindingListener btFsignupCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
            // Writes the checkbox state into viewModel.buttonEnable. Both the view model and its
            // LiveData must be non-null, or the new state stays on the view only and the model is
            // left as it was.
            @Override
            public void onChange() {
                // Inverse of viewModel.buttonEnable.value
                //         is viewModel.buttonEnable.setValue(btFsignupCheckBox.isChecked())
                // viewModel.buttonEnable != null
                boolean viewModelButtonEnableJavaLangObjectNull = false;
                // viewModel.buttonEnable
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelButtonEnable = null;
                // viewModel
                com.weldelix.viewmodel.UserSignViewModel viewModel = mViewModel;
                // btFsignupCheckBox.isChecked()
                boolean btFsignupCheckBoxIsChecked = false;

                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                // The checked state is read before any null check, so the view is always queried,
                // even when there is nowhere to store the result.
                btFsignupCheckBoxIsChecked = btFsignupCheckBox.isChecked();
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelButtonEnable = viewModel.getButtonEnable();

                    // viewModel.buttonEnable != null
                    viewModelButtonEnableJavaLangObjectNull = (viewModelButtonEnable) != (null);
                    if (viewModelButtonEnableJavaLangObjectNull) {




                        // setValue makes the LiveData observer mark bit 0x2, and the next
                        // executeBindings pass enables or disables the sign-up button to match.
                        // The checkbox therefore controls the button only through the view model;
                        // with no view model, toggling it leaves the button as it is.
                        viewModelButtonEnable.setValue(btFsignupCheckBoxIsChecked);
                    }
                }
            }
        };
        /**
         * Copies the confirm-password field's text into viewModel.pwdVerify each time the text
         * changes, by the same null-guarded path as the checkbox listener.
         */
        private androidx.databinding.InverseBindingListener etFsignupConfirmPswdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.pwdVerify.value
                // viewModel.pwdVerify != null
                boolean viewModelPwdVerifyJavaLangObjectNull = false;
                // viewModel.pwdVerify
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPwdVerify = null;
                // etFsignupConfirmPswdString
                java.lang.String etFsignupConfirmPswdString = null;
                // viewModel
                com.weldelix.viewmodel.UserSignViewModel viewModel = mViewModel;
                // etFsignupConfirmPswd.getText().toString()
                java.lang.String etFsignupConfirmPswdTextToString = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // The text is read through the binding adapter helper rather than getText()
                // directly, so the same conversion is used for every field in this class.
                etFsignupConfirmPswdTextToString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFsignupConfirmPswd);
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelPwdVerify = viewModel.getPwdVerify();

                    // viewModel.pwdVerify != null
                    viewModelPwdVerifyJavaLangObjectNull = (viewModelPwdVerify) != (null);
                    if (viewModelPwdVerifyJavaLangObjectNull) {



                        etFsignupConfirmPswdString = etFsignupConfirmPswdTextToString;
                        // LiveData.setValue must run on the main thread, which holds because the
                        // text watcher fires there. The observer then sets bit 0x10 and
                        // executeBindings pushes the value back into the field, where the
                        // adapter's setText skips the write when the text is unchanged, so typing
                        // does not loop or reset the cursor.
                        viewModelPwdVerify.setValue(((java.lang.String) (etFsignupConfirmPswdString)));
                    }
                }
            }
        };
        /**
         * Keeps viewModel.email in step with the email field. The write-back arrives through bit
         * 0x4, and a null view model or null LiveData drops the edit.
         */
        private androidx.databinding.InverseBindingListener etFsignupEmailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.email.value
                // etFsignupEmailString
                java.lang.String etFsignupEmailString = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.email
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
                // viewModel
                com.weldelix.viewmodel.UserSignViewModel viewModel = mViewModel;
                // viewModel.email != null
                boolean viewModelEmailJavaLangObjectNull = false;
                // etFsignupEmail.getText().toString()
                java.lang.String etFsignupEmailTextToString = null;



                etFsignupEmailTextToString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFsignupEmail);
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelEmail = viewModel.getEmail();

                    // viewModel.email != null
                    viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                    if (viewModelEmailJavaLangObjectNull) {



                        etFsignupEmailString = etFsignupEmailTextToString;
                        viewModelEmail.setValue(((java.lang.String) (etFsignupEmailString)));
                    }
                }
            }
        };
        /**
         * Keeps viewModel.firstName in step with the first-name field. The write-back arrives
         * through bit 0x40, and a null view model or null LiveData drops the edit.
         */
        private androidx.databinding.InverseBindingListener etFsignupFirstNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.firstName.value
                // etFsignupFirstName.getText().toString()
                java.lang.String etFsignupFirstNameTextToString = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.firstName != null
                boolean viewModelFirstNameJavaLangObjectNull = false;
                // viewModel
                com.weldelix.viewmodel.UserSignViewModel viewModel = mViewModel;
                // viewModel.firstName
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFirstName = null;
                // etFsignupFirstNameString
                java.lang.String etFsignupFirstNameString = null;



                etFsignupFirstNameTextToString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFsignupFirstName);
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelFirstName = viewModel.getFirstName();

                    // viewModel.firstName != null
                    viewModelFirstNameJavaLangObjectNull = (viewModelFirstName) != (null);
                    if (viewModelFirstNameJavaLangObjectNull) {



                        etFsignupFirstNameString = etFsignupFirstNameTextToString;
                        viewModelFirstName.setValue(((java.lang.String) (etFsignupFirstNameString)));
                    }
                }
            }
        };
        /**
         * Keeps viewModel.lastName in step with the last-name field. The write-back arrives
         * through bit 0x20, and a null view model or null LiveData drops the edit.
         */
        private androidx.databinding.InverseBindingListener etFsignupLastNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.lastName.value
                // viewModel.lastName
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLastName = null;
                // viewModel
                com.weldelix.viewmodel.UserSignViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.lastName != null
                boolean viewModelLastNameJavaLangObjectNull = false;
                // etFsignupLastName.getText().toString()
                java.lang.String etFsignupLastNameTextToString = null;
                // etFsignupLastNameString
                java.lang.String etFsignupLastNameString = null;



                etFsignupLastNameTextToString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFsignupLastName);
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelLastName = viewModel.getLastName();

                    // viewModel.lastName != null
                    viewModelLastNameJavaLangObjectNull = (viewModelLastName) != (null);
                    if (viewModelLastNameJavaLangObjectNull) {



                        etFsignupLastNameString = etFsignupLastNameTextToString;
                        viewModelLastName.setValue(((java.lang.String) (etFsignupLastNameString)));
                    }
                }
            }
        };
        /**
         * Keeps viewModel.pwd in step with the password field. The write-back arrives through bit
         * 0x200, and a null view model or null LiveData drops the edit.
         */
        private androidx.databinding.InverseBindingListener etFsignupPswdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.pwd.value
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.pwd
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPwd = null;
                // viewModel.pwd != null
                boolean viewModelPwdJavaLangObjectNull = false;
                // etFsignupPswdString
                java.lang.String etFsignupPswdString = null;
                // viewModel
                com.weldelix.viewmodel.UserSignViewModel viewModel = mViewModel;
                // etFsignupPswd.getText().toString()
                java.lang.String etFsignupPswdTextToString = null;



                etFsignupPswdTextToString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFsignupPswd);
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelPwd = viewModel.getPwd();

                    // viewModel.pwd != null
                    viewModelPwdJavaLangObjectNull = (viewModelPwd) != (null);
                    if (viewModelPwdJavaLangObjectNull) {



                        etFsignupPswdString = etFsignupPswdTextToString;
                        viewModelPwd.setValue(((java.lang.String) (etFsignupPswdString)));
                    }
                }
            }
        };

    /**
     * mapBindings walks root and fills a 14-slot array (indexes 0 to 13): tagged views go by their
     * tag index, and the title view goes by sViewsWithIds. The private constructor then pulls each
     * view out of that array by index.
     */
    public FragmentSignupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentSignupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of LiveData slots this binding observes. It matches localFieldId 0 to
        // 10 in onFieldChange and the indexes passed to updateLiveDataRegistration, so adding an
        // observed value means raising this count as well.
        super(bindingComponent, root, 11
            , (android.widget.CheckBox) bindings[11]
            , (com.weldelix.expcore.view.ui.widget.TbxMaterialButton) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[13]
            );
        // The binding tags that mapBindings used to find each view are cleared so they do not stay
        // on the views after the lookup.
        this.btFsignupCheckBox.setTag(null);
        this.btFsignupSignup.setTag(null);
        this.etFsignupConfirmPswd.setTag(null);
        this.etFsignupEmail.setTag(null);
        this.etFsignupFirstName.setTag(null);
        this.etFsignupLastName.setTag(null);
        this.etFsignupPswd.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.google.android.material.textfield.TextInputLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (com.google.android.material.textfield.TextInputLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (com.google.android.material.textfield.TextInputLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (com.google.android.material.textfield.TextInputLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Links the root view back to this binding object, so the binding can later be found from
        // its root.
        setRootTag(root);
        // listeners
        mCallback20 = new com.weldelix.generated.callback.OnClickListener(this, 1);
        // Called last, after every field including mCallback20 is assigned, because the first pass
        // attaches that callback and the inverse listeners under bit 0x1000.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x1000 instead of OR-ing it in. Every mask in executeBindings
     * includes 0x1000, so this one bit selects every block; for example 0x1000 & 0x1801 is
     * non-zero, so the email error is redrawn.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        // Schedules a later executeBindings pass rather than binding immediately, so several
        // invalidations in a row share one pass.
        requestRebind();
    }

    /**
     * Any set bit, including the 0x1000 left by the constructor until the first pass runs, means
     * executeBindings still has work. The read happens under the same lock that every writer of
     * mDirtyFlags uses.
     */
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
     * Only variable id 51 is accepted, and it is routed to setViewModel. Any other id returns
     * false and changes nothing, while a value of the wrong type under id 51 fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (51 == variableId) {
            setViewModel((com.weldelix.viewmodel.UserSignViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model, which may be null, marks bit 0x800 and requests a rebind.
     */
    @Override
    public void setViewModel(@Nullable com.weldelix.viewmodel.UserSignViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x800 is part of every read mask (for example 0x1a00 = 0x1000 | 0x800 | 0x200 for
            // pwd), so a new view model makes every LiveData be fetched again from it and its
            // observer moved over.
            mDirtyFlags |= 0x800L;
        }
        // Uses the same id 51 as setVariable, so observers of this binding's own properties learn
        // that the view model changed.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot that executeBindings registered with updateLiveDataRegistration,
     * and slot n sets bit 1 << n; for example slot 7 (pwdError) sets 0x80. A true return lets the
     * base class request a rebind, while unknown slots return false and mark nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmailError((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelButtonEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelLastNameError((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelPwdVerify((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelLastName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelFirstName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelPwdError((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelFirstNameError((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelPwd((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelPwdVerifyError((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers treats only fieldId 0 as a change and marks its bit under the lock.
     * Other field ids return false and leave the flags unchanged.
     */
    private boolean onChangeViewModelEmailError(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelEmailError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * The bit 0x2 marked here later drives two views at once: the checkbox's checked state and the
     * sign-up button's enabled state.
     */
    private boolean onChangeViewModelButtonEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelButtonEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLastNameError(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLastNameError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPwdVerify(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPwdVerify, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLastName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLastName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirstName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelFirstName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPwdError(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPwdError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirstNameError(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelFirstNameError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPwd(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPwd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPwdVerifyError(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPwdVerifyError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases. It first reads every LiveData whose bit, 0x800 or 0x1000 is set and
     * refreshes its observer, then applies the values to the views under the same masks, so reads
     * finish before any view changes.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a LiveData change arriving during
        // this pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer ViewModelEmailErrorGetValue = null;
        java.lang.Boolean ViewModelButtonEnableGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelEmailError = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelButtonEnable = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPwdVerifyError = null;
        java.lang.String viewModelEmailGetValue = null;
        // mViewModel is read once so that the whole pass uses the same object even if setViewModel
        // runs meanwhile.
        com.weldelix.viewmodel.UserSignViewModel viewModel = mViewModel;
        java.lang.String viewModelPwdVerifyGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPwdVerify = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLastName = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelFirstNameError = null;
        java.lang.Integer ViewModelPwdVerifyErrorGetValue = null;
        java.lang.String viewModelLastNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelFirstName = null;
        java.lang.Integer ViewModelPwdErrorGetValue = null;
        java.lang.Integer ViewModelFirstNameErrorGetValue = null;
        boolean viewModelButtonEnableGetValueBooleanBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmail = null;
        java.lang.String viewModelFirstNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPwd = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPwdError = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLastNameError = null;
        boolean viewModelFirstNameErrorGetValueJavaLangObjectNull = false;
        java.lang.String viewModelPwdGetValue = null;
        boolean viewModelPwdVerifyErrorGetValueJavaLangObjectNull = false;
        boolean viewModelEmailErrorGetValueJavaLangObjectNull = false;
        boolean viewModelPwdErrorGetValueJavaLangObjectNull = false;
        boolean viewModelLastNameErrorGetValueJavaLangObjectNull = false;
        java.lang.Integer ViewModelLastNameErrorGetValue = null;

        // 0x1fff covers all 13 bits (0 to 12), so any pending flag enters the read phase.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Each read mask is the value's own bit plus 0x800 and 0x1000; here 0x1801 = 0x1
            // (emailError) | 0x800 | 0x1000. With a null view model the LiveData stays null, the
            // value stays null, and the error is turned off further down.
            if ((dirtyFlags & 0x1801L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.emailError
                            ViewModelEmailError = viewModel.getEmailError();
                        }
                        // Moves slot 0's observer from any earlier LiveData to this one, or only
                        // removes it when given null. LiveData updates reach onFieldChange only
                        // once the binding's caller has given it a lifecycle owner.
                        updateLiveDataRegistration(0, ViewModelEmailError);


                        if (ViewModelEmailError != null) {
                            // read viewModel.emailError.getValue()
                            ViewModelEmailErrorGetValue = ViewModelEmailError.getValue();
                        }


                        // read viewModel.emailError.getValue() != null
                        viewModelEmailErrorGetValueJavaLangObjectNull = (ViewModelEmailErrorGetValue) != (null);
            }
            // buttonEnable is read under bit 0x2 together with the view-model and full-pass bits.
            if ((dirtyFlags & 0x1802L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.buttonEnable
                            ViewModelButtonEnable = viewModel.getButtonEnable();
                        }
                        updateLiveDataRegistration(1, ViewModelButtonEnable);


                        if (ViewModelButtonEnable != null) {
                            // read viewModel.buttonEnable.getValue()
                            ViewModelButtonEnableGetValue = ViewModelButtonEnable.getValue();
                        }


                        // read safeUnbox(viewModel.buttonEnable.getValue())
                        viewModelButtonEnableGetValueBooleanBoolean = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelButtonEnableGetValue);
            }
            // The text values (email here, then pwdVerify, lastName, firstName and pwd) are read
            // the same way; a null LiveData or null value passes null on to setText.
            if ((dirtyFlags & 0x1804L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.email
                            ViewModelEmail = viewModel.getEmail();
                        }
                        updateLiveDataRegistration(2, ViewModelEmail);


                        if (ViewModelEmail != null) {
                            // read viewModel.email.getValue()
                            viewModelEmailGetValue = ViewModelEmail.getValue();
                        }
            }
            // For each error value, only whether it is non-null is kept as a boolean, which later
            // switches the layout's error display on or off.
            if ((dirtyFlags & 0x1808L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.lastNameError
                            ViewModelLastNameError = viewModel.getLastNameError();
                        }
                        updateLiveDataRegistration(3, ViewModelLastNameError);


                        if (ViewModelLastNameError != null) {
                            // read viewModel.lastNameError.getValue()
                            ViewModelLastNameErrorGetValue = ViewModelLastNameError.getValue();
                        }


                        // read viewModel.lastNameError.getValue() != null
                        viewModelLastNameErrorGetValueJavaLangObjectNull = (ViewModelLastNameErrorGetValue) != (null);
            }
            if ((dirtyFlags & 0x1810L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.pwdVerify
                            ViewModelPwdVerify = viewModel.getPwdVerify();
                        }
                        updateLiveDataRegistration(4, ViewModelPwdVerify);


                        if (ViewModelPwdVerify != null) {
                            // read viewModel.pwdVerify.getValue()
                            viewModelPwdVerifyGetValue = ViewModelPwdVerify.getValue();
                        }
            }
            if ((dirtyFlags & 0x1820L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.lastName
                            ViewModelLastName = viewModel.getLastName();
                        }
                        updateLiveDataRegistration(5, ViewModelLastName);


                        if (ViewModelLastName != null) {
                            // read viewModel.lastName.getValue()
                            viewModelLastNameGetValue = ViewModelLastName.getValue();
                        }
            }
            if ((dirtyFlags & 0x1840L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.firstName
                            ViewModelFirstName = viewModel.getFirstName();
                        }
                        updateLiveDataRegistration(6, ViewModelFirstName);


                        if (ViewModelFirstName != null) {
                            // read viewModel.firstName.getValue()
                            viewModelFirstNameGetValue = ViewModelFirstName.getValue();
                        }
            }
            if ((dirtyFlags & 0x1880L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.pwdError
                            ViewModelPwdError = viewModel.getPwdError();
                        }
                        updateLiveDataRegistration(7, ViewModelPwdError);


                        if (ViewModelPwdError != null) {
                            // read viewModel.pwdError.getValue()
                            ViewModelPwdErrorGetValue = ViewModelPwdError.getValue();
                        }


                        // read viewModel.pwdError.getValue() != null
                        viewModelPwdErrorGetValueJavaLangObjectNull = (ViewModelPwdErrorGetValue) != (null);
            }
            if ((dirtyFlags & 0x1900L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.firstNameError
                            ViewModelFirstNameError = viewModel.getFirstNameError();
                        }
                        updateLiveDataRegistration(8, ViewModelFirstNameError);


                        if (ViewModelFirstNameError != null) {
                            // read viewModel.firstNameError.getValue()
                            ViewModelFirstNameErrorGetValue = ViewModelFirstNameError.getValue();
                        }


                        // read viewModel.firstNameError.getValue() != null
                        viewModelFirstNameErrorGetValueJavaLangObjectNull = (ViewModelFirstNameErrorGetValue) != (null);
            }
            if ((dirtyFlags & 0x1a00L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.pwd
                            ViewModelPwd = viewModel.getPwd();
                        }
                        updateLiveDataRegistration(9, ViewModelPwd);


                        if (ViewModelPwd != null) {
                            // read viewModel.pwd.getValue()
                            viewModelPwdGetValue = ViewModelPwd.getValue();
                        }
            }
            // 0x1c00 = 0x1000 | 0x800 | 0x400, the pwdVerifyError bit, which is the last of the 11
            // observed slots.
            if ((dirtyFlags & 0x1c00L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.pwdVerifyError
                            ViewModelPwdVerifyError = viewModel.getPwdVerifyError();
                        }
                        updateLiveDataRegistration(10, ViewModelPwdVerifyError);


                        if (ViewModelPwdVerifyError != null) {
                            // read viewModel.pwdVerifyError.getValue()
                            ViewModelPwdVerifyErrorGetValue = ViewModelPwdVerifyError.getValue();
                        }


                        // read viewModel.pwdVerifyError.getValue() != null
                        viewModelPwdVerifyErrorGetValueJavaLangObjectNull = (ViewModelPwdVerifyErrorGetValue) != (null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1802L) != 0) {

            // The same unboxed value drives both views. The adapter's setChecked does nothing when
            // the state already matches, so a change that came from the checkbox itself does not
            // fire its listener again.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.btFsignupCheckBox, viewModelButtonEnableGetValueBooleanBoolean);
            this.btFsignupSignup.setEnabled(viewModelButtonEnableGetValueBooleanBoolean);
        }
        // Listeners are attached only when 0x1000 is set, which invalidateAll alone does. A
        // view-model swap needs no re-attach, because each listener reads mViewModel when it
        // fires.
        if ((dirtyFlags & 0x1000L) != 0) {

            // The inverse listener is passed with no user checked-change listener, so a checkbox
            // toggle reaches only buttonEnable.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.btFsignupCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, btFsignupCheckBoxandroidCheckedAttrChanged);
            this.btFsignupSignup.setOnClickListener(mCallback20);
            // Each text field gets a watcher whose only callback is its inverse listener; the
            // before, on and after hooks are all null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFsignupConfirmPswd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etFsignupConfirmPswdandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFsignupEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etFsignupEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFsignupFirstName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etFsignupFirstNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFsignupLastName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etFsignupLastNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFsignupPswd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etFsignupPswdandroidTextAttrChanged);
        }
        // Each field is written only when its own bit, 0x800 or 0x1000 is set, so a change to one
        // field does not rewrite the others or move their cursors.
        if ((dirtyFlags & 0x1810L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFsignupConfirmPswd, viewModelPwdVerifyGetValue);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFsignupEmail, viewModelEmailGetValue);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFsignupFirstName, viewModelFirstNameGetValue);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFsignupLastName, viewModelLastNameGetValue);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFsignupPswd, viewModelPwdGetValue);
        }
        // The error display is enabled exactly when the Integer is non-null, and that Integer,
        // possibly null, is then passed as-is to showTextInputEditTextError for the email layout.
        if ((dirtyFlags & 0x1801L) != 0) {

                mboundView1.setErrorEnabled(viewModelEmailErrorGetValueJavaLangObjectNull);
                com.weldelix.expcore.extension.ViewBindingExtensionsKt.showTextInputEditTextError(mboundView1, ViewModelEmailErrorGetValue);
        }
        // Password error: slot 7, bit 0x80, shown on mboundView3.
        if ((dirtyFlags & 0x1880L) != 0) {

            mboundView3.setErrorEnabled(viewModelPwdErrorGetValueJavaLangObjectNull);
            com.weldelix.expcore.extension.ViewBindingExtensionsKt.showTextInputEditTextError(mboundView3, ViewModelPwdErrorGetValue);
        }
        // Confirm-password error: slot 10, bit 0x400, shown on mboundView5.
        if ((dirtyFlags & 0x1c00L) != 0) {

            mboundView5.setErrorEnabled(viewModelPwdVerifyErrorGetValueJavaLangObjectNull);
            com.weldelix.expcore.extension.ViewBindingExtensionsKt.showTextInputEditTextError(mboundView5, ViewModelPwdVerifyErrorGetValue);
        }
        // First-name error: slot 8, bit 0x100, shown on mboundView7.
        if ((dirtyFlags & 0x1900L) != 0) {

                mboundView7.setErrorEnabled(viewModelFirstNameErrorGetValueJavaLangObjectNull);
                com.weldelix.expcore.extension.ViewBindingExtensionsKt.showTextInputEditTextError(mboundView7, ViewModelFirstNameErrorGetValue);
        }
        // Last-name error: slot 3, bit 0x8, shown on mboundView9.
        if ((dirtyFlags & 0x1808L) != 0) {

                mboundView9.setErrorEnabled(viewModelLastNameErrorGetValueJavaLangObjectNull);
                com.weldelix.expcore.extension.ViewBindingExtensionsKt.showTextInputEditTextError(mboundView9, ViewModelLastNameErrorGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.weldelix.viewmodel.UserSignViewModel viewModel = mViewModel;



        // sourceId is not checked because the only click callback is the one built with id 1 in
        // the constructor. mViewModel is read into a local once, and with no view model set a
        // click on the sign-up button does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // viewModel.initSignUp()
            viewModel.initSignUp();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.emailError
        flag 1 (0x2L): viewModel.buttonEnable
        flag 2 (0x4L): viewModel.email
        flag 3 (0x8L): viewModel.lastNameError
        flag 4 (0x10L): viewModel.pwdVerify
        flag 5 (0x20L): viewModel.lastName
        flag 6 (0x40L): viewModel.firstName
        flag 7 (0x80L): viewModel.pwdError
        flag 8 (0x100L): viewModel.firstNameError
        flag 9 (0x200L): viewModel.pwd
        flag 10 (0x400L): viewModel.pwdVerifyError
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): null
    flag mapping end*/
}
