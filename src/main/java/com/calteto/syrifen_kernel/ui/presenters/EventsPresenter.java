package com.calteto.syrifen_kernel.ui.presenters;

import android.content.Context;

import com.calteto.syrifen_kernel.rest.ApiManager;
import com.calteto.syrifen_kernel.ui.views.EventsView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class EventsPresenter extends BasePresenter<EventsView> {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final boolean followingMode;

    public EventsPresenter(boolean followingMode) {
        this.followingMode = followingMode;
    }

    @Override
    void init() {

    }

    @Override
    void terminate() {
        disposables.clear();
    }

    public void fetchEventsInfo(Context context, int eventId) {
        disposables.add(ApiManager.fetchEventInfo(context, eventId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!hasView()) return;
                    if (isResponseSuccessful(response)) getView().onEventInfoFetched(response.body());
                    else getView().showError(response);
                }, e -> {
                    if (hasView()) getView().showNoNetworkError(e);
                }));
    }
}
