package com.calteto.syrifen_kernel.ui.presenters;

import android.content.Context;

import com.calteto.syrifen_kernel.managers.PopupUtils;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.rest.ApiManager;
import com.calteto.syrifen_kernel.rest.requests.RequestDataTempPassword;
import com.calteto.syrifen_kernel.rest.requests.RequestTempPassword;
import com.calteto.syrifen_kernel.ui.views.UserTempPasswordView;
import com.calteto.syrifen_kernel.utils.AnalyticsHelper;
import com.calteto.syrifen_kernel.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class UserTempPasswordPresenter extends BasePresenter<UserTempPasswordView> {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean loading;

    public static UserTempPasswordPresenter getInstance() {
        return new UserTempPasswordPresenter();
    }

    @Override
    void init() {

    }

    @Override
    void terminate() {
        disposables.clear();
        loading = false;
    }

    public void useCode(Context context, String phone, String code) {
        if (loading || !hasView()) return;
        getView().showLoader();
        loading = true;
        disposables.add(ApiManager.login(context, phone, code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    loading = false;
                    if (!hasView()) return;
                    UserTempPasswordView view = getView();
                    view.hideLoader();
                    if (isResponseSuccessful(response)) {
                        AnalyticsHelper.trackUserLogIn();
                        RealmManager.realmManager().saveUser(context, response.body().getData(), response.body().getMeta(),
                                () -> view.sendToHomeScreen(phone), view::showDatabaseError);
                    } else if (response.code() == 429) {
                        PopupUtils.showCloudFlareError(context);
                    } else {
                        view.showError(response);
                    }
                }, e -> {
                    loading = false;
                    if (!hasView()) return;
                    getView().hideLoader();
                    getView().showNoNetworkError(e);
                }));
    }

    public void requestTempPassword(Context context, String phone) {
        if (loading || !hasView()) return;
        getView().showLoader();
        loading = true;
        RequestDataTempPassword data = new RequestDataTempPassword();
        data.setType("user");
        data.setId(Utils.onlyDigits(phone));
        RequestTempPassword requestTempPassword = new RequestTempPassword();
        requestTempPassword.setData(data);
        disposables.add(ApiManager.requestTempPassword(context, requestTempPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    loading = false;
                    if (!hasView()) return;
                    getView().hideLoader();
                    if (isResponseSuccessful(response)) {
                        getView().onNewCodeSent();
                    } else if (response.code() == 429) {
                        PopupUtils.showCloudFlareError(context);
                    } else if (response.code() == 400) {
                        PopupUtils.showErrorsMessage(response, context);
                    } else {
                        getView().showError(response);
                    }
                }, e -> {
                    loading = false;
                    if (!hasView()) return;
                    getView().hideLoader();
                    getView().showNoNetworkError(e);
                }));
    }
}
