/*
 * Keeps the cast controls screen in step with CastControlsViewModel. It shows or hides the
 * audio/subtitles button from the model's showAudioSubtitlesButton LiveData, and it routes taps on
 * that button and on the stream duration text to the model. Changes are recorded as bits in
 * mDirtyFlags under the instance lock, and a rebind is requested. executeBindings later reads and
 * clears the bits and applies only the work they call for.
 */
package com.melvaria.tbxplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melvaria.tbxplayer.R;

public class ActivityCastControlsBindingImpl extends ActivityCastControlsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array; slots 0 to 2 are left to views found by their
     * binding tag: the root, the duration text and the audio/subtitles button.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.actCastControlsToolbar, 3);
        sViewsWithIds.put(R.id.actCastControlsReceiverName, 4);
        sViewsWithIds.put(R.id.actCastControlsLoading, 5);
        sViewsWithIds.put(R.id.actCastControlsStreamPosition, 6);
        sViewsWithIds.put(R.id.actCastControlsStreamPositionSeekBar, 7);
        sViewsWithIds.put(R.id.actCastControlsBtnRewind, 8);
        sViewsWithIds.put(R.id.actCastControlsBtnPlay, 9);
        sViewsWithIds.put(R.id.actCastControlsBtnForward, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback1 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The field is copied once so the null check and the call see the same model even if
            // setViewModel runs in between.
            com.melvaria.tbxplayer.viemodel.CastControlsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onTouchStreamDuration();
            }
        }
    };
    private final View.OnClickListener mCallback2 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            com.melvaria.tbxplayer.viemodel.CastControlsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.subtitleButtonTouch();
            }
        }
    };

    public ActivityCastControlsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 slots cover indices 0 to 10 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityCastControlsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: viewModel.showAudioSubtitlesButton (LiveData).
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (com.melvaria.tbxplayer.view.widget.TbxCastSeekBar) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        // Tags used to find these views are cleared once they are bound.
        this.actCastControlsBtnAudioSubs.setTag(null);
        this.actCastControlsStreamDuration.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be found again from the view.
        setRootTag(root);
        // Starts with a full refresh so the first executeBindings sets both the visibility and the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, since 0x4 already triggers every step of
                // executeBindings.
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
        // Only BR.viewModel is accepted; any other id leaves the binding unchanged and returns
        // false.
        if (com.melvaria.tbxplayer.BR.viewModel == variableId) {
            setViewModel((com.melvaria.tbxplayer.viemodel.CastControlsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.melvaria.tbxplayer.viemodel.CastControlsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 triggers the visibility step, which re-reads showAudioSubtitlesButton from the
            // new model and moves the LiveData observation to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.melvaria.tbxplayer.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowAudioSubtitlesButton((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowAudioSubtitlesButton(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowAudioSubtitlesButton, int fieldId) {
        // Only a change to the whole LiveData value, reported as BR._all, marks the button's
        // visibility dirty; other field ids are ignored.
        if (fieldId == com.melvaria.tbxplayer.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving while bindings run
            // sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melvaria.tbxplayer.viemodel.CastControlsViewModel ViewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowAudioSubtitlesButton = null;
        java.lang.Boolean ViewModelShowAudioSubtitlesButtonGetValue = null;
        int showAudioSubsVisibility = 0;
        // 0x7: showAudioSubtitlesButton (0x1), viewModel (0x2) or a full refresh (0x4).
        if ((dirtyFlags & 0x7L) != 0) {
            if (ViewModel != null) {
                ViewModelShowAudioSubtitlesButton = ViewModel.getShowAudioSubtitlesButton();
            }
            // Registers slot 0 on the current LiveData, or drops the registration when the model
            // or its LiveData is null.
            updateLiveDataRegistration(0, ViewModelShowAudioSubtitlesButton);
            if (ViewModelShowAudioSubtitlesButton != null) {
                ViewModelShowAudioSubtitlesButtonGetValue = ViewModelShowAudioSubtitlesButton.getValue();
            }
            // safeUnbox maps null to false, so true gives VISIBLE while false, null or a missing
            // model gives GONE.
            showAudioSubsVisibility = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelShowAudioSubtitlesButtonGetValue) ? android.view.View.VISIBLE : android.view.View.GONE;
            this.actCastControlsBtnAudioSubs.setVisibility(showAudioSubsVisibility);
        }
        // 0x4 is a full refresh: the click listeners read the view model when clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            this.actCastControlsBtnAudioSubs.setOnClickListener(mCallback2);
            this.actCastControlsStreamDuration.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showAudioSubtitlesButton
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
