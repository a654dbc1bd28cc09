/*
 * Shows a list of advice entries as cards, each with a title, subtitle and date, and opens the
 * advice details screen when a card is tapped. onCreateViewHolder inflates the same row layout for
 * every view type and wraps it in VHAction, which looks up the card and its three text views.
 * onBindViewHolder then fills those views from the list entry at that position and sets a click
 * listener. The listener starts the details activity with the entry's id as the "ADVICE_ID" extra.
 * The constructor keeps the caller's list reference rather than a copy, so the item count and the
 * rows come from whatever that list holds when they are read.
 */
package kz.lorrobex.pit_stop_kz.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kz.lorrobex.pit_stop_kz.R;
import kz.lorrobex.pit_stop_kz.V_ADVICES_DETAILS;
import kz.lorrobex.pit_stop_kz.models.ObjectAdviceList;

/**
 * This adapter displays the ObjectAdviceList data in a recycler view, using a
 * custom row layout for each item.
 */
public class AD_AdvicesList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private Activity activity;
    private ArrayList<ObjectAdviceList> itemList;


    public AD_AdvicesList(Activity activity, Context context, ArrayList<ObjectAdviceList> itemList) {
        this.context = context;
        this.itemList = itemList;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the layout

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advice_list, parent, false);
            // Every view type gets a VHAction, so the instanceof check in onBindViewHolder passes
            // for every holder created here.
            return new VHAction(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.e("onbind", "onbind");
        if (holder instanceof VHAction) {
            Log.e("onbind", "item");
            // getItem indexes the list directly, so position must lie between 0 and getItemCount()
            // - 1 of the same list.
            final ObjectAdviceList item = getItem(position);
            final String title = item.getTitle();
            final String subtitle = item.getSubtitle();
            final String date = item.getDate();
            item.getId();
            VHAction vItem = (VHAction) holder;
            vItem.tvTitle.setText(title);
            vItem.tvSubtitle.setText(subtitle);
            vItem.tvDate.setText(date);
            // Recycled cards get a new listener on each bind, which replaces the old one, so a tap
            // always uses the item captured for the current position.
            vItem.cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The details screen is started from the stored activity, not from the context
                    // field.
                    Intent intent = new Intent(activity, V_ADVICES_DETAILS.class);
                    //passing of the advice ID
                    intent.putExtra("ADVICE_ID", item.getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // The row count is the current list size; an empty list shows no cards.
        return itemList.size();
    }

    private ObjectAdviceList getItem(int position) {
        return itemList.get(position);
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    class VHAction extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CardView cv;
        public TextView tvTitle;
        public TextView tvSubtitle;
        public TextView tvDate;

        public VHAction(View v) {
            super(v);

            // Views are looked up once per holder and reused for every later bind of that row.
            cv = (CardView) v.findViewById(R.id.cv);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvSubtitle = (TextView) v.findViewById(R.id.tvSubtitle);
            tvDate = (TextView) v.findViewById(R.id.tvDate);

        }

        @Override
        public void onClick(View v) {
        }
    }

}
