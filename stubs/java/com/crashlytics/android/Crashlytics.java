// Stand-in for the Crashlytics crash reporter, which no registry here serves: breadcrumbs go to the log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void log(String msg) {
        Log.d("Crashlytics", msg);
    }
}
