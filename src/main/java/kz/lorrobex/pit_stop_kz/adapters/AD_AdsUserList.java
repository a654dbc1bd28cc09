/*
 * Binds the user's own ads to item_ads_user_list rows with title, status text, show-till date and
 * edit, delete and publish buttons. Delete runs confirmDelete and then deleteAd, which shows the
 * progress dialog passed in, calls dc.deleteUserAd and closes the dialog on both outcomes. On
 * status "success" the item is removed from the list the caller passed in and all rows redraw.
 * Edit and publish only start other screens with the ad id, and publish also passes the title.
 */
package kz.lorrobex.pit_stop_kz.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kz.lorrobex.pit_stop_kz.R;
import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.V_ADS_USER;
import kz.lorrobex.pit_stop_kz.data.DataController;
import kz.lorrobex.pit_stop_kz.models.ObjectAdsList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's own ads: edit opens V_ADS_USER with ADS_ID, delete asks and removes the ad on the
 * server, publish (inactive ads only) asks by WhatsApp to place the ad.
 */
public class AD_AdsUserList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private Activity activity;
    private ArrayList<ObjectAdsList> itemList;
    /**
     * Supplied by the owner screen, which also supplies the progress dialog this adapter shows and
     * closes.
     */
    private DataController dc;
    private ProgressDialog progress;

    public AD_AdsUserList(Activity activity, Context context, ArrayList<ObjectAdsList> itemList, DataController dc, ProgressDialog progress) {
        this.context = context;
        this.itemList = itemList;
        this.activity = activity;
        this.dc = dc;
        this.progress = progress;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads_user_list, parent, false);
        return new VHAction(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ObjectAdsList item = itemList.get(position);
        VHAction vItem = (VHAction) holder;
        vItem.tvTitle.setText(item.getS_title());
        // Status 1 reads Активно; any other value reads Неактивно.
        vItem.tvStatus.setText("Статус: " + (item.getS_status() == 1 ? "Активно" : "Неактивно"));
        vItem.tvShowTill.setText("Показывать до: " + item.getS_show_till());
        // Publish shows only for status 0, so a value other than 0 or 1 reads Неактивно and still
        // hides the button.
        vItem.btnPublish.setVisibility(item.getS_status() == 0 ? View.VISIBLE : View.GONE);
        // All three listeners are reset on each bind so a recycled row acts on the item now bound.
        vItem.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, V_ADS_USER.class);
                intent.putExtra("ADS_ID", item.getS_id());
                activity.startActivity(intent);
            }
        });
        vItem.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDelete(item);
            }
        });
        vItem.btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Z_Utils.openWantPayAdsOther(activity, item.getS_id(), item.getS_title());
            }
        });
    }

    /**
     * A two-entry list dialog; which is the tapped index, 0 for Удалить and 1 for Отменить.
     * Closing it by back does nothing.
     */
    private void confirmDelete(final ObjectAdsList item) {
        final CharSequence[] options = { "Удалить","Отменить" };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Вы действительно хотите удалить объявление?");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    deleteAd(item);
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void deleteAd(final ObjectAdsList item) {
        // The dialog opens before the request and each of the two callbacks closes it first.
        dc.createProgressDialog(progress);
        dc.deleteUserAd(item.getS_id(), new DataController.ObjectCallback() {
            @Override
            public void process(Object result) {
                dc.closeProgressDialog(progress);
                try {
                    JSONObject mainObj = new JSONObject(result.toString());
                    if (Z_Utils.getJsonString(mainObj, "status").equals("success")) {
                        // Removal by object, not by position, so it hits the right item even if
                        // rows moved while the request was running; notifyDataSetChanged then
                        // redraws every row.
                        itemList.remove(item);
                        notifyDataSetChanged();
                        Toast.makeText(context, "Объявление удалено", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other status keeps the item and shows only a short toast.
                        Toast.makeText(context, "Data error", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // An unparsable reply leaves the list unchanged and shows nothing, the dialog
                    // being closed already.
                    e.printStackTrace();
                }
            }
        }, new DataController.ObjectCallback() {
            @Override
            public void process(Object result) {
                dc.closeProgressDialog(progress);
                // The failure value goes to Z_Utils.showErrorToast.
                Z_Utils.showErrorToast(context, result);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Caches the three texts and three buttons of a row.
     */
    class VHAction extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvStatus, tvShowTill;
        public Button btnEdit, btnDelete, btnPublish;

        public VHAction(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvStatus = (TextView) v.findViewById(R.id.tvStatus);
            tvShowTill = (TextView) v.findViewById(R.id.tvShowTill);
            btnEdit = (Button) v.findViewById(R.id.btnEdit);
            btnDelete = (Button) v.findViewById(R.id.btnDelete);
            btnPublish = (Button) v.findViewById(R.id.btnPublish);
        }
    }
}
