/*
 * Base activity whose onCreate stores the activity and the application context, builds a progress
 * dialog, gets the shared DataController and records the screen density. Subclasses must call
 * super.onCreate before they use any of these fields.
 */
package kz.lorrobex.pit_stop_kz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import kz.lorrobex.pit_stop_kz.data.DataController;

public class Z_TrackedActivity extends AppCompatActivity{
	Activity activity;
	Context context;
	ProgressDialog progress;
	public DataController dc;
	public float scale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		context = getApplicationContext();
		progress = new ProgressDialog(activity);
		dc = DataController.getInstance(context);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// density is the number of pixels per dp, so 10 dp becomes 30 px when scale is 3.0.
		scale = metrics.density;

	}




}
