package com.valrira.quickestmiddlecomposition.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.valrira.quickestmiddlecomposition.application.MyApplication;

import java.io.File;

/**
 * Files and intents of the avatar photo: where the camera shot and the crop are kept, and how the
 * camera is asked for a picture.
 */
public class AppInitHelper {
    public static final String photoFileName = "avatar_photo.jpg";
    public static final String cropFileName = "avatar_crop.jpg";

    /**
     * The app's cache folder, ending with a separator.
     */
    public static String getCacheDir() {
        // The external cache is null while shared storage is unavailable, so the internal cache is
        // used instead.
        File dir = MyApplication.getInstance().getExternalCacheDir();
        if (dir == null) {
            dir = MyApplication.getInstance().getCacheDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * A content URI that other apps may read (through the FileProvider of the manifest) from
     * Android 7 on, a file URI before.
     */
    public static Uri getUriForFile(Context context, File file) {
        // From Android 7 a file URI handed to another app throws, so those versions need a content
        // URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match the provider declared in the manifest, or FileProvider
            // throws IllegalArgumentException.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    public static void takePhoto(Activity activity, File output, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(activity, output));
        // Lets the camera app write the shot through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
