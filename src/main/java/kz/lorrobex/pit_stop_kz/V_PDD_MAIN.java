/*
 * Hosts a set of swipeable tab pages: A_PDD_FRAGMENT_MAIN_ADAPT supplies the pages to the
 * ViewPager, and a TabPageIndicator draws the tab strip bound to it. The search button opens
 * V_PDD_MAIN_SEARCH and swaps its icon for a progress indicator while that screen starts.
 */
package kz.lorrobex.pit_stop_kz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TabPageIndicator;

public class V_PDD_MAIN extends Z_TrackedFragmentActivity {


    PageIndicator mIndicator;

    ViewPager mPager;
    A_PDD_FRAGMENT_MAIN_ADAPT mAdapter;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_tabs);
        activity = this;

        mAdapter = new A_PDD_FRAGMENT_MAIN_ADAPT(getSupportFragmentManager(), activity);

        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);

        mIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);

        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A visible progress indicator marks a launch already under way, so repeated taps
                // start no second search activity until onResume resets the views.
                if (findViewById(R.id.search_progress).getVisibility() == View.GONE) {
                    findViewById(R.id.search_icon).setVisibility(View.GONE);
                    findViewById(R.id.search_progress).setVisibility(View.VISIBLE);
                    Intent intent = new Intent(V_PDD_MAIN.this, V_PDD_MAIN_SEARCH.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the icon and hides the progress indicator when the user comes back, which lets
        // the search button launch again.
        findViewById(R.id.search_icon).setVisibility(View.VISIBLE);
        findViewById(R.id.search_progress).setVisibility(View.GONE);
    }

}
