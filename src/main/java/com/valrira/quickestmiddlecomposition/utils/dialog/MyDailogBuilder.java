/*
 * Collects a title, a message and up to two button texts with their listeners, then create() turns
 * them into an AlertDialog that only its buttons can close. Each button's listener receives that
 * AlertDialog itself rather than the DialogInterface the platform passes.
 */
package com.valrira.quickestmiddlecomposition.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds a message dialog whose buttons hand the dialog to their listener.
 */
public class MyDailogBuilder {
    private final Context context;
    private String title;
    private String message;
    private String negativeText;
    private String positiveText;
    private OnCancelListener negativeListener;
    private OnCancelListener positiveListener;

    /**
     * What a button does with its dialog.
     */
    public interface OnCancelListener {
        void onClick(AlertDialog dialog);
    }

    public MyDailogBuilder(Context context) {
        this.context = context;
    }

    public MyDailogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public MyDailogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public MyDailogBuilder setNegativeButton(String text, OnCancelListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public MyDailogBuilder setPositiveButton(String text, OnCancelListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public AlertDialog create() {
        // A one-element array lets the anonymous listeners, made before the dialog exists, read
        // the dialog assigned below; it is set before any button can be clicked.
        final AlertDialog[] dialog = new AlertDialog[1];
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false);
        // A button is added only when its text was set; a button given a null listener throws a
        // NullPointerException when clicked.
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    negativeListener.onClick(dialog[0]);
                }
            });
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    positiveListener.onClick(dialog[0]);
                }
            });
        }
        // Each call builds a new dialog from the current fields, so the builder can be changed and
        // used again.
        dialog[0] = builder.create();
        return dialog[0];
    }
}
