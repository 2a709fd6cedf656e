/*
 * Binds one carousel card from seven variables: an image, a title, a "see more" label, and the
 * card's size and tap handling. Each setter stores its value, ORs its bit into mDirtyFlags and
 * asks for a rebind. executeBindings later takes and clears those bits and updates only the views
 * whose inputs changed; bit 0x80 stands for a full refresh. A tap on the card goes through
 * itemClickListener into _internalCallbackOnClick, which reads mItem and mCallback when the tap
 * happens. Every read or write of mDirtyFlags is guarded by synchronizing on this.
 */
package com.weldelix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldelix.R;

public class UcSectionNavCarouselItemBindingImpl extends UcSectionNavCarouselItemBinding implements com.weldelix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the inner ConstraintLayout is found by id, into slot 4 of the five-slot bindings
        // array. Slot 0 is the card root, and slots 1 to 3 are the image and the two text views,
        // as the private constructor's casts show.
        sViewsWithIds.put(R.id.UCCarouselItemConstraintLayout, 4);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView rootContainer;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener itemClickListener;

    public UcSectionNavCarouselItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five is the slot count given to mapBindings, so it must stay in step with the bindings
        // indices 0 to 4 that the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UcSectionNavCarouselItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[3]
            , (com.weldelix.expcore.view.ui.widget.TbxTextView) bindings[2]
            );
        // The bound views have their tags cleared once they are handed to the superclass.
        // setRootTag then marks the root view so this binding can be found from it.
        this.UCCarouselItemImage.setTag(null);
        this.UCCarouselItemSeeMore.setTag(null);
        this.UCCarouselItemTitle.setTag(null);
        this.rootContainer = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.rootContainer.setTag(null);
        setRootTag(root);
        // listeners
        itemClickListener = new com.weldelix.generated.callback.OnClickListener(this, 1);
        // itemClickListener is assigned just above, so it already exists when a pass that sees bit
        // 0x80 attaches it. Source id 1 is handed back on each tap, but the tap handler never
        // checks it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x80 is set, replacing any pending bits. Every mask tested in
                // executeBindings (0x82, 0x88, 0xa0, 0xc0, 0x81, 0x80) includes 0x80, so one pass
                // re-applies all values.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit, whether a variable's or the refresh bit, is still waiting
        // for executeBindings to clear it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its typed setter. Any id not listed returns false and changes
        // nothing, and an object of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (20 == variableId) {
            setImage((com.melvaria.tbxcore.model.Image) variable);
        }
        else if (25 == variableId) {
            setItem((com.weldelix.model.Item) variable);
        }
        else if (8 == variableId) {
            setCompParams((com.weldelix.model.ComponentParameters) variable);
        }
        else if (52 == variableId) {
            setWidth((java.lang.Float) variable);
        }
        else if (7 == variableId) {
            setCallback((com.weldelix.view.adapter.ICarouselItemListener) variable);
        }
        else if (16 == variableId) {
            setHeight((java.lang.Float) variable);
        }
        else if (44 == variableId) {
            setShowSeeMore((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter with a dirty bit follows the same order: store the field, set its bit under the
     * lock, notify observers of the property id, then request a rebind. The bit is set before the
     * rebind request so that the pass sees it.
     */
    public void setImage(@Nullable com.melvaria.tbxcore.model.Image Image) {
        this.mImage = Image;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setItem(@Nullable com.weldelix.model.Item Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setCompParams(@Nullable com.weldelix.model.ComponentParameters CompParams) {
        this.mCompParams = CompParams;
    }
    public void setWidth(@Nullable java.lang.Float Width) {
        this.mWidth = Width;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    public void setCallback(@Nullable com.weldelix.view.adapter.ICarouselItemListener Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setHeight(@Nullable java.lang.Float Height) {
        this.mHeight = Height;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setShowSeeMore(@Nullable java.lang.Boolean ShowSeeMore) {
        this.mShowSeeMore = ShowSeeMore;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and zeroed inside one lock. A setter that runs during this pass
            // therefore sets its bit afresh and schedules another pass, rather than having its
            // change lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.melvaria.tbxcore.model.Image image = mImage;
        com.weldelix.model.Item item = mItem;
        java.lang.Float width = mWidth;
        java.lang.String itemTitle = null;
        com.weldelix.view.adapter.ICarouselItemListener callback = mCallback;
        java.lang.Float height = mHeight;
        java.lang.Boolean showSeeMore = mShowSeeMore;
        boolean showSeeMoreShowSeeMoreVOid = false;
        float widthUnboxed = 0f;
        float heightUnboxed = 0f;

        // Mask 0x82 means item (0x2) or full refresh (0x80). A null item leaves itemTitle null,
        // and that null is what setText receives below.
        if ((dirtyFlags & 0x82L) != 0) {



                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        // safeUnbox turns a null width into 0f. An unset width therefore still reaches
        // setLayoutWidth as 0 on the first full refresh.
        if ((dirtyFlags & 0x88L) != 0) {



                // read safeUnbox(width)
                widthUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(width);
        }
        if ((dirtyFlags & 0xa0L) != 0) {



                // read safeUnbox(height)
                heightUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(height);
        }
        // A null showSeeMore unboxes to false and reaches goneIfFalse the same way an explicit
        // false does.
        if ((dirtyFlags & 0xc0L) != 0) {



                // read safeUnbox(showSeeMore)
                showSeeMoreShowSeeMoreVOid = androidx.databinding.ViewDataBinding.safeUnbox(showSeeMore);
        }
        // batch finished
        if ((dirtyFlags & 0xa0L) != 0) {
            // Height is applied to the image view, while width (below) is applied to the card
            // root.
            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.setLayoutHeight(this.UCCarouselItemImage, heightUnboxed);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // Mask 0x81 reloads the image only when image changed or on a full refresh. A change
            // to item alone does not reload it.
            com.melvaria.tbxcore.extension.ImageViewBindingExtensionsKt.loadUnityImage(this.UCCarouselItemImage, image, com.melvaria.tbxcore.model.Image.RatioType.SECTION_NAV_CAROUSEL, true);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.goneIfFalse(this.UCCarouselItemSeeMore, showSeeMoreShowSeeMoreVOid);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.UCCarouselItemTitle, itemTitle);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            com.melvaria.tbxcore.extension.ViewBindingExtensionsKt.setLayoutWidth(this.rootContainer, widthUnboxed);
        }
        // The listener depends on no variable, so it is attached only on a full refresh.
        // setCallback's bit 0x10 is tested by no block here; a new callback takes effect because
        // taps read mCallback directly.
        if ((dirtyFlags & 0x80L) != 0) {
            this.rootContainer.setOnClickListener(itemClickListener);
        }
    }

    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.weldelix.model.Item item = mItem;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        com.weldelix.view.adapter.ICarouselItemListener callback = mCallback;



        // Both fields are read when the tap happens, so the latest item and callback are used even
        // if no rebind has run since they were set. With no callback the tap does nothing, and a
        // null item is passed through unchanged.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {



            callback.onClickItem(item);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): image
        flag 1 (0x2L): item
        flag 2 (0x4L): compParams
        flag 3 (0x8L): width
        flag 4 (0x10L): callback
        flag 5 (0x20L): height
        flag 6 (0x40L): showSeeMore
        flag 7 (0x80L): null
    flag mapping end*/
}
