/*
 * Shows the splash layout for about 1.5 seconds, then opens the main menu and closes itself. A
 * plain background thread sleeps and then hands the screen switch to the UI thread, where
 * activities are started and finished. The finally block makes the switch happen even when the
 * sleep is interrupted.
 */
package kz.lorrobex.pit_stop_kz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.widget.ImageView;

public class A_Splash extends Activity {

    public static final String EXTRA_IMAGE = "DetailActivity:image";
    Context context;
    Activity activity;
    ImageView ivLogo;
    private boolean auth = false;
    private String appToken;
    private String salt;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_splash);
        activity = this;
        context = getApplicationContext();
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    sleep(1500);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally{
                    A_Splash.this.activity.runOnUiThread(   //UI-потоке овтерыть основное окно

                            new Runnable() {
                                @Override
                                public void run() {
                                    Intent i = new Intent(A_Splash.this.activity, A_MainMenuActivity.class);
                                    // Every start that passes through the splash sends the main
                                    // menu the NEED_TO_UPDATE_USER flag set to true.
                                    i.putExtra("NEED_TO_UPDATE_USER",true);
                                    startActivity(i);
                                    // Close the splash so that back does not return to it
                                    finish();
                                }
                            });
                }

            }
        };

        thread.start();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added here; returning true only reports the menu as handled.
        return true;
    }


}
