package com.calteto.syrifen_kernel.ui.presenters;

import android.content.Context;

import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.rest.ApiManager;
import com.calteto.syrifen_kernel.ui.views.MainActivityView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class MainActivityPresenter extends BasePresenter<MainActivityView> {
    private Disposable logoutDisposable;

    public static MainActivityPresenter getInstance() {
        return new MainActivityPresenter();
    }

    @Override
    void init() {

    }

    @Override
    void terminate() {
        if (logoutDisposable != null) logoutDisposable.dispose();
    }

    /** Ends the session on the server, then forgets the user here whatever the server answered. */
    public void logout(Context context, String jwt) {
        if (hasView()) getView().showLoader();
        logoutDisposable = ApiManager.logout(context, jwt)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> loggedOut(), e -> loggedOut());
    }

    private void loggedOut() {
        RealmManager.realmManager().logout();
        if (!hasView()) return;
        getView().hideLoader();
        getView().handleSuccessfulLogout();
    }
}
