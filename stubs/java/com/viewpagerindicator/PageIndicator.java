// Stand-in for ViewPagerIndicator (its served build is an apklib for the old support ViewPager):
// an indicator bound to an androidx ViewPager.
package com.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator {
    void setViewPager(ViewPager view);
}
