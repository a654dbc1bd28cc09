/*
 * Drives a ListView straight from the caller's list without copying it, so changes the caller
 * makes show up after notifyDataSetChanged(). Each row shows the item's highlighted snippet and an
 * uppercase label chosen by its group code. A tap opens V_PDD_RULES_DETAILS with the item's type
 * and id as extras.
 */
package kz.lorrobex.pit_stop_kz;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import kz.lorrobex.pit_stop_kz.models.PDD_ITEMS_WITH_TYPE;

public class V_PDD_MAIN_SEARCH_ADAPTER extends BaseAdapter {

    // Declare Variables
    Context mContext;
    LayoutInflater inflater;
    /**
     * Despite the name, this holds the list passed in, which on the search screen is its filtered
     * visibleItems; it is read live on every call.
     */
    private List<PDD_ITEMS_WITH_TYPE> allItems = null;

    public V_PDD_MAIN_SEARCH_ADAPTER(Context context, List<PDD_ITEMS_WITH_TYPE> allItems) {
        mContext = context;
        this.allItems = allItems;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return allItems.size();
    }

    @Override
    public PDD_ITEMS_WITH_TYPE getItem(int position) {
        return allItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the filtered list changes.
        return position;
    }

    public class ViewHolder {
        TextView content;
        TextView type;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated only when no recycled view is given, and its TextViews are cached
        // in the tag so recycled rows skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.pdd_search_list_item, null);
            // Locate the TextViews in pdd_search_list_item.xml
            holder.content = view.findViewById(R.id.content);
            holder.type = view.findViewById(R.id.type);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The first label is the default for code 0 and for any code outside 1 to 4; the checks
        // below replace it for codes 1 to 4.
        String type = mContext.getString(R.string.A_PDD_FRAGMENT_MAIN_ADAPT1).toUpperCase(); //RULES
        if(allItems.get(position).getType()==1){ //SIGNS
            type = mContext.getString(R.string.A_PDD_FRAGMENT_MAIN_ADAPT2).toUpperCase();
        }
        if(allItems.get(position).getType()==2){ //LINES
            type = mContext.getString(R.string.A_PDD_FRAGMENT_MAIN_ADAPT3).toUpperCase();
        }
        if(allItems.get(position).getType()==3){
            type = mContext.getString(R.string.A_PDD_FRAGMENT_MAIN_ADAPT4).toUpperCase(); //FINES
        }
        if(allItems.get(position).getType()==4){
            type = mContext.getString(R.string.A_PDD_FRAGMENT_MAIN_ADAPT5).toUpperCase(); //MEDICAL
        }

        // Shows subContent, the highlighted snippet that filter() set, rather than the full
        // content.
        holder.content.setText(allItems.get(position).getSubContent());
        holder.type.setText(type);
        // The click listener is set again on every call, so a recycled row always opens the item
        // at its current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, V_PDD_RULES_DETAILS.class);
                // "type" picks the group and "chapter" is the 1-based id within it;
                // V_PDD_RULES_DETAILS reads both under these keys.
                intent.putExtra("type", allItems.get(position).getType());
                intent.putExtra("chapter", allItems.get(position).getId());
                mContext.startActivity(intent);
            }
        });
        return view;
    }

}
