package com.calteto.syrifen_kernel.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.calteto.syrifen_kernel.ui.activities.BaseActivity;
import com.calteto.syrifen_kernel.ui.callbacks.ErrorCallbacks;
import com.calteto.syrifen_kernel.ui.callbacks.LoadingCallback;
import com.calteto.syrifen_kernel.ui.presenters.BasePresenter;

import retrofit2.Response;

/** A fragment with its view binding and its presenter (attached while its view lives); loader and errors go to its activity. */
public abstract class BaseFragment<P extends BasePresenter, VB extends ViewBinding> extends Fragment
        implements LoadingCallback, ErrorCallbacks {

    protected VB binding;
    private P presenter;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = createViewBinding(inflater, container);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        onBindViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    public P getPresenter() {
        return presenter;
    }

    protected abstract P createPresenter();

    public abstract VB createViewBinding(LayoutInflater inflater, ViewGroup container);

    protected void onBindViews() {
    }

    public abstract int getTitle();

    private BaseActivity<?, ?> host() {
        return getActivity() instanceof BaseActivity ? (BaseActivity<?, ?>) getActivity() : null;
    }

    @Override
    public void showLoader() {
        if (host() != null) host().showLoader();
    }

    @Override
    public void hideLoader() {
        if (host() != null) host().hideLoader();
    }

    @Override
    public void showError(Response<?> response) {
        if (host() != null) host().showError(response);
    }

    @Override
    public void showNoNetworkError(Throwable throwable) {
        if (host() != null) host().showNoNetworkError(throwable);
    }

    @Override
    public void showDatabaseError(Throwable throwable) {
        if (host() != null) host().showDatabaseError(throwable);
    }
}
