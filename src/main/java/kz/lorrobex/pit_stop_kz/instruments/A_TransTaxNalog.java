/*
 * Computes a transport tax from a vehicle type, a month, a year, a tax type and one numeric value
 * typed by the user. Choosing a vehicle type changes the label beside the input field, or hides
 * the field for the one type that needs no value. On the button press, the field and the spinner
 * labels are parsed back into numbers and sent to the matching method of one shared
 * TransportNalogCalc. The sum is shown in a message dialog. Both switch statements depend on the
 * order of the dataTransport array, so positions 0 to 7 must stay aligned across them.
 */
package kz.lorrobex.pit_stop_kz.instruments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;

import kz.lorrobex.pit_stop_kz.A_BASE;
import kz.lorrobex.pit_stop_kz.R;
import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;

public class A_TransTaxNalog extends A_BASE {

	private Context myContext;
	private Spinner spnTransportType, spnMonths, spnYears, spnTaxType;
	private int selectedItemBefore;
	private String[] dataTransport, dataTaxType;
	/**
	 * Spinner index is month minus one. The label text itself is parsed back into the month number
	 * on click.
	 */
	private String[]  dataMonths = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
	/**
	 * On click, the selected label is parsed into the year passed to the calculator, so these
	 * strings must stay numeric.
	 */
	private String[]  dataYears = {"2016", "2017", "2018"};
	private TextView txtNalog1;
	private EditText etValue;
	private Button btnTax;
	/**
	 * One calculator instance serves every click on this screen.
	 */
	private TransportNalogCalc NalogSum = new TransportNalogCalc();
	/**
	 * Holds the text of the last computed sum, and is reset at the start of each click.
	 */
	private String txtSumTemp;

	private Activity activity;
	
	public int getSelectedItemBefore() {
		return selectedItemBefore;
	}

	public void setSelectedItemBefore(int selectedItemBefore) {
		this.selectedItemBefore = selectedItemBefore;
	}

