/*
 * Builds one searchable list from up to five groups of text entries loaded through Z_Utils, then
 * filters that list as the user searches. onCreate flattens each entry into plain text and tags it
 * with a group code (0 to 4) and an id that counts from 1 within its group. A full copy is kept in
 * allItems. visibleItems is the same list object the adapter draws, so filter() clears and refills
 * it in place and then notifies the adapter. A search runs from the search button or the Enter
 * key, and both paths go through searchText() and then filter().
 */
package kz.lorrobex.pit_stop_kz;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.models.PDD_ITEMS_WITH_TYPE;
import kz.lorrobex.pit_stop_kz.types.ItemRuleChapter;
import kz.lorrobex.pit_stop_kz.types.ItemRuleLine;
import kz.lorrobex.pit_stop_kz.types.ItemRuleSign;
import kz.lorrobex.pit_stop_kz.types.ItemRulesType;

public class V_PDD_MAIN_SEARCH extends Z_TrackedFragmentActivity {
    ListView listView;
    EditText etSearch;
    /**
     * Full set of entries, filled once in onCreate and only read afterwards; every filter() pass
     * starts again from this list.
     */
    List<PDD_ITEMS_WITH_TYPE> allItems;
    /**
     * This exact instance is handed to the adapter, so it must be changed in place and never
     * reassigned, or the list would keep showing the old object.
     */
    List<PDD_ITEMS_WITH_TYPE> visibleItems;
    V_PDD_MAIN_SEARCH_ADAPTER adapter;
    Activity activity;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pdd_main_search);

        listView = findViewById(R.id.list);

        visibleItems = new ArrayList<PDD_ITEMS_WITH_TYPE>();
        allItems = new ArrayList<PDD_ITEMS_WITH_TYPE>();

        //RULES
        ArrayList<Object> arrList = Z_Utils.prepareListOfRulesPddDetails(getApplicationContext());
        // The id is the entry's 1-based position inside its own group, which lets the details
        // screen open page id-1 of that group.
        int id=1; // НАЧИНАЕМ СЧЕТ С ЕДИНИЦЫ
        for (Object item : arrList){
            PDD_ITEMS_WITH_TYPE pdd_item = new PDD_ITEMS_WITH_TYPE();
            // The group code chooses the row label in the adapter and the data set the details
            // screen loads.
            pdd_item.setType(0);
            pdd_item.setId(id);
            // Html.fromHtml(...).toString() drops the markup, so searches match only visible text
            // and never tag names.
            pdd_item.setContent(Html.fromHtml(((ItemRulesType) item).getTitle()).toString());
            visibleItems.add(pdd_item);
            id++;
        }

        //SIGNS
        arrList = Z_Utils.prepareListOfSignsPddDetails(getApplicationContext());
        id=1; // ОБНУЛЯЕМ СЧЕТ ДЛЯ ДРУГОГО ТИПА ОБЪЕКТОВ
        for (Object item : arrList){
            PDD_ITEMS_WITH_TYPE pdd_item = new PDD_ITEMS_WITH_TYPE();
            pdd_item.setType(1);
            pdd_item.setId(id);
            ItemRuleChapter itemRuleChapter = (ItemRuleChapter) item;
            // The whole chapter becomes one string: before, title, then each sign's title and
            // description, then after, joined by spaces. A chapter with two signs gives "before
            // title t1 d1 t2 d2 after", so a hit on any sign finds its chapter. Every entry in
            // getLines_list() is cast to ItemRuleSign.
            String temp = itemRuleChapter.getBefore() + " " + itemRuleChapter.getTitle();
            ArrayList<Object> objectArrayList = itemRuleChapter.getLines_list();
            for (int y = 0; y < objectArrayList.size(); y++){
                ItemRuleSign itemRuleSign = (ItemRuleSign) objectArrayList.get(y);
                temp = temp + " " + itemRuleSign.getTitle() + " " + itemRuleSign.getDescr();
            }
            temp = temp + " " + itemRuleChapter.getAfter();
            pdd_item.setContent(Html.fromHtml(temp).toString());
            visibleItems.add(pdd_item);
            id++;
        }

        //LINES
        arrList = Z_Utils.prepareListOfLinesPddDetails(getApplicationContext());
        id=1;// ОБНУЛЯЕМ СЧЕТ ДЛЯ ДРУГОГО ТИПА ОБЪЕКТОВ
        for (Object item : arrList){
            PDD_ITEMS_WITH_TYPE pdd_item = new PDD_ITEMS_WITH_TYPE();
            pdd_item.setType(2);
            pdd_item.setId(id);
            ItemRuleChapter itemRuleChapter = (ItemRuleChapter) item;
            // Same flattening as the signs group, but each line adds only its getText(), and every
            // entry is cast to ItemRuleLine.
            String temp = itemRuleChapter.getBefore() + " " + itemRuleChapter.getTitle();
            ArrayList<Object> objectArrayList = itemRuleChapter.getLines_list();
            for (int y = 0; y < objectArrayList.size(); y++){
                ItemRuleLine itemRuleLine = (ItemRuleLine) objectArrayList.get(y);
                temp = temp + " " + itemRuleLine.getText();
            }
            temp = temp + " " + itemRuleChapter.getAfter();
            pdd_item.setContent(Html.fromHtml(temp).toString());
            visibleItems.add(pdd_item);
            id++;
        }

        //FINES
        arrList = Z_Utils.prepareListOfRulesFines(getApplicationContext());
        id=1;// ОБНУЛЯЕМ СЧЕТ ДЛЯ ДРУГОГО ТИПА ОБЪЕКТОВ
        for (Object item : arrList){
            PDD_ITEMS_WITH_TYPE pdd_item = new PDD_ITEMS_WITH_TYPE();
            pdd_item.setType(3);
            pdd_item.setId(id);
            pdd_item.setContent(Html.fromHtml(((ItemRulesType) item).getTitle()).toString());
            visibleItems.add(pdd_item);
            id++;
        }

        // The group with code 4 is added only when the current language is not "kz", so in that
        // language no row carries type 4.
        if (!Z_Utils.getCurrentLanguage().equals("kz")) {
            //MEDICAL DETAILS
            arrList = Z_Utils.prepareListOfRulesMedicalDetails(getApplicationContext());
            id=1;// ОБНУЛЯЕМ СЧЕТ ДЛЯ ДРУГОГО ТИПА ОБЪЕКТОВ
            for (Object item : arrList){
                PDD_ITEMS_WITH_TYPE pdd_item = new PDD_ITEMS_WITH_TYPE();
                pdd_item.setType(4);
                pdd_item.setId(id);
                pdd_item.setContent(Html.fromHtml(((ItemRulesType) item).getTitle()).toString());
                visibleItems.add(pdd_item);
                id++;
            }
        }

        // Snapshot taken before the adapter is attached; filter() clears visibleItems and refills it
        // from here.
        allItems.addAll(visibleItems);

        // The adapter gets visibleItems itself, not a copy, which is why filter() can update the
        // screen just by mutating the list.
        adapter = new V_PDD_MAIN_SEARCH_ADAPTER(this, visibleItems);
        listView.setAdapter(adapter);

        etSearch = findViewById(R.id.et_search);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // If the field is empty, the close button finishes the activity; otherwise it
                // clears the text and hides the list. It does not refilter, so visibleItems keeps
                // the last results until the next search.
                if(etSearch.getText().toString() == null || etSearch.getText().toString().equals("")){
                    finish();
                }
                else{
                    etSearch.setText("");
                    listView.setVisibility(View.GONE);
                }
            }
        });

        // The list stays hidden until a non-empty search makes it visible.
        listView.setVisibility(View.GONE);

        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                searchText();
            }
        });

        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter runs a search and is consumed by returning true. The
                // key-up and all other keys return false and get their default handling.
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            searchText();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        etSearch.setImeActionLabel(getString(R.string.main_places_list2), KeyEvent.KEYCODE_ENTER);
    }

    /**
     * Hides the soft keyboard, lowercases and trims the query, and then shows the list only if the
     * query is non-empty. filter() still runs on an empty query, which refills all items behind
     * the hidden list.
     */
    private void searchText(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        String text = etSearch.getText().toString().toLowerCase(Locale.getDefault());
        text = text.trim();
        Log.e("text", text);
        if(text.equals("")){
            listView.setVisibility(View.GONE);
        }
        else{
            listView.setVisibility(View.VISIBLE);
        }
        filter(text);
    }

    // METHOD TO FILTER THROUGH CONTENT FROM ARRAYLIST
    public void filter(String charText) {
        // The query is lowercased again here because filter() is public and can be called without
        // going through searchText().
        charText = charText.toLowerCase(Locale.getDefault());
        visibleItems.clear();
        // An empty query copies every item back unchanged and builds no snippet.
        if (charText.length() == 0){
            visibleItems.addAll(allItems);
        }
        else {
            for (PDD_ITEMS_WITH_TYPE m : allItems) {
                if (m.getContent().toLowerCase(Locale.getDefault()).contains(charText)) {
                    // Builds a snippet around the first occurrence only, with up to 50 chars
                    // before it and up to 70 after, all lowercase. Example: a 300-char text with a
                    // 4-char match at index 120 gives text[70,120] plus the match plus
                    // text[124,194] and "...", with a leading "..." because 120 > 50. A match at
                    // index 30 instead keeps text[0,30] with no leading dots.
                    String temp = m.getContent().toLowerCase(Locale.getDefault());
                    int start = temp.indexOf(charText);
                    String substring1 = "";
                    String substring3 = "";
                    if(start>50){
                        substring1 = temp.substring(start - 50, start);
                    }
                    else{
                        substring1 = temp.substring(0, start);
                    }
                    substring3 = temp.substring(start + charText.length());
                    // The strict < cuts and adds "..." only when more than 70 chars follow the
                    // match; if exactly 70 or fewer remain, the whole tail is kept.
                    if(start + charText.length() + 70 < temp.length()){
                        substring3 = temp.substring(start + charText.length(), start + charText.length() + 70) + "...";
                    }
                    String searchableText = "";
                    if(start>50){
                        searchableText = "...";
                    }
                    searchableText += substring1;
                    // The match is re-inserted as the lowercased query text, wrapped in italic and
                    // a coloured font tag that Html.fromHtml renders below.
                    searchableText +=  "<i><font color='#87f9f6'>" + charText + "</font></i>";
                    searchableText +=  substring3;
                    // Collapses runs of whitespace, such as line breaks left by the joined parts,
                    // into single spaces so the snippet reads as one line.
                    searchableText = searchableText.replaceAll("\\s+", " ");
                    // The snippet is stored on the shared item object, so it stays there after
                    // later searches. The adapter shows this subContent, not the full content.
                    m.setSubContent(Html.fromHtml(searchableText));
                    visibleItems.add(m);
                }
            }
        }
        // Needed after the in-place change, or the ListView keeps stale row counts and views.
        adapter.notifyDataSetChanged();
    }
}
