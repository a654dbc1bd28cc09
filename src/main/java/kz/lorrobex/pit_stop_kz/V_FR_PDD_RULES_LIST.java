/*
 * Lists the rule chapters of one category and opens V_PDD_RULES_DETAILS for the tapped chapter.
 * newInstance sets the category index, and that index survives recreation through
 * onSaveInstanceState and onCreate. onCreateView maps the index to a category code, loads the
 * chapters through Z_Utils and fills A_PDD_RULES_ADAPT. On a tap it passes the index and the
 * chapter id on to the details screen.
 */
package kz.lorrobex.pit_stop_kz;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.types.ItemRulesType;

public final class V_FR_PDD_RULES_LIST extends Fragment {

    private String mContent = "???";
    ArrayList<Object> arrList;
    private static final String KEY_CONTENT = "TestFragment:Content";
    private static final String KEY_RULE_TYPE = "TestFragment:RuleType";

    /**
     * Category index, 0 to 4. It is passed unchanged to the details screen as the "type" extra.
     */
    int ruleType;

    ViewHolder holder;
    private A_PDD_RULES_ADAPT adapter;

    /**
     * ruleType is set on this instance and kept in the saved state, so a recreated fragment lists
     * the same category.
     */
    public static V_FR_PDD_RULES_LIST newInstance(String content, int ruleType) {
        V_FR_PDD_RULES_LIST fragment = new V_FR_PDD_RULES_LIST();
        fragment.ruleType = ruleType;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both keys are written together in onSaveInstanceState, so finding KEY_CONTENT is enough
        // to also read the rule type.
        if ((savedInstanceState != null)
                && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
            ruleType = savedInstanceState.getInt(KEY_RULE_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View convertViewRules = inflater.inflate(R.layout.rules_main, null);
        holder                 = new ViewHolder();
        holder.listView1       = (ListView) convertViewRules.findViewById(R.id.listView1);

        // The index is shifted by one into the category code string, so ruleType 2 loads category
        // "3".
        if (ruleType == 0) {
            arrList                 = Z_Utils.prepareListOfRulesCatByType(getActivity().getApplicationContext(), "1");
        } else if (ruleType == 1) {
            arrList                 = Z_Utils.prepareListOfRulesCatByType(getActivity().getApplicationContext(), "2");
        } else if (ruleType == 2) {
            arrList                 = Z_Utils.prepareListOfRulesCatByType(getActivity().getApplicationContext(), "3");
        } else if (ruleType == 3) {
            arrList                 = Z_Utils.prepareListOfRulesCatByType(getActivity().getApplicationContext(), "4");
        } else if (ruleType == 4) {
            arrList                 = Z_Utils.prepareListOfRulesCatByType(getActivity().getApplicationContext(), "5");
        }

        // The list is cast to ItemRulesType through Object without a check. Each element must be
        // an ItemRulesType, or the loop throws ClassCastException. Each title is logged with its
        // rules list.
        for (ItemRulesType object : (ArrayList<ItemRulesType>) (Object) arrList ) {
            Log.e("OBJECT", object.getTitle() + "    ::::    " + object.getRules_list());
        }

        adapter                 = new A_PDD_RULES_ADAPT(getActivity(), arrList);
        holder.listView1.setAdapter(adapter);

        holder.listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes arrList directly, since the adapter was built from the same
                // list.
                ItemRulesType entry = (ItemRulesType)arrList.get(position);
                // The details screen gets the category index as "type" and the chapter's id as
                // "chapter".
                Intent intent = new Intent(getActivity().getApplicationContext(), V_PDD_RULES_DETAILS.class);
                intent.putExtra("type", ruleType);
                intent.putExtra("chapter", entry.getId());
                startActivity(intent);
            }
        });

        return convertViewRules;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
        outState.putInt(KEY_RULE_TYPE, ruleType);
    }

    public static class ViewHolder {
        ListView listView1;
    }
}
