/*
 * Registers a user from registration data stored in RealmManager and sends the view to
 * verification, to login or to an error, depending on the response. A loading flag drops repeated
 * calls while the request runs, and terminate disposes the pending request.
 */
package com.calteto.syrifen_kernel.ui.presenters;

import android.content.Context;

import com.calteto.syrifen_kernel.managers.PopupUtils;
import com.calteto.syrifen_kernel.managers.PreferencesManager;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.apiResponseRegister.ApiResponseRegister;
import com.calteto.syrifen_kernel.rest.ApiManager;
import com.calteto.syrifen_kernel.rest.requests.RequestUserRegistration;
import com.calteto.syrifen_kernel.ui.views.PhoneNumberView;
import com.calteto.syrifen_kernel.utils.AnalyticsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class PhoneNumberPresenter extends BasePresenter<PhoneNumberView>  {

    /**
     * Returns a new presenter on every call; no instance is shared.
     */
    public static PhoneNumberPresenter newInstance() {
        return new PhoneNumberPresenter();
    }

    /**
     * Set when the request starts and cleared in each callback, so only one registration runs at a
     * time.
     */
    private boolean loading;

    private DisposableObserver networkDisposable;

    @Override
    void init() {

    }

    @Override
    void terminate() {
        if (networkDisposable != null && !networkDisposable.isDisposed()) networkDisposable.dispose();
    }

    public void requestUserRegistration(final Context context) {
        if (loading){
            return;
        }
        RequestUserRegistration registrationData = RealmManager.realmManager().getRawRequestUserRegistration();
        // With nothing stored there is nothing to send; this returns before the loader is shown
        // and before loading is set.
        if(registrationData == null) return;

        if (hasView()) getView().showLoader();
        loading = true;

        // Subscribed on the IO scheduler and observed on the main thread, so the callbacks below
        // can touch the view.
        networkDisposable = ApiManager.registerUser(context, registrationData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response<ApiResponseRegister>>() {
                    @Override
                    public void onNext(Response<ApiResponseRegister> response) {
                        if (!hasView()) return;
                        loading = false;
                        getView().hideLoader();
                        if (isResponseSuccessful(response)) {
                            // On success the tutorial is recorded as completed and the sign-up
                            // tracked before navigating with the uid from the response metadata.
                            PreferencesManager.setCompletedTutorial(context);
                            AnalyticsHelper.trackUserSignUp();
                            getView().sendToVerify(response.body().getMetaData().getUid());
                        } else if(response.code() == 409){
                            getView().sendToLogin();
                        } else if (response.code()==400){
                            PopupUtils.showErrorsMessage(response,context);
                        } else if (response.code() == 429){
                            PopupUtils.showCloudFlareError(context);
                        }  else {
                            getView().showError(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cleared before the view check, so a network failure does not leave
                        // further registrations blocked.
                        loading = false;
                        if (!hasView()) return;
                        getView().hideLoader();
                        getView().showNoNetworkError(e);
                    }

                    @Override
                    public void onComplete() {
                        loading = false;
                    }
                });

    }



}
