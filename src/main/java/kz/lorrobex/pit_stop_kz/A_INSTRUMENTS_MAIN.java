/*
 * Menu screen with four text views, each of which opens its own activity when clicked:
 * A_Regions_Spr, A_WheelCalc, A_CustomsNalog or A_TransTaxNalog. onCreate sets the layout and
 * registers this activity as the click listener for all four views, and onClick then picks the
 * target by the clicked view's id.
 */
package kz.lorrobex.pit_stop_kz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import kz.lorrobex.pit_stop_kz.instruments.A_CustomsNalog;
import kz.lorrobex.pit_stop_kz.instruments.A_Regions_Spr;
import kz.lorrobex.pit_stop_kz.instruments.A_TransTaxNalog;
import kz.lorrobex.pit_stop_kz.instruments.A_WheelCalc;

public class A_INSTRUMENTS_MAIN extends A_BASE implements View.OnClickListener {
    TextView tvResionsSpr;
    TextView tvTiresCalc;
    TextView tvCustomsCalc;
    TextView tvNalogCalc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs A_BASE.onCreate first so that dc, the context fields and the progress dialog exist
        // before this screen is built.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_instruments_main);
        (tvResionsSpr = (TextView) findViewById(R.id.tvResionsSpr)).setOnClickListener(this);
        (tvTiresCalc = (TextView) findViewById(R.id.tvTiresCalc)).setOnClickListener(this);
        (tvCustomsCalc = (TextView) findViewById(R.id.tvCustomsCalc)).setOnClickListener(this);
        (tvNalogCalc = (TextView) findViewById(R.id.tvNalogCalc)).setOnClickListener(this);
    }

    /**
     * Each open method starts its target with an explicit intent that carries no extras.
     */
    public void openRegionSpr() {
        Intent intent = new Intent(this, A_Regions_Spr.class);
        startActivity(intent);
    }

    public void openTiresCalc() {
        Intent intent = new Intent(this, A_WheelCalc.class);
        startActivity(intent);
    }

    public void openCustomsCalc() {
        Intent intent = new Intent(this, A_CustomsNalog.class);
        startActivity(intent);
    }

    public void openNalogCalc() {
        Intent intent = new Intent(this, A_TransTaxNalog.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views whose id matches none of the four cases are ignored.
        switch (v.getId()) {
            case R.id.tvResionsSpr: openRegionSpr(); break;
            case R.id.tvTiresCalc: openTiresCalc(); break;
            case R.id.tvCustomsCalc: openCustomsCalc(); break;
            case R.id.tvNalogCalc: openNalogCalc(); break;
        }
    }
}
