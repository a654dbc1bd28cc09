/*
 * Shows vehicle region codes taken from the asset "avto_signs.json", which Gson parses into an
 * array of AvtoIndexType records. A spinner lists one label per record, and picking an entry fills
 * the region name, the new and old codes and two plate images read from asset paths in that
 * record. The radio group switches the labels between names, new codes and old codes. It does this
 * by rewriting the shared ListOfIndex array in place, so each spinner position keeps pointing at
 * the same record in myIndex. ChoosedIndex runs once at the end of onCreate so the views start
 * filled.
 */
package kz.lorrobex.pit_stop_kz.instruments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

import kz.lorrobex.pit_stop_kz.A_BASE;
import kz.lorrobex.pit_stop_kz.R;
import kz.lorrobex.pit_stop_kz.Z_VARS;
import kz.lorrobex.pit_stop_kz.types.AvtoIndexType;
import kz.lorrobex.pit_stop_kz.types.ItemNameValue;

public class A_Regions_Spr extends A_BASE {
	
	private Context myContext;
	ItemNameValue itemType;
	/**
	 * This is the adapter's backing array, created with the same length as myIndex. Index i always
	 * labels record i, whichever label kind is shown.
	 */
	private String[] ListOfIndex;
	private AvtoIndexType[] myIndex;
	private ImageView ivRegionNew = null,ivRegionOld = null; 
	private RadioGroup rdgIndex;
	private Gson gson = new Gson();
	private TextView tvRegionName, tvRegionIndexNew, tvRegionIndexOld;
	private ArrayAdapter<String> adapter;
	private Spinner spnRegions;

	private Activity activity;


	/**
	 * Position must be a valid index into myIndex. Each image sits in its own try, so an asset
	 * that fails to open leaves only that ImageView unchanged and the other one still loads.
	 */
	public void ChoosedIndex(int position){
		tvRegionName.setText(myIndex[position].getArea_name());
		tvRegionIndexNew.setText(myIndex[position].getArea_code_new());
		tvRegionIndexOld.setText(myIndex[position].getArea_code_old());

		Bitmap bitmap;
		try {
			InputStream is = this.getResources().getAssets().open(myIndex[position].getPict_new());
			// decodeStream returns null for data it cannot decode, and setImageBitmap(null) then
			// clears the view.
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			ivRegionNew.setImageBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			InputStream is = this.getResources().getAssets().open(myIndex[position].getPict_old());
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			ivRegionOld.setImageBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}

	};

	/**
	 * Reads the whole asset with one read into a buffer sized by available(), and decodes it as
	 * UTF-8. It returns null when opening or reading throws IOException.
	 */
	public String loadJSONFromAsset() {
		String json = null; 
		try {
			InputStream is = this.getResources().getAssets().open("avto_signs.json");

			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, "UTF-8");

		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myContext = this.getApplicationContext();
		activity = this;
		setContentView(R.layout.auto_index_layout);
	
		getIntent();
		
		//action bar
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.Z_Utils15));

		ImageView ivInfo = (ImageView) findViewById(R.id.ivInfo);

		ivInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});		
		//end action bar

	    myIndex = gson.fromJson(loadJSONFromAsset(), AvtoIndexType[].class);
	    Log.d(Z_VARS.TAG,"myIndex:" + myIndex.length);	    
		spnRegions = (Spinner)findViewById(R.id.spnAutoIndex1);
		tvRegionName = (TextView) findViewById(R.id.tvRegion);
		tvRegionIndexNew = (TextView) findViewById(R.id.tvRegionIndex1);
		tvRegionIndexOld = (TextView) findViewById(R.id.tvRegionIndex2);
		ivRegionNew = (ImageView)findViewById(R.id.ivIndex1);
		ivRegionOld = (ImageView)findViewById(R.id.ivIndex2);
		rdgIndex = (RadioGroup) findViewById(R.id.rdgAutoIndex1);
		
		// The labels start as area names, matching the first radio option.
		ListOfIndex = new String[myIndex.length];

		for (int i = 0; i < myIndex.length; i++) {
			ListOfIndex[i] = myIndex[i].getArea_name();
		}
		
		adapter = new ArrayAdapter<String>(
				myContext,
				android.R.layout.simple_spinner_item,
				ListOfIndex);	
		
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnRegions.setAdapter(adapter);

		spnRegions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
			{
				// The position comes straight from the spinner and indexes myIndex, which holds
				// because ListOfIndex and myIndex have the same length and order.
				ChoosedIndex(position);	
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}        	
		});	
		rdgIndex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// switch the spinner labels between region names, new codes and old codes
			    switch(checkedId) {
			      case R.id.rbAutoIndex1:
			    	  for (int i = 0; i < ListOfIndex.length; i++){
			    		  ListOfIndex[i] = myIndex[i].getArea_name();
			    	  }
			    	  break;
			      case R.id.rbAutoIndex2:
			    	  for (int i = 0; i < ListOfIndex.length; i++){
			    		  ListOfIndex[i] = myIndex[i].getArea_code_new();
			    	  }
			    	  break;
			      case R.id.rbAutoIndex3:
			    	  for (int i = 0; i < ListOfIndex.length; i++){
			    		  ListOfIndex[i] = myIndex[i].getArea_code_old();
			    	  }
			    	  break; 
			     default:
			    	  break;
			      
			    }			    
				// notifyDataSetChanged is needed because the array was edited in place and no new
				// adapter was set. The selection then resets to the first record.
				adapter.notifyDataSetChanged();	 										
				spnRegions.setSelection(0);
			}
		});	
		 // Fills the details for the current spinner position right away, without waiting for a
		 // selection callback.
		 ChoosedIndex(spnRegions.getSelectedItemPosition());	 
		}
	

}
