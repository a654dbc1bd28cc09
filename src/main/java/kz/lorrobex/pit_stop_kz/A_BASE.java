/*
 * Base activity that, when created, stores itself and its application context, builds a
 * ProgressDialog on the activity and gets a DataController from DataController.getInstance with
 * the application context. Subclasses must call super.onCreate first so that these fields are set
 * before they use them.
 */
package kz.lorrobex.pit_stop_kz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import kz.lorrobex.pit_stop_kz.data.DataController;

public class A_BASE extends AppCompatActivity {
    public DataController dc;
    Activity activity;
    Context context;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        context = this.getApplicationContext();

        progress = new ProgressDialog(activity);

        dc = DataController.getInstance(context);
    }
}
