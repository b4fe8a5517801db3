package com.valrira.quickestmiddlecomposition.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;
import android.widget.ImageView;

import com.valrira.quickestmiddlecomposition.R;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The app's image helper: loads pictures by URL or resource into views (tied to the application, so
 * a load that ends after its screen closed does no harm), and reads, turns and
 * encodes photos for the avatar upload.
 */
public class ImageHelper {
    private final Context context;

    public ImageHelper(Context context) {
        // The application context outlives any screen, so a load cannot hold a closed screen in
        // memory.
        this.context = context.getApplicationContext();
    }

    public void loadImage(String url, ImageView imageView) {
        loadImage(url, imageView, R.drawable.img_holder_rect);
    }

    /**
     * placeholderResId is shown while loading and when the URL gives nothing; -1 keeps the
     * picture the view shows until the new one arrives.
     */
    public void loadImage(String url, ImageView imageView, int placeholderResId) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        if (placeholderResId == -1) {
            // If the view shows nothing yet, both placeholder and error are null.
            request = request.placeholder(imageView.getDrawable()).error(imageView.getDrawable());
        } else {
            request = request.placeholder(placeholderResId).error(placeholderResId);
        }
        request.into(imageView);
    }

    /**
     * Loads the picture scaled to width x height; a size not yet measured (0) loads it as it is.
     */
    public void loadImage(String url, ImageView imageView, int width, int height) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url).placeholder(R.drawable.img_holder_rect);
        // Glide needs both sides positive for override, so a view not yet measured loads at its
        // natural size.
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        request.into(imageView);
    }

    public void loadResImage(int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }

    public Bitmap getBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * The angle a photo has to be turned by to stand upright, from its EXIF orientation.
     */
    public int getImageRotation(String path) {
        try {
            // A photo without an orientation tag reads as normal and gets 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file is left unturned rather than failing the upload.
            return 0;
        }
    }

    public Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The true flag filters the scaled pixels. For angle 0 this may return the same bitmap, so
        // don't recycle the input when it is still needed.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The picture as a Base64 JPEG, the form the avatar upload sends.
     */
    public String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 90 is the JPEG quality on the 0 to 100 scale. NO_WRAP keeps the Base64 text on one line
        // with no line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
