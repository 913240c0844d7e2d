/*
 * Realm-persisted record of a station's profile and settings, filled by Gson from the JSON keys
 * named in each @SerializedName. Besides flat text and flag fields, it links nested Realm records
 * for social accounts and for banner, video and audio ad setups. Two getters add logic:
 * isEnableAudioAds turns a null boxed flag into false, and getStationCountry substitutes a default
 * for null or empty text. The ad flags and the ad records are stored side by side, and no getter
 * checks one against the other, so a flag says nothing about whether the matching record is
 * present.
 */
package com.calteto.syrifen_kernel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Attributes extends RealmObject {

    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("streamType")
    @Expose
    private String streamType;
    @SerializedName("stationEmail")
    @Expose
    private String stationEmail;
    @SerializedName("stationDescription")
    @Expose
    private String stationDescription;
    @SerializedName("bitrate")
    @Expose
    private int bitrate;
    /**
     * Kept as a float, which holds about seven significant digits, so a large whole number read
     * from JSON may lose its low digits.
     */
    @SerializedName("created")
    @Expose
    private float created;
    @SerializedName("stationSchool")
    @Expose
    private String stationSchool;
    @SerializedName("stationTheme")
    @Expose
    private String stationTheme;
    @SerializedName("stream")
    @Expose
    private String stream;
    @SerializedName("stationChatId")
    @Expose
    private String stationChatId;
    @SerializedName("alias")
    @Expose
    private String alias;
    @SerializedName("stationLogo")
    @Expose
    private String stationLogo;
    @SerializedName("stationPhone")
    @Expose
    private String stationPhone;
    @SerializedName("stationWebsite")
    @Expose
    private String stationWebsite;
    /**
     * Twitter, Facebook and Instagram are nested records, decoded from nested JSON objects and
     * stored as Realm links.
     */
    @SerializedName("twitter")
    @Expose
    private Twitter twitter;
    @SerializedName("stationInfoPhone")
    @Expose
    private String stationInfoPhone;
    @SerializedName("stationTimezone")
    @Expose
    private String stationTimezone;
    @SerializedName("facebook")
    @Expose
    private Facebook facebook;
    @SerializedName("instagram")
    @Expose
    private Instagram instagram;
    @SerializedName("favorite")
    @Expose
    private boolean favorite;
    @SerializedName("hasChatSticky")
    @Expose
    private boolean hasChatSticky;
    @SerializedName("province")
    @Expose
    private String province;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("stationName")
    @Expose
    private String stationName;
    @SerializedName("stationCountry")
    @Expose
    private String stationCountry;
    @SerializedName("hasActivePoll")
    @Expose
    private boolean hasActivePoll;
    @SerializedName("hasActiveContest")
    @Expose
    private boolean hasActiveContest;

    /**
     * Nested Realm record with the banner list and display time. It has no initializer, so it
     * stays null when the JSON has no ads object.
     */
    @Expose
    @SerializedName("ads")
    private Ads ads;

    @Expose
    @SerializedName("videoAds")
    private VideoAds video;

    @SerializedName("audioAds")
    @Expose
    private AudioAds audioAds;

    /**
     * Boxed, unlike enableVideoAds, so it can hold null, for instance after an explicit JSON null.
     * isEnableAudioAds reads null as false.
     */
    @SerializedName("enableAudioAds")
    @Expose
    private Boolean enableAudioAds;

    /**
     * Primitive, so it is never null. A missing key or a JSON null leaves the constructor's false
     * in place.
     */
    @SerializedName("enableVideoAds")
    @Expose
    private boolean enableVideoAds;

    /**
     * Gives both ad flags a false starting value. Because Gson builds objects through this
     * no-argument constructor, keys absent from the JSON keep false. Realm also needs a public
     * no-argument constructor on RealmObject subclasses.
     */
    public Attributes() {
        this.enableAudioAds = false;
        this.enableVideoAds = false;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isHasActivePoll() {
        return hasActivePoll;
    }

    public void setHasActivePoll(boolean hasActivePoll) {
        this.hasActivePoll = hasActivePoll;
    }

    public AudioAds getAudioAds() {
        return audioAds;
    }

    /**
     * Null-safe unboxing: null gives false and Boolean.TRUE gives true. Plain unboxing would throw
     * NullPointerException on null.
     */
    public boolean isEnableAudioAds() {
        return enableAudioAds != null && enableAudioAds;
    }

    /**
     * Takes a primitive, so null cannot be stored through this setter. The value is autoboxed into
     * the Boolean field.
     */
    public void setEnableAudioAds(boolean enableAudioAds) {
        this.enableAudioAds = enableAudioAds;
    }

    public boolean isEnableVideoAds() {
        return enableVideoAds;
    }

    public void setEnableVideoAds(boolean enableVideoAds) {
        this.enableVideoAds = enableVideoAds;
    }

    public void setAudioAds(AudioAds audioAds) {
        this.audioAds = audioAds;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public String getStationEmail() {
        return stationEmail;
    }

    public void setStationEmail(String stationEmail) {
        this.stationEmail = stationEmail;
    }

    public String getStationDescription() {
        return stationDescription;
    }

    public void setStationDescription(String stationDescription) {
        this.stationDescription = stationDescription;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public float getCreated() {
        return created;
    }

    public void setCreated(float created) {
        this.created = created;
    }

    public String getStationSchool() {
        return stationSchool;
    }

    public void setStationSchool(String stationSchool) {
        this.stationSchool = stationSchool;
    }

    public String getStationTheme() {
        return stationTheme;
    }

    public void setStationTheme(String stationTheme) {
        this.stationTheme = stationTheme;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getStationChatId() {
        return stationChatId;
    }

    public void setStationChatId(String stationChatId) {
        this.stationChatId = stationChatId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getStationLogo() {
        return stationLogo;
    }

    public void setStationLogo(String stationLogo) {
        this.stationLogo = stationLogo;
    }

    public String getStationPhone() {
        return stationPhone;
    }

    public void setStationPhone(String stationPhone) {
        this.stationPhone = stationPhone;
    }

    public String getStationWebsite() {
        return stationWebsite;
    }

    public void setStationWebsite(String stationWebsite) {
        this.stationWebsite = stationWebsite;
    }

    public Twitter getTwitter() {
        return twitter;
    }

    public void setTwitter(Twitter twitter) {
        this.twitter = twitter;
    }

    public String getStationInfoPhone() {
        return stationInfoPhone;
    }

    public void setStationInfoPhone(String stationInfoPhone) {
        this.stationInfoPhone = stationInfoPhone;
    }

    public String getStationTimezone() {
        return stationTimezone;
    }

    public void setStationTimezone(String stationTimezone) {
        this.stationTimezone = stationTimezone;
    }

    public Facebook getFacebook() {
        return facebook;
    }

    public void setFacebook(Facebook facebook) {
        this.facebook = facebook;
    }

    public Instagram getInstagram() {
        return instagram;
    }

    public void setInstagram(Instagram instagram) {
        this.instagram = instagram;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isHasChatSticky() {
        return hasChatSticky;
    }

    public void setHasChatSticky(boolean hasChatSticky) {
        this.hasChatSticky = hasChatSticky;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean isHasActiveContest() {
        return hasActiveContest;
    }

    public void setHasActiveContest(boolean hasActiveContest) {
        this.hasActiveContest = hasActiveContest;
    }

    /**
     * Falls back to "United States" when the stored value is null or empty, so "" gives "United
     * States". A blank string such as " " is not empty and is returned unchanged. The fallback is
     * never written back to the field.
     */
    public String getStationCountry() {
        if (stationCountry != null && !stationCountry.isEmpty())
            return stationCountry;
        else
            return "United States";
    }

    /**
     * Stores the raw value, null included. The default is applied only when reading.
     */
    public void setStationCountry(String stationCountry) {
        this.stationCountry = stationCountry;
    }

    public Ads getAds() {
        return ads;
    }

    public void setAds(Ads ads) {
        this.ads = ads;
    }

    /**
     * Returns the record decoded from the videoAds key, or null if none was present.
     */
    public VideoAds getVideo() {
        return video;
    }

    public void setVideo(VideoAds video) {
        this.video = video;
    }
}
