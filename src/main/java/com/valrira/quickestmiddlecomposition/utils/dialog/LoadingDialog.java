/*
 * Wraps one non-cancelable dialog inflated from dialog_loading; build() must run before show(),
 * which sets the message, shows the dialog and returns it for the caller to dismiss.
 */
package com.valrira.quickestmiddlecomposition.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valrira.quickestmiddlecomposition.R;

/**
 * A small dialog with a spinner and a message, shown while a request runs.
 */
public class LoadingDialog {
    private final Context context;
    private AlertDialog dialog;
    private TextView tvMessage;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public LoadingDialog build() {
        View view = View.inflate(context, R.layout.dialog_loading, null);
        tvMessage = (TextView) view.findViewById(R.id.tv_loading);
        // Not cancelable, so the back key and taps outside leave it open; only dismissing the
        // returned dialog closes it.
        dialog = new AlertDialog.Builder(context, R.style.dialog_center)
                .setView(view)
                .setCancelable(false)
                .create();
        return this;
    }

    public AlertDialog show(String msg) {
        tvMessage.setText(msg);
        dialog.show();
        return dialog;
    }
}
