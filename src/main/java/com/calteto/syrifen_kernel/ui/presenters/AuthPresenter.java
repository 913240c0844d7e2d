/*
 * Signs a user in with Facebook credentials for an AuthView. registerWithFacebook posts a
 * registration, then calls loginWithFacebook with the same values whether registration succeeded
 * or failed, so an existing account still reaches login. A successful login is saved by
 * RealmManager.saveUser, whose transaction callbacks report success or failure to the view. A 400
 * response shows the server's error messages in a popup, and other failures go to the view.
 * terminate disposes both pending requests.
 */
package com.calteto.syrifen_kernel.ui.presenters;

import android.content.Context;

import com.calteto.syrifen_kernel.managers.PopupUtils;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.rest.ApiManager;
import com.calteto.syrifen_kernel.ui.views.AuthView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.realm.Realm;

public class AuthPresenter extends BasePresenter<AuthView> {
    private Disposable registerDisposable, loginDisposable;

    @Override
    void init() {

    }

    @Override
    void terminate() {
        if (loginDisposable != null) loginDisposable.dispose();
        if (registerDisposable != null) registerDisposable.dispose();
    }

    /**
     * Returns a new presenter on every call; nothing is shared between callers.
     */
    public static AuthPresenter getInstance() {
        return new AuthPresenter();
    }

    public void registerWithFacebook(Context context, String facebookId,
                                     String accessToken, String email) {
        // Without a view, no request is made at all.
        AuthView view = getView();
        if (view == null) return;
        view.showLoader();
        registerDisposable = ApiManager
                .registerWithFacebook(context, facebookId, accessToken, email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResponse -> {
                    loginWithFacebook(context, facebookId, accessToken, email);
                }, apiError -> {
                    apiError.printStackTrace();
                    loginWithFacebook(context, facebookId, accessToken, email);
                });
    }

    public void loginWithFacebook(Context context, String facebookId,
                                  String accessToken, String email) {
        // Shows no loader itself. When reached from registerWithFacebook, the loader shown there
        // is hidden in this method's callbacks.
        loginDisposable = ApiManager
                .loginWithFacebook(context, facebookId, accessToken, email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!hasView()) return;
                    AuthView view = getView();
                    view.hideLoader();
                    if (isResponseSuccessful(response)) {
                        RealmManager
                                .realmManager()
                                .saveUser(context, response.body().getData(), response.body().getMeta(), onRealmSuccess(view), onRealmError(view));
                    } else if (response.code() == 400) {
                        // Uses the passed context rather than the view to show field errors from
                        // the 400 body.
                        PopupUtils.showErrorsMessage(response, context);
                    } else {
                        view.showError(response);
                    }
                }, e -> {
                    if (!hasView()) return;
                    AuthView view = getView();
                    view.hideLoader();
                    view.showNoNetworkError(e);
                });
    }

    /**
     * The callback keeps the view captured when the response arrived and does not re-check hasView
     * when the Realm transaction finishes.
     */
    private Realm.Transaction.OnSuccess onRealmSuccess(AuthView view) {
        return () -> {
            view.onFacebookLoginSuccessful();
        };
    }

    private Realm.Transaction.OnError onRealmError(AuthView view) {
        return (e) -> {
            view.onFacebookLoginFailed();
        };
    }
}
