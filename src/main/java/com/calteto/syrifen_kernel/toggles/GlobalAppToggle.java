/*
 * Turns a JSON raw resource into a fixed set of feature switches. The constructor opens the
 * resource, parseFileToggle reads it as text, org.json parses it, and each switch is copied into a
 * boolean field that the getters return. Nothing rereads the file afterwards; the few setters only
 * change the in-memory value. The banner list and position sit alongside the switches but come
 * from callers, not from the file. A parse failure is logged and leaves every switch false, so an
 * instance that was constructed can still be used after bad JSON.
 */
package com.calteto.syrifen_kernel.toggles;

import android.app.Application;
import android.content.res.Resources;

import com.calteto.syrifen_kernel.model.Banner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalAppToggle {


    /**
     * These are the top-level keys looked up in the toggle JSON, one for each boolean field below.
     * Lookup is exact and case-sensitive, so the file must use the string given here, not the
     * constant's name. RADIO_TOGGLE, for example, reads "radio_chart_toggle", and DONATE_TOGGLE
     * reads "donation_enable".
     */
    private static final String CHAT_TOGGLE = "chat_toggle";
    private static final String CALENDAR_TOGGLE = "calendar_toggle";
    private static final String WINE_CALENDAR_TOGGLE = "wine_calendar_toggle";
    private static final String TRAFFIC_TOGGLE = "traffic_toggle";
    private static final String PHONE_TOGGLE = "phone_toggle";
    private static final String INFO_TOGGLE = "info_toggle";
    private static final String FACEBOOK_TOGGLE = "facebook_toggle";
    private static final String TWITTER_TOGGLE = "twitter_toggle";
    private static final String INSTAGRAM_TOGGLE = "instagram_toggle";
    private static final String PODCASTS_TOGGLE = "podcasts_toggle";
    private static final String PRIZE_TOGGLE = "prize_toggle";
    private static final String WEATHER_TOGGLE = "weather_toggle";
    private static final String RADIO_TOGGLE = "radio_chart_toggle";
    private static final String SOUNDCLOUD_TOGGLE = "soundcloud_toggle";
    private static final String FEEDBACK_TOGGLE = "feedback_toggle";
    private static final String NEWS_TOGGLE = "news_toggle";
    private static final String SHOP_TOGGLE = "shop_toggle";
    private static final String WOMAN_TOGGLE = "woman_toggle";
    /**
     * This key is matched exactly as written ("is_agregator"). An entry spelled any other way is
     * ignored and leaves mIsAgregator false.
     */
    private static final String IS_AGREGATOR = "is_agregator";
    private static final String BLOG_TOGGLE = "blog_toggle";
    private static final String STREAM_TOGGLE = "stream_toggle";
    private static final String BOB_TOGGLE = "bob_toggle";
    private static final String PLAYER_TOGGLE = "player_toggle";
    private static final String YOUTUBE_TOGGLE = "youtube_toggle";
    private static final String TIKTOK_TOGGLE = "tiktok_toggle";
    private static final String WHATSAPP_TOGGLE = "whatsapp_toggle";
    /**
     * The two ad keys and the donation key end in "_enable" rather than "_toggle", and that suffix
     * is part of the key the file must contain.
     */
    private static final String NIMBUS_BANNER_ADS_TOGGLE = "nimbus_banner_ads_enable";
    private static final String DONATE_TOGGLE = "donation_enable";
    private static final String SPORTS_TOGGLE = "sports_toggle";
    private static final String NIMBUS_VIDEO_ADS_TOGGLE = "nimbus_video_ads_enable";
    private static final String BUS_TOGGLE = "bus_toggle";
    /**
     * Read into mIsGaid_Requirement. As with every key here, a missing entry means false.
     */
    private static final String GAID_REQUIREMENT = "gaid_required";
    private static final String Entertainment_TOGGLE = "entertainment_toggle";
    private static final String Corn_TOGGLE = "corn_toggle";
    private static final String REMOVE_EMAIL_ZIPCODE = "remove_email_zipcode";

    /**
     * Keys for tabs, menu items and screen behaviour. They are looked up the same way as the group
     * above.
     */
    private static final String FAVS_TAB_TOGGLE = "favs_toggle";
    private static final String BROWSE_TAB_TOGGLE = "browse_toggle";
    private static final String INTL_TAB_TOGGLE = "internationally_toggle";
    private static final String WALLET_TAB_TOGGLE = "wallet_toggle";
    private static final String IS_ADS_ENABLE = "is_ads_enable";
    /**
     * The file key includes the "get_" prefix, unlike the field mIsSocialMenuItemEnabled it fills.
     */
    private static final String SOCIAL_MENU_TOGGLE = "get_social_menu_toggle";
    private static final String GLOBE_TOGGLE = "globe_toggle";
    private static final String LINKDIN_TOGGLE = "linkdin_toggle";
    private static final String AUTO_PLAY_MENU_TOGGLE = "auto_play_menu_toggle";
    private static final String FOLLOW_MENU_TOGGLE = "follow_menu_toggle";
    private static final String IS_SINGLE_STATION = "is_single_station";
    private static final String BANNER_TOGGLE = "banner_toggle";
    private static final String ALBUM_ART_TOGGLE = "album_art_toggle";
    private static final String IS_LOADING_SPLASH = "is_loading_splash";
    private static final String SKIP_REGISTER = "skip_register";

    /**
     * One field per key, all assigned in the constructor. Java starts them at false, and they keep
     * that value if the file cannot be read or parsed.
     */
    private boolean mIsChatEnabled;
    private boolean mIsCalendarEnabled;
    private boolean mIsWineCalendarEnabled;
    private boolean mIsTrafficEnabled;
    private boolean mIsPhoneEnabled;
    private boolean mIsInfoEnabled;
    private boolean mIsFacebookEnabled;
    private boolean mIsTwitterEnabled;
    private boolean mIsInstagramEnabled;
    private boolean mIsPodcastsEnabled;
    private boolean mIsPrizeEnabled;
    private boolean mIsWeatherEnabled;
    private boolean mIsRadioEnabled;
    private boolean mIsSoundCloudEnabled;
    private boolean mIsFeedbackEnabled;
    private boolean mIsNewsEnabled;
    private boolean mIsFavTabEnabled;
    private boolean mIsBrowseTabEnabled;
    private boolean mIsInternationallyTabEnabled;
    private boolean mIsWalletTabEnabled;
    private boolean mIsAdsEnable;
    private boolean mIsSocialMenuItemEnabled;
    private boolean mIsAutoPlayMenuItemEnabled;
    private boolean mIsFollowMenuItemEnabled;
    private boolean mIsSingleStation;
    private boolean mIsLoadingSplash;
    private boolean mIsBannerEnabled;
    private boolean mIsAlbumArtToggle;

    private boolean mIsShopEnabled;
    private boolean mIsWomanEnabled;
    private boolean mIsAgregator;
    private boolean mIsGlobeEnabled;
    private boolean mIsLinkDinEnabled;
    private boolean mIsBlogEnabled;
    private boolean mIsStreamEnabled;
    private boolean mIsBobEnabled;
    private boolean mIsPlayerEnabled;
    private boolean mIsYoutubeEnabled;
    private boolean mIsBusToggle;
    private boolean mIsTiktokEnabled;
    private boolean mIsWhatsappEnable;
    private boolean mIsNimbusBannerAdsEnable;
    /**
     * Holds the value of "donation_enable". Both ismIsDonationEnable and setIsDonationEnable use
     * this field despite the differing spelling.
     */
    private boolean mIsDontationEnable;
    private boolean mIsSportsEnable;
    private boolean mIsNimbusVideoAdsEnable;
    private boolean mIsSkipRegister;
    private boolean mIsGaid_Requirement;
    private boolean mIsRemoveEmailZipcode;
    private boolean mIsEntertainmentToggle;
    private boolean mIsCornToggle;


    /**
     * Not loaded from the toggle file: position starts at 0 and banners at null until callers set
     * them. Nothing else in this class reads them.
     */
    private int position;
    private List<Banner> banners;

    public List<Banner> getBanners() {
        return banners;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list are visible
     * through getBanners.
     */
    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Loads every switch from the raw resource whose id is rawFileResId. The Application is used
     * only for its Resources, and the instance keeps no reference to it.
     */
    public GlobalAppToggle(Application app, int rawFileResId) {
        Resources resources = app.getResources();
        // openRawResource sits outside the try, so an unknown id throws
        // Resources.NotFoundException to the caller instead of being caught below.
        InputStream inputStream = resources.openRawResource(rawFileResId);
        String fileTogglesInString;
        JSONObject fileTogglesJsonObject;
        try {
            // Reading and parsing are the only steps that can throw the caught exceptions, and
            // optBoolean never throws. So either every field below gets assigned, or none does.
            fileTogglesInString = parseFileToggle(inputStream);
            fileTogglesJsonObject = new JSONObject(fileTogglesInString);

            // optBoolean returns the value when it is a JSON boolean, or the string "true" or
            // "false" in any letter case, and returns the default otherwise. For {"chat_toggle":
            // true} this gives true; for "yes", 1 or a missing entry it gives false.
            mIsChatEnabled = fileTogglesJsonObject.optBoolean(CHAT_TOGGLE, false);
            mIsCalendarEnabled = fileTogglesJsonObject.optBoolean(CALENDAR_TOGGLE, false);
            mIsWineCalendarEnabled = fileTogglesJsonObject.optBoolean(WINE_CALENDAR_TOGGLE, false);
            mIsTrafficEnabled = fileTogglesJsonObject.optBoolean(TRAFFIC_TOGGLE, false);
            mIsPhoneEnabled = fileTogglesJsonObject.optBoolean(PHONE_TOGGLE, false);
            mIsInfoEnabled = fileTogglesJsonObject.optBoolean(INFO_TOGGLE, false);

            mIsFacebookEnabled = fileTogglesJsonObject.optBoolean(FACEBOOK_TOGGLE, false);
            mIsTwitterEnabled = fileTogglesJsonObject.optBoolean(TWITTER_TOGGLE, false);
            mIsInstagramEnabled = fileTogglesJsonObject.optBoolean(INSTAGRAM_TOGGLE, false);


            mIsPodcastsEnabled = fileTogglesJsonObject.optBoolean(PODCASTS_TOGGLE, false);
            mIsPrizeEnabled = fileTogglesJsonObject.optBoolean(PRIZE_TOGGLE, false);
            mIsWeatherEnabled = fileTogglesJsonObject.optBoolean(WEATHER_TOGGLE, false);
            mIsRadioEnabled = fileTogglesJsonObject.optBoolean(RADIO_TOGGLE, false);
            mIsSoundCloudEnabled = fileTogglesJsonObject.optBoolean(SOUNDCLOUD_TOGGLE, false);
            mIsFeedbackEnabled = fileTogglesJsonObject.optBoolean(FEEDBACK_TOGGLE, false);
            mIsNewsEnabled = fileTogglesJsonObject.optBoolean(NEWS_TOGGLE, false);

            mIsFavTabEnabled = fileTogglesJsonObject.optBoolean(FAVS_TAB_TOGGLE, false);
            mIsBrowseTabEnabled = fileTogglesJsonObject.optBoolean(BROWSE_TAB_TOGGLE, false);
            mIsInternationallyTabEnabled = fileTogglesJsonObject.optBoolean(INTL_TAB_TOGGLE, false);
            mIsWalletTabEnabled = fileTogglesJsonObject.optBoolean(WALLET_TAB_TOGGLE, false);
            // The general ads switch is read on its own from "is_ads_enable". The Nimbus banner
            // and video ad switches further down come from separate keys and are not derived from
            // it.
            mIsAdsEnable = fileTogglesJsonObject.optBoolean(IS_ADS_ENABLE, false);
            mIsSocialMenuItemEnabled = fileTogglesJsonObject.optBoolean(SOCIAL_MENU_TOGGLE, false);

            mIsAutoPlayMenuItemEnabled = fileTogglesJsonObject.optBoolean(AUTO_PLAY_MENU_TOGGLE, false);
            mIsFollowMenuItemEnabled = fileTogglesJsonObject.optBoolean(FOLLOW_MENU_TOGGLE, false);
            mIsSingleStation = fileTogglesJsonObject.optBoolean(IS_SINGLE_STATION, false);

            mIsLoadingSplash = fileTogglesJsonObject.optBoolean(IS_LOADING_SPLASH, false);
            mIsBannerEnabled = fileTogglesJsonObject.optBoolean(BANNER_TOGGLE, false);
            mIsAlbumArtToggle = fileTogglesJsonObject.optBoolean(ALBUM_ART_TOGGLE, false);

            mIsShopEnabled = fileTogglesJsonObject.optBoolean(SHOP_TOGGLE, false);
            mIsWomanEnabled = fileTogglesJsonObject.optBoolean(WOMAN_TOGGLE, false);
            mIsAgregator = fileTogglesJsonObject.optBoolean(IS_AGREGATOR, false);
            mIsGlobeEnabled = fileTogglesJsonObject.optBoolean(GLOBE_TOGGLE, false);
            mIsLinkDinEnabled = fileTogglesJsonObject.optBoolean(LINKDIN_TOGGLE, false);
            mIsBlogEnabled = fileTogglesJsonObject.optBoolean(BLOG_TOGGLE, false);

            mIsStreamEnabled = fileTogglesJsonObject.optBoolean(STREAM_TOGGLE, false);
            mIsBobEnabled = fileTogglesJsonObject.optBoolean(BOB_TOGGLE, false);
            mIsPlayerEnabled = fileTogglesJsonObject.optBoolean(PLAYER_TOGGLE, false);
            mIsYoutubeEnabled = fileTogglesJsonObject.optBoolean(YOUTUBE_TOGGLE, false);
            mIsBusToggle = fileTogglesJsonObject.optBoolean(BUS_TOGGLE, false);
            mIsTiktokEnabled = fileTogglesJsonObject.optBoolean(TIKTOK_TOGGLE, false);
            mIsWhatsappEnable = fileTogglesJsonObject.optBoolean(WHATSAPP_TOGGLE, false);
            mIsNimbusBannerAdsEnable = fileTogglesJsonObject.optBoolean(NIMBUS_BANNER_ADS_TOGGLE, false);
            mIsDontationEnable = fileTogglesJsonObject.optBoolean(DONATE_TOGGLE, false);
            mIsSportsEnable = fileTogglesJsonObject.optBoolean(SPORTS_TOGGLE, false);
            mIsNimbusVideoAdsEnable = fileTogglesJsonObject.optBoolean(NIMBUS_VIDEO_ADS_TOGGLE, false);
            // Like every other switch, this defaults to false, so leaving the key out of the file
            // behaves exactly as writing false.
            mIsSkipRegister = fileTogglesJsonObject.optBoolean(SKIP_REGISTER, false);
            mIsGaid_Requirement = fileTogglesJsonObject.optBoolean(GAID_REQUIREMENT, false);
            mIsRemoveEmailZipcode = fileTogglesJsonObject.optBoolean(REMOVE_EMAIL_ZIPCODE, false);
            mIsEntertainmentToggle = fileTogglesJsonObject.optBoolean(Entertainment_TOGGLE, false);
            mIsCornToggle = fileTogglesJsonObject.optBoolean(Corn_TOGGLE, false);

        } catch (IOException | JSONException e) {
            // The failure is only printed. The constructor still returns with every switch false,
            // so callers cannot tell a broken file from one that disables everything.
            e.printStackTrace();
        }

    }


    public boolean isGlobeEnabled() {
        return mIsGlobeEnabled;
    }

    public boolean isChatEnabled() {
        return mIsChatEnabled;
    }

    public boolean isCalendarEnabled() {
        return mIsCalendarEnabled;
    }

    public boolean isPhoneEnabled() {
        return mIsPhoneEnabled;
    }

    public boolean isInfoEnabled() {
        return mIsInfoEnabled;
    }

    public boolean isFacebookEnabled() {
        return mIsFacebookEnabled;
    }

    public boolean isTwitterEnabled() {
        return mIsTwitterEnabled;
    }

    public boolean isInstagramEnabled() {
        return mIsInstagramEnabled;
    }

    public boolean isPodcastsEnabled() {
        return mIsPodcastsEnabled;
    }

    public boolean ismIsPrizeEnabled() {
        return mIsPrizeEnabled;
    }

    public boolean isWeatherEnabled() {
        return mIsWeatherEnabled;
    }

    public boolean isRadioEnabled() {
        return mIsRadioEnabled;
    }

    public boolean isFavTabEnabled() {
        return mIsFavTabEnabled;
    }


    public boolean ismIsRemoveEmailZipcode() {
        return mIsRemoveEmailZipcode;
    }

    public boolean ismIsLinkDinEnabled() {
        return mIsLinkDinEnabled;
    }

    /**
     * Replaces the value read from the file for this instance only. The raw resource is never
     * written, so a new GlobalAppToggle starts from the file again.
     */
    public void setmIsLinkDinEnabled(boolean mIsLinkDinEnabled) {
        this.mIsLinkDinEnabled = mIsLinkDinEnabled;
    }

    public boolean ismIsEntertainmentToggle() {
        return mIsEntertainmentToggle;
    }

    public boolean ismIsCornToggle() {
        return mIsCornToggle;
    }

    //reading toggle file

    private String parseFileToggle(InputStream inputStream) throws IOException {
        // The InputStreamReader decodes with the platform's default charset. An IOException here
        // passes up to the constructor's catch.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder out = new StringBuilder();
        String line;
        // readLine strips line endings, so a '\n' is appended after each line: a file made of "{"
        // and "}" becomes "{\n}\n", which JSONObject accepts as whitespace. An empty file yields
        // "", and new JSONObject then throws JSONException.
        while ((line = reader.readLine()) != null) {
            out.append(line).append('\n');
        }
        return out.toString();
    }

    public boolean isBrowseTabEnabled() {
        return mIsBrowseTabEnabled;
    }

    public boolean isInternationallyTabEnabled() {
        return mIsInternationallyTabEnabled;
    }

    public boolean isWalletTabEnabled() {
        return mIsWalletTabEnabled;
    }


    //getter and setter


    public boolean ismIsAdsEnable() {
        return mIsAdsEnable;
    }

    /**
     * Changes only the in-memory ads switch. The next instance built from the file reads
     * "is_ads_enable" again.
     */
    public void setMIsAdsEnable(boolean mIsAdsEnable) {
        this.mIsAdsEnable = mIsAdsEnable;
    }

    public boolean isSocialMenuItemEnabled() {
        return mIsSocialMenuItemEnabled;
    }

    public boolean isAutoPlayMenuItemEnabled() {
        return mIsAutoPlayMenuItemEnabled;
    }

    public boolean isFollowMenuItemEnabled() {
        return mIsFollowMenuItemEnabled;
    }

    public boolean isSingleStation() {
        return mIsSingleStation;
    }

    public boolean isLoadingSplash() {
        return mIsLoadingSplash;
    }

    public boolean isBannerEnabled() {
        return mIsBannerEnabled;
    }

    public boolean ismIsAlbumArtToggle() {
        return mIsAlbumArtToggle;
    }

    public boolean isSoundCloudEnabled() {
        return mIsSoundCloudEnabled;
    }

    public boolean isFeedbackEnabled() {
        return mIsFeedbackEnabled;
    }

    public boolean isNewsEnabled() {
        return mIsNewsEnabled;
    }

    public boolean isShopEnabled() {
        return mIsShopEnabled;
    }

    public boolean isWomanEnabled() {
        return mIsWomanEnabled;
    }

    public boolean isAgregator() {
        return mIsAgregator;

    }

    public boolean isWineCalendarEnabled() {
        return mIsWineCalendarEnabled;
    }

    public boolean isTrafficEnabled() {
        return mIsTrafficEnabled;
    }


    public boolean isBlogEnabled() {
        return mIsBlogEnabled;
    }

    public boolean isStreamEnabled() {
        return mIsStreamEnabled;
    }

    public boolean ismIsBobEnabled() {
        return mIsBobEnabled;
    }

    public boolean isPlayerEnabled() {
        return mIsPlayerEnabled;
    }

    public boolean isYoutubeEnabled() {
        return mIsYoutubeEnabled;
    }

    public boolean isTiktokEnabled() {
        return mIsTiktokEnabled;
    }

    public boolean isWhatsappEnable() {
        return mIsWhatsappEnable;
    }

    public boolean ismIsNimbusBannerAdsEnable() {
        return mIsNimbusBannerAdsEnable;
    }

    /**
     * Returns the field filled from "donation_enable". setIsDonationEnable below writes that same
     * field.
     */
    public boolean ismIsDonationEnable() {
        return mIsDontationEnable;
    }

    public void setIsDonationEnable(boolean IsDonationEnable) {
        this.mIsDontationEnable = IsDonationEnable;
    }

    public boolean ismIsSportsEnable() {
        return mIsSportsEnable;
    }

    public boolean ismIsSkipRegister() {
        return mIsSkipRegister;
    }

    /**
     * Overrides the Nimbus video ads switch after loading. ismIsNimbusVideoAdsEnable below returns
     * whatever was set last.
     */
    public void setmIsNimbusVideoAdsEnable(boolean mIsNimbusVideoAdsEnable) {
        this.mIsNimbusVideoAdsEnable = mIsNimbusVideoAdsEnable;
    }

    public boolean ismIsNimbusVideoAdsEnable() {
        return mIsNimbusVideoAdsEnable;
    }

    public boolean ismIsBusToggle() {
        return mIsBusToggle;
    }

    public boolean ismIsGaid_Requirement() {
        return mIsGaid_Requirement;
    }

    /**
     * The setters from here down replace single switches after the constructor has run. The last
     * value set wins and lasts only as long as this instance.
     */
    public void setmIsFavTabEnabled(boolean mIsFavTabEnabled) {
        this.mIsFavTabEnabled = mIsFavTabEnabled;
    }

    public void setmIsYoutubeEnabled(boolean mIsYoutubeEnabled) {
        this.mIsYoutubeEnabled = mIsYoutubeEnabled;
    }

    public void setmIsInstagramEnabled(boolean mIsInstagramEnabled) {
        this.mIsInstagramEnabled = mIsInstagramEnabled;
    }

    public void setmIsAutoPlayMenuItemEnabled(boolean mIsAutoPlayMenuItemEnabled) {
        this.mIsAutoPlayMenuItemEnabled = mIsAutoPlayMenuItemEnabled;
    }

    /**
     * Only the aggregator flag changes here. No other switch is recalculated from it.
     */
    public void setmIsAgregator(boolean mIsAgregator) {
        this.mIsAgregator = mIsAgregator;
    }

    public void setmIsBrowseTabEnabled(boolean mIsBrowseTabEnabled) {
        this.mIsBrowseTabEnabled = mIsBrowseTabEnabled;
    }

    /**
     * As with the other overrides, a value set here is lost when a new instance is built from the
     * raw resource.
     */
    public void setmIsInternationallyTabEnabled(boolean mIsInternationallyTabEnabled) {
        this.mIsInternationallyTabEnabled = mIsInternationallyTabEnabled;
    }
}
