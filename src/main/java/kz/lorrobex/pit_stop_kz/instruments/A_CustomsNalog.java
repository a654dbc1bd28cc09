/*
 * Runs a customs-payment input screen that reads three whole-number fields and a fuel choice, then
 * passes them to CustomPay.getPaySum. The resulting CustomsPrices object goes to
 * CustomsResultActivity under the extra "CustomsValue". If any field is empty or not a valid int,
 * the same message dialog appears and no result screen opens. The info icon in the title bar shows
 * a second string resource and is hidden when that string is empty.
 */
package kz.lorrobex.pit_stop_kz.instruments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import kz.lorrobex.pit_stop_kz.A_BASE;
import kz.lorrobex.pit_stop_kz.R;
import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.types.ItemNameValue;

public class A_CustomsNalog extends A_BASE {


	private Context myContext;
	ItemNameValue itemType;
	private EditText etCustoms1, etCustoms2, etCustoms3;
	private Button btnGetCustoms;
	private TextView EditTextEmpty;
	private Dialog dialEmpty;
	private RadioGroup rdgTypeOil;
	private Activity activity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		myContext = this.getApplicationContext();
		activity = this;
		setContentView(R.layout.customs_tax_layout);
		
		dialEmpty = new Dialog(myContext);
		
		//action bar
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.Z_Utils9));

		final String info = getString(R.string.Z_Utils10);

		ImageView ivInfo = (ImageView) findViewById(R.id.ivInfo);
		// The click listener is still attached below, but a GONE icon cannot be tapped, so an
		// empty info text never reaches the dialog.
		if (info.length() < 1)
			ivInfo.setVisibility(View.GONE);

		ivInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Z_Utils.showMessageDialog(activity, info);
			}
		});		
		//end action bar
		
		etCustoms1 = (EditText) findViewById(R.id.etCustom1);
		etCustoms2 = (EditText) findViewById(R.id.etCustom2);
		etCustoms3 = (EditText) findViewById(R.id.etCustom3);
		btnGetCustoms = (Button) findViewById(R.id.btnCustoms);
		rdgTypeOil = (RadioGroup) findViewById(R.id.radioGroup1);
		
		btnGetCustoms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomPay pay1 = new CustomPay();
				CustomsPrices fullSum = new CustomsPrices();
				String TypeOil = "P";
				// Only the petrol button yields "P". Any other checked id gives "G", including -1
				// when nothing is checked.
				if (rdgTypeOil.getCheckedRadioButtonId() == R.id.radipPetroil) 	TypeOil = "P";
				else TypeOil = "G";
				
				// The fields are checked in order, and the first empty one stops the click. Text
				// of spaces only is not equal to "", so it reaches parseInt and ends in the catch
				// below.
				if (etCustoms1.getText().toString().equals(""))
				{
					Z_Utils.showMessageDialog(activity, activity.getResources().getString(R.string.CustomNalog1));
				}else
				{
					if (etCustoms2.getText().toString().equals(""))
					{
						Z_Utils.showMessageDialog(activity, activity.getResources().getString(R.string.CustomNalog1));						
					}else
					{
						if (etCustoms3.getText().toString().equals(""))
						{
							Z_Utils.showMessageDialog(activity, activity.getResources().getString(R.string.CustomNalog1));							
						}
						else
						{
							try {
								// Passes the three fields in screen order, then two fixed 0.0
								// values, then the fuel code.
								fullSum = pay1.getPaySum(Integer.parseInt(etCustoms1.getText().toString()), Integer.parseInt(etCustoms2.getText().toString()), Integer.parseInt(etCustoms3.getText().toString()), 0.0, 0.0, TypeOil);
							} catch (NumberFormatException e) {
								// a number too large for an int
								Z_Utils.showMessageDialog(activity, activity.getResources().getString(R.string.CustomNalog1));
								// Returning here keeps the default CustomsPrices from being sent
								// to the result screen.
								return;
							}
							Intent showResulForm = new Intent(myContext, CustomsResultActivity.class);					
							// putExtra accepts this object only as a Serializable or Parcelable,
							// so CustomsPrices must be one of them for this line to compile.
							showResulForm.putExtra("CustomsValue", fullSum);
							startActivity(showResulForm);
						}
					}
				}
			}
		});
	}

}
