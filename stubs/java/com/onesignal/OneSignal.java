// Stand-in for the OneSignal 3.x push SDK, which no registry here serves. There is no push service
// here: the player id is null and tags are only logged.
package com.onesignal;

import android.util.Log;

public class OneSignal {
    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return new OSPermissionSubscriptionState();
    }

    public static void sendTag(String key, String value) {
        Log.d("OneSignal", "tag " + key + "=" + value);
    }
}
