/*
 * Fills the plan detail screen from two sources: store product details win when present, and
 * otherwise the plan's name and description are used, with no price. executeBindings picks the
 * texts according to the dirty bits the three setters set, and the buy button's only click
 * callback hands the current plan to the buy callback. Nothing is observed, so changes reach the
 * views only through the setters.
 */
package com.weldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldelix.R;

public class FragmentSubscriptionPlanDetailBindingImpl extends FragmentSubscriptionPlanDetailBinding implements com.weldelix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 6 are static texts found by id. Slots 1 to 3 are tagged in the layout and
        // carry bindings.
        sViewsWithIds.put(R.id.tvFsdBuyEndText, 4);
        sViewsWithIds.put(R.id.tvFsdBuyTerms, 5);
        sViewsWithIds.put(R.id.btFsdBuyPrivacy, 6);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    public FragmentSubscriptionPlanDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the title, the description, the buy button and the three id-only
        // texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSubscriptionPlanDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order fixes which slot becomes which field; for example, slot 3 is the buy
        // button and slot 6 the privacy text.
        super(bindingComponent, root, 0
            , (com.weldelix.expcore.view.ui.widget.TbxMaterialButton) bindings[3]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[6]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[4]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[5]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[2]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[1]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFsdTitle.setTag(null);
        this.tvFsdDescription.setTag(null);
        this.btFsdBuy.setTag(null);
        setRootTag(root);
        // Source id 1 is the only case _internalCallbackOnClick handles.
        mCallback1 = new com.weldelix.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 runs the one-time click-listener setup and, through mask 0xb, fills the
                // texts even before any setter is called.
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
        // 32, 47 and 6 are the ids the three setters report through notifyPropertyChanged, and any
        // other id returns false.
        if (32 == variableId) {
            setPlan((com.weldelix.expcore.model.cloudPay.CloudPayClientPlan) variable);
        }
        else if (47 == variableId) {
            setSkuDetails((com.weldelix.expcore.model.iap.TbxSkuDetails) variable);
        }
        else if (6 == variableId) {
            setBuyClickCallback((com.weldelix.view.ui.FragmentSubscriptionDetail.IFragmentSubscriptionDetailCallback) variable);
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setSkuDetails(@Nullable com.weldelix.expcore.model.iap.TbxSkuDetails SkuDetails) {
        this.mSkuDetails = SkuDetails;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setBuyClickCallback(@Nullable com.weldelix.view.ui.FragmentSubscriptionDetail.IFragmentSubscriptionDetailCallback BuyClickCallback) {
        this.mBuyClickCallback = BuyClickCallback;
        synchronized(this) {
            // Bit 0x4 is in none of the masks in executeBindings, so a new callback triggers a
            // pass that changes no view; the callback is read only at tap time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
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
        com.weldelix.expcore.model.iap.TbxSkuDetails skuDetails = mSkuDetails;
        com.weldelix.view.ui.FragmentSubscriptionDetail.IFragmentSubscriptionDetailCallback buyClickCallback = mBuyClickCallback;
        // These start as null, so a missing source gives empty texts rather than stale ones.
        java.lang.String skuDetailsTitle = null;
        java.lang.String skuDetailsDescription = null;
        java.lang.String skuDetailsPrice = null;

        // without the store's product details (no store here), the CloudPay plan's own name and description
        if ((dirtyFlags & 0xbL) != 0) {
            if (skuDetails != null) {
                skuDetailsTitle = skuDetails.getTitle();
            } else if (plan != null) {
                skuDetailsTitle = plan.getName();
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            if (skuDetails != null) {
                skuDetailsDescription = skuDetails.getDescription();
            } else if (plan != null) {
                skuDetailsDescription = plan.getDescription();
            }
        }
        // The price has no fallback: with only a plan, the buy button is bound to null text.
        if ((dirtyFlags & 0xbL) != 0) {
            if (skuDetails != null) {
                skuDetailsPrice = skuDetails.getPrice();
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.btFsdBuy.setOnClickListener(mCallback1);
        }
        // Mask 0xb combines the plan bit 0x1, the skuDetails bit 0x2 and the initial bit 0x8.
        // Example: setSkuDetails alone sets 0x2; 0x2 & 0xb is nonzero, so all three texts are
        // rewritten, while 0x2 & 0x9 is zero, so the button visibility is not touched.
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFsdTitle, skuDetailsTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFsdDescription, skuDetailsDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btFsdBuy, skuDetailsPrice);
        }
        // Visibility follows the plan alone, because mask 0x9 excludes skuDetails (0x2) and the
        // callback (0x4).
        if ((dirtyFlags & 0x9L) != 0) {
            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.goneIfNull(this.btFsdBuy, plan);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Both fields are read at tap time. The plan may be null and is passed on as it
                // is, and with no callback set the tap is ignored.
                com.weldelix.expcore.model.cloudPay.CloudPayClientPlan plan = mPlan;
                com.weldelix.view.ui.FragmentSubscriptionDetail.IFragmentSubscriptionDetailCallback buyClickCallback = mBuyClickCallback;
                if (buyClickCallback != null) {
                    buyClickCallback.onClick(plan);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): plan
        flag 1 (0x2L): skuDetails
        flag 2 (0x4L): buyClickCallback
        flag 3 (0x8L): null
    flag mapping end*/
}
