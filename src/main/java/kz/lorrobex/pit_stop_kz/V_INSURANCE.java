/*
 * Shows the insurance screen and, when its btnCountInsurance button is tapped, hands this activity
 * to Z_Utils.openCountInsurance.
 */
package kz.lorrobex.pit_stop_kz;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;

public class V_INSURANCE extends Z_TrackedActivity implements View.OnClickListener {
    float scale;
    Button btnCountInsurance;
    Activity activity;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_insurance);
        activity = this;
        context = getApplicationContext();
        scale = getResources().getDisplayMetrics().density;

        btnCountInsurance = (Button) findViewById(R.id.btnCountInsurance);
        btnCountInsurance.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Dispatches by view id; only btnCountInsurance gets this listener, so any other id does
        // nothing.
        if (i == R.id.btnCountInsurance) {
            Z_Utils.openCountInsurance(activity);
        }
    }


}
