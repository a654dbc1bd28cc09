/*
 * Binds a list of rule entries to list rows, each row showing only the entry's title in a
 * rules_item layout. Rows are recycled through a tag-stored holder, so findViewById runs once per
 * inflated view rather than on every bind.
 */
package kz.lorrobex.pit_stop_kz;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import kz.lorrobex.pit_stop_kz.types.ItemRulesType;

public class A_PDD_RULES_ADAPT extends BaseAdapter {

    public Activity context;
	public LayoutInflater inflater;
	/**
	 * The list is used by reference, and every element must be an ItemRulesType or the cast in
	 * getView fails.
	 */
	ArrayList<Object> objectsVisibleList;
    public ItemRulesType itemRule;
    int type = 0;
    float coef_dp;
    private Context mainContext;
	public A_PDD_RULES_ADAPT(Activity context, ArrayList<Object> objectsVisibleList) {
		this.context = context;
		this.objectsVisibleList = objectsVisibleList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// Every row reports id 0, so rows cannot be told apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.rules_item, null);
			holder.txtViewTitleMain = (TextView) convertView
					.findViewById(R.id.txtViewTitleMain);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        // Overwritten on each bind, so after a pass it holds the last row bound, not a selected
        // row.
        itemRule =  (ItemRulesType) objectsVisibleList.get(position);
        holder.txtViewTitleMain.setText(itemRule.getTitle());

		return convertView;
	}

	public static class ViewHolder {
		TextView txtViewTitleMain;
	}

}
