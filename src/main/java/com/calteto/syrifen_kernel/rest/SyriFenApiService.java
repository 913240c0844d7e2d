package com.calteto.syrifen_kernel.rest;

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
import com.calteto.syrifen_kernel.model.apiResponseEvent.ApiResponseEvent;
import com.calteto.syrifen_kernel.model.apiResponseEventsList.ApiResponseEventsList;
import com.calteto.syrifen_kernel.model.apiResponseMessage.ApiResponseLastPin;
import com.calteto.syrifen_kernel.model.apiResponseMessage.ApiResponseMessages;
import com.calteto.syrifen_kernel.model.apiResponseRegister.ApiResponseRegister;
import com.calteto.syrifen_kernel.model.apiResponseUsers.ApiResponseUsers;
import com.calteto.syrifen_kernel.rest.requests.ApiEventRequest;
import com.calteto.syrifen_kernel.rest.requests.RequestEventsList;
import com.calteto.syrifen_kernel.rest.requests.ApiFCMRequest;
import com.calteto.syrifen_kernel.rest.requests.RequestAlbumArt;
import com.calteto.syrifen_kernel.rest.requests.RequestFacebookRegisterParameters;
import com.calteto.syrifen_kernel.rest.requests.RequestFacebookSocialMedia;
import com.calteto.syrifen_kernel.rest.requests.RequestInstagramSocialMedia;
import com.calteto.syrifen_kernel.rest.requests.RequestLogin;
import com.calteto.syrifen_kernel.rest.requests.RequestMessageHistory;
import com.calteto.syrifen_kernel.rest.requests.RequestTempPassword;
import com.calteto.syrifen_kernel.rest.requests.RequestTwitterSocialMedia;
import com.calteto.syrifen_kernel.rest.requests.RequestUpdateUserInfo;
import com.calteto.syrifen_kernel.rest.requests.RequestUserRegistration;
import com.calteto.syrifen_kernel.rest.requests.upload_avatar.access_response.AccessResponse;
import com.calteto.syrifen_kernel.rest.requests.upload_avatar.avatar_link_response.AvatarLinkResponse;
import com.calteto.syrifen_kernel.rest.requests.upload_avatar.request_access.RequestAccessForUploading;
import com.calteto.syrifen_kernel.rest.requests.upload_avatar.request_avatar.RequestAvatarLink;

import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The SyriFen REST API (JSON:API bodies). The signed-in user's JWT goes in the Authorization header.
 */
public interface SyriFenApiService {

    // Stations
    @GET("users")
    Observable<Response<ApiResponseUsers>> getUsers(@Query("page[cursor]") int cursor, @Query("page[limit]") int limit,
                                                    @Query("filter") String filter, @Query("country") String country);

    // Sign-up and sign-in
    @POST("users")
    Observable<Response<ApiResponseRegister>> registerUser(@Body RequestUserRegistration body);

    @POST("users/password")
    Observable<Response<String>> requestTempPassword(@Body RequestTempPassword body);

    @POST("users/login")
    Observable<Response<ApiResponseActivate>> login(@Body RequestLogin body);

    @POST("users/facebook")
    Observable<Response<ApiResponseRegister>> registerWithFacebook(@Body RequestFacebookRegisterParameters body);

    @POST("users/facebook/login")
    Observable<Response<ApiResponseActivate>> loginWithFacebook(@Body RequestFacebookRegisterParameters body);

    @POST("users/logout")
    Observable<Response<Void>> logout(@Header("Authorization") String authorization);

    // Profile
    @GET("users/me")
    Observable<Response<ApiResponseActivate>> fetchUserInfo(@Header("Authorization") String authorization);

    @PATCH("users/me")
    Observable<Response<Void>> updateUserInfo(@Header("Authorization") String authorization, @Body RequestUpdateUserInfo body);

    @DELETE("users/{username}")
    Observable<Response<Void>> deleteUser(@Header("Authorization") String authorization, @Path("username") String username);

    @POST("uploads")
    Observable<Response<AccessResponse>> requestAccessForUploading(@Header("Authorization") String authorization,
                                                                   @Body RequestAccessForUploading body);

