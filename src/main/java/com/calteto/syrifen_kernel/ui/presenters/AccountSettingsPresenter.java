/*
 * Runs the account-settings network calls for an AccountSettingsView: fetching and updating the
 * user, deleting the account, and a multi-step avatar upload. Each call keeps its Disposable in a
 * field, so terminate can cancel requests still in flight. fetchUserInfo, updateUserInfo and
 * deleteUserAccount share one loading flag, so while one is running the others return at once.
 * Successful results are written through RealmManager before the view is told, and the view is
 * re-checked in callbacks because it may detach while a request is pending.
 */
package com.calteto.syrifen_kernel.ui.presenters;

import android.content.Context;

import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivate;
import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivateData;
import com.calteto.syrifen_kernel.rest.ApiManager;
import com.calteto.syrifen_kernel.rest.requests.RequestUpdateUserInfo;
import com.calteto.syrifen_kernel.rest.requests.upload_avatar.access_response.AccessResponse;
import com.calteto.syrifen_kernel.rest.requests.upload_avatar.avatar_link_response.AvatarLinkResponse;
import com.calteto.syrifen_kernel.rest.requests.upload_avatar.request_access.RequestAccessForUploading;
import com.calteto.syrifen_kernel.rest.requests.upload_avatar.request_avatar.RequestAvatarLink;
import com.calteto.syrifen_kernel.ui.views.AccountSettingsView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import retrofit2.Response;

public class AccountSettingsPresenter extends BasePresenter<AccountSettingsView> {

    /**
     * Guards the three user requests. The callbacks clear it, and a path that leaves it true
     * blocks all three for the life of this presenter.
     */
    private boolean loading;
    /**
     * Each field is overwritten by the next call of its method, so terminate can only dispose the
     * most recent request of each kind.
     */
    private Disposable fetchUserDisposable, updateUserDisposable, logoutDisposable, avatarDisposable;

    @Override
    void init() {

    }

    @Override
    void terminate() {
        if (fetchUserDisposable != null) fetchUserDisposable.dispose();
        if (updateUserDisposable != null) updateUserDisposable.dispose();
        if (logoutDisposable != null) logoutDisposable.dispose();
        if (avatarDisposable != null) avatarDisposable.dispose();
    }

