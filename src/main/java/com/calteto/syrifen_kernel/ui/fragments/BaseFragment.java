package com.calteto.syrifen_kernel.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calteto.syrifen_kernel.ui.presenters.BasePresenter;

/** A fragment with its view binding and its presenter (attached once its views are bound, while they live). */
public abstract class BaseFragment<P extends BasePresenter, VB extends ViewBinding> extends HostedFragment {

    protected VB binding;
    private P presenter;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = createViewBinding(inflater, container);
        presenter = createPresenter();
        onBindViews();
        if (presenter != null) {
            presenter.attachView(this);
        }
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
}
