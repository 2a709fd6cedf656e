/*
 * Shows rating description strings in data-bound rows, rewritten so that only the first character
 * is upper case; a null list counts as empty.
 */
package com.weldelix.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weldelix.databinding.RatingDescriptionItemBinding;

import java.util.ArrayList;
import java.util.Locale;

public class RatingsDescriptionAdapter extends RecyclerView.Adapter<RatingsDescriptionAdapter.RatingsDescriptionAdapterViewHolder> {
    private ArrayList<String> mRatingDescription;

    public RatingsDescriptionAdapter(ArrayList<String> ratingDescription) {
        mRatingDescription = ratingDescription;
    }

    @Override
    public RatingsDescriptionAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RatingDescriptionItemBinding binding = RatingDescriptionItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new RatingsDescriptionAdapterViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RatingsDescriptionAdapterViewHolder ratingsDescriptionAdapterViewHolder, int i) {
        String description = mRatingDescription.get(i);
        // Example: "STRONG LANGUAGE" becomes "strong language" and then "Strong language".
        // Locale.ROOT keeps the lower-casing independent of the device language.
        description = description.toLowerCase(Locale.ROOT);
        description = description.substring(0, 1).toUpperCase() + description.substring(1);
        ratingsDescriptionAdapterViewHolder.binding.setText(description);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mRatingDescription == null ? 0 : mRatingDescription.size();
    }

    /**
     * Keeps the row binding so onBindViewHolder can set the text directly.
     */
    static class RatingsDescriptionAdapterViewHolder extends RecyclerView.ViewHolder {
        final RatingDescriptionItemBinding binding;
        RatingsDescriptionAdapterViewHolder(RatingDescriptionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
