/*
 * Shows a leaderboard that is loaded from the server one page at a time. onCreate reads the table
 * to show from the "rating_type" extra, sends the user's profile to the server, sets the header
 * and requests the page at offset zero. Each successful page refills the shared rating list, adds
 * its size to visibleCount and is passed to the adapter, which the first page creates and later
 * pages extend. The scroll listener asks for the next page at offset visibleCount once the last
 * loaded row is on screen. loadingMore allows one request at a time, and loadedAll stops requests
 * after an empty page.
 */
package kz.lorrobex.pit_stop_kz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.types.RatingObject;

public class V_TESTS_RATING extends Z_TrackedActivity implements View.OnClickListener {
    TableLayout tl;
    private V_RatingPerson personRating;
    private AD_Ratings adapter;
    private ListView lvRatings;
    private View footerView;
    /**
     * The intent extra replaces this default in onCreate. updateUI compares the value with
     * "rating_mini", and any other value is shown as the full rating.
     */
    private String table_name = "rating_full";
    private ArrayList<RatingObject> rating = new ArrayList<>();
    /**
     * Counts the rows received so far. It is the offset of the next page request and also the
     * position at which scrolling triggers that request.
     */
    private int visibleCount = 0;
    /**
     * True while a request is in flight, so scrolling cannot start a duplicate. Both success and
     * failure reset it.
     */
    private boolean loadingMore = false;
    /**
     * Set to true by an empty page, which ends all further page requests.
     */
    private boolean loadedAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_tests_rating_activity);
        context = this;
        table_name = getIntent().getStringExtra("rating_type");

        // updateUserInfo must run before init, because updateUI inside init calls restore on
        // personRating, and personRating is only created here.
        updateUserInfo();
        init();

        getRaitings(visibleCount);

    }

    private void updateUserInfo() {
        personRating = new V_RatingPerson(context);
        // Only a user with an id is sent to the server. On success, the header is redrawn with the
        // ranks restored from storage.
        if (personRating.getId() != null) {
            C_ExamApiHelper.updateRatingPerson(getBaseContext(), personRating.getId(), personRating.getName(), personRating.getPhotoUrl(), new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    updateUI();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                }
            });
        }
    }

    private void init() {
        updateUI();
        lvRatings = findViewById(R.id.lvRatings);
        footerView =  ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_loading, null, false);
        lvRatings.addFooterView(footerView);
        lvRatings.setOnScrollListener(new EndlessScrollListener());
    }

    @SuppressLint("StringFormatMatches")
    private void updateUI() {
        personRating.restore(context);

        if (table_name.equals("rating_mini")) {
            ((TextView) findViewById(R.id.tvRatingType)).setText(context.getString(R.string.rating_type_mini));
            ((TextView) findViewById(R.id.tvYourPlace)).setText(context.getString(R.string.your_place, personRating.getRatingMini()));
        } else {
            ((TextView) findViewById(R.id.tvRatingType)).setText(context.getString(R.string.rating_type_full));
            ((TextView) findViewById(R.id.tvYourPlace)).setText(context.getString(R.string.your_place, personRating.getRatingFull()));
        }

    }

    /**
     * The first page creates the adapter and attaches it to the list, and every later page goes
     * through addItems.
     */
    private void createAdapter() {
        if (adapter == null) {
            adapter = new AD_Ratings(context, rating);
            lvRatings.setAdapter(adapter);
        } else {
            adapter.addItems(rating);
        }
    }

    private void getRaitings(final int offset) {
        // No request is made while offline. loadingMore stays false, so a later scroll can try
        // again.
        if (!Z_Utils.checkConnection(this, context)) return;
        loadingMore = true;
        C_ExamApiHelper.getRating(table_name, offset, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // One page of rows: user_id, name, time (s), date, points.
                rating.clear();
                // When the response is malformed, the rows parsed before the error are kept. If no
                // row was parsed, the page counts as the end of the list.
                try {
                    JSONArray rows = new JSONObject(new String(responseBody, StandardCharsets.UTF_8)).getJSONArray("data");
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        // The last argument marks the current user's own row by comparing user
                        // ids.
                        rating.add(new RatingObject(row.getString("user_id"), row.getString("name"), row.getInt("time"),
                                row.getLong("date"), row.getDouble("points"), row.getString("user_id").equals(personRating.getId())));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // For example, a first page of 20 rows makes visibleCount 20, so the next request
                // asks for offset 20.
                visibleCount += rating.size();
                loadedAll = rating.isEmpty();
                // Removing the loading footer shows the user that the list has ended.
                if (loadedAll) lvRatings.removeFooterView(footerView);
                createAdapter();
                loadingMore = false;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                loadingMore = false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    public class EndlessScrollListener implements AbsListView.OnScrollListener {
        public EndlessScrollListener() {
        }

        public EndlessScrollListener(int visibleThreshold) {
        }

        @Override
        public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
            // Removes the loading footer when the list reports fewer items than the number of rows
            // loaded.
            if (visibleCount > totalItemCount) {
                lvRatings.removeFooterView(footerView);
            }
            // Fires when the last visible position reaches visibleCount. For example, with 20 rows
            // and the footer, a first visible item of 12 and 9 visible items give 21, which is at
            // least 20, so offset 20 is requested. The visibleCount != 0 check stops this before
            // the first page arrives.
            if (visibleCount != 0 && visibleCount <= firstVisibleItem + visibleItemCount) {
                if (!loadingMore && !loadedAll) {
                    getRaitings(visibleCount);
                }
            }
        }

        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    }
}
