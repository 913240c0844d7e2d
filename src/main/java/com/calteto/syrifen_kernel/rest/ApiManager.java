package com.calteto.syrifen_kernel.rest;

import android.content.Context;

import com.calteto.syrifen_kernel.LibCore;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.APIResponseContest.APIResponseContestSubscribe;
import com.calteto.syrifen_kernel.model.APIResponsePollInfo.APIResponsePollInfo;
import com.calteto.syrifen_kernel.model.APIResponseQuestMyAnswer.APIResponseGetMyAnswer;
import com.calteto.syrifen_kernel.model.APIResponseSocialMediaFacebook.APIResponseSocialMediaFacebook;
import com.calteto.syrifen_kernel.model.APIResponseSocialMediaInstagram.APIResponseSocialMediaInstagram;
import com.calteto.syrifen_kernel.model.APIResponseSocialMediaTwitter.APIResponseSocialMediaTwitter;
import com.calteto.syrifen_kernel.model.APIResponseTags;
import com.calteto.syrifen_kernel.model.ApiITuneResponse;
import com.calteto.syrifen_kernel.model.BlockResponse;
import com.calteto.syrifen_kernel.model.ResponseMedia;
import com.calteto.syrifen_kernel.model.SuccessResponse;
import com.calteto.syrifen_kernel.model.albumart.AlbumArtResponse;
import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivate;
import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivateMeta;
import com.calteto.syrifen_kernel.model.apiResponseEvent.ApiResponseEvent;
import com.calteto.syrifen_kernel.model.apiResponseEventsList.ApiResponseEventsList;
import com.calteto.syrifen_kernel.model.apiResponseMessage.ApiResponseLastPin;
import com.calteto.syrifen_kernel.model.apiResponseMessage.ApiResponseMessages;
import com.calteto.syrifen_kernel.model.apiResponseRegister.ApiResponseRegister;
import com.calteto.syrifen_kernel.model.apiResponseUsers.ApiResponseUsers;
import com.calteto.syrifen_kernel.rest.requests.RequestEventsList;
import com.calteto.syrifen_kernel.rest.requests.ApiEventRequest;
import com.calteto.syrifen_kernel.rest.requests.ApiFCMRequest;
import com.calteto.syrifen_kernel.rest.requests.RequestAlbumArt;
import com.calteto.syrifen_kernel.rest.requests.RequestFacebookFiler;
import com.calteto.syrifen_kernel.rest.requests.RequestFacebookRegisterData;
import com.calteto.syrifen_kernel.rest.requests.RequestFacebookRegisterParameters;
import com.calteto.syrifen_kernel.rest.requests.RequestFacebookSocialMedia;
import com.calteto.syrifen_kernel.rest.requests.RequestInstagramSocialMedia;
import com.calteto.syrifen_kernel.rest.requests.RequestLogin;
import com.calteto.syrifen_kernel.rest.requests.RequestLoginAttributes;
import com.calteto.syrifen_kernel.rest.requests.RequestLoginData;
import com.calteto.syrifen_kernel.rest.requests.RequestMessageHistory;
import com.calteto.syrifen_kernel.rest.requests.RequestSocialMediaFilter;
import com.calteto.syrifen_kernel.rest.requests.RequestSocialPage;
import com.calteto.syrifen_kernel.rest.requests.RequestTempPassword;
import com.calteto.syrifen_kernel.rest.requests.RequestTwitterFiler;
import com.calteto.syrifen_kernel.rest.requests.RequestTwitterSocialMedia;
import com.calteto.syrifen_kernel.rest.requests.RequestUpdateUserInfo;
import com.calteto.syrifen_kernel.rest.requests.RequestUserRegistration;
import com.calteto.syrifen_kernel.rest.requests.upload_avatar.access_response.AccessResponse;
import com.calteto.syrifen_kernel.rest.requests.upload_avatar.avatar_link_response.AvatarLinkResponse;
import com.calteto.syrifen_kernel.rest.requests.upload_avatar.request_access.RequestAccessForUploading;
import com.calteto.syrifen_kernel.rest.requests.upload_avatar.request_avatar.RequestAvatarLink;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's calls to its REST API: each returns the Retrofit response, run on the IO scheduler.
 */
public class ApiManager {
    private static final int SOCIAL_PAGE_SIZE = 20;
    private static SyriFenApiService service;
    private static String serviceUrl;

