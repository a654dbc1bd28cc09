/*
 * Shows one article fetched by the id in the launching Intent's ADVICE_ID extra and offers a
 * purchase to users who have not paid. onCreate prepares the toolbar, the buy button and the
 * WebView, then getAdviceDetails requests the article. The reply is stored in item and passed to
 * showAdviceInfo, which fills the text views and loads the HTML, cut short for unpaid users. The
 * buy button opens an AcquireFragment dialog. The activity implements BillingProvider to expose
 * the BillingManager it creates in onCreate and releases in onDestroy.
 */
package kz.lorrobex.pit_stop_kz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.adapters.AD_AdvicesList;
import kz.lorrobex.pit_stop_kz.billing.BillingManager;
import kz.lorrobex.pit_stop_kz.billing.BillingProvider;
import kz.lorrobex.pit_stop_kz.data.DataController;
import kz.lorrobex.pit_stop_kz.models.ObjectAdviceList;
import kz.lorrobex.pit_stop_kz.skulist.AcquireFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class V_ADVICES_DETAILS extends Z_TrackedActivity implements View.OnClickListener, BillingProvider {
    Intent in;
    /**
     * Set from the intent; -1 marks a missing extra.
     */
    int advice_id;

    TextView tvNewsDate, tvNewsTitle, tvSubTitle;
    Button btnBuy;
    WebView wvHelp;
    LinearLayout llBuyBtn;

    /**
     * Holds the parsed article; showAdviceInfo reads it, so it must be set before that call.
     */
    ObjectAdviceList item;

    AD_AdvicesList rcAdapterList;
    ArrayList<ObjectAdviceList> arrList;
    private BillingManager mBillingManager;
    /**
     * Kept so repeated taps reuse one dialog instance; after the activity is recreated it is
     * looked up again by DIALOG_TAG.
     */
    private AcquireFragment mAcquireFragment;

    private static final String DIALOG_TAG = "dialog";
    Toolbar toolbar;
    RecyclerView rv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_advice_details);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.textToolbarColor));
        toolbar.setTitle(getString(R.string.advices));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnBuy = (Button) findViewById(R.id.btnBuy);
        llBuyBtn = (LinearLayout) findViewById(R.id.llBuyBtn);
        // The activity itself is the click listener, and onClick dispatches on the view id.
        btnBuy.setOnClickListener(this);
        tvNewsDate  = (TextView) findViewById(R.id.tvNewsDate);
        tvSubTitle  = (TextView) findViewById(R.id.tvSubTitle);
        tvNewsTitle = (TextView) findViewById(R.id.tvNewsTitle);
        wvHelp = (WebView) findViewById(R.id.wvHelp);

        WebSettings webSettings = wvHelp.getSettings();
        webSettings.setDefaultFontSize(16);
        webSettings.setDefaultTextEncodingName("utf-8");
        wvHelp.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer with the number filled in instead of loading in the
                // WebView, and the reload keeps the current page in place. Every other URL is
                // loaded in this same WebView. Returning true tells the WebView that the load has
                // already been handled.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(url));
                    startActivity(intent);
                    view.reload();
                    return true;
                } else {
                    view.loadUrl(url);
                    return true;
                }
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() stops loading the page that has the certificate problem; the user only
                // sees a fixed toast.
                handler.cancel();
                Toast.makeText(V_ADVICES_DETAILS.this.activity, "Произошла ошибка 12. Обратитесь к разработчикам.", Toast.LENGTH_SHORT).show();
            }
        });
        in = getIntent();
        advice_id = in.getIntExtra("ADVICE_ID", -1);
        if(advice_id==-1){
            // finish() does not end onCreate, so the BillingManager below is still created on this
            // path.
            finish();
        }
        else{
            // load advice details
            getAdviceDetails(advice_id);
        }

        mBillingManager = new BillingManager(this);

        if (null != savedInstanceState) {
            // If the dialog was present during rotation, the fragment gets recreated.
            // We need to bind it to listen to the events.
            mAcquireFragment = (AcquireFragment) getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
        }
    }

    /**
     * Encodes the string to UTF-8 bytes and decodes them with the same charset, so a well-formed
     * string comes back equal, while unpaired surrogates become '?' during encoding. The null
     * return only covers the checked exception, which cannot occur because every Java platform
     * supports UTF-8.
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

    public void showAdviceInfo(){
        tvNewsDate.setText(item.getDate());
        tvNewsTitle.setText(item.getTitle());
        tvSubTitle.setText(item.getSubtitle());

        String s = convertFromUTF8(item.getHtmlText());

        // Text over 600 characters is cut to the first 500 plus "...". A 601-character text
        // becomes 503 characters, while a 600-character one is shown whole.
        if(!Z_Utils.userHasPaid(context)){
            // show buy button and shorten the text
            llBuyBtn.setVisibility(View.VISIBLE);
            if(s.length()>600){
                s = s.substring(0,500)+"...";
            }
        }
        // Handed over as HTML text, not as a data URL, so '%' and '#' in it stay text.
        wvHelp.loadDataWithBaseURL(null, s, "text/html", "UTF-8", null);
        // Keeps JavaScript off for pages shown in this WebView.
        wvHelp.getSettings().setJavaScriptEnabled(false);
    }

    // load advice details
    public void getAdviceDetails(int advice_id) {
        // The progress dialog is closed at the start of both callbacks.
        dc.createProgressDialog(progress);
        dc.getArticleDetails(advice_id, new DataController.ObjectCallback() {
            @Override
            public void process(Object data) {
                dc.closeProgressDialog(progress);
                try {
                    JSONObject jsonData = new JSONObject(data.toString());
                    String status = Z_Utils.getJsonString(jsonData,"status");
                    // Only status "success" produces an article. Any other status, or JSON that
                    // fails to parse, shows a toast and leaves item and the views unchanged.
                    if (status.equals("success")) {
                        JSONObject obj      = Z_Utils.getJsonObject(jsonData,"data");
                        int m_id            = Z_Utils.getJsonInt(obj,"s_id");
                        String s_title      = Z_Utils.getJsonString(obj,"s_title");
                        String s_subtitle   = Z_Utils.getJsonString(obj,"s_subtitle");
                        String s_article_date  = Z_Utils.getJsonString(obj,"s_article_date");
                        String s_text_html   = Z_Utils.getJsonString(obj,"s_text_html");
                        // item must be assigned before showAdviceInfo, which reads all of its
                        // fields.
                        item = new ObjectAdviceList(m_id, s_title, s_subtitle, s_article_date, s_text_html);
                        showAdviceInfo();
                    } else {
                        Toast.makeText(context, "Data error", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.d(Z_VARS.TAG,"Json:"+data.toString());
                    e.printStackTrace();
                    Toast.makeText(context, "Data error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new DataController.ObjectCallback() {
            @Override
            public void process(Object data) {
                dc.closeProgressDialog(progress);
                Z_Utils.showErrorToast(context, data);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the buy button is handled; other ids fall through.
            case R.id.btnBuy:
                onPurchaseButtonClicked(v);
                break;
        }
    }

    public boolean isAcquireFragmentShown() {
        // False while no dialog has been created or while the existing one is not visible.
        return null != mAcquireFragment && mAcquireFragment.isVisible();
    }

    public void onPurchaseButtonClicked(View arg0) {
        // One fragment is created lazily and reused. The visibility check prevents a second show
        // call while the dialog is already up, for example after a double tap.
        if (null == mAcquireFragment) {
            mAcquireFragment = new AcquireFragment();
        }
        if(!isAcquireFragmentShown()) {
            mAcquireFragment.show(getSupportFragmentManager(), DIALOG_TAG);
        }
    }

    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the manager created in onCreate. The manager exists on every path, even when
        // onCreate called finish() for a missing id.
        mBillingManager.destroy();
    }
}
