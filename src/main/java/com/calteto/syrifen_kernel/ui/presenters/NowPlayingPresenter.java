/*
 * Loads the poll and contest for the now-playing screen, submits votes and contest entries,
 * fetches the last pinned DJ message and sends a logout request. Each public method starts one
 * network call, observes it on the Android main thread and hands the result to the NowPlayingView.
 * A loading flag makes a second call of the same kind return at once while one is running.
 * getContestData chains into getPollData, which may chain into getPollDataTwo or getUserAnswers,
 * so one contest load can trigger several requests in sequence. terminate disposes the stored
 * observers when the presenter is torn down.
 */
package com.calteto.syrifen_kernel.ui.presenters;

import android.content.Context;

import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.APIResponseContest.APIResponseContestSubscribe;
import com.calteto.syrifen_kernel.model.APIResponsePollInfo.APIResponsePollInfo;
import com.calteto.syrifen_kernel.model.APIResponsePollInfo.Datum;
import com.calteto.syrifen_kernel.model.APIResponsePollInfo.Datum_;
import com.calteto.syrifen_kernel.model.APIResponseQuestMyAnswer.APIResponseGetMyAnswer;
import com.calteto.syrifen_kernel.model.apiResponseMessage.ApiResponseLastPin;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.rest.ApiManager;
import com.calteto.syrifen_kernel.ui.views.NowPlayingView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import retrofit2.Response;

public class NowPlayingPresenter extends BasePresenter<NowPlayingView> {

