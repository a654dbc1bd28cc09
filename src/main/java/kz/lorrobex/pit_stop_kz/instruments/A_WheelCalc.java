/*
 * Shows a tire-size comparison form: six spinners pick width, profile and rim radius for an old
 * and a new tire, and a text field takes a speed. Pressing the button parses these seven values
 * and passes them to WheelsCalculator.getValues. It then starts WheelResultActivity with the
 * returned WheelsType as an extra. An info icon opens a message dialog with a string resource, and
 * a speed with no digit shows a message dialog instead of calculating.
 */
package kz.lorrobex.pit_stop_kz.instruments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import kz.lorrobex.pit_stop_kz.A_BASE;
import kz.lorrobex.pit_stop_kz.R;
import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.types.ItemNameValue;

public class A_WheelCalc extends A_BASE
{
    private Spinner spnOldVal1;
    private Spinner spnOldVal2;
    private Spinner spnOldVal3;

    private Spinner spnNewVal1;
    private Spinner spnNewVal2;
    private Spinner spnNewVal3;

    private EditText etSpeed;
    private Button btnWheel;

    private Dialog dialEmpty;
    private Context myContext;
    private Activity activity;

    /**
     * These arrays are shared by the old and new spinners. Width and profile entries are parsed as
     * numbers directly, and radius entries are parsed after their leading "R" is dropped, so any
     * new entry must keep that shape.
     */
    private String[] wheelWidth = {"145", "155", "165", "175", "185", "195", "205", "215", "225", "235", "245", "255", "265", "275", "285", "295", "305", "315", "325"};
    private String[] wheelProfile = {"30", "35", "40", "45", "50", "55", "60", "65", "70", "75", "80", "85"};
    private String[] wheelRadius = {"R12", "R13", "R14", "R15", "R16", "R17", "R18", "R19", "R20", "R21", "R22", "R23", "R24"};

	ItemNameValue itemType;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The application context backs the adapters, the dialog and the Intent. Message dialogs
        // get the Activity itself through the activity field.
        myContext = getApplicationContext();
        activity = this;

        setContentView(R.layout.v_wheel_layout);

        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.Z_Utils11));

        final String info = getString(R.string.Z_Utils12);

        ImageView ivInfo = (ImageView) findViewById(R.id.ivInfo);
        // An empty info string hides the icon. The click listener is still attached below, but a
        // view set to GONE cannot be tapped.
        if (info.length() < 1)
            ivInfo.setVisibility(View.GONE);

        ivInfo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Z_Utils.showMessageDialog(activity, info);
            }
        });

        // The six spinners are looked up by id before adapters are attached, so these ids must
        // exist in v_wheel_layout, since findViewById returns null for a missing id.
        spnOldVal1 = (Spinner) findViewById(R.id.oldWheel1);
        spnOldVal2 = (Spinner) findViewById(R.id.oldWheel2);
        spnOldVal3 = (Spinner) findViewById(R.id.oldWheel3);

        spnNewVal1 = (Spinner) findViewById(R.id.newWheel1);
        spnNewVal2 = (Spinner) findViewById(R.id.newWheel2);
        spnNewVal3 = (Spinner) findViewById(R.id.newWheel3);

        etSpeed = (EditText) findViewById(R.id.etSpeed);
        btnWheel = (Button) findViewById(R.id.btnWheel);

        dialEmpty = new Dialog(myContext);

        // Each spinner gets its own adapter over the shared arrays, so old and new selections move
        // independently. Without a user choice each spinner starts at its first item, for example
        // 145, 30 and R12.
        ArrayAdapter<String> adapterOld1 = new ArrayAdapter<String>(myContext, android.R.layout.simple_spinner_item, wheelWidth);
        adapterOld1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnOldVal1.setAdapter(adapterOld1);

        ArrayAdapter<String> adapterOld2 = new ArrayAdapter<String>(myContext, android.R.layout.simple_spinner_item, wheelProfile);
        adapterOld2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnOldVal2.setAdapter(adapterOld2);

        ArrayAdapter<String> adapterOld3 = new ArrayAdapter<String>(myContext, android.R.layout.simple_spinner_item, wheelRadius);
        adapterOld3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnOldVal3.setAdapter(adapterOld3);

        ArrayAdapter<String> adapterNew1 = new ArrayAdapter<String>(myContext, android.R.layout.simple_spinner_item, wheelWidth);
        adapterNew1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnNewVal1.setAdapter(adapterNew1);

        ArrayAdapter<String> adapterNew2 = new ArrayAdapter<String>(myContext, android.R.layout.simple_spinner_item, wheelProfile);
        adapterNew2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnNewVal2.setAdapter(adapterNew2);

        ArrayAdapter<String> adapterNew3 = new ArrayAdapter<String>(myContext, android.R.layout.simple_spinner_item, wheelRadius);
        adapterNew3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnNewVal3.setAdapter(adapterNew3);

        btnWheel.setOnClickListener(new View.OnClickListener()
        {
            // The calculator and result holder are created once with the listener and reused on
            // every click. WH_type is replaced by each getValues result, so its initial instance
            // is never passed on.
            private WheelsCalculator WH_calc = new WheelsCalculator();
            private WheelsType WH_type = new WheelsType();

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v)
            {
                // Text without a digit, such as a lone ".", is rejected like empty text.
                if(etSpeed.getText().toString().replaceAll("[^0-9]", "").length() > 0)
                {
                    Intent intent = new Intent(myContext, WheelResultActivity.class);
                    // radius items look like "R15", so the leading letter is skipped
                    WH_type=WH_calc.getValues(
                            Double.parseDouble(spnOldVal1.getSelectedItem().toString()),
                            Double.parseDouble(spnOldVal2.getSelectedItem().toString()),
                            Double.parseDouble(spnOldVal3.getSelectedItem().toString().substring(1)),
                            Double.parseDouble(spnNewVal1.getSelectedItem().toString()),
                            Double.parseDouble(spnNewVal2.getSelectedItem().toString()),
                            Double.parseDouble(spnNewVal3.getSelectedItem().toString().substring(1)),
                            Double.parseDouble(etSpeed.getText().toString())
                    );
                    // The result is passed under the key "WheelValue", which the receiving
                    // activity must use to read it back.
                    intent.putExtra("WheelValue",WH_type);
                    startActivity(intent);
                } else
                {
                    // This branch is reached for empty text or text with no digit. Nothing is
                    // started, and the form keeps its selections.
                    Z_Utils.showMessageDialog(activity, A_WheelCalc.this.activity.getResources().getString(R.string.WheelCalcFragment1));
                }
            }
        });
    }

}
