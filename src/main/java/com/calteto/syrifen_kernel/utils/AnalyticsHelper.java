/*
 * Sends analytics events to Firebase Analytics and writes matching lines to logcat. Most track
 * methods pass a fixed event name to formEvent or formEventWithId. Those build a parameter bundle
 * holding the current login state, with the station id added in formEventWithId, and log it
 * through the FirebaseAnalytics instance taken from the static BaseActivity.context. Banner, video
 * and audio-ad helpers build their own bundles around an identifier; the banner and video bundles
 * also carry a schema version. Private JSON builders turn ages and minutes into range labels, and
 * several form methods only write to logcat.
 */
package com.calteto.syrifen_kernel.utils;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.ui.activities.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsHelper {
    /**
     * Sent as the int "version" parameter, but only in banner and video bundles.
     */
    private static int CURRENT_VERSION = 3;

    public static final String TAG = "Analytics";

    /**
     * Holds the same text as FAVORITE_SHOW, so both constants produce the same event name.
     */
    public static final String STATION_FAV = "Station favorited";

    public static final String ENGAGED_LISTENERS_EVENT  = "Engaged Listeners";

    public static final String LOGGED_IN_EVENT  =       "Logged In";
    public static final String TOTAL_ACTIVITY_EVENT  =  "Total Activity";
    public static final String MESSAGES_COUNT  =        "Messages count";
    public static final String FAVORITE_SHOW  =         "Station favorited";
    public static final String TOTAL_MESSAGES_EVENT  =  "Total Messages";
    public static final String FAVORITE_SHOW_EVENT  =   "Station Favorite";
    public static final String LOGINS_COUNT  =          "Total logins";
    public static final String POSTED_ON_EVENT  =       "Posted On";
    public static final String SESSION_START_BY_HOUR_EVENT  = "Session Start By Hour";
    /**
     * The trailing space is part of the value, and reportEventWithMin compares against it with
     * equals, so the text must match exactly.
     */
    public static final String AVERAGE_LISTEN_TIME_EVENT  =   "Average Listen Time ";
    public static final String TOTAL_LISTEN_TIME_EVENT  =     "Total Listen Time ";


    //TAG Event Req Keys
    public static final String STATION_ID  = "stationId";



    /**
     * Returns {"stationId": id}. If put throws JSONException, a fresh empty object is returned, so
     * the result is never null.
     */
    private static JSONObject loadJson(String stationId) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(STATION_ID, stationId);

        } catch (JSONException exception) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    /**
     * Picks the first matching range label: 0–19 is one bucket, then five-year buckets from 20 to
     * 59. For example, age 27 fails the 0–19 and 20–24 tests and gets "25 - 29". Any value not
     * matched, including negatives and everything from 60 up, falls to "60+".
     */
    private static JSONObject loadJsonWithAge(int age) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            if (age >= 0 && age <= 19){
                jsonObject.put("Age","0 - 19");
            }else if (age >= 20 && age <= 24){
                jsonObject.put("Age","20 - 24");
            }else if (age >= 25 && age <= 29){
                jsonObject.put("Age","25 - 29");
            }else if (age >= 30 && age <= 34){
                jsonObject.put("Age","30 - 34");
            } else if (age >= 35 && age <= 39){
                jsonObject.put("Age","35 - 39");
            } else if (age >= 40 && age <= 44){
                jsonObject.put("Age","40 - 44");
            }else if (age >= 45 && age <= 49){
                jsonObject.put("Age","45 - 49");
            }else if (age >= 50 && age <= 54){
                jsonObject.put("Age","50 - 54");
            }else if (age >= 55 && age <= 59){
                jsonObject.put("Age","55 - 59");
            }else{
                jsonObject.put("Age","60+");
            }
        } catch (JSONException exception) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }
    /**
     * Stores the hour text as given under "Hour", with no parsing or range check.
     */
    private static JSONObject reportEventWithTime(String time) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("Hour", time);
        } catch (JSONException exception) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }



    private static JSONObject loadJsonEvent(String event) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // The key is always "Sub Event", unlike loadJsonEventNSubEvent, which takes its key
            // from the caller.
            jsonObject.put("Sub Event", event);

        } catch (JSONException exception) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    /**
     * Uses the event name itself as the key, so ("Plan", "Gold") gives {"Plan": "Gold"}.
     */
    private static JSONObject loadJsonEventNSubEvent(String event, String subEvent) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(event, subEvent);
        } catch (JSONException exception) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    /**
     * Labels minutes in 20-minute steps. For example, 45 skips 0–19 and 20–39 and gets "40 - 59".
     * Any value not matched, including negatives and 120 and above, gets "120+". mainEvent must be
     * non-null because equals is called on it, and the JSONException catch does not cover a
     * NullPointerException.
     */
    private static JSONObject reportEventWithMin(int time, String mainEvent) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            if (time >= 0 && time <= 19){
                jsonObject.put("Minutes","0 - 19");
            }else if (time >= 20 && time <= 39){
                jsonObject.put("Minutes","20 - 39");
            } else if (time >= 40 && time <= 59){
                jsonObject.put("Minutes","40 - 59");
            } else if (time >= 60 && time <= 79){
                jsonObject.put("Minutes","60 - 79");
            } else if (time >= 80 && time <= 99){
                jsonObject.put("Minutes","80 - 99");
            } else if (time >= 100 && time <= 119){
                jsonObject.put("Minutes","100 - 119");
            }else{
                jsonObject.put("Minutes","120+");
            }
            // The extra "Total User" entry is added only for the average-listen-time event,
            // matched by exact string.
            if (mainEvent.equals(AVERAGE_LISTEN_TIME_EVENT)){
                jsonObject.put("Total User", "Counts");
            }
        } catch (JSONException exception) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    /**
     * Unlike the private builders, this uses literal keys and stores duration as a JSON number
     * rather than a range label.
     */
    public static JSONObject reportEventWithTimeNId(String stationId ,int time) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("stationId", stationId);
            jsonObject.put("duration", time);

        } catch (JSONException exception) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }


    /**
     * Sends nothing when the identifier is null. The banner and video variants have no such check.
     */
    public static void formEventIdWithForAudioAds(String stationId,String event,String audioAdsIdentifier) {
        if(audioAdsIdentifier != null){
            Bundle audioAdsBundle = getBundleForAudioAds(stationId,audioAdsIdentifier);
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(BaseActivity.context);
            firebaseAnalytics.logEvent(event,audioAdsBundle);
        }
    }


    /**
     * Unlike the banner and video bundles, this bundle carries no version field.
     */
    public static Bundle getBundleForAudioAds(String stationId,String audioAdsIdentifier) {
        Bundle result = new Bundle();
        result.putString("stationId",stationId);
        result.putString("audio_Identifier", audioAdsIdentifier);
        return result;
    }

    /**
     * Logs stationId, bannerIdentifier and version under the given event name, even when the
     * identifier is null.
     */
    public static void formEventIdWithForBanner(String stationId,String event,String bannerIdentifier) {
        Bundle bannerBundle = getBundleForBanner(stationId,bannerIdentifier);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(BaseActivity.context);
        firebaseAnalytics.logEvent(event,bannerBundle);
    }

    public static void formEventIdWithForVideo(String stationId,String event,String videoIdentifier) {
        Bundle videoBundle = getBundleForVideo(stationId,videoIdentifier);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(BaseActivity.context);
        firebaseAnalytics.logEvent(event,videoBundle);
    }



    /**
     * Reads the login state from RealmManager at call time, so each event records the state at the
     * moment it fires.
     */
    public static void formEvent(String event) {

        Bundle commonData = getCommonBundle();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(BaseActivity.context);
        firebaseAnalytics.logEvent(event,commonData);
        Log.i(TAG, event + " " + event);
    }

    /**
     * Same flow as formEvent plus the station id. The whole bundle is printed to logcat so the
     * sent parameters can be checked.
     */
    public static void formEventWithId(String event, String stationId) {

        Bundle commonData = getCommonBundleForId(stationId);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(BaseActivity.context);
        firebaseAnalytics.logEvent(event,commonData);
        Log.i(TAG, event + " " + commonData.toString());
    }

    /**
     * This method and the five after it write only to logcat; nothing from them reaches Firebase.
     */
    public static void formEventWithAge(String event, int age) {
        Log.i(TAG, event + "Age: " + age);
    }

    public static void formEventEngUser(String event, String timeStamp) {
        Log.i(TAG, event);
    }

    public static void formEventEngUserSubEvent(String event, String subEvent, String timestamp) {
        Log.i(TAG, event);
    }

    public static void formEventTotalActvity(String event,String count) {
        Log.i(TAG, event);
    }

    public static void formEventSessStartWithTime(String event,String time) {
        Log.i(TAG, event + " " + time);
    }

    public static void formEventTotalLisTime(String event,int time) {
        Log.i(TAG, event + " " + time);
    }

    public static void trackUserLogIn() {
        formEvent("User_Log_In");
    }

    public static void trackUserSignUp() {
        formEvent("User_Sign_Up");
    }

    public static void trackUserLogOut() {
        formEvent("User_Log_Out");
    }

    public static void trackUserActivate() {
        formEvent("User_Activate");
    }

    public static void trackUserFacebookSignUp() {
        formEvent("User_Facebook_Sign_Up");
    }

    public static void trackUserFacebookSignIn() {
        formEvent("User_Facebook_Sign_In");
    }

    /**
     * Reported under the event name "Station_Radio_Stall".
     */
    public static void trackStationPlayPause() {
        formEvent("Station_Radio_Stall");
    }

    /**
     * Each wheel method sends its fixed "Wheel_Open_" event name with the station id through
     * formEventWithId. Changing a name string changes the event that reports are grouped under.
     */
    public static void trackWheelInstagram(String id) {
        formEventWithId("Wheel_Open_Instagram", id);
    }

    public static void trackWheelFacebook(String id) {
        formEventWithId("Wheel_Open_Facebook", id);
    }

    public static void trackWheelTwitter(String id) {
        formEventWithId("Wheel_Open_Twitter", id);
    }

    public static void trackWheelChat(String id) {
        formEventWithId("Wheel_Open_Chat", id);
    }

    public static void trackWheelBlog(String id) {
        formEventWithId("Wheel_Open_Blog", id);
    }

    public static void trackWheelNews(String id) {
        formEventWithId("Wheel_Open_News", id);
    }

    public static void trackWheelFootball(String id) {
        formEventWithId("Wheel_Open_Football", id);
    }

    public static void trackWheelVideo(String id) {
        formEventWithId("Wheel_Open_Video", id);
    }

    public static void trackWheelStream(String id) {
        formEventWithId("Wheel_Open_Stream", id);
    }

    public static void trackWheelTraffic(String id) {
        formEventWithId("Wheel_Open_Traffic", id);
    }

    public static void trackWheelSchedule(String id) {
        formEventWithId("Wheel_Open_Schedule", id);
    }

    public static void trackWheelInfo(String id) {
        formEventWithId("Wheel_Open_Info", id);
    }
    public static void trackWheelPhone(String id) {
        formEventWithId("Wheel_Open_Phone", id);
    }
    /**
     * The event name uses the plural "Podcasts".
     */
    public static void trackWheelPodcast(String id) {
        formEventWithId("Wheel_Open_Podcasts", id);
    }
    public static void trackWheelRadioChart(String id) {
        formEventWithId("Wheel_Open_Radio_Charts", id);
    }
    public static void trackWheelWeather(String id) {
        formEventWithId("Wheel_Open_Weather", id);
    }

    /**
     * The station methods from here on follow the same pattern: a fixed "Station_" event name plus
     * the station id.
     */
    public static void trackStationShowWheel(String id) {
        formEventWithId("Station_Show_Wheel", id);
    }

    public static void trackStationHideWheel(String id) {
        formEventWithId("Station_Hide_Wheel", id);
    }

    public static void trackStationStartPlayback(String id) {
        formEventWithId("Station_Start_Playback", id);
    }

    public static void trackStationStopPlayback(String id) {
        formEventWithId("Station_Stop_Playback", id);
    }

    public static void trackStationAddToFavorites(String id) {
        formEventWithId("Station_Add_to_Favorites", id);
    }

    public static void trackStationRemoveFromFavorites(String id) {
        formEventWithId("Station_Remove_from_Favorites", id);
    }

    public static void trackStationShowShare(String id) {
        formEventWithId("Station_Show_Share", id);
    }

    /**
     * Builds its bundle directly instead of using getCommonBundleForId, so it carries no
     * userLoggedIn flag. Birthday and gender are added only when non-null, which means absent
     * values are left out rather than sent. logEvent sits inside the try, so a JSONException from
     * a put would skip sending the event, though the logcat line is still written.
     */
    public static void trackMainOpenStation(String id, String userGender, String userBirthday) {
        JSONObject jsonObject = new JSONObject();
        Bundle bundle = new Bundle();
        try {
            jsonObject.put(STATION_ID, id);
            bundle.putString(STATION_ID, id);
            if (userBirthday != null){
                jsonObject.put("userBirthday", userBirthday);
                bundle.putString("userBirthday", userBirthday);
            }
            if (userGender != null){
                bundle.putString("userGender", userGender);
                jsonObject.put("userGender", userGender);
            }

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(BaseActivity.context);
            firebaseAnalytics.logEvent("Main_Open_Station",bundle);

        } catch (JSONException exception) {
        }
        Log.i(TAG, "Main - Open Station" + id + " : " + userGender + " : "+ userBirthday);
    }

    /**
     * The main-screen methods send no station id, only the login flag from getCommonBundle.
     */
    public static void trackMainShowAllStations() {
        formEvent("Main_Show_All_Stations");
    }

    public static void trackMainShowBrowser() {
        formEvent("Main_Show_Browser");
    }

    public static void trackMainShowFavorites() {
        formEvent("Main_Show_Favorites");
    }

    /**
     * Poll and contest methods pass the id through formEventWithId, where it is stored under the
     * "stationId" key.
     */
    public static void trackPollExpandResults(String id) {
        formEventWithId("Poll_Expand_Results", id);
    }

    public static void trackPollExpandVoting(String id) {
        formEventWithId("Poll_Expand_Voting", id);
    }

    public static void trackPollCollapse(String id) {
        formEventWithId("Poll_Collapse", id);
    }

    public static void trackPollVote(String id) {
        formEventWithId("Poll_Vote", id);
    }

    public static void trackChatSendMessage(String id) {
        formEventWithId("Chat_Send_Message", id);
    }

    public static void trackContestExpandResults(String id) {
        formEventWithId("Contest_Expand_Results", id);
    }

    public static void trackContestExpandVoting(String id) {
        formEventWithId("Contest_Expand_Voting", id);
    }

    public static void trackContestCollapse(String id) {
        formEventWithId("Contest_Collapse", id);
    }

    public static void trackContestVote(String id) {
        formEventWithId("Contest_Vote", id);
    }

    /**
     * Sends "Banner_Click"; bannerDisplay sends "Banner_View" with the same bundle layout.
     */
    public static void bannerClick(String stationId,String bannerIdentifier){
        AnalyticsHelper.formEventIdWithForBanner(stationId,"Banner_Click",bannerIdentifier);
    }

    public static void bannerDisplay(String stationId,String bannerIdentifier){
        AnalyticsHelper.formEventIdWithForBanner(stationId,"Banner_View",bannerIdentifier);
    }

    /**
     * Sends "Video_View"; videoClick sends "Video_Click". Both pair the station id with the video
     * identifier.
     */
    public static void videoDisplay(String stationId,String videoIdentifier){
        AnalyticsHelper.formEventIdWithForVideo(stationId,"Video_View",videoIdentifier);
    }

    public static void videoClick(String stationId,String videoIdentifier){
        AnalyticsHelper.formEventIdWithForVideo(stationId,"Video_Click",videoIdentifier);
    }


    public static Bundle getBundleForBanner(String stationId, String bannerIdentifier) {
        Bundle result = new Bundle();
        result.putString("stationId",stationId);
        result.putString("bannerIdentifier", bannerIdentifier);
        result.putInt("version", CURRENT_VERSION);
        return result;
    }

    public static Bundle getBundleForVideo(String stationId, String videoIdentifier) {
        Bundle result = new Bundle();
        result.putString("stationId",stationId);
        // The key "VideoIdentifier" is capitalised, unlike "bannerIdentifier", so reports must use
        // the exact spelling.
        result.putString("VideoIdentifier", videoIdentifier);
        result.putInt("version", CURRENT_VERSION);
        return result;
    }

    public static Bundle getCommonBundle() {
        Bundle result = new Bundle();

        // The flag is stored as the string "true" or "false" rather than as a boolean.
        result.putString("userLoggedIn",String.valueOf(RealmManager.realmManager().isUserLoggedIn()));

        return result;
    }

    /**
     * formEventWithId uses this bundle: the same login flag as getCommonBundle plus stationId.
     */
    public static Bundle getCommonBundleForId(String id) {
        Bundle result = new Bundle();

        result.putString( "userLoggedIn",String.valueOf(RealmManager.realmManager().isUserLoggedIn()));
        result.putString("stationId",id);

        return result;
    }

    /**
     * Builds the same two keys as getCommonBundleForId.
     */
    public static Bundle getCommonDataForBanners(String id) {
        Bundle result = new Bundle();

        result.putString("userLoggedIn",String.valueOf(RealmManager.realmManager().isUserLoggedIn()));
        result.putString("stationId",id);

        return result;
    }

    /**
     * Adds duration as an int next to the string login flag and the station id.
     */
    public static Bundle getCommonBundleForIdTime(String id,int time) {
        Bundle result = new Bundle();

        result.putString( "userLoggedIn",String.valueOf(RealmManager.realmManager().isUserLoggedIn()));
        result.putString("stationId",id);
        result.putInt("duration", time);

        return result;
    }
}
