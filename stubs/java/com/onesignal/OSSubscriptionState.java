// Stand-in for OneSignal 3.x (see OneSignal): no push service here, so no player id.
package com.onesignal;

public class OSSubscriptionState {
    public String getUserId() {
        return null;
    }
}
