/*
 * Binds RatingObject entries to ratings_item rows, filling in a place number, the name, the time
 * as hh:mm:ss and the points followed by a percent sign. The entry whose isMe is true gets a
 * different place background. The constructor works on its own copy of the list, and addItems
 * appends more entries and tells the view to refresh. isEnabled returns false for every position,
 * so no row can be selected.
 */
package kz.lorrobex.pit_stop_kz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import kz.lorrobex.pit_stop_kz.types.RatingObject;

public class AD_Ratings extends BaseAdapter {
    public Context context;
    private ArrayList<RatingObject> alOut;

    public AD_Ratings(Context context, ArrayList<RatingObject> alOut) {
        this.context = context;
        // A copy, so that addItems with the caller's list does not append that list to itself.
        this.alOut = new ArrayList<>(alOut);
    }

    public void addItems(ArrayList<RatingObject> alOut) {
        this.alOut.addAll(alOut);
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        return alOut.size();
    }

    @Override
    public RatingObject getItem(int position) {
        return alOut.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ratings_item, null);
            viewHolder = new ViewHolder();

            viewHolder.tvPlace = (TextView) convertView.findViewById(R.id.tvPlace);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            viewHolder.tvPoints = (TextView) convertView.findViewById(R.id.tvPoints);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Rows are recycled, so the background is set in both branches; otherwise a reused row
        // could keep the other style.
        if (alOut.get(position).isMe()) {
            viewHolder.tvPlace.setBackgroundResource(R.drawable.btn_place_pressed);
        } else {
            viewHolder.tvPlace.setBackgroundResource(R.drawable.btn_place_normal);
        }

        // The place is the list index plus one, so the list's order is the ranking: index 0 shows
        // "1".
        viewHolder.tvPlace.setText(String.valueOf(position + 1));
        viewHolder.tvName.setText(alOut.get(position).getName());
        viewHolder.tvTime.setText(formatTime(alOut.get(position).getTime()));
        viewHolder.tvPoints.setText(alOut.get(position).getPoints() + " %");
        return convertView;
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds: 3725 gives 3725/3600 = 1 hour,
     * (3725 % 3600)/60 = 125/60 = 2 minutes and 3725 % 60 = 5 seconds, which becomes "01:02:05".
     */
    private String formatTime(int time) {
        int hours = time / (60 * 60);
        int minutes = (time % (60 * 60)) / 60;
        int seconds = time % 60;
        String hours_formatted = timeFormat(String.valueOf(hours));
        String minutes_formatted = timeFormat(String.valueOf(minutes));
        String seconds_formatted = timeFormat(String.valueOf(seconds));
        return hours_formatted + ":" + minutes_formatted + ":" + seconds_formatted;
    }

    /**
     * Prefixes "0" to any string whose length is not 2, so "5" becomes "05", "12" stays the same
     * and "100" becomes "0100".
     */
    private String timeFormat(String n) {
        if (n.length() == 2) {
            return n;
        } else {
            return "0" + n;
        }
    }

    static class ViewHolder {
        TextView tvPlace;
        TextView tvName;
        TextView tvTime;
        TextView tvPoints;
    }
}
