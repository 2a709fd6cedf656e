/*
 * Stand-in for com.synnapps:carouselview (CarouselView), which no registry here serves. Only what
 * the app calls (TbxUCBanner): a pager of pageCount pages whose views come from a ViewListener,
 * with a CirclePageIndicator that follows the pager. The indicator is a CirclePageIndicator child
 * given in the layout, or one made here and given the app's id "indicator" when it has one.
 */
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Pages never move on their own in this stub, while the library's CarouselView by default slides
 * to the next page on a timer.
 */
public class CarouselView extends FrameLayout {

    private final ViewPager viewPager;
    private CirclePageIndicator indicator;
    private ViewListener viewListener;
    private int pageCount = 0;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = viewListener != null ? viewListener.setViewForPosition(position) : null;
            if (page == null) {
                page = new View(getContext());
            }
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /** Pages are rebuilt on every change, as a new listener may give other views. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attribute set reaches the base class, but this stub never reads the carousel's own
        // attributes, so settings such as slide interval or indicator look given in XML have no
        // effect here.
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(adapter);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureIndicator();
    }

    private void ensureIndicator() {
        if (indicator != null) return;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CirclePageIndicator) {
                indicator = (CirclePageIndicator) getChildAt(i);
            }
        }
        if (indicator == null) {
            indicator = new CirclePageIndicator(getContext());
            int id = getResources().getIdentifier("indicator", "id", getContext().getPackageName());
            if (id != 0) indicator.setId(id);
            int margin = Math.round(8 * getResources().getDisplayMetrics().density);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            params.bottomMargin = margin;
            addView(indicator, params);
        }
        indicator.setViewPager(viewPager);
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = Math.max(0, pageCount);
        refresh();
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
        refresh();
    }

    private void refresh() {
        ensureIndicator();
        adapter.notifyDataSetChanged();
        if (viewPager.getCurrentItem() >= pageCount && pageCount > 0) {
            viewPager.setCurrentItem(0, false);
        }
        indicator.notifyDataSetChanged();
    }
}
