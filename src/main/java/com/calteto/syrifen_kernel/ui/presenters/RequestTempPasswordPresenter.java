/*
 * Asks the server for a temporary password for a user and moves the view to verification on
 * success. The id sent is Utils.onlyDigits applied to the given attr, wrapped in a request whose
 * data type is "user". A loading flag ignores repeated calls until the response or error arrives,
 * and terminate disposes the pending request.
 */
package com.calteto.syrifen_kernel.ui.presenters;

import android.content.Context;

import com.calteto.syrifen_kernel.managers.PopupUtils;
import com.calteto.syrifen_kernel.rest.ApiManager;
import com.calteto.syrifen_kernel.rest.requests.RequestDataTempPassword;
import com.calteto.syrifen_kernel.rest.requests.RequestTempPassword;
import com.calteto.syrifen_kernel.ui.views.RequestTempPasswordView;
import com.calteto.syrifen_kernel.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import retrofit2.Response;

public class RequestTempPasswordPresenter extends BasePresenter<RequestTempPasswordView>  {

    /**
     * Creates a new presenter on each call; nothing is cached.
     */
    public static RequestTempPasswordPresenter getInstance() {
        return new RequestTempPasswordPresenter();
    }

    private boolean loading;

    private DisposableObserver networkDisposable;

    @Override
    void init() {

    }

    @Override
    void terminate() {
        if (networkDisposable != null && !networkDisposable.isDisposed()) networkDisposable.dispose();
    }

    public void requestTempPassword(final Context context, String attr) {
        if (loading){
            return;
        }

        if (hasView()) getView().showLoader();
        loading = true;

        // Only this value goes into the request; the view receives the original attr on success.
        String userId = Utils.onlyDigits(attr);

        // The request is an envelope: a data object with type "user" and the id, set on
        // RequestTempPassword through setData.
        RequestTempPassword requestTempPassword = new RequestTempPassword();
        RequestDataTempPassword requestDataTempPassword= new RequestDataTempPassword();
        requestDataTempPassword.setType("user");
        requestDataTempPassword.setId(userId);
        requestTempPassword.setData(requestDataTempPassword);

        networkDisposable = ApiManager.requestTempPassword(context, requestTempPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response<String>>() {
                    @Override
                    public void onNext(Response<String> response) {
                        if (!hasView()) return;
                        loading = false;
                        getView().hideLoader();
                        if (isResponseSuccessful(response)) {
                            // Passes the unmodified attr, not the id that was sent.
                            getView().sendToVerify(attr);
                        } else if (response.code() == 429){
                            PopupUtils.showCloudFlareError(context);
                        } else if (response.code()==400){
                            PopupUtils.showErrorsMessage(response,context);
                        } else {
                            getView().showError(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reset before the view check so the next request is not blocked after a
                        // network failure.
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
