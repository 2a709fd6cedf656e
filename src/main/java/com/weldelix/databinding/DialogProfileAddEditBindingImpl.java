/*
 * Keeps the add/edit profile dialog in step with a DialogProfileViewModel and a title string. The
 * profile name field and the admin check box are bound both ways. executeBindings reads the
 * LiveData values that the dirty bits call for, registers each LiveData it reads under a fixed
 * local field slot, and then pushes the values into the views. onFieldChange maps a LiveData
 * change back to its dirty bit, so the next pass repeats only that part. Two inverse listeners
 * write user edits back into the view model's LiveData. An included cta binding is invalidated,
 * given the view model and lifecycle owner, and run together with this one.
 */
package com.weldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldelix.R;

public class DialogProfileAddEditBindingImpl extends DialogProfileAddEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 14 slots cover indices 0 to 13; the include under slot 3, the LinearLayout, puts the
        // dialog_profile_cta binding into slot 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(3, 
            new String[] {"dialog_profile_cta"},
            new int[] {11},
            new int[] {com.weldelix.R.layout.dialog_profile_cta});
        // The container and the admin label, slots 12 and 13, are found by view id rather than by
        // tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 12);
        sViewsWithIds.put(R.id.isAdminText, 13);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final android.view.View mboundView9;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener isAdminandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isAdmin.checked
            //         is viewModel.isAdmin.setValue((boolean) isChecked)
            // isAdmin.isChecked()
            boolean isAdminChecked = false;
            // viewModel.isAdmin
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsAdmin = null;
            // viewModel.isAdmin != null
            boolean viewModelIsAdminJavaLangObjectNull = false;
            // viewModel
            com.weldelix.viewmodel.DialogProfileViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            isAdminChecked = isAdmin.isChecked();

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelIsAdmin = viewModel.isAdmin();

                viewModelIsAdminJavaLangObjectNull = (viewModelIsAdmin) != (null);
                if (viewModelIsAdminJavaLangObjectNull) {


                    viewModelIsAdmin.setValue(((boolean) (isAdminChecked)));
                }
            }
        }
    };
    /**
     * Same pattern for the name field: the current text, read as a String, goes into
     * viewModel.getProfileName(), and a null view model or LiveData drops it.
     */
    private androidx.databinding.InverseBindingListener profileNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.profileName
            //         is viewModel.profileName.setValue((java.lang.String) text)
            // viewModel
            com.weldelix.viewmodel.DialogProfileViewModel viewModel = mViewModel;
            // viewModel.getProfileName
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProfileName = null;
            // viewModel.getProfileName != null
            boolean viewModelProfileNameJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // profileName.getText()
            java.lang.String profileNameGetText = null;



            profileNameGetText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(profileName);

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelProfileName = viewModel.getProfileName();

                viewModelProfileNameJavaLangObjectNull = (viewModelProfileName) != (null);
                if (viewModelProfileNameJavaLangObjectNull) {


                    viewModelProfileName.setValue(((java.lang.String) (profileNameGetText)));
                }
            }
        }
    };

    public DialogProfileAddEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DialogProfileAddEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 local field slots: the seven view model LiveData values plus the included cta binding,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 8
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (com.weldelix.databinding.DialogProfileCtaBinding) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.CheckBox) bindings[8]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[13]
            , (com.weldelix.view.ui.widget.TbxCircularProgressButton) bindings[10]
            , (com.weldelix.expcore.view.ui.widget.TbxEditText) bindings[5]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[1]
            );
        this.adminContainer.setTag(null);
        this.closeDialog.setTag(null);
        // Registers the included binding as a child, so a rebind it requests runs through this
        // binding.
        setContainedBinding(this.ctaContainer);
        this.imageView.setTag(null);
        this.isAdmin.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        this.ok.setTag(null);
        this.profileName.setTag(null);
        this.tvDialogProfileTitle.setTag(null);
        setRootTag(root);
        // Queues the first bind, which is also the point where the two inverse listeners get
        // attached, since they are set only when bit 0x400 is present.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x400 is set, but every test in executeBindings includes 0x400 (0x6fb, the
                // 0x6xx masks, 0x500 and 0x400 itself), so this refreshes every view.
                mDirtyFlags = 0x400L;
        }
        // The included binding keeps its own flags, so it must be invalidated separately.
        ctaContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or the included one still has dirty bits.
        if (ctaContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 49 is the id setTitle notifies and 51 the id setViewModel notifies; any other id returns
        // false.
        if (49 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (51 == variableId) {
            setViewModel((com.weldelix.viewmodel.DialogProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.weldelix.viewmodel.DialogProfileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x200 is in every read mask, so a new view model re-reads and re-registers all
            // seven LiveData values and is also handed to the cta binding.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so its LiveData observers follow the same
        // lifecycle.
        ctaContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration (0 name, 1 admin visible, 3
        // avatar, 4 rating list, 5 close visibility, 6 admin, 7 ok enabled), and case 2 handles
        // the included binding; true means a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProfileName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsAdminVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeCtaContainer((com.weldelix.databinding.DialogProfileCtaBinding) object, fieldId);
            case 3 :
                return onChangeViewModelAvatarId((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelRatingList((androidx.lifecycle.MutableLiveData<java.util.List<com.weldelix.expcore.model.ProfileRating>>) object, fieldId);
            case 5 :
                return onChangeViewModelCloseButtonVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelIsAdmin((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelOkButtonEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProfileName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProfileName, int fieldId) {
        // Only fieldId 0 marks the value as changed; any other id leaves the flags alone and
        // returns false, and every handler below follows this rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAdminVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsAdminVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCtaContainer(com.weldelix.databinding.DialogProfileCtaBinding CtaContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAvatarId(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAvatarId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRatingList(androidx.lifecycle.MutableLiveData<java.util.List<com.weldelix.expcore.model.ProfileRating>> ViewModelRatingList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCloseButtonVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelCloseButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAdmin(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsAdmin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOkButtonEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelOkButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock means changes that arrive during this
            // pass set bits for a later pass.
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        // A local keeps its default unless its read block runs; each view's write test uses the
        // same mask as its read test, so a default is never written in place of an unread value.
        java.lang.Integer viewModelCloseButtonVisibilityGetValue = null;
        boolean viewModelIsAdmin = false;
        java.lang.String viewModelProfileNameGetValue = null;
        java.util.List<com.weldelix.expcore.model.ProfileRating> viewModelRatingListGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelCloseButtonVisibility = null;
        boolean viewModelIsAdminVisibleBoolean = false;
        float ViewModeloperationKTrue1005f = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAvatarId = null;
        int viewModelCloseButtonVisibilityGetValueInt = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean>viewModelIsAdminandroidTypeBoolean = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProfileName = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.weldelix.expcore.model.ProfileRating>> viewModelRatingList = null;
        java.lang.Boolean viewModelOkButtonEnabledGetValue = null;
        java.lang.Boolean viewModelIsAdminGetValue = null;
        boolean viewModelOkButtonEnabledBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOkButtonEnabled = null;
        com.weldelix.viewmodel.DialogProfileViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsAdminVisibleGetValue = null;
        java.lang.String viewModelAvatarIdGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsAdminVisible = null;

        // 0x6fb is the OR of every bit that needs view model data. A title-only change (0x100)
        // fails it, skips all reads, and only the 0x500 test near the end rewrites the title.
        if ((dirtyFlags & 0x6fbL) != 0) {


            if ((dirtyFlags & 0x601L) != 0) {

                    // A null view model leaves the LiveData null; registering null in slot 0 drops
                    // any observer that slot held before, and the name is then written as null.
                    if (viewModel != null) {
                        // read viewModel.profileName
                        viewModelProfileName = viewModel.getProfileName();
                    }
                    // Registering again on each read means that a replaced LiveData instance is
                    // observed instead of the old one.
                    updateLiveDataRegistration(0, viewModelProfileName);


                    if (viewModelProfileName != null) {
                        // read viewModel.profileName.getValue()
                        viewModelProfileNameGetValue = viewModelProfileName.getValue();
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isAdminVisible
                        viewModelIsAdminVisible = viewModel.isAdminVisible();
                    }
                    updateLiveDataRegistration(1, viewModelIsAdminVisible);


                    if (viewModelIsAdminVisible != null) {
                        // read viewModel.isAdminVisible.getValue()
                        viewModelIsAdminVisibleGetValue = viewModelIsAdminVisible.getValue();
                    }


                    // read safeUnbox(viewModel.isAdminVisible.getValue())
                    viewModelIsAdminVisibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsAdminVisibleGetValue);
            }
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.avatarId
                        viewModelAvatarId = viewModel.getAvatarId();
                    }
                    updateLiveDataRegistration(3, viewModelAvatarId);


                    if (viewModelAvatarId != null) {
                        // read viewModel.avatarId.getValue()
                        viewModelAvatarIdGetValue = viewModelAvatarId.getValue();
                    }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ratingList
                        viewModelRatingList = viewModel.getRatingList();
                    }
                    updateLiveDataRegistration(4, viewModelRatingList);


                    if (viewModelRatingList != null) {
                        // read viewModel.ratingList.getValue()
                        viewModelRatingListGetValue = viewModelRatingList.getValue();
                    }
            }
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.closeButtonVisibility
                        viewModelCloseButtonVisibility = viewModel.getCloseButtonVisibility();
                    }
                    updateLiveDataRegistration(5, viewModelCloseButtonVisibility);


                    if (viewModelCloseButtonVisibility != null) {
                        // read viewModel.closeButtonVisibility.getValue()
                        viewModelCloseButtonVisibilityGetValue = viewModelCloseButtonVisibility.getValue();
                    }


                    // read safeUnbox(viewModel.closeButtonVisibility.getValue())
                    viewModelCloseButtonVisibilityGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCloseButtonVisibilityGetValue);
            }
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isAdmin
                        viewModelIsAdminandroidTypeBoolean = viewModel.isAdmin();
                    }
                    updateLiveDataRegistration(6, viewModelIsAdminandroidTypeBoolean);


                    if (viewModelIsAdminandroidTypeBoolean != null) {
                        // read viewModel.isAdmin.getValue()
                        viewModelIsAdminGetValue = viewModelIsAdminandroidTypeBoolean.getValue();
                    }


                    // read safeUnbox(viewModel.isAdmin.getValue())
                    viewModelIsAdmin = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsAdminGetValue);
            }
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.okButtonEnabled
                        viewModelOkButtonEnabled = viewModel.getOkButtonEnabled();
                    }
                    updateLiveDataRegistration(7, viewModelOkButtonEnabled);


                    if (viewModelOkButtonEnabled != null) {
                        // read viewModel.okButtonEnabled.getValue()
                        viewModelOkButtonEnabledGetValue = viewModelOkButtonEnabled.getValue();
                    }


                    // read safeUnbox(viewModel.okButtonEnabled.getValue())
                    viewModelOkButtonEnabledBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOkButtonEnabledGetValue);
                if((dirtyFlags & 0x680L) != 0) {
                    if(viewModelOkButtonEnabledBoolean) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.okButtonEnabled ? 1.0f : 0.5f
                    ViewModeloperationKTrue1005f = ((viewModelOkButtonEnabledBoolean) ? (1.0f) : (0.5f));
            }
        }
        if ((dirtyFlags & 0x602L) != 0) {

            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.goneIfFalse(this.adminContainer, viewModelIsAdminVisibleBoolean);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            this.closeDialog.setVisibility(viewModelCloseButtonVisibilityGetValueInt);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            // The included binding receives the view model only on a full or view model change
            // (mask 0x600), not when a single LiveData value changes.
            this.ctaContainer.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            // The avatar id may be null when the view model, the LiveData or its value is null,
            // and it is passed on as is.
            com.weldelix.util.BindingHelpers.loadAvatarInto(this.imageView, viewModelAvatarIdGetValue);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.isAdmin, viewModelIsAdmin);
        }
        if ((dirtyFlags & 0x400L) != 0) {

            // The listeners are attached only on full invalidation (0x400); the null arguments
            // mean that no other check or text callbacks are installed.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.isAdmin, (null), isAdminandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.profileName, (null), (null), (null), profileNameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            // Both views receive the same rating list value, which is null when the view model or
            // the LiveData is null.
            com.weldelix.view.bindings.ViewBindingsKt.goneIfSingleOrEmpty(this.mboundView6, viewModelRatingListGetValue);
            com.weldelix.view.bindings.ViewBindingsKt.goneIfSingleOrEmpty(this.mboundView9, viewModelRatingListGetValue);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            this.ok.setEnabled(viewModelOkButtonEnabledBoolean);
            // View.setAlpha exists only from API 11, hence the check against the build SDK.
            if (getBuildSdkInt() >= 11) {
                this.ok.setAlpha(ViewModeloperationKTrue1005f);
            }
        }
        if ((dirtyFlags & 0x601L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileName, viewModelProfileNameGetValue);
        }
        if ((dirtyFlags & 0x500L) != 0) {

            // 0x500 is the title bit (0x100) or full invalidation (0x400), so a view model change
            // alone leaves the title view untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDialogProfileTitle, title);
        }
        // Runs the included binding's pending work in the same pass, after its view model was set
        // above.
        executeBindingsOn(ctaContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.profileName
        flag 1 (0x2L): viewModel.isAdminVisible
        flag 2 (0x4L): ctaContainer
        flag 3 (0x8L): viewModel.avatarId
        flag 4 (0x10L): viewModel.ratingList
        flag 5 (0x20L): viewModel.closeButtonVisibility
        flag 6 (0x40L): viewModel.isAdmin
        flag 7 (0x80L): viewModel.okButtonEnabled
        flag 8 (0x100L): title
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
        flag 11 (0x800L): viewModel.okButtonEnabled ? 1.0f : 0.5f (false)
        flag 12 (0x1000L): viewModel.okButtonEnabled ? 1.0f : 0.5f (true)
    flag mapping end*/
}
