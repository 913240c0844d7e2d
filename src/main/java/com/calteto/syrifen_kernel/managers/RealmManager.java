/*
 * Wraps one Realm opened with Realm.getDefaultInstance() and keeps the app's local data in it:
 * banners, station and user metadata, a registration request filled in step by step, the signed-in
 * user's data and meta, local audio events, event reminders, followed events and a language value.
 * Reads return live managed objects or RealmResults tied to that instance, and the copyFromRealm
 * methods return detached copies. Writes either begin and commit on the shared instance or go
 * through executeTransactionAsync on a background Realm. The context-taking saveUser also fetches
 * an FCM token and re-subscribes every locally followed event through ApiManager. Realm instances
 * are bound to the thread that opened them, so this object must be used from that thread.
 */
package com.calteto.syrifen_kernel.managers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.calteto.syrifen_kernel.model.Banner;
import com.calteto.syrifen_kernel.model.LocalAudioEvent;
import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivateData;
import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivateMeta;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.rest.ApiManager;
import com.calteto.syrifen_kernel.rest.requests.LanguageValueData;
import com.calteto.syrifen_kernel.rest.requests.RequestAttributes;
import com.calteto.syrifen_kernel.rest.requests.RequestData;
import com.calteto.syrifen_kernel.rest.requests.RequestUpdateUserInfo;
import com.calteto.syrifen_kernel.rest.requests.RequestUserRegistration;
import com.calteto.syrifen_kernel.ui.fragments.event.EventFollowing;
import com.calteto.syrifen_kernel.ui.fragments.event.EventReminder;

