/*
 * Adapts a list of ItemNameValueClass entries for a list view, showing each entry's value in the
 * one text view of an item_instrument row. The constructor keeps the caller's list by reference,
 * so both add and outside changes to that list reach the rows. getView inflates a row only when
 * none is recycled, and otherwise reuses the ViewHolder stored in the row's tag.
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

import kz.lorrobex.pit_stop_kz.types.ItemNameValueClass;

public class AD_INSTRUMENTS extends BaseAdapter {
    public Activity context;
    public LayoutInflater inflater;
    /**
     * Holds the entry bound by the latest getView call and is overwritten on each call.
     */
    public ItemNameValueClass item;
    float coef_dp;
    ArrayList<Object> objectsVisibleList;
    private Context mainContext;

    public AD_INSTRUMENTS(Activity activity, ArrayList<Object> results) {
        context = activity;
        objectsVisibleList = results;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return objectsVisibleList.size();
    }

    /**
     * Appends to the shared list without calling notifyDataSetChanged, so the caller has to notify
     * the adapter before the new row shows.
     */
    public void add(Object obj) {
        objectsVisibleList.add(obj);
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
            convertView = inflater.inflate(R.layout.item_instrument, null);
            holder.txtViewTitleMain = (TextView) convertView.findViewById(R.id.txtViewTitleMain);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every element must be an ItemNameValueClass, because any other object makes this cast
        // throw ClassCastException.
        item = (ItemNameValueClass) objectsVisibleList.get(position);
        holder.txtViewTitleMain.setText(item.getValue());
        return convertView;
    }

    public static class ViewHolder {
        TextView txtViewTitleMain;
    }
}
