/*
 * Keeps a station list in step between a local Realm store and a paged users API, and feeds it to
 * a UserListView. init reads the stored stations for the chosen StationType and pushes live
 * results to the view. For the all-stations and international types, completion of that read
 * starts network paging from cursor 0. fetchUsersFromNetwork saves each page to Realm, gathers
 * pages in data, and follows the next cursor while pages remain. It shows the gathered list after
 * the last page. terminate removes the database listener and disposes the three subscriptions.
 */
package com.calteto.syrifen_kernel.ui.presenters;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.model.Attributes;
import com.calteto.syrifen_kernel.model.PagingMeta;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.rest.ApiManager;
import com.calteto.syrifen_kernel.ui.activities.MainActivity;
import com.calteto.syrifen_kernel.ui.fragments.tabs.TabsFragment.StationType;
import com.calteto.syrifen_kernel.ui.views.UserListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.net.UnknownHostException;
import java.util.Objects;

import static com.calteto.syrifen_kernel.managers.RealmManager.realmManager;

public class UserListPresenter extends BasePresenter<UserListView> {
    private static final String TAG = "UserListPresenter";
    private final StationType stationType;
    /**
     * Set while a network page request is out; read by onScroll, and read by fetchUsersFromNetwork
     * only in single mode.
     */
    private boolean loading;
    /**
     * Stations gathered across the pages of the current network load; replaced by an empty list
     * each time the all-users database read completes, and passed to showResults after the last
     * page.
     */
    private RealmList<UsersMetadata> data;

    /**
     * Meta of the latest page; its page, pages and cursor drive the follow-up requests in
     * fetchUsersFromNetwork, onScroll and fetchAllUsers.
     */
    private PagingMeta usersMeta;
    /**
     * One subscription per chain (network paging, database reading, and fetchAllUsers), each
     * disposed in terminate.
     */
    private  Disposable networkDisposable;
    private Disposable databaseDisposable;
    private  Disposable disposable;
    private final Context mContext;
    /**
     * Passed through to ApiManager.getUsers. It also switches guards: the early returns in
     * fetchUsersFromNetwork apply only in this mode, and the one in fetchUsersFromDatabase only
     * outside it. In this mode pages are fully handled even with no view attached.
     */
    private final boolean mIsSingle;

    @Override
    void init() {
        // Starts from local data; for some station types the network load follows once the
        // database read completes.
        fetchUsersFromDatabase(mContext,stationType, query);
    }

    private String query;
    /**
     * Set once any load gathers a non-empty list; together with data it decides whether the
     * empty-result country fallback runs.
     */
    boolean retrievedData = false;
    /**
     * Static, so shared by every instance. Starts as "byip". The fallback in fetchUsersFromNetwork
     * sets it to an empty string. While it is non-null it is the country sent for all-stations
     * loads instead of MainActivity.userCountry.
     */
    private static String selectedCountry="byip";

    public UserListPresenter(Context mContext, StationType stationType, String query,boolean mIsSingle) {
        this.mContext = mContext;
        this.stationType = stationType;
        this.query = query;
        this.mIsSingle = mIsSingle;
    }

