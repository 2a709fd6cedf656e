/*
 * Keeps a plan row's two text views and its click handling in step with the plan and callback
 * variables. setPlan and setCallback, or setVariable with ids 32 and 7, store the value, OR in a
 * dirty bit and request a rebind. executeBindings later takes and clears the bits under the lock
 * and updates only what depends on them. One click listener, created in the constructor, sends
 * clicks on the root layout to _internalCallbackOnClick, which reads the current plan and callback
 * at click time.
 */
package com.weldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldelix.R;

public class SubscriptionPlanListItemBindingImpl extends SubscriptionPlanListItemBinding implements com.weldelix.generated.callback.OnClickListener.Listener {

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

    public SubscriptionPlanListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped: the root layout at 0, the name at 1 and the description at 2.
        // These match the casts in the private constructor, where the description is passed first.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SubscriptionPlanListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[2]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subscriptionPlanListItemName.setTag(null);
        this.subscriptionPlanListItemDescription.setTag(null);
        setRootTag(root);
        // Id 1 is the sourceId that _internalCallbackOnClick switches on to find this listener's
        // case.
        mCallback1 = new com.weldelix.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the full-refresh bit 0x4 instead of ORing it in. Every
                // check in executeBindings includes 0x4, so the next pass rewrites both texts and
                // attaches the listener.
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
        // Id 32 is the plan and id 7 the callback. Any other id leaves the state untouched and
        // returns false, which tells the caller the variable was not set.
        if (32 == variableId) {
            setPlan((com.weldelix.expcore.model.cloudPay.CloudPayClientPlan) variable);
        }
        else if (7 == variableId) {
            setCallback((com.weldelix.view.adapter.SubscriptionPlanListAdapter.ISubscriptionPlanListAdapterCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlan(@Nullable com.weldelix.expcore.model.cloudPay.CloudPayClientPlan Plan) {
        this.mPlan = Plan;
        synchronized(this) {
            // Bit 0x1 marks the plan. It is ORed in so that bits already set by setCallback or
            // invalidateAll stay pending until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.weldelix.view.adapter.SubscriptionPlanListAdapter.ISubscriptionPlanListAdapterCallback Callback) {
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
        com.weldelix.expcore.model.cloudPay.CloudPayClientPlan plan = mPlan;
        com.weldelix.view.adapter.SubscriptionPlanListAdapter.ISubscriptionPlanListAdapterCallback callback = mCallback;
        java.lang.String planName = null;
        java.lang.String planDescription = null;

        // The mask 0x5 combines the plan bit 0x1 with the full-refresh bit 0x4. For example, after
        // setCallback alone dirtyFlags is 0x2, and 0x2 & 0x5 = 0, so the texts are skipped. A null
        // plan leaves planName and planDescription null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (plan != null) {
                planName = plan.getName();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            if (plan != null) {
                planDescription = plan.getDescription();
            }
        }
        // The listener is attached only on a full refresh. It reads the fields when the click
        // happens, so changing the plan or callback needs no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subscriptionPlanListItemName, planName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subscriptionPlanListItemDescription, planDescription);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Both fields are read when the click happens, so the callback gets the plan as it
                // is now, possibly null, even before any pending binding pass has run.
                com.weldelix.expcore.model.cloudPay.CloudPayClientPlan plan = mPlan;
                com.weldelix.view.adapter.SubscriptionPlanListAdapter.ISubscriptionPlanListAdapterCallback callback = mCallback;
                if (callback != null) {
                    callback.onClick(plan);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): plan
        flag 1 (0x2L): callback
        flag 2 (0x4L): null
    flag mapping end*/
}
