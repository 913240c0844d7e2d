/*
 * Loads one social network's feed for a station, page by page, and hands each page to a
 * SocialMediaView. The constructor fixes the network and the station. init, and each scroll near
 * the end of the list, go through fetchSocialMediaFeed. It shows a coming-soon state when the
 * station lacks that network's account, and otherwise calls the matching loader. Each loader sends
 * the previous page's stored cursor, stores the new page's meta, and writes NO_MORE_ITEMS once a
 * page reports a count of zero. A single loading flag blocks overlapping requests, and terminate
 * disposes subscriptions still active.
 */
package com.calteto.syrifen_kernel.ui.presenters;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calteto.syrifen_kernel.model.APIResponseSocialMediaFacebook.APIResponseSocialMediaFacebook;
import com.calteto.syrifen_kernel.model.APIResponseSocialMediaFacebook.Meta;
import com.calteto.syrifen_kernel.model.APIResponseSocialMediaInstagram.APIResponseInstagramMeta;
import com.calteto.syrifen_kernel.model.APIResponseSocialMediaInstagram.APIResponseSocialMediaInstagram;
import com.calteto.syrifen_kernel.model.APIResponseSocialMediaTwitter.APIResponseSocialMediaTwitter;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.rest.ApiManager;
import com.calteto.syrifen_kernel.ui.views.SocialMediaView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import retrofit2.Response;

public class SocialMediaPresenter extends BasePresenter<SocialMediaView> {


    // Cursor value marking a feed whose last page came back empty
    private static final String NO_MORE_ITEMS = "NO_MORE_ITEMS";
    /**
     * True from the moment a request is sent until its observer clears it; shared by all three
     * loaders, so a second request is refused while one is running.
     */
    private boolean loading;

    /**
     * Meta of the last Facebook page received; null until the first page arrives, which makes the
     * first request go out with a null cursor.
     */
    private Meta facebookMeta;
    /**
     * Instagram and Twitter counterparts of facebookMeta; each holds the cursor sent with the next
     * request on its network.
     */
    public com.calteto.syrifen_kernel.model.APIResponseSocialMediaInstagram.APIResponseInstagramMeta instagramMeta;
    private com.calteto.syrifen_kernel.model.APIResponseSocialMediaTwitter.Meta twitterMeta;

    /**
     * Action string fixed at construction that selects the branch in fetchSocialMediaFeed;
     * onScroll does nothing when it is null.
     */
    private String socialNetwork;
    /**
     * Subscription of the latest request per network, kept so terminate can dispose it.
     */
    private DisposableObserver<Response<APIResponseSocialMediaInstagram>> networkDisposableInstagram;
    private DisposableObserver<Response<APIResponseSocialMediaFacebook>> networkDisposableFacebook;
    private DisposableObserver<Response<APIResponseSocialMediaTwitter>> networkDisposableTwitter;


    private final UsersMetadata station;
    private static final String TAG = SocialMediaPresenter.class.getName();
    private Context mContext;

    public SocialMediaPresenter(Context mContext, String socialNetwork, UsersMetadata station) {
        this.socialNetwork = socialNetwork;
        this.station = station;
        this.mContext = mContext;
    }



    @Override
    void init() {
        fetchSocialMediaFeed(mContext, socialNetwork);
    }

    /**
     * The branch is picked by exact action string, and an unmatched value does nothing. In each
     * branch a missing account shows coming soon. A null meta means no page has loaded yet, so the
     * first page is requested. Otherwise a further page is requested only while the stored cursor
     * is not NO_MORE_ITEMS, compared ignoring case.
     */
    private void fetchSocialMediaFeed(Context context, String socialMediaPlatform) {
        switch (socialMediaPlatform) {
            case "com.calteto.syrifen_kernel.ACTION_INSTAGRAM":
                // Instagram needs both the account object and its username here, while
                // loadInstagram sends the account id.
                if (station.getAttributes().getInstagram() == null || station.getAttributes().getInstagram().getUsername() == null){
                    getView().displayComingSoon();
                } else if (instagramMeta == null) {
                    loadInstagram(context);
                } else if (!instagramMeta.getCursor().equalsIgnoreCase(NO_MORE_ITEMS))
                    loadInstagram(context);
                break;
            case "com.calteto.syrifen_kernel.ACTION_FACEBOOK":

                // Facebook counts as missing unless both the account and its pages are present.
                if (isfacebookReadyForPull() == false){
                    getView().displayComingSoon();
                } else if (facebookMeta == null)
                    loadFacebook();
                else if (!facebookMeta.getCursor().equalsIgnoreCase(NO_MORE_ITEMS))
                    loadFacebook();
                break;
            case "com.calteto.syrifen_kernel.ACTION_TWITTER":

                // Only the account object is checked here; loadTwitter reads its username.
                if (station.getAttributes().getTwitter() == null  ){
                    getView().displayComingSoon();
                } else if (twitterMeta == null)
                    loadTwitter();
                else if(!twitterMeta.getCursor().equalsIgnoreCase(NO_MORE_ITEMS))
                    loadTwitter();
                break;

        }
    }

