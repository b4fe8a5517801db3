/*
 * Runs the phone-call permission check for AboutCJKTActivity. requestCallPhone either calls at
 * once, asks the activity to show a rationale with a retry callback, or starts the system request
 * with code 0. The activity must forward its result to onRequestPermissionsResult, which then
 * calls or reports a denial. The retry callback holds the activity weakly and repeats the same
 * request when proceed runs.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class AboutActivityPermissions {
    /**
     * Shared by the first request, the retry and the result check, so all three look at the same
     * single permission.
     */
    private static final String[] permissions = {Manifest.permission.CALL_PHONE};

    static void requestCallPhone(AboutCJKTActivity target){
        if (PermissionUtils.hasSelfPermissions(target,permissions)) {
            target.callPhone();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showCallPhoneRationale(new CallPhoneRetryCallback(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, 0);
        }
    }

    static void onRequestPermissionsResult(AboutCJKTActivity target, int requestCode, int[] grantResults){
        switch (requestCode) {
            case 0:
                // Below target SDK 23 the grant array is not relied on; the actual permission
                // state decides instead.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, permissions)) {
                    target.onCallPhoneDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.callPhone();
                } else {
                    target.onCallPhoneDenied();
                }
        }
    }

    private static final class CallPhoneRetryCallback implements PermissionRequest {
        /**
         * A weak reference, so a pending rationale keeps no finished activity alive; proceed does
         * nothing once the activity has been collected.
         */
        private final WeakReference<AboutCJKTActivity> activityRef;
        private CallPhoneRetryCallback(AboutCJKTActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            AboutCJKTActivity activity = activityRef.get();
            if(activity == null){
                return;
            }
            ActivityCompat.requestPermissions(activity, permissions, 0);
        }
    }
}
