// Stand-in for com.google.firebase.iid.InstanceIdResult (Firebase Instance ID, not served here).
package com.google.firebase.iid;

/**
 * The token of the device's instance id.
 */
public interface InstanceIdResult {

    String getToken();
}
