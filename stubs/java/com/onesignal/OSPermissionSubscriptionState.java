// Stand-in for OneSignal 3.x (see OneSignal): the subscription state of this device.
package com.onesignal;

public class OSPermissionSubscriptionState {
    public OSSubscriptionState getSubscriptionStatus() {
        return new OSSubscriptionState();
    }
}
