/*
 * Shows a list of Item objects as grid cells, each with a title, an availability and network
 * caption, an optional play icon and a thumbnail loaded with Picasso. onCreateViewHolder inflates
 * a cell and makes its holder the click listener of the cell's root view. onBindViewHolder fills
 * the views and gives the holder the current item and delegate, so a tap reports the bound item
 * through ContentGridAdapterDelegate.didSelectItem. The adapter keeps a reference to the caller's
 * list and reads it by position on each bind.
 */
package com.weldelix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.melvaria.tbxcore.model.Image;
import com.weldelix.R;
import com.weldelix.expcore.managers.LocalizationManager;
import com.weldelix.model.Item;
import com.weldelix.util.Parser;

import java.util.ArrayList;

public class ContentGridAdapter extends RecyclerView.Adapter<ContentGridAdapter.ViewHolder> {
    /**
     * The empty list is only a default; the constructor replaces it with the caller's list.
     */
    private ArrayList<Item> mItems = new ArrayList<>();
    Context mContext;
    Integer border;
    private ContentGridAdapterDelegate delegate;
    /**
     * Stores the context used for resources and inflation, the items, and the delegate that is
     * handed to each holder on bind.
     */
    public ContentGridAdapter(Context context, ArrayList<Item> items, Integer mBorder, ContentGridAdapterDelegate delegate) {

        mContext = context;
        mItems = items;
        this.delegate = delegate;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        Item item = mItems.get(i);
        viewHolder.setItem(item, delegate);
        // The caption prefix is the localized live string for live items and the available string
        // otherwise; audio-only items override both with their own string.
        String availableText = LocalizationManager.INSTANCE.getLocale(Parser.getString(mContext.getResources(), item.getLive() ? R.string.content_grid_live : R.string.content_grid_available));
        if(item.getAudioOnly())
            availableText = LocalizationManager.INSTANCE.getLocale(Parser.getString(mContext.getResources(), R.string.content_grid_audio_only));

        // Articles with a non-empty section name show that name instead of the network. When
        // neither branch matches, the text is cleared.
        if(item.getContentType().equals("ARTICLE") && !item.getSectionName().equals("")){
            viewHolder.network.setText(item.getSectionName());
        } else if(item.getNetwork() != null && !TextUtils.isEmpty(item.getNetwork().getName())){
            // The caption is the prefix, one space, then the network name; a null network or an
            // empty name falls through to the last branch.
            viewHolder.network.setText(availableText + " " + item.getNetwork().getName());
        } else {
            // Holders are recycled, so without this reset a cell would keep the caption of the
            // item it showed before.
            viewHolder.network.setText("");
        }
        viewHolder.title.setText(item.getTitle());
        // The play icon is shown for non-articles when enabled, and hidden otherwise.
        if(!item.getContentType().equals("ARTICLE") && this.mContext.getResources().getBoolean(R.bool.show_carousel_item_play_icon)){
            viewHolder.lyGridItemPlayIcon.setVisibility(View.VISIBLE);
        } else {
            // Visibility is set in both branches so a recycled cell never keeps the icon state of
            // its earlier item.
            viewHolder.lyGridItemPlayIcon.setVisibility(View.GONE);
        }

        // Only items whose getThumb is true try a network image; every other case shows the
        // placeholder drawable.
        if(item.getThumb()){
            Image image = Parser.getImageModel("THUMB", item);
            if(image.getUrl()!=null && !image.getUrl().isEmpty()){
                // Query parameters ask the image server to resize and crop to the CGRID size.
                String imageUrl = image.getUrl() + "?crop=resizeScaleAndCrop&size=CGRID";

                // If the download fails, Picasso shows the placeholder instead.
                Picasso.get().load(imageUrl).error(R.drawable.ic_no_img_56).into( viewHolder.mImageView);
            }else{
                viewHolder.mImageView.setImageResource(R.drawable.ic_no_img_56);
            }
        }else {
            viewHolder.mImageView.setImageResource(R.drawable.ic_no_img_56);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the cell itself.
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.content_grid_item, viewGroup, false);
        return new ViewHolder(view, mContext, border);
    }


    /**
     * Looks up the child views once per inflated cell, and acts as the cell's own click listener.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView mImageView, lyGridItemPlayIcon;
        public TextView title, network;
        public View rootView;
        public Item item = null;
        public Context mContext;
        public ContentGridAdapterDelegate delegate;
        public Integer border;

        public ViewHolder(View itemView, Context context, Integer mBorder) {
            super(itemView);
            rootView = itemView;
            title = (TextView) itemView.findViewById(R.id.title);
            network =(TextView) itemView.findViewById(R.id.available);
            mImageView = (ImageView) itemView.findViewById(R.id.imgView);
            lyGridItemPlayIcon = (ImageView) itemView.findViewById(R.id.lyGridItemPlayIcon);
            mContext = context;
            border = mBorder;
            rootView.setOnClickListener(this);
        }

        /**
         * Called on every bind, so a recycled holder reports the item it is showing now, not the
         * one it was first bound to.
         */
        public void setItem(Item item, ContentGridAdapterDelegate delegate){
            this.item = item;
            this.delegate = delegate;
        }

        @Override
        public void onClick(View v) {
             // Passes on the item stored by the latest setItem call.
             delegate.didSelectItem(item);
        }
    }

    /**
     * Callback that receives the item of a tapped cell.
     */
    public interface ContentGridAdapterDelegate{
        public void didSelectItem(Item item);
    }
}