    /**
     * Removes the view's database listener first, then disposes each subscription that exists and
     * is still active.
     */
    @Override
    void terminate() {
        getView().removeDatabaseChangeListener();
        if (networkDisposable != null && !networkDisposable.isDisposed()) networkDisposable.dispose();
        if (databaseDisposable != null && !databaseDisposable.isDisposed()) databaseDisposable.dispose();
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    /**
     * Returns without loading anything when, outside single mode, all stations are wanted,
     * MainActivity.userCountry is empty and selectedCountry is null.
     */
    public void fetchUsersFromDatabase(Context context,StationType stationType,String query) {
        if (!mIsSingle && stationType.equals(StationType.ALL_STATIONS) && MainActivity.userCountry.equals("") && selectedCountry==null)
            return;
        Log.d("TAG", "fetchUsersFromDatabase: "+stationType.name());
        this.query = query;
        switch (stationType) {
            case ALL_STATIONS:
            case INTERNATIONAL:

                // Subscribes to all stored stations; each emission replaces the view's database
                // results when a view is attached.
                databaseDisposable = realmManager()
                        .getAllUsers()
                        .subscribeWith(new DisposableObserver<RealmResults<UsersMetadata>>() {
                            @Override
                            public void onNext(RealmResults<UsersMetadata> realmResults) {
                                UserListView view = getView();
                                if (view != null)
                                    view.setDatabaseResults(realmResults);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {


                                // A fresh list per load so pages of an earlier load are not shown
                                // again. The country sent is selectedCountry for all stations, or
                                // MainActivity.userCountry when selectedCountry is null, and null
                                // for international.
                                data = new RealmList<>();
                                //start loading from cursor 0
                                fetchUsersFromNetwork(context,0,stationType == StationType.ALL_STATIONS ? selectedCountry==null ? MainActivity.userCountry : selectedCountry : null);

                            }
                        });
                break;
            case FAVORITE_STATIONS:
                // Favorites come only from the database; no network request follows.
                databaseDisposable = realmManager()
                        .getFavoriteUsers()
                        .subscribeWith(new DisposableObserver<RealmResults<UsersMetadata>>() {
                            @Override
                            public void onNext(RealmResults<UsersMetadata> realmResults) {
                                if (hasView()) getView().setDatabaseResults(realmResults);

                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e(TAG, "onError: ");
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                break;
        }
    }
    /**
     * Requests one page of up to 100 stations. In single mode only, the guard refuses a second
     * request while one is loading, and refuses all-stations loads while MainActivity.userCountry
     * is null.
     */
    public void fetchUsersFromNetwork(Context context,int cursor,String country) {
        Log.d("TAG", "fetchUsersFromNetwork: "+loading);
        if (mIsSingle && (loading || (stationType == StationType.ALL_STATIONS && MainActivity.userCountry==null)))
            return;
            if(hasView()){
                getView().showLoader();
            }
            loading = true;

            networkDisposable = ApiManager.getUsers(context, cursor, 100, country,mIsSingle)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // Full handling happens when a view is attached or in single mode;
                        // otherwise the page is only cached in Realm.
                        if(hasView() || mIsSingle){
                            loading = false;
                            if(hasView()) getView().hideLoader();
                            if (isResponseSuccessful(response)) {
                                Log.i(TAG, "Saving data to realm"+response.toString());
                                if(response.body()!=null){
                                    usersMeta = response.body().getMeta();
                                }
                                // Each page is appended to data and also written to Realm, so the
                                // database listener sees it too.
                                data.addAll(response.body().getData());
                                realmManager().saveUsers(response.body().getData());
                                // Under this package id four extra stations are built from the
                                // first returned station, each with its own stream and labels,
                                // then saved and appended. The next block does the same with one
                                // station for another package id.
                                if(context.getPackageName().equals("com.syrifen.hot1027") && !response.body().getData().isEmpty()) {
                                    RealmList<UsersMetadata> firstItem = new RealmList<>();
                                    firstItem.add(setNewMetaDataForApp(Objects.requireNonNull(response.body().getData().get(0)), "https://edge.iono.fm/xice/303_medium.aac", "HOT-ROCK","ROCK"));
                                    firstItem.add(setNewMetaDataForApp(Objects.requireNonNull(response.body().getData().get(0)), "https://edge.iono.fm/xice/304_medium.aac", "HOT-EASY","EASY"));
                                    firstItem.add(setNewMetaDataForApp(Objects.requireNonNull(response.body().getData().get(0)), "https://edge.iono.fm/xice/305_medium.aac", "HOT-FUNK","FUNK"));
                                    firstItem.add(setNewMetaDataForApp(Objects.requireNonNull(response.body().getData().get(0)), "https://edge.iono.fm/xice/306_medium.aac", "HOT-CLUB","CLUB"));
                                    realmManager().saveUsers(firstItem);
                                    data.addAll(firstItem);
                                }
                                if(context.getPackageName().equals("com.syrifen.espnhonolulu.app") && !response.body().getData().isEmpty()) {
                                    RealmList<UsersMetadata> firstItem = new RealmList<>();
                                    firstItem.add(setNewMetaDataForApp(Objects.requireNonNull(response.body().getData().get(0)), "https://playerservices.streamtheworld.com/api/livestream-redirect/KHKAAM.mp3", "CBS 1500","KHKA Honolulu, HI"));
                                    realmManager().saveUsers(firstItem);
                                    data.addAll(firstItem);
                                }

                                if(!data.isEmpty()){
                                    retrievedData = true;
                                }
                                // Paging works by recursion. With pages = 3, pages 1 and 2 each
                                // call this method again with the returned cursor, and only page 3
                                // reaches showResults, with all three pages gathered.
                                if (usersMeta.getPage() < usersMeta.getPages())
                                    fetchUsersFromNetwork(context,usersMeta.getCursor(),country);
                                else {
                                    // When the final page leaves nothing gathered for an
                                    // all-stations load with a non-empty country, selectedCountry
                                    // is cleared and loading restarts from cursor 0 with an empty
                                    // country. That rerun fails the country test, so the fallback
                                    // happens at most once per chain. showResults still runs right
                                    // after, with the current list.
                                    if (data.isEmpty() && !retrievedData  && stationType == StationType.ALL_STATIONS && !"".equals(country)) {
                                        selectedCountry = "";
                                        fetchUsersFromNetwork(context,0,"");
                                    }
                                    if(hasView()) getView().showResults(data);
                                }
                            } else {
                                if(hasView()) getView().showError(response);
                            }

                            loading = false;
                        } else {
                            // No view attached: only cache the page
                            if(response.body()!=null){
                                usersMeta = response.body().getMeta();
                            }
                            realmManager().saveUsers(response.body().getData());
                        }
                    }, throwable -> {
                        // Cleared first so a later request is not blocked even with no view. An
                        // UnknownHostException is only logged, leaving the loader shown; other
                        // errors hide it and report the failure.
                        loading = false;
                        if (!hasView()) return;
                        if (throwable instanceof UnknownHostException) {
                            Log.e("UnknownHostException","UnknownHostException");
                        } else {
                            getView().hideLoader();
                            getView().showNoNetworkError(throwable);
                        }
                    });


    }


    /**
     * Requests the next page only when not loading, a meta exists, pages remain, and the last item
     * is visible. For example, 8 visible children from position 92 of 100 gives 100 ≥ 100.
     * All-stations requests here use MainActivity.userCountry.
     */
    public void onScroll(Context context ,LinearLayoutManager layoutManager){



        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        if (!loading) {
            if(usersMeta == null){
                return;
            } else if (usersMeta.getPage() < usersMeta.getPages()) {
                if ((visibleItemCount + firstVisibleItemPosition >= totalItemCount)) {
                    fetchUsersFromNetwork(context,usersMeta.getCursor(),stationType == StationType.ALL_STATIONS ? MainActivity.userCountry : null);
                }
            }
        }

    }

    /**
     * Walks every page with no country filter, saving each to Realm without touching data or the
     * view, and follows the cursor until page reaches pages. Any error shows an alert built on
     * context, whose positive button has an empty label and dismisses it.
     */
    public void fetchAllUsers(Context context, int cursor) {
        disposable = ApiManager.getUsers(context, cursor, 100, null,mIsSingle)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (isResponseSuccessful(response)) {
                        if(response.body()!=null){
                            realmManager().saveUsers(response.body().getData());
                        }
                        usersMeta = response.body().getMeta();
                        if (usersMeta.getPage() < usersMeta.getPages()) {
                            fetchAllUsers(context,usersMeta.getCursor());
                        }
                    }
                }, error -> {
                    AlertDialog dialog = new AlertDialog.Builder(context)
                            .setTitle(R.string.error)
                            .setMessage(R.string.something_went_wrong)
                            .setPositiveButton("", (dialog1, which) -> {
                                dialog1.dismiss();

                            }).create();
                    dialog.show();
                });
    }



    /**
     * Builds a new station of type user from an existing one. Most attributes are copied, the
     * stream becomes datameta, school and name become usermeta, the id becomes usermetadata, and
     * the description joins the two labels. When usermeta equals the one label checked below,
     * usermetadata becomes the name instead. Example: labels A and B give name A, id B,
     * description AB.
     */
    private UsersMetadata setNewMetaDataForApp(UsersMetadata usersMetadata , String datameta, String usermeta,String usermetadata){
        Attributes attributes = new Attributes();
        attributes.setStationSchool(usermeta);
        attributes.setStationName(usermeta);
        if(usermeta.equals("CBS 1500")) {
            attributes.setStationName(usermetadata);
        }
        attributes.setStream(datameta);
        attributes.setHasActiveContest(usersMetadata.getAttributes().isHasActiveContest());
        attributes.setHasActivePoll(usersMetadata.getAttributes().isHasActivePoll());
        attributes.setHasChatSticky(usersMetadata.getAttributes().isHasChatSticky());
        attributes.setVideo(usersMetadata.getAttributes().getVideo());
        attributes.setStreamType(usersMetadata.getAttributes().getStreamType());
        attributes.setStationEmail(usersMetadata.getAttributes().getStationEmail());
        attributes.setStationDescription(usermeta+usermetadata);
        attributes.setBitrate(usersMetadata.getAttributes().getBitrate());
        attributes.setCreated(usersMetadata.getAttributes().getCreated());
        attributes.setStationTheme(usersMetadata.getAttributes().getStationTheme());
        attributes.setStationChatId(usersMetadata.getAttributes().getStationChatId());
        attributes.setAlias(usersMetadata.getAttributes().getAlias());
        attributes.setStationPhone(usersMetadata.getAttributes().getStationPhone());
        attributes.setStationWebsite(usersMetadata.getAttributes().getStationWebsite());
        attributes.setTwitter(usersMetadata.getAttributes().getTwitter());
        attributes.setStationInfoPhone(usersMetadata.getAttributes().getStationInfoPhone());
        attributes.setStationLogo(usersMetadata.getAttributes().getStationLogo());
        attributes.setStationTimezone(usersMetadata.getAttributes().getStationTimezone());
        attributes.setFacebook(usersMetadata.getAttributes().getFacebook());
        attributes.setInstagram(usersMetadata.getAttributes().getInstagram());
        attributes.setFavorite(usersMetadata.getAttributes().isFavorite());
        attributes.setProvince(usersMetadata.getAttributes().getProvince());
        attributes.setCountry(usersMetadata.getAttributes().getCountry());
        attributes.setStationCountry(usersMetadata.getAttributes().getStationCountry());
        attributes.setAds(usersMetadata.getAttributes().getAds());
        attributes.setUsername(usersMetadata.getAttributes().getUsername());
        UsersMetadata rock = new UsersMetadata();
        rock.setId(usermetadata);
        rock.setType("user");
        rock.setAttributes(attributes);
        return rock;
    }
}
