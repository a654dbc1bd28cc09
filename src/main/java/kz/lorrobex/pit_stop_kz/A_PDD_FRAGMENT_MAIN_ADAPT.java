/*
 * Pager adapter for the main rules screen. The constructor fills the static CONTENT array with tab
 * titles from string resources, four of them when Z_Utils reports the language as "kz" and five
 * otherwise, then sets the page count to the array's length. Each page is a V_FR_PDD_RULES_LIST
 * built from its title and from a rule type equal to its position.
 */
package kz.lorrobex.pit_stop_kz;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;

class A_PDD_FRAGMENT_MAIN_ADAPT extends FragmentPagerAdapter {
    /**
     * Static, so each new adapter replaces the titles that every other instance and reader of
     * CONTENT sees.
     */
    protected static String[] CONTENT;
    private int mCount;

    public A_PDD_FRAGMENT_MAIN_ADAPT(FragmentManager fm, Activity context) {
        super(fm);
        if("kz".equals(Z_Utils.getCurrentLanguage())) {
            CONTENT = new String[]{
                    context.getResources().getString(R.string.A_PDD_FRAGMENT_MAIN_ADAPT1),
                    context.getResources().getString(R.string.A_PDD_FRAGMENT_MAIN_ADAPT2),
                    context.getResources().getString(R.string.A_PDD_FRAGMENT_MAIN_ADAPT3),
                    context.getResources().getString(R.string.A_PDD_FRAGMENT_MAIN_ADAPT4)
            };
        }
        else {
            CONTENT = new String[]{
                    context.getResources().getString(R.string.A_PDD_FRAGMENT_MAIN_ADAPT1),
                    context.getResources().getString(R.string.A_PDD_FRAGMENT_MAIN_ADAPT2),
                    context.getResources().getString(R.string.A_PDD_FRAGMENT_MAIN_ADAPT3),
                    context.getResources().getString(R.string.A_PDD_FRAGMENT_MAIN_ADAPT4),
                    context.getResources().getString(R.string.A_PDD_FRAGMENT_MAIN_ADAPT5)
            };
        }
        mCount = CONTENT.length;
    }

    @Override
    public Fragment getItem(int position) {
        // The title index wraps with the modulo, but the rule type does not: if setCount gives 5
        // pages with 4 titles, page 4 reuses title 0 and gets type 4.
        return V_FR_PDD_RULES_LIST.newInstance(CONTENT[position % CONTENT.length],getRuleTypeByPosition(position));
    }

    @Override
    public int getCount() {
        return mCount;
    }

    /**
     * Accepts only counts from 1 to 10; any other value leaves the count unchanged and sends no
     * refresh.
     */
    public void setCount(int count) {
        if (count > 0 && count <= 10) {
            mCount = count;
            notifyDataSetChanged();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return CONTENT[position % CONTENT.length].toUpperCase();
    }

    public int getRuleTypeByPosition(int position){
        return  position;
    }
}
