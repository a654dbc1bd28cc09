// Stand-in for ViewPagerIndicator's TitlePageIndicator (see PageIndicator): shows the current page's title.
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public class TitlePageIndicator extends TextView implements PageIndicator {
    public TitlePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * A pager with no adapter gives a NullPointerException here, while the library throws
     * IllegalStateException.
     */
    @Override
    public void setViewPager(final ViewPager view) {
        view.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setText(view.getAdapter().getPageTitle(position));
            }
        });
        setText(view.getAdapter().getPageTitle(view.getCurrentItem()));
    }
}
