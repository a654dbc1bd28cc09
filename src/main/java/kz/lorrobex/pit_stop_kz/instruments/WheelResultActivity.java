/*
 * Shows a wheel size comparison passed in the launching Intent: old size, new size and their
 * difference for four measures, the entered and corrected speeds with their difference, and rim
 * figures. onCreate first binds every TextView, then fills them all from the one WheelsType, so
 * each id must exist in the layout. Whole-unit figures come from Math.round. Each difference is
 * taken between the two rounded values, so every on-screen row adds up exactly.
 */
package kz.lorrobex.pit_stop_kz.instruments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import java.text.DecimalFormat;

import kz.lorrobex.pit_stop_kz.R;

public class WheelResultActivity extends Activity {

    /**
     * Old measures in fill order: width, sidewall height, inside diameter, outside diameter.
     */
    private TextView tvOldWheel1, tvOldWheel2, tvOldWheel3, tvOldWheel4;
    private TextView tvNewWheel1, tvNewWheel2, tvNewWheel3, tvNewWheel4;
    /**
     * New minus old, one per column above.
     */
    private TextView tvDifWheel1, tvDifWheel2, tvDifWheel3, tvDifWheel4;
    /**
     * Entered speed, corrected speed and their difference.
     */
    private TextView tvSpeed1, tvSpeed2, tvSpeed3;
    /**
     * Entered new diameter, minimum and maximum rim width, and the clearance change.
     */
    private TextView tvDisk1,tvDisk2, tvDisk3,tvDisk4;
    /**
     * Set and read only in onCreate.
     */
    private WheelsType wheels;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.v_wheel_result_activity);
        tvOldWheel1 = (TextView) findViewById(R.id.oldSize1);
        tvOldWheel2 = (TextView) findViewById(R.id.oldSize2);
        tvOldWheel3 = (TextView) findViewById(R.id.oldSize3);
        tvOldWheel4 = (TextView) findViewById(R.id.oldSize4);

        tvNewWheel1 = (TextView) findViewById(R.id.newSize1);
        tvNewWheel2 = (TextView) findViewById(R.id.newSize2);
        tvNewWheel3 = (TextView) findViewById(R.id.newSize3);
        tvNewWheel4 = (TextView) findViewById(R.id.newSize4);

        tvDifWheel1 = (TextView) findViewById(R.id.diferent1);
        tvDifWheel2 = (TextView) findViewById(R.id.diferent2);
        tvDifWheel3 = (TextView) findViewById(R.id.diferent3);
        tvDifWheel4 = (TextView) findViewById(R.id.diferent4);

        tvSpeed1 = (TextView) findViewById(R.id.tvSpeed1);
        tvSpeed2 = (TextView) findViewById(R.id.tvSpeed2);
        tvSpeed3 = (TextView) findViewById(R.id.tvSpeed3);

        tvDisk1 = (TextView) findViewById(R.id.tvDisc1);
        tvDisk2 = (TextView) findViewById(R.id.tvDisc2);
        tvDisk3 = (TextView) findViewById(R.id.tvDisc3);
        tvDisk4 = (TextView) findViewById(R.id.tvDisc4);
        // At most two decimals with trailing zeros dropped: 14.0 shows as 14 and 12.7 as 12.7.
        DecimalFormat df = new DecimalFormat("#.##");

        Intent intent = getIntent();

          // The intent must carry a WheelsType under "WheelValue". Without it wheels is null and
          // the next line throws.
          wheels= (WheelsType) intent.getSerializableExtra("WheelValue");
          // The old width comes from the entered value and the new width from the result field.
          // WheelsCalculator sets both result widths equal to the inputs, so the pair is
          // consistent.
          tvOldWheel1.setText(String.valueOf(Math.round(wheels.getE_OldWidth())));
          tvOldWheel2.setText(String.valueOf(Math.round(wheels.getRezOldHeightProfile())));
          tvOldWheel3.setText(String.valueOf(Math.round(wheels.getRezOldInsideDiameter())));
          tvOldWheel4.setText(String.valueOf(Math.round(wheels.getRezOldOutsideDiameter())));

         tvNewWheel1.setText(String.valueOf( Math.round(wheels.getRezNewWidth())));
         tvNewWheel2.setText(String.valueOf(Math.round(wheels.getRezNewHeightProfile())));
         tvNewWheel3.setText(String.valueOf(Math.round(wheels.getRezNewInsideDiameter())));
         tvNewWheel4.setText(String.valueOf(Math.round(wheels.getRezNewOutsideDiameter())));

         // For 175/70 R13 against R14, the outside diameters 575.2 and 600.6 round to 575 and 601,
         // so the difference reads 26.
         tvDifWheel1.setText(String.valueOf(Math.round(wheels.getRezNewWidth()) - Math.round(wheels.getE_OldWidth())));
         tvDifWheel2.setText(String.valueOf(Math.round(wheels.getRezNewHeightProfile()) - Math.round(wheels.getRezOldHeightProfile())));
         tvDifWheel3.setText(String.valueOf(Math.round(wheels.getRezNewInsideDiameter()) - Math.round(wheels.getRezOldInsideDiameter())));
         tvDifWheel4.setText(String.valueOf(Math.round(wheels.getRezNewOutsideDiameter()) - Math.round(wheels.getRezOldOutsideDiameter())));

         // Each speed gets a unit suffix from a string resource.
         tvSpeed1.setText(String.valueOf(Math.round(wheels.getE_Speed()))+getResources().getString(R.string.WheelResultActivity1));
         tvSpeed2.setText(String.valueOf(Math.round(wheels.getRezSpeed()))+getResources().getString(R.string.WheelResultActivity1));
         // For an entered 90, 90·600.6/575.2 ≈ 93.97 rounds to 94, so the difference shows 4.
         tvSpeed3.setText(String.valueOf(Math.round(wheels.getRezSpeed()) - Math.round(wheels.getE_Speed()))+getResources().getString(R.string.WheelResultActivity1));

         tvDisk1.setText(String.valueOf(df.format(wheels.getE_NewDiameter())));
         // Rim widths are rounded to the nearest half: a minimum of 4.82 gives round(9.65)/2.0 =
         // 5.0, shown as 5, and a maximum of 6.32 becomes 6.5.
         tvDisk2.setText(String.valueOf(df.format(Math.round(wheels.getDiskMinWidth() *2)/ 2.0)));
         tvDisk3.setText(String.valueOf(df.format(Math.round(wheels.getDiskMaxWidth() *2)/ 2.0)));
         // Clearance keeps its sign and gets its own suffix; it is 12.7 in the sample above.
         tvDisk4.setText(df.format(wheels.getClearance())+getResources().getString(R.string.WheelResultActivity2));



    }
}
