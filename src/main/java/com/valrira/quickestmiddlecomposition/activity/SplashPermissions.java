/*
 * Checks the storage, camera and phone-state permissions for SplashActivity with request code 1.
 * It reports the outcome to the activity as granted, denied or never-ask-again. The activity must
 * forward its permission result to onRequestPermissionsResult. On the rationale path the activity
 * gets a callback whose proceed sends the same request again.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class SplashPermissions {
    /**
     * The whole array is checked together, so one missing permission among the three sends the
     * flow to the rationale or the request.
     */
    private static final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};

    static void requestPermissions(SplashActivity target){
        if (PermissionUtils.hasSelfPermissions(target,permissions)) {
            target.onPermissionsGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showPermissionsRationale(new SplashRetryCallback(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, 1);
        }
    }

    static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults){
        switch (requestCode) {
            case 1:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, permissions)) {
                    target.onPermissionsDenied();
                    return;
                }
                // verifyPermissions needs every entry of grantResults to be granted, e.g. granted
                // storage and camera with a refused phone state still count as a refusal.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionsGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                    target.onPermissionsNeverAskAgain();
                } else {
                    target.onPermissionsDenied();
                }
        }
    }

    private static final class SplashRetryCallback implements PermissionRequest {
        /**
         * Weakly held, so a rationale left open after the activity is gone makes proceed a no-op
         * instead of requesting on a dead activity.
         */
        private final WeakReference<SplashActivity> activityRef;
        private SplashRetryCallback(SplashActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            SplashActivity activity = activityRef.get();
            if(activity == null){
                return;
            }
            ActivityCompat.requestPermissions(activity, permissions, 1);
        }
    }
}
