/*
 * Keeps the profile CTA views and the view model's LiveData values in step in both directions.
 * executeBindings reads the show-adult-fields flag, PIN, e-mail, rating list and selected rating,
 * registers an observer on each LiveData in slots 0 to 4, and writes the views. An observed change
 * lands in onFieldChange, sets its dirty bit and triggers a rebind of only the affected views.
 * Typing goes the other way through the two inverse listeners, and a rating pick goes back through
 * the callback handed to ratingChoices. Dirty bits 0x1 to 0x10 track those five values, 0x20 the
 * view model and 0x40 a full rebind.
 */
package com.weldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldelix.R;

public class DialogProfileCtaBindingImpl extends DialogProfileCtaBinding {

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
    /**
     * The container at slot 4, passed to goneIfFalse together with the show-adult-fields value.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    // dialogProfileCtaPin -> viewModel.getPin()
    private androidx.databinding.InverseBindingListener dialogProfileCtaPinandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the PIN text changes and copies the text into the view model's pin LiveData;
        // it does nothing while the view model or that LiveData is null. If slot 1 is observing
        // that LiveData, the write comes back as a rebind that sets the same text again.
        @Override
        public void onChange() {
            java.lang.String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(dialogProfileCtaPin);
            com.weldelix.viewmodel.DialogProfileViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> liveData = viewModel.getPin();
                if (liveData != null) {
                    liveData.setValue(value);
                }
            }
        }
    };
    // dialogProfileCtaEmail -> viewModel.getEmail()
    private androidx.databinding.InverseBindingListener dialogProfileCtaEmailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same path as the PIN listener, but writes into the e-mail LiveData, which slot 2
        // observes.
        @Override
        public void onChange() {
            java.lang.String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(dialogProfileCtaEmail);
            com.weldelix.viewmodel.DialogProfileViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> liveData = viewModel.getEmail();
                if (liveData != null) {
                    liveData.setValue(value);
                }
            }
        }
    };

    public DialogProfileCtaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 the PIN, 2 the e-mail, 3 the rating group and 4 the
        // container, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogProfileCtaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 here is the number of LiveData observer slots used by updateLiveDataRegistration
        // and onFieldChange, not the number of views.
        super(bindingComponent, root, 5
            , (com.weldelix.expcore.view.ui.widget.TbxEditText) bindings[2]
            , (com.weldelix.expcore.view.ui.widget.TbxEditText) bindings[1]
            , (android.widget.RadioGroup) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.dialogProfileCtaRatings.setTag(null);
        this.dialogProfileCtaPin.setTag(null);
        this.dialogProfileCtaEmail.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask tested in executeBindings, so a full rebind reads all
                // values and also installs the text watchers.
                mDirtyFlags = 0x40L;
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
        // Variable id 51 is the view model; any other id returns false.
        if (51 == variableId) {
            setViewModel((com.weldelix.viewmodel.DialogProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.weldelix.viewmodel.DialogProfileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in the masks 0x61, 0x62, 0x64 and 0x78, so a new view model rereads
            // every value and moves all observers. It fails the 0x40 test, so the text watchers
            // already installed stay as they are.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index given to updateLiveDataRegistration: 0 is the adult flag,
        // 1 the PIN, 2 the e-mail, 3 the rating list and 4 the selected rating. fieldId 0 means
        // the LiveData value itself changed; any other id is ignored and returns false, so no
        // rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowAdultFields((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPin((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeFlag(0x8L, fieldId);
            case 4 :
                return onChangeFlag(0x10L, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowAdultFields(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowAdultFields, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPin(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPin, int fieldId) {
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

    /**
     * Shared form of the three handlers above, used for slots 3 and 4, with the bit to set passed
     * in as a parameter.
     */
    private boolean onChangeFlag(long flag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock before any reads, so a change arriving
        // during this pass sets fresh bits and schedules another rebind instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.weldelix.viewmodel.DialogProfileViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowAdultFields = null;
        java.lang.Boolean viewModelShowAdultFieldsGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPin = null;
        java.lang.String viewModelPinGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
        java.lang.String viewModelEmailGetValue = null;
        boolean showAdultFields = false;
        androidx.lifecycle.MutableLiveData<java.util.List<com.weldelix.expcore.model.ProfileRating>> viewModelRatingList = null;
        androidx.lifecycle.MutableLiveData<com.weldelix.expcore.model.ProfileRating> viewModelSelectedRating = null;

        // Mask 0x61 covers the adult flag, the view model and a full rebind. Example: a PIN change
        // sets 0x2, which fails 0x61, 0x64 and 0x78 but passes 0x62, so only the PIN text is
        // rewritten.
        if ((dirtyFlags & 0x61L) != 0) {
            if (viewModel != null) {
                // read viewModel.getShowAdultFields()
                viewModelShowAdultFields = viewModel.getShowAdultFields();
            }
            // This is called even with null, which drops the observer on any LiveData previously
            // held in slot 0, for instance after the view model is set to null.
            updateLiveDataRegistration(0, viewModelShowAdultFields);
            if (viewModelShowAdultFields != null) {
                viewModelShowAdultFieldsGetValue = viewModelShowAdultFields.getValue();
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {
            if (viewModel != null) {
                // read viewModel.getPin()
                viewModelPin = viewModel.getPin();
            }
            updateLiveDataRegistration(1, viewModelPin);
            if (viewModelPin != null) {
                viewModelPinGetValue = viewModelPin.getValue();
            }
        }
        if ((dirtyFlags & 0x64L) != 0) {
            if (viewModel != null) {
                // read viewModel.getEmail()
                viewModelEmail = viewModel.getEmail();
            }
            updateLiveDataRegistration(2, viewModelEmail);
            if (viewModelEmail != null) {
                viewModelEmailGetValue = viewModelEmail.getValue();
            }
        }
        // The list and the selection share one block, so a change to either one rereads both and
        // calls ratingChoices with the two current values.
        if ((dirtyFlags & 0x78L) != 0) {
            if (viewModel != null) {
                // read viewModel.getRatingList() and viewModel.getSelectedRating()
                viewModelRatingList = viewModel.getRatingList();
                viewModelSelectedRating = viewModel.getSelectedRating();
            }
            // LiveData is only observed once a lifecycle owner is set on this binding; without
            // one, these registrations produce no change callbacks.
            updateLiveDataRegistration(3, viewModelRatingList);
            updateLiveDataRegistration(4, viewModelSelectedRating);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // safeUnbox turns a null Boolean into false, so a missing view model, LiveData or
            // value all count as false.
            showAdultFields = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowAdultFieldsGetValue);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Installed only when 0x40 is set, because the two listener objects never change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dialogProfileCtaPin, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dialogProfileCtaPinandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dialogProfileCtaEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dialogProfileCtaEmailandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.goneIfFalse(this.mboundView4, showAdultFields);
        }
        if ((dirtyFlags & 0x78L) != 0) {
            // Copied to a final local so the lambda below writes to the LiveData read in this
            // pass; the lambda returns Unit.INSTANCE because ratingChoices takes a Kotlin function
            // type.
            final androidx.lifecycle.MutableLiveData<com.weldelix.expcore.model.ProfileRating> selected = viewModelSelectedRating;
            com.weldelix.view.bindings.ViewBindingsKt.ratingChoices(this.dialogProfileCtaRatings,
                viewModelRatingList != null ? viewModelRatingList.getValue() : null,
                selected != null ? selected.getValue() : null,
                rating -> { if (selected != null) selected.setValue(rating); return kotlin.Unit.INSTANCE; });
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // setText leaves the field untouched when the text already matches, so the value
            // echoed back after typing does not reset the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialogProfileCtaPin, viewModelPinGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialogProfileCtaEmail, viewModelEmailGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getShowAdultFields()
        flag 1 (0x2L): viewModel.getPin()
        flag 2 (0x4L): viewModel.getEmail()
        flag 3 (0x8L): viewModel.getRatingList()
        flag 4 (0x10L): viewModel.getSelectedRating()
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
