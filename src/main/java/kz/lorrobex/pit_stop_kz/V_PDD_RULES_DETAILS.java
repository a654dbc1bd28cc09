/*
 * Opens one group of entries as swipeable pages, starting at the entry the search screen passed
 * in. The "type" extra chooses both the category titles (code type+1) and the detail list loaded
 * through Z_Utils, using the same 0 to 4 codes the search screen assigns. Page titles go into the
 * static CONTENT array, the pages themselves come from A_PDD_COMMON_FRAGMENT_ADAPT, and a
 * TitlePageIndicator is bound to the pager.
 */
package kz.lorrobex.pit_stop_kz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.types.ItemRulesType;

public class V_PDD_RULES_DETAILS extends FragmentActivity {


    A_PDD_COMMON_FRAGMENT_ADAPT mRulesAdapter;
    ViewPager mPager;
    PageIndicator mIndicator;
    ArrayList<Object> arrFinesList;
    ArrayList<Object> arrList;
    /**
     * Static, so each onCreate overwrites it and its value outlives any single instance.
     */
    public static String[] CONTENT;
    private Context context;

    private static final String KEY_CONTENT = "TestFragment:Content";

    int fontSize;
    int mrpValue = 0;
    public ArrayList<Object> titlesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_titles);
        context = getApplicationContext();
        fontSize = Prefs.getFontSize(context);
        Intent intent = getIntent();
        // With no extras, the screen falls back to group 0 and its first chapter.
        int type = intent.getIntExtra("type", 0);
        int ITEM_ID = intent.getIntExtra("chapter", 1);
        Log.e("ITEM ID", ""+ITEM_ID);
        // Each group code maps to category string type+1 ("1" to "5") plus the matching detail
        // list, mirroring the order in which the search screen builds its groups.
        if(type==0){
            titlesList = Z_Utils.prepareListOfRulesCatByType(context, "1");
            arrList = Z_Utils.prepareListOfRulesPddDetails(getApplicationContext());
        }
        else if(type==1){
            titlesList = Z_Utils.prepareListOfRulesCatByType(context, "2");
            arrList = Z_Utils.prepareListOfSignsPddDetails(getApplicationContext());
        }
        else if(type==2){
            titlesList = Z_Utils.prepareListOfRulesCatByType(context, "3");
            arrList = Z_Utils.prepareListOfLinesPddDetails(getApplicationContext());
        }
        else if(type==3){
            titlesList = Z_Utils.prepareListOfRulesCatByType(context, "4");
            arrList = Z_Utils.prepareListOfRulesFines(getApplicationContext());
        }
        else if(type==4){
            titlesList = Z_Utils.prepareListOfRulesCatByType(context, "5");
            arrList = Z_Utils.prepareListOfRulesMedicalDetails(getApplicationContext());
        }

        // Page titles: the id of each category
        CONTENT = new String[titlesList.size()];
        for (int i = 0; i < titlesList.size(); i++)
        {
            // Each title entry is cast to ItemRulesType, so CONTENT holds one entry per category.
            CONTENT[i] = String.valueOf(((ItemRulesType) titlesList.get(i)).getId());
        }

        mPager = (ViewPager) findViewById(R.id.pager);
        // The pager adapter receives the detail list, the stored font size and the group code.
        mRulesAdapter = new A_PDD_COMMON_FRAGMENT_ADAPT(getSupportFragmentManager(), arrList, fontSize, type);
        mPager.setAdapter(mRulesAdapter);
        mIndicator = (TitlePageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);
        // Chapters are 1-based and pages 0-based, so chapter 3 opens page index 2. This runs after
        // setAdapter, when the pager has pages to move to.
        mPager.setCurrentItem(ITEM_ID-1);
    }
}