import io.reactivex.Observable;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class RealmManager {
    /**
     * Created lazily by realmManager() and set back to null by close(), so the next call builds a
     * fresh wrapper.
     */
    private static RealmManager realmManager;
    private final Realm realm;
    private String fcmToken;

    /**
     * The first call opens the default Realm on the calling thread. Every later call returns the
     * same object until close() clears the field.
     */
    public static RealmManager realmManager() {
        if (realmManager == null) {
            realmManager = new RealmManager();
        }

        return realmManager;
    }

    private RealmManager() {
        // Needs a default Realm configuration to be set up before the first call. Every
        // synchronous query and transaction in this class runs on this instance.
        realm = Realm.getDefaultInstance();
    }

    // =========================================================================================== //
    // ========================================= Banner =========================================== //
    // =========================================================================================== //

    public void saveBanners(List<Banner> banners) {
        // The lambda's realm parameter shadows the field, so the write runs on a background
        // instance and the method returns before it commits. copyToRealmOrUpdate overwrites stored
        // banners that have the same primary key.
        realm.executeTransactionAsync(realm -> realm.copyToRealmOrUpdate(banners));
    }

    /**
     * Matches on the image field against the given URL. Only the first matching banner is deleted,
     * and no match does nothing.
     */
    public void removeBannerById(String imageUrl) {
        realm.executeTransactionAsync(realm -> {
            Banner banner = realm.where(Banner.class).equalTo("image", imageUrl).findFirst();
            if (banner != null) {
                banner.deleteFromRealm();
            }
        });
    }

    /**
     * The live results pick up async commits once this thread's Realm refreshes.
     */
    public RealmResults<Banner> getBanners() {
        return realm.where(Banner.class).findAll();
    }

    // =========================================================================================== //
    // ============================================ Users ============================================ //
    // =========================================================================================== //

    public void saveUsers(RealmList<UsersMetadata> users) {

        //Get favorite Users
        RealmResults<UsersMetadata> favoriteUsersInstant = getFavoriteUsersInstant();

        // Copies the locally kept favorite flag onto incoming users whose id equals a stored
        // favorite's id ignoring case, so the overwrite below keeps it; for example, stored
        // favorite "abc1" marks incoming "ABC1" as favorite. This edit happens outside a
        // transaction, so it relies on the list holding unmanaged objects. It compares each
        // incoming user with each favorite.
        for (UsersMetadata userMetadata : users) {
            for (UsersMetadata favoriteUser : favoriteUsersInstant) {
                if (userMetadata.getId().equalsIgnoreCase(favoriteUser.getId())) {
                    userMetadata.getAttributes().setFavorite(true);
                }
            }
        }

        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Runs after the favorites were read synchronously above, so the flags are set
                // before the overwrite.
                realm.copyToRealmOrUpdate(users);
            }
        });
    }

    public Observable<RealmResults<UsersMetadata>> getAllUsers() {

        // Observable.just emits this one result only; a synchronous findAll is already loaded, so
        // the filter lets it through. Later data changes emit nothing, although the emitted
        // results stay live.
        return Observable.just(realm.where(UsersMetadata.class).findAll())
                .filter(RealmResults::isLoaded);

    }

    /**
     * Same query as getAllUsers, returned directly instead of wrapped in an Observable.
     */
    public RealmResults<UsersMetadata> getAllStations() {
        return realm.where(UsersMetadata.class).findAll();
    }

    public List<UsersMetadata> getUnmanagedStationList() {

        RealmResults<UsersMetadata> usersMetadatas = getAllStations();
        // The detached copy doesn't update with the database, but it can be read on other threads
        // and edited without a transaction.
        return realm.copyFromRealm(usersMetadatas);

    }

    public Observable<RealmResults<UsersMetadata>> getAllUsersMatching(String query) {

        // Substring match, ignoring case, on school OR name; for example, query "lin" matches a
        // station named "Berlin Radio" whatever its school.
        return Observable.just(realm.where(UsersMetadata.class)
                        .contains("attributes.stationSchool", query, Case.INSENSITIVE)
                        .or().contains("attributes.stationName", query, Case.INSENSITIVE)
                        .findAll())
                .filter(RealmResults::isLoaded);

    }

    public Observable<RealmResults<UsersMetadata>> getFavoriteUsers() {

        return Observable.just(realm.where(UsersMetadata.class)
                        .equalTo("attributes.favorite", true)
                        .findAll())
                .filter(RealmResults::isLoaded);

    }

    /**
     * Synchronous form of getFavoriteUsers, used by saveUsers and removeAllFavoriteValues.
     */
    public RealmResults<UsersMetadata> getFavoriteUsersInstant() {
        return realm.where(UsersMetadata.class).equalTo("attributes.favorite", true).findAll();
    }

    // =========================================================================================== //
    // ====================================== Registration ======================================= //
    // =========================================================================================== //

    public void saveRequestNames(String firstName, String lastName) {

        // A single registration request is kept; findFirst takes whichever stored one comes first.
        RequestUserRegistration requestUserRegistration = getRequestUserRegistration();

        if (requestUserRegistration == null) {

            // Builds the attributes, request and data objects and links them in one transaction,
            // so a half-built request is never committed. createObject without a key value needs
            // these classes to have no primary key.
            realm.beginTransaction();

            // Configure the request object model
            RequestAttributes requestAttributes = realm.createObject(RequestAttributes.class);
            requestAttributes.setFirstName(firstName);
            requestAttributes.setLastName(lastName);
            RequestUserRegistration userRegistration = realm.createObject(RequestUserRegistration.class);
            RequestData requestData = realm.createObject(RequestData.class);
            requestData.setType("user");
            requestData.setAttributes(requestAttributes);
            userRegistration.setData(requestData);

            realm.commitTransaction();
        } else {
            realm.beginTransaction();
            // An existing request keeps all other fields; only the two names are overwritten.
            requestUserRegistration.getData().getAttributes().setFirstName(firstName);
            requestUserRegistration.getData().getAttributes().setLastName(lastName);
            realm.commitTransaction();
        }
    }

    public RequestUserRegistration getRequestUserRegistration() {
        return realm.where(RequestUserRegistration.class).findFirst();
    }

    public RequestUserRegistration getRawRequestUserRegistration() {
        // Detached copy of the stored request, with no ties to this Realm.
        return realm.copyFromRealm(getRequestUserRegistration());
    }

    public void saveRequestBirthday(String birthday) {
        realm.beginTransaction();
        // Needs a request already created by saveRequestNames; if none exists, this dereferences
        // null while the transaction is open.
        getRequestUserRegistration().getData().getAttributes().setBirthday(birthday);
        realm.commitTransaction();
    }

    public void saveRequestGender(String gender) {
        realm.beginTransaction();
        // Same precondition as saveRequestBirthday: a request must already exist.
        getRequestUserRegistration().getData().getAttributes().setGender(gender);
        realm.commitTransaction();
    }

    public void saveZipCode(String zipCode) {
        realm.beginTransaction();
        // Same precondition as saveRequestBirthday: a request must already exist.
        getRequestUserRegistration().getData().getAttributes().setZipcode(zipCode);
        realm.commitTransaction();
    }

    public void saveEmail(String email) {
        realm.beginTransaction();
        // Same precondition as saveRequestBirthday: a request must already exist.
        getRequestUserRegistration().getData().getAttributes().setEmail(email);
        realm.commitTransaction();
    }

    public void saveRequestPhoneNumber(String phoneNumber) {
        realm.beginTransaction();
        // The phone number is stored on the data object itself, not on its attributes.
        getRequestUserRegistration().getData().setPhone(phoneNumber);
        realm.commitTransaction();
    }

    public void saveUser(Context context, ApiResponseActivateData data, ApiResponseActivateMeta meta, Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError){
        // The write runs in the background. onSuccess and onError report only this transaction;
        // the token fetch and subscriptions below start right away without waiting for it.
        realm.executeTransactionAsync(realm -> {
            realm.copyToRealmOrUpdate(data);
            realm.copyToRealmOrUpdate(meta);
        }, onSuccess, onError);
        // Read from the passed-in objects, so they are available however far the async write has
        // gone.
        final String jwt = meta.getJwt();
        final String userId = data.getAttributes().getUsername();
        // getToken completes asynchronously. The refresh call is then moved onto a new thread
        // instead of running on the listener's thread, and the token is kept in fcmToken.
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(token -> {
                    if (!TextUtils.isEmpty(token)) {
                        Log.d("ContentValues", "retrieve token successful");
                        fcmToken = token;
                        new Thread(){
                            @Override
                            public void run() {
                                ApiManager.refreshToken(context, jwt, fcmToken, userId);
                            }
                        }.start();
                    } else {
                        Log.w("ContentValues", "token should not be null...");
                    }
                });

        // subscribe to events following
        List<EventFollowing> eventFollowingList = getAllEventFollowings();
        for (EventFollowing eventFollowing : eventFollowingList) {
            try {
                ApiManager.subscribeToEvent(context, eventFollowing.getEventId(), jwt);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens no transaction, so callers must already be inside a write transaction on this Realm,
     * or Realm throws IllegalStateException.
     */
    public void saveUser(ApiResponseActivateData data, ApiResponseActivateMeta meta){
        realm.copyToRealmOrUpdate(data);
        realm.copyToRealmOrUpdate(meta);
    }

    public ApiResponseActivateData getUser() {
        return realm.where(ApiResponseActivateData.class).findFirst();
    }
    public UsersMetadata getUserMetaData() {
        return realm.where(UsersMetadata.class).findFirst();
    }

    public ApiResponseActivateMeta getUserMeta() {
        return realm.where(ApiResponseActivateMeta.class).findFirst();
    }

    public void setFavorite(Context context, UsersMetadata usersMetadata, boolean isFavorite) {

        // The station saved under "primary_station" can't have its favorite flag changed. The
        // default "" means no primary station is set.
        String primaryStation = PreferencesManager.getSharedPreferences(context).getString("primary_station", "");

        if (!primaryStation.equals(usersMetadata.getId())) {
            // usersMetadata must be a managed object of this Realm for the change to persist
            // inside this transaction.
            realm.beginTransaction();
            usersMetadata.getAttributes().setFavorite(isFavorite);
            realm.commitTransaction();
        }

    }

    /**
     * Deletes every stored user data and meta record. Favorites, the registration request, events,
     * reminders and followings are kept.
     */
    public void logout() {
        realm.beginTransaction();
        realm.where(ApiResponseActivateData.class).findAll().deleteAllFromRealm();
        realm.where(ApiResponseActivateMeta.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    private void removeAllFavoriteValues() {
        // Clears the favorite flag on every stored favorite in one transaction.
        realm.beginTransaction();
        RealmResults<UsersMetadata> favoriteUsers = getFavoriteUsersInstant();

        for (UsersMetadata usersMetadata : favoriteUsers) {
            usersMetadata.getAttributes().setFavorite(false);
        }

        realm.commitTransaction();
    }

    /**
     * Deletes only the first data and meta record and expects both to exist; a missing one
     * dereferences null while the transaction is open.
     */
    public void removeUser() {
        realm.beginTransaction();
        getUser().deleteFromRealm();
        getUserMeta().deleteFromRealm();
        realm.commitTransaction();
    }


    /**
     * The presence of any stored ApiResponseActivateData counts as logged in.
     */
    public boolean isUserLoggedIn() {
        return getUser() != null;
    }

    // =========================================================================================== //
    // ===================================== Account Settings ==================================== //
    // =========================================================================================== //

    public void saveAccountSettingsData(ApiResponseActivateData data) {
        // Overwrites the stored user with the same primary key, or inserts it if there is none.
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(data);
        realm.commitTransaction();
    }

    /**
     * Same query as getUser.
     */
    public ApiResponseActivateData getAccountSettingsData() {
        return realm.where(ApiResponseActivateData.class).findFirst();
    }

    // =========================================================================================== //
    // ======================================== Stations ========================================= //
    // =========================================================================================== //

    public UsersMetadata getStationById(String id) {
        // Exact match on id; null if no station has it.
        return realm.where(UsersMetadata.class).equalTo("id", id).findFirst();
    }

    public UsersMetadata getStationByEmail(String email) {
        return realm.where(UsersMetadata.class).contains("attributes.username", email).findFirst();
    }

    // =========================================================================================== //
    // ======================================== Recordings ======================================= //
    // =========================================================================================== //

    public List<LocalAudioEvent> getEventsByStationId(String stationId) {
        // Live results typed as List, oldest event first; empty if the station has none.
        return realm.where(LocalAudioEvent.class)
                .equalTo("stationId", stationId)
                .sort("timestamp", Sort.ASCENDING)
                .findAll();
    }

    public void deleteEventsByStationId(String stationId) {

        realm.beginTransaction();
        // Removes all of this station's local events in one transaction.
        realm.where(LocalAudioEvent.class).equalTo("stationId", stationId).findAll().deleteAllFromRealm();
        realm.commitTransaction();

    }

    public void saveAudioEvent(LocalAudioEvent localAudioEvent) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(localAudioEvent);
        realm.commitTransaction();

    }

    public LocalAudioEvent getLastAudioEventByStationId(String stationId) {
        // Sorting newest first and taking the first gives the latest event, or null if there is
        // none.
        return realm.where(LocalAudioEvent.class)
                .equalTo("stationId", stationId)
                .sort("timestamp", Sort.DESCENDING)
                .findFirst();

    }

    // =========================================================================================== //
    // ======================================= Event  ======================================== //
    // =========================================================================================== //

    public void saveEventReminder(EventReminder eventReminder) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(eventReminder);
        realm.commitTransaction();
    }

    public EventReminder getEventReminder(String eventId) {
        // Lookup by string event id; null if no reminder is stored.
        return realm.where(EventReminder.class).equalTo("eventId", eventId).findFirst();
    }

    public void deleteEventReminder(String eventId) {

        EventReminder eventReminder = getEventReminder(eventId);

        // An unknown id is ignored, with no transaction opened.
        if (eventReminder != null) {
            realm.beginTransaction();
            eventReminder.deleteFromRealm();
            realm.commitTransaction();
        }

    }

    public RealmResults<EventReminder> getAllEventReminders() {
        return realm.where(EventReminder.class).findAll();
    }

    public void updateReminderTime(EventReminder eventReminder, long time) {
        realm.beginTransaction();
        // eventReminder must be managed by this Realm for the new time to persist.
        eventReminder.setTime(time);
        realm.commitTransaction();
    }

    // =========================================================================================== //
    // ====================================== Edit Profile ======================================= //
    // =========================================================================================== //

    public void updateUser(RequestUpdateUserInfo requestUserInfo) {

        // Partial update: each null field in the request leaves the stored value as it is. A
        // stored user must exist.
        RequestUpdateUserInfo.Attributes attributes = requestUserInfo.getData().getAttributes();

        realm.beginTransaction();
        ApiResponseActivateData user = getUser();
        if (attributes.getFirstName() != null) {
            user.getAttributes().setFirstName(attributes.getFirstName());
        }
        if (attributes.getLastname() != null) {
            user.getAttributes().setLastName(attributes.getLastname());
        }
        if (attributes.getBirthday() != null) {
            user.getAttributes().setBirthday(attributes.getBirthday());
        }
        if (attributes.getAvatar() != null) {
            user.getAttributes().setAvatar(attributes.getAvatar());
        }
        realm.commitTransaction();

    }

    public void updateUser(ApiResponseActivateData apiResponseActivateData) {
        realm.beginTransaction();
        // Overwrites the whole stored user record by primary key.
        realm.copyToRealmOrUpdate(apiResponseActivateData);
        realm.commitTransaction();
    }

    // =========================================================================================== //
    // ====================================== Event Following ======================================= //
    // =========================================================================================== //

    public void saveEventFollowing(EventFollowing eventFollowing) {

        // An event already followed is left untouched, so its stored record is not overwritten.
        if (isFollowingEvent(eventFollowing.getEventId())) {
            return;
        }

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(eventFollowing);
        realm.commitTransaction();
    }

    public EventFollowing getEventFollowing(int eventId) {
        // The stored eventId is a string, so the int is converted first; for example, 42 matches
        // "42".
        return realm.where(EventFollowing.class).equalTo("eventId", String.valueOf(eventId)).findFirst();
    }

    public boolean isFollowingEvent(String eventId) {
        return realm.where(EventFollowing.class).equalTo("eventId", eventId).findFirst() != null;
    }

    public void deleteEventFollowing(int eventId) {

        EventFollowing eventFollowing = getEventFollowing(eventId);
        // A missing following gives null, which deleteEventFollowing(EventFollowing) ignores.
        deleteEventFollowing(eventFollowing);

    }

    public void deleteEventFollowing(EventFollowing eventFollowing) {

        // The object must be managed by this Realm; null is ignored.
        if (eventFollowing != null) {
            realm.beginTransaction();
            eventFollowing.deleteFromRealm();
            realm.commitTransaction();
        }

    }

    public RealmResults<EventFollowing> getAllEventFollowings() {
        // Live results; saveUser iterates these to re-subscribe.
        return realm.where(EventFollowing.class).findAll();
    }

    public boolean toggleEventFollowing(Context context, EventFollowing eventFollowing) {

        // Returns the new following state: true after following, false after unfollowing or when
        // the argument is null. The local record changes first, then the server subscription.
        // Subscribing passes a null jwt. Unfollowing parses the id as an int, so a non-numeric id
        // throws NumberFormatException.
        if (eventFollowing != null) {
            if (!isFollowingEvent(eventFollowing.getEventId())) {
                saveEventFollowing(eventFollowing);
                ApiManager.subscribeToEvent(context, eventFollowing.getEventId(), null);
                return true;
            } else {
                deleteEventFollowing(Integer.parseInt(eventFollowing.getEventId()));
                ApiManager.unsubscribeFromEvent(context, eventFollowing.getEventId());
                return false;
            }
        }

        return false;
    }

    public void clearEventFollowing() {
        realm.beginTransaction();
        // Deletes every EventFollowing object in one transaction, with no server unsubscribe
        // calls.
        realm.delete(EventFollowing.class);
        realm.commitTransaction();
    }

    // =========================================================================================== //
    // ====================================== Cleaning methods ======================================= //
    // =========================================================================================== //

    public void close() {
        // Only drops the singleton reference. The next realmManager() call creates a new wrapper
        // with a new getDefaultInstance().
        realmManager = null;
    }

    // =========================================================================================== //
    // ====================================== Language Value ======================================== //
    // =========================================================================================== //

    // Method to save a String value to the LanguageValueData object
    public void saveLanguage(String value) {
        realm.beginTransaction();

        // The language is a single row keyed by id "language"; an existing row is updated in
        // place.
        LanguageValueData languageValueData = realm.where(LanguageValueData.class).equalTo("id", "language").findFirst();

        if (languageValueData != null) {
            languageValueData.setStringValue(value);
        } else {
            // Unique ID for the data
            languageValueData = realm.createObject(LanguageValueData.class, "language");
            languageValueData.setStringValue(value);
            realm.copyToRealmOrUpdate(languageValueData);
        }

        realm.commitTransaction();
    }

    // Method to get the String value from the database
    public String getStringValue() {
        // Returns null when saveLanguage has never been called.
        LanguageValueData languageValueData = realm.where(LanguageValueData.class).equalTo("id", "language").findFirst();
        if (languageValueData != null) {
            return languageValueData.getStringValue();
        }
        return null;
    }
}
