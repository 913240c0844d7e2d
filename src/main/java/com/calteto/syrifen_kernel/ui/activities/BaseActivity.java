package com.calteto.syrifen_kernel.ui.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.managers.PopupUtils;
import com.calteto.syrifen_kernel.ui.callbacks.ErrorCallbacks;
import com.calteto.syrifen_kernel.ui.callbacks.LoadingCallback;
import com.calteto.syrifen_kernel.ui.presenters.BasePresenter;

import retrofit2.Response;

/** An activity with its view binding and its presenter (attached while the activity lives), and the common loader and errors. */
public abstract class BaseActivity<P extends BasePresenter, VB extends ViewBinding> extends AppCompatActivity
        implements LoadingCallback, ErrorCallbacks {

    public static Context context;

    protected VB binding;
    protected FragmentManager mFragmentManager;
    private P presenter;
    private AlertDialog loader;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        mFragmentManager = getSupportFragmentManager();
        binding = getViewBinding();
        setContentView(binding.getRoot());
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        hideLoader();
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    public abstract VB getViewBinding();

    public void changeStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    public int getDarkVariant(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    @Override
    public void showLoader() {
        if (loader == null) {
            loader = new AlertDialog.Builder(this).setView(R.layout.loading_indicator_view).setCancelable(false).create();
        }
        if (!isFinishing()) {
            loader.show();
        }
    }

    @Override
    public void hideLoader() {
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
    }

    @Override
    public void showError(Response<?> response) {
        PopupUtils.showErrorsMessage(response, this);
    }

    @Override
    public void showNoNetworkError(Throwable throwable) {
        PopupUtils.showCustomDialog(this, R.string.error, getString(R.string.something_went_wrong), false);
    }

    @Override
    public void showDatabaseError(Throwable throwable) {
        PopupUtils.showCustomDialog(this, R.string.error, throwable.getMessage(), false);
    }
}