    private static SyriFenApiService api() {
        String url = System.getProperty("syrifen.api", LibCore.getCore().getApiEndPoint());
        if (service == null || !url.equals(serviceUrl)) {
            service = new Retrofit.Builder()
                    .baseUrl(url.endsWith("/") ? url : url + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build()
                    .create(SyriFenApiService.class);
            serviceUrl = url;
        }
        return service;
    }

    private static String bearer(String jwt) {
        return jwt == null ? null : "Bearer " + jwt;
    }

    private static void fireAndForget(Completable call) {
        call.subscribe(() -> { }, Throwable::printStackTrace);
    }

    // =========================================== Stations ============================================ //

    public static Observable<Response<ApiResponseUsers>> getUsers(Context context, int cursor, int limit, String country, boolean isSingle) {
        return api().getUsers(cursor, limit, isSingle ? "{stationGroup:{eq:" + LibCore.getCore().getStationGroup() + "}}" : null, country);
    }

    // ====================================== Sign-up and sign-in ====================================== //

    public static Observable<Response<ApiResponseRegister>> registerUser(Context context, RequestUserRegistration registration) {
        return api().registerUser(registration);
    }

    public static Observable<Response<String>> requestTempPassword(Context context, RequestTempPassword requestTempPassword) {
        return api().requestTempPassword(requestTempPassword);
    }

    public static Observable<Response<ApiResponseActivate>> login(Context context, String phone, String code) {
        RequestLoginAttributes attributes = new RequestLoginAttributes();
        attributes.password = code;
        RequestLogin requestLogin = new RequestLogin();
        requestLogin.setData(new RequestLoginData(phone, attributes));
        return api().login(requestLogin);
    }

    private static RequestFacebookRegisterParameters facebook(String facebookId, String accessToken, String email) {
        RequestFacebookRegisterParameters parameters = new RequestFacebookRegisterParameters();
        parameters.setData(new RequestFacebookRegisterData(facebookId, accessToken, email));
        return parameters;
    }

    public static Observable<Response<ApiResponseRegister>> registerWithFacebook(Context context, String facebookId, String accessToken, String email) {
        return api().registerWithFacebook(facebook(facebookId, accessToken, email));
    }

    public static Observable<Response<ApiResponseActivate>> loginWithFacebook(Context context, String facebookId, String accessToken, String email) {
        return api().loginWithFacebook(facebook(facebookId, accessToken, email));
    }

    public static Observable<Response<Void>> logout(Context context, String jwt) {
        return api().logout(bearer(jwt));
    }

    // ============================================ Profile ============================================ //

    public static Observable<Response<ApiResponseActivate>> fetchUserInfo(Context context, String jwt) {
        return api().fetchUserInfo(bearer(jwt));
    }

    public static Observable<Response<Void>> updateUserInfo(Context context, String jwt, RequestUpdateUserInfo requestUpdateUserInfo) {
        return api().updateUserInfo(bearer(jwt), requestUpdateUserInfo);
    }

    public static Observable<Response<Void>> deleteUser(Context context, String jwt, String username) {
        return api().deleteUser(bearer(jwt), username);
    }

    public static Observable<Response<AccessResponse>> requestAccessForAvatarUploading(Context context, RequestAccessForUploading request, String jwt) {
        return api().requestAccessForUploading(bearer(jwt), request);
    }

    public static Completable uploadAvatarToCDN(Context context, String signedUrl, AccessResponse accessResponse, byte[] bytes) {
        return api().uploadToSignedUrl(signedUrl, RequestBody.create(bytes, MediaType.get("image/jpeg")));
    }

    public static Observable<Response<AvatarLinkResponse>> requestAvatarLinks(Context context, RequestAvatarLink request, String jwt) {
        return api().requestAvatarLinks(bearer(jwt), request);
    }

    // ============================================== Chat ============================================= //

    public static Observable<Response<ApiResponseMessages>> getMessageHistory(Context context, String roomId, String beforeMessageId) {
        return api().getMessageHistory(new RequestMessageHistory(roomId, beforeMessageId));
    }

    public static Observable<Response<SuccessResponse>> flagMessageRequest(Context context, String jwt, String roomId, String reason,
                                                                           String messageId, Boolean flagged) {
        Map<String, Object> body = new HashMap<>();
        body.put("roomId", roomId);
        body.put("reason", reason);
        body.put("flagged", flagged);
        return api().flagMessage(bearer(jwt), messageId, body);
    }

    public static Observable<Response<BlockResponse>> blockMessageRequest(Context context, String jwt, String roomId, String reason, String userId) {
        Map<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("reason", reason);
        return api().blockUser(bearer(jwt), roomId, body);
    }

    public static Observable<Response<ResponseMedia>> addAudioFileRequest(Context context, String jwt, MultipartBody.Part file) {
        return api().uploadMedia(bearer(jwt), file);
    }

    public static Observable<Response<ApiResponseLastPin>> getLastPin(Context context, String roomId) {
        return api().getLastPin(roomId);
    }

    // ====================================== Polls and contests ======================================= //

    public static Observable<Response<APIResponsePollInfo>> getPollInfoLoggedOut(Context context, String roomId, int state, int limit) {
        return api().getPolls(roomId, state, limit);
    }

    public static Observable<Response<APIResponsePollInfo>> getContestInfoLoggedOut(Context context, String roomId) {
        return api().getContests(roomId);
    }

    public static Observable<Response<APIResponseGetMyAnswer>> getPollInfoLoggedIn(Context context, String jwt, String pollId) {
        return api().getMyAnswer(bearer(jwt), pollId);
    }

    public static Observable<Response<APIResponseGetMyAnswer>> voteOnPoll(Context context, String jwt, int answerId, int pollId) {
        return api().vote(bearer(jwt), pollId, answerId);
    }

    public static Observable<Response<APIResponseContestSubscribe>> enterContest(Context context, String jwt, int contestId) {
        return api().enterContest(bearer(jwt), contestId);
    }

    // ========================================= Social feeds ========================================== //

    public static Observable<Response<APIResponseSocialMediaInstagram>> getInstagramSocialFeed(Context context, String instagramId, String cursor) {
        RequestInstagramSocialMedia request = new RequestInstagramSocialMedia();
        request.setFilter(new RequestSocialMediaFilter(instagramId));
        request.setSort("-createdTime");
        request.setPage(new RequestSocialPage(cursor, SOCIAL_PAGE_SIZE));
        return api().getInstagramFeed(request);
    }

    public static Observable<Response<APIResponseSocialMediaFacebook>> getFacebookSocialFeed(Context context, String facebookId, String cursor) {
        RequestFacebookSocialMedia request = new RequestFacebookSocialMedia();
        request.setFilter(new RequestFacebookFiler(facebookId));
        request.setSort("-createdTime");
        request.setPage(new RequestSocialPage(cursor, SOCIAL_PAGE_SIZE));
        return api().getFacebookFeed(request);
    }

    public static Observable<Response<APIResponseSocialMediaTwitter>> getTwitterSocial(Context context, String username, String cursor) {
        RequestTwitterSocialMedia request = new RequestTwitterSocialMedia();
        request.setFilter(new RequestTwitterFiler(username));
        return api().getTwitterFeed(request, cursor);
    }

    // ==================================== Tags and album art ========================================= //

    public static Single<Response<APIResponseTags>> getTags(Context context) {
        return api().getTags();
    }

    public static Observable<Response<ApiITuneResponse>> searchMusicVideos(Context context, String term, String entity, String attribute, int limit) {
        return api().searchMusic(term, entity, attribute, limit);
    }

    public static Observable<Response<AlbumArtResponse>> filterAlbumArt(Context context, RequestAlbumArt requestAlbumArt) {
        return api().filterAlbumArt(requestAlbumArt);
    }

    // ======================================= Push and events ========================================= //

    public static void callPushApi(Context context, String fcmToken, String userId, String stationGroup, String stationId) {
        Map<String, String> body = new HashMap<>();
        body.put("fcmToken", fcmToken);
        body.put("userId", userId);
        body.put("stationGroup", stationGroup);
        body.put("stationId", stationId);
        fireAndForget(api().registerDevice(body));
    }

    /** Called on a worker thread: binds this device's push token to the signed-in user. */
    public static void refreshToken(Context context, String jwt, String fcmToken, String username) {
        api().refreshDevice(bearer(jwt), new ApiFCMRequest(fcmToken, username)).blockingAwait();
    }

    /** Follows an event with the session given, else the signed-in user's (as unsubscribeFromEvent), else the device. */
    public static void subscribeToEvent(Context context, String eventId, String jwt) {
        ApiResponseActivateMeta meta = RealmManager.realmManager().getUserMeta();
        String token = jwt != null || meta == null ? jwt : meta.getJwt();
        fireAndForget(api().followEvent(eventId, new ApiEventRequest(token, Integer.valueOf(eventId))));
    }

    public static void unsubscribeFromEvent(Context context, String eventId) {
        ApiResponseActivateMeta meta = RealmManager.realmManager().getUserMeta();
        fireAndForget(api().unfollowEvent(meta == null ? null : bearer(meta.getJwt()), eventId));
    }

    /** Synchronous: the caller runs it off the main thread. */
    public static ApiResponseEventsList retrieveFollowedEvents(Context context, String jwt, String username) {
        try {
            return api().getFollowedEvents(bearer(jwt), username).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Observable<Response<ApiResponseEvent>> fetchEventInfo(Context context, int eventId) {
        return api().getEvent(eventId);
    }

    public static Observable<Response<ApiResponseEventsList>> getEvents(Context context, RequestEventsList request) {
        return api().getEvents(request);
    }
}
