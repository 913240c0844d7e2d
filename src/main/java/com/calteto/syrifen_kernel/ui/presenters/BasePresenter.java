package com.calteto.syrifen_kernel.ui.presenters;

import retrofit2.Response;

/**
 * Base of the presenters: the screen attaches its view, which starts the presenter,
 * and detaches it, which stops the presenter while the view is still there.
 */
public abstract class BasePresenter<V> {
    private V view;

    abstract void init();

    abstract void terminate();

    public void attachView(V view) {
        this.view = view;
        init();
    }

    public void detachView() {
        terminate();
        view = null;
    }

    public V getView() {
        return view;
    }

    public boolean hasView() {
        return view != null;
    }

    public boolean isResponseSuccessful(Response<?> response) {
        return response.isSuccessful() && response.body() != null;
    }
}
