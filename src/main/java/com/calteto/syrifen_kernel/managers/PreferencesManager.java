package com.calteto.syrifen_kernel.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesManager {

    private static final String BANNERS_PLAYED = "banners_played";
    private static final String TRY_ONCE = "try_once";
    private static final String PROFANITY_FILTER = "profanity_filter";
    private static final String COMPLETED_TUTORIAL = "completed_tutorial";

    public static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isBannersPlay(Context context) {
        return getSharedPreferences(context).getBoolean(BANNERS_PLAYED, false);
    }

    public static void setCompletedBannersPlay(Context context, boolean played) {
        getSharedPreferences(context).edit().putBoolean(BANNERS_PLAYED, played).apply();
    }

    public static boolean isPlayerOnce(Context context) {
        return getSharedPreferences(context).getBoolean(TRY_ONCE, false);
    }

    public static void setTryOnce(Context context, boolean tryOnce) {
        getSharedPreferences(context).edit().putBoolean(TRY_ONCE, tryOnce).apply();
    }

    public static boolean isProfanityFilterSet(Context context) {
        return getSharedPreferences(context).getBoolean(PROFANITY_FILTER, false);
    }

    public static void setProfanityFilter(boolean filter, Context context) {
        getSharedPreferences(context).edit().putBoolean(PROFANITY_FILTER, filter).apply();
    }

    public static boolean isCompletedTutorial(Context context) {
        return getSharedPreferences(context).getBoolean(COMPLETED_TUTORIAL, false);
    }

    public static void setCompletedTutorial(Context context) {
        getSharedPreferences(context).edit().putBoolean(COMPLETED_TUTORIAL, true).apply();
    }
}
