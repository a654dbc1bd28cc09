/*
 * Base FragmentActivity that exposes the activity and the application context as public fields and
 * looks up translated strings by key through Z_Translations.
 */
package kz.lorrobex.pit_stop_kz;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class Z_TrackedFragmentActivity extends FragmentActivity{
	public Activity activity;
	public Context context;
	/**
	 * This overload takes a plan type and does not override onCreate(Bundle). The framework calls
	 * only onCreate(Bundle), so activity and context are set only when a subclass calls this
	 * overload itself.
	 */
	protected void onCreate(Bundle savedInstanceState, String planType) {
		super.onCreate(savedInstanceState);
		activity = this;
		context = getApplicationContext();
	}
	@Override
	protected void onStart() {
		boolean analytics_enabled = Z_VARS.analytics_enabled;
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	public String getTextValue(String key) {
		return Z_Translations.getValueByKey(key);
	}
}