    @PUT
    Completable uploadToSignedUrl(@Url String signedUrl, @Body RequestBody bytes);

    @POST("downloads")
    Observable<Response<AvatarLinkResponse>> requestAvatarLinks(@Header("Authorization") String authorization,
                                                                @Body RequestAvatarLink body);

    // Chat
    @POST("chat/messages/history")
    Observable<Response<ApiResponseMessages>> getMessageHistory(@Body RequestMessageHistory body);

    @POST("chat/messages/{messageId}/flags")
    Observable<Response<SuccessResponse>> flagMessage(@Header("Authorization") String authorization,
                                                      @Path("messageId") String messageId, @Body Map<String, Object> body);

    @POST("chat/rooms/{roomId}/blocks")
    Observable<Response<BlockResponse>> blockUser(@Header("Authorization") String authorization,
                                                  @Path("roomId") String roomId, @Body Map<String, Object> body);

    @Multipart
    @POST("chat/media")
    Observable<Response<ResponseMedia>> uploadMedia(@Header("Authorization") String authorization, @Part MultipartBody.Part file);

    @GET("chat/rooms/{roomId}/pin")
    Observable<Response<ApiResponseLastPin>> getLastPin(@Path("roomId") String roomId);

    // Polls and contests
    @GET("polls")
    Observable<Response<APIResponsePollInfo>> getPolls(@Query("filter[roomId]") String roomId, @Query("filter[state]") int state,
                                                       @Query("page[limit]") int limit);

    @GET("contests")
    Observable<Response<APIResponsePollInfo>> getContests(@Query("filter[roomId]") String roomId);

    @GET("polls/{pollId}/answers/me")
    Observable<Response<APIResponseGetMyAnswer>> getMyAnswer(@Header("Authorization") String authorization, @Path("pollId") String pollId);

    @POST("polls/{pollId}/answers/{answerId}/votes")
    Observable<Response<APIResponseGetMyAnswer>> vote(@Header("Authorization") String authorization,
                                                      @Path("pollId") int pollId, @Path("answerId") int answerId);

    @POST("contests/{contestId}/entries")
    Observable<Response<APIResponseContestSubscribe>> enterContest(@Header("Authorization") String authorization,
                                                                   @Path("contestId") int contestId);

    // Social feeds, tags, album art
    @POST("social/instagram")
    Observable<Response<APIResponseSocialMediaInstagram>> getInstagramFeed(@Body RequestInstagramSocialMedia body);

    @POST("social/facebook")
    Observable<Response<APIResponseSocialMediaFacebook>> getFacebookFeed(@Body RequestFacebookSocialMedia body);

    @POST("social/twitter")
    Observable<Response<APIResponseSocialMediaTwitter>> getTwitterFeed(@Body RequestTwitterSocialMedia body, @Query("page[cursor]") String cursor);

    @GET("tags")
    Single<Response<APIResponseTags>> getTags();

    @GET("music/search")
    Observable<Response<ApiITuneResponse>> searchMusic(@Query("term") String term, @Query("entity") String entity,
                                                       @Query("attribute") String attribute, @Query("limit") int limit);

    @POST("albumart")
    Observable<Response<AlbumArtResponse>> filterAlbumArt(@Body RequestAlbumArt body);

    // Push and events
    @POST("devices")
    Completable registerDevice(@Body Map<String, String> body);

    @POST("devices/refresh")
    Completable refreshDevice(@Header("Authorization") String authorization, @Body ApiFCMRequest body);

    @POST("events/{eventId}/followers")
    Completable followEvent(@Path("eventId") String eventId, @Body ApiEventRequest body);

    @DELETE("events/{eventId}/followers")
    Completable unfollowEvent(@Header("Authorization") String authorization, @Path("eventId") String eventId);

    @GET("events")
    Call<ApiResponseEventsList> getFollowedEvents(@Header("Authorization") String authorization, @Query("filter[follower]") String username);

    @GET("events/{eventId}")
    Observable<Response<ApiResponseEvent>> getEvent(@Path("eventId") int eventId);

    @POST("events/search")
    Observable<Response<ApiResponseEventsList>> getEvents(@Body RequestEventsList body);
}
