/*
 * Fills a list of study themes, giving each row the theme name, a passed-test mark, a button that
 * reads the matching rules and a button that starts the theme's test. Rows are recycled through a
 * tag-stored holder. Both click listeners are reattached on every bind with the row's own item
 * captured, so a recycled row never acts on the theme it showed before. The learn button opens the
 * rules detail screen, choosing the rule from the theme's type and note, and a free-test check
 * gates the test button.
 */
package kz.lorrobex.pit_stop_kz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.types.ItemRuleLearnTheme;
import kz.lorrobex.pit_stop_kz.types.ItemRulesType;

public class A_TESTS_LEARN_CATEGORY extends BaseAdapter {

    public Activity activity;
	public LayoutInflater inflater;
	/**
	 * Every element must be an ItemRuleLearnTheme, and the list is used by reference.
	 */
	ArrayList<Object> objectsVisibleList;
    float coef_dp;
    private Context mainContext;
	public A_TESTS_LEARN_CATEGORY(Activity activity, ArrayList<Object> objectsVisibleList) {
		this.activity = activity;
		this.objectsVisibleList = objectsVisibleList;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return  objectsVisibleList.size() ;
	}

	@Override
	public Object getItem(int position) {
		return objectsVisibleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_tests_learn, null);
			holder.tvThemeTitle = (TextView) convertView.findViewById(R.id.tvThemeTitle);
			holder.btnLearnButton = (Button) convertView.findViewById(R.id.btnLearnButton);
			holder.btnTest = (Button) convertView.findViewById(R.id.btnTest);
			holder.ivTestStatus = (ImageView) convertView.findViewById(R.id.ivTestStatus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        final ItemRuleLearnTheme itemRule =  (ItemRuleLearnTheme) objectsVisibleList.get(position);
        holder.tvThemeTitle.setText(itemRule.getNam());
        // The chapter id is sent as a string, and the mark shows only when the stored pass check
        // succeeds; both branches set visibility because a recycled row may still carry the
        // previous row's state.
        if (Z_Utils.checkTestIsPassedByChapterId(activity.getApplicationContext(), String.valueOf(itemRule.getCh_id()))) {
            holder.ivTestStatus.setVisibility(View.VISIBLE);
        } else {
            holder.ivTestStatus.setVisibility(View.GONE);
        }

        // Type -1 hides the learn button and any other type shows it, again set both ways for
        // recycled rows.
        if (itemRule.getType() == -1) {
            holder.btnLearnButton.setVisibility(View.GONE);
        } else {
            holder.btnLearnButton.setVisibility(View.VISIBLE);
        }

        holder.btnLearnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String typeString = String.valueOf(itemRule.getType());
                // Type 1 treats note as a one-based position in that type's rule list, so note "3"
                // gives index 2, the third rule. A non-numeric note makes Integer.valueOf throw,
                // and a position past the end of the list throws on get.
                if (itemRule.getType() == 1) {
                    ArrayList<Object> signs_all = Z_Utils.prepareListOfRulesCatByType(activity.getApplicationContext(), typeString);
                    Log.i("value",":"+(Integer.valueOf(itemRule.getNote())-1));
                    ItemRulesType signForDetail = (ItemRulesType) signs_all.get(Integer.valueOf(itemRule.getNote())-1);
                    Intent intent = new Intent(activity.getApplicationContext(), V_PDD_RULES_DETAILS.class);
                    // The detail screen's type extra is the theme type minus one: 1 sends 0, 2
                    // sends 1, and so on up to 5, which sends 4.
                    intent.putExtra("type", 0);
                    intent.putExtra("chapter", signForDetail.getId());
                    activity.startActivity(intent);
                } else if (itemRule.getType() == 2) {
                    // Types 2 to 5 act only when note is "all", opening the first rule of that
                    // type's list; any other note, or a type outside 1 to 5, leaves the click
                    // doing nothing.
                    if (itemRule.getNote().contentEquals("all")) {
                        // On this branch the literal "2" equals typeString, so it loads the same
                        // list the other branches would.
                        ArrayList<Object> signs_all = Z_Utils.prepareListOfRulesCatByType(activity.getApplicationContext(), "2");
                        // An empty list for the type makes get(0) throw.
                        ItemRulesType signForDetail = (ItemRulesType) signs_all.get(0);
                        Intent intent = new Intent(activity.getApplicationContext(), V_PDD_RULES_DETAILS.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("chapter", signForDetail.getId());
                        activity.startActivity(intent);

                    }
                } else if (itemRule.getType() == 3) {
                    if (itemRule.getNote().contentEquals("all")) {
                        ArrayList<Object> signs_all = Z_Utils.prepareListOfRulesCatByType(activity.getApplicationContext(), typeString);
                        ItemRulesType signForDetail = (ItemRulesType) signs_all.get(0);
                        Intent intent = new Intent(activity.getApplicationContext(), V_PDD_RULES_DETAILS.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("chapter", signForDetail.getId());
                        activity.startActivity(intent);
                    }
                } else if (itemRule.getType() == 4) {
                    if (itemRule.getNote().contentEquals("all")) {
                        ArrayList<Object> signs_all = Z_Utils.prepareListOfRulesCatByType(activity.getApplicationContext(), typeString);
                        ItemRulesType signForDetail = (ItemRulesType) signs_all.get(0);
                        Intent intent = new Intent(activity.getApplicationContext(), V_PDD_RULES_DETAILS.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("chapter", signForDetail.getId());
                        activity.startActivity(intent);
                    }
                } else if (itemRule.getType() == 5) {
                    if (itemRule.getNote().contentEquals("all")) {
                        ArrayList<Object> signs_all = Z_Utils.prepareListOfRulesCatByType(activity.getApplicationContext(), typeString);
                        ItemRulesType signForDetail = (ItemRulesType) signs_all.get(0);
                        Intent intent = new Intent(activity.getApplicationContext(), V_PDD_RULES_DETAILS.class);
                        intent.putExtra("type", 4);
                        intent.putExtra("chapter", signForDetail.getId());
                        activity.startActivity(intent);
                    }
                }

            }
        });


        holder.btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkHasFreeTests fails, the invite dialog is shown in place of the test
                // screen.
                if (Z_Utils.checkHasFreeTests(activity)) {
                    Intent intent = new Intent(activity.getApplicationContext(), V_TESTS_LEARN.class);
                    // The test screen receives the chapter id, and the theme name as its title.
                    intent.putExtra("chapter", itemRule.getCh_id());

                    intent.putExtra("chapterTitle", itemRule.getNam());
                    activity.startActivity(intent);
                } else {
                    Z_Utils.showInviteDialog(activity);
                }
            }
        });
		return convertView;
	}

	public static class ViewHolder {
        TextView tvThemeTitle;
        Button btnLearnButton;
        Button btnTest;
        ImageView ivTestStatus;
	}

}
