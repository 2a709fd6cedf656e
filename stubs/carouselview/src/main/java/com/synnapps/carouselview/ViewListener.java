/*
 * Stand-in for com.synnapps:carouselview (ViewListener), which no registry here serves: gives the
 * view of each page of a CarouselView.
 */
package com.synnapps.carouselview;

import android.view.View;

public interface ViewListener {
    View setViewForPosition(int position);
}
