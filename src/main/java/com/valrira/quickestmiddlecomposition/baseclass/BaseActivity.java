/*
 * onCreate fills the shared fields (activity, apiService, imageHelper) before it sets the layout,
 * so subclasses can use them in every init step. One loading dialog at a time is tracked, and it
 * is closed when the activity is destroyed.
 */
package com.valrira.quickestmiddlecomposition.baseclass;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.valrira.quickestmiddlecomposition.net.APIService;
import com.valrira.quickestmiddlecomposition.net.RetrofitClient;
import com.valrira.quickestmiddlecomposition.utils.ImageHelper;
import com.valrira.quickestmiddlecomposition.utils.dialog.LoadingDialog;

/**
 * Base of the app's screens: sets the layout, binds its views, then runs initView, initData and
 * initListener in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected BaseActivity activity;
    protected APIService apiService;
    protected ImageHelper imageHelper;
    /**
     * Only the latest dialog is held; showDialog closes the previous one before it replaces this
     * field.
     */
    private AlertDialog loadingDialog;
    /**
     * Set by the screens a signed-out user moves through (guide, login, register).
     */
    protected boolean resumeBlocked;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        apiService = RetrofitClient.getAPIService();
        imageHelper = new ImageHelper(this);
        setContentView(getLayoutId());
        // Binding has to follow setContentView so the annotated views exist, and come before
        // initView, which uses them.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    public void setResumeBlocked(boolean resumeBlocked) {
        this.resumeBlocked = resumeBlocked;
    }

    public void showDialog(String msg) {
        dismissDialog();
        // show(msg) returns the dialog, which is kept so that dismissDialog can close it.
        loadingDialog = new LoadingDialog(this).build().show(msg);
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before the activity goes, so its window does not outlive the screen.
        dismissDialog();
        super.onDestroy();
    }
}