    /**
     * Guards only logout; the other requests use their own flags.
     */
    private boolean loading;
    /**
     * Shared by getPollData, getPollDataTwo, getUserAnswers and sendPollResponse, so only one of
     * these four requests runs at a time; a call made while another is in flight is dropped, not
     * queued.
     */
    private boolean loadingPoll;
    /**
     * Shared by getContestData, getContestUserAnswers and sendEnterPollContestResponse in the same
     * way that loadingPoll is shared.
     */
    private boolean loadingContest;
    /**
     * Written by getPollData, getPollDataTwo and getContestData, so it holds only the most
     * recently started of those requests.
     */
    private DisposableObserver<Response<APIResponsePollInfo>> pollInfoDisposable;
    /**
     * Written by getUserAnswers, getContestUserAnswers and sendPollResponse; each assignment
     * replaces the previous reference.
     */
    private DisposableObserver<Response<APIResponseGetMyAnswer>> pollInfoDisposableLoggedIn;
    private DisposableObserver<Response<APIResponseContestSubscribe>> contestInfoDisposableLoggedIn;
    private DisposableObserver<Response<ApiResponseLastPin>> djPostDisposableLoggedIn;
    private boolean loadingDjPost;
    /**
     * Collects the logout observers, which are not kept in a field of their own.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    void init() {

    }

    @Override
    void terminate() {
        // The null checks cover a terminate that runs before the matching request was ever
        // started.
        if (pollInfoDisposable != null && !pollInfoDisposable.isDisposed()) pollInfoDisposable.dispose();
        if (pollInfoDisposableLoggedIn != null && !pollInfoDisposableLoggedIn.isDisposed()) pollInfoDisposableLoggedIn.dispose();
        if (contestInfoDisposableLoggedIn != null && !contestInfoDisposableLoggedIn.isDisposed()) contestInfoDisposableLoggedIn.dispose();
        // Disposing the composite also disposes every logout observer in it; RxJava disposes
        // anything added to it afterwards at once.
        mCompositeDisposable.dispose();
    }

    /**
     * pollId is only tested for null: when it is non-null and the user is logged in, answers are
     * fetched for the id of the first returned poll, not for pollId itself.
     */
    public void getPollData(final Context context, final UsersMetadata usersMetadata, String pollId){
        if (loadingPoll) {
            return;
        }
        // The loader is shown only if a view is attached, but the flag is set either way, so
        // duplicates are still blocked while no view is attached.
        if (hasView()) getView().showLoader();
        loadingPoll = true;

        //get Poll Info
        pollInfoDisposable = ApiManager.getPollInfoLoggedOut(context, usersMetadata.getAttributes().getStationChatId(), 1, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response<APIResponsePollInfo>>() {
            @Override
            public void onNext(Response<APIResponsePollInfo> response) {
                // Returning here skips the flag reset; onComplete clears loadingPoll once the
                // stream completes.
                if (!hasView()) return;
                // Must be cleared before the chained calls below, since getPollDataTwo and
                // getUserAnswers check the same flag and would otherwise return without doing
                // anything.
                loadingPoll = false;
                getView().hideLoader();

                if (isResponseSuccessful(response)) {
                    // An empty list falls back to the second query; a non-empty one is handled
                    // through its first element only.
                    if (response.body().getData().isEmpty()){
                        getPollDataTwo(context, usersMetadata);
                    } else if(RealmManager.realmManager().isUserLoggedIn()&&pollId!=null) {
                        // Hands the first poll's id and the whole poll response to getUserAnswers,
                        // which shows both together once the user's answers arrive.
                        getUserAnswers(context, String.valueOf(response.body().getData().get(0).getId()),response.body());
                    } else {
                        getView().setUpPollInfoLoggedOut(response.body());
                    }
                } else {
                    getView().showError(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Cleared before the view check, so a failed request does not leave the guard set
                // even when no view is attached.
                loadingPoll = false;
                e.printStackTrace();
                if (!hasView()) return;
                getView().hideLoader();
                getView().showNoNetworkError(e);
            }

            @Override
            public void onComplete() {
                loadingPoll = false;
            }
        });
    }

    /**
     * Fallback query used by getPollData when the first one returns no polls; it never fetches the
     * user's answers and shows a result through setUpLoggedInUser with the poll response alone.
     */
    public void getPollDataTwo(final Context context, final UsersMetadata usersMetadata){
        if (loadingPoll) {
            return;
        }
        if (hasView()) getView().showLoader();
        loadingPoll = true;

        //get Poll Info
        pollInfoDisposable = ApiManager.getPollInfoLoggedOut(context, usersMetadata.getAttributes().getStationChatId(), 2, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response<APIResponsePollInfo>>() {
                    @Override
                    public void onNext(Response<APIResponsePollInfo> response) {
                        if (!hasView()) return;
                        loadingPoll = false;
                        getView().hideLoader();

                        if (isResponseSuccessful(response)) {
                            // Both queries empty means there is no poll to show, which the view
                            // learns through noActivePolls.
                            if (response.body().getData().isEmpty()) {
                                getView().noActivePolls();
                            } else {
                                getView().setUpLoggedInUser(response.body());
                            }
                        } else {
                            getView().showError(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPoll = false;
                        e.printStackTrace();
                        if (!hasView()) return;
                        getView().hideLoader();
                        getView().showNoNetworkError(e);
                    }

                    @Override
                    public void onComplete() {
                        loadingPoll = false;
                    }
                });
    }

    /**
     * Loads the station's contest, lets the view show it according to login state, then continues
     * with getPollData so the poll section is loaded after the contest. pollId is only forwarded
     * to getPollData.
     */
    public void getContestData(final Context context, final UsersMetadata usersMetadata, String pollId){
        if (loadingContest) {
            return;
        }
        if (hasView()) getView().showLoader();
        loadingContest = true;


        //get Contest Info
        pollInfoDisposable = ApiManager.getContestInfoLoggedOut(context, usersMetadata.getAttributes().getStationChatId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response<APIResponsePollInfo>>() {
                    @Override
                    public void onNext(Response<APIResponsePollInfo> response) {
                        if (!hasView()) return;
                        // Cleared before getContestUserAnswers below, which checks the same flag;
                        // getPollData uses loadingPoll and is not affected by this one.
                        loadingContest = false;
                        getView().hideLoader();

                        if (isResponseSuccessful(response)) {
                            if (response.body().getData().isEmpty()) {
                                // With no contest the view is told so and the poll is still
                                // loaded; the return skips the second getPollData call further
                                // down.
                                getView().noActivePolls();
                                getPollData(context, usersMetadata, pollId);
                                return;
                            } else if(RealmManager.realmManager().isUserLoggedIn()) {
                                // Only the first contest is used. With questions, the user's
                                // answers are fetched for the id of the contest's related poll;
                                // without questions, the view gets no answers and -1 in place of a
                                // chosen option id.
                                if(response.body().getData().get(0).getAttributes().hasQuestions()){
                                    getContestUserAnswers(context,String.valueOf(response.body().getData().get(0).getRelations().getPoll().getData().getId()),response.body());
                                }else {
                                    getView().setUpContestLoggedInUser(null,response.body(), -1);
                                }
                            }else if (response.body().getData().get(0).getAttributes().getState()==1){
                                getView().setUpContestInfoLoggedOut(response.body());
                            }
                            // Runs for every non-empty result, so getPollData can start while
                            // getContestUserAnswers is still in flight; the two use separate
                            // flags.
                            getPollData(context, usersMetadata, pollId);
                        } else {
                            // After an unsuccessful contest response the poll is not loaded.
                            getView().showError(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingContest = false;
                        e.printStackTrace();
                        if (!hasView()) return;
                        getView().hideLoader();
                        getView().showNoNetworkError(e);
                    }

                    @Override
                    public void onComplete() {
                        loadingContest = false;
                    }
                });
    }

    /**
     * Fetches the logged-in user's answers for one poll with the stored JWT and shows them
     * alongside the poll response it was given. getPollData calls it only after isUserLoggedIn()
     * returned true, so getUserMeta() is expected to hold the JWT.
     */
    private void getUserAnswers(final Context context,String pollId,APIResponsePollInfo responsePollInfo){
        if (loadingPoll) {
            return;
        }
        if (hasView()) getView().showLoader();
        loadingPoll = true;

        //get Poll Info
        pollInfoDisposableLoggedIn = ApiManager.getPollInfoLoggedIn(context, RealmManager.realmManager().getUserMeta().getJwt(), pollId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response<APIResponseGetMyAnswer>>() {
                    @Override
                    public void onNext(Response<APIResponseGetMyAnswer> response) {
                        if (!hasView()) return;
                        loadingPoll = false;
                        getView().hideLoader();

                        if (isResponseSuccessful(response)) {
                            getView().setUpLoggedInUser(response.body(),responsePollInfo);
                         } else {
                            getView().showError(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPoll = false;
                        e.printStackTrace();
                        if (!hasView()) return;
                        getView().hideLoader();
                        getView().showNoNetworkError(e);
                    }

                    @Override
                    public void onComplete() {
                        loadingPoll = false;
                    }
                });
    }

    /**
     * Same request as getUserAnswers, called from getContestData with the related poll's id, but
     * guarded by loadingContest and shown through setUpContestLoggedInUser with -1 as the third
     * argument.
     */
    private void getContestUserAnswers(final Context context,String contestId,APIResponsePollInfo responsePollInfo){
        if (loadingContest) {
            return;
        }
        if (hasView()) getView().showLoader();
        loadingContest = true;

        //get Poll Info
        pollInfoDisposableLoggedIn = ApiManager.getPollInfoLoggedIn(context, RealmManager.realmManager().getUserMeta().getJwt(), contestId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response<APIResponseGetMyAnswer>>() {
                    @Override
                    public void onNext(Response<APIResponseGetMyAnswer> response) {
                        if (!hasView()) return;
                        loadingContest = false;
                        getView().hideLoader();

                        if (isResponseSuccessful(response)) {
                            getView().setUpContestLoggedInUser(response.body(),responsePollInfo,-1);
                        } else {
                            getView().showError(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingContest = false;
                        e.printStackTrace();
                        if (!hasView()) return;
                        getView().hideLoader();
                        getView().showNoNetworkError(e);
                    }

                    @Override
                    public void onComplete() {
                        loadingContest = false;
                    }
                });
    }

    /**
     * Votes with the option tag's id and its poll id, then refreshes the view from the vote
     * response together with the poll response already on screen.
     */
    public void sendPollResponse(final Context context, Datum_ tag,APIResponsePollInfo responsePollInfo) {
        if (loadingPoll) {
            return;
        }
        if (hasView()) getView().showLoader();
        loadingPoll = true;

        //vote on Poll
        pollInfoDisposableLoggedIn = ApiManager.voteOnPoll(context, RealmManager.realmManager().getUserMeta().getJwt(),tag.getId(),tag.getAttributes().getPollId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response<APIResponseGetMyAnswer>>() {
                    @Override
                    public void onNext(Response<APIResponseGetMyAnswer> response) {
                        if (!hasView()) return;
                        loadingPoll = false;
                        getView().hideLoader();

                        if (isResponseSuccessful(response)) {
                            // The type of the first item picks the view method: for "contest" the
                            // chosen option id is passed on, any other type goes through
                            // setUpLoggedInUser. responsePollInfo must hold at least one item
                            // here.
                            if (responsePollInfo.getData().get(0).getType().equals("contest")){
                                getView().setUpContestLoggedInUser(response.body(),responsePollInfo,tag.getId());
                            }else{
                                getView().setUpLoggedInUser(response.body(),responsePollInfo);
                            }
                        } else {
                            getView().showError(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPoll = false;
                        e.printStackTrace();
                        if (!hasView()) return;
                        getView().hideLoader();
                        getView().showNoNetworkError(e);
                    }

                    @Override
                    public void onComplete() {
                        loadingPoll = false;
                    }
                });
    }

    /**
     * Enters the user into the contest with id tag.getId() and, on success, redraws the contest
     * with no answers and that id.
     */
    public void sendEnterPollContestResponse(final Context context, Datum tag,APIResponsePollInfo responsePollInfo) {
        if (loadingContest) {
            return;
        }
        // Returns before showing the loader or setting loadingContest, so with no stored user
        // metadata the call does nothing visible.
        if(RealmManager.realmManager().getUserMeta() == null) return;

        if (hasView()) getView().showLoader();
        loadingContest = true;

        contestInfoDisposableLoggedIn = ApiManager.enterContest(context, RealmManager.realmManager().getUserMeta().getJwt(), tag.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response<APIResponseContestSubscribe>>() {
                    @Override
                    public void onNext(Response<APIResponseContestSubscribe> response) {
                        if (!hasView()) return;
                        loadingContest = false;
                        getView().hideLoader();

                        if (isResponseSuccessful(response)) {
                            getView().setUpContestLoggedInUser(null,responsePollInfo,tag.getId());
                        } else {
                            getView().showError(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingContest = false;
                        e.printStackTrace();
                        if (!hasView()) return;
                        getView().hideLoader();
                        getView().showNoNetworkError(e);
                    }

                    @Override
                    public void onComplete() {
                        loadingContest = false;
                    }
                });
    }

    /**
     * Fetches the last pinned message for stationId and passes its text to onDJPostLoaded. Unlike
     * the other loaders it needs an attached view before it starts.
     */
    public void getMessages(final Context context, String stationId) {
        if (loadingDjPost || !hasView()) {
            return;
        }
        getView().showLoader();
        loadingDjPost = true;

        //get Messages
        djPostDisposableLoggedIn = ApiManager.getLastPin(context, stationId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response<ApiResponseLastPin>>() {
                    @Override
                    public void onNext(Response<ApiResponseLastPin> response) {
                        if (!hasView()) return;
                        // Taken once so every call in this callback goes to the same view
                        // instance.
                        NowPlayingView view = getView();
                        loadingDjPost = false;

                        if (isResponseSuccessful(response)) {
                            ApiResponseLastPin metaData = response.body();
                            // A missing body, data or attr skips the callback without an error;
                            // the loader is still hidden below.
                            if(metaData!=null && metaData.getData() !=null && metaData.getData().getAttr()!=null){
                                view.onDJPostLoaded(metaData.getData().getAttr().getMessage());
                            }
                        } else {
                            view.showError(response);
                        }

                        // Hidden after handling, for success and failure alike.
                        view.hideLoader();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cleared before the view check, so a later call is not blocked when the
                        // view has gone.
                        loadingDjPost = false;
                        if (!hasView()) return;
                        NowPlayingView view = getView();
                        view.hideLoader();
                        view.showNoNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends a logout request for authToken; the response only clears the loading flag and no view
     * method is called.
     */
    public void logout(Context context, String authToken) {
        if (loading || !hasView()) {
            return;
        }
        loading = true;

        Disposable logoutDisposable = ApiManager.logout(context, authToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response>() {
                    @Override
                    public void onNext(Response response) {
                        loading = false;

                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                    }

                    @Override
                    public void onComplete() {
                        loading = false;
                    }
                });
        // Kept in the composite so terminate cancels a logout that is still pending.
        mCompositeDisposable.add(logoutDisposable);
    }
}