    public void fetchUserInfo(Context context, String userId) {
        if (loading) return;
        if (!hasView()) return;

        // The loader is shown before the flag is set. Both the success and error paths hide it
        // again.
        getView().showLoader();
        loading = true;
        // Results are moved to the main thread because every callback touches the view.
        fetchUserDisposable = ApiManager.fetchUserInfo(context, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response<ApiResponseActivate>>() {
                    @Override
                    public void onNext(Response<ApiResponseActivate> apiResponseUserResponse) {
                        // The flag is cleared before leaving so later fetches are not blocked
                        // after the view detaches.
                        if (!hasView()) {
                            loading = false;
                            return;
                        }
                        AccountSettingsView view = getView();
                        if (isResponseSuccessful(apiResponseUserResponse)) {
                            ApiResponseActivateData data = apiResponseUserResponse.body().getData();
                            // Both the account-settings record and the stored user are updated
                            // before the view is notified, so the view can read fresh data from
                            // Realm.
                            RealmManager.realmManager().saveAccountSettingsData(data);
                            RealmManager.realmManager().updateUser(data);
                            view.onUserInfoFetched(data);
                            view.hideLoader();
                        } else {
                            view.hideLoader();
                            view.showError(apiResponseUserResponse);
                        }
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Here a null check on getView stands in for hasView, but the flag is
                        // reset either way.
                        AccountSettingsView view = getView();
                        if (view != null) {
                            view.hideLoader();
                            view.showNoNetworkError(e);
                        }
                        loading = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs three steps in order: request upload access, push the bytes to the returned CDN links,
     * then ask for a download link using the upload id and fileName. It does not use the loading
     * flag. There is no observeOn here, so the lambdas run on whatever thread the ApiManager
     * observables emit on.
     */
    public void checkAccessForAvatarUploading(Context context, RequestAccessForUploading requestAccessForUploading,
                                              String access_token, byte[] fileArray, String fileName) {
        avatarDisposable = ApiManager.requestAccessForAvatarUploading(context, requestAccessForUploading, access_token)
                .flatMap(response -> {
                    getView().hideLoader();
                    // A non-successful access response becomes an error, which skips the later
                    // steps and lands in the error consumer with the response message.
                    if (response.isSuccessful()) return sentToSDN(context, response.body(), fileArray);
                    else return Observable.error(new Exception(response.message()));
                })
                .flatMap(response -> {
                    getView().hideLoader();
                    // The upload id comes from the AccessResponse that sentToSDN re-emits after
                    // both uploads finish.
                    RequestAvatarLink requestAvatarLink = RequestAvatarLink.build("download",
                            response.getData().getAttributes().getUploadId(),
                            fileName);
                    return ApiManager.requestAvatarLinks(context, requestAvatarLink, access_token);
                })
                .subscribe(response -> {
                    getView().hideLoader();
                    // A non-successful link response only hides the loader. setAvatarLink is
                    // called only with a successful body.
                    if (response.isSuccessful()) {
                        AvatarLinkResponse avatarLinkResponse = response.body();
                        getView().setAvatarLink(avatarLinkResponse);
                    }
                }, e -> {
                    getView().hideLoader();
                    getView().onError(e);
                });
    }

    /**
     * Uploads the same bytes to link 0 and then link 1, the second starting only after the first
     * completes. It needs at least two links, or get(1) throws. It finally emits the original
     * response so the next step can read its upload id.
     */
    private Observable<AccessResponse> sentToSDN(Context context, AccessResponse response, byte[] fileArray) {
        return ApiManager.uploadAvatarToCDN(context, response.getData().getLinks().get(0), response, fileArray)
                .doOnError(e -> getView().onError(e))
                .andThen(ApiManager.uploadAvatarToCDN(context, response.getData().getLinks().get(1), response, fileArray))
                .doOnError(e -> getView().onError(e))
                .doOnError(e -> getView().onError(e))
                .andThen(Observable.just(response))
                .doOnError(e -> getView().onError(e));
    }

    public void updateUserInfo(Context context, String userId, RequestUpdateUserInfo requestUpdateUserInfo) {
        if (loading) return;
        if (!hasView()) return;

        getView().showLoader();
        loading = true;
        // Same flow as fetchUserInfo, but success carries no body, so Realm is updated from the
        // request object that was sent.
        updateUserDisposable = ApiManager.updateUserInfo(context, userId, requestUpdateUserInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response<Void>>() {
                    @Override
                    public void onNext(Response<Void> response) {
                        if (!hasView()) return;
                        AccountSettingsView view = getView();
                        view.hideLoader();
                        if (response.isSuccessful()) {
                            // Only the fields in requestUpdateUserInfo are written locally, and
                            // only after the server accepted them.
                            RealmManager.realmManager().updateUser(requestUpdateUserInfo);
                            view.onUserInfoUpdated();
                        } else view.showError(response);
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (hasView()) {
                            AccountSettingsView view = getView();
                            view.showNoNetworkError(e);
                            view.hideLoader();
                        }
                        loading = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * No loader is shown for deletion. A successful response logs out locally even if the view has
     * already detached, because the logout runs before the hasView check.
     */
    public void deleteUserAccount(Context context, String userId, String token) {
        if (loading) return;
        if (!hasView()) return;
        loading = true;
        logoutDisposable = ApiManager.deleteUser(context, userId, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response>() {
                    @Override
                    public void onNext(Response response) {
                        // The flag is cleared first, so it is reset even when the view is gone.
                        loading = false;
                        if (response.isSuccessful()) RealmManager.realmManager().logout();
                        if (!hasView()) return;
                        AccountSettingsView view = getView();
                        // Success is reported through onUserInfoUpdated, the same callback an
                        // update uses.
                        if (response.isSuccessful()) view.onUserInfoUpdated();
                        else view.showError(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (hasView()) {
                            AccountSettingsView view = getView();
                            view.showNoNetworkError(e);
                            view.hideLoader();
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading = false;
                    }
                });
    }
}
