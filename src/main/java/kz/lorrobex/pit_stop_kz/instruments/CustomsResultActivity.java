/*
 * Displays the five charge values of a CustomsPrices received as the "CustomsValue" Intent extra,
 * each followed by a euro sign.
 */
package kz.lorrobex.pit_stop_kz.instruments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import kz.lorrobex.pit_stop_kz.R;

public class CustomsResultActivity extends Activity
{
    private TextView tvCustomRes1, tvCustomRes2, tvCustomRes3, tvCustomRes4, tvCustomRes5;
    /**
     * This initial instance is replaced in onCreate by the deserialized extra.
     */
    private CustomsPrices custm = new CustomsPrices();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This call must come before setContentView, because Android rejects window feature
        // requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customs_result_activity);
        Log.v("LOGS", "GOOD");
        tvCustomRes1 = (TextView) findViewById(R.id.tvResultCustom1);
        tvCustomRes2 = (TextView) findViewById(R.id.tvResultCustom2);
        tvCustomRes3 = (TextView) findViewById(R.id.tvResultCustom3);
        tvCustomRes4 = (TextView) findViewById(R.id.tvResultCustom4);
        tvCustomRes5 = (TextView) findViewById(R.id.tvResultCustom5);
        Intent intent = getIntent();
        // The sender must put a CustomsPrices under "CustomsValue". With no such extra the result
        // is null, and the getter calls below throw NullPointerException.
        custm = (CustomsPrices) intent.getSerializableExtra("CustomsValue");
        // Values are shown as stored, with no currency conversion, in the order registration,
        // duty, excise, VAT, total.
        tvCustomRes1.setText(String.valueOf(custm.getRegistation()) + "€");
        tvCustomRes2.setText(String.valueOf(custm.getDuty()) + "€");
        tvCustomRes3.setText(String.valueOf(custm.getExcise()) + "€");
        tvCustomRes4.setText(String.valueOf(custm.getVat()) + "€");
        tvCustomRes5.setText(String.valueOf(custm.getCustomsDuty()) + "€");
    }
}
