package com.weldelix.view.bindings

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.databinding.BindingAdapter
import com.weldelix.expcore.model.ProfileRating

/**
 * Hides the view when the list offers no choice (null, empty or a single entry).
 */
@BindingAdapter("goneIfSingleOrEmpty")
fun goneIfSingleOrEmpty(view: View, list: List<*>?) {
    // Null, 0 or 1 entries give GONE; 2 or more give VISIBLE.
    view.visibility = if ((list?.size ?: 0) < 2) View.GONE else View.VISIBLE
}

/**
 * One button per rating, the selected one checked; tapping a button picks its rating. Hidden when
 * there is nothing to choose.
 */
@BindingAdapter("ratings", "selectedRating", "onRatingPicked")
fun ratingChoices(group: RadioGroup, ratings: List<ProfileRating>?, selected: ProfileRating?, onPicked: (ProfileRating) -> Unit) {
    // The buttons are rebuilt on every binding, so old buttons and their listeners go.
    group.removeAllViews()
    ratings.orEmpty().forEach { rating ->
        group.addView(RadioButton(group.context).apply {
            // RadioGroup unchecks its other buttons only for children that have ids.
            id = View.generateViewId()
            text = rating.toString()
            // Compared by rating value, not by instance, so an equal rating from another list is
            // still checked.
            isChecked = rating.rating == selected?.rating
            setOnClickListener { onPicked(rating) }
        })
    }
    goneIfSingleOrEmpty(group, ratings)
}
