/*
 * Builds and shows the app's alert dialogs on the given activity: an update offer whose positive
 * button opens the download url in another app, and a task summary with a single button that
 * closes it.
 */
package com.valrira.quickestmiddlecomposition.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The app's notice dialogs.
 */
public class DialogHelper {
    private final Activity activity;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Offers a newer version; updating opens its download address.
     */
    public void showUpdateDialog(String changeLog, String versionName, final String url) {
        // The negative button has no listener, so it only closes the dialog, as AlertDialog
        // buttons do after running their listener.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + versionName)
                .setMessage(changeLog)
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_VIEW lets the system pick an app for the url; if none can open
                        // it, startActivity throws ActivityNotFoundException.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .show();
    }

    public void showTaskSuccessDialog(int count, int credits) {
        new AlertDialog.Builder(activity)
                .setTitle("任务完成")
                .setMessage("今天已完成" + count + "个任务，获得" + credits + "积分")
                .setPositiveButton("知道了", null)
                .show();
    }
}
