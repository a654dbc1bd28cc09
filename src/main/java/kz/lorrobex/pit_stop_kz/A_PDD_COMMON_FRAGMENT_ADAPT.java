/*
 * Pager adapter that builds one detail-list fragment per page from arrList and picks the fragment
 * class by type: V_FR_SIGNS_RULES_DETAILS_LIST for 1, V_FR_LINES_DETAILS_LIST for 2 and
 * V_FR_PDD_RULES_DETAILS_LIST for any other value. The page count and page titles both come from
 * V_PDD_RULES_DETAILS.CONTENT, so arrList must hold at least as many entries as there are pages.
 */
package kz.lorrobex.pit_stop_kz;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;

class A_PDD_COMMON_FRAGMENT_ADAPT extends FragmentPagerAdapter {
    /**
     * Set from the length of CONTENT at the moment the adapter is created, and changed only by
     * setCount.
     */
    private int mCount = V_PDD_RULES_DETAILS.CONTENT.length;
    private ArrayList<Object> arrList;
    private int fontSize;
    //1-signs, 2-lines
    private int type;

    public A_PDD_COMMON_FRAGMENT_ADAPT(FragmentManager fm, ArrayList<Object> arrList, int fontSize, int type) {
        super(fm);
        this.arrList = arrList;
        this.fontSize = fontSize;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        // Crashlytics keeps these log lines with a later crash report, which shows the type and
        // list size in play when a page failed to build.
        Crashlytics.log("Type:" + this.type);
        Crashlytics.log("ListSize:" + this.arrList.size());

        if (this.type == 0 || this.type == 4) {
            // Only the title index wraps with the modulo; arrList.get(position) does not, so a
            // position at or past arrList.size() throws IndexOutOfBoundsException.
            fragment = V_FR_PDD_RULES_DETAILS_LIST.newInstance(V_PDD_RULES_DETAILS.CONTENT[position % V_PDD_RULES_DETAILS.CONTENT.length], this.arrList.get(position), this.fontSize);
        } else if (this.type == 1) {
            fragment = V_FR_SIGNS_RULES_DETAILS_LIST.newInstance(V_PDD_RULES_DETAILS.CONTENT[position % V_PDD_RULES_DETAILS.CONTENT.length], this.arrList.get(position), this.fontSize);
        } else if (this.type == 2) {
            fragment = V_FR_LINES_DETAILS_LIST.newInstance(V_PDD_RULES_DETAILS.CONTENT[position % V_PDD_RULES_DETAILS.CONTENT.length], this.arrList.get(position), this.fontSize);
        } else if (this.type == 3) {
            fragment = V_FR_PDD_RULES_DETAILS_LIST.newInstance(V_PDD_RULES_DETAILS.CONTENT[position % V_PDD_RULES_DETAILS.CONTENT.length], this.arrList.get(position), this.fontSize);
        } else {
            fragment = V_FR_PDD_RULES_DETAILS_LIST.newInstance(V_PDD_RULES_DETAILS.CONTENT[position % V_PDD_RULES_DETAILS.CONTENT.length], this.arrList.get(position), this.fontSize);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    /**
     * Accepts only counts from 1 to 10 and silently ignores any other value, so 0 or 11 leaves the
     * count as it was.
     */
    public void setCount(int count) {
        if (count > 0 && count <= 10) {
            mCount = count;
            notifyDataSetChanged();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With a CONTENT length of 3, position 4 wraps to CONTENT[1] in upper case followed by " /
        // 3".
        return V_PDD_RULES_DETAILS.CONTENT[position % V_PDD_RULES_DETAILS.CONTENT.length].toUpperCase()
                + " / " + V_PDD_RULES_DETAILS.CONTENT.length;
    }
}
