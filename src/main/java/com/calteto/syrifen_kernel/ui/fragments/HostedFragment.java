package com.calteto.syrifen_kernel.ui.fragments;

import androidx.fragment.app.Fragment;

import com.calteto.syrifen_kernel.ui.activities.BaseActivity;
import com.calteto.syrifen_kernel.ui.callbacks.ErrorCallbacks;
import com.calteto.syrifen_kernel.ui.callbacks.LoadingCallback;

import retrofit2.Response;

/** A fragment whose loader and errors are shown by its activity (a BaseActivity). */
public abstract class HostedFragment extends Fragment implements LoadingCallback, ErrorCallbacks {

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
