/*
 * Holds string constants used as analytics event names and as field keys in their payloads, such
 * as listening-time and session events and user, station, age, gender and token fields. No logic
 * lives here. The string values are what receivers see, so changing a value changes the data sent,
 * while renaming a constant only affects Java callers.
 */
package com.calteto.syrifen_kernel.utils;

public class EventConstants {

    public static final String VESRION = "version";
    public static final String TIMESTAMP_FEILD = "timestamp";
    /**
     * The constants starting with EVENT_ are event names; most of the others are payload field
     * keys.
     */
    public static final String EVENT_LISTENING_TIME = "listening_time_for_session";
    public static final String EVENT_LISTENING_SESSION_SUB_EVENT = "listening_session_sub_event";
    public static final String EVENT_SESSION_STARTED = "app_session_started";
    public static final String LISTENING_TIME = "listeningTime";
    public static final String TYPE = "type";
    public static final String REASON = "reason";
    public static final String ID = "id";
    public static final String STATION_GROUP = "stationGroup";
    public static final String AGE = "age";
    public static final String GENDER = "gender";
    public static final String REPORTED_AT = "reportedAt";
    public static final String DATE = "date";
    public static final String FCM_TOKEN_1 = "fcmToken_1";
    public static final String FCM_TOKEN_2 = "fcmToken_2";
    public static final String LOGIN = "login";
    public static final String STATION_ID = "stationId";
    public static final String USER_NAME = "userName";
    public static final String USER_LOGGED_IN = "userLoggedIn";
    public static final String EVENT_ID = "eventId";
}