	/**
	 * Both arguments are ignored; the method only returns a new, unconfigured instance.
	 */
	public static A_TransTaxNalog newInstance(String num, Object object) {
		return new A_TransTaxNalog();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Resources res = getResources();
		// The order of this array sets the transport positions 0 to 7 that both switches below
		// dispatch on. Inserting or reordering entries shifts every case.
		dataTransport = new String[] {
				res.getString(R.string.TransTaxNalog1),
				res.getString(R.string.TransTaxNalog2),
				res.getString(R.string.TransTaxNalog3),
				res.getString(R.string.TransTaxNalog4),
				res.getString(R.string.TransTaxNalog5),
				res.getString(R.string.TransTaxNalog6),
				res.getString(R.string.TransTaxNalog7),
				res.getString(R.string.TransTaxNalog8)
				};
		
		// Position 0 is sent to the car calculation as "N", and position 1 as "O".
		dataTaxType = new String[] {
			res.getString(R.string.TransTaxNalog9),
			res.getString(R.string.TransTaxNalog10)
			};
		myContext = this.getApplicationContext();
		activity = this;

		setContentView(R.layout.trans_tax_layout);

		getIntent().getStringExtra("title");

		//action bar
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.Z_Utils7));

		final String info = getString(R.string.Z_Utils8);

		ImageView ivInfo = (ImageView) findViewById(R.id.ivInfo);
		if (info.length() < 1)
			ivInfo.setVisibility(View.GONE);

		ivInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Z_Utils.showMessageDialog(activity, info);
			}
		});

		txtNalog1 = (TextView) findViewById(R.id.txtNalog1);
		etValue = (EditText) findViewById(R.id.etNalog1);	
		btnTax = (Button) findViewById(R.id.btnNalog1);
		
		spnTransportType = (Spinner) findViewById(R.id.spnTansportType);
		spnMonths = (Spinner) findViewById(R.id.spnMonths);
		spnYears = (Spinner) findViewById(R.id.spnYear);
		spnTaxType = (Spinner) findViewById(R.id.spnTaxType);
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(myContext,
				android.R.layout.simple_spinner_item, dataMonths);

		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spnMonths.setAdapter(dataAdapter);
		// Index 11 selects the label "12", so the last month starts selected.
		spnMonths.setSelection(11);
		
		ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(myContext,
				android.R.layout.simple_spinner_item, dataTaxType);

		dataAdapter1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spnTaxType.setAdapter(dataAdapter1);
		
		ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(myContext,
				android.R.layout.simple_spinner_item, dataYears);

		dataAdapter2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spnYears.setAdapter(dataAdapter2);
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		if(year == 2013)spnYears.setSelection(3);
		
		ArrayAdapter<String> dataAdapter4 = new ArrayAdapter<String>(myContext,
				android.R.layout.simple_spinner_item, dataTransport);

		dataAdapter4
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spnTransportType.setAdapter(dataAdapter4);
		
		spnTransportType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Clears the field on every type change, so a value typed for one vehicle type is
				// never reused for another. The label and field are made visible first, because
				// position 2 may have hidden them.
				etValue.setText("");
				txtNalog1.setVisibility(View.VISIBLE);
				etValue.setVisibility(View.VISIBLE);
				Log.v("LOGS", String.valueOf(position));
				
				// Positions 0 and 5 share one label. Positions 4, 6 and 7 share another. Position
				// 2 hides the input entirely.
				switch(position) {
				case 0:
					txtNalog1.setHint(getResources().getString(R.string.TransTaxNalog11));
					txtNalog1.setText(getResources().getString(R.string.TransTaxNalog11));
					break;
				case 1:
					txtNalog1.setHint(getResources().getString(R.string.TransTaxNalog12));
					txtNalog1.setText(getResources().getString(R.string.TransTaxNalog12));
					break;				
				case 2:
					// The tractor calculation below takes only year and month, so there is nothing
					// to type. The GONE state also bypasses the empty check on click.
					txtNalog1.setVisibility(View.GONE);
					etValue.setVisibility(View.GONE);
					break;
				case 3:
					txtNalog1.setHint(getResources().getString(R.string.TransTaxNalog13));
					txtNalog1.setText(getResources().getString(R.string.TransTaxNalog13));
					break;
				case 4:
					txtNalog1.setHint(getResources().getString(R.string.TransTaxNalog14));
					txtNalog1.setText(getResources().getString(R.string.TransTaxNalog14));
					break;
				case 5:
					txtNalog1.setHint(getResources().getString(R.string.TransTaxNalog11));
					txtNalog1.setText(getResources().getString(R.string.TransTaxNalog11));
					break;
				case 6:
					txtNalog1.setHint(getResources().getString(R.string.TransTaxNalog14));
					txtNalog1.setText(getResources().getString(R.string.TransTaxNalog14));
					break;
				case 7:
					txtNalog1.setHint(getResources().getString(R.string.TransTaxNalog14));
					txtNalog1.setText(getResources().getString(R.string.TransTaxNalog14));
					break;
				default:
					break;
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
		
		
		btnTax.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {
				// Cleared on each click, so a stale sum cannot be shown. A position with no case
				// would show the prefix with an empty sum.
				txtSumTemp = "";
				// The empty check is skipped while the field is hidden (position 2), because that
				// case reads no input. Text without a digit, such as a lone ".", counts as empty.
				if ((etValue.getText().toString().replaceAll("[^0-9]", "").equals("")) && (etValue.getVisibility() != View.GONE))
				{
					Z_Utils.showMessageDialog(activity, getResources().getString(R.string.TransTaxNalog16));
				}else
				{
					// Dispatches on the spinner's current position, which the item listener has
					// already matched to the label and visibility of the field.
					switch(spnTransportType.getSelectedItemPosition()) {
					 case 0:
						 int SPow;
						 String Others;
						 // The text is parsed as a double and then truncated toward zero, so
						 // "150.7" becomes 150.
						 SPow = (int) Double.parseDouble(etValue.getText().toString());
						 // Any tax type other than position 0 maps to "O".
						 if (spnTaxType.getSelectedItemPosition() == 0) Others = "N"; else Others = "O";
						 // The selected year and month labels are parsed back to numbers, so
						 // "2017" and "12" become 2017 and 12.
						 int CurrYear = (int) Double.parseDouble(String.valueOf(spnYears.getSelectedItem()));
						 int CurrMonth = (int) Double.parseDouble(String.valueOf(spnMonths.getSelectedItem()));
						 txtSumTemp = String.valueOf(NalogSum.Cars(SPow, CurrYear, CurrMonth, Others));  
					   break;
					 case 1:
						 double SGross;
						 // This is the only branch that keeps the fraction: "12.5" is passed as
						 // 12.5.
						 SGross = Double.parseDouble(etValue.getText().toString());
						 int CurrYear1 = (int) Double.parseDouble(String.valueOf(spnYears.getSelectedItem()));
						 int CurrMonth1 = (int) Double.parseDouble(String.valueOf(spnMonths.getSelectedItem()));
						 txtSumTemp = String.valueOf(NalogSum.Trucks(SGross, CurrYear1, CurrMonth1));
					   break;					 
					 case 2:
						 // No field is read here, matching the hidden input for this position.
						 int CurrYear2 = (int) Double.parseDouble(String.valueOf(spnYears.getSelectedItem()));
						 int CurrMonth2 = (int) Double.parseDouble(String.valueOf(spnMonths.getSelectedItem()));
						 txtSumTemp = String.valueOf(NalogSum.Tractor(CurrYear2, CurrMonth2));
					   break;					   
					 case 3:
						 int SPow1;
						 // Like the car branch, this branch truncates the typed value; "80.9"
						 // becomes 80.
						 SPow1 = (int) Double.parseDouble(etValue.getText().toString());						 
						 int CurrYear3 = (int) Double.parseDouble(String.valueOf(spnYears.getSelectedItem()));
						 int CurrMonth3 = (int) Double.parseDouble(String.valueOf(spnMonths.getSelectedItem()));
						 txtSumTemp = String.valueOf(NalogSum.Buses(SPow1, CurrYear3, CurrMonth3));						 
					   break;
					 case 4:
						 int SPow2Wh;
						 SPow2Wh = (int) Double.parseDouble(etValue.getText().toString());						 
						 int CurrYear4 = (int) Double.parseDouble(String.valueOf(spnYears.getSelectedItem()));
						 int CurrMonth4 = (int) Double.parseDouble(String.valueOf(spnMonths.getSelectedItem()));
						 txtSumTemp = String.valueOf(NalogSum.Motorcycle(SPow2Wh, CurrYear4, CurrMonth4));						 
					   break;	
					 case 5:
						 int SPow2B;
						 SPow2B = (int) Double.parseDouble(etValue.getText().toString());						 
						 int CurrYear5 = (int) Double.parseDouble(String.valueOf(spnYears.getSelectedItem()));
						 int CurrMonth5 = (int) Double.parseDouble(String.valueOf(spnMonths.getSelectedItem()));
						 txtSumTemp = String.valueOf(NalogSum.Boats(SPow2B, CurrYear5, CurrMonth5)); 						 
					   break;	
					 case 6:
						 int TrPow;
						 TrPow = (int) Double.parseDouble(etValue.getText().toString());						 
						 int CurrYear6 = (int) Double.parseDouble(String.valueOf(spnYears.getSelectedItem()));
						 int CurrMonth6 = (int) Double.parseDouble(String.valueOf(spnMonths.getSelectedItem()));
						 txtSumTemp = String.valueOf(NalogSum.Train(TrPow, CurrYear6, CurrMonth6));						 
					   break;	 
					 case 7:
						 int AirPow;
						 AirPow = (int) Double.parseDouble(etValue.getText().toString());						 
						 int CurrYear7 = (int) Double.parseDouble(String.valueOf(spnYears.getSelectedItem()));
						 int CurrMonth7 = (int) Double.parseDouble(String.valueOf(spnMonths.getSelectedItem()));
						 txtSumTemp = String.valueOf(NalogSum.Airplains(AirPow, CurrYear7, CurrMonth7));						 
					   break;
					 default:						 
					break;
					}	
					Log.v("MyTag",txtSumTemp);
		   // Concatenates the prefix string resource, the sum text and a fixed literal suffix into
		   // one dialog message.
		   Z_Utils.showMessageDialog(activity, getResources().getString(R.string.TransTaxNalog15) + txtSumTemp + " тг");}
		};	}
		);
	}	
}
