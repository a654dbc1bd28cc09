/*
 * Binds each ObjectAdsList to an item_advice_list card showing title, description and update date.
 * The adapter keeps the caller's list, so changes to it show after a notify call. A card tap
 * gathers the ad's fields and up to three photo paths and starts V_ADS_DETAILS from the stored
 * activity.
 */
package kz.lorrobex.pit_stop_kz.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kz.lorrobex.pit_stop_kz.R;
import kz.lorrobex.pit_stop_kz.V_ADS_DETAILS;
import kz.lorrobex.pit_stop_kz.models.ObjectAdsList;
import kz.lorrobex.pit_stop_kz.models.ObjectPhotos;

/**
 * Shows the public ads; a tap opens V_ADS_DETAILS with the ADS_* extras it reads.
 */
public class AD_AdsList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private Activity activity;
    private ArrayList<ObjectAdsList> itemList;

    public AD_AdsList(Activity activity, Context context, ArrayList<ObjectAdsList> itemList) {
        this.context = context;
        this.itemList = itemList;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the advice row layout, which must contain cv, tvTitle, tvSubtitle and tvDate.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advice_list, parent, false);
        return new VHAction(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener captures the item bound at this position.
        final ObjectAdsList item = itemList.get(position);
        VHAction vItem = (VHAction) holder;
        vItem.tvTitle.setText(item.getS_title());
        vItem.tvSubtitle.setText(item.getS_description());
        vItem.tvDate.setText(item.getS_date_update());
        // A new listener on every bind keeps a recycled card opening the ad it now shows.
        vItem.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // photo slots by s_ad_file_order 1..3, "" for an empty slot
                String[] phot = {"", "", ""};
                // Example: photos with orders 2 and 5 give {"", path, ""}; 5 is out of range and
                // ignored, and a repeated order keeps the later path.
                for (ObjectPhotos p : item.getS_photos()) {
                    int order = p.getS_ad_file_order();
                    if (order >= 1 && order <= 3) {
                        phot[order - 1] = p.getS_path();
                    }
                }
                // Started from the stored activity, not from context.
                Intent intent = new Intent(activity, V_ADS_DETAILS.class);
                intent.putExtra("ADS_ID", item.getS_id());
                intent.putExtra("ADS_TITLE", item.getS_title());
                intent.putExtra("ADS_DESCR", item.getS_description());
                intent.putExtra("ADS_NAME", item.getS_name());
                intent.putExtra("ADS_PHONE", item.getS_phone());
                intent.putExtra("ADS_DATE", item.getS_date_update());
                intent.putExtra("ADS_PHOT1", phot[0]);
                intent.putExtra("ADS_PHOT2", phot[1]);
                intent.putExtra("ADS_PHOT3", phot[2]);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Caches the card and its three texts so binding does no lookups.
     */
    class VHAction extends RecyclerView.ViewHolder {
        public CardView cv;
        public TextView tvTitle;
        public TextView tvSubtitle;
        public TextView tvDate;

        public VHAction(View v) {
            super(v);
            cv = (CardView) v.findViewById(R.id.cv);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvSubtitle = (TextView) v.findViewById(R.id.tvSubtitle);
            tvDate = (TextView) v.findViewById(R.id.tvDate);
        }
    }
}
