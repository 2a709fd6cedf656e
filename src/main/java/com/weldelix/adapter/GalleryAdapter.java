/*
 * Fills a gallery wall with three view types: articles shown through a data-binding layout, and
 * other items shown as thumb or poster cells depending on the type of their first image.
 * getItemViewType picks the type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder sends each holder class to bindArticleViewHolder or bindOtherViewHolder. Both
 * holder kinds pass a tapped item to GalleryAdapterDelegate.didSelectItem. insert appends to the
 * list given at construction, while removeAll swaps in a new empty list.
 */
package com.weldelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.weldelix.R;
import com.weldelix.databinding.CarouselArticleListItemVerticalBinding;
import com.weldelix.event.ICarouselArticleClickCallback;
import com.weldelix.model.Item;
import com.weldelix.util.Parser;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryBaseViewHolder> {
    Context mContext;
    private ArrayList<Item> mItems;
    private GalleryAdapterDelegate mDelegate;

    /**
     * Stays true unless the four-argument constructor sets it.
     */
    private Boolean isBrand = true;

    public GalleryAdapter(Context context, ArrayList<Item> items, GalleryAdapterDelegate delegate){
        mContext = context;
        mItems = items;
        mDelegate = delegate;
    }

    public GalleryAdapter(Context context, ArrayList<Item> items, Boolean isBrand, GalleryAdapterDelegate delegate){
        mContext = context;
        mItems = items;
        this.isBrand = isBrand;
        mDelegate = delegate;
    }


    /**
     * Appends the items in order, keeps duplicates, changes the caller's list in place, and then
     * does one full refresh.
     */
    public void insert(ArrayList<Item> a){
        int size = a.size();
        for(int i=0; i<size;i++){
            mItems.add(a.get(i));
        }
        notifyDataSetChanged();
    }
    public void removeAll(){
        // Replaces the reference instead of clearing it, so the list the caller passed in keeps
        // its items.
        mItems = new ArrayList<Item>();
    }

    /**
     * View type ids returned by getItemViewType and checked again in onCreateViewHolder.
     */
    public final class ItemType{
        public static final int THUMB = 0;
        public static final int POSTER = 1;
        public static final int ARTICLE = 2;

        private ItemType() {}
    }

    @Override
    public int getItemViewType(int position) {
        // Articles are checked first, so their images never decide the layout.
        if(mItems.get(position).getContentType().equals("ARTICLE")){
            return ItemType.ARTICLE;
        }
        return getImageItemType(mItems.get(position)) ? ItemType.THUMB : ItemType.POSTER;
    }

    private boolean getImageItemType(Item item){
        boolean type;
        try {
            // A null image type gives false, which means poster; a failure such as a null or empty
            // image list is handled below.
            type = item.getImages().get(0).getImgType() != null && item.getImages().get(0).getImgType().name().equals("THUMB");
        }catch (Exception e){
            // items whose image type can't be read are treated as thumbs
            type = true;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(GalleryBaseViewHolder galleryBaseViewHolder, int i) {
        // Only ARTICLE view types get article holders, so the holder class tells which bind path
        // to take.
        if(galleryBaseViewHolder instanceof GalleryArticleViewHolder){
            GalleryArticleViewHolder carouselArticleViewHolder = (GalleryArticleViewHolder) galleryBaseViewHolder;
            bindArticleViewHolder(carouselArticleViewHolder, i);
        }else{
            GalleryViewHolder galleryViewHolder = (GalleryViewHolder) galleryBaseViewHolder;
            bindOtherViewHolder(galleryViewHolder, i);
        }
    }

    private void bindArticleViewHolder(GalleryArticleViewHolder viewHolder, int i){
        Item item = mItems.get(i);
        viewHolder.binding.setItem(item);
        viewHolder.binding.setIsGrid(true);
        // Applies the binding now rather than on the next frame, so a recycled row does not
        // briefly show its old item.
        viewHolder.binding.executePendingBindings();
    }

    private void bindOtherViewHolder(GalleryViewHolder viewHolder, int i){
        Item item = mItems.get(i);
        String imagePath;
        String imageParam;
        // Uses the same test as getItemViewType, so a thumb cell gets a thumb image and a poster
        // cell gets a poster.
        if(getImageItemType(item)){
            imageParam = "THUMB";
        }else{
            imageParam = "POSTER";
        }
        imagePath = Parser.getImage(imageParam, item);
        viewHolder.setItem(item);
        if(imagePath!=null && !imagePath.isEmpty()){
            // Adds size and crop parameters that match the cell. Example: a poster URL ends in
            // "?size=POSTER&crop=resizeScaleAndCrop".
            imagePath = getItemViewType(i) == ItemType.ARTICLE ? imagePath : imagePath + "?size=" + imageParam + "&crop=resizeScaleAndCrop";
            Picasso.get().load(imagePath).error(R.drawable.ic_no_img_56).into(viewHolder.mImageView);
        }else{
            viewHolder.mImageView.setImageResource(R.drawable.ic_no_img_56);
        }

        // The brand logo URL is built from the channel and the network name; an empty result means
        // no branding, and the container is hidden.
        String brandUrl = Parser.getBrandUrl(item.getChannel(), item.getNetwork().getName());

        if(!brandUrl.isEmpty()){
            Picasso.get().load(brandUrl).noFade().into(viewHolder.brandImg);
            // findViewById returns null when a layout has no brandPresence view, so the container
            // is only touched if it exists.
            if(viewHolder.brandedLl != null){
                viewHolder.brandedLl.setVisibility(View.VISIBLE);
            }
        }else{
            if(viewHolder.brandedLl != null)
                viewHolder.brandedLl.setVisibility(View.GONE);
        }

        mContext.getResources().getBoolean(R.bool.show_play_icon_on_gallery_wall);

        // show the Play Icon if the config option is set
        if(mContext.getResources().getBoolean(R.bool.show_play_icon_on_gallery_wall)){
            // don't show the play icon for any articles which exists in the list.
            if(item.getContentType().equals("ARTICLE") && (viewHolder.playIconImg != null)){
                viewHolder.playIconImg.setVisibility(View.GONE);
            }
        }else{
            if(viewHolder.playIconImg != null){
                // force hide the play icon img in other category too
                viewHolder.playIconImg.setVisibility(View.GONE);
            }
        }

        // The title is set on every bind, whatever the image outcome.
        viewHolder.mTextView.setText(item.getTitle());
    }

    @Override
    public GalleryBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if(i == ItemType.ARTICLE){
            // Article rows are inflated through DataBindingUtil so the holder gets the generated
            // binding.
            CarouselArticleListItemVerticalBinding articleListItemVerticalBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                    R.layout.carousel_article_list_item_vertical, viewGroup,false);
            return new GalleryArticleViewHolder(articleListItemVerticalBinding, mContext, mDelegate);
        }else{
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // THUMB uses the wall item layout, and any other non-article type uses the poster
            // layout.
            View view = layoutInflater.inflate(i == ItemType.THUMB ? R.layout.gallery_wall_item : R.layout.gallery_wall_item_poster, viewGroup, false);
            return new GalleryViewHolder(view, mContext, mDelegate);
        }
    }

    /**
     * Looks up the image, title, brand and play icon views once; the brand container and the play
     * icon may be null if the layout does not have them.
     */
    static class GalleryViewHolder  extends GalleryBaseViewHolder implements View.OnClickListener{
        public ImageView mImageView;
        public ImageView brandImg;
        public ImageView playIconImg;
        public View rootView;
        public Item item = null;
        public Context mContext;
        public TextView mTextView;
        public LinearLayout brandedLl;
        private GalleryAdapterDelegate mDelegate;

        public GalleryViewHolder(View itemView, Context context, GalleryAdapterDelegate delegate) {
            super(itemView);
            rootView = itemView;
            mImageView = (ImageView) itemView.findViewById(R.id.imgView);
            mTextView = (TextView) itemView.findViewById(R.id.titleView);
            brandedLl = (LinearLayout) itemView.findViewById(R.id.brandPresence);
            brandImg = (ImageView) itemView.findViewById(R.id.brandImg);
            playIconImg =(ImageView) itemView.findViewById(R.id.iv_gallery_wall_item_play);
            mContext = context;
            rootView.setOnClickListener(this);
            mDelegate = delegate;
        }

        /**
         * Stores the item that onClick reports; bindOtherViewHolder sets it on every bind.
         */
        public void setItem(Item item){
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            mDelegate.didSelectItem(item);
        }
    }

    /**
     * Registers itself as the binding's callback, so the layout's click hands the item straight to
     * onClick.
     */
    static class GalleryArticleViewHolder extends GalleryBaseViewHolder implements ICarouselArticleClickCallback {
        private Context mContext;
        final CarouselArticleListItemVerticalBinding binding;
        private GalleryAdapterDelegate mDelegate;

        public GalleryArticleViewHolder(CarouselArticleListItemVerticalBinding articleListItemVerticalBinding, Context mContext, GalleryAdapterDelegate delegate) {
            super(articleListItemVerticalBinding.getRoot());
            this.binding = articleListItemVerticalBinding;
            this.mContext = mContext;
            binding.setCallback(this);
            mDelegate = delegate;
        }

        @Override
        public void onClick(Item item) {
            mDelegate.didSelectItem(item);
        }
    }

    /**
     * Common base type, so one adapter can hold both article and gallery holders.
     */
    static class GalleryBaseViewHolder extends RecyclerView.ViewHolder {

        public GalleryBaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callback that receives the item of a tapped cell.
     */
    public interface GalleryAdapterDelegate{
        public void didSelectItem(Item item);
    }

}