    /**
     * Returns true only when the station has Facebook attributes and their pages value is
     * non-null.
     */
    private boolean isfacebookReadyForPull() {
        if(station.getAttributes().getFacebook() == null ){
            return false;
        }

        return station.getAttributes().getFacebook().getPages() == null? false : true;

    }

    /**
     * Returns at once while any request is running. The loader is shown only if a view is
     * attached, and the request carries the stored cursor, or null for the first page.
     */
    private void loadInstagram(Context context) {
        if(loading)
            return;
        if (hasView()) getView().showLoader();
        loading = true;

            String cursorInstagram = instagramMeta == null ? null : instagramMeta.getCursor();
            // Results are observed on the Android main thread so the observer can update the view
            // directly.
            networkDisposableInstagram = ApiManager.getInstagramSocialFeed(context, station.getAttributes().getInstagram().getId(), cursorInstagram)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Response<APIResponseSocialMediaInstagram>>() {
                        @Override
                        public void onNext(Response<APIResponseSocialMediaInstagram> response) {
                            // With no view attached the page is dropped, and clearing loading is
                            // left to onComplete.
                            if (!hasView()) return;
                            loading = false;
                            getView().hideLoader();
                            if (isResponseSuccessful(response)) {
                                // Storing the meta before anything else means the next call sends
                                // this page's cursor.
                                instagramMeta = response.body().getMeta();
                                getView().displayInstagramFeed(response.body());

                                // An empty page marks the feed finished: NO_MORE_ITEMS is written
                                // into the cursor of the response meta, which is what the cursor
                                // check in fetchSocialMediaFeed compares against.
                                if (response.body().getMeta().getCount() == 0) {
                                    response.body().getMeta().setCursor(NO_MORE_ITEMS);
                                }
                            } else {
                                getView().showError(response);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Cleared before the view check so a detached view does not leave
                            // later requests blocked.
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
    /**
     * Same flow as loadInstagram, keyed by the Facebook account id and facebookMeta.
     */
    private void loadFacebook() {
        if(loading){
            return;
        }
        if(hasView()){
            getView().showLoader();
        }
        loading = true;
        String cursor = null;
        if(facebookMeta != null){
            cursor = facebookMeta.getCursor();
        }
            networkDisposableFacebook = ApiManager.getFacebookSocialFeed(mContext, station.getAttributes().getFacebook().getId(), cursor)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Response<APIResponseSocialMediaFacebook>>() {
                        @Override
                        public void onNext(Response<APIResponseSocialMediaFacebook> response) {
                            if (!hasView()) return;
                            loading = false;
                            getView().hideLoader();
                            if (isResponseSuccessful(response)) {
                                facebookMeta = response.body().getMeta();
                                getView().displayFacebookFeed(response.body());

                                if (response.body().getMeta().getCount() == 0) {
                                    response.body().getMeta().setCursor(NO_MORE_ITEMS);
                                }
                            } else {
                                getView().showError(response);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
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
    /**
     * Same flow for Twitter, except the request is keyed by the account username rather than an
     * id, and errors are also printed as a stack trace.
     */
    private void loadTwitter() {
        if(loading)
            return;
        if (hasView()) getView().showLoader();
        loading = true;
        String cursorTwitter = twitterMeta == null ? null : twitterMeta.getCursor();
        String username = station.getAttributes().getTwitter().getUsername();
        networkDisposableTwitter = ApiManager.getTwitterSocial(mContext, username, cursorTwitter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response<APIResponseSocialMediaTwitter>>() {
                    @Override
                    public void onNext(Response<APIResponseSocialMediaTwitter> response) {
                        if (!hasView()) return;
                        loading = false;
                        getView().hideLoader();
                        if (isResponseSuccessful(response)) {
                            twitterMeta = response.body().getMeta();
                            getView().displayTwitterFeed(response.body());

                            if (response.body().getMeta().getCount() == 0) {
                                response.body().getMeta().setCursor(NO_MORE_ITEMS);
                            }
                        } else {
                            getView().showError(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        e.printStackTrace();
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
    /**
     * Disposes each network subscription that exists and is still active; a disposed observer
     * receives no further calls, so none of them reach the view afterwards.
     */
    @Override
    void terminate() {
        if (networkDisposableInstagram != null && !networkDisposableInstagram.isDisposed())
            networkDisposableInstagram.dispose();
        if (networkDisposableFacebook != null && !networkDisposableFacebook.isDisposed())
            networkDisposableFacebook.dispose();
        if (networkDisposableTwitter != null && !networkDisposableTwitter.isDisposed())
            networkDisposableTwitter.dispose();
    }

    /**
     * Requests another page once the last list item is visible. Example: 10 visible children
     * starting at position 15 in a list of 25 gives 10 + 15 = 25 ≥ 25, so fetchSocialMediaFeed
     * runs; starting at position 14 the sum is 24 and nothing happens. Nothing is sent while a
     * request is loading.
     */
    public void onScroll(LinearLayoutManager layoutManager){



        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        if (!loading) {
            if(this.socialNetwork == null){
                return;
            } else if ((visibleItemCount + firstVisibleItemPosition >= totalItemCount)) {
                fetchSocialMediaFeed(mContext, socialNetwork);
            }
        }

    }
}
