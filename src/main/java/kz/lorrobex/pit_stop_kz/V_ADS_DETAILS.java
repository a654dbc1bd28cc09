/*
 * Shows one advertisement passed in through the launching Intent: its title, date, description and
 * up to three photos. onCreate sets up the toolbar with a back action and reads the ADS_ID,
 * ADS_TITLE, ADS_DESCR, ADS_DATE and ADS_PHOT1 to ADS_PHOT3 extras. It closes the screen when no
 * ADS_ID was supplied. Otherwise it fills the text views, then maps the collected photo URLs in
 * order onto three image views, each loaded through PicassoTrustAll with a fallback drawable on
 * error.
 */
package kz.lorrobex.pit_stop_kz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import kz.lorrobex.pit_stop_kz.Utils.PicassoTrustAll;
import kz.lorrobex.pit_stop_kz.adapters.AD_AdvicesList;
import kz.lorrobex.pit_stop_kz.billing.BillingManager;
import kz.lorrobex.pit_stop_kz.models.ObjectAdviceList;
import kz.lorrobex.pit_stop_kz.skulist.AcquireFragment;

public class V_ADS_DETAILS extends Z_TrackedActivity implements View.OnClickListener {

    private static final String DIALOG_TAG = "dialog";
    RecyclerView rv;
    Toolbar toolbar;

    AD_AdvicesList rcAdapterList;
    ObjectAdviceList item;
    ArrayList<ObjectAdviceList> arrList;
    int ads_id;
    Intent in;

    TextView tvNewsDate;
    TextView tvSubTitle;
    TextView tvNewsTitle;
    public LinearLayout llImages;
    public ImageView img1, img2, img3;
    private BillingManager mBillingManager;
    private AcquireFragment mAcquireFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_ads_details);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.textToolbarColor));
        toolbar.setTitle(getString(R.string.ads));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tvNewsDate = findViewById(R.id.tvNewsDate);
        tvSubTitle = findViewById(R.id.tvSubTitle);
        tvNewsTitle = findViewById(R.id.tvNewsTitle);

        llImages = findViewById(R.id.llImages);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);

        in =getIntent();
        // -1 marks a missing ADS_ID; any real id, including 0, passes the check below.
        ads_id = in.getIntExtra("ADS_ID", -1);
        String ADS_TITLE = in.getStringExtra("ADS_TITLE");
        String ADS_DESCR = in.getStringExtra("ADS_DESCR");
        in.getStringExtra("ADS_NAME");
        in.getStringExtra("ADS_PHONE");
        String ADS_DATE = in.getStringExtra("ADS_DATE");
        String ADS_PHOT1 = in.getStringExtra("ADS_PHOT1");
        String ADS_PHOT2 = in.getStringExtra("ADS_PHOT2");
        String ADS_PHOT3 = in.getStringExtra("ADS_PHOT3");

        // finish() only schedules the close, but nothing else runs in this branch, so no view is
        // filled.
        if(ads_id == -1){
            finish();
        } else {

            String newsdescr = convertFromUTF8(ADS_DESCR);
            tvNewsDate.setText(ADS_DATE);
            tvNewsTitle.setText(ADS_TITLE);
            tvSubTitle.setText(newsdescr);

            // Empty strings are skipped, but a missing extra arrives as null, and "".equals(null)
            // is false, so a null entry is still added and handed to the loader.
            List<String> photos = new ArrayList();
            if(!"".equals(ADS_PHOT1)){
                photos.add(ADS_PHOT1);
            }
            if(!"".equals(ADS_PHOT2)){
                photos.add(ADS_PHOT2);
            }
            if(!"".equals(ADS_PHOT3)){
                photos.add(ADS_PHOT3);
            }

            // Photos go into img1, img2 and img3 in list order, so gaps close up: if only
            // ADS_PHOT3 is non-empty it loads into img1, while img2 and img3 keep whatever
            // visibility the layout gives them.
            if(photos.size()>0){
                llImages.setVisibility(View.VISIBLE);
                for (int i = 0; i < photos.size(); i++) {
                    if(i==0){
                        img1.setVisibility(View.VISIBLE);
                        String myImg = photos.get(i);
                        // The image loads asynchronously; if the URL fails, the info drawable is
                        // shown in its place.
                        PicassoTrustAll.getInstance(context).load(myImg).error(R.drawable.info).into(img1);
                    } else if(i==1){
                        img2.setVisibility(View.VISIBLE);
                        String myImg = photos.get(i);
                        PicassoTrustAll.getInstance(context).load(myImg).error(R.drawable.info).into(img2);
                    } else if(i==2){
                        img3.setVisibility(View.VISIBLE);
                        String myImg = photos.get(i);
                        PicassoTrustAll.getInstance(context).load(myImg).error(R.drawable.info).into(img3);
                    }
                }
            } else {
                // With no photos the whole image row is removed from the layout and takes up no
                // space.
                llImages.setVisibility(View.GONE);
            }


        }

    }

    /**
     * Encodes the text to UTF-8 bytes and decodes them with the same charset, so well-formed text
     * comes back unchanged, while an unpaired surrogate becomes '?'. A null argument throws
     * NullPointerException from getBytes. The catch covers only an unknown charset name, which
     * cannot occur because every Java platform must support UTF-8.
     */
    public static String convertFromUTF8(String s) {
        String out = null;
        try {
            out = new String(s.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return out;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
