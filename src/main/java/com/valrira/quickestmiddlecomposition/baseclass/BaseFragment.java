package com.valrira.quickestmiddlecomposition.baseclass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrira.quickestmiddlecomposition.net.APIService;
import com.valrira.quickestmiddlecomposition.net.RetrofitClient;
import com.valrira.quickestmiddlecomposition.utils.ImageHelper;
import com.valrira.quickestmiddlecomposition.utils.dialog.LoadingDialog;

/**
 * Base of the app's fragments: createView gives the view, which is bound, then initListener,
 * initView and initData run in that order.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity activity;
    protected APIService apiService;
    protected ImageHelper imageHelper;
    protected LayoutInflater layoutInflater;
    private Unbinder unbinder;
    private AlertDialog loadingDialog;

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    public abstract void initListener(View view);

    public abstract void initView();

    public abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is the activity, which the dialogs and subclasses use.
        activity = (Activity) context;
        apiService = RetrofitClient.getAPIService();
        imageHelper = new ImageHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for subclasses that inflate more views after createView.
        layoutInflater = inflater;
        View view = createView(inflater, container);
        unbinder = ButterKnife.bind(this, view);
        // Listeners come before initView and initData here, the reverse of BaseActivity's order.
        initListener(view);
        initView();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A loading dialog does not outlive the fragment's view.
        dismissDialog();
        // Releases the bound views, which belong to this view only; the next view is bound again
        // in onCreateView.
        unbinder.unbind();
    }

    /**
     * A tab page is told when it is shown; see FragmentTabManager.
     */
    public void onVisibilityChanged(boolean visible) {
    }

    /**
     * A pager page is told by its host whether its content is current; the base does nothing.
     */
    public void setPageVisible(boolean visible) {
    }

    public void showDialog(String msg) {
        dismissDialog();
        // Built on the host activity, so call this only while attached.
        loadingDialog = new LoadingDialog(activity).build().show(msg);
    }

    public void showLoadingDialog(String msg) {
        showDialog(msg);
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
